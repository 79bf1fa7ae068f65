/*
 * Answers the app's course-management requests from the Store; register maps each path to a
 * handler. Most handlers find the logged-in school through ProfileRoutes.sessionOrg, filter and
 * page its orgCourses rows (newest first), and reply with ok (code "0", optional data) or refuse
 * (code "1" and a message). Grade codes become section and grade text (8 gives 初中 and 二, 10 gives
 * 高中 and 一), and subject, region and teacher ids become names by lookup. Adding a course fills any
 * missing required field with an empty string so that invalid rejects it, while an update checks
 * only the fields it sends. detailSubject registers a cancel route for each course it lists, so a
 * cancel path answers only after a list showing that course has been requested; deleting a school
 * subject also deletes that school's courses that list it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for course management: courses, subjects,
 * course detail and its comments, and the region lists of the address pickers. Tables: "orgCourses"
 * (subjects as comma-joined ids in "subjectJson", "section" the grade code 1-12, "state" 1 on sale /
 * 0 off sale, "province"/"city"/"district" region ids), "orgSubjects" (ids 1-9 are the public subjects
 * every school has, others carry their "orgId"), "courseComments" (objectType, objectId), "regions"
 * (parentId; provinces have none). A course's teacher names are read from "teachers" by its
 * "teacherId"s, else from its own "teacherNames". The newer course API's "courses" and standard
 * "subjects" (PrimeCourseRoutes) are other tables.
 */
public final class CourseRoutes {

    static final String NO_COURSE = "课程不存在";
    private static final String[] SECTIONS = {"小学", "初中", "高中"};
    private static final String[] GRADES = {"一", "二", "三", "四", "五", "六"};

    private CourseRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("course/courseList", CourseRoutes::courseList);
        server.route("course/mydetail", CourseRoutes::myDetail);
        server.route("course/detail", CourseRoutes::detail);
        server.route("course/orgaddCourse", CourseRoutes::addCourse);
        server.route("course/updateCourse", CourseRoutes::updateCourse);
        server.route("course/noSaleCourse", CourseRoutes::noSaleCourse);
        server.route("course/deleteCourse", CourseRoutes::deleteCourse);
        server.route("course/detailSubject", (request, store) -> detailSubject(request, store, server));
        server.route("organization/mySubject", CourseRoutes::mySubject);
        server.route("organization/addSubject", CourseRoutes::addSubject);
        server.route("organization/deleteSubject", CourseRoutes::deleteSubject);
        server.route("public/commentList", CourseRoutes::commentList);
        server.route("public/provinceList", (request, store) -> regions(store, null));
        server.route("public/cityList", (request, store) -> regions(store, request.param("provinceID", "")));
        server.route("public/areaList", (request, store) -> regions(store, request.param("cityID", "")));
    }

    /** The school: the logged-in account's. */
    static String orgId(Store store) {
        return Store.str(ProfileRoutes.sessionOrg(store), "id");
    }

    static List<String> subjectIds(JsonObject course) {
        String ids = Store.str(course, "subjectJson");
        return ids == null || ids.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(ids.split(","));
    }

    static boolean isPublicSubject(JsonObject subject) {
        return !subject.has("orgId");
    }

    static String subjectNames(Store store, JsonObject course) {
        List<String> names = new ArrayList<>();
        for (String id : subjectIds(course)) {
            JsonObject subject = store.get("orgSubjects", id);
            if (subject != null) {
                names.add(Store.str(subject, "name"));
            }
        }
        return String.join(",", names);
    }

    /** Grade code 1-12 as section name and grade number: 8 is 初中 and 二. */
    static String[] sectionAndGrade(String code) {
        try {
            int n = Integer.parseInt(code);
            if (n >= 1 && n <= 12) {
                int s = n <= 6 ? 0 : n <= 9 ? 1 : 2;
                int g = s == 0 ? n : s == 1 ? n - 6 : n - 9;
                return new String[] {SECTIONS[s], GRADES[g - 1]};
            }
        } catch (NumberFormatException e) {
            // no grade
        }
        return new String[] {"", ""};
    }

    static String regionName(Store store, String id) {
        JsonObject region = id == null ? null : store.get("regions", id);
        return region == null ? "" : Store.str(region, "name");
    }

    static List<JsonObject> page(List<JsonObject> rows, Request request) {
        int pageNo = Math.max(1, Integer.parseInt(request.param("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize", "10")));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** The school's courses, newest first. */
    static List<JsonObject> courses(Store store) {
        List<JsonObject> rows = store.list("orgCourses", "orgId", orgId(store));
        Collections.reverse(rows);
        return rows;
    }

    static JsonObject ok(String msg, Object data) {
        return data == null ? Json.obj("code", "0", "msg", msg) : Json.obj("code", "0", "msg", msg, "data", data);
    }

    static JsonObject refuse(String msg) {
        return Json.obj("code", "1", "msg", msg);
    }

    /**
     * A page of courses; condition -1 all, 1 on sale, 0 off sale; subject -1 all, 0 the school's
     * own subjects, else that subject.
     */
    static JsonElement courseList(Request request, Store store) {
        String condition = request.param("condition", "-1");
        String subject = request.param("subject", "-1");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : courses(store)) {
            if (!condition.equals("-1") && !condition.equals(Store.str(c, "state"))) {
                continue;
            }
            if (subject.equals("0")) {
                boolean own = false;
                for (String id : subjectIds(c)) {
                    JsonObject s = store.get("orgSubjects", id);
                    own |= s != null && !isPublicSubject(s);
                }
                if (!own) {
                    continue;
                }
            } else if (!subject.equals("-1") && !subjectIds(c).contains(subject)) {
                continue;
            }
            found.add(c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(found, request)) {
            JsonObject row = Json.pick(c, "id", "name", "state", "startTime", "endTime", "price", "coverUrl",
                    "nums", "createtime");
            String[] sg = sectionAndGrade(Store.str(c, "section"));
            String grade = sg[0].isEmpty() ? "" : sg[0].equals("高中") ? sg[0] + "高" + sg[1] : sg[0] + sg[1] + "年级";
            row.addProperty("secsubNames", (grade + " " + subjectNames(store, c)).trim());
            rows.add(row);
        }
        return ok("", Json.array(rows));
    }

    /** The course as the edit form reads it. */
    static JsonElement myDetail(Request request, Store store) {
        JsonObject c = store.get("orgCourses", request.param("id"));
        if (c == null) {
            return refuse(NO_COURSE);
        }
        JsonObject data = Json.pick(c, "id", "name", "coverUrl", "top", "recommend", "address", "province", "city",
                "district", "descriptionCopy", "courseTimes", "duration", "price", "total", "subjectJson",
                "startTime", "endTime", "teacherId");
        String[] sg = sectionAndGrade(Store.str(c, "section"));
        data.addProperty("section", sg[0]);
        data.addProperty("grade", sg[1]);
        addRegionNames(store, c, data);
        String names = teacherNames(store, Store.str(c, "teacherId"));
        data.addProperty("teacherNames", names.isEmpty() ? Store.str(c, "teacherNames") : names);
        return ok("", data);
    }

    /** The course as the detail screen reads it, with its school and its comments. */
    static JsonElement detail(Request request, Store store) {
        JsonObject c = store.get("orgCourses", request.param("id"));
        if (c == null) {
            return refuse(NO_COURSE);
        }
        JsonObject data = Json.pick(c, "id", "name", "state", "nums", "descriptionCopy", "startTime", "endTime",
                "price", "coverUrl", "total", "courseTimes", "duration", "address");
        String[] sg = sectionAndGrade(Store.str(c, "section"));
        data.addProperty("section", sg[0]);
        data.addProperty("grade", sg[1]);
        data.addProperty("subjectNames", subjectNames(store, c));
        addRegionNames(store, c, data);
        data.addProperty("isAttention", "0");
        JsonObject org = store.get("orgs", Store.str(c, "orgId"));
        data.add("organization", Json.obj("name", Store.str(org, "name"), "phone", Store.str(org, "phone"),
                "avatar", Store.str(org, "avatar")));
        data.add("comment", Json.array(comments(store, Store.str(c, "id"))));
        return ok("", data);
    }

    static void addRegionNames(Store store, JsonObject course, JsonObject data) {
        data.addProperty("provinceStr", regionName(store, Store.str(course, "province")));
        data.addProperty("cityStr", regionName(store, Store.str(course, "city")));
        data.addProperty("districtStr", regionName(store, Store.str(course, "district")));
    }

    static String teacherNames(Store store, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject teacher = store.get("teachers", id);
            if (teacher != null && Store.str(teacher, "name") != null) {
                names.add(Store.str(teacher, "name"));
            }
        }
        return String.join(",", names);
    }

    /** The course fields of an add or update request that it carries (form names to store names). */
    static JsonObject courseFields(Request request) {
        String[][] names = {{"name", "name"}, {"description", "descriptionCopy"}, {"times", "courseTimes"},
            {"duration", "duration"}, {"price", "price"}, {"total", "total"}, {"section", "section"},
            {"starttime", "startTime"}, {"endtime", "endTime"}, {"province", "province"}, {"city", "city"},
            {"area", "district"}, {"address", "address"}, {"subjectJSON", "subjectJson"}, {"imageurl", "coverUrl"},
            {"top", "top"}, {"recommend", "recommend"}, {"tearcherID", "teacherId"}};
        JsonObject fields = new JsonObject();
        for (String[] n : names) {
            String v = request.param(n[0]);
            if (v != null) {
                fields.addProperty(n[1], v);
            }
        }
        return fields;
    }

    /** Why a course's fields can't be stored, or null. */
    static String invalid(JsonObject fields) {
        String[][] required = {{"name", "请输入课程名称"}, {"subjectJson", "请至少选择一门学科"},
            {"startTime", "请选择辅导开始日期"}, {"endTime", "请选择辅导结束日期"}};
        for (String[] r : required) {
            if (fields.has(r[0]) && Store.str(fields, r[0]).trim().isEmpty()) {
                return r[1];
            }
        }
        return null;
    }

    /** Adds an off-sale course of the school. */
    static JsonElement addCourse(Request request, Store store) {
        JsonObject fields = courseFields(request);
        for (String f : new String[] {"name", "subjectJson", "startTime", "endTime"}) {
            if (!fields.has(f)) {
                fields.addProperty(f, "");
            }
        }
        String invalid = invalid(fields);
        if (invalid != null) {
            return refuse(invalid);
        }
        fields.addProperty("orgId", orgId(store));
        fields.addProperty("state", "0");
        fields.addProperty("nums", "0");
        fields.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store.insert("orgCourses", fields);
        return ok("添加成功", null);
    }

    static JsonElement updateCourse(Request request, Store store) {
        if (store.get("orgCourses", request.param("id")) == null) {
            return refuse(NO_COURSE);
        }
        JsonObject fields = courseFields(request);
        String invalid = invalid(fields);
        if (invalid != null) {
            return refuse(invalid);
        }
        store.update("orgCourses", request.param("id"), fields);
        return ok("修改成功", null);
    }

    /** Puts a course on sale (state 1) or takes it off (state 0). */
    static JsonElement noSaleCourse(Request request, Store store) {
        String state = request.param("state", "");
        if (!state.equals("0") && !state.equals("1")) {
            return refuse("状态不正确");
        }
        if (store.update("orgCourses", request.param("id"), Json.obj("state", state)) == null) {
            return refuse(NO_COURSE);
        }
        return ok(state.equals("1") ? "上架成功" : "下架成功", null);
    }

    static JsonElement deleteCourse(Request request, Store store) {
        if (!store.delete("orgCourses", request.param("id"))) {
            return refuse(NO_COURSE);
        }
        return ok("删除成功", null);
    }

    /**
     * A page of the school's courses of one subject. The app takes a listed course out of the
     * subject by "course/cancel/{courseId}/{subjectId}"; the routes are exact paths, so each listed
     * pair's route is registered here.
     */
    static JsonElement detailSubject(Request request, Store store, StandInServer server) {
        String subject = request.param("subID", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : courses(store)) {
            if (subjectIds(c).contains(subject)) {
                found.add(c);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(found, request)) {
            JsonObject row = Json.pick(c, "id", "name", "state", "price", "nums", "createtime");
            row.addProperty("cover_url", Store.str(c, "coverUrl"));
            rows.add(row);
            String courseId = Store.str(c, "id");
            server.route("course/cancel/" + courseId + "/" + subject, (r, s) -> cancel(s, courseId, subject));
        }
        return ok("", Json.array(rows));
    }

    /** Takes the course out of the subject. */
    static JsonElement cancel(Store store, String courseId, String subjectId) {
        JsonObject c = store.get("orgCourses", courseId);
        if (c == null) {
            return refuse(NO_COURSE);
        }
        List<String> ids = new ArrayList<>(subjectIds(c));
        if (!ids.remove(subjectId)) {
            return refuse("课程不属于该学科");
        }
        store.update("orgCourses", courseId, Json.obj("subjectJson", String.join(",", ids)));
        return ok("取消成功", null);
    }

    /** The public subjects and the school's own. */
    static JsonElement mySubject(Request request, Store store) {
        String org = orgId(store);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.table("orgSubjects")) {
            if (isPublicSubject(s) || org.equals(Store.str(s, "orgId"))) {
                rows.add(Json.pick(s, "id", "name"));
            }
        }
        return ok("", Json.array(rows));
    }

    static JsonElement addSubject(Request request, Store store) {
        String name = request.param("name", "").trim();
        if (name.isEmpty()) {
            return refuse("请输入学科标题");
        }
        String org = orgId(store);
        for (JsonObject s : store.table("orgSubjects")) {
            if (name.equals(Store.str(s, "name")) && (isPublicSubject(s) || org.equals(Store.str(s, "orgId")))) {
                return refuse("学科已存在");
            }
        }
        store.insert("orgSubjects", Json.obj("name", name, "orgId", org));
        return ok("添加成功", null);
    }

    /** Deletes one of the school's own subjects and the courses of that subject. */
    static JsonElement deleteSubject(Request request, Store store) {
        String id = request.param("id", "");
        JsonObject subject = store.get("orgSubjects", id);
        if (subject == null || !orgId(store).equals(Store.str(subject, "orgId"))) {
            return refuse(subject == null ? "学科不存在" : "公共学科不能删除");
        }
        store.delete("orgSubjects", id);
        for (JsonObject c : courses(store)) {
            if (subjectIds(c).contains(id)) {
                store.delete("orgCourses", Store.str(c, "id"));
            }
        }
        return ok("删除成功", null);
    }

    static List<JsonObject> comments(Store store, String courseId) {
        return store.list("courseComments", row -> "course".equals(Store.str(row, "objectType"))
                && courseId.equals(Store.str(row, "objectId")));
    }

    /** One comment a page: data.comment (empty when there is none), data.pageNo, data.allCount. */
    static JsonElement commentList(Request request, Store store) {
        List<JsonObject> all = request.param("objectType", "").equals("course")
                ? comments(store, request.param("objectID", "")) : Collections.<JsonObject>emptyList();
        int pageNo = Math.max(1, Math.min(all.size(), Integer.parseInt(request.param("pageNo", "1"))));
        JsonObject data = Json.obj("pageNo", String.valueOf(pageNo), "allCount", String.valueOf(all.size()));
        if (all.isEmpty()) {
            data.addProperty("comment", "");
        } else {
            data.add("comment", Json.pick(all.get(pageNo - 1), "image", "name", "content", "scoreAll", "createTime"));
        }
        return ok("", data);
    }

    /** The regions under the parent (provinces: no parent). */
    static JsonElement regions(Store store, String parentId) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : store.table("regions")) {
            String parent = Store.str(r, "parentId");
            if (parentId == null ? parent == null : parentId.equals(parent)) {
                rows.add(Json.pick(r, "id", "name"));
            }
        }
        return ok("", rows);
    }
}
