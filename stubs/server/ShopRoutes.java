package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for the micro shop, marketing, detail pages
 * and comments.
 * Table "keTangComments": a classroom's comments (keTangId, pingJiaLeiXing 1 好评 / 2 中评 / 3 差评,
 * yongHuMing, pingJiaFenShu, fuWuTaiDu, miaoShuXiangFu, xiangYingSuDu, neiRong, shiJian).
 * Table "orgComments": parents' comments (objectID: the org, type "1" on the org / "0" on its
 * teachers, level good / middle / bad, parentName, content, createTime); "commentReplies" their
 * replies (commentId, userName, content, createTime), "commentPraises" their likes (commentId,
 * ruankuUserName).
 * Marketing (the old app, /app/organization/..., code "0" and data; the school is the seeded one):
 * "services" the service packages on sale (title, content, image, price 原价, price2 现价,
 * begintime, endtime, rule, createtime); "servicesBuyed" the school's bought services (serviceId
 * of a package with type "1", or type "2" a custom one with its own title and price; create_time,
 * serviceState "0" 未推广 / "1" 推广完成 / "2" 审核中, tuiguanNum: messages sent); "serviceHistory"
 * its promotions (buyedId, title, subject, content, updateTime, counts, state "1" sent);
 * "serviceZhekou" the offer of custom messages (zhekou on a 10-point scale, price a message,
 * validDate, content). Parents near the school: the rows of "parents".
 * Micro shop: the school's row of "orgs" with its "microShops" row (orgId, detail, subject,
 * teachingConcept, teaching_year, clickALL, clickToday, idcardstate, state "1" verified,
 * schoolImgs, teacherImgs, morn / noon / night: the states of the week's times); its students
 * counted in "students".
 */
public final class ShopRoutes {

    static final String KETANG_COMMENTS = "keTangComments";
    static final String ORG_COMMENTS = "orgComments";
    static final String REPLIES = "commentReplies";
    static final String PRAISES = "commentPraises";
    static final String SERVICES = "services";
    static final String BOUGHT = "servicesBuyed";
    static final String HISTORY = "serviceHistory";
    static final String ZHEKOU = "serviceZhekou";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ShopRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("keTangJingXuanZhuYePingJiaLieBiao", ShopRoutes::keTangComments);
        server.route("parent2_1_0/companyCommentListV2", ShopRoutes::orgComments);
        server.route("public2_1_0/replyCommentV2", ShopRoutes::reply);
        server.route("public2_1_0/pointPariseV2", ShopRoutes::praise);
        server.route("organization/services", ShopRoutes::services);
        server.route("organization/servicesBuyed", ShopRoutes::servicesBuyed);
        server.route("organization/serviceZHEKOU", ShopRoutes::serviceZhekou);
        server.route("organization/addServicehistory", ShopRoutes::addServiceHistory);
        server.route("organization/servicesHistory", ShopRoutes::servicesHistory);
        server.route("organization/main", ShopRoutes::main);
        server.route("organization/mystore", ShopRoutes::myStore);
    }

    /** The rows' page: page number from 1 in pageParam, size in sizeParam (default 10). */
    static List<JsonObject> page(Request request, List<JsonObject> rows, String pageParam, String sizeParam) {
        int no = Integer.parseInt(request.param(pageParam, "1"));
        int size = Integer.parseInt(request.param(sizeParam, "10"));
        int from = Math.min(rows.size(), Math.max(0, (no - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static String average(List<JsonObject> rows, String field) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += Double.parseDouble(Store.str(row, field));
        }
        return rows.isEmpty() ? "0.0" : String.format("%.1f", sum / rows.size());
    }

    /** A classroom's comments of one rating (pingJiaLeiXing), with the counts and average scores of all. */
    static JsonElement keTangComments(Request request, Store store) {
        List<JsonObject> all = store.list(KETANG_COMMENTS, "keTangId", request.param("keTangId"));
        int[] counts = new int[4];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all) {
            String type = Store.str(c, "pingJiaLeiXing");
            counts[Integer.parseInt(type)]++;
            if (type.equals(request.param("pingJiaLeiXing"))) {
                rows.add(Json.obj("pingLunId", Store.str(c, "id"), "yongHuMing", Store.str(c, "yongHuMing"),
                        "pingJiaFenShu", Store.str(c, "pingJiaFenShu"), "neiRong", Store.str(c, "neiRong"),
                        "shiJian", Store.str(c, "shiJian")));
            }
        }
        return Json.obj("code", "1", "message", "", "zongPingJiaShu", all.size(), "haoPingShu", counts[1],
                "zhongPingShu", counts[2], "chaPingShu", counts[3],
                "pingJiaFenShu", average(all, "pingJiaFenShu"), "pingJiaRenShu", all.size(),
                "fuWuTaiDuPingJia", average(all, "fuWuTaiDu"), "miaoShuXiangFuPingJia", average(all, "miaoShuXiangFu"),
                "xiangYingSuDuPingJia", average(all, "xiangYingSuDu"),
                "pingLunList", Json.array(page(request, rows, "dangQianYeMa", "meiYeShuLiang")));
    }

    /**
     * The org's comments (objectID) on the org (type "1") or its teachers ("0"), of one level
     * (keyWord good / middle / bad; all or none: every level), with their likes and replies;
     * wordList: the counts 全部, 好评, 中评, 差评.
     */
    static JsonElement orgComments(Request request, Store store) {
        String keyWord = request.param("keyWord", "all");
        List<JsonObject> all = store.list(ORG_COMMENTS, c -> request.param("objectID", "").equals(Store.str(c, "objectID"))
                && request.param("type", "").equals(Store.str(c, "type")));
        List<JsonObject> rows = new ArrayList<>();
        int[] counts = new int[3];
        String[] levels = {"good", "middle", "bad"};
        for (JsonObject c : all) {
            String level = Store.str(c, "level");
            for (int i = 0; i < levels.length; i++) {
                if (levels[i].equals(level)) {
                    counts[i]++;
                }
            }
            if ("all".equals(keyWord) || keyWord.equals(level)) {
                rows.add(orgComment(store, c));
            }
        }
        List<JsonElement> words = new ArrayList<>();
        words.add(Json.obj("word", "all", "num", all.size()));
        for (int i = 0; i < levels.length; i++) {
            words.add(Json.obj("word", levels[i], "num", counts[i]));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("wordList", Json.array(words),
                "commentList", Json.array(page(request, rows, "pageNo", "pageSize"))));
    }

    static JsonObject orgComment(Store store, JsonObject c) {
        JsonObject o = Json.pick(c, "id", "parentName", "content", "createTime", "level");
        String id = Store.str(c, "id");
        o.addProperty("pariseNum", store.list(PRAISES, "commentId", id).size());
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : store.list(REPLIES, "commentId", id)) {
            replies.add(Json.pick(r, "id", "userName", "content"));
        }
        o.add("replyList", Json.array(replies));
        return o;
    }

    /** The account's nickname, by its ruanko user name. */
    static String userName(Store store, String ruankuUserName) {
        JsonObject account = store.find("accounts", "ruankoUserName", ruankuUserName);
        return account == null ? ruankuUserName : Store.str(account, "niCheng");
    }

    /** Stores a reply to the comment (commentId, content) by the user (ruankuUserName). */
    static JsonElement reply(Request request, Store store) {
        if (store.get(ORG_COMMENTS, request.param("commentId")) == null) {
            return Json.obj("code", 1, "msg", "评论不存在");
        }
        if (request.param("content", "").trim().isEmpty()) {
            return Json.obj("code", 1, "msg", "请输入回复内容");
        }
        store.insert(REPLIES, Json.obj("commentId", request.param("commentId"),
                "userName", userName(store, request.param("ruankuUserName")),
                "content", request.param("content"), "createTime", LocalDateTime.now().format(TIME)));
        return Json.obj("code", 0, "msg", "回复成功");
    }

    /** The user's like of the comment: a like, or, when the user liked it already, its removal. */
    static JsonElement praise(Request request, Store store) {
        String commentId = request.param("commentId");
        if (store.get(ORG_COMMENTS, commentId) == null) {
            return Json.obj("code", 1, "msg", "评论不存在");
        }
        String user = request.param("ruankuUserName");
        JsonObject mine = firstOf(store.list(PRAISES, p -> commentId.equals(Store.str(p, "commentId"))
                && user != null && user.equals(Store.str(p, "ruankuUserName"))));
        if (mine != null) {
            store.delete(PRAISES, Store.str(mine, "id"));
            return Json.obj("code", 0, "msg", "已取消");
        }
        store.insert(PRAISES, Json.obj("commentId", commentId, "ruankuUserName", user));
        return Json.obj("code", 0, "msg", "点赞成功");
    }

    static JsonObject firstOf(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String parentNum(Store store) {
        return String.valueOf(store.table("parents").size());
    }

    /** data: the packages on sale, a page of them, and the number of parents near the school. */
    static JsonElement services(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject service : store.table(SERVICES)) {
            rows.add(Json.pick(service, "id", "title", "content", "image", "price", "price2", "begintime", "endtime",
                    "rule", "createtime"));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.obj("parentNum", parentNum(store),
                "servicelist", Json.array(page(request, rows, "pageNo", "pageSize"))));
    }

    /** A bought service with the fields of its package (type "1"). */
    static JsonObject bought(Store store, JsonObject row) {
        JsonObject o = Json.pick(row, "id", "type", "create_time", "serviceState", "tuiguanNum", "title", "content",
                "price", "price2", "begintime", "endtime", "image", "rule");
        JsonObject service = store.get(SERVICES, Store.str(row, "serviceId"));
        if (service != null) {
            for (String f : new String[] {"title", "content", "price", "price2", "begintime", "endtime", "image", "rule"}) {
                o.addProperty(f, Store.str(service, f));
            }
        }
        o.addProperty("parentNum", parentNum(store));
        return o;
    }

    /** data: the school's bought services, a page of them, newest first. */
    static JsonElement servicesBuyed(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(BOUGHT)) {
            rows.add(0, bought(store, row));
        }
        return Json.obj("code", "0", "msg", "", "data",
                Json.obj("servicelist", Json.array(page(request, rows, "pageNo", "pageSize"))));
    }

    /** data: the offer of custom messages. */
    static JsonElement serviceZhekou(Request request, Store store) {
        JsonObject offer = store.table(ZHEKOU).get(0);
        return Json.obj("code", "0", "msg", "", "data", Json.pick(offer, "zhekou", "price", "validDate", "content"));
    }

    /** Stores a promotion (title, subject, desc) of the bought service (id) not yet promoted; it goes to review. */
    static JsonElement addServiceHistory(Request request, Store store) {
        JsonObject row = store.get(BOUGHT, request.param("id"));
        if (row == null) {
            return Json.obj("code", "1", "msg", "服务不存在");
        }
        if (!"0".equals(Store.str(row, "serviceState"))) {
            return Json.obj("code", "1", "msg", "该服务已推广");
        }
        for (String field : new String[] {"title", "subject", "desc"}) {
            if (request.param(field, "").trim().isEmpty()) {
                return Json.obj("code", "1", "msg", "请填写完整的推广内容");
            }
        }
        store.insert(HISTORY, Json.obj("buyedId", request.param("id"), "title", request.param("title"),
                "subject", request.param("subject"), "content", request.param("desc"),
                "updateTime", LocalDateTime.now().format(TIME), "counts", "0", "state", "0"));
        store.update(BOUGHT, request.param("id"), Json.obj("serviceState", "2"));
        return Json.obj("code", "0", "msg", "提交成功，等待审核");
    }

    /** data: the school's promotions, a page of them, newest first. */
    static JsonElement servicesHistory(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.table(HISTORY)) {
            JsonObject row = store.get(BOUGHT, Store.str(h, "buyedId"));
            rows.add(0, Json.obj("serviceID", Store.str(h, "buyedId"),
                    "serviceTitle", row == null ? "" : Store.str(bought(store, row), "title"),
                    "updateTime", Store.str(h, "updateTime"), "title", Store.str(h, "title"),
                    "content", Store.str(h, "content"), "parentNum", parentNum(store),
                    "counts", Store.str(h, "counts"), "state", Store.str(h, "state")));
        }
        return Json.obj("code", "0", "msg", "", "data", Json.array(page(request, rows, "pageNo", "pageSize")));
    }

    /** data: the school's address. */
    static JsonElement main(Request request, Store store) {
        return Json.obj("code", "0", "msg", "", "data", Json.pick(ProfileRoutes.sessionOrg(store), "id", "name",
                "address", "province", "provinceStr", "city", "cityStr", "district", "districtStr"));
    }

    /** data: the school's micro shop: profile (Organization), photos, counts and class times. */
    static JsonElement myStore(Request request, Store store) {
        JsonObject org = ProfileRoutes.sessionOrg(store);
        JsonObject shop = store.find("microShops", "orgId", Store.str(org, "id"));
        JsonObject o = Json.pick(org, "id", "name", "phone", "address", "province", "provinceStr", "city", "cityStr",
                "district", "districtStr");
        o.addProperty("detail", Store.str(shop, "detail"));
        o.addProperty("subject", Store.str(shop, "subject"));
        o.addProperty("teachingConcept", Store.str(shop, "teachingConcept"));
        o.add("classTime", Json.pick(shop, "morn", "noon", "night"));
        JsonObject data = Json.pick(shop, "teaching_year", "clickALL", "clickToday", "idcardstate", "state", "schoolImgs");
        data.add("tearcherImgs", shop.get("teacherImgs"));
        data.addProperty("studentCount", String.valueOf(store.table("students").size()));
        data.add("Organization", o);
        return Json.obj("code", "0", "msg", "", "data", data);
    }
}
