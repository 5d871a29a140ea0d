// Backend replacement server, bills domain: the transaction list (bill/bills: a period, a search word, paged, with the
// period's totals), a bill's detail (bill/billDetail), the balance statement (bill/accountBills: all, income or
// expense, paged) and a balance record (bill/accountBillDetail).
// A bill is a payment the app made and the backend settled: each paid order of PaymentDomain's store (a top-up is
// income, type "1"; anything else a purchase, type "2") and each paid pay-code payment (PayCodeDomain). A balance record
// is such a bill that moved a card balance, with the balance after it. The bill id is the order id.
// Test side: /_test/backdateBill?orderId=&days= moves a bill that many days into the past (the period filter).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BillsDomain {

    static final String TYPE_INCOME = "1";
    static final String TYPE_EXPENSE = "2";

    /** timeType 1..4 of the period menu: within 1, 3, 6 and 12 months; 0 (or any other) is all. */
    private static final int[] PERIOD_MONTHS = {0, 1, 3, 6, 12};

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** orderId -> the time its bill is dated, where a test moved it. */
    private static final Map<String, Long> backdated = new HashMap<>();

    private BillsDomain() {
    }

    /** One settled payment as the bills show it. */
    private static final class Bill {
        String id;
        String title;
        String info;
        String payWay;
        String type;
        BigDecimal amount;
        long time;
        /** The card the money moved on, and the balance after it (null when no card balance moved). */
        String cardId;
        BigDecimal balanceAfter;

        boolean income() {
            return TYPE_INCOME.equals(type);
        }

        String signedAmount() {
            return (income() ? "+" : "-") + Backend.money(amount);
        }

        String billTime() {
            return TIME.format(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()));
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("billID", id);
            o.addProperty("billNo", "LS" + id);
            o.addProperty("billTime", billTime());
            o.addProperty("amount", signedAmount());
            o.addProperty("merName", title);
            o.addProperty("orderInfo", info);
            o.addProperty("orderNo", id);
            o.addProperty("payType", payWay);
            o.addProperty("type", type);
            return o;
        }

        JsonObject accountJson() {
            JsonObject o = Backend.obj();
            o.addProperty("billId", id);
            o.addProperty("billNo", "LS" + id);
            o.addProperty("billTime", billTime());
            o.addProperty("amount", signedAmount());
            o.addProperty("balance", Backend.money(balanceAfter));
            o.addProperty("payType", payWay);
            o.addProperty("status", "0");
            o.addProperty("type", type);
            return o;
        }
    }

    static void register() {
        Backend.route("GET", "bill/bills", Backend.Auth.USER, call -> {
            int months = PERIOD_MONTHS[Math.max(0, Math.min(PERIOD_MONTHS.length - 1, OrdersDomain.intOf(call.param("timeType"), 0)))];
            long since = months == 0 ? Long.MIN_VALUE : ZonedDateTime.now().minusMonths(months).toEpochSecond();
            String word = call.param("searchWord") == null ? "" : call.param("searchWord").trim();
            List<Bill> found = new ArrayList<>();
            BigDecimal spent = BigDecimal.ZERO;
            BigDecimal topUp = BigDecimal.ZERO;
            for (Bill b : billsOf(call.uid())) {
                if (b.time >= since && (word.isEmpty() || matches(b, word))) {
                    found.add(b);
                    if (b.income()) {
                        topUp = topUp.add(b.amount);
                    } else {
                        spent = spent.add(b.amount);
                    }
                }
            }
            JsonArray arr = new JsonArray();
            for (Bill b : page(found, call)) {
                arr.add(b.json());
            }
            JsonObject r = Backend.obj();
            r.addProperty("sumAmount", "支出 ¥" + Backend.money(spent) + "  收入 ¥" + Backend.money(topUp));
            r.add("billInfoList", arr);
            return r;
        });

        Backend.route("GET", "bill/billDetail", Backend.Auth.USER, call -> bill(call.uid(), call.need("billId")).json());

        Backend.route("GET", "bill/accountBills", Backend.Auth.USER, call -> {
            String type = call.param("type");
            List<Bill> found = new ArrayList<>();
            for (Bill b : billsOf(call.uid())) {
                if (b.balanceAfter != null && (type == null || type.isEmpty() || "0".equals(type) || type.equals(b.type))) {
                    found.add(b);
                }
            }
            JsonArray arr = new JsonArray();
            for (Bill b : page(found, call)) {
                arr.add(b.accountJson());
            }
            return arr;
        });

        Backend.route("GET", "bill/accountBillDetail", Backend.Auth.USER, call -> {
            Bill b = bill(call.uid(), call.need("billId"));
            if (b.balanceAfter == null) {
                throw Backend.fail(2120, "账单不存在");
            }
            return b.accountJson();
        });

        Backend.admin("backdateBill", call -> {
            String orderId = call.need("orderId");
            PaymentDomain.Order o = PaymentDomain.order(orderId);
            PayCodeDomain.PayOrder p = PayCodeDomain.order(orderId);
            if (o == null && p == null) {
                throw Backend.fail(2120, "账单不存在");
            }
            long paid = o != null ? (o.payTime > 0 ? o.payTime : o.createTime) : p.createTime;
            backdated.put(orderId, paid - Long.parseLong(call.need("days")) * 86400L);
            return null;
        });
    }

    private static Bill bill(long uid, String billId) {
        for (Bill b : billsOf(uid)) {
            if (b.id.equals(billId)) {
                return b;
            }
        }
        throw Backend.fail(2120, "账单不存在");
    }

    private static boolean matches(Bill b, String word) {
        for (String s : new String[]{b.title, b.info, b.payWay, b.id, "LS" + b.id}) {
            if (s != null && s.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static List<Bill> page(List<Bill> all, Backend.Call call) {
        int page = Math.max(1, OrdersDomain.intOf(call.param("pageNo"), 1));
        int size = Math.max(1, OrdersDomain.intOf(call.param("pageSize"), 10));
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    /** The customer's bills, newest first, each balance record with the balance its card had after it. */
    private static List<Bill> billsOf(long uid) {
        List<Bill> bills = new ArrayList<>();
        for (PaymentDomain.Order o : PaymentDomain.ordersOf(uid)) {
            if (o.status != PaymentDomain.PAID) {
                continue;
            }
            Bill b = new Bill();
            b.id = o.orderId;
            b.title = o.title;
            b.info = o.detail != null ? o.detail : o.title;
            b.payWay = o.payWay;
            b.type = o.type == PaymentDomain.TYPE_TOP_UP ? TYPE_INCOME : TYPE_EXPENSE;
            b.amount = o.paidAmount != null ? o.paidAmount : o.amount;
            b.time = o.payTime > 0 ? o.payTime : o.createTime;
            b.cardId = o.cardId;
            b.balanceAfter = o.balanceAfter;
            bills.add(b);
        }
        List<Bill> payCode = new ArrayList<>();
        for (PayCodeDomain.PayOrder p : PayCodeDomain.ordersOf(uid)) {
            if (p.status != PayCodeDomain.PAID) {
                continue;
            }
            Bill b = new Bill();
            b.id = p.orderId;
            b.title = p.merchantName;
            b.info = "付款码支付";
            b.payWay = OrdersDomain.cardName(p.card);
            b.type = TYPE_EXPENSE;
            b.amount = p.amount;
            b.time = p.createTime;
            b.cardId = p.card.cardId;
            bills.add(b);
            payCode.add(b);
        }
        bills.sort(Comparator.comparingLong((Bill b) -> b.time).reversed());
        // A pay-code payment records no balance: walk each card back from its balance now, taking a recorded
        // balance where the store has one.
        for (CardsDomain.Card card : CardsDomain.cardsOf(uid)) {
            BigDecimal running = card.bal;
            for (Bill b : bills) {
                if (!card.cardId.equals(b.cardId)) {
                    continue;
                }
                if (payCode.contains(b)) {
                    b.balanceAfter = running;
                } else if (b.balanceAfter != null) {
                    running = b.balanceAfter;
                }
                running = b.income() ? running.subtract(b.amount) : running.add(b.amount);
            }
        }
        for (Bill b : bills) {
            if (backdated.containsKey(b.id)) {
                b.time = backdated.get(b.id);
            }
        }
        bills.sort(Comparator.comparingLong((Bill b) -> b.time).reversed());
        return bills;
    }
}
