package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the backend stand-in (see StandInServer) for statistics, computed from four tables:
 * "memberMoney" (a classroom's member money: kind jiaoFei paid, keHao spent on lessons, faQuan
 * vouchers handed out, haoQuan vouchers used; amount, time), "visits" (parents' visits to a school's
 * page; no parentId for a visitor not logged in), "follows" (parents following a school) and
 * "preRegistrations" (pre-registrations with their prepaid money). A seeded row gives its day as
 * "daysAgo" (and "clock"), made into its "time" when the stand-in starts, so the seeds stay recent.
 * <ul>
 * <li>huiYuanTongJiXiangQing (keTangId): code "1", list[0] the classroom's totals of each kind.</li>
 * <li>huiYuanQuShiTongJi (keTangId, leiXing 1 day, 2 month, 3 year): code "1", list one point a
 * period, oldest first (7 days, 6 months, 5 years up to now): riQi and the period's sums.</li>
 * <li>organization2_1_0/reportVisitor, reportAttent, reportRegistration, reportMoney (orgId, date):
 * code 0, data counts (or the money summed) over the day before date and the 7 and 30 days before
 * it.</li>
 * <li>organization2_1_0/conversionWeek, conversionMonth, conversionTotal (orgId): code 0, visitors
 * and pre-registrations of the last 7 days, the last 30 days (today included) or all time, the
 * conversion (registrations per visitor) and the prepaid money.</li>
 * <li>organization2_1_0/visitorList (orgId, pageNo, pageSize): code 0, today's visits of logged-in
 * parents, newest first; visitorNums (orgId): code 0, today's visits of visitors not logged in.</li>
 * <li>organization2_1_0/myOrganizationList: code 0, data.oList the teaching points (the "orgs"): id,
 * name, is_open, phone and manager (the account's name).</li>
 * </ul>
 * An orgId that is no school in "orgs" answers code 1 and msg.
 */
public final class StatisticsRoutes {

    static final String NO_ORG = "机构不存在";
    static final String NO_CLASSROOM = "请先选择课堂";
    static final String BAD_TYPE = "统计类型不对";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String[] TABLES = {"memberMoney", "visits", "follows", "preRegistrations"};
    private static final String[] KINDS = {"jiaoFei", "keHao", "faQuan", "haoQuan"};

    private StatisticsRoutes() {
    }

    public static void register(StandInServer server) {
        datesOfSeeds(server.store());
        server.route("huiYuanTongJiXiangQing", StatisticsRoutes::memberTotals);
        server.route("huiYuanQuShiTongJi", StatisticsRoutes::memberTrend);
        server.route("organization2_1_0/reportVisitor", (req, store) -> report(req, store, "visits", null));
        server.route("organization2_1_0/reportAttent", (req, store) -> report(req, store, "follows", null));
        server.route("organization2_1_0/reportRegistration",
                (req, store) -> report(req, store, "preRegistrations", null));
        server.route("organization2_1_0/reportMoney", (req, store) -> report(req, store, "preRegistrations", "money"));
        server.route("organization2_1_0/conversionWeek", (req, store) -> conversion(req, store, 7));
        server.route("organization2_1_0/conversionMonth", (req, store) -> conversion(req, store, 30));
        server.route("organization2_1_0/conversionTotal", (req, store) -> conversion(req, store, 0));
        server.route("organization2_1_0/visitorList", StatisticsRoutes::visitorList);
        server.route("organization2_1_0/visitorNums", StatisticsRoutes::visitorNums);
        server.route("organization2_1_0/myOrganizationList", StatisticsRoutes::myOrganizationList);
    }

    /** Gives each seeded row with "daysAgo" its "time", counted from today. */
    static void datesOfSeeds(Store store) {
        LocalDate today = LocalDate.now();
        for (String table : TABLES) {
            for (JsonObject row : store.table(table)) {
                if (row.has("daysAgo") && !row.has("time")) {
                    String clock = row.has("clock") ? Store.str(row, "clock") : "10:00:00";
                    row.addProperty("time", today.minusDays(row.get("daysAgo").getAsLong()).format(DAY) + " " + clock);
                }
            }
        }
    }

    /** The day of a row's time, or null. */
    static LocalDate dayOf(JsonObject row) {
        String time = Store.str(row, "time");
        try {
            return time == null || time.length() < 10 ? null : LocalDate.parse(time.substring(0, 10), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The rows of the table whose owner field reads id and whose day is in [from, to] (null: open). */
    static List<JsonObject> rows(Store store, String table, String owner, String id, LocalDate from, LocalDate to) {
        return store.list(table, row -> {
            if (id == null || !id.equals(Store.str(row, owner))) {
                return false;
            }
            LocalDate day = dayOf(row);
            return day != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
        });
    }

    static double sum(List<JsonObject> rows, String field) {
        double sum = 0;
        for (JsonObject row : rows) {
            String v = Store.str(row, field);
            sum += v == null ? 0 : Double.parseDouble(v);
        }
        return sum;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The sums of each kind of member money among the rows, under the given field names. */
    static JsonObject kinds(List<JsonObject> rows, String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < KINDS.length; i++) {
            List<JsonObject> ofKind = new ArrayList<>();
            for (JsonObject row : rows) {
                if (KINDS[i].equals(Store.str(row, "kind"))) {
                    ofKind.add(row);
                }
            }
            o.addProperty(fields[i], Math.round(sum(ofKind, "amount") * 100) / 100.0);
        }
        return o;
    }

    static JsonElement memberTotals(Request request, Store store) {
        String keTangId = request.param("keTangId", null);
        if (keTangId == null) {
            return Json.obj("code", "0", "message", NO_CLASSROOM);
        }
        JsonArray list = new JsonArray();
        list.add(kinds(rows(store, "memberMoney", "keTangId", keTangId, null, null),
                "leiJiJiaoFeiJinE", "leiJiKeHaoJinE", "leiJiFaQuanJinE", "leiJiHaoQuanJinE"));
        return Json.obj("code", "1", "message", "成功", "list", list);
    }

    static JsonElement memberTrend(Request request, Store store) {
        String keTangId = request.param("keTangId", null);
        if (keTangId == null) {
            return Json.obj("code", "0", "message", NO_CLASSROOM);
        }
        String type = request.param("leiXing", "");
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        int points = "1".equals(type) ? 7 : "2".equals(type) ? 6 : "3".equals(type) ? 5 : 0;
        if (points == 0) {
            return Json.obj("code", "0", "message", BAD_TYPE);
        }
        for (int i = points - 1; i >= 0; i--) {
            LocalDate from;
            LocalDate to;
            String riQi;
            if ("1".equals(type)) {
                from = today.minusDays(i);
                to = from;
                riQi = from.format(DateTimeFormatter.ofPattern("MM-dd"));
            } else if ("2".equals(type)) {
                from = today.withDayOfMonth(1).minusMonths(i);
                to = from.plusMonths(1).minusDays(1);
                riQi = from.getMonthValue() + "月";
            } else {
                from = today.withDayOfYear(1).minusYears(i);
                to = from.plusYears(1).minusDays(1);
                riQi = String.valueOf(from.getYear());
            }
            JsonObject point = kinds(rows(store, "memberMoney", "keTangId", keTangId, from, to),
                    "leiJiJiaoFeiJinE", "leiJiKeHaoJinE", "leiJiFanQuanJinE", "leiJiHaoQuanJinE");
            point.addProperty("riQi", riQi);
            list.add(point);
        }
        return Json.obj("code", "1", "message", "成功", "list", list);
    }

    /** The org the request names, or null when it is no school of the store. */
    static String org(Request request, Store store) {
        String orgId = request.param("orgId", null);
        return orgId != null && store.get("orgs", orgId) != null ? orgId : null;
    }

    /** Counts (or sums the field) over the day before date, and the 7 and 30 days before date. */
    static JsonElement report(Request request, Store store, String table, String field) {
        String orgId = org(request, store);
        if (orgId == null) {
            return Json.obj("code", 1, "msg", NO_ORG);
        }
        LocalDate date;
        try {
            date = LocalDate.parse(request.param("date", ""), DAY);
        } catch (DateTimeParseException e) {
            date = LocalDate.now();
        }
        LocalDate yesterday = date.minusDays(1);
        JsonObject data = new JsonObject();
        String[] names = {"yesterdayNms", "before7DayNms", "before30DayNms"};
        int[] days = {1, 7, 30};
        for (int i = 0; i < names.length; i++) {
            List<JsonObject> found = rows(store, table, "orgId", orgId, date.minusDays(days[i]), yesterday);
            if (field == null) {
                data.addProperty(names[i], found.size());
            } else {
                data.addProperty(names[i], money(sum(found, field)));
            }
        }
        return Json.obj("code", 0, "msg", "成功", "data", data);
    }

    /** Visitors, pre-registrations, their ratio and the prepaid money of the last days (0: all time). */
    static JsonElement conversion(Request request, Store store, int days) {
        String orgId = org(request, store);
        if (orgId == null) {
            return Json.obj("code", 1, "msg", NO_ORG);
        }
        LocalDate today = LocalDate.now();
        LocalDate from = days == 0 ? null : today.minusDays(days - 1);
        List<JsonObject> visits = rows(store, "visits", "orgId", orgId, from, today);
        List<JsonObject> registrations = rows(store, "preRegistrations", "orgId", orgId, from, today);
        double rate = visits.isEmpty() ? 0 : 100.0 * registrations.size() / visits.size();
        return Json.obj("code", 0, "msg", "成功", "data", Json.obj(
                "visitorNms", visits.size(),
                "registrationNms", registrations.size(),
                "conversion", money(rate) + "%",
                "money", money(sum(registrations, "money"))));
    }

    /** Today's visits of the org, of logged-in parents (true) or of visitors not logged in (false). */
    static List<JsonObject> todaysVisits(Store store, String orgId, boolean loggedIn) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(store, "visits", "orgId", orgId, LocalDate.now(), LocalDate.now())) {
            if ((Store.str(row, "parentId") != null) == loggedIn) {
                found.add(row);
            }
        }
        return found;
    }

    static JsonElement visitorList(Request request, Store store) {
        String orgId = org(request, store);
        if (orgId == null) {
            return Json.obj("code", 1, "msg", NO_ORG);
        }
        List<JsonObject> visits = todaysVisits(store, orgId, true);
        visits.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        int pageNo = Math.max(1, Integer.parseInt(request.param("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize", "10")));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(visits.size(), pageNo * pageSize); i++) {
            JsonObject row = visits.get(i);
            JsonObject item = Json.pick(row, "parentName", "avatar");
            item.addProperty("time", Store.str(row, "time").substring(11, 16));
            data.add(item);
        }
        return Json.obj("code", 0, "msg", "成功", "data", data);
    }

    static JsonElement visitorNums(Request request, Store store) {
        String orgId = org(request, store);
        if (orgId == null) {
            return Json.obj("code", 1, "msg", NO_ORG);
        }
        return Json.obj("code", 0, "msg", "成功", "data",
                Json.obj("visitorNums", todaysVisits(store, orgId, false).size()));
    }

    static JsonElement myOrganizationList(Request request, Store store) {
        JsonArray points = new JsonArray();
        for (JsonObject org : store.table("orgs")) {
            JsonObject account = store.get("accounts", Store.str(org, "accountId"));
            points.add(Json.obj("id", Store.str(org, "id"), "name", Store.str(org, "name"),
                    "is_open", org.has("isOpen") ? org.get("isOpen") : null, "phone", Store.str(org, "phone"),
                    "manager", Store.str(account, "name")));
        }
        return Json.obj("code", 0, "msg", "成功", "data", Json.obj("oList", points));
    }
}
