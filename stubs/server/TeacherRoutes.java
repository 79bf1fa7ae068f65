package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the backend stand-in (see StandInServer) for teachers.
 * <ul>
 * <li>"teachers": the school's teachers (orgId empty: bound to no school), with subjectIds;</li>
 * <li>"teacherConcepts", "teacherFeatures", "teacherExperiences", "teacherPhotos": a teacher's
 * 理念, 特点, 经历 and 风采 photos, by tId (empty while the teacher is still being added; saving
 * the teacher with their ids links them);</li>
 * <li>"conceptCommon", "featureCommon": the common 理念 and 特点 offered to pick from;</li>
 * <li>"unbindRecords": each unbinding and its reason.</li>
 * <li>the classroom's (课堂) teachers are the "teachers" rows with a keTangId (xingMing, xueKe,
 * dianHua; tuiJian "1" for a recommended one).</li>
 * </ul>
 * The organization/* calls answer code "0" and data (a list of id, name, avatar); teacher2_1_0/*
 * answer code 0 and data objects; the teacher-page calls of the gateway answer code "1" and list.
 */
public final class TeacherRoutes {

    private TeacherRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("organization/myTeacher", TeacherRoutes::myTeacher);
        server.route("organization/notmyTeacher", TeacherRoutes::notMyTeacher);
        server.route("organization/askForBindTeacher", TeacherRoutes::askForBind);
        server.route("organization/unbindTeacher", TeacherRoutes::unbind);

        server.route("teacher2_1_0/teacherList", TeacherRoutes::teacherList);
        server.route("teacher2_1_0/saveTeacher", (req, store) -> saveTeacher(req, store, null));
        server.route("teacher2_1_0/updateTeacherCommon", (req, store) -> saveTeacher(req, store, req.param("id", "")));
        server.route("teacher2_1_0/deleteTeacher", TeacherRoutes::deleteTeacher);

        server.route("teacher2_1_0/searchTeacherExperience", TeacherRoutes::searchExperience);
        server.route("teacher2_1_0/saveTeacherExperience", (req, store) -> saveExperience(req, store, null));
        server.route("teacher2_1_0/updateTeacherExperience", (req, store) -> saveExperience(req, store, req.param("id", "")));
        server.route("teacher2_1_0/deleteTeacherExperienceCommon", (req, store) -> delete(req, store, EXPERIENCES));

        server.route("teacher2_1_0/searchTeacherConcept", (req, store) -> searchTags(req, store, CONCEPT));
        server.route("teacher2_1_0/searchTeaConceptByIds", (req, store) -> tagsByIds(req, store, CONCEPT));
        server.route("teacher2_1_0/saveTeacherConcept", (req, store) -> saveTag(req, store, CONCEPT));
        server.route("teacher2_1_0/deleteTeacherConcept", (req, store) -> delete(req, store, CONCEPT.table));
        server.route("teacher2_1_0/searchTeacherFeature", (req, store) -> searchTags(req, store, FEATURE));
        server.route("teacher2_1_0/searchTeaFeatureByIds", (req, store) -> tagsByIds(req, store, FEATURE));
        server.route("teacher2_1_0/saveTeacherFeature", (req, store) -> saveTag(req, store, FEATURE));
        server.route("teacher2_1_0/deleteTeacherFeature", (req, store) -> delete(req, store, FEATURE.table));

        server.route("teacher2_1_0/searchTeacherPhotoCommon", TeacherRoutes::searchPhotos);
        server.route("teacher2_1_0/searchTeaPhotoByIds", TeacherRoutes::photosByIds);
        server.route("teacher2_1_0/saveTeacherPhotoCommon", TeacherRoutes::savePhoto);
        server.route("teacher2_1_0/deleteTeacherPhotoCommon", TeacherRoutes::deletePhotos);

        server.route("huoQuLaoShiZhuYeGeRenXingxiNew", TeacherRoutes::pageInfo);
        server.route("huoQuLaoShiZhuYeKeChengXingXiNew", TeacherRoutes::pageCourses);
        server.route("huoQuLaoShiZhuYeJingLiXingXi", TeacherRoutes::pageExperience);

        // The classroom's teachers (the rows with a keTangId): this list replaces HomeRoutes' first
        // form of it (registered earlier under the same key) and adds whether each is recommended.
        server.route("keTangDuanKeTangLaoShiLieBiao", TeacherRoutes::keTangTeachers);
        server.route("keTangSheZhiTuiJianLaoShi", TeacherRoutes::setTuiJian);
    }

    static final String TEACHERS = "teachers";
    static final String EXPERIENCES = "teacherExperiences";
    static final String PHOTOS = "teacherPhotos";

    /** A kind of tag a teacher has: 理念 or 特点. */
    static final class Tag {
        final String table, common, title, one, commonList, ownList;

        Tag(String table, String common, String title, String one, String commonList, String ownList) {
            this.table = table;
            this.common = common;
            this.title = title;
            this.one = one;
            this.commonList = commonList;
            this.ownList = ownList;
        }
    }

    static final Tag CONCEPT = new Tag("teacherConcepts", "conceptCommon", "conceptTitle", "teacherConcept", "tcfList", "tcList");
    static final Tag FEATURE = new Tag("teacherFeatures", "featureCommon", "featureTitle", "teacherFeature", "tffList", "tfList");

    // ---- organization/*: the school's teachers, binding ----

    /** The school of the request: its orgID, else the logged-in account's. */
    static String org(Request request, Store store) {
        String org = request.param("orgID", "");
        return org.isEmpty() ? CourseRoutes.orgId(store) : org;
    }

    static boolean matches(JsonObject teacher, String condition) {
        return condition == null || condition.isEmpty() || condition.equals(Store.str(teacher, "phone"))
                || Store.str(teacher, "name").contains(condition);
    }

    static JsonArray brief(List<JsonObject> teachers) {
        JsonArray list = new JsonArray();
        for (JsonObject t : teachers) {
            list.add(Json.pick(t, "id", "name", "avatar"));
        }
        return list;
    }

    /** The school's teachers (condition: a phone or part of a name). */
    static JsonElement myTeacher(Request request, Store store) {
        String org = org(request, store);
        String condition = request.param("condition");
        return Json.obj("code", "0", "msg", "", "data", brief(store.list(TEACHERS,
                t -> org.equals(Store.str(t, "orgId")) && matches(t, condition))));
    }

    /** Teachers bound to no school (condition as above). */
    static JsonElement notMyTeacher(Request request, Store store) {
        String condition = request.param("condition");
        return Json.obj("code", "0", "msg", "", "data", brief(store.list(TEACHERS,
                t -> "".equals(Store.str(t, "orgId")) && matches(t, condition))));
    }

    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : (commaList == null ? "" : commaList).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Binds the unbound teachers of teacherJSON ("12,34") to the school. */
    static JsonElement askForBind(Request request, Store store) {
        List<String> ids = ids(request.param("teacherJSON"));
        if (ids.isEmpty()) {
            return Json.obj("code", "1", "msg", "请选择老师");
        }
        for (String id : ids) {
            JsonObject t = store.get(TEACHERS, id);
            if (t == null || !"".equals(Store.str(t, "orgId"))) {
                return Json.obj("code", "1", "msg", "该教师已被其他机构绑定或没有该老师");
            }
        }
        String org = org(request, store);
        for (String id : ids) {
            store.update(TEACHERS, id, Json.obj("orgId", org));
        }
        return Json.obj("code", "0", "msg", "绑定成功");
    }

    /** Unbinds teacherID from the school (orgID, or the teacher's own when empty) and keeps the reason. */
    static JsonElement unbind(Request request, Store store) {
        JsonObject t = store.get(TEACHERS, request.param("teacherID", ""));
        String org = request.param("orgID", "");
        if (t == null || "".equals(Store.str(t, "orgId")) || (!org.isEmpty() && !org.equals(Store.str(t, "orgId")))) {
            return Json.obj("code", "1", "msg", "该老师未与本机构绑定");
        }
        store.insert("unbindRecords", Json.obj("teacherId", Store.str(t, "id"), "orgId", Store.str(t, "orgId"),
                "reason", request.param("reason", "")));
        store.update(TEACHERS, Store.str(t, "id"), Json.obj("orgId", ""));
        return Json.obj("code", "0", "msg", "解绑成功");
    }

    // ---- teacher2_1_0: teachers and their parts ----

    static String titles(Store store, String table, String field, String tId) {
        List<String> titles = new ArrayList<>();
        for (JsonObject row : store.list(table, "tId", tId)) {
            titles.add(Store.str(row, field));
        }
        return String.join(",", titles);
    }

    static String subjectNames(Store store, String subjectIds) {
        List<String> names = new ArrayList<>();
        for (String id : ids(subjectIds)) {
            JsonObject subject = store.get("subjects", id);
            names.add(subject == null ? id : Store.str(subject, "name"));
        }
        return String.join(",", names);
    }

    /** A teacher as TeacherListBean reads it. */
    static JsonObject full(Store store, JsonObject t) {
        String id = Store.str(t, "id");
        JsonObject o = Json.pick(t, "id", "name", "avatar", "education");
        o.addProperty("teaching_year", Store.str(t, "teachingYear"));
        o.addProperty("subject_id", Store.str(t, "subjectIds"));
        o.addProperty("subject", subjectNames(store, Store.str(t, "subjectIds")));
        o.addProperty("teaching_character", titles(store, FEATURE.table, FEATURE.title, id));
        o.addProperty("teaching_concept", titles(store, CONCEPT.table, CONCEPT.title, id));
        o.addProperty("experience", titles(store, EXPERIENCES, "experience", id));
        return o;
    }

    /** The school's teachers, a page of pageSize (default 10) from pageNo (from 1). */
    static JsonElement teacherList(Request request, Store store) {
        String org = org(request, store);
        List<JsonObject> all = store.list(TEACHERS, "orgId", org);
        int size = Integer.parseInt(request.param("pageSize", "10"));
        int from = (Integer.parseInt(request.param("pageNo", "1")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
            list.add(full(store, all.get(i)));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("teacherList", list, "total", all.size()));
    }

    /** Links the rows of a comma list of ids to the teacher. */
    static void link(Store store, String table, String idList, String tId) {
        for (String id : ids(idList)) {
            store.update(table, id, Json.obj("tId", tId));
        }
    }

    /**
     * Adds a teacher to the school (id null) or updates teacher id: name, avatar, education,
     * teachingYear (its digits), subjectIds; and links the experiences, concepts, features and
     * photos whose ids it names. An empty list changes nothing on an update.
     */
    static JsonElement saveTeacher(Request request, Store store, String id) {
        String name = request.param("name", "");
        if (name.isEmpty()) {
            return Json.obj("code", 1, "msg", "请输入教师姓名");
        }
        if (id != null && store.get(TEACHERS, id) == null) {
            return Json.obj("code", 1, "msg", "没有该老师");
        }
        JsonObject fields = Json.obj("name", name, "avatar", request.param("avatar", ""),
                "education", request.param("education", ""),
                "teachingYear", request.param("teachingYear", "").replaceAll("[^0-9]", ""));
        if (id == null || !request.param("subjectIds", "").isEmpty()) {
            fields.addProperty("subjectIds", request.param("subjectIds", ""));
        }
        JsonObject teacher;
        if (id == null) {
            fields.addProperty("orgId", org(request, store));
            fields.addProperty("phone", "");
            teacher = store.insert(TEACHERS, fields);
        } else {
            teacher = store.update(TEACHERS, id, fields);
        }
        String tId = Store.str(teacher, "id");
        link(store, EXPERIENCES, request.param("experienceJson"), tId);
        link(store, CONCEPT.table, request.param("conceptJson"), tId);
        link(store, FEATURE.table, request.param("featureJson"), tId);
        link(store, PHOTOS, request.param("addPhotoJson"), tId);
        return Json.obj("code", 0, "msg", id == null ? "添加成功" : "修改成功", "data", Json.obj("id", tId));
    }

    /** Deletes the teacher with their experiences, concepts, features and photos. */
    static JsonElement deleteTeacher(Request request, Store store) {
        String id = request.param("id", "");
        if (!store.delete(TEACHERS, id)) {
            return Json.obj("code", 1, "msg", "没有该老师");
        }
        for (String table : new String[] {EXPERIENCES, CONCEPT.table, FEATURE.table, PHOTOS}) {
            store.table(table).removeAll(store.list(table, "tId", id));
        }
        return Json.obj("code", 0, "msg", "删除成功");
    }

    static JsonElement delete(Request request, Store store, String table) {
        if (!store.delete(table, request.param("id", ""))) {
            return Json.obj("code", 1, "msg", "没有该条记录");
        }
        return Json.obj("code", 0, "msg", "删除成功");
    }

    static JsonObject experience(JsonObject row) {
        return Json.pick(row, "id", "experience", "startTime", "endTime");
    }

    static JsonElement searchExperience(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.list(EXPERIENCES, "tId", request.param("tId", ""))) {
            list.add(experience(row));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("tecList", list));
    }

    /** Adds an experience of tId (id null) or updates experience id: experience, beginTime, endTime. */
    static JsonElement saveExperience(Request request, Store store, String id) {
        String text = request.param("experience", "");
        String begin = request.param("beginTime", "");
        String end = request.param("endTime", "");
        if (text.isEmpty()) {
            return Json.obj("code", 1, "msg", "请填写教学经历");
        }
        if (begin.isEmpty() || end.isEmpty()) {
            return Json.obj("code", 1, "msg", "请选择时间");
        }
        JsonObject fields = Json.obj("experience", text, "startTime", begin, "endTime", end);
        JsonObject row;
        if (id == null) {
            fields.addProperty("tId", request.param("tId", ""));
            row = store.insert(EXPERIENCES, fields);
        } else {
            row = store.update(EXPERIENCES, id, fields);
            if (row == null) {
                return Json.obj("code", 1, "msg", "没有该条记录");
            }
        }
        return Json.obj("code", 0, "msg", "保存成功", "data", Json.obj("teachingExperienceCommon", experience(row)));
    }

    static JsonArray rows(List<JsonObject> rows, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Json.pick(row, fields));
        }
        return list;
    }

    /** The common tags and those of tId (none for an empty tId). */
    static JsonElement searchTags(Request request, Store store, Tag tag) {
        String tId = request.param("tId", "");
        JsonArray own = tId.isEmpty() ? new JsonArray() : rows(store.list(tag.table, "tId", tId), "id", tag.title);
        return Json.obj("code", 0, "msg", "", "data",
                Json.obj(tag.commonList, rows(store.table(tag.common), "id", "title"), tag.ownList, own));
    }

    /** The common tags and the tags of the ids ("3,17"). */
    static JsonElement tagsByIds(Request request, Store store, Tag tag) {
        List<String> ids = ids(request.param("ids"));
        return Json.obj("code", 0, "msg", "", "data", Json.obj(
                "tpcList", rows(store.list(tag.table, r -> ids.contains(Store.str(r, "id"))), "id", tag.title),
                tag.commonList, rows(store.table(tag.common), "id", "title")));
    }

    static JsonElement saveTag(Request request, Store store, Tag tag) {
        String title = request.param(tag.title, "");
        if (title.isEmpty()) {
            return Json.obj("code", 1, "msg", tag == CONCEPT ? "请输入教学理念" : "请输入教学特点");
        }
        JsonObject row = store.insert(tag.table, Json.obj("tId", request.param("tId", ""), tag.title, title));
        return Json.obj("code", 0, "msg", "保存成功", "data", Json.obj(tag.one, Json.pick(row, "id", tag.title)));
    }

    static JsonObject photo(JsonObject row) {
        JsonObject o = Json.pick(row, "id", "photoUrl", "createTime");
        o.addProperty("teacherCommonId", Store.str(row, "tId"));
        return o;
    }

    static JsonElement photoList(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(photo(row));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.obj("tpcList", list));
    }

    static JsonElement searchPhotos(Request request, Store store) {
        return photoList(store.list(PHOTOS, "tId", request.param("tId", "")));
    }

    static JsonElement photosByIds(Request request, Store store) {
        List<String> ids = ids(request.param("ids"));
        return photoList(store.list(PHOTOS, r -> ids.contains(Store.str(r, "id"))));
    }

    /** Keeps an uploaded picture (image: its key from public/uploadPic) as a photo of tId. */
    static JsonElement savePhoto(Request request, Store store) {
        String image = request.param("image", "");
        if (store.file(image) == null) {
            return Json.obj("code", "1", "msg", "图片不存在");
        }
        String tId = request.param("tId", "");
        if (!tId.isEmpty() && store.list(PHOTOS, "tId", tId).size() >= 12) {
            return Json.obj("code", "1", "msg", "最多只能显示12张照片");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonObject row = store.insert(PHOTOS, Json.obj("tId", tId, "photoUrl", image, "createTime", now));
        return Json.obj("code", "0", "msg", "上传成功", "data", Json.obj("teacherPhotoCommon", photo(row)));
    }

    /** Deletes the photos of deletePhotoJson ("4,9"). */
    static JsonElement deletePhotos(Request request, Store store) {
        List<String> ids = ids(request.param("deletePhotoJson"));
        if (ids.isEmpty()) {
            return Json.obj("code", "1", "msg", "请先选择图片");
        }
        for (String id : ids) {
            store.delete(PHOTOS, id);
        }
        return Json.obj("code", "0", "msg", "删除成功");
    }

    // ---- the teacher's page (gateway): code "1", list ----

    static JsonElement page(JsonArray list) {
        return Json.obj("code", "1", "message", "", "list", list);
    }

    static JsonElement pageInfo(Request request, Store store) {
        JsonObject t = store.get(TEACHERS, request.param("laoShiId", ""));
        if (t == null) {
            return Json.obj("code", "0", "message", "没有该老师");
        }
        JsonObject full = full(store, t);
        JsonArray list = new JsonArray();
        list.add(Json.obj("laoShiId", Store.str(t, "id"), "xingMing", Store.str(t, "name"),
                "touXiang", Store.str(t, "avatar"), "jiaoLing", Store.str(t, "teachingYear"),
                "xueLi", Store.str(t, "education"), "keMu", Store.str(full, "subject"),
                "jiaoXueTeDian", Store.str(full, "teaching_character"),
                "jiaoXueLiNian", Store.str(full, "teaching_concept")));
        return page(list);
    }

    /** The courses whose teacherId (one id or a comma list) names the teacher. */
    static JsonElement pageCourses(Request request, Store store) {
        String id = request.param("laoShiId", "");
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("courses", r -> ids(Store.str(r, "teacherId")).contains(id))) {
            list.add(Json.obj("keChengId", Store.str(c, "id"), "keChengMingCheng", Store.str(c, "name")));
        }
        return page(list);
    }

    static JsonElement pageExperience(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.list(EXPERIENCES, "tId", request.param("laoShiId", ""))) {
            list.add(Json.obj("kaiShiShiJian", Store.str(row, "startTime"), "jieShuShiJian", Store.str(row, "endTime"),
                    "jingLi", Store.str(row, "experience")));
        }
        return page(list);
    }

    // ---- the classroom's teachers (gateway): code "1", list ----

    static JsonElement keTangTeachers(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject t : store.list(TEACHERS, "keTangId", request.param("keTangId"))) {
            JsonObject row = Json.pick(t, "id", "xingMing", "xueKe", "dianHua");
            row.addProperty("tuiJian", "1".equals(Store.str(t, "tuiJian")) ? "1" : "0");
            list.add(row);
        }
        return page(list);
    }

    /** Recommends (tuiJian "1") the classroom's teacher laoShiId, or stops recommending them ("0"). */
    static JsonElement setTuiJian(Request request, Store store) {
        JsonObject t = store.get(TEACHERS, request.param("laoShiId", ""));
        String keTangId = request.param("keTangId", "");
        if (t == null || keTangId.isEmpty() || !keTangId.equals(Store.str(t, "keTangId"))) {
            return Json.obj("code", "0", "message", "该老师不属于本课堂");
        }
        boolean on = "1".equals(request.param("tuiJian"));
        store.update(TEACHERS, Store.str(t, "id"), Json.obj("tuiJian", on ? "1" : "0"));
        return Json.obj("code", "1", "message", on ? "已设为推荐老师" : "已取消推荐");
    }
}
