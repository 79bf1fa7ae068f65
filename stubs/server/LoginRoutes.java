package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Login endpoints of the backend stand-in (see StandInServer), the three calls of LoginActivity:
 * "user2_1_0/login" (phone, pwd) answers the LoginUser, "dengLu" (yongHuMin, miMa) the LoginBean,
 * "user/v1/wduseraccount/login" (JSON phone, pwd) the LoginTokenInfo. Each checks the phone and
 * password against the "accounts" table.
 */
public final class LoginRoutes {

    static final String NO_ACCOUNT = "账号不存在";
    static final String WRONG_PASSWORD = "密码错误";

    private LoginRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("user2_1_0/login", LoginRoutes::appLogin);
        server.route("dengLu", LoginRoutes::dengLu);
        server.route("user/v1/wduseraccount/login", LoginRoutes::walletLogin);
    }

    /** The account of that phone (or user name), or null. */
    static JsonObject account(Store store, String phoneOrName) {
        JsonObject account = store.find("accounts", "phone", phoneOrName);
        return account != null ? account : store.find("accounts", "yongHuMing", phoneOrName);
    }

    /** Why the login fails, or null when the password is the account's. */
    static String refusal(JsonObject account, String password) {
        if (account == null) {
            return NO_ACCOUNT;
        }
        if (password == null || !password.equals(Store.str(account, "password"))) {
            return WRONG_PASSWORD;
        }
        return null;
    }

    /** code 0 and data: the LoginUser with the account's schools (org); else code 1 and msg. */
    static JsonElement appLogin(Request request, Store store) {
        JsonObject account = account(store, request.param("phone"));
        String refusal = refusal(account, request.param("pwd"));
        if (refusal != null) {
            return Json.obj("code", 1, "msg", refusal);
        }
        JsonObject user = Json.pick(account, "yongHuId", "phone", "registerPhone", "name", "huanxinID",
                "ruankoUserId", "ruankoUserName", "qianBaoRuankoUserId", "qianBaoRuankoUserName", "comId");
        JsonArray orgs = new JsonArray();
        for (JsonObject org : store.list("orgs", "accountId", Store.str(account, "id"))) {
            JsonObject copy = org.deepCopy();
            copy.remove("accountId");
            orgs.add(copy);
        }
        user.add("org", orgs);
        return Json.obj("code", 0, "msg", "登录成功", "data", user);
    }

    /** code "1" and list: the one user (LoginBean.ListEntity); else code "0" and message. */
    static JsonElement dengLu(Request request, Store store) {
        JsonObject account = account(store, request.param("yongHuMin"));
        String refusal = refusal(account, request.param("miMa"));
        if (refusal != null) {
            return Json.obj("code", "0", "message", refusal);
        }
        JsonObject entry = Json.pick(account, "yongHuId", "yongHuBianHao", "yongHuMing", "dianHua",
                "dianZiYouXiang", "zhenShiXingMin", "niCheng", "touXiangUrl", "jiFen", "keTangId");
        JsonArray list = new JsonArray();
        list.add(entry);
        return Json.obj("code", "1", "message", "登录成功", "list", list);
    }

    /** code 0 and data.token, a new session of the account; else code 1 and msg. */
    static JsonElement walletLogin(Request request, Store store) {
        JsonObject account = account(store, request.param("phone"));
        String refusal = refusal(account, request.param("pwd"));
        if (refusal != null) {
            return Json.obj("code", 1, "msg", refusal);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.insert("sessions", Json.obj("token", token, "accountId", Store.str(account, "id"),
                "createTime", System.currentTimeMillis()));
        return Json.obj("code", 0, "msg", "登录成功", "data", Json.obj("token", token));
    }
}
