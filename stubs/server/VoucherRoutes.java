package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for vouchers (代金券). Table "coupons": the
 * school's vouchers (theme_name, use_explain, money, receive_size, starttime, endtime,
 * vouchers_image, keTangId, createtime). Table "couponClaims": a parent's claim of one (couponId,
 * vouchers_code, account_name, phone, avatar, receive_date, is_use "0"/"1", use_date, order_money:
 * the order it was used on, teacher: the teacher's user name or ""). The old app (/app/...)
 * answers code "0" and data; the gateway (onehour_gateway) code "1", message and list.
 */
public final class VoucherRoutes {

    static final String COUPONS = "coupons";
    static final String CLAIMS = "couponClaims";
    static final String UNKNOWN_CODE = "优惠码不存在";
    static final String USED = "该代金券已使用";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private VoucherRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("public/now", VoucherRoutes::now);
        server.route("organization/myCoupons", VoucherRoutes::myCoupons);
        server.route("organization/addCoupons", VoucherRoutes::addCoupons);
        server.route("organization/couponsdetail", VoucherRoutes::couponsDetail);
        server.route("organization/couponsRecord", VoucherRoutes::couponsRecord);
        server.route("organization/couponsV", VoucherRoutes::couponsV);
        server.route("organization/UseCoupons", VoucherRoutes::useCoupons);
        server.route("parent/couponsdetail", VoucherRoutes::parentCouponsDetail);
        server.route("parent/mycoupons", VoucherRoutes::parentMyCoupons);
        server.route("keTangDaiJinQuanTongJiLieBiao", VoucherRoutes::keTangTongJi);
        server.route("daiJinQuanJiaoYiYongHuLieBiao", VoucherRoutes::jiaoYiYongHu);
        server.route("daiJinQuanTongJiDetails", VoucherRoutes::tongJiDetails);
    }

    /** data: the server's year and month. */
    static JsonElement now(Request request, Store store) {
        LocalDate today = LocalDate.now();
        return Json.obj("code", "0", "msg", "", "data",
                Json.obj("year", String.valueOf(today.getYear()), "month", String.valueOf(today.getMonthValue())));
    }

    /** Whether a "yyyy-MM-dd..." time falls in the month "yyyy-M" (month with or without a leading zero). */
    static boolean inMonth(String time, String yearMonth) {
        if (time == null || time.length() < 7 || yearMonth == null) {
            return false;
        }
        String[] ym = yearMonth.split("-");
        try {
            return ym.length == 2 && Integer.parseInt(time.substring(0, 4)) == Integer.parseInt(ym[0].trim())
                    && Integer.parseInt(time.substring(5, 7)) == Integer.parseInt(ym[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The page (pageNo from 1, pageSize, default 10) of the rows. */
    static List<JsonObject> page(Request request, List<JsonObject> rows) {
        int no = Integer.parseInt(request.param("pageNo", "1"));
        int size = Integer.parseInt(request.param("pageSize", "10"));
        int from = Math.min(rows.size(), Math.max(0, (no - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JsonObject couponFields(JsonObject coupon) {
        return Json.pick(coupon, "id", "theme_name", "use_explain", "money", "receive_size", "starttime", "endtime",
                "vouchers_image");
    }

    static JsonElement list(List<JsonObject> rows) {
        return Json.obj("code", "0", "msg", "", "data", Json.array(rows));
    }

    /** The school's vouchers published in the month "date" ("yyyy-M"), a page of them. */
    static JsonElement myCoupons(Request request, Store store) {
        String date = request.param("date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list(COUPONS, c -> inMonth(Store.str(c, "createtime"), date))) {
            rows.add(couponFields(c));
        }
        return list(page(request, rows));
    }

    /** Publishes a voucher of the logged-in account's classroom (the old API knows it by its session). */
    static JsonElement addCoupons(Request request, Store store) {
        for (String field : new String[] {"themeName", "useExplain", "money", "receiveSize", "startDate", "endDate"}) {
            if (request.param(field, "").isEmpty()) {
                return Json.obj("code", "1", "msg", "请填写完整的代金券信息");
            }
        }
        JsonObject account = HomeRoutes.sessionAccount(store);
        store.insert(COUPONS, Json.obj("keTangId", Store.str(account, "keTangId"),
                "theme_name", request.param("themeName"), "use_explain", request.param("useExplain"),
                "money", request.param("money"), "receive_size", request.param("receiveSize"),
                "starttime", request.param("startDate"), "endtime", request.param("endDate"),
                "vouchers_image", request.param("imageUrl", ""), "createtime", LocalDateTime.now().format(TIME)));
        return Json.obj("code", "0", "msg", "发布成功");
    }

    /** data: the voucher of that id. */
    static JsonElement couponsDetail(Request request, Store store) {
        JsonObject coupon = store.get(COUPONS, request.param("id"));
        if (coupon == null) {
            return Json.obj("code", "1", "msg", "代金券不存在");
        }
        return Json.obj("code", "0", "msg", "", "data", couponFields(coupon));
    }

    /** The claims of the voucher of that id, a page of them. */
    static JsonElement couponsRecord(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject claim : store.list(CLAIMS, "couponId", request.param("id"))) {
            rows.add(Json.pick(claim, "avatar", "account_name", "receive_date", "vouchers_code"));
        }
        return list(page(request, rows));
    }

    /** Checks a code: data.id is its claim; an unknown code is -1, a used one -2, an expired one -3. */
    static JsonElement couponsV(Request request, Store store) {
        JsonObject claim = store.find(CLAIMS, "vouchers_code", request.param("code", "").trim());
        if (claim == null) {
            return Json.obj("code", "-1", "msg", UNKNOWN_CODE);
        }
        if ("1".equals(Store.str(claim, "is_use"))) {
            return Json.obj("code", "-2", "msg", USED);
        }
        if (timedOut(store.get(COUPONS, Store.str(claim, "couponId")))) {
            return Json.obj("code", "-3", "msg", "该代金券已过期");
        }
        return Json.obj("code", "0", "msg", "验证成功", "data", Json.obj("id", Store.str(claim, "id")));
    }

    /** Whether the voucher's end date (2027-1-16 as the app sends it, or 2027-01-16) lies before today. */
    static boolean timedOut(JsonObject coupon) {
        String end = Store.str(coupon, "endtime");
        try {
            return end != null && LocalDate.parse(end.split(" ")[0], ProfileRoutes.DAY).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Redeems the claim of that id; an unknown or used one is refused. */
    static JsonElement useCoupons(Request request, Store store) {
        JsonObject claim = store.get(CLAIMS, request.param("id"));
        if (claim == null) {
            return Json.obj("code", "1", "msg", UNKNOWN_CODE);
        }
        if ("1".equals(Store.str(claim, "is_use"))) {
            return Json.obj("code", "1", "msg", USED);
        }
        store.update(CLAIMS, Store.str(claim, "id"), Json.obj("is_use", "1", "use_date", LocalDateTime.now().format(TIME)));
        return Json.obj("code", "0", "msg", "使用成功");
    }

    /** A claim with its voucher's fields, as the parent side reads it. */
    static JsonObject parentCoupon(Store store, JsonObject claim) {
        JsonObject coupon = store.get(COUPONS, Store.str(claim, "couponId"));
        JsonObject o = coupon == null ? new JsonObject() : couponFields(coupon);
        o.addProperty("id", Store.str(claim, "id"));
        o.addProperty("vouchers_code", Store.str(claim, "vouchers_code"));
        o.addProperty("is_use", Store.str(claim, "is_use"));
        o.addProperty("is_timeout", timedOut(coupon) ? "1" : "0");
        return o;
    }

    /** data: the claim of that id with its voucher, the voucher's id (vouchers_id) and its school's name. */
    static JsonElement parentCouponsDetail(Request request, Store store) {
        JsonObject claim = store.get(CLAIMS, request.param("id"));
        if (claim == null) {
            return Json.obj("code", "1", "msg", UNKNOWN_CODE);
        }
        JsonObject data = parentCoupon(store, claim);
        JsonObject coupon = store.get(COUPONS, Store.str(claim, "couponId"));
        JsonObject keTang = store.get("keTangs", Store.str(coupon, "keTangId"));
        data.addProperty("vouchers_id", Store.str(claim, "couponId"));
        data.addProperty("orgName", Store.str(store.get("orgs", Store.str(keTang, "orgId")), "name"));
        return Json.obj("code", "0", "msg", "", "data", data);
    }

    /** The claims, a page of them: type -1 all, 1 unused, 2 used, 3 out of date. */
    static JsonElement parentMyCoupons(Request request, Store store) {
        String type = request.param("type", "-1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject claim : store.table(CLAIMS)) {
            JsonObject o = parentCoupon(store, claim);
            boolean used = "1".equals(Store.str(o, "is_use"));
            boolean timeout = "1".equals(Store.str(o, "is_timeout"));
            if ("-1".equals(type) || ("1".equals(type) && !used && !timeout) || ("2".equals(type) && used)
                    || ("3".equals(type) && !used && timeout)) {
                rows.add(o);
            }
        }
        return list(page(request, rows));
    }

    static double number(JsonObject row, String field) {
        String v = Store.str(row, field);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount as text without needless decimals: 300.0 is "300". */
    static String money(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /** The claimant's avatar, or null when there is none (the app loads it as it is). */
    static String avatar(JsonObject claim) {
        String avatar = Store.str(claim, "avatar");
        return avatar == null || avatar.isEmpty() ? null : avatar;
    }

    /** A claim as the gateway's statistics list it. */
    static JsonObject claimRow(JsonObject claim) {
        return Json.obj("jiaZhangXingMing", Store.str(claim, "account_name"), "dianHua", Store.str(claim, "phone"),
                "yingShou", money(number(claim, "order_money")), "touXiangUrl", avatar(claim),
                "laoShiUserName", Store.str(claim, "teacher"));
    }

    /** The classroom's vouchers, each with its counts (发放, 领取, 消耗) and its claims. */
    static JsonElement keTangTongJi(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : store.list(COUPONS, "keTangId", request.param("keTangId"))) {
            List<JsonObject> claims = store.list(CLAIMS, "couponId", Store.str(coupon, "id"));
            JsonArray lingQu = new JsonArray();
            int used = 0;
            for (JsonObject claim : claims) {
                JsonObject row = claimRow(claim);
                row.addProperty("lingQuShiJian", Store.str(claim, "receive_date"));
                lingQu.add(row);
                used += "1".equals(Store.str(claim, "is_use")) ? 1 : 0;
            }
            list.add(Json.obj("daiJinQuanId", Store.str(coupon, "id"), "mingCheng", Store.str(coupon, "theme_name"),
                    "faFangShu", (int) number(coupon, "receive_size"), "lingQuShu", claims.size(), "xiaoHaoShu", used,
                    "lingQuList", lingQu));
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** The users who paid with the voucher: when, who, the order's total. */
    static JsonElement jiaoYiYongHu(Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject claim : store.list(CLAIMS, "couponId", request.param("daiJinQuanId"))) {
            if ("1".equals(Store.str(claim, "is_use"))) {
                list.add(Json.obj("shiYongShiJian", Store.str(claim, "use_date"),
                        "zhenShiXingMing", Store.str(claim, "account_name"),
                        "dingDanZongFeiYong", number(claim, "order_money")));
            }
        }
        return Json.obj("code", "1", "message", "", "list", list);
    }

    /** The voucher's use (消耗) in the month "date": the claims used then and their orders' total. */
    static JsonElement tongJiDetails(Request request, Store store) {
        String date = request.param("date");
        JsonArray xiaoHao = new JsonArray();
        double total = 0;
        for (JsonObject claim : store.list(CLAIMS, "couponId", request.param("daiJinQuanId"))) {
            if ("1".equals(Store.str(claim, "is_use")) && inMonth(Store.str(claim, "use_date"), date)) {
                JsonObject row = claimRow(claim);
                row.addProperty("jiHuoShiJian", Store.str(claim, "use_date"));
                xiaoHao.add(row);
                total += number(claim, "order_money");
            }
        }
        JsonArray list = new JsonArray();
        list.add(Json.obj("date", date, "zongYingShou", money(total), "xiaoHaoList", xiaoHao));
        return Json.obj("code", "1", "message", "", "list", list);
    }
}
