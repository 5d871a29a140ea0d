// Backend replacement server, pay-code domain: the cards a customer can pay with (morecard/PayCards), a merchant's
// charge against a shown pay code (test-side /_test/payCodeCharge), the pay order it creates, and the status the app
// polls (appPay/rotationPayCode): waiting, confirm needed, paid, failed, or expired code.
// Other domains: order(orderId) and ordersOf(uid) read the pay orders; confirm(...) pays one that awaits confirmation
// (the cashier's pay order, after the pay password is checked).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class PayCodeDomain {

    /** Order statuses the app reads: waiting for a charge, paid, failed, expired code, confirmation needed. */
    static final int WAITING = 1;
    static final int PAID = 9;
    static final int FAILED = 4;
    static final int EXPIRED = 99;
    static final int CONFIRM = 200;
    /** orderClassify of a pay-code (merchant) payment. */
    static final int CLASSIFY_PAY_CODE = 8;

    static final class PayOrder {
        final String orderId;
        final long customerId;
        /** The card the code was shown for; once paid, the card that paid. */
        CardsDomain.Card card;
        final String authCode;
        final BigDecimal amount;
        final String merchantName;
        final String termId;
        final long createTime = Backend.nowSeconds();
        int status;
        /** Why a failed order failed: 10071 e-card or 10072 entity card balance short, 0 for the merchant's cancel. */
        int failCode;
        String failMessage;

        PayOrder(String orderId, long customerId, CardsDomain.Card card, String authCode, BigDecimal amount,
                 String merchantName, String termId) {
            this.orderId = orderId;
            this.customerId = customerId;
            this.card = card;
            this.authCode = authCode;
            this.amount = amount;
            this.merchantName = merchantName;
            this.termId = termId;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("orderId", orderId);
            o.addProperty("authCode", authCode);
            o.addProperty("orderStatus", status);
            o.addProperty("realAmount", Backend.money(amount));
            o.addProperty("orderDescribe", merchantName);
            o.addProperty("imgUrl", Backend.imageUrl("merchant_" + termId));
            o.addProperty("termId", termId);
            o.addProperty("createTime", createTime);
            o.addProperty("orderClassify", CLASSIFY_PAY_CODE);
            o.addProperty("cardId", card.cardId);
            return o;
        }
    }

    /** What a valid pay code says: whose it is and which card pays. */
    private static final class Code {
        final AccountsDomain.Customer customer;
        final CardsDomain.Card card;

        Code(AccountsDomain.Customer customer, CardsDomain.Card card) {
            this.customer = customer;
            this.card = card;
        }
    }

    private static final Map<String, PayOrder> orders = new LinkedHashMap<>();
    private static long nextOrder = 1;

    private PayCodeDomain() {
    }

    static PayOrder order(String orderId) {
        return orders.get(orderId);
    }

    static List<PayOrder> ordersOf(long uid) {
        List<PayOrder> list = new ArrayList<>();
        for (PayOrder o : orders.values()) {
            if (o.customerId == uid) {
                list.add(o);
            }
        }
        return list;
    }

    /** Pays an order awaiting confirmation from the given card (the order's card when null). */
    static PayOrder confirm(long uid, String orderId, String cardId) {
        PayOrder order = orders.get(orderId);
        if (order == null || order.customerId != uid) {
            throw Backend.fail(2110, "订单不存在");
        }
        if (order.status != CONFIRM) {
            throw Backend.fail(2111, order.status == PAID ? "订单已支付" : "订单已失效");
        }
        CardsDomain.Card card = cardId == null ? order.card : card(uid, cardId);
        if (card == null) {
            throw Backend.fail(2112, "卡片不存在");
        }
        if (card.bal.compareTo(order.amount) < 0) {
            throw Backend.fail(1007, "余额不足");
        }
        pay(order, card);
        return order;
    }

    static void register() {
        // The cards that can pay: isPay "1" when the balance does not cover the amount (any balance covers no
        // amount but zero). The amount is a sum, or the id of a pay-code order (the cashier passes its order).
        Backend.route("GET", "morecard/PayCards", Backend.Auth.USER, call -> {
            BigDecimal amount = amountOf(call.param("amount"));
            JsonArray arr = new JsonArray();
            for (CardsDomain.Card c : CardsDomain.cardsOf(call.uid())) {
                boolean covers = amount == null ? c.bal.signum() > 0 : c.bal.compareTo(amount) >= 0;
                JsonObject o = Backend.obj();
                o.addProperty("cardId", c.cardId);
                o.addProperty("cardNo", c.cardNo);
                o.addProperty("cardName", c.cardName);
                o.addProperty("cardType", c.cardType);
                o.addProperty("bal", Backend.money(c.bal));
                o.addProperty("sort", Integer.toString(c.sort));
                o.addProperty("isPay", covers ? "0" : "1");
                arr.add(o);
            }
            return arr;
        });

        // The status of the code the app shows (uuid): the order a merchant made with it, else waiting while the
        // code is fresh and the caller's, else expired (the app then makes a new code).
        Backend.route("GET", "appPay/rotationPayCode", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String authCode = call.need("uuid");
            PayOrder order = null;
            for (PayOrder o : orders.values()) {
                if (o.authCode.equals(authCode) && o.customerId == uid) {
                    order = o;
                }
            }
            if (order != null) {
                if (order.status == FAILED && order.failCode != 0) {
                    throw Backend.fail(order.failCode, order.failMessage);
                }
                return order.json();
            }
            Code code = read(authCode);
            JsonObject o = Backend.obj();
            o.addProperty("authCode", authCode);
            o.addProperty("orderStatus", code != null && code.customer.id == uid ? WAITING : EXPIRED);
            return o;
        });

        // A merchant scans a shown code and charges it: code, amount, optional merchant (name) and termId.
        // Up to the setting payCodeConfirmAbove (100.00) the card pays at once; above it the customer confirms
        // in the app. A card short of the amount fails the order (10071 e-card, 10072 entity card).
        Backend.admin("payCodeCharge", call -> {
            String authCode = call.need("code");
            BigDecimal amount = new BigDecimal(call.need("amount"));
            if (amount.signum() <= 0) {
                throw Backend.fail(2113, "金额错误");
            }
            Code code = read(authCode);
            if (code == null) {
                throw Backend.fail(2114, "付款码无效或已过期");
            }
            for (PayOrder o : orders.values()) {
                if (o.authCode.equals(authCode) && o.status != FAILED) {
                    throw Backend.fail(2115, "付款码已使用");
                }
            }
            String merchant = call.param("merchant") != null ? call.param("merchant") : "示例商户";
            String termId = call.param("termId") != null ? call.param("termId") : "T0001";
            PayOrder order = new PayOrder(String.format("P%08d", nextOrder++), code.customer.id, code.card, authCode,
                    amount, merchant, termId);
            orders.put(order.orderId, order);
            BigDecimal confirmAbove = new BigDecimal(Backend.setting("payCodeConfirmAbove", "100.00"));
            if (amount.compareTo(confirmAbove) > 0) {
                order.status = CONFIRM;
            } else if (code.card.bal.compareTo(amount) < 0) {
                order.status = FAILED;
                boolean eCard = code.card.cardType.equals(CardsDomain.TYPE_E_CARD);
                order.failCode = eCard ? 10071 : 10072;
                order.failMessage = eCard ? "电子卡余额不足" : "实体卡余额不足";
            } else {
                pay(order, code.card);
            }
            return order.json();
        });

        // The merchant cancels a charge that is not paid yet: the app reads it as a failed payment.
        Backend.admin("payCodeCancel", call -> {
            PayOrder order = orders.get(call.need("orderId"));
            if (order == null || order.status == PAID) {
                throw Backend.fail(2116, "订单不能撤销");
            }
            order.status = FAILED;
            order.failCode = 0;
            return order.json();
        });

        // Test-side set-up: a logged-in customer with this phone (opened when new) holding the e-card unless card=0;
        // answers what a login gives the app (accessToken, the sealed pay-code secret s) and the customer.
        Backend.admin("payCodeCustomer", call -> {
            String phone = call.need("phone");
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(phone);
            if (c == null) {
                c = AccountsDomain.open(phone);
            }
            if (CardsDomain.eCard(c.id) == null && !"0".equals(call.param("card"))) {
                CardsDomain.cardsOf(c.id).add(0, new CardsDomain.Card("E" + c.id, String.format("6210%012d", c.id),
                        c.id, CardsDomain.TYPE_E_CARD, "电子卡", 0));
            }
            JsonObject o = AccountsDomain.customerJson(c);
            o.addProperty("accessToken", Backend.issueToken(c.id));
            o.addProperty("s", Backend.sealForApp(c.totpSecret));
            return o;
        });

        // Test-side set-up: a card's balance (the e-card unless cardId is given) of the account with this phone.
        Backend.admin("cardBalance", call -> {
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            CardsDomain.Card card = c == null ? null
                    : call.param("cardId") != null ? card(c.id, call.param("cardId")) : CardsDomain.eCard(c.id);
            if (card == null) {
                throw Backend.fail(2112, "卡片不存在");
            }
            card.bal = new BigDecimal(call.need("bal"));
            JsonObject o = Backend.obj();
            o.addProperty("bal", Backend.money(card.bal));
            return o;
        });
    }

    private static void pay(PayOrder order, CardsDomain.Card card) {
        card.bal = card.bal.subtract(order.amount);
        order.card = card;
        order.status = PAID;
        MessagesDomain.add(order.customerId, "付款成功", "您在" + order.merchantName + "付款" + Backend.money(order.amount)
                + "元，卡号尾号" + card.cardNo.substring(card.cardNo.length() - 4) + "。", "1");
    }

    private static CardsDomain.Card card(long uid, String cardId) {
        for (CardsDomain.Card c : CardsDomain.cardsOf(uid)) {
            if (c.cardId.equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    private static BigDecimal amountOf(String value) {
        if (value == null) {
            return null;
        }
        if (value.matches("\\d+(\\.\\d+)?")) {
            return new BigDecimal(value);
        }
        PayOrder order = orders.get(value);
        return order == null ? null : order.amount;
    }

    /**
     * A pay code is customerId * digitSum(otp), then the card's sort, then the 6-digit one-time password (TOTP,
     * one-second steps, HMAC-SHA1) of the customer's secret. It holds while its password is at most
     * payCodeTtlSeconds (65: the app shows a code for 60 s) old.
     */
    private static Code read(String authCode) {
        if (authCode == null || !authCode.matches("\\d{8,20}")) {
            return null;
        }
        String otp = authCode.substring(authCode.length() - 6);
        String rest = authCode.substring(0, authCode.length() - 6);
        int digitSum = 0;
        for (char ch : otp.toCharArray()) {
            digitSum += ch - '0';
        }
        if (digitSum == 0) {
            return null;
        }
        long now = Backend.nowSeconds();
        long ttl = Backend.settingLong("payCodeTtlSeconds", 65);
        for (int sortDigits = 1; sortDigits <= 2 && sortDigits < rest.length(); sortDigits++) {
            String prefix = rest.substring(0, rest.length() - sortDigits);
            String sort = rest.substring(rest.length() - sortDigits);
            long product = Long.parseLong(prefix);
            if (product % digitSum != 0) {
                continue;
            }
            AccountsDomain.Customer customer = AccountsDomain.customer(product / digitSum);
            if (customer == null) {
                continue;
            }
            for (CardsDomain.Card card : CardsDomain.cardsOf(customer.id)) {
                if (Integer.toString(card.sort).equals(sort)) {
                    for (long t = now + 2; t >= now - ttl; t--) {
                        if (otp.equals(totp(customer.totpSecret, t))) {
                            return new Code(customer, card);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String totp(String base32Secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32Decode(base32Secret), "RAW"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] base32Decode(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char ch : s.toUpperCase().toCharArray()) {
            int v = alphabet.indexOf(ch);
            if (v < 0) {
                continue;
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        byte[] bytes = new byte[out.position()];
        out.flip();
        out.get(bytes);
        return bytes;
    }
}
