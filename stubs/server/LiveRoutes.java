package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of the backend stand-in (see StandInServer) for live cameras, lessons, attendance and
 * safety. Tables: "keCi" (a lesson on a day: the weekly lesson of HomeRoutes' "lessons" table, its
 * class and date, id = keCiId, erpDaKeBiaoKeCiUuid), "banJi" (the class of a weekly lesson and its
 * students), "keCiXueSheng" (a student's place in a lesson, id = the student's keCiId, with
 * keCiZhuangTai / keCiZhuangTaiStr), "students" and "parents", "jieSong" (pick-ups),
 * "safeRecords", "xueKe" / "xueDuan" (lookups) and "timeScenes" (a lesson's scene posts).
 */
public final class LiveRoutes {

    static final int PENDING = 0;
    static final int ABSENT = 3;
    static final int PRESENT = 4;
    static final int LATE = 7;
    /** The image host that the app's own URLs name (HttpUtil.ImageUrl). */
    static final String IMAGES = "http://images.edu-platform.example/";
    static final String[] PICKUP_TYPES = {"", "扫一扫", "碰一碰", "指纹打卡", "课堂点名"};

    private LiveRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("huoQuKeTangKeCiXiangQing", LiveRoutes::lessonDetail);
        server.route("keTangQueRenKeBiaoChuQin", LiveRoutes::signIn);
        server.route("xueDuanNianJiXueKeList", LiveRoutes::lookups);
        server.route("public2_1_0/sweepPageV2", LiveRoutes::parentSweep);
        server.route("public2_1_0/studentSweep2", LiveRoutes::studentSweep);
        server.route("public2_1_0/sweep2", LiveRoutes::confirmPickUp);
        server.route("public2_1_0/studentSafeRecord2", LiveRoutes::safeRecord);
        server.route("zhibo/toH5", LiveRoutes::livePage);
        server.route("class/v1/timescene/list", LiveRoutes::scenes);
        server.route("class/v1/timescene/abrogate", LiveRoutes::deleteScene);
    }

    /**
     * The lesson of erpDuuId, else of keCiId (a lesson's id or a student's keCiId), or null. An
     * erpDuuId "lessonId@yyyy-MM-dd" (see addLessonRef) names the weekly lesson on that day: its
     * lesson is made, with the class's students waiting, when it has none yet.
     */
    static JsonObject lesson(Store store, String erpDuuId, String keCiId) {
        JsonObject lesson = erpDuuId == null ? null : store.find("keCi", "erpDaKeBiaoKeCiUuid", erpDuuId);
        if (lesson == null && keCiId != null) {
            lesson = store.get("keCi", keCiId);
            JsonObject place = store.get("keCiXueSheng", keCiId);
            if (lesson == null && place != null) {
                lesson = store.get("keCi", Store.str(place, "keCiId"));
            }
        }
        Matcher ref = Pattern.compile("(\\w+)@(\\d{4}-\\d{2}-\\d{2})").matcher(erpDuuId == null ? "" : erpDuuId);
        if (lesson == null && ref.matches() && store.get("lessons", ref.group(1)) != null) {
            JsonObject banJi = store.find("banJi", "lessonId", ref.group(1));
            lesson = store.insert("keCi", Json.obj("lessonId", ref.group(1), "banJiId", Store.str(banJi, "id"),
                    "erpDaKeBiaoKeCiUuid", erpDuuId, "nianYueRi", ref.group(2), "qianDaoZhuangTai", "0"));
            for (JsonElement studentId : banJi == null ? new JsonArray() : banJi.getAsJsonArray("studentIds")) {
                store.insert("keCiXueSheng", Json.obj("keCiId", Store.str(lesson, "id"), "studentId", studentId.getAsString(),
                        "keCiZhuangTai", PENDING, "keCiZhuangTaiStr", "待确认"));
            }
        }
        return lesson;
    }

    /** The day's lesson of a weekly lesson for the day timetable: its keCiId and erpDuuId. */
    public static void addLessonRef(Store store, JsonObject row, JsonObject weekly, LocalDate day) {
        String ref = Store.str(weekly, "id") + "@" + day;
        JsonObject lesson = null;
        for (JsonObject l : store.list("keCi", "lessonId", Store.str(weekly, "id"))) {
            if (day.toString().equals(Store.str(l, "nianYueRi"))) {
                lesson = l;
            }
        }
        row.addProperty("keCiId", lesson == null ? "" : Store.str(lesson, "id"));
        row.addProperty("erpDuuId", lesson == null ? ref : Store.str(lesson, "erpDaKeBiaoKeCiUuid"));
    }

    /** The lesson as the app reads it (TuoguankeciDetailBean.ListBean): the day, its weekly lesson and class. */
    static JsonObject entry(Store store, JsonObject lesson) {
        JsonObject weekly = store.get("lessons", Store.str(lesson, "lessonId"));
        JsonObject banJi = store.get("banJi", Store.str(lesson, "banJiId"));
        JsonObject keTang = store.get("keTangs", Store.str(weekly, "keTangId"));
        String start = Store.str(weekly, "kaiShiShiJian");
        String end = Store.str(weekly, "jieShuShiJian");
        JsonObject entry = banJi == null ? new JsonObject() : Json.pick(banJi, "banJiMingCheng", "keShiDanJia", "diDian",
                "shouKeLeiXingStr", "yeWuLeiXing", "xueDuan", "nianJi", "xueKe");
        for (String f : new String[]{"nianYueRi", "erpDaKeBiaoKeCiUuid", "newKeCiId", "newErpDaKeBiaoKeCiUuid"}) {
            if (lesson.has(f)) {
                entry.add(f, lesson.get(f));
            }
        }
        entry.addProperty("keCiId", Store.str(lesson, "id"));
        entry.addProperty("erpBanJiId", Store.str(lesson, "banJiId"));
        entry.addProperty("keTangId", Store.str(weekly, "keTangId"));
        entry.addProperty("jiGouId", Store.str(keTang, "orgId"));
        entry.addProperty("jiaoShiMingChengStr", Store.str(weekly, "jiaoShiMingCheng"));
        entry.addProperty("startTime", start);
        entry.addProperty("endTime", end);
        entry.addProperty("shiJian", start + "-" + end);
        entry.addProperty("shiJianChangDu", Duration.between(LocalTime.parse(start), LocalTime.parse(end)).toMinutes() / 60.0);
        entry.addProperty("xingQiJi", LocalDate.parse(Store.str(lesson, "nianYueRi")).getDayOfWeek().getValue() % 7);
        return entry;
    }

    /** code "1": the lesson in list, its sign-in state and its students with their parents. */
    static JsonElement lessonDetail(Request request, Store store) {
        JsonObject lesson = lesson(store, request.param("erpDuuId"), request.param("keCiId"));
        if (lesson == null) {
            return Json.obj("code", "0", "message", "课次不存在");
        }
        JsonArray students = new JsonArray();
        for (JsonObject place : store.list("keCiXueSheng", "keCiId", Store.str(lesson, "id"))) {
            JsonObject student = store.get("students", Store.str(place, "studentId"));
            JsonObject parent = store.get("parents", Store.str(student, "parentId"));
            students.add(Json.obj("keCiId", Store.str(place, "id"), "haiZiXingMing", Store.str(student, "stuName"),
                    "zhenShiXingMing", Store.str(parent, "parentName"), "touXiangUrl", IMAGES + Store.str(student, "stuImage"),
                    "keCiZhuangTai", place.get("keCiZhuangTai"), "keCiZhuangTaiStr", Store.str(place, "keCiZhuangTaiStr")));
        }
        JsonArray list = new JsonArray();
        list.add(entry(store, lesson));
        return Json.obj("code", "1", "message", "成功", "qianDaoZhuangTai", Store.str(lesson, "qianDaoZhuangTai"),
                "list", list, "jiaZhangList", students);
    }

    /**
     * keCiId: students' keCiIds, comma separated. type 1 signs them in: before the lesson is signed
     * they are present and the lesson's other waiting students absent, afterwards they are signed in
     * late. type 2 confirms the lesson as it stands: its waiting students are absent.
     */
    static JsonElement signIn(Request request, Store store) {
        String type = request.param("type", "");
        List<JsonObject> places = new ArrayList<>();
        for (String id : request.param("keCiId", "").split(",")) {
            JsonObject place = id.trim().isEmpty() ? null : store.get("keCiXueSheng", id.trim());
            if (place != null) {
                places.add(place);
            }
        }
        if (places.isEmpty() || !(type.equals("1") || type.equals("2"))) {
            return Json.obj("code", 0, "message", "请选择学生");
        }
        JsonObject lesson = store.get("keCi", Store.str(places.get(0), "keCiId"));
        boolean signed = !"0".equals(Store.str(lesson, "qianDaoZhuangTai"));
        if (type.equals("1")) {
            for (JsonObject place : places) {
                setState(place, signed ? LATE : PRESENT);
            }
        }
        if (!signed) {
            for (JsonObject place : store.list("keCiXueSheng", "keCiId", Store.str(lesson, "id"))) {
                if (place.get("keCiZhuangTai").getAsInt() == PENDING) {
                    setState(place, ABSENT);
                }
            }
            lesson.addProperty("qianDaoZhuangTai", "1");
        }
        return Json.obj("code", 1, "message", "签到成功");
    }

    private static void setState(JsonObject place, int state) {
        place.addProperty("keCiZhuangTai", state);
        place.addProperty("keCiZhuangTaiStr", state == PRESENT ? "已出勤" : state == LATE ? "已补签" : "已旷课");
    }

    /** code 1: the subjects and the school stages with their grades. */
    static JsonElement lookups(Request request, Store store) {
        JsonArray xueKe = new JsonArray();
        for (JsonObject row : store.table("xueKe")) {
            xueKe.add(Json.pick(row, "code", "name"));
        }
        JsonArray xueDuan = new JsonArray();
        for (JsonObject row : store.table("xueDuan")) {
            xueDuan.add(Json.pick(row, "code", "name", "nianJiList"));
        }
        return Json.obj("code", 1, "xueKeList", xueKe, "xueDuanNianJiList", xueDuan);
    }

    /** The parent with the given children, each with their lessons (PengResultBean.DataEntity). */
    static JsonObject pickUpData(Store store, JsonObject parent, List<JsonObject> children) {
        JsonArray students = new JsonArray();
        for (JsonObject child : children) {
            JsonArray lessons = new JsonArray();
            for (JsonObject place : store.list("keCiXueSheng", "studentId", Store.str(child, "id"))) {
                lessons.add(Json.pick(entry(store, store.get("keCi", Store.str(place, "keCiId"))), "startTime", "endTime", "banJiMingCheng"));
            }
            students.add(Json.obj("studentId", Store.str(child, "id"), "stuName", Store.str(child, "stuName"),
                    "stuImage", Store.str(child, "stuImage"), "keCi", lessons));
        }
        return Json.obj("parentName", Store.str(parent, "parentName"), "parentImage", Store.str(parent, "parentImage"),
                "phone", Store.str(parent, "phone"), "relationship", Store.str(parent, "relationship"), "student", students);
    }

    /** Stores a pick-up of the student by the request's type and school. */
    static void pickUp(Store store, Request request, JsonObject student) {
        JsonObject place = store.find("keCiXueSheng", "studentId", Store.str(student, "id"));
        JsonObject lesson = place == null ? null : entry(store, store.get("keCi", Store.str(place, "keCiId")));
        store.insert("jieSong", Json.obj("orgId", request.param("orgId"), "studentId", Store.str(student, "id"),
                "parentId", Store.str(student, "parentId"), "type", Integer.parseInt(request.param("type", "0")),
                "operator", request.param("ruankuUserName"), "time", System.currentTimeMillis(),
                "name", Store.str(lesson, "banJiMingCheng")));
    }

    /** A parent's code scanned: the parent and the children at the school; one child is picked up at once. */
    static JsonElement parentSweep(Request request, Store store) {
        JsonObject parent = store.get("parents", request.param("parentId"));
        if (parent == null) {
            return Json.obj("code", 1, "msg", "家长不存在");
        }
        String orgId = request.param("orgId");
        List<JsonObject> children = store.list("students", s -> Store.str(parent, "id").equals(Store.str(s, "parentId"))
                && (orgId == null || orgId.equals(Store.str(s, "orgId"))));
        if (children.size() == 1) {
            pickUp(store, request, children.get(0));
        }
        JsonObject data = pickUpData(store, parent, children);
        if (request.param("relationship") != null) {
            data.addProperty("relationship", request.param("relationship"));
        }
        return Json.obj("code", 0, "msg", "接送成功", "data", data);
    }

    /** A student's code scanned: the student is picked up; the answer holds the parent and the student. */
    static JsonElement studentSweep(Request request, Store store) {
        JsonObject student = store.get("students", request.param("studentId"));
        if (student == null) {
            return Json.obj("code", 1, "msg", "学生不存在");
        }
        pickUp(store, request, student);
        return Json.obj("code", 0, "msg", "接送成功",
                "data", pickUpData(store, store.get("parents", Store.str(student, "parentId")), Arrays.asList(student)));
    }

    /** studentId: the chosen children, comma separated; each pick-up is stored. */
    static JsonElement confirmPickUp(Request request, Store store) {
        List<JsonObject> students = new ArrayList<>();
        for (String id : request.param("studentId", "").split(",")) {
            JsonObject student = id.trim().isEmpty() ? null : store.get("students", id.trim());
            if (student == null && !id.trim().isEmpty()) {
                return Json.obj("code", 1, "msg", "学生不存在");
            }
            if (student != null) {
                students.add(student);
            }
        }
        if (students.isEmpty()) {
            return Json.obj("code", 1, "msg", "请至少选择一个孩子");
        }
        for (JsonObject student : students) {
            pickUp(store, request, student);
        }
        return Json.obj("code", 0, "msg", "确认接送成功");
    }

    /** A safety record: the student, school, the day's lessons (keCi) and the day's pick-ups (jiLu). */
    static JsonElement safeRecord(Request request, Store store) {
        JsonObject record = store.get("safeRecords", request.param("id"));
        if (record == null) {
            return Json.obj("code", 1, "msg", "记录不存在");
        }
        JsonObject student = store.get("students", Store.str(record, "studentId"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.get("now").getAsLong()));
        JsonArray lessons = new JsonArray();
        for (JsonObject place : store.list("keCiXueSheng", "studentId", Store.str(student, "id"))) {
            JsonObject lesson = store.get("keCi", Store.str(place, "keCiId"));
            if (day.equals(Store.str(lesson, "nianYueRi"))) {
                lessons.add(Json.pick(entry(store, lesson), "startTime", "endTime", "banJiMingCheng"));
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject pickUp : store.list("jieSong", "studentId", Store.str(student, "id"))) {
            Date time = new Date(pickUp.get("time").getAsLong());
            if (day.equals(new SimpleDateFormat("yyyy-MM-dd").format(time))) {
                int type = pickUp.get("type").getAsInt();
                records.add(Json.obj("time", new SimpleDateFormat("HH:mm").format(time),
                        "type", type > 0 && type < PICKUP_TYPES.length ? PICKUP_TYPES[type] : "扫一扫",
                        "name", Store.str(pickUp, "name")));
            }
        }
        JsonObject parent = store.get("parents", Store.str(student, "parentId"));
        JsonObject org = store.get("orgs", Store.str(record, "orgId"));
        return Json.obj("code", 0, "msg", "成功", "data", Json.obj("stuName", Store.str(student, "stuName"),
                "orgName", Store.str(org, "name"), "parName", Store.str(parent, "parentName"),
                "now", record.get("now"), "keCi", lessons, "jiLu", records));
    }

    /** The live page of camera mucode (HomeRoutes' "cameras" table, by cameraCode): its name and picture. */
    static JsonElement livePage(Request request, Store store) {
        JsonObject camera = store.find("cameras", "cameraCode", request.param("mucode"));
        if (camera == null) {
            return Json.obj("code", 1, "msg", "摄像头不存在");
        }
        return Json.obj("code", 0, "msg", "成功", "data", Json.obj("cameraCode", Store.str(camera, "cameraCode"),
                "cameraName", Store.str(camera, "cameraName"), "picUrl", request.param("picUrl", Store.str(camera, "picUrl"))));
    }

    /** code "1": data.teachTimeScene, the scene posts of the lesson erpDaKeBiaoKeCiUuid or of the keCiIds (students' or lessons') given. */
    static JsonElement scenes(Request request, Store store) {
        String uuid = request.param("erpDaKeBiaoKeCiUuid");
        List<String> keCiIds = Arrays.asList(request.param("keCiId", "").split(","));
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        for (String id : keCiIds) {
            uuids.add(Store.str(store.get("keCi", id), "erpDaKeBiaoKeCiUuid"));
        }
        JsonArray posts = new JsonArray();
        for (JsonObject scene : store.list("timeScenes", s -> uuids.contains(Store.str(s, "erpDaKeCiId"))
                || keCiIds.contains(Store.str(s, "keCiId")))) {
            posts.add(scene.deepCopy());
        }
        return Json.obj("code", "1", "msg", "成功", "data", Json.obj("teachTimeScene", posts));
    }

    /** Removes the scene post id. */
    static JsonElement deleteScene(Request request, Store store) {
        if (!store.delete("timeScenes", request.param("id", ""))) {
            return Json.obj("code", "0", "msg", "分享不存在");
        }
        return Json.obj("code", "1", "msg", "删除成功");
    }
}
