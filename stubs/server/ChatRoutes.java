package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Endpoints of the backend stand-in (see StandInServer) for messages, contacts, friends and groups.
 * Tables: "chatUsers" (every user the contacts screens know, the school account included; a user
 * is named by yongHuId, yongHuMing, phone or ruankoUserName; roles "0" parent, "1" school, "5"
 * teacher), "friends" (yongHuId -> haoYouYongHuId), "friendRequests", "invitations", "groups"
 * (owner yongHuId, members chengYuan as comma-joined yongHuIds).
 */
public final class ChatRoutes {

    private ChatRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("public/tongXunLuLieBiao", ChatRoutes::tongXunLuLieBiao);
        server.route("centerDirectoryService/searchFriend", ChatRoutes::searchFriend);
        server.route("centerDirectoryService/shenQingJiaWeiHaoYou", ChatRoutes::shenQingJiaWeiHaoYou);
        server.route("centerDirectoryService/yaoQingShouJiLianXiRen", ChatRoutes::yaoQingShouJiLianXiRen);
        server.route("centerDirectoryService/shanChuHaoYou", ChatRoutes::shanChuHaoYou);
        server.route("public2_1_0/haoYouXiangQing", ChatRoutes::haoYouXiangQing);
        server.route("souSuoQun", ChatRoutes::souSuoQun);
        server.route("huoQuQunChengYuanLieBiao", ChatRoutes::huoQuQunChengYuanLieBiao);
        server.route("chuangJianQunByYongHuMing", ChatRoutes::chuangJianQun);
        server.route("huoQuHaoYouLieBiaoBeiKe", ChatRoutes::huoQuHaoYouLieBiao);
        server.route("huoQuYiZuYongHuXinXi", ChatRoutes::huoQuYiZuYongHuXinXi);
    }

    /** The user named by yongHuId, yongHuMing, phone or ruankoUserName, or null. */
    static JsonObject user(Store store, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (String field : new String[]{"yongHuId", "yongHuMing", "phone", "ruankoUserName"}) {
            JsonObject user = store.find("chatUsers", field, name);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** The friendship row of owner and friend (yongHuIds), or null. */
    static JsonObject friendship(Store store, String owner, String friend) {
        List<JsonObject> rows = store.list("friends",
                row -> owner.equals(Store.str(row, "yongHuId")) && friend.equals(Store.str(row, "haoYouYongHuId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The users that are friends of the user of that yongHuId, in table order. */
    static List<JsonObject> friendsOf(Store store, String yongHuId) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject row : store.list("friends", "yongHuId", yongHuId)) {
            JsonObject friend = store.find("chatUsers", "yongHuId", Store.str(row, "haoYouYongHuId"));
            if (friend != null) {
                friends.add(friend);
            }
        }
        return friends;
    }

    /**
     * The contacts book (pageNo, pageSize). The request names no user: the logged-in account's
     * friends. code 0 and data {code "0", list of {id: the friend's chat id, image, name, phone}}.
     */
    static JsonElement tongXunLuLieBiao(Request request, Store store) {
        JsonObject me = user(store, Store.str(HomeRoutes.sessionAccount(store), "yongHuId"));
        int pageNo = Integer.parseInt(request.param("pageNo", "1"));
        int pageSize = Integer.parseInt(request.param("pageSize", "20"));
        List<JsonObject> friends = friendsOf(store, Store.str(me, "yongHuId"));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < friends.size() && i < pageNo * pageSize; i++) {
            JsonObject friend = friends.get(i);
            list.add(Json.obj("id", Store.str(friend, "huanXinId"), "image", Store.str(friend, "touXiangUrl"),
                    "name", Store.str(friend, "xianShiMing"), "phone", Store.str(friend, "phone")));
        }
        return Json.obj("code", 0, "msg", "", "data", Json.obj("code", "0", "message", "", "list", list));
    }

    /** The user of that phone (yongHuMing: who searches): code 0 and data; else code 1 and msg. */
    static JsonElement searchFriend(Request request, Store store) {
        JsonObject me = user(store, request.param("yongHuMing"));
        JsonObject found = store.find("chatUsers", "phone", request.param("phone"));
        if (found == null || found == me) {
            return Json.obj("code", 1, "msg", "没有找到该用户");
        }
        boolean friend = me != null
                && friendship(store, Store.str(me, "yongHuId"), Store.str(found, "yongHuId")) != null;
        JsonObject data = Json.obj("phone", Store.str(found, "phone"), "haoYouBiaoZhi", friend ? "1" : "0",
                "touXiangUrl", Store.str(found, "touXiangUrl"), "xianShiMing", Store.str(found, "xianShiMing"),
                "yongHuMing", Store.str(found, "yongHuMing"));
        return Json.obj("code", 0, "msg", "查找成功", "data", data);
    }

    /** Stores a friend request from shenQingRen to beishenQingRen; code "0", else "1" and msg. */
    static JsonElement shenQingJiaWeiHaoYou(Request request, Store store) {
        JsonObject from = user(store, request.param("shenQingRenRuankoYongHuMing"));
        JsonObject to = user(store, request.param("beishenQingRenRuankoYongHuMing"));
        if (from == null || to == null) {
            return Json.obj("code", "1", "msg", "用户不存在");
        }
        if (from == to) {
            return Json.obj("code", "1", "msg", "不能添加自己为好友");
        }
        if (friendship(store, Store.str(from, "yongHuId"), Store.str(to, "yongHuId")) != null) {
            return Json.obj("code", "1", "msg", "对方已经是您的好友");
        }
        store.insert("friendRequests", Json.obj("shenQingRenYongHuId", Store.str(from, "yongHuId"),
                "beiShenQingRenYongHuId", Store.str(to, "yongHuId"), "neiRong", request.param("neiRong", ""),
                "from", request.param("from", "0")));
        return Json.obj("code", "0", "msg", "好友申请已发送");
    }

    /** Stores an invitation of yongHuMing to the phone number; code "0", else "1" and msg. */
    static JsonElement yaoQingShouJiLianXiRen(Request request, Store store) {
        JsonObject from = user(store, request.param("yongHuMing"));
        String phone = request.param("shouJiHaoMa", "");
        if (from == null) {
            return Json.obj("code", "1", "msg", "用户不存在");
        }
        if (phone.isEmpty()) {
            return Json.obj("code", "1", "msg", "手机号不能为空");
        }
        store.insert("invitations", Json.obj("yongHuId", Store.str(from, "yongHuId"), "shouJiHaoMa", phone,
                "yaoQingNeiRong", request.param("yaoQingNeiRong", "")));
        return Json.obj("code", "0", "msg", "邀请已发送");
    }

    /** Ends the friendship of yongHuMing and haoYouYongHuMing (both ways); code "0", else "1". */
    static JsonElement shanChuHaoYou(Request request, Store store) {
        JsonObject me = user(store, request.param("yongHuMing"));
        JsonObject friend = user(store, request.param("haoYouYongHuMing"));
        JsonObject row = me == null || friend == null ? null
                : friendship(store, Store.str(me, "yongHuId"), Store.str(friend, "yongHuId"));
        if (row == null) {
            return Json.obj("code", "1", "msg", "对方不是您的好友");
        }
        store.delete("friends", Store.str(row, "id"));
        JsonObject back = friendship(store, Store.str(friend, "yongHuId"), Store.str(me, "yongHuId"));
        if (back != null) {
            store.delete("friends", Store.str(back, "id"));
        }
        return Json.obj("code", "0", "msg", "删除成功");
    }

    /**
     * The user yonghuMing as seen by myUserName: code "0" and data, one entry a role of the user
     * (role 0, the person, with isFriend; 5 teacher; 1 school); else code "1" and msg.
     */
    static JsonElement haoYouXiangQing(Request request, Store store) {
        JsonObject user = user(store, request.param("yonghuMing"));
        if (user == null) {
            return Json.obj("code", "1", "msg", "用户不存在");
        }
        JsonObject me = user(store, request.param("myUserName"));
        boolean isFriend = me != null
                && friendship(store, Store.str(me, "yongHuId"), Store.str(user, "yongHuId")) != null;
        JsonArray data = new JsonArray();
        for (String role : Store.str(user, "roles").split(",")) {
            JsonObject entry = Json.obj("role", Integer.parseInt(role), "image", Store.str(user, "touXiangUrl"),
                    "name", Store.str(user, "xianShiMing"), "phone", Store.str(user, "phone"),
                    "huanXinId", Store.str(user, "huanXinId"));
            if ("1".equals(role)) {
                entry.addProperty("address", Store.str(user, "address"));
            } else {
                entry.addProperty("sex", Store.str(user, "sex"));
            }
            if ("0".equals(role)) {
                entry.addProperty("isFriend", isFriend);
            }
            data.add(entry);
        }
        return Json.obj("code", "0", "msg", "", "data", data);
    }

    /** A group's fields as GroupInfo reads them. */
    static JsonObject groupInfo(JsonObject group) {
        return Json.pick(group, "qunId", "qunHao", "mingCheng", "touXiang", "jianJie", "chuangJianShiJian");
    }

    /** Groups whose number is qunHao or whose name holds it: code "1" and list; none: code "0". */
    static JsonElement souSuoQun(Request request, Store store) {
        String key = request.param("qunHao", "");
        List<JsonObject> found = store.list("groups", row -> !key.isEmpty()
                && (key.equals(Store.str(row, "qunHao")) || Store.str(row, "mingCheng").contains(key)));
        if (found.isEmpty()) {
            return Json.obj("code", "0", "message", "没有找到相关的群");
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : found) {
            list.add(groupInfo(group));
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** The owner and members of group qunId: code "1" and list of one; else code "0". */
    static JsonElement huoQuQunChengYuanLieBiao(Request request, Store store) {
        JsonObject group = store.find("groups", "qunId", request.param("qunId"));
        if (group == null) {
            return Json.obj("code", "0", "message", "群不存在");
        }
        JsonArray members = new JsonArray();
        for (String id : Store.str(group, "chengYuan").split(",")) {
            JsonObject member = store.find("chatUsers", "yongHuId", id);
            if (member != null) {
                members.add(userInfo(member));
            }
        }
        JsonArray list = new JsonArray();
        list.add(Json.obj("yongHuId", Store.str(group, "yongHuId"), "qunChengYuan", members));
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** A user's fields as UserInfo reads them. */
    static JsonObject userInfo(JsonObject user) {
        return Json.pick(user, "yongHuId", "xianShiMing", "touXiangUrl");
    }

    /** Where the stand-in serves uploaded files (at the path "upload/<n>.jpg"; any host). */
    static final String PICTURE_BASE = "http://api.edu-platform.example/";
    /** The picture of a group created without one. */
    static final String DEFAULT_GROUP_PICTURE = "http://images.edu-platform.example/group/default.png";

    /**
     * Creates a group of yongHuMing (the owner's yongHuId) named qunMingCheng with qunJianJie and
     * the members chengYuanYongHuMings (comma-joined user names), its picture the file qunTouXiang if
     * sent: code "1", else "0" and message.
     */
    static JsonElement chuangJianQun(Request request, Store store) {
        JsonObject owner = user(store, request.param("yongHuMing"));
        String name = request.param("qunMingCheng", "");
        if (owner == null) {
            return Json.obj("code", "0", "message", "用户不存在");
        }
        if (name.isEmpty()) {
            return Json.obj("code", "0", "message", "群组名称不能为空");
        }
        Set<String> members = new LinkedHashSet<>();
        members.add(Store.str(owner, "yongHuId"));
        for (String memberName : request.param("chengYuanYongHuMings", "").split(",")) {
            JsonObject member = user(store, memberName);
            if (member != null) {
                members.add(Store.str(member, "yongHuId"));
            }
        }
        Request.FilePart picture = request.file("qunTouXiang");
        String touXiang = picture == null ? DEFAULT_GROUP_PICTURE
                : PICTURE_BASE + store.putFile(picture.fileName, picture.bytes);
        JsonObject group = store.insert("groups", Json.obj("mingCheng", name,
                "jianJie", request.param("qunJianJie", ""), "touXiang", touXiang,
                "chuangJianShiJian", System.currentTimeMillis(), "yongHuId", Store.str(owner, "yongHuId"),
                "chengYuan", String.join(",", members)));
        String id = Store.str(group, "id");
        group.addProperty("qunId", String.valueOf(90000 + Integer.parseInt(id)));
        group.addProperty("qunHao", String.valueOf(900000 + Integer.parseInt(id)));
        return Json.obj("code", "1", "message", "创建成功");
    }

    /** The friends of yongHuId: code "1" and list of {yongHuId, yongHuMing}. */
    static JsonElement huoQuHaoYouLieBiao(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject friend : friendsOf(store, request.param("yongHuId"))) {
            list.add(Json.pick(friend, "yongHuId", "yongHuMing"));
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** The users of the comma-joined yongHuIds in yongHuMings: code "1" and list of UserInfo. */
    static JsonElement huoQuYiZuYongHuXinXi(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (String id : Arrays.asList(request.param("yongHuMings", "").split(","))) {
            JsonObject user = store.find("chatUsers", "yongHuId", id);
            if (user != null) {
                list.add(userInfo(user));
            }
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }
}
