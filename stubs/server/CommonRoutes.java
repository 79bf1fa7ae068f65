package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Endpoints of the backend stand-in (see StandInServer) that many screens share. */
public final class CommonRoutes {

    private CommonRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("public/uploadPic", CommonRoutes::uploadPic);
        server.route("organization/uploadPic", CommonRoutes::uploadAvatar);
    }

    /** Keeps the picture (the first file of the request); data: its key, which the server also serves. */
    static JsonElement uploadPic(Request request, Store store) {
        if (request.files().isEmpty()) {
            return Json.obj("code", "1", "msg", "没有图片");
        }
        Request.FilePart part = request.files().get(0);
        return Json.obj("code", "0", "msg", "上传成功", "data", store.putFile(part.fileName, part.bytes));
    }

    /** The school's head picture: kept as uploadPic keeps it and set as the logged-in school's avatar. */
    static JsonElement uploadAvatar(Request request, Store store) {
        JsonObject org = ProfileRoutes.sessionOrg(store);
        if (org == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        JsonObject answer = (JsonObject) uploadPic(request, store);
        if ("0".equals(Store.str(answer, "code"))) {
            store.update("orgs", Store.str(org, "id"), Json.obj("avatar", Store.str(answer, "data")));
        }
        return answer;
    }
}
