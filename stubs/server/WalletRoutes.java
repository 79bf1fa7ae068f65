package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endpoints of the backend stand-in (see StandInServer) for income, bills and the wallet.
 * <p>
 * An account's money is its row in "wallets" (zongJinE total, keYongJinE available, zhiFuMiMa the pay
 * password, cuoWuCiShu wrong pay passwords in a row: the third locks). Bank cards ("bankCards") and bills
 * ("bills": type 1 充值, 2 提现, 3 课程收入; state 0 处理中, 1 成功) belong to an account; the old app's calls
 * (public/...) carry no user and act for the logged-in account (HomeRoutes.sessionAccount). A withdrawal
 * lowers both amounts and adds a bill in 处理中; a transfer answers unpaid, as recharge and payment do
 * (PrimeCourseRoutes' pay/async). A classroom's income rows ("incomes") carry their day (riQi).
 */
public final class WalletRoutes {

    static final String OVER_BALANCE = "提现金额大于可提现余额";
    static final String UNPAID = "支付未开通，转账未完成";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private WalletRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("keTangShouRu", WalletRoutes::keTangShouRu);
        server.route("course2_1_0/yesterdayList", WalletRoutes::yesterdayList);
        server.route("centerTalretix/woDeYuE", WalletRoutes::woDeYuE);
        server.route("centerTalretix/heDuiZhiFuMiMa", WalletRoutes::heDuiZhiFuMiMa);
        server.route("centerTalretix/tiXian", WalletRoutes::tiXian);
        server.route("centerTalretix/appZhuanZhang", WalletRoutes::appZhuanZhang);
        server.route("centerTalretix/shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa", WalletRoutes::payPasswordCode);
        server.route("centerTalretix/shouJiZhaoHuiZhiFuMiMaTwo", WalletRoutes::newPayPassword);
        server.route("public/remain", WalletRoutes::remain);
        server.route("public/traderecord", WalletRoutes::tradeRecord);
        server.route("public/getCard", WalletRoutes::getCard);
        server.route("public/addBank", WalletRoutes::addBank);
        server.route("public2_1_0/addBank", WalletRoutes::addBank2);
        server.route("public/withDraw", WalletRoutes::withDraw);
        server.route("public/zhuangZhangHaoYouXiangQing", WalletRoutes::transferRoles);
    }

    // ---- accounts and money

    /** The account the request names (yongHuId or ruankoId), else the logged-in one; or null. */
    static JsonObject account(Request request, Store store) {
        if (request.param("yongHuId") != null) {
            return store.find("accounts", "yongHuId", request.param("yongHuId"));
        }
        if (request.param("ruankoId") != null) {
            return store.find("accounts", "ruankoUserId", request.param("ruankoId"));
        }
        return HomeRoutes.sessionAccount(store);
    }

    static JsonObject wallet(Store store, JsonObject account) {
        return account == null ? null : store.find("wallets", "accountId", Store.str(account, "id"));
    }

    static BigDecimal money(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal amount(JsonObject row, String field) {
        BigDecimal m = money(Store.str(row, field));
        return m == null ? BigDecimal.ZERO.setScale(2) : m;
    }

    /** Takes money out of the wallet and adds its bill (type); null when done, else why not. */
    static String takeOut(Store store, JsonObject account, BigDecimal money, String type) {
        JsonObject wallet = wallet(store, account);
        if (wallet == null) {
            return "钱包不存在";
        }
        if (money == null || money.signum() <= 0) {
            return "请输入正确金额";
        }
        if (money.compareTo(amount(wallet, "keYongJinE")) > 0) {
            return OVER_BALANCE;
        }
        wallet.addProperty("keYongJinE", amount(wallet, "keYongJinE").subtract(money).toPlainString());
        wallet.addProperty("zongJinE", amount(wallet, "zongJinE").subtract(money).toPlainString());
        store.insert("bills", Json.obj("accountId", Store.str(account, "id"), "type", type,
                "time", LocalDateTime.now().format(TIME), "state", "0", "count", money.toPlainString()));
        return null;
    }

    /** code "1" and the amounts; shouCiSheZhiZhiFuMiMaBiaoZhi "1" when the pay password is set. */
    static JsonElement woDeYuE(Request request, Store store) {
        JsonObject wallet = wallet(store, account(request, store));
        if (wallet == null) {
            return Json.obj("code", "0", "message", "钱包不存在");
        }
        return Json.obj("code", "1", "message", "", "zongJinE", Store.str(wallet, "zongJinE"),
                "keYongJinE", Store.str(wallet, "keYongJinE"),
                "shouCiSheZhiZhiFuMiMaBiaoZhi", Store.str(wallet, "zhiFuMiMa") == null ? "0" : "1");
    }

    /** code "1" when zhiFuMiMa is the pay password; "-60" when wrong, "-50" at the third wrong one in a row. */
    static JsonElement heDuiZhiFuMiMa(Request request, Store store) {
        JsonObject wallet = wallet(store, account(request, store));
        if (wallet == null) {
            return Json.obj("code", "0", "message", "钱包不存在");
        }
        return Json.obj("code", checkPayPassword(wallet, request.param("zhiFuMiMa")), "message",
                "支付密码正确");
    }

    static String checkPayPassword(JsonObject wallet, String zhiFuMiMa) {
        int wrong = Integer.parseInt(Store.str(wallet, "cuoWuCiShu") == null ? "0" : Store.str(wallet, "cuoWuCiShu"));
        if (wrong >= 3) {
            return "-50";
        }
        if (zhiFuMiMa != null && zhiFuMiMa.equals(Store.str(wallet, "zhiFuMiMa"))) {
            wallet.addProperty("cuoWuCiShu", "0");
            return "1";
        }
        wallet.addProperty("cuoWuCiShu", String.valueOf(wrong + 1));
        return wrong + 1 >= 3 ? "-50" : "-60";
    }

    /** The wallet's withdrawal (jinE, zhiFuMiMa) to the account's latest card: code "1", else message. */
    static JsonElement tiXian(Request request, Store store) {
        JsonObject account = account(request, store);
        JsonObject wallet = wallet(store, account);
        if (wallet == null) {
            return Json.obj("code", "0", "message", "钱包不存在");
        }
        if (store.list("bankCards", "accountId", Store.str(account, "id")).isEmpty()) {
            return Json.obj("code", "0", "message", "请先绑定银行卡");
        }
        String check = checkPayPassword(wallet, request.param("zhiFuMiMa"));
        if (!"1".equals(check)) {
            return Json.obj("code", check, "message", "支付密码错误");
        }
        String refusal = takeOut(store, account, money(request.param("jinE")), "2");
        return refusal == null ? Json.obj("code", "1", "message", "提现申请已提交")
                : Json.obj("code", "0", "message", refusal);
    }

    /** A transfer to a friend: no payment succeeds here, so it answers unpaid and moves nothing. */
    static JsonElement appZhuanZhang(Request request, Store store) {
        return Json.obj("code", "0", "message", UNPAID);
    }

    /** Keeps a new SMS code for the account's phone (shouJiHao) in "smsCodes": code "1". */
    static JsonElement payPasswordCode(Request request, Store store) {
        JsonObject account = account(request, store);
        String phone = request.param("shouJiHao");
        if (account == null || phone == null || !phone.equals(Store.str(account, "phone"))) {
            return Json.obj("code", "0", "message", "手机号与账号不符");
        }
        store.insert("smsCodes", Json.obj("phone", phone,
                "code", String.format("%06d", new java.util.Random().nextInt(1000000))));
        return Json.obj("code", "1", "message", "验证码已发送");
    }

    /** Sets the pay password (xinZhiFuMiMa) when yanZhengMa is the latest code of the phone: code "1". */
    static JsonElement newPayPassword(Request request, Store store) {
        JsonObject wallet = wallet(store, account(request, store));
        if (wallet == null) {
            return Json.obj("code", "0", "message", "钱包不存在");
        }
        if (!HomeRoutes.codeMatches(store, request.param("shouJiHao"), request.param("yanZhengMa"))) {
            return Json.obj("code", "0", "message", "验证码错误");
        }
        String password = request.param("xinZhiFuMiMa");
        if (password == null || !password.matches("\\d{6}")) {
            return Json.obj("code", "0", "message", "请输入六位支付密码");
        }
        wallet.addProperty("zhiFuMiMa", password);
        wallet.addProperty("cuoWuCiShu", "0");
        return Json.obj("code", "1", "message", "支付密码已重设");
    }

    // ---- the old app's wallet (public/...), for the logged-in account

    /** code "0" and data.availablemoney. */
    static JsonElement remain(Request request, Store store) {
        JsonObject wallet = wallet(store, account(request, store));
        if (wallet == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        return Json.obj("code", "0", "msg", "", "data", Json.obj("availablemoney", Store.str(wallet, "keYongJinE"),
                "totalmoney", Store.str(wallet, "zongJinE")));
    }

    /** The account's bills, newest first, page pageNo of pageSize; type "0" all, else that type. */
    static JsonElement tradeRecord(Request request, Store store) {
        JsonObject account = account(request, store);
        if (account == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        String type = request.param("type", "0");
        List<JsonObject> bills = store.list("bills", b -> Store.str(account, "id").equals(Store.str(b, "accountId"))
                && ("0".equals(type) || type.equals(Store.str(b, "type"))));
        Collections.reverse(bills);
        int size = Integer.parseInt(request.param("pageSize", "10"));
        int from = (Integer.parseInt(request.param("pageNo", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < bills.size() && i < from + size; i++) {
            page.add(Json.pick(bills.get(i), "id", "type", "time", "state", "count"));
        }
        return Json.obj("code", "0", "msg", "", "data", page);
    }

    static JsonObject cardOut(JsonObject card) {
        return Json.obj("card", Store.str(card, "id"), "id", Store.str(card, "id"), "bankName",
                Store.str(card, "bankName"), "lastNum", Store.str(card, "lastNum"), "image", Store.str(card, "image"));
    }

    /** code "0": data the latest card, list all the account's cards; "-1" when none is bound. */
    static JsonElement getCard(Request request, Store store) {
        JsonObject account = account(request, store);
        if (account == null) {
            return Json.obj("code", "-999", "msg", "请先登录");
        }
        List<JsonObject> cards = store.list("bankCards", "accountId", Store.str(account, "id"));
        if (cards.isEmpty()) {
            return Json.obj("code", "-1", "msg", "未绑定银行卡");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : cards) {
            list.add(cardOut(card));
        }
        return Json.obj("code", "0", "msg", "", "data", cardOut(cards.get(cards.size() - 1)), "list", Json.array(list));
    }

    /** Adds a card of the account; null when done, else why not. */
    static String addCard(Store store, JsonObject account, String number, String name, String bankName, String branch) {
        if (account == null) {
            return "请先登录";
        }
        if (number == null || !number.matches("\\d{12,19}")) {
            return "请输入正确的银行卡号";
        }
        if (name == null || name.isEmpty() || bankName == null || bankName.isEmpty()) {
            return "请填写持卡人和银行";
        }
        store.insert("bankCards", Json.obj("accountId", Store.str(account, "id"), "number", number, "name", name,
                "bankName", bankName, "branch", branch, "lastNum", number.substring(number.length() - 4),
                "image", "bank/card.png"));
        return null;
    }

    /** AddBankCardActivity: card, name, bankName; code "0" when added. */
    static JsonElement addBank(Request request, Store store) {
        String refusal = addCard(store, account(request, store), request.param("card"), request.param("name"),
                request.param("bankName"), null);
        return refusal == null ? Json.obj("code", "0", "msg", "添加成功") : Json.obj("code", "1", "msg", refusal);
    }

    /** BangDingYinHangActivity: yinHangKaHao, yinHangKaHuMing, yinHangMingCheng, kaiHuZhiHangMingCheng. */
    static JsonElement addBank2(Request request, Store store) {
        String refusal = addCard(store, account(request, store), request.param("yinHangKaHao"),
                request.param("yinHangKaHuMing"), request.param("yinHangMingCheng"),
                request.param("kaiHuZhiHangMingCheng"));
        return refusal == null ? Json.obj("code", "0", "message", "绑定成功") : Json.obj("code", "1", "message", refusal);
    }

    /** Withdraws money to the account's card id: code "0", or "1" and why not (over the balance...). */
    static JsonElement withDraw(Request request, Store store) {
        JsonObject account = account(request, store);
        JsonObject card = store.get("bankCards", request.param("id"));
        if (account == null || card == null || !Store.str(account, "id").equals(Store.str(card, "accountId"))) {
            return Json.obj("code", "1", "msg", "银行卡不存在");
        }
        String refusal = takeOut(store, account, money(request.param("money")), "2");
        return refusal == null ? Json.obj("code", "0", "msg", "提现成功") : Json.obj("code", "1", "msg", refusal);
    }

    /** The transfer accounts (role 0 parent, 1 agency, 2 teacher) of the user id, from chatUsers' roles. */
    static JsonElement transferRoles(Request request, Store store) {
        JsonObject user = store.find("chatUsers", "yongHuId", request.param("id"));
        if (user == null) {
            return Json.obj("code", "1", "msg", "用户不存在");
        }
        JsonArray data = new JsonArray();
        for (String role : Store.str(user, "roles").split(",")) {
            if (role.equals("0") || role.equals("1") || role.equals("2")) {
                data.add(Json.obj("role", Integer.parseInt(role), "name", Store.str(user, "xianShiMing"),
                        "phone", Store.str(user, "phone"), "sex", Store.str(user, "sex"),
                        "address", Store.str(user, "address"), "image", Store.str(user, "touXiangUrl"),
                        "ruanKuId", Store.str(user, "huanXinId"), "toYongHuMing", Store.str(user, "yongHuMing")));
            }
        }
        return Json.obj("code", "0", "msg", "", "data", data);
    }

    // ---- income

    static BigDecimal sum(List<JsonObject> rows) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonObject row : rows) {
            sum = sum.add(amount(row, "benCiShouRu"));
        }
        return sum;
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The classroom's income (keTangId): today's count and sum ([kaiShiShiJian, jieShuShiJian)), the
     * last 7 and 30 days' and the whole sum, the balance, and page dangQianYeMa of the rows, newest
     * first (changDiShouRuMingXiList).
     */
    static JsonElement keTangShouRu(Request request, Store store) {
        String keTangId = request.param("keTangId");
        LocalDate from = day(request.param("kaiShiShiJian"));
        LocalDate to = day(request.param("jieShuShiJian"));
        if (from == null || to == null) {
            return Json.obj("code", "1", "msg", "日期错误");
        }
        List<JsonObject> rows = store.list("incomes", "keTangId", keTangId);
        rows.sort((a, b) -> Store.str(b, "riQi").compareTo(Store.str(a, "riQi")));
        List<JsonObject> today = new ArrayList<>();
        List<JsonObject> week = new ArrayList<>();
        List<JsonObject> month = new ArrayList<>();
        for (JsonObject row : rows) {
            LocalDate d = LocalDate.parse(Store.str(row, "riQi"));
            if (!d.isBefore(from) && d.isBefore(to)) {
                today.add(row);
            }
            if (!d.isBefore(to.minusDays(7)) && d.isBefore(to)) {
                week.add(row);
            }
            if (!d.isBefore(to.minusDays(30)) && d.isBefore(to)) {
                month.add(row);
            }
        }
        int size = Integer.parseInt(request.param("meiYeShuLiang", "10"));
        int first = (Integer.parseInt(request.param("dangQianYeMa", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(first, 0); i < rows.size() && i < first + size; i++) {
            page.add(Json.pick(rows.get(i), "riQi", "shiYongRenXingMing", "benCiShouRu"));
        }
        JsonObject keTang = store.get("keTangs", keTangId);
        JsonObject wallet = keTang == null ? null
                : wallet(store, store.find("accounts", "keTangId", keTangId));
        JsonObject data = Json.obj("jinRiYuYueShu", String.valueOf(today.size()),
                "jinRiYingShou", sum(today).toPlainString(),
                "zongYuE", wallet == null ? "0.00" : Store.str(wallet, "zongJinE"),
                "keYongYuE", wallet == null ? "0.00" : Store.str(wallet, "keYongJinE"),
                "jinQiTianShouRu", sum(week).toPlainString(),
                "jinSanShiTianTianShouRu", sum(month).toPlainString(),
                "leiJiShouRu", sum(rows).toPlainString(),
                "changDiShouRuMingXiList", page.toString());
        JsonArray list = new JsonArray();
        list.add(data);
        return Json.obj("code", "0", "msg", "", "data", list);
    }

    /** The classroom's (keTangId) income rows of the day riQi (yyyy-MM-dd). */
    static JsonElement yesterdayList(Request request, Store store) {
        String riQi = request.param("riQi");
        List<JsonObject> rows = store.list("incomes", r -> Store.str(r, "keTangId").equals(request.param("keTangId"))
                && Store.str(r, "riQi").equals(riQi));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(Json.pick(row, "id", "riQi", "shiYongRenXingMing", "keChengMingCheng", "benCiShouRu"));
        }
        return Json.obj("code", "0", "msg", "", "data", data);
    }
}
