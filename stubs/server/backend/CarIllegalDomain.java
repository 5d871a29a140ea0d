// Backend replacement server, traffic fines domain: a customer's saved cars, the monthly query quota, the violations
// the traffic authority holds for a plate (fine, points, a service fee per violation), the car owner kept per car, and
// the fines order paid through the cashier (PaymentDomain, orderClassify 11).
// The authority's records: fixed ones for the plates in RECORDS (辽A12345 and 辽B12345: two payable, one with
// points; 辽A00000: none), any other plate gets 0-3 records drawn from its plate number, the same on every query. Only a violation
// with no points and status "0" (unprocessed) can be paid here; a paid one turns to "1" (processing).
// Settings: peccancyQueries (queries a month, 10), peccancyServiceFee (yuan a violation, 10).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class CarIllegalDomain {

    static final int TYPE_FINES = 11;

    static final int CODE_NO_QUERIES = 4101;
    static final int CODE_CAR = 4102;
    static final int CODE_OWNER = 4103;
    static final int CODE_NOT_PAYABLE = 4104;

    /** Kinds of violation: reason, points, fine. */
    private static final String[][] KINDS = {
            {"机动车违反规定停放、临时停车，妨碍其他车辆、行人通行的", "0", "200"},
            {"机动车在禁止停车的路段停车的", "0", "150"},
            {"机动车违反禁止标线指示的", "3", "200"},
            {"机动车行驶超过规定时速10%未达20%的", "3", "200"},
            {"机动车不按所需行进方向驶入导向车道的", "2", "100"},
    };

    private static final String[] PLACES = {"沈阳市和平区南京北街", "沈阳市沈河区青年大街", "沈阳市皇姑区黄河南大街",
            "沈阳市浑南区浑南中路", "沈阳市铁西区北二中路"};

    /** Fixed records of the authority: plate -> kinds of its violations (index into KINDS). */
    private static final Map<String, int[]> RECORDS = new HashMap<>();

    static {
        RECORDS.put("辽A12345", new int[]{0, 1, 2});
        RECORDS.put("辽B12345", new int[]{0, 1, 2});
        RECORDS.put("辽A00000", new int[]{});
    }

    static final class Violation {
        final String id;
        final String msg;
        final String place;
        final String time;
        final int score;
        final BigDecimal fine;
        String status = "0";

        Violation(String id, String msg, String place, String time, int score, BigDecimal fine) {
            this.id = id;
            this.msg = msg;
            this.place = place;
            this.time = time;
            this.score = score;
            this.fine = fine;
        }

        boolean payable() {
            return "0".equals(status) && score == 0;
        }

        JsonObject json() {
            JsonObject o = Backend.obj();
            o.addProperty("peccancyId", id);
            o.addProperty("peccancyMsg", msg);
            o.addProperty("peccancyPlace", place);
            o.addProperty("peccancyTime", time);
            o.addProperty("peccancyScore", score);
            o.addProperty("peccancyAmount", Backend.money(fine));
            o.addProperty("serverAmount", Backend.money(serviceFee()));
            o.addProperty("status", status);
            return o;
        }
    }

    static final class Car {
        final String carNo;
        String engineNo;
        String frameNo;

        Car(String carNo, String engineNo, String frameNo) {
            this.carNo = carNo;
            this.engineNo = engineNo;
            this.frameNo = frameNo;
        }
    }

    /** The authority's violations by plate, made on the first query of the plate. */
    private static final Map<String, List<Violation>> violations = new HashMap<>();
    /** Saved cars per customer, in the order they were added. */
    private static final Map<Long, LinkedHashMap<String, Car>> cars = new HashMap<>();
    /** Owner per customer and plate. */
    private static final Map<String, JsonObject> owners = new HashMap<>();
    /** Queries made per customer: the month and the count in it. */
    private static final Map<Long, String> queryMonth = new HashMap<>();
    private static final Map<Long, Integer> queriesMade = new HashMap<>();

    private CarIllegalDomain() {
    }

    static BigDecimal serviceFee() {
        return new BigDecimal(Backend.setting("peccancyServiceFee", "10"));
    }

    static int surplus(long uid) {
        String month = YearMonth.now().toString();
        if (!month.equals(queryMonth.get(uid))) {
            queryMonth.put(uid, month);
            queriesMade.put(uid, 0);
        }
        return Math.max(0, Integer.parseInt(Backend.setting("peccancyQueries", "10")) - queriesMade.get(uid));
    }

    static List<Violation> violationsOf(String carNo) {
        return violations.computeIfAbsent(carNo, plate -> {
            int[] kinds = RECORDS.get(plate);
            Random random = new Random(plate.hashCode());
            if (kinds == null) {
                kinds = new int[random.nextInt(4)];
                for (int i = 0; i < kinds.length; i++) {
                    kinds[i] = random.nextInt(KINDS.length);
                }
            }
            List<Violation> list = new ArrayList<>();
            LocalDate day = LocalDate.now().minusDays(3);
            for (int i = 0; i < kinds.length; i++) {
                String[] kind = KINDS[kinds[i]];
                day = day.minusDays(5 + random.nextInt(20));
                list.add(new Violation(Integer.toHexString(plate.hashCode()) + "-" + (i + 1), kind[0],
                        PLACES[random.nextInt(PLACES.length)], day + " " + String.format("%02d:%02d", 7 + random.nextInt(14), random.nextInt(60)),
                        Integer.parseInt(kind[1]), new BigDecimal(kind[2])));
            }
            return list;
        });
    }

    private static Map<String, Car> carsOf(long uid) {
        return cars.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static String ownerKey(long uid, String carNo) {
        return uid + "/" + carNo;
    }

    static void register() {
        Backend.route("GET", "peccancy/querySurplus", Backend.Auth.USER, call -> {
            JsonObject o = Backend.obj();
            o.addProperty("surplus", surplus(call.uid()));
            return o;
        });

        // The saved cars with the totals of their unprocessed violations.
        Backend.route("GET", "peccancy/cars", Backend.Auth.USER, call -> {
            JsonArray arr = new JsonArray();
            for (Car car : carsOf(call.uid()).values()) {
                JsonObject o = Backend.obj();
                o.addProperty("carNo", car.carNo);
                o.addProperty("engineNo", car.engineNo);
                o.addProperty("frameNo", car.frameNo);
                int count = 0;
                int score = 0;
                BigDecimal amount = BigDecimal.ZERO;
                for (Violation v : violationsOf(car.carNo)) {
                    if ("0".equals(v.status)) {
                        count++;
                        score += v.score;
                        amount = amount.add(v.fine);
                    }
                }
                o.addProperty("peccancyCount", count);
                o.addProperty("scoreSum", score);
                o.addProperty("peccancyAmountSum", Backend.money(amount));
                arr.add(o);
            }
            return arr;
        });

        Backend.route("DELETE", "peccancy/car/{id}", Backend.Auth.USER, call -> {
            if (carsOf(call.uid()).remove(call.id()) == null) {
                throw Backend.fail(CODE_CAR, "车辆不存在");
            }
            return null;
        });

        // A query: takes one of the month's queries, saves the car and answers the authority's records.
        Backend.route("GET", "peccancy/peccancys", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String carNo = call.need("carNo");
            String engineNo = call.need("engineNo");
            String frameNo = call.need("frameNo");
            if (carNo.length() < 7 || engineNo.length() < 6 || frameNo.length() < 6) {
                throw Backend.fail(CODE_CAR, "请核对车牌号、发动机号和车架号");
            }
            if (surplus(uid) <= 0) {
                throw Backend.fail(CODE_NO_QUERIES, "您本月查询次数已用完");
            }
            queriesMade.put(uid, queriesMade.get(uid) + 1);
            Car car = carsOf(uid).computeIfAbsent(carNo, k -> new Car(carNo, engineNo, frameNo));
            car.engineNo = engineNo;
            car.frameNo = frameNo;
            JsonObject o = Backend.obj();
            JsonArray list = new JsonArray();
            int undo = 0;
            int cando = 0;
            int score = 0;
            BigDecimal amount = BigDecimal.ZERO;
            for (Violation v : violationsOf(carNo)) {
                list.add(v.json());
                if ("0".equals(v.status)) {
                    undo++;
                    score += v.score;
                    amount = amount.add(v.fine);
                }
                if (v.payable()) {
                    cando++;
                }
            }
            o.addProperty("carNo", carNo);
            o.addProperty("undoCount", undo);
            o.addProperty("candoCount", cando);
            o.addProperty("scoreSum", score);
            o.addProperty("peccancyAmountSum", Backend.money(amount));
            o.add("list", list);
            return o;
        });

        // The owner kept for a car: saved (POST) and read back (GET; only carNo while none is kept).
        Backend.route("POST", "peccancy/owner", Backend.Auth.USER, call -> {
            String carNo = call.need("carNo");
            String name = call.need("ownerName");
            String phone = call.need("ownerPhone");
            String idCard = call.need("ownerIdcard").toUpperCase();
            if (!phone.matches("1\\d{10}")) {
                throw Backend.fail(CODE_OWNER, "请输入正确的电话号码");
            }
            if (!AccountsDomain.validIdCard(idCard)) {
                throw Backend.fail(CODE_OWNER, "您输入的身份证号不合法，请重新输入");
            }
            JsonObject o = Backend.obj();
            o.addProperty("carNo", carNo);
            o.addProperty("ownerName", name);
            o.addProperty("ownerPhone", phone);
            o.addProperty("ownerIdCard", idCard);
            owners.put(ownerKey(call.uid(), carNo), o);
            return o;
        });
        Backend.route("GET", "peccancy/owner", Backend.Auth.USER, call -> {
            String carNo = call.need("carNo");
            JsonObject owner = owners.get(ownerKey(call.uid(), carNo));
            if (owner != null) {
                return owner.deepCopy();
            }
            JsonObject o = Backend.obj();
            o.addProperty("carNo", carNo);
            return o;
        });

        // The fines order: the ticked payable violations of a car, fine plus service fee each.
        Backend.route("POST", "peccancy/order", Backend.Auth.USER, call -> {
            long uid = call.uid();
            String carNo = call.need("carNo");
            JsonObject owner = owners.get(ownerKey(uid, carNo));
            if (owner == null) {
                throw Backend.fail(CODE_OWNER, "请先填写车主信息");
            }
            List<Violation> picked = new ArrayList<>();
            JsonElement body = call.json();
            if (body != null && body.isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray()) {
                    String id = e.isJsonObject() && e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsString() : null;
                    Violation v = null;
                    for (Violation each : violationsOf(carNo)) {
                        if (each.id.equals(id)) {
                            v = each;
                        }
                    }
                    if (v == null || !v.payable()) {
                        throw Backend.fail(CODE_NOT_PAYABLE, "所选违章不可代缴，请重新查询");
                    }
                    if (!picked.contains(v)) {
                        picked.add(v);
                    }
                }
            }
            if (picked.isEmpty()) {
                throw Backend.fail(CODE_NOT_PAYABLE, "请选择可代缴费的违章信息");
            }
            BigDecimal fines = BigDecimal.ZERO;
            BigDecimal fees = BigDecimal.ZERO;
            for (Violation v : picked) {
                fines = fines.add(v.fine);
                fees = fees.add(serviceFee());
            }
            PaymentDomain.Order order = PaymentDomain.createOrder(uid, TYPE_FINES, fines.add(fees), "违章缴费",
                    carNo + " 违章代缴" + picked.size() + "笔");
            order.whenPaid = o -> {
                for (Violation v : picked) {
                    v.status = "1";
                }
            };
            JsonObject extra = OrdersDomain.extra(order.orderId);
            extra.addProperty("carNo", carNo);
            extra.addProperty("peccancyCount", picked.size());
            extra.addProperty("peccancyAmountSum", Backend.money(fines));
            extra.addProperty("serverAmountSum", Backend.money(fees));
            for (String key : new String[]{"ownerName", "ownerPhone", "ownerIdCard"}) {
                extra.add(key, owner.get(key));
            }
            JsonObject r = Backend.obj();
            r.addProperty("orderId", order.orderId);
            r.addProperty("orderAmount", Backend.money(order.amount));
            return r;
        });
    }
}
