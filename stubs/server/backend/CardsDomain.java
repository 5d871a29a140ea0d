// Backend replacement server, cards domain: the e-card a customer receives (Cards POST) and reads (Cards GET).
// Card is the shape every card of a customer takes; entity cards (morecard/*) can join the same list.
package backend;

import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CardsDomain {

    static final String TYPE_E_CARD = "1";

    static final class Card {
        final String cardId;
        final String cardNo;
        final long customerId;
        final String cardType;
        final String cardName;
        /** The digit(s) the pay code carries for this card (PayCodeActivity: customerId * digitSum + sort + totp); the e-card is 0, the app's default. */
        final int sort;
        BigDecimal bal = BigDecimal.ZERO;

        Card(String cardId, String cardNo, long customerId, String cardType, String cardName, int sort) {
            this.cardId = cardId;
            this.cardNo = cardNo;
            this.customerId = customerId;
            this.cardType = cardType;
            this.cardName = cardName;
            this.sort = sort;
        }
    }

    /** customerId -> the customer's cards, the e-card first. */
    private static final Map<Long, List<Card>> cards = new HashMap<>();

    private CardsDomain() {
    }

    static List<Card> cardsOf(long uid) {
        return cards.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    static Card eCard(long uid) {
        for (Card c : cardsOf(uid)) {
            if (c.cardType.equals(TYPE_E_CARD)) {
                return c;
            }
        }
        return null;
    }

    /** A name in pinyin, a syllable for each Chinese character (张三 -> "zhang san"); other letters stay as they are. */
    static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings == null || readings.length == 0) {
                out.append(c);
            } else {
                out.append(' ').append(readings[0]).append(' ');
            }
        }
        return out.toString().trim().replaceAll(" +", " ");
    }

    static void register() {
        Backend.route("GET", "Cards", Backend.Auth.USER, call -> {
            AccountsDomain.Customer customer = AccountsDomain.of(call);
            Card card = eCard(customer.id);
            if (card == null) {
                throw Backend.fail(2040, "您还未领取电子卡");
            }
            JsonObject o = Backend.obj();
            o.addProperty("cardId", card.cardId);
            o.addProperty("cardNo", card.cardNo);
            o.addProperty("bal", Backend.money(card.bal));
            if (customer.realName != null) {
                o.addProperty("customerPinyin", pinyin(customer.realName));
            }
            return o;
        });

        Backend.route("POST", "Cards", Backend.Auth.USER, call -> {
            AccountsDomain.Customer customer = AccountsDomain.of(call);
            if (eCard(customer.id) != null) {
                throw Backend.fail(2041, "您已领取过电子卡");
            }
            String cardNo = String.format("6210%012d", customer.id);
            cardsOf(customer.id).add(0, new Card("E" + customer.id, cardNo, customer.id, TYPE_E_CARD, "电子卡", 0));
            MessagesDomain.add(customer.id, "领卡成功", "您已成功领取电子卡，卡号尾号" + cardNo.substring(12) + "。", "1");
            return AccountsDomain.ok("领卡成功");
        });
    }
}
