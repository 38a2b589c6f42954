/*
 * Backend stand-in: what HomeActivity, its Home tab and the Mine tab ask for when they open, and go and reach
 * (jobs B1-B4, I1, I4, I8, I9, H4, L3), the self-employed worker's prompt before service, and an open
 * /stub/home/status route that changes an order's status for a test.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class HomeRoutes {

    static final int PAGE_SIZE = 10;

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/homepage/today/statistics", c -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int finished = 0;
            BigDecimal income = BigDecimal.ZERO;
            for (JsonObject o : ordersOf(st, c.worker)) {
                if (str(o, "finishTime").startsWith(today)) {
                    finished++;
                    income = income.add(new BigDecimal(str(o, "expectIncome").isEmpty() ? "0" : str(o, "expectIncome")));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("todayFinishCount", String.valueOf(finished));
            info.addProperty("todayIncomeAmount", income.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            info.addProperty("unreadMessageCount", unread(st, c.worker));
            return ok(info);
        });
        s.on("POST", "main", "/homepage/order/list", c -> {
            List<JsonObject> todo = new ArrayList<>();
            for (JsonObject o : ordersOf(st, c.worker)) {
                int status = o.get("orderStatus").getAsInt();
                if (status >= 2 && status <= 5) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("distanceText", distanceText(c.param("latitude"), c.param("longitude"), o));
                    todo.add(row);
                }
            }
            todo.sort((a, b) -> str(a, "serviceTime").compareTo(str(b, "serviceTime")));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(todo.size(), page * PAGE_SIZE); i++) {
                rows.add(todo.get(i));
            }
            int pending = 0;
            for (JsonElement e : st.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "leaderEmpId").equals(str(c.worker, "empId")) && o.get("orderStatus").getAsInt() == 1) {
                    pending++;
                }
            }
            JsonObject home = new JsonObject();
            home.add("orderList", rows);
            home.addProperty("pageSize", PAGE_SIZE);
            home.addProperty("pendingCount", pending);
            return ok(home);
        });
        s.on("POST", "worker", "/platformworker/authStateList/skillListPlatform", c -> {
            boolean allPaid = true;
            for (JsonElement e : c.worker.has("skills") ? c.worker.getAsJsonArray("skills") : new JsonArray()) {
                JsonObject skill = e.getAsJsonObject();
                allPaid &= "1".equals(str(skill, "depositPaid")) && "1".equals(str(skill, "annualFeePaid"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isNeedPayJumpPage", allPaid);
            answer.addProperty("isNeedPayJumpPageMessage", allPaid ? "" : "您有技能的押金或年费尚未缴纳");
            return ok(answer);
        });
        s.on("POST", "main", "/order/goto/{workOrderId}/{longitude}/{latitude}", c -> move(st, c, 2, 3, "gotoTime"));
        s.on("POST", "main", "/order/reach/{workOrderId}/{longitude}/{latitude}", c -> move(st, c, 3, 4, "reachTime"));
        s.on("POST", "worker", "/platformworker/certified/empGrowthInfo", c -> {
            JsonObject g = Store.find(st.list("growth"), "empId", str(c.worker, "empId"));
            int served = 0;
            for (JsonObject o : ordersOf(st, c.worker)) {
                int status = o.get("orderStatus").getAsInt();
                served += status == 6 || status == 7 ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.add("empId", c.worker.get("empId"));
            info.add("empNo", c.worker.get("empNo"));
            info.add("empName", c.worker.get("empName"));
            info.addProperty("companyId", Integer.parseInt(str(c.worker, "serviceCompanyId")));
            info.add("companyName", c.worker.get("serviceCompanyName"));
            info.addProperty("headerInfoUrl", str(c.worker, "headImage"));
            info.addProperty("serviceCount", String.valueOf(served + (g == null ? 0 : g.get("pastServiceCount").getAsInt())));
            info.add("growthScore", g == null ? null : g.get("growthScore"));
            info.addProperty("redDotFlag", g == null ? 1 : g.get("redDotFlag").getAsInt());
            info.addProperty("remarkScore", g == null ? 0 : g.get("remarkScore").getAsDouble());
            info.addProperty("firstAuthState", g == null ? 0 : g.get("firstAuthState").getAsInt());
            info.addProperty("agreeAuth", g == null ? 0 : g.get("agreeAuth").getAsInt());
            return ok(info);
        });
        s.on("GET", "api", "/app-smemp-message-service/station-letters/count/unread", c -> ok(unread(st, c.worker)));
        s.on("POST", "worker", "/platformworker/authStateList/skillList", c -> {
            JsonObject a = Store.find(st.list("authStates"), "empId", str(c.worker, "empId"));
            boolean depositPaid = true;
            boolean feePaid = true;
            JsonArray skills = c.worker.has("skills") ? c.worker.getAsJsonArray("skills") : new JsonArray();
            for (JsonElement e : skills) {
                depositPaid &= "1".equals(str(e.getAsJsonObject(), "depositPaid"));
                feePaid &= "1".equals(str(e.getAsJsonObject(), "annualFeePaid"));
            }
            JsonObject state = new JsonObject();
            state.addProperty("scacId", a == null ? "" : str(a, "scacId"));
            state.addProperty("stationId", str(c.worker, "stationId").isEmpty() ? null : Integer.valueOf(str(c.worker, "stationId")));
            state.add("realNameApprovalStatus", a == null ? null : a.get("realNameApprovalStatus"));
            state.add("skillApprovalStatus", a == null ? null : a.get("skillApprovalStatus"));
            state.addProperty("needSkillApproval", a != null && a.get("skillApprovalStatus") != null
                    && !a.get("skillApprovalStatus").isJsonNull() && a.get("skillApprovalStatus").getAsInt() != 1);
            state.addProperty("needPaySkillDeposit", skills.size() > 0);
            state.addProperty("skillDeposit", skills.size() > 0 && depositPaid);
            state.addProperty("needPayYearSalaryDeposit", skills.size() > 0);
            state.addProperty("yearSalaryDeposit", skills.size() > 0 && feePaid);
            return ok(state);
        });
        // For a run or a test: the platform changes an order's status behind the worker's back.
        s.open("POST", "main", "/stub/home/status", c -> {
            JsonObject order = Store.find(st.list("orders"), "workOrderNo", c.param("workOrderNo"));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            order.addProperty("orderStatus", c.intParam("orderStatus", order.get("orderStatus").getAsInt()));
            return ok(order.get("orderStatus"));
        });
        s.on("POST", "main", "/salary/account/register", c -> {
            JsonObject account = Store.find(st.list("salaryAccounts"), "empId", str(c.worker, "empId"));
            if (account == null) {
                account = new JsonObject();
                account.add("empId", c.worker.get("empId"));
                account.addProperty("accountId", "SA" + st.nextId("salaryAccount"));
                account.add("accountPhone", c.worker.get("mobileNo"));
                st.list("salaryAccounts").add(account);
            }
            JsonObject answer = new JsonObject();
            answer.add("accountId", account.get("accountId"));
            answer.add("accountPhone", account.get("accountPhone"));
            return ok(answer);
        });
        // The prompt a self-employed worker (empCat 1) confirms before going into service, until told remainAgain=false.
        s.on("GET", "main", "/info/check/prompts", c -> ok(c.worker.get("empCat").getAsInt() == 1
                && !"false".equals(str(c.worker, "remainAgain")) && c.worker.has("selfEmployedPrompt")
                ? c.worker.get("selfEmployedPrompt") : null));
        s.on("PUT", "main", "/info/check/prompts", c -> {
            c.worker.addProperty("remainAgain", !"false".equals(c.param("remainAgain")));
            return ok(null, "设置成功");
        });
    }

    /**
     * Go (2 to 3) or reach (3 to 4) on one of the worker's orders: the position sent and the time are kept
     * under the step's name.
     */
    static BackendServer.Reply move(Store st, BackendServer.Call c, int from, int to, String step) {
        JsonObject order = Store.find(st.list("orders"), "workOrderId", c.vars.get("workOrderId"));
        if (order == null || !str(order, "empId").equals(str(c.worker, "empId"))) {
            return BackendServer.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != from) {
            return BackendServer.fail("订单状态已变更，请刷新后重试");
        }
        order.addProperty("orderStatus", to);
        order.addProperty(step, OrderRoutes.now());
        order.addProperty(step + "Longitude", c.vars.get("longitude"));
        order.addProperty(step + "Latitude", c.vars.get("latitude"));
        return ok(null, to == 3 ? "已出发" : "已开始服务");
    }

    /** The orders assigned to the worker. */
    static List<JsonObject> ordersOf(Store st, JsonObject worker) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "empId").equals(str(worker, "empId"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    static int unread(Store st, JsonObject worker) {
        int n = 0;
        for (JsonElement e : st.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "empId").equals(str(worker, "empId")) && !"1".equals(str(m, "read"))) {
                n++;
            }
        }
        return n;
    }

    /** Great-circle distance from the position sent to the order's, as "1.2km", or "" without a position. */
    static String distanceText(String lat, String lng, JsonObject order) {
        try {
            double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(lng),
                    order.get("latitude").getAsDouble(), order.get("longitude").getAsDouble());
            return String.format("%.1fkm", km);
        } catch (RuntimeException e) {
            return "";
        }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
