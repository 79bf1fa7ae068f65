package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for prime courses (影课), scheduling, orders
 * and course income. Tables: courses (the schools' courses), primeCourses (a course made prime: its
 * class; "ended" 1 once over), shoukeAddresses, classTimes, subjects, sections, grades (sectionId),
 * assistants, primeOrders, lessons (the timetable's; changeUnitPrice sets their unitPrice),
 * coursePays, shareBills (with the courses of each bill) and trades (saved payments, which stay
 * unpaid: the payment channels answer unpaid).
 */
public final class PrimeCourseRoutes {

    static final String ALREADY_PRIME = "该课程已是影课";
    static final String UNPAID = "未支付";

    private PrimeCourseRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("course2_1_0/courseList", PrimeCourseRoutes::courseList);
        server.route("course2_1_0/toBePrimeCourse", PrimeCourseRoutes::toBePrimeCourse);
        server.route("primeCourse/historyPrimeCourse", PrimeCourseRoutes::historyPrimeCourse);
        server.route("primeCourse/primeCourseDatil", PrimeCourseRoutes::primeCourseDetail);
        server.route("primeCourse/getAssistTeacher", PrimeCourseRoutes::assistTeachers);
        server.route("course/getAddress", (request, store) -> ok(rows(store.table("shoukeAddresses"))));
        server.route("course/getClassTime", PrimeCourseRoutes::classTimes);
        server.route("course/addClassTime", PrimeCourseRoutes::addClassTime);
        server.route("course/deleteClassTime", PrimeCourseRoutes::deleteClassTime);
        server.route("public2_1_0/getSubject", (request, store) -> ok(rows(store.table("subjects"))));
        server.route("public2_1_0/getSection", (request, store) -> ok(rows(store.table("sections"))));
        server.route("public2_1_0/getGrade",
                (request, store) -> ok(rows(store.list("grades", "sectionId", request.param("id")))));
        server.route("organization2_1_0/primecourseOrder", PrimeCourseRoutes::primeOrders);
        server.route("organization2_1_0/primecourseOrderDetail", PrimeCourseRoutes::primeOrderDetail);
        server.route("public/getOrderClassTime", PrimeCourseRoutes::orderClassTime);
        server.route("tiaoKeService/changeUnitPrice", PrimeCourseRoutes::changeUnitPrice);
        server.route("organization/coursePayDetail", PrimeCourseRoutes::coursePayDetail);
        server.route("organization/orderPay", PrimeCourseRoutes::orderPay);
        server.route("course2_1_0/getShareBill", PrimeCourseRoutes::shareBill);
        server.route("course2_1_0/getShareBillDetail", PrimeCourseRoutes::shareBillDetail);
        server.route("organization2_1_0/saveTrade", PrimeCourseRoutes::saveTrade);
        server.route("pay/async", PrimeCourseRoutes::pay);
        server.route("zhifubao/async", PrimeCourseRoutes::pay);
    }

    static JsonObject ok(JsonElement data) {
        return Json.obj("code", 0, "msg", "成功", "data", data);
    }

    static JsonObject refuse(String msg) {
        return Json.obj("code", 1, "msg", msg);
    }

    static JsonArray rows(List<JsonObject> rows) {
        return Json.array(rows);
    }

    static int num(Request request, String name, int def) {
        try {
            return Integer.parseInt(request.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page (pageNo from 1, pageSize) of the rows. */
    static JsonArray page(Request request, List<JsonObject> rows) {
        int size = Math.max(1, num(request, "pageSize", 10));
        int from = Math.max(0, (num(request, "pageNo", 1) - 1) * size);
        return Json.array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** One page of the school's (orgId) courses. */
    static JsonElement courseList(Request request, Store store) {
        return ok(page(request, store.list("courses", "orgId", request.param("orgId"))));
    }

    /** Makes the course (courseId) a prime course: a new class of it in primeCourses. */
    static JsonElement toBePrimeCourse(Request request, Store store) {
        JsonObject course = store.get("courses", request.param("courseId"));
        if (course == null) {
            return refuse("课程不存在");
        }
        if (store.find("primeCourses", "courseId", Store.str(course, "id")) != null) {
            return refuse(ALREADY_PRIME);
        }
        JsonObject prime = Json.obj("courseId", Store.str(course, "id"), "orgId", Store.str(course, "orgId"),
                "courseName", Store.str(course, "name"), "picture", Store.str(course, "image"),
                "groupTicketPrice", Store.str(course, "price"), "startTime", Store.str(course, "startTime"),
                "endTime", Store.str(course, "endTime"), "rNums", 0, "ended", 0);
        store.insert("primeCourses", prime);
        return Json.obj("code", 0, "msg", "已申请成为影课");
    }

    /** The school's prime courses that are over. */
    static JsonElement historyPrimeCourse(Request request, Store store) {
        String orgId = request.param("orgId");
        JsonArray data = new JsonArray();
        for (JsonObject row : store.list("primeCourses",
                r -> orgId != null && orgId.equals(Store.str(r, "orgId")) && "1".equals(Store.str(r, "ended")))) {
            data.add(Json.pick(row, "courseName", "picture", "startTime", "endTime", "rNums"));
        }
        return ok(data);
    }

    /** The prime course (classId) with its teachers and lessons. */
    static JsonElement primeCourseDetail(Request request, Store store) {
        JsonObject prime = store.get("primeCourses", request.param("classId"));
        if (prime == null) {
            return refuse("影课不存在");
        }
        JsonObject data = Json.pick(prime, "courseName", "groupTicketPrice", "teaList", "curriculum");
        data.addProperty("classId", Store.str(prime, "id"));
        return ok(data);
    }

    /** The school's (orgId) assistants. */
    static JsonElement assistTeachers(Request request, Store store) {
        JsonArray data = new JsonArray();
        for (JsonObject row : store.list("assistants", "orgId", request.param("orgId"))) {
            data.add(Json.pick(row, "teacherId", "teacherName"));
        }
        return ok(data);
    }

    /**
     * The teaching times of a course (courseid) and those added on the screen (addClassTime names no
     * course: they are any course's to pick), or only the latter when none is given.
     */
    static JsonElement classTimes(Request request, Store store) {
        String courseId = request.param("courseid");
        return ok(rows(store.list("classTimes", r -> Store.str(r, "courseid") == null
                || Store.str(r, "courseid").equals(courseId))));
    }

    /** A new teaching time (day, startTime, endTime, HH:mm); the end must come after the start. */
    static JsonElement addClassTime(Request request, Store store) {
        String day = request.param("day", null);
        String start = request.param("startTime", null);
        String end = request.param("endTime", null);
        if (day == null || start == null || end == null) {
            return refuse("请选择授课时间");
        }
        if (end.compareTo(start) <= 0) {
            return refuse("结束时间必须晚于开始时间");
        }
        return ok(store.insert("classTimes", Json.obj("day", day, "startTime", start, "endTime", end)));
    }

    static JsonElement deleteClassTime(Request request, Store store) {
        return store.delete("classTimes", request.param("id")) ? Json.obj("code", 0, "msg", "删除成功")
                : refuse("授课时间不存在");
    }

    /** One page of the school's prime-course orders of a status (status 0: all). */
    static JsonElement primeOrders(Request request, Store store) {
        String orgId = request.param("orgId");
        String status = request.param("status", "0");
        List<JsonObject> rows = store.list("primeOrders", r -> orgId != null && orgId.equals(Store.str(r, "orgId"))
                && ("0".equals(status) || status.equals(Store.str(r, "status"))));
        JsonArray data = new JsonArray();
        for (JsonElement row : page(request, rows)) {
            data.add(Json.pick(row.getAsJsonObject(), "id", "courseName", "parentName", "money", "createTime"));
        }
        return ok(data);
    }

    /** An order (dingDanId) in the app's order shape: remaining lessons computed. */
    static JsonElement primeOrderDetail(Request request, Store store) {
        JsonObject order = store.get("primeOrders", request.param("dingDanId"));
        if (order == null) {
            return refuse("订单不存在");
        }
        int left = order.get("nums").getAsInt() - order.get("useNums").getAsInt();
        return ok(Json.obj("dingDanId", Store.str(order, "id"), "zhenShiXingMing", Store.str(order, "studentName"),
                "dingDanZhuangTaiBiaoQian", left > 0 ? "待授课" : "已结束", "yeWuLeiXing", 3,
                "xueDuan", order.get("xueDuan"), "xueKe", order.get("xueKe"), "shengYuKeCi", left,
                "dingDanZongFeiYong", order.get("money")));
    }

    /** The schedule of an order (orderId). */
    static JsonElement orderClassTime(Request request, Store store) {
        JsonObject order = store.get("primeOrders", request.param("orderId"));
        if (order == null) {
            return refuse("订单不存在");
        }
        return ok(Json.pick(order, "teacherName", "teacherRoom", "startTime", "endTime", "nums", "useNums", "times"));
    }

    /** Sets a lesson's (keCiId) unit price, a positive amount. */
    static JsonElement changeUnitPrice(Request request, Store store) {
        BigDecimal price;
        try {
            price = new BigDecimal(request.param("unitPrice", ""));
        } catch (NumberFormatException e) {
            return refuse("请输入正确的单价");
        }
        if (price.signum() <= 0) {
            return refuse("请输入正确的单价");
        }
        JsonObject changed = store.update("lessons", request.param("keCiId"), Json.obj("unitPrice", price.toPlainString()));
        return changed == null ? refuse("课次不存在") : Json.obj("code", 0, "msg", "调价成功");
    }

    /** What an order (orderId) of a course (courseId) brought in. */
    static JsonElement coursePayDetail(Request request, Store store) {
        String orderId = request.param("orderId");
        String courseId = request.param("courseId");
        List<JsonObject> found = store.list("coursePays", r -> orderId != null && orderId.equals(Store.str(r, "orderId"))
                && (courseId == null || courseId.equals(Store.str(r, "courseId"))));
        if (found.isEmpty()) {
            return refuse("订单不存在");
        }
        JsonObject data = found.get(0).deepCopy();
        data.remove("id");
        return ok(data);
    }

    /** 课收明细: every course income, one entry an order, and their total. */
    static JsonElement orderPay(Request request, Store store) {
        JsonArray list = new JsonArray();
        BigDecimal all = BigDecimal.ZERO;
        for (JsonObject row : store.table("coursePays")) {
            JsonObject org = store.get("orgs", Store.str(row, "orgId"));
            list.add(Json.obj("id", Store.str(row, "id"), "aName", Store.str(row, "buyPerson"),
                    "mcName", Store.str(row, "courseName"), "oName", Store.str(org, "name"), "money", Store.str(row, "pay")));
            all = all.add(new BigDecimal(Store.str(row, "pay")));
        }
        return ok(Json.obj("allMoney", all.toPlainString(), "list", list));
    }

    /** The distribution bills of a school or teaching point (objId), and their total. */
    static JsonElement shareBill(Request request, Store store) {
        JsonArray list = new JsonArray();
        BigDecimal all = BigDecimal.ZERO;
        for (JsonObject row : store.list("shareBills", "objId", request.param("objId"))) {
            list.add(Json.pick(row, "id", "aName", "mcName", "oName", "money"));
            all = all.add(new BigDecimal(Store.str(row, "money")));
        }
        return ok(Json.obj("allMoney", all.toPlainString(), "list", list));
    }

    /** The courses of a distribution bill (id). */
    static JsonElement shareBillDetail(Request request, Store store) {
        JsonObject bill = store.get("shareBills", request.param("id"));
        if (bill == null) {
            return refuse("账单不存在");
        }
        return ok(Json.pick(bill, "course"));
    }

    /** Saves a trade (an order to pay: money and what it buys); it starts unpaid. */
    static JsonElement saveTrade(Request request, Store store) {
        if (request.param("money", null) == null) {
            return refuse("金额不能为空");
        }
        JsonObject trade = new JsonObject();
        for (String name : new String[] {"orgId", "yongHuId", "money", "payType", "classId", "zjId", "month", "count"}) {
            if (request.param(name) != null) {
                trade.addProperty(name, request.param(name));
            }
        }
        trade.addProperty("state", "unpaid");
        return ok(Json.obj("id", Store.str(store.insert("trades", trade), "id")));
    }

    /** A payment channel's answer for a trade (tradeId): no payment succeeds here, so it stays unpaid. */
    static JsonElement pay(Request request, Store store) {
        if (store.get("trades", request.param("tradeId")) == null) {
            return refuse("订单不存在");
        }
        return refuse(UNPAID);
    }
}
