package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Endpoints of the backend stand-in (see StandInServer) for the school's profile, certification and
 * classroom settings.
 * <p>
 * Idle classrooms ("idleRooms", one row a classroom, keyed by keTangId): the number of rooms, the
 * people a room holds, the fee a lesson and the idle times of weekdays (g...) and weekends (z...),
 * "HH:mm". xiuGaiXianZhiJiaoShiXinXi changes one setting, chosen by leiXing: 0 rooms, 1 fee,
 * 2 weekday times, 3 weekend times, 4 people a room.
 */
public final class ProfileRoutes {

    /** A date as the app sends it (the founding date, a voucher's end): 2015-9-1, or 2015-09-01. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    private ProfileRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("chaKanXianZhiJiaoShiXinXi", ProfileRoutes::idleRoom);
        server.route("xiuGaiXianZhiJiaoShiXinXi", ProfileRoutes::saveIdleRoom);
        server.route("organization/mydetail", ProfileRoutes::myDetail);
        server.route("organization/update", ProfileRoutes::updateOrg);
        server.route("company2_1_0/update", ProfileRoutes::updateOrg);
        server.route("organization2_1_0/showOrganization", ProfileRoutes::point);
        server.route("organization2_1_0/showTeachingFeature", ProfileRoutes::features);
        server.route("organization2_1_0/saveFeature", ProfileRoutes::saveFeature);
        server.route("organization/classTimeList", ProfileRoutes::classTime);
        server.route("organization/updateClassTime", ProfileRoutes::saveClassTime);
        server.route("organization2_1_0/updateAddress", ProfileRoutes::updateAddress);
        server.route("organization/updateAddress", ProfileRoutes::updateAddress);
        server.route("organization/getSchoolStyle", ProfileRoutes::styles);
        server.route("organization/addSchoolStyle", ProfileRoutes::addStyle);
        server.route("organization/deleteSchoolStyle", ProfileRoutes::deleteStyle);
        server.route("organization2_1_0/getSchoolStyle", ProfileRoutes::styles);
        server.route("organization2_1_0/addSchoolStyle", ProfileRoutes::addStyle);
        server.route("organization2_1_0/deleteSchoolStyle", ProfileRoutes::deleteStyle);
        server.route("piLiangShangChuanKeTangXiangCeTuPian", ProfileRoutes::addLessonPhotos);
        server.route("keTangSheZhi", ProfileRoutes::keTangSettings);
        server.route("xiuGaiKeTangZhuYeXinXi", ProfileRoutes::saveKeTangTags);
        server.route("organization/identifyList", ProfileRoutes::identifyList);
        server.route("organization/addIdentify", ProfileRoutes::addIdentify);
        server.route("organization/identifyPhoto", ProfileRoutes::identifyPhoto);
    }

    // ---- certification ("identifies": one row a school and type: 1 business licence, 2 id card,
    // 3 education, 4 teacher's certificate; state 1 certified, 2 under review, 3 refused)

    static JsonObject identify(Store store, JsonObject org, String type) {
        return store.list("identifies", r -> Store.str(org, "id").equals(Store.str(r, "orgId"))
                && type.equals(Store.str(r, "type"))).stream().findFirst().orElse(null);
    }

    static String stateOf(JsonObject identify) {
        return identify == null ? "0" : Store.str(identify, "state");
    }

    static JsonElement identifyList(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        return Json.obj("code", "0", "msg", "", "data", Json.obj("state", stateOf(identify(store, org, "1")),
                "idcardstate", stateOf(identify(store, org, "2"))));
    }

    /** Submits a certification with its picture (the "image" part); it is then under review. */
    static JsonElement addIdentify(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        String type = request.param("type", "");
        Request.FilePart image = request.file("image");
        if (!type.matches("[1-4]")) {
            return Json.obj("code", "1", "msg", "认证类型有误");
        }
        if (image == null || image.bytes.length == 0) {
            return Json.obj("code", "1", "msg", "请上传图片");
        }
        JsonObject row = Json.obj("orgId", Store.str(org, "id"), "type", type, "state", "2",
                "name", request.param("name", ""), "no", request.param("no", ""),
                "image", store.putFile(image.fileName, image.bytes));
        JsonObject old = identify(store, org, type);
        if (old != null) {
            store.update("identifies", Store.str(old, "id"), row);
        } else {
            store.insert("identifies", row);
        }
        return Json.obj("code", "0", "msg", "提交成功，请等待审核");
    }

    /** The submitted id card (type 1) or business licence (type 2), in the fields each screen reads. */
    static JsonElement identifyPhoto(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        if ("1".equals(request.param("type"))) {
            JsonObject card = identify(store, org, "2");
            return Json.obj("code", "0", "msg", "", "data", card == null ? Json.obj("idcard_state", "0")
                    : Json.obj("idcard_state", stateOf(card), "id_card", Store.str(card, "no"),
                    "real_name", Store.str(card, "name"), "idcard_photo", Store.str(card, "image")));
        }
        JsonObject licence = identify(store, org, "1");
        return Json.obj("code", "0", "msg", "", "data", licence == null ? Json.obj("id", "-1")
                : Json.obj("id", Store.str(licence, "id"), "company_name", Store.str(licence, "name"),
                "company_code", Store.str(licence, "no"), "business_license", Store.str(licence, "image"),
                "state", stateOf(licence)));
    }

    // ---- the school's features: the tags to pick from ("featureTags") and its own ("orgFeatures")

    static JsonElement features(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", -999, "msg", "请先登录");
        }
        List<JsonObject> clist = new ArrayList<>();
        for (JsonObject t : store.table("featureTags")) {
            clist.add(Json.pick(t, "id", "title"));
        }
        List<JsonObject> ctfList = new ArrayList<>();
        for (JsonObject f : store.list("orgFeatures", "orgId", Store.str(org, "id"))) {
            ctfList.add(Json.pick(f, "id", "featureTitle"));
        }
        return Json.obj("code", 0, "msg", "", "data",
                Json.obj("clist", Json.array(clist), "ctfList", Json.array(ctfList)));
    }

    static JsonElement saveFeature(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", -999, "msg", "请先登录");
        }
        String title = request.param("featureTitle", "").trim();
        if (title.isEmpty()) {
            return Json.obj("code", 1, "msg", "请输入办学特色");
        }
        store.insert("orgFeatures", Json.obj("orgId", Store.str(org, "id"), "featureTitle", title));
        return Json.obj("code", 0, "msg", "保存成功");
    }

    // ---- the school's own fields

    /** The org of the logged-in account, or null when nobody is logged in. */
    static JsonObject sessionOrg(Store store) {
        JsonObject account = HomeRoutes.sessionAccount(store);
        return account == null ? null : store.get("orgs", Store.str(account, "orgId"));
    }

    /**
     * data: the logged-in school as stored (avatar, name, subject, address, phone, concept, ...), its
     * schoolTime (kept as a time, as the login carries it) as the date the app sent.
     */
    static JsonElement myDetail(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        JsonObject data = org.deepCopy();
        if (org.has("schoolTime")) {
            data.addProperty("schoolTime", Instant.ofEpochMilli(org.get("schoolTime").getAsLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate().format(DAY));
        }
        return Json.obj("code", "0", "msg", "", "data", data);
    }

    /**
     * Sets one field of the school (key, value): name, phone, detail, introduction, teachingConcept, ...;
     * schoolTime (a date, 2015-9-1) as the time the login's org[].schoolTime holds.
     */
    static JsonElement updateOrg(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        String key = request.param("key", "");
        String value = request.param("value", "").trim();
        if (key.isEmpty() || key.equals("id") || value.isEmpty()) {
            return Json.obj("code", "1", "msg", "内容不能为空");
        }
        JsonObject fields = Json.obj(key, value);
        if (key.equals("schoolTime")) {
            try {
                fields = Json.obj(key, LocalDate.parse(value, DAY).atStartOfDay(ZoneId.systemDefault())
                        .toInstant().toEpochMilli());
            } catch (DateTimeParseException e) {
                return Json.obj("code", "1", "msg", "日期错误");
            }
        }
        store.update("orgs", Store.str(org, "id"), fields);
        return Json.obj("code", "0", "msg", "修改成功");
    }

    // ---- address (the regions are CourseRoutes')

    static String regionName(Store store, String id) {
        return Store.str(store.get("regions", id), "name");
    }

    /** Sets the school's (orgId, else the logged-in one's) province, city, district and street. */
    static JsonElement updateAddress(Request request, Store store) {
        String orgId = request.param("orgId", "");
        JsonObject org = orgId.isEmpty() ? sessionOrg(store) : store.get("orgs", orgId);
        if (org == null) {
            return Json.obj("code", -999, "msg", "请先登录");
        }
        String province = request.param("province", "");
        String city = request.param("city", "");
        String district = request.param("district", "");
        String address = request.param("address", "").trim();
        if (regionName(store, province) == null || regionName(store, city) == null
                || regionName(store, district) == null || address.isEmpty()) {
            return Json.obj("code", 1, "msg", "地址不完整");
        }
        store.update("orgs", Store.str(org, "id"), Json.obj("province", province,
                "provinceStr", regionName(store, province), "city", city, "cityStr", regionName(store, city),
                "district", district, "districtStr", regionName(store, district), "address", address));
        return Json.obj("code", 0, "msg", "修改成功");
    }

    // ---- the school's style photos ("schoolStyles": orgId, photoURL), of the school orgId names or else
    // the logged-in one's

    static JsonObject styleOrg(Request request, Store store) {
        String orgId = request.param("orgId", "");
        return orgId.isEmpty() ? sessionOrg(store) : store.get("orgs", orgId);
    }

    static JsonElement styles(Request request, Store store) {
        JsonObject org = styleOrg(request, store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.list("schoolStyles", "orgId", Store.str(org, "id"))) {
            list.add(Json.pick(p, "id", "photoURL"));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.array(list));
    }

    static JsonElement addStyle(Request request, Store store) {
        JsonObject org = styleOrg(request, store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        Request.FilePart image = request.file("image");
        if (image == null || image.bytes.length == 0) {
            return Json.obj("code", "1", "msg", "请上传图片");
        }
        store.insert("schoolStyles", Json.obj("orgId", Store.str(org, "id"),
                "photoURL", store.putFile(image.fileName, image.bytes)));
        return Json.obj("code", "0", "msg", "上传成功");
    }

    /** Deletes the school's photos whose ids idJSON names (one id, or several separated by commas). */
    static JsonElement deleteStyle(Request request, Store store) {
        JsonObject org = styleOrg(request, store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        int deleted = 0;
        for (String id : request.param("idJSON", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            JsonObject photo = store.get("schoolStyles", id);
            if (photo != null && Store.str(org, "id").equals(Store.str(photo, "orgId"))) {
                deleted += store.delete("schoolStyles", id) ? 1 : 0;
            }
        }
        return deleted == 0 ? Json.obj("code", "1", "msg", "照片不存在") : Json.obj("code", "0", "msg", "删除成功");
    }

    /** Keeps every picture of the request as a photo of the classroom ("keTangPhotos"), with its lesson (keCiId). */
    static JsonElement addLessonPhotos(Request request, Store store) {
        if (store.get("keTangs", request.param("keTangId")) == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        if (request.files().isEmpty()) {
            return Json.obj("code", "0", "message", "请选择图片");
        }
        for (Request.FilePart f : request.files()) {
            store.insert("keTangPhotos", Json.obj("keTangId", request.param("keTangId"),
                    "keCiId", request.param("keCiId", ""), "url", store.putFile(f.fileName, f.bytes)));
        }
        return Json.obj("code", "1", "message", "上传成功");
    }

    // ---- the classroom's settings: HomeRoutes' answer and its teaching and service features
    // (keTangJiaoXueTeSe, keTangFuWuTeSe: tags separated by commas, empty text when it has none)

    static JsonElement keTangSettings(Request request, Store store) {
        JsonObject answer = (JsonObject) HomeRoutes.keTang(request, store);
        JsonObject keTang = store.get("keTangs", request.param("keTangId"));
        if (keTang != null) {
            answer.addProperty("keTangJiaoXueTeSe", Objects.toString(Store.str(keTang, "keTangJiaoXueTeSe"), ""));
            answer.addProperty("keTangFuWuTeSe", Objects.toString(Store.str(keTang, "keTangFuWuTeSe"), ""));
        }
        return answer;
    }

    /** Sets the classroom's teaching (leiXing 3) or service (leiXing 4) features. */
    static JsonElement saveKeTangTags(Request request, Store store) {
        String field = "3".equals(request.param("leiXing")) ? "keTangJiaoXueTeSe"
                : "4".equals(request.param("leiXing")) ? "keTangFuWuTeSe" : null;
        if (field == null) {
            return Json.obj("code", "0", "message", "未知的修改类型");
        }
        if (store.update("keTangs", request.param("keTangId"), Json.obj(field, request.param(field, ""))) == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        return Json.obj("code", "1", "message", "修改成功");
    }

    // ---- teaching times: for each part of the day (morn, noon, night) seven states, Monday to
    // Sunday, "1" teaching; kept on the school's row as classTimeMorn, classTimeNoon, classTimeNight

    private static final String[] DAY_PARTS = {"morn", "noon", "night"};

    static String classTimeField(String part) {
        return "classTime" + Character.toUpperCase(part.charAt(0)) + part.substring(1);
    }

    static JsonElement classTime(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        JsonObject classtime = new JsonObject();
        for (String part : DAY_PARTS) {
            JsonElement week = org.get(classTimeField(part));
            classtime.add(part, week != null ? week : new JsonParser().parse("[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"]"));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.obj("classtime", classtime));
    }

    static JsonElement saveClassTime(Request request, Store store) {
        JsonObject org = sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        JsonObject changes = new JsonObject();
        for (String part : DAY_PARTS) {
            String week = request.param(part, "");
            if (!week.matches("\\[[01](,[01]){6}\\]")) {
                return Json.obj("code", "1", "msg", "授课时段有误");
            }
            JsonArray states = new JsonArray();
            for (String state : week.substring(1, week.length() - 1).split(",")) {
                states.add(state);
            }
            changes.add(classTimeField(part), states);
        }
        store.update("orgs", Store.str(org, "id"), changes);
        return Json.obj("code", "0", "msg", "修改成功");
    }

    // ---- a teaching point's detail (the points are the "orgs", listed by StatisticsRoutes)

    static JsonElement point(Request request, Store store) {
        String oid = request.param("oid");
        JsonObject p = store.get("orgs", oid);
        if (p == null) {
            return Json.obj("code", 1, "msg", "教学点不存在");
        }
        JsonObject account = store.get("accounts", Store.str(p, "accountId"));
        JsonObject organization = Json.obj("avatar", Store.str(p, "avatar"), "isOpen", p.get("isOpen"),
                "createTime", Store.str(p, "createTime"), "account", Store.str(account, "phone"),
                "manager", Store.str(account, "name"), "province", Store.str(p, "provinceStr"),
                "city", Store.str(p, "cityStr"), "district", Store.str(p, "districtStr"), "address", Store.str(p, "address"));
        return Json.obj("code", 0, "msg", "", "data", Json.obj("organization", organization,
                "courseNum", store.list("courses", "orgId", oid).size(),
                "teacherNum", store.list("assistants", "orgId", oid).size(),
                "registrationNum", store.list("primeOrders", "orgId", oid).size()));
    }

    // ---- idle classrooms

    private static final String[] IDLE_FIELDS = {"jiaoShiShuLiang", "rongNaRenShu", "changDiFuWuFei",
            "gXianZhiShiJianQi", "gXianZhiShiJianZhi", "zXianZhiShiJianQi", "zXianZhiShiJianZhi"};

    static JsonElement idleRoom(Request request, Store store) {
        JsonObject row = store.find("idleRooms", "keTangId", request.param("keTangId"));
        if (row == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(Json.pick(row, IDLE_FIELDS));
        return Json.obj("code", "1", "message", "", "list", Json.array(list));
    }

    static JsonElement saveIdleRoom(Request request, Store store) {
        JsonObject row = store.find("idleRooms", "keTangId", request.param("keTangId"));
        if (row == null) {
            return Json.obj("code", "0", "message", "课堂不存在");
        }
        JsonObject changes;
        switch (request.param("leiXing", "")) {
            case "0":
                changes = number(request, "jiaoShiShuLiang");
                break;
            case "1":
                changes = number(request, "changDiFuWuFei");
                break;
            case "2":
                changes = times(request, "gXianZhiShiJianQi", "gXianZhiShiJianZhi");
                break;
            case "3":
                changes = times(request, "zXianZhiShiJianQi", "zXianZhiShiJianZhi");
                break;
            case "4":
                changes = number(request, "rongNaRenShu");
                break;
            default:
                return Json.obj("code", "0", "message", "未知的修改类型");
        }
        if (changes == null) {
            return Json.obj("code", "0", "message", "参数有误");
        }
        store.update("idleRooms", Store.str(row, "id"), changes);
        return Json.obj("code", "1", "message", "修改成功");
    }

    /** The field as a number of zero or more, or null when it is none. */
    private static JsonObject number(Request request, String field) {
        try {
            int n = Integer.parseInt(request.param(field, ""));
            return n < 0 ? null : Json.obj(field, n);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The two "HH:mm" fields, or null unless the end comes after the start. */
    private static JsonObject times(Request request, String startField, String endField) {
        String start = request.param(startField, "");
        String end = request.param(endField, "");
        if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || end.compareTo(start) <= 0) {
            return null;
        }
        return Json.obj(startField, start, endField, end);
    }
}
