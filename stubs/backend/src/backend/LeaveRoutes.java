/*
 * Backend stand-in: leave and schedule (G1-G5). A worker's month: working days, leave requests by
 * state, the fixed weekly rest day. Requests ("vacates") are stored pending (status 1) until the data
 * approves (2) or rejects (3) them; a rejected one can be edited and sent again; a pending one can be
 * withdrawn (4, the day is free again). The fixed rest day lives on the worker as fixedRestDateCode
 * (UserBean's reading: 0 none, 1 Monday ... 6 Saturday, 8 Sunday); the app's day codes are
 * EnumDateType's (0 Sunday ... 6 Saturday).
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;

final class LeaveRoutes {

    /** EnumDateType names by its code (0 Sunday ... 6 Saturday). */
    static final String[] DAY_NAMES = {"WEEK_SUN", "WEEK_MON", "WEEK_TUE", "WEEK_WED", "WEEK_THU", "WEEK_FRI", "WEEK_SAT"};
    static final String[] EVERY = {"每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};

    private LeaveRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/platform-worker/vacate/fixedRestDate", c -> {
            int day = fixedRestDay(c.worker);
            return ok(day < 0 ? "" : EVERY[day]);
        });
        s.on("POST", "main", "/platform-worker/vacate/fixedRestDays", c -> {
            JsonArray days = new JsonArray();
            for (JsonElement e : st.obj("vacateConfig").getAsJsonArray("fixedRestChoices")) {
                days.add(DAY_NAMES[e.getAsInt()]);
            }
            return ok(days);
        });
        s.on("POST", "main", "/platform-worker/vacate/fixedRestSubmit/{dateCode}", c -> {
            int code = c.intParam("dateCode", -1);
            if (!holidayWorker(c.worker)) {
                return fail("您不是定休人员，不能设置固定休息日");
            }
            if (fixedRestDay(c.worker) >= 0) {
                return fail("固定休息日已设置为" + EVERY[fixedRestDay(c.worker)] + "，不能更改");
            }
            boolean allowed = false;
            for (JsonElement e : st.obj("vacateConfig").getAsJsonArray("fixedRestChoices")) {
                allowed |= e.getAsInt() == code;
            }
            if (!allowed) {
                return fail("该日期不能设为固定休息日");
            }
            c.worker.addProperty("fixedRestDateCode", code == 0 ? 8 : code);
            return ok(null, "设置成功");
        });
        s.on("POST", "main", "/platform-worker/vacate/submit", c -> submit(st, c));
        s.on("POST", "main", "/platform-worker/vacate/withdraw/{vacateId}", c -> {
            JsonObject v = Store.find(st.list("vacates"), "vacateId", c.param("vacateId"));
            if (v == null || !str(v, "empId").equals(str(c.worker, "empId"))) {
                return fail("请假记录不存在");
            }
            if (v.get("status").getAsInt() != 1) {
                return fail("只有待审核的请假可以撤销");
            }
            v.addProperty("status", 4);
            return ok(null, "撤销成功");
        });
        s.on("POST", "main", "/platform-worker/vacate/vacate-rule", c -> ok(st.list("vacateRules")));
        s.on("POST", "main", "/platform-worker/vacate/{month}", c -> {
            if (!holidayWorker(c.worker)) {
                return fail("您不是定休人员，没有请假日历");
            }
            YearMonth month;
            try {
                month = YearMonth.parse(c.param("month"));
            } catch (RuntimeException e) {
                return fail("月份格式不正确");
            }
            JsonArray days = new JsonArray();
            LocalDate first = LocalDate.now().plusDays(st.obj("vacateConfig").get("minDaysAhead").getAsInt());
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate date = month.atDay(d);
                int dow = date.getDayOfWeek().getValue() % 7;
                JsonObject day = new JsonObject();
                day.addProperty("dateNo", String.valueOf(d));
                day.addProperty("dayOfWeek", DAY_NAMES[dow]);
                JsonObject v = activeVacate(st, c.worker, date.toString(), -1);
                if (v != null) {
                    int status = v.get("status").getAsInt();
                    day.addProperty("enableType", status == 2 ? 4 : 3);
                    day.addProperty("status", status);
                    day.addProperty("reason", status == 3 ? str(v, "approvalNote") : str(v, "reason"));
                    day.add("vacateId", v.get("vacateId"));
                } else {
                    day.addProperty("enableType", dow == fixedRestDay(c.worker) ? 2 : date.isBefore(first) || booked(st, c.worker, date) ? 0 : 1);
                    day.addProperty("status", 0);
                }
                days.add(day);
            }
            return ok(days);
        });
        s.open("POST", "main", "/stub/vacate/{vacateId}/decide", c -> {
            JsonObject v = Store.find(st.list("vacates"), "vacateId", c.param("vacateId"));
            int status = c.intParam("status", 0);
            if (v == null || v.get("status").getAsInt() != 1 || (status != 2 && status != 3)) {
                return fail("没有待审核的该请假申请");
            }
            v.addProperty("status", status);
            v.addProperty("approvalNote", c.param("approvalNote") == null ? "" : c.param("approvalNote"));
            return ok(v);
        });
    }

    /** G2: a new request, or a rejected one edited and sent again (same vacateId). */
    static BackendServer.Reply submit(Store st, BackendServer.Call c) {
        JsonObject body = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
        int vacateId = body.has("vacateId") && !body.get("vacateId").isJsonNull() ? body.get("vacateId").getAsInt() : 0;
        String reason = str(body, "reason").trim();
        LocalDate date;
        try {
            date = LocalDate.parse(str(body, "vacateDate"));
        } catch (RuntimeException e) {
            return fail("请假日期不正确");
        }
        JsonObject cfg = st.obj("vacateConfig");
        if (!holidayWorker(c.worker)) {
            return fail("您不是定休人员，不能请假");
        }
        if (reason.isEmpty()) {
            return fail("请填写请假原因");
        }
        if (date.isBefore(LocalDate.now().plusDays(cfg.get("minDaysAhead").getAsInt()))) {
            return fail("请假需至少提前" + cfg.get("minDaysAhead").getAsInt() + "天申请");
        }
        if (date.getDayOfWeek().getValue() % 7 == fixedRestDay(c.worker)) {
            return fail("该日为固定休息日，无需请假");
        }
        JsonObject edited = null;
        if (vacateId > 0) {
            edited = Store.find(st.list("vacates"), "vacateId", vacateId);
            if (edited == null || !str(edited, "empId").equals(str(c.worker, "empId"))) {
                return fail("请假记录不存在");
            }
            if (edited.get("status").getAsInt() != 3) {
                return fail("只有被驳回的请假可以重新编辑");
            }
        }
        JsonObject taken = activeVacate(st, c.worker, date.toString(), vacateId);
        if (taken != null && taken.get("status").getAsInt() != 3) {
            return fail("该日已申请请假");
        }
        if (booked(st, c.worker, date)) {
            return fail("该日已有预约服务的订单，不能请假");
        }
        int inMonth = 0;
        for (JsonElement e : st.list("vacates")) {
            JsonObject v = e.getAsJsonObject();
            int status = v.get("status").getAsInt();
            if (str(v, "empId").equals(str(c.worker, "empId")) && (status == 1 || status == 2)
                    && str(v, "vacateDate").startsWith(date.toString().substring(0, 7))) {
                inMonth++;
            }
        }
        int max = cfg.get("maxDaysPerMonth").getAsInt();
        if (inMonth >= max) {
            return fail("每月请假不能超过" + max + "天");
        }
        if (edited == null) {
            edited = new JsonObject();
            edited.addProperty("vacateId", st.nextId("vacate"));
            edited.add("empId", c.worker.get("empId"));
            st.list("vacates").add(edited);
        }
        edited.addProperty("vacateDate", date.toString());
        edited.addProperty("reason", reason);
        edited.addProperty("status", 1);
        edited.addProperty("approvalNote", "");
        edited.addProperty("submitTime", OrderRoutes.now());
        return ok(null, "提交成功，等待审核");
    }

    /** Whether the worker has an order booked (dispatched to in service) on the date. */
    static boolean booked(Store st, JsonObject worker, LocalDate date) {
        for (JsonObject o : HomeRoutes.ordersOf(st, worker)) {
            int status = o.get("orderStatus").getAsInt();
            if (status >= 2 && status <= 5 && str(o, "serviceTime").startsWith(date.toString())) {
                return true;
            }
        }
        return false;
    }

    /** The worker's request on the date that still counts (pending, approved or rejected), other than skipId. */
    static JsonObject activeVacate(Store st, JsonObject worker, String date, int skipId) {
        JsonObject found = null;
        for (JsonElement e : st.list("vacates")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "empId").equals(str(worker, "empId")) && str(v, "vacateDate").equals(date)
                    && v.get("status").getAsInt() != 4 && v.get("vacateId").getAsInt() != skipId) {
                found = v;
            }
        }
        return found;
    }

    static boolean holidayWorker(JsonObject worker) {
        return "1".equals(str(worker, "empHolidayFlag"));
    }

    /** The worker's fixed rest day as an EnumDateType code (0 Sunday ... 6 Saturday), or -1 for none. */
    static int fixedRestDay(JsonObject worker) {
        String code = str(worker, "fixedRestDateCode");
        int n = code.isEmpty() ? 0 : Integer.parseInt(code);
        return n == 8 || n == 7 ? 0 : n >= 1 && n <= 6 ? n : -1;
    }
}
