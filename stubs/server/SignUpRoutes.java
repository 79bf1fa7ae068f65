package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for registrations, parents' intentions and
 * customers.
 * <p>
 * Sign-ups ("signUps") are the students registered for the school's courses. Each has a handling
 * state (state: 0 未处理, 1 已预报, 2 已预约, 3 已约课; the old course/* endpoints, which only move it
 * forward) and a follow-up state (followState: 0 未联系, 1 有意向, 2 无意向, 3 试听, 4 入学; set by
 * the latest follow-up record in "followRecords", createTime in milliseconds).
 * <p>
 * Parents' intentions ("customers") belong to a classroom (keTangId): leiXing 0 is a parent's
 * booking, 1 a parent who took vouchers (daiJinQuanList) and is served by a teacher or agent
 * (agentName / agentUserName, empty until assigned). The assignable people of an org are its
 * classrooms' teachers ("teachers", user name = phone) and its agents ("agents").
 */
public final class SignUpRoutes {

    private SignUpRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("course/studentList", SignUpRoutes::studentList);
        server.route("course/studentDetail", SignUpRoutes::studentDetail);
        server.route("course/dealStudent", SignUpRoutes::dealStudent);
        server.route("course/deleteStudent", SignUpRoutes::deleteStudent);
        server.route("organization2_1_0/registrationList", SignUpRoutes::registrationList);
        server.route("course2_1_0/regCourseList", SignUpRoutes::regCourseList);
        server.route("course2_1_0/followRecord", SignUpRoutes::followRecord);
        // replaces HomeRoutes' plainer answer of the same list
        server.route("huoQuYiXiangXueYuanLieBiao", SignUpRoutes::intentions);
        server.route("jiaZhangYiXiangXiangQing", SignUpRoutes::intentionDetail);
        server.route("wdorganization/v1/customerlist", SignUpRoutes::customerList);
        server.route("wdorganization/v1/customer/distributions", SignUpRoutes::distributions);
        server.route("teacher2_1_0/teaAndAngetList", SignUpRoutes::teachersAndAgents);
        server.route("organization2_1_0/sureServiceTeacher", SignUpRoutes::assignTeacher);
    }

    // ---- sign-ups: the old course/* endpoints (code "0" is success)

    /** Newest first; dealstate "0" the unhandled ones, "1" the handled ones; paged by pageNo/pageSize. */
    static JsonElement studentList(Request request, Store store) {
        String deal = request.param("dealstate");
        List<JsonObject> rows = store.list("signUps", s -> deal == null || deal.isEmpty()
                || ("0".equals(deal) == "0".equals(Store.str(s, "state"))));
        rows.sort(Comparator.comparing((JsonObject s) -> Store.str(s, "createTime")).reversed());
        int size = Integer.parseInt(request.param("pageSize", "10"));
        int from = (Integer.parseInt(request.param("pageNo", "1")) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + size); i++) {
            JsonObject s = rows.get(i);
            page.add(Json.obj("id", Store.str(s, "id"), "name", Store.str(s, "name"), "state", Store.str(s, "state"),
                    "cellphone", Store.str(s, "cellphone"), "create_time", Store.str(s, "createTime")));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.array(page));
    }

    static JsonElement studentDetail(Request request, Store store) {
        JsonObject s = store.get("signUps", request.param("id"));
        if (s == null) {
            return Json.obj("code", "1", "msg", "报名不存在");
        }
        return Json.obj("code", "0", "msg", "", "data", Json.pick(s, "id", "name", "cellphone", "section", "subject",
                "courseName", "createTime", "state"));
    }

    /** Moves the sign-up's state forward (never back). */
    static JsonElement dealStudent(Request request, Store store) {
        JsonObject s = store.get("signUps", request.param("id"));
        if (s == null) {
            return Json.obj("code", "1", "msg", "报名不存在");
        }
        String state = request.param("state", "");
        if (!state.matches("[1-3]") || state.compareTo(Store.str(s, "state")) <= 0) {
            return Json.obj("code", "1", "msg", "状态不能回退");
        }
        s.addProperty("state", state);
        return Json.obj("code", "0", "msg", "处理成功");
    }

    static JsonElement deleteStudent(Request request, Store store) {
        String id = request.param("id");
        if (!store.delete("signUps", id)) {
            return Json.obj("code", "1", "msg", "报名不存在");
        }
        for (JsonObject r : store.list("followRecords", "signUpId", id)) {
            store.delete("followRecords", Store.str(r, "id"));
        }
        return Json.obj("code", "0", "msg", "删除成功");
    }

    // ---- sign-ups: follow-ups (预报名管理, code 0 is success)

    /** The sign-up's follow-up records, newest first. */
    static List<JsonObject> records(Store store, String signUpId) {
        List<JsonObject> rows = store.list("followRecords", "signUpId", signUpId);
        rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(Store.str(r, "createTime"))).reversed());
        return rows;
    }

    /** The org's sign-ups, newest first, by follow-up state and course when given, with their records. */
    static JsonElement registrationList(Request request, Store store) {
        String orgId = request.param("orgId");
        String state = request.param("state", null);
        String courseId = request.param("courseId", null);
        List<JsonObject> rows = store.list("signUps", s -> Store.str(s, "orgId").equals(orgId)
                && (state == null || state.equals(Store.str(s, "followState")))
                && (courseId == null || courseId.equals(Store.str(s, "courseId"))));
        rows.sort(Comparator.comparing((JsonObject s) -> Store.str(s, "createTime")).reversed());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject s : rows) {
            List<JsonObject> record = new ArrayList<>();
            for (JsonObject r : records(store, Store.str(s, "id"))) {
                record.add(Json.obj("createTime", format.format(new Date(Long.parseLong(Store.str(r, "createTime")))),
                        "content", Store.str(r, "content")));
            }
            data.add(Json.obj("id", Store.str(s, "id"), "name", Store.str(s, "name"), "cellphone", Store.str(s, "cellphone"),
                    "courseName", Store.str(s, "courseName"), "state", Integer.parseInt(Store.str(s, "followState")),
                    "record", Json.array(record)));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.array(data));
    }

    /** The org's courses that have sign-ups, with how many each has. */
    static JsonElement regCourseList(Request request, Store store) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject s : store.list("signUps", "orgId", request.param("orgId"))) {
            JsonObject course = null;
            for (JsonObject c : courses) {
                if (Store.str(c, "id").equals(Store.str(s, "courseId"))) {
                    course = c;
                }
            }
            if (course == null) {
                course = Json.obj("id", Store.str(s, "courseId"), "name", Store.str(s, "courseName"), "rNum", 0);
                courses.add(course);
            }
            course.addProperty("rNum", course.get("rNum").getAsInt() + 1);
        }
        return Json.obj("code", 0, "msg", "", "data", Json.array(courses));
    }

    /** With state (0-4): records a follow-up of the sign-up first. Answers its records. */
    static JsonElement followRecord(Request request, Store store) {
        String id = request.param("id");
        JsonObject s = store.get("signUps", id);
        if (s == null) {
            return Json.obj("code", 1, "msg", "报名不存在", "data", Json.obj("frlist", Json.array(new ArrayList<JsonObject>())));
        }
        String state = request.param("state", null);
        if (state != null) {
            if (!state.matches("[0-4]")) {
                return Json.obj("code", 1, "msg", "跟进结果不对");
            }
            store.insert("followRecords", Json.obj("signUpId", id, "state", state,
                    "content", request.param("content", ""), "createTime", String.valueOf(System.currentTimeMillis())));
            s.addProperty("followState", state);
        }
        List<JsonObject> frlist = new ArrayList<>();
        for (JsonObject r : records(store, id)) {
            frlist.add(Json.obj("createTime", Long.parseLong(Store.str(r, "createTime")),
                    "state", Integer.parseInt(Store.str(r, "state")), "content", Store.str(r, "content")));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("frlist", Json.array(frlist)));
    }

    // ---- parents' intentions and customers (code "1" is success)

    static final String[] ROW_FIELDS = {"yongHuId", "jiaZhangXingMing", "dianHua", "touXiangUrl", "riQi", "shiJian",
            "xueDuanStr", "xueKeStr", "leiXing", "agentName", "parentUserName", "daiJinQuanIds"};

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The classrooms of the org. */
    static List<String> keTangIds(Store store, String orgId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject k : store.list("keTangs", "orgId", orgId)) {
            ids.add(Store.str(k, "id"));
        }
        return ids;
    }

    /** The intentions as list rows, newest first (the list groups rows by date). */
    static JsonElement rows(List<JsonObject> customers) {
        customers.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "riQi") + " " + Store.str(c, "shiJian")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers) {
            JsonObject row = Json.pick(c, ROW_FIELDS);
            row.addProperty("yiXiangId", Store.str(c, "id"));
            list.add(row);
        }
        return Json.obj("code", "1", "message", "", "msg", "", "list", Json.array(list));
    }

    static JsonElement intentions(Request request, Store store) {
        return rows(store.list("customers", "keTangId", request.param("keTangId")));
    }

    /** The org's voucher customers. */
    static JsonElement customerList(Request request, Store store) {
        List<String> keTangs = keTangIds(store, request.param("orgId"));
        return rows(store.list("customers", c -> keTangs.contains(Store.str(c, "keTangId"))
                && "1".equals(Store.str(c, "leiXing"))));
    }

    /** The org's voucher customers that have a service teacher. */
    static JsonElement distributions(Request request, Store store) {
        List<String> keTangs = keTangIds(store, request.param("orgId"));
        return rows(store.list("customers", c -> keTangs.contains(Store.str(c, "keTangId"))
                && "1".equals(Store.str(c, "leiXing")) && !empty(Store.str(c, "agentName"))));
    }

    static JsonElement intentionDetail(Request request, Store store) {
        JsonObject c = store.get("customers", request.param("yiXiangId"));
        if (c == null) {
            return Json.obj("code", "0", "message", "意向不存在");
        }
        JsonObject detail = Json.pick(c, "jiaZhangXingMing", "dianHua", "xueDuanStr", "xueKeStr", "daiJinQuanList");
        if (!detail.has("daiJinQuanList")) {
            detail.add("daiJinQuanList", Json.array(new ArrayList<JsonObject>()));
        }
        String agent = Store.str(c, "agentUserName");
        if (!empty(agent)) {
            detail.add("agent", Json.obj("agentUserName", agent, "touXiangUrl", Store.str(c, "agentTouXiangUrl")));
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(detail);
        return Json.obj("code", "1", "message", "", "list", Json.array(list));
    }

    // ---- service teachers (code 0 is success)

    /** The org's teachers (user name: phone) and agents, none chosen. */
    static JsonElement teachersAndAgents(Request request, Store store) {
        String orgId = request.param("oid");
        List<String> keTangs = keTangIds(store, orgId);
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject t : store.list("teachers", t -> keTangs.contains(Store.str(t, "keTangId")))) {
            data.add(Json.obj("userName", Store.str(t, "dianHua"), "name", Store.str(t, "xingMing"),
                    "avatar", "teacher/" + Store.str(t, "id") + ".png", "state", 0));
        }
        for (JsonObject a : store.list("agents", "orgId", orgId)) {
            data.add(Json.obj("userName", Store.str(a, "userName"), "name", Store.str(a, "name"),
                    "avatar", Store.str(a, "avatar"), "state", 0));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.array(data));
    }

    /** Gives the intention its service teacher, once. */
    static JsonElement assignTeacher(Request request, Store store) {
        JsonObject c = store.get("customers", request.param("jiaZhangYiXiangId"));
        if (c == null) {
            return Json.obj("code", 1, "msg", "意向不存在");
        }
        String agent = request.param("agentUserName", null);
        if (agent == null) {
            return Json.obj("code", 1, "msg", "请先选择服务老师");
        }
        if (!empty(Store.str(c, "agentName"))) {
            return Json.obj("code", 1, "msg", "已分配服务老师");
        }
        c.addProperty("agentName", request.param("agentName", agent));
        c.addProperty("agentUserName", agent);
        return Json.obj("code", 0, "msg", "分配成功");
    }
}
