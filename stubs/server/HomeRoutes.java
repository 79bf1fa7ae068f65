package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Endpoints of the backend stand-in (see StandInServer) for the home and its tabs (timetable, live
 * rooms, the 我 tab and the screens it opens), registration, password, phone, settings, logout and
 * feedback.
 * <p>
 * SMS codes: "register/getCodeforRegister" keeps a new six-digit code for the phone in the
 * "smsCodes" table (no SMS leaves this machine; the code is read from the store); the calls that
 * take a code check it against the latest one for that phone. The logged-in account is the one of
 * the latest row in "sessions" (LoginActivity's third call adds it, the logout calls remove it).
 * Lessons ("lessons") repeat weekly: each row names its day of the week (xingQi, 1 Monday ... 7
 * Sunday); a day's lessons are those of its weekday.
 */
public final class HomeRoutes {

    private static final Random RANDOM = new Random();

    private HomeRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("register/getCodeforRegister", HomeRoutes::getCode);
        server.route("register/checkCaptcha", HomeRoutes::checkCaptcha);
        server.route("register/register", HomeRoutes::register);
        server.route("register/updatePWD", HomeRoutes::updatePwd);
        server.route("register/updatePhone", HomeRoutes::updatePhone);
        server.route("yongHuXiuGaiMiMa", HomeRoutes::resetPwd);
        server.route("course2_1_0/feedback", HomeRoutes::feedback);
        server.route("public/addAdvice", HomeRoutes::feedback);
        server.route("user/logOut", HomeRoutes::logOut);
        server.route("tuiChuDengLu", HomeRoutes::tuiChuDengLu);
        server.route("guanYuWoMenHtml", HomeRoutes::about);
        server.route("huoQuKeTangYongHuWo", HomeRoutes::me);
        server.route("huoQuKeTangYueKeBiao", HomeRoutes::monthLessons);
        server.route("huoQuKeTangRiKeBiao", HomeRoutes::dayLessons);
        server.route("parent2_1_0/jiaoshi", HomeRoutes::rooms);
        server.route("parent2_1_0/cameraList2", HomeRoutes::cameras);
        server.route("huoQuYiXiangXueYuanLieBiao", HomeRoutes::customers);
        server.route("keTangDuanKeTangLaoShiLieBiao", HomeRoutes::teachers);
        server.route("keTangSheZhi", HomeRoutes::keTang);
        server.route("keTangJingXuanZhuYeV2", HomeRoutes::keTang);
        server.route("xiuGaiKeTangDiZhi", HomeRoutes::saveAddress);
        server.route("woDeQianBao", HomeRoutes::wallet);
    }

    // ---- accounts: SMS codes, registration, password, phone, logout

    /** The account of the latest session, or null when nobody is logged in. */
    static JsonObject sessionAccount(Store store) {
        List<JsonObject> sessions = store.table("sessions");
        return sessions.isEmpty() ? null
                : store.get("accounts", Store.str(sessions.get(sessions.size() - 1), "accountId"));
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Whether code is the latest code sent to the phone. */
    static boolean codeMatches(Store store, String phone, String code) {
        List<JsonObject> codes = store.list("smsCodes", "phone", phone);
        return code != null && !codes.isEmpty() && code.equals(Store.str(codes.get(codes.size() - 1), "code"));
    }

    static JsonElement getCode(Request request, Store store) {
        String phone = request.param("tel");
        if (!isPhone(phone)) {
            return Json.obj("code", "1", "msg", "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.insert("smsCodes", Json.obj("phone", phone, "code", code, "checked", false));
        return Json.obj("code", "0", "msg", "验证码已发送");
    }

    static JsonElement checkCaptcha(Request request, Store store) {
        String phone = request.param("tel");
        if (!codeMatches(store, phone, request.param("code"))) {
            return Json.obj("code", "1", "msg", "验证码错误");
        }
        List<JsonObject> codes = store.list("smsCodes", "phone", phone);
        codes.get(codes.size() - 1).addProperty("checked", true);
        return Json.obj("code", "0", "msg", "验证成功");
    }

    /** A new account for a phone whose latest code was checked. */
    static JsonElement register(Request request, Store store) {
        String phone = request.param("tel");
        String pwd = request.param("pwd");
        List<JsonObject> codes = store.list("smsCodes", "phone", phone);
        if (codes.isEmpty() || !"true".equals(Store.str(codes.get(codes.size() - 1), "checked"))) {
            return Json.obj("code", "1", "msg", "请先验证手机号");
        }
        if (LoginRoutes.account(store, phone) != null) {
            return Json.obj("code", "1", "msg", "该手机号已注册");
        }
        if (pwd == null || pwd.isEmpty()) {
            return Json.obj("code", "1", "msg", "密码不能为空");
        }
        long yongHuId = 10000;
        for (JsonObject a : store.table("accounts")) {
            yongHuId = Math.max(yongHuId, Long.parseLong(Store.str(a, "yongHuId")));
        }
        String id = String.valueOf(yongHuId + 1);
        store.insert("accounts", Json.obj("phone", phone, "password", pwd, "registerPhone", phone, "name", phone,
                "yongHuId", id, "yongHuBianHao", "YH" + id, "yongHuMing", phone, "dianHua", phone,
                "niCheng", phone, "huanxinID", "yh" + id, "role", request.param("role", "1")));
        return Json.obj("code", "0", "msg", "注册成功");
    }

    static JsonElement updatePwd(Request request, Store store) {
        JsonObject account = sessionAccount(store);
        if (account == null) {
            return Json.obj("code", "-999", "msg", "请重新登录");
        }
        if (!Store.str(account, "password").equals(request.param("pwd"))) {
            return Json.obj("code", "1", "msg", "原密码错误");
        }
        account.addProperty("password", request.param("newpwd"));
        return Json.obj("code", "0", "msg", "密码修改成功");
    }

    /** 忘记密码: the phone's account gets the new password when the code is the latest sent to it. */
    static JsonElement resetPwd(Request request, Store store) {
        String phone = request.param("yongHuMing");
        JsonObject account = LoginRoutes.account(store, phone);
        if (account == null) {
            return Json.obj("code", "0", "message", LoginRoutes.NO_ACCOUNT);
        }
        if (!codeMatches(store, phone, request.param("yanZhengMa"))) {
            return Json.obj("code", "0", "message", "验证码错误");
        }
        String pwd = request.param("xinMiMa");
        if (pwd == null || pwd.length() < 6) {
            return Json.obj("code", "0", "message", "请输入6-12位的密码");
        }
        account.addProperty("password", pwd);
        return Json.obj("code", "1", "message", "密码修改成功");
    }

    /** The logged-in account's phone (its login name too) becomes the new phone, whose code is checked. */
    static JsonElement updatePhone(Request request, Store store) {
        JsonObject account = sessionAccount(store);
        if (account == null) {
            return Json.obj("code", "-999", "msg", "请重新登录");
        }
        String phone = request.param("tel");
        if (!codeMatches(store, phone, request.param("code"))) {
            return Json.obj("code", "1", "msg", "验证码错误");
        }
        JsonObject other = LoginRoutes.account(store, phone);
        if (other != null && other != account) {
            return Json.obj("code", "1", "msg", "该手机号已被使用");
        }
        for (String field : new String[]{"phone", "registerPhone", "yongHuMing", "dianHua"}) {
            account.addProperty(field, phone);
        }
        return Json.obj("code", "0", "msg", "手机号修改成功");
    }

    static JsonElement feedback(Request request, Store store) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Json.obj("code", "1", "msg", "请输入您的意见");
        }
        JsonObject account = sessionAccount(store);
        store.insert("feedbacks", Json.obj("accountId", account == null ? null : Store.str(account, "id"),
                "type", request.param("type"), "content", content, "contact", request.param("contact"),
                "facilityInfo", request.param("facilityInfo"), "createTime", System.currentTimeMillis()));
        return Json.obj("code", "0", "msg", "提交成功，感谢您的反馈");
    }

    private static int endSessions(Store store, JsonObject account) {
        if (account == null) {
            return 0;
        }
        List<JsonObject> sessions = store.list("sessions", "accountId", Store.str(account, "id"));
        store.table("sessions").removeAll(sessions);
        return sessions.size();
    }

    /** Ends the sessions of the account of that phone. */
    static JsonElement logOut(Request request, Store store) {
        endSessions(store, LoginRoutes.account(store, request.param("phone")));
        return Json.obj("code", "0", "msg", "退出成功");
    }

    /** Ends the sessions of the account of that yongHuId. */
    static JsonElement tuiChuDengLu(Request request, Store store) {
        endSessions(store, store.find("accounts", "yongHuId", request.param("yongHuId")));
        return Json.obj("code", "1", "message", "退出成功");
    }

    static JsonElement about(Request request, Store store) {
        List<JsonObject> about = store.table("about");
        if (about.isEmpty()) {
            return Json.obj("code", "0", "message", "暂无内容");
        }
        return Json.obj("code", "1", "message", "", "html", Store.str(about.get(0), "html"));
    }

    // ---- the 我 tab and the screens it opens

    /** The classroom's name and picture, how complete its profile is and how many new customers it has. */
    static JsonElement me(Request request, Store store) {
        JsonObject keTang = store.get("keTangs", request.param("keTangId"));
        if (keTang == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        String[] profile = {"changDiMing", "keTangTouXiang", "dianHua", "diZhi", "jianJie"};
        int filled = 0;
        for (String field : profile) {
            String v = Store.str(keTang, field);
            if (v != null && !v.isEmpty()) {
                filled++;
            }
        }
        int newCustomers = store.list("customers", c -> Store.str(keTang, "id").equals(Store.str(c, "keTangId"))
                && "1".equals(Store.str(c, "isNew"))).size();
        return Json.obj("code", "1", "message", "", "keTangTouXiang", Store.str(keTang, "keTangTouXiang"),
                "changDiMing", Store.str(keTang, "changDiMing"),
                "ziLiaoWanShanDu", String.format("%d.00%%", filled * 100 / profile.length),
                "newCustomerNum", newCustomers);
    }

    static JsonElement customers(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list("customers", "keTangId", request.param("keTangId"))) {
            rows.add(Json.pick(c, "id", "jiaZhangXingMing", "dianHua", "riQi", "shiJian", "xueKeStr"));
        }
        return Json.obj("code", "1", "message", "", "list", Json.array(rows));
    }

    static JsonElement teachers(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.list("teachers", "keTangId", request.param("keTangId"))) {
            rows.add(Json.pick(t, "id", "xingMing", "xueKe", "dianHua"));
        }
        return Json.obj("code", "1", "message", "", "list", Json.array(rows));
    }

    static JsonElement keTang(Request request, Store store) {
        JsonObject keTang = store.get("keTangs", request.param("keTangId"));
        if (keTang == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        JsonObject answer = Json.pick(keTang, "changDiMing", "dianHua", "diZhi", "jianJie", "keTangTouXiang");
        answer.addProperty("code", "1");
        answer.addProperty("message", "");
        return answer;
    }

    static JsonElement saveAddress(Request request, Store store) {
        String diZhi = request.param("diZhi");
        if (diZhi == null || diZhi.trim().isEmpty()) {
            return Json.obj("code", "0", "message", "请输入课堂地址");
        }
        if (store.update("keTangs", request.param("keTangId"), Json.obj("diZhi", diZhi)) == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        return Json.obj("code", "1", "message", "保存成功");
    }

    static JsonElement wallet(Request request, Store store) {
        JsonObject keTang = store.get("keTangs", request.param("keTangId"));
        if (keTang == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        return Json.obj("code", "1", "message", "", "keBi", Store.str(keTang, "keBi"));
    }

    // ---- timetable

    private static List<JsonObject> lessonsOn(Store store, String keTangId, LocalDate day) {
        List<JsonObject> lessons = store.list("lessons", l -> keTangId != null
                && keTangId.equals(Store.str(l, "keTangId"))
                && String.valueOf(day.getDayOfWeek().getValue()).equals(Store.str(l, "xingQi")));
        lessons.sort(Comparator.comparing(l -> Store.str(l, "kaiShiShiJian")));
        return lessons;
    }

    /** Each day of [qiShiRiQi, jieZhiRiQi] that has lessons, with their count. */
    static JsonElement monthLessons(Request request, Store store) {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(request.param("qiShiRiQi"));
            to = LocalDate.parse(request.param("jieZhiRiQi"));
        } catch (DateTimeParseException | NullPointerException e) {
            return Json.obj("code", "0", "message", "日期错误");
        }
        JsonArray list = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            int n = lessonsOn(store, request.param("keTangId"), day).size();
            if (n > 0) {
                list.add(Json.obj("riQi", day.toString(), "keCiShu", n));
            }
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** The lessons of the day, by start time; shiJianDuan 0 before noon, 1 before 18:00, else 2. */
    static JsonElement dayLessons(Request request, Store store) {
        LocalDate day;
        try {
            day = LocalDate.parse(request.param("dangQianRiQi"));
        } catch (DateTimeParseException | NullPointerException e) {
            return Json.obj("code", "0", "message", "日期错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOn(store, request.param("keTangId"), day)) {
            JsonObject row = Json.pick(l, "id", "kaiShiShiJian", "jieShuShiJian", "keChengMingCheng",
                    "laoShiXingMing", "jiaoShiMingCheng");
            int hour = Integer.parseInt(Store.str(l, "kaiShiShiJian").substring(0, 2));
            row.addProperty("shiJianDuan", hour < 12 ? 0 : hour < 18 ? 1 : 2);
            row.addProperty("riQi", day.toString());
            LiveRoutes.addLessonRef(store, row, l, day);
            list.add(row);
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    // ---- live rooms and cameras

    static JsonElement rooms(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.list("rooms", "orgId", request.param("oid"))) {
            rows.add(Json.pick(r, "id", "roomName"));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("crList", Json.array(rows)));
    }

    static JsonElement cameras(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("cameras", "roomId", request.param("crid"))) {
            list.add(Json.obj("picUrl", Store.str(c, "picUrl"),
                    "list1", Json.pick(c, "id", "cameraName", "cameraCode", "deviceSerial", "channelNo")));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("accessToken", "", "flag", 1, "cList", list));
    }
}
