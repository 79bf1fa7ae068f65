package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    private ProfileRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("chaKanXianZhiJiaoShiXinXi", ProfileRoutes::idleRoom);
        server.route("xiuGaiXianZhiJiaoShiXinXi", ProfileRoutes::saveIdleRoom);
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
