package server;

import com.google.gson.JsonElement;

/** Endpoints of the backend stand-in (see StandInServer) that many screens share. */
public final class CommonRoutes {

    private CommonRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("public/uploadPic", CommonRoutes::uploadPic);
        server.route("organization/uploadPic", CommonRoutes::uploadPic);
    }

    /** Keeps the picture (the first file of the request); data: its key, which the server also serves. */
    static JsonElement uploadPic(Request request, Store store) {
        if (request.files().isEmpty()) {
            return Json.obj("code", "1", "msg", "没有图片");
        }
        Request.FilePart part = request.files().get(0);
        return Json.obj("code", "0", "msg", "上传成功", "data", store.putFile(part.fileName, part.bytes));
    }
}
