// Backend replacement server, utility bills domain: the cities and the utility companies serving them per type
// (1 water, 2 electricity, 3 gas), the companies' households (customer number, holder, address, arrears, balance),
// a customer's pay accounts per type (added by customer number, edited, deleted, labelled with a tag), a bill looked
// up per account, and its payment through the cashier (PaymentDomain, orderClassify 3 + type): the amount paid
// settles the arrears first, the rest goes to the balance.
// Households: each company keeps two, customer numbers <company code digits>0001 and ...0002 (W2401: 24010001 with
// arrears, 24010002 without).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LivingExpensesDomain {

    static final int CODE_COMPANY = 4201;
    static final int CODE_CUSTOMER = 4202;
    static final int CODE_ACCOUNT = 4203;
    static final int CODE_AMOUNT = 4204;

    private static final String[] TYPE_NAMES = {"", "水费", "电费", "燃气费"};

    /** City code -> name. */
    private static final Map<String, String> CITIES = new LinkedHashMap<>();
    /** Tag id -> name. */
    private static final Map<String, String> TAGS = new LinkedHashMap<>();

    static {
        CITIES.put("24", "沈阳");
        CITIES.put("25", "大连");
        CITIES.put("26", "鞍山");
        TAGS.put("1", "我家");
        TAGS.put("2", "父母家");
        TAGS.put("3", "出租屋");
        TAGS.put("4", "公司");
    }

    static final class Company {
        final int type;
        final String aCode;
        final String pCode;
        final String pName;
        final Map<String, Household> households = new LinkedHashMap<>();

        Company(int type, String aCode, String pCode, String pName) {
            this.type = type;
            this.aCode = aCode;
            this.pCode = pCode;
            this.pName = pName;
        }
    }

    static final class Household {
        final String customerNum;
        final String name;
        final String address;
        BigDecimal arrearage;
        BigDecimal balance;

        Household(String customerNum, String name, String address, BigDecimal arrearage, BigDecimal balance) {
            this.customerNum = customerNum;
            this.name = name;
            this.address = address;
            this.arrearage = arrearage;
            this.balance = balance;
        }
    }

    static final class Account {
        final String payAccountId;
        final long customerId;
        int type;
        Company company;
        Household household;
        String tagName;

        Account(String payAccountId, long customerId) {
            this.payAccountId = payAccountId;
            this.customerId = customerId;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("payAccountId", payAccountId);
            o.addProperty("customerNum", household.customerNum);
            o.addProperty("customerAddr", household.address);
            o.addProperty("pCode", company.pCode);
            o.addProperty("pName", company.pName);
            o.addProperty("aCode", company.aCode);
            o.addProperty("aName", CITIES.get(company.aCode));
            if (tagName != null) {
                o.addProperty("tagName", tagName);
            }
            return o;
        }

        JsonObject bill() {
            JsonObject o = Backend.obj();
            o.addProperty("payAccountId", payAccountId);
            o.addProperty("name", household.name);
            o.addProperty("pName", company.pName);
            o.addProperty("arrearage", Backend.money(household.arrearage));
            o.addProperty("balance", Backend.money(household.balance));
            return o;
        }
    }

    private static final List<Company> companies = new ArrayList<>();
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static long nextAccount = 1;

    private LivingExpensesDomain() {
    }

    private static void company(int type, String aCode, String pCode, String pName, String street, String holder1, String arrears1, String holder2) {
        Company c = new Company(type, aCode, pCode, pName);
        String digits = pCode.substring(1);
        String city = CITIES.get(aCode);
        c.households.put(digits + "0001", new Household(digits + "0001", holder1, city + "市" + street + "1号",
                new BigDecimal(arrears1), BigDecimal.ZERO));
        c.households.put(digits + "0002", new Household(digits + "0002", holder2, city + "市" + street + "2号",
                BigDecimal.ZERO, new BigDecimal("12.50")));
        companies.add(c);
    }

    private static Company companyOf(String type, String aCode, String pCode) {
        for (Company c : companies) {
            if (Integer.toString(c.type).equals(type) && c.aCode.equals(aCode) && c.pCode.equals(pCode)) {
                return c;
            }
        }
        throw Backend.fail(CODE_COMPANY, "缴费单位不存在");
    }

    private static Household householdOf(Company c, String customerNum) {
        Household h = c.households.get(customerNum);
        if (h == null) {
            throw Backend.fail(CODE_CUSTOMER, "未查询到该用户编号，请核实后重试");
        }
        return h;
    }

    private static Account accountOf(Backend.Call call) {
        Account a = accounts.get(call.need("payAccountId"));
        if (a == null || a.customerId != call.uid()) {
            throw Backend.fail(CODE_ACCOUNT, "缴费账户不存在");
        }
        return a;
    }

    static void register() {
        company(1, "24", "W2401", "沈阳水务集团", "和平区南京北街", "张伟", "56.30", "李娜");
        company(1, "25", "W2501", "大连市自来水集团", "中山区人民路", "王芳", "23.00", "刘洋");
        company(2, "24", "E2401", "国网沈阳供电公司", "沈河区青年大街", "陈静", "128.40", "杨帆");
        company(2, "25", "E2501", "国网大连供电公司", "西岗区五四路", "赵磊", "66.00", "黄敏");
        company(2, "26", "E2601", "国网鞍山供电公司", "铁东区二一九路", "周杰", "45.20", "吴琳");
        company(3, "24", "G2401", "沈阳燃气有限公司", "皇姑区黄河南大街", "徐强", "88.80", "孙丽");
        company(3, "24", "G2402", "沈阳新奥燃气", "浑南区浑南中路", "马超", "31.50", "朱婷");
        company(3, "26", "G2601", "鞍山市燃气公司", "立山区胜利北路", "胡军", "52.00", "郭静");

        // The cities where a company of the type takes payments.
        Backend.route("GET", "Citys", Backend.Auth.OPTIONAL, call -> {
            String type = call.need("type");
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, String> city : CITIES.entrySet()) {
                for (Company c : companies) {
                    if (Integer.toString(c.type).equals(type) && c.aCode.equals(city.getKey())) {
                        JsonObject o = Backend.obj();
                        o.addProperty("aCode", city.getKey());
                        o.addProperty("aName", city.getValue());
                        arr.add(o);
                        break;
                    }
                }
            }
            return arr;
        });

        Backend.route("GET", "PayCompanys", Backend.Auth.OPTIONAL, call -> {
            String type = call.need("type");
            String aCode = call.need("aCode");
            JsonArray arr = new JsonArray();
            for (Company c : companies) {
                if (Integer.toString(c.type).equals(type) && c.aCode.equals(aCode)) {
                    JsonObject o = Backend.obj();
                    o.addProperty("pCode", c.pCode);
                    o.addProperty("pName", c.pName);
                    arr.add(o);
                }
            }
            return arr;
        });

        Backend.route("GET", "Tag", Backend.Auth.OPTIONAL, call -> {
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, String> tag : TAGS.entrySet()) {
                JsonObject o = Backend.obj();
                o.addProperty("id", tag.getKey());
                o.addProperty("name", tag.getValue());
                arr.add(o);
            }
            return arr;
        });

        // GET PayAccounts: with a customer number it adds that household as an account (or finds the one added
        // before) and answers its bill; with the type only it lists the customer's accounts of that type.
        Backend.route("GET", "PayAccounts", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String type = call.need("type");
            String customerNum = call.param("customerNum");
            if (customerNum == null) {
                JsonArray arr = new JsonArray();
                for (Account a : accounts.values()) {
                    if (a.customerId == uid && Integer.toString(a.type).equals(type)) {
                        arr.add(a.json());
                    }
                }
                return arr;
            }
            Company c = companyOf(type, call.need("aCode"), call.need("pCode"));
            Household h = householdOf(c, customerNum);
            for (Account a : accounts.values()) {
                if (a.customerId == uid && a.company == c && a.household == h) {
                    return a.bill();
                }
            }
            Account a = new Account("PA" + (nextAccount++), uid);
            a.type = c.type;
            a.company = c;
            a.household = h;
            accounts.put(a.payAccountId, a);
            return a.bill();
        });

        // POST PayAccounts: edits an account (customer number, company, city, tag) and answers its bill.
        Backend.route("POST", "PayAccounts", Backend.Auth.USER, call -> {
            Account a = accountOf(call);
            Company c = companyOf(call.need("type"), call.need("aCode"), call.need("pCode"));
            Household h = householdOf(c, call.need("customerNum"));
            String tag = call.param("tag");
            if (tag != null && !TAGS.containsKey(tag)) {
                throw Backend.fail(CODE_ACCOUNT, "标签不存在");
            }
            a.type = c.type;
            a.company = c;
            a.household = h;
            if (tag != null) {
                a.tagName = TAGS.get(tag);
            }
            return a.bill();
        });

        // PUT PayAccounts: deletes the account.
        Backend.route("PUT", "PayAccounts", Backend.Auth.USER, call -> {
            accounts.remove(accountOf(call).payAccountId);
            return null;
        });

        // GET PayBills: with an amount it makes the order paying the account's bill; without, it answers the bill.
        Backend.route("GET", "PayBills", Backend.Auth.USER, call -> {
            Account a = accountOf(call);
            String amountText = call.param("amount");
            if (amountText == null) {
                return a.bill();
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(amountText);
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0 || amount.scale() > 2) {
                throw Backend.fail(CODE_AMOUNT, "请输入正确的缴费金额");
            }
            Household h = a.household;
            PaymentDomain.Order order = PaymentDomain.createOrder(call.uid(), a.type + 3, amount, TYPE_NAMES[a.type],
                    a.company.pName + " " + h.customerNum);
            BigDecimal paid = amount;
            order.whenPaid = o -> {
                BigDecimal toArrears = paid.min(h.arrearage);
                h.arrearage = h.arrearage.subtract(toArrears);
                h.balance = h.balance.add(paid.subtract(toArrears));
            };
            JsonObject extra = OrdersDomain.extra(order.orderId);
            extra.addProperty("customerNum", h.customerNum);
            extra.addProperty("pName", a.company.pName);
            JsonObject r = Backend.obj();
            r.addProperty("orderId", order.orderId);
            r.addProperty("orderAmount", Backend.money(order.amount));
            return r;
        });
    }
}
