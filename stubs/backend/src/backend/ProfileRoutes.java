/*
 * Backend stand-in: income, skills, skill certification, a foreman's workers and the provinces (I5,
 * I6, I7, I10, I11). Income rows are "incomes" (per empId, paid out at payEndTime); skills and their
 * deposit and annual-fee state are the worker's "skills" (depositPaid, annualFeePaid) priced by
 * "skillFees"; the aptitudes to certify are "skillAptitudes" per empId, and a submitted application
 * is kept in "aptitudeApplications" as reviewing (0). A foreman's workers are the "workers" whose
 * leaderEmpId is the foreman's empId; a created one waits with approvalStatus 0 (login refuses it)
 * until "/stub/workers/{empId}/decide" approves (1) or rejects (2) it as the platform would. A
 * foreman's income covers its workers as ForemanRoutes.team lists them (its "teamMembers" and the
 * approved ones it created), the list that its worker filter offers.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProfileRoutes {

    static final int PAGE_SIZE = 10;
    static final String[] APPROVAL_NAMES = {"未认证", "审核中", "已通过", "未通过"};

    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/income/queryIncome", c -> income(st, c));
        s.on("GET", "worker", "/platformworker/empSkill/skillList", c -> {
            JsonArray have = new JsonArray();
            for (JsonElement e : skills(c.worker)) {
                JsonObject skill = e.getAsJsonObject();
                boolean paid = "1".equals(str(skill, "annualFeePaid"));
                JsonObject dto = new JsonObject();
                dto.add("skillLabelName", skill.get("skillName"));
                dto.addProperty("finishedDisplayPic", "");
                dto.addProperty("annuityPayState", paid ? 1 : 3);
                dto.addProperty("payMessage", paid ? "年费已缴纳" : "年费未缴纳，请及时缴纳");
                have.add(dto);
            }
            JsonArray types = new JsonArray();
            JsonObject apt = Store.find(st.list("skillAptitudes"), "empId", str(c.worker, "empId"));
            if (apt != null) {
                JsonObject type = new JsonObject();
                type.add("labelTypeNote", apt.get("labelTypeNote"));
                JsonArray infos = new JsonArray();
                boolean toAuth = false;
                for (JsonElement e : apt.getAsJsonArray("aptitudeInfoList")) {
                    int status = e.getAsJsonObject().get("approvalStatus").getAsInt();
                    toAuth |= status == -1 || status == 2;
                    JsonObject info = new JsonObject();
                    info.add("aptitudeName", e.getAsJsonObject().get("aptitudeName"));
                    info.addProperty("approvalStatus", status);
                    info.addProperty("approvalStatusName", APPROVAL_NAMES[status + 1]);
                    infos.add(info);
                }
                type.addProperty("isToAuthentication", toAuth);
                type.add("aptitudeInfoList", infos);
                types.add(type);
            }
            JsonObject vo = new JsonObject();
            vo.add("empHaveSkillList", have);
            vo.add("skillAptitudeList", types);
            return ok(vo);
        });
        s.on("POST", "worker", "/platformworker/empSkill/isNeedPayDisposal", c -> {
            BigDecimal due = owed(st, c.worker, "depositPaid", "deposit");
            JsonObject auth = Store.find(st.list("authStates"), "empId", str(c.worker, "empId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("needPay", due.signum() > 0);
            bean.addProperty("payMoney", due.toPlainString());
            bean.addProperty("payMessage", due.signum() > 0 ? "您需缴纳技能押金" + due.toPlainString() + "元" : "技能押金已缴清");
            bean.addProperty("payId", due.signum() > 0 && auth != null ? str(auth, "scacId") : "");
            return ok(bean);
        });
        s.on("POST", "worker", "/platformworker/empSkill/isNeedPayYearMoney", c -> {
            BigDecimal due = owed(st, c.worker, "annualFeePaid", "annualFee");
            JsonObject bean = new JsonObject();
            bean.addProperty("needPay", due.signum() > 0);
            bean.addProperty("payMoney", due.toPlainString());
            bean.addProperty("payMessage", due.signum() > 0 ? "您需缴纳年费" + due.toPlainString() + "元" : "年费已缴纳，可提前续费");
            return ok(bean);
        });
        s.on("POST", "worker", "/platformworker/skillAptitude/skillAptitudeList", c -> {
            JsonObject apt = Store.find(st.list("skillAptitudes"), "empId", str(c.worker, "empId"));
            if (apt == null) {
                return fail("暂无需要认证的技能");
            }
            JsonArray open = new JsonArray();
            for (JsonElement e : apt.getAsJsonArray("aptitudeInfoList")) {
                int status = e.getAsJsonObject().get("approvalStatus").getAsInt();
                if (status == -1 || status == 2) {
                    open.add(e);
                }
            }
            if (open.size() == 0) {
                return fail("您的资质已提交或已通过认证");
            }
            JsonObject bean = new JsonObject();
            bean.add("labelTypeName", apt.get("labelTypeName"));
            bean.addProperty("labelTypeCode", str(RealNameRoutes.cert(st, c.worker), "labelTypeCode"));
            bean.add("aptitudeInfoList", open);
            return ok(bean);
        });
        s.on("POST", "worker", "/platformworker/skillAptitude/submitAptitude", c -> submitAptitude(st, c));
        s.on("POST", "main", "/worker/workerList", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject w : workersOf(st, c.worker)) {
                int status = w.get("approvalStatus").getAsInt();
                JsonObject row = new JsonObject();
                row.add("workerId", w.get("empId"));
                row.add("workerName", w.get("empName"));
                row.add("workerPhone", w.get("mobileNo"));
                row.addProperty("workerType", str(w, "workerType"));
                row.addProperty("approvalStatus", status);
                row.addProperty("approvalStatusName", APPROVAL_NAMES[status + 1]);
                row.addProperty("approvalNote", str(w, "approvalNote"));
                row.addProperty("workerHeadImageUrl", str(w, "headImage"));
                rows.add(row);
            }
            return ok(rows);
        });
        s.on("POST", "main", "/worker/deleteWorker", c -> {
            JsonObject w = st.worker(c.intParam("workerEmpId", 0));
            if (w == null || !str(w, "leaderEmpId").equals(str(c.worker, "empId"))) {
                return fail("该工人不存在");
            }
            for (JsonObject o : HomeRoutes.ordersOf(st, w)) {
                int status = o.get("orderStatus").getAsInt();
                if (status >= 2 && status <= 5) {
                    return fail("该工人有未完成的订单，不能删除");
                }
            }
            for (Iterator<JsonElement> it = st.list("workers").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject() == w) {
                    it.remove();
                }
            }
            return ok(null, "删除成功");
        });
        s.on("GET", "main", "/worker/create-worker/enabled", c -> {
            int max = st.obj("workerConfig").get("maxWorkersPerForeman").getAsInt();
            boolean foreman = "2".equals(str(c.worker, "workerType"));
            boolean enabled = foreman && workersOf(st, c.worker).size() < max;
            JsonObject answer = new JsonObject();
            answer.addProperty("enabled", enabled);
            answer.addProperty("description", enabled ? "" : !foreman ? "只有班组长可以创建工人" : "每位班组长最多创建" + max + "名工人");
            return ok(answer);
        });
        s.on("POST", "main", "/worker/checkPhone", c -> {
            String phone = c.param("empPhone") == null ? "" : c.param("empPhone").trim();
            JsonObject owner = Store.find(st.list("workers"), "mobileNo", phone);
            JsonObject bean = new JsonObject();
            if (!phone.matches("1\\d{10}")) {
                bean.addProperty("httpCode", false);
                bean.addProperty("messType", 0);
                bean.addProperty("message", "手机号格式不正确");
                bean.addProperty("showPhoto", false);
            } else if (owner != null && !resubmittable(owner, c.worker)) {
                bean.addProperty("httpCode", false);
                bean.addProperty("messType", 0);
                bean.addProperty("message", "该手机号已注册");
                bean.addProperty("showPhoto", false);
            } else {
                bean.addProperty("httpCode", true);
                bean.addProperty("messType", owner == null ? -1 : 1);
                bean.addProperty("message", owner == null ? "" : "该工人审核未通过，提交后将重新审核");
                bean.addProperty("showPhoto", true);
            }
            return ok(bean);
        });
        s.on("POST", "main", "/worker/createWorker", c -> createWorker(st, c));
        s.on("GET", "worker", "/platformworker/dictionary/province", c -> ok(st.list("provinces")));
        s.open("POST", "main", "/stub/workers/{empId}/decide", c -> {
            JsonObject w = st.worker(c.intParam("empId", 0));
            int status = c.intParam("status", -1);
            if (w == null || !w.has("approvalStatus") || w.get("approvalStatus").getAsInt() != 0 || (status != 1 && status != 2)) {
                return fail("该工人没有待审核的信息");
            }
            w.addProperty("approvalStatus", status);
            w.addProperty("approvalNote", status == 2 ? c.param("approvalNote") : "");
            return ok(AccountRoutes.profile(w));
        });
    }

    /** I5: the month's income rows (paged) and the totals, of the worker or, for a foreman, of its workers. */
    static BackendServer.Reply income(Store st, BackendServer.Call c) {
        String month = c.param("currMonth") == null ? "" : c.param("currMonth");
        if (!month.matches("\\d{4}-\\d{2}")) {
            return fail("月份格式不正确");
        }
        List<String> whose = new ArrayList<>();
        int chosen = c.intParam("workerEmpId", 0);
        if (chosen == 0 || chosen == c.worker.get("empId").getAsInt()) {
            whose.add(str(c.worker, "empId"));
            if (chosen == 0 && "2".equals(str(c.worker, "workerType"))) {
                whose.addAll(team(st, c.worker));
            }
        } else {
            if (!team(st, c.worker).contains(String.valueOf(chosen))) {
                return fail("无权查看该工人的收入");
            }
            whose.add(String.valueOf(chosen));
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal inMonth = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.list("incomes")) {
            JsonObject in = e.getAsJsonObject();
            if (!whose.contains(str(in, "empId"))) {
                continue;
            }
            BigDecimal pay = money(in, "serviceMoney").add(money(in, "evaluateMoney")).add(money(in, "materialMoney"))
                    .add(money(in, "otherMoney")).add(money(in, "rewardPenalty"));
            total = total.add(pay);
            if (str(in, "payEndTime").startsWith(month)) {
                inMonth = inMonth.add(pay);
                JsonObject row = in.deepCopy();
                JsonObject w = st.worker(in.get("empId").getAsInt());
                row.remove("empId");
                row.remove("payEndTime");
                row.addProperty("workPayMoney", pay);
                row.addProperty("payEndTimeStr", str(in, "payEndTime").substring(0, 10));
                row.addProperty("payEndTimeHHmm", str(in, "payEndTime").substring(11, 16));
                row.addProperty("serviceEmpName", w == null ? "" : str(w, "empName"));
                row.addProperty("hasRewardPenalty", money(in, "rewardPenalty").signum() != 0);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> (str(b, "payEndTimeStr") + str(b, "payEndTimeHHmm")).compareTo(str(a, "payEndTimeStr") + str(a, "payEndTimeHHmm")));
        int page = Math.max(1, c.intParam("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("accumulativeAmount", total);
        answer.addProperty("currMonthAmount", inMonth);
        answer.add("orderDetailsDTOList", list);
        return ok(answer);
    }

    /** I7: every aptitude not passed or reviewing must come with all its photos (summary = file id). */
    static BackendServer.Reply submitAptitude(Store st, BackendServer.Call c) {
        JsonObject apt = Store.find(st.list("skillAptitudes"), "empId", str(c.worker, "empId"));
        JsonObject sent;
        try {
            sent = JsonParser.parseString(c.param("aptitude")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("资质信息格式不正确");
        }
        if (apt == null || !str(sent, "labelTypeCode").equals(str(RealNameRoutes.cert(st, c.worker), "labelTypeCode"))) {
            return fail("技能分类不正确");
        }
        for (JsonElement e : apt.getAsJsonArray("aptitudeInfoList")) {
            JsonObject mine = e.getAsJsonObject();
            int status = mine.get("approvalStatus").getAsInt();
            if (status == 0 || status == 1) {
                continue;
            }
            JsonObject given = null;
            for (JsonElement g : sent.has("aptitudeInfoList") ? sent.getAsJsonArray("aptitudeInfoList") : new JsonArray()) {
                given = str(g.getAsJsonObject(), "svcSpecialWorkId").equals(str(mine, "svcSpecialWorkId")) ? g.getAsJsonObject() : given;
            }
            JsonArray photos = given == null || !given.has("aptitudePhotoExampleList") ? new JsonArray() : given.getAsJsonArray("aptitudePhotoExampleList");
            if (photos.size() < mine.getAsJsonArray("aptitudePhotoExampleList").size()) {
                return fail("请上传" + str(mine, "aptitudeName") + "的全部照片");
            }
            for (JsonElement p : photos) {
                if (str(p.getAsJsonObject(), "summary").isEmpty()) {
                    return fail("请上传" + str(mine, "aptitudeName") + "的" + str(p.getAsJsonObject(), "name"));
                }
            }
        }
        for (JsonElement e : apt.getAsJsonArray("aptitudeInfoList")) {
            JsonObject mine = e.getAsJsonObject();
            if (mine.get("approvalStatus").getAsInt() != 1) {
                mine.addProperty("approvalStatus", 0);
                mine.addProperty("remark", "");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("applicationId", st.nextId("aptitudeApplication"));
        application.add("empId", c.worker.get("empId"));
        application.addProperty("status", 0);
        application.addProperty("submitTime", OrderRoutes.now());
        application.add("aptitude", sent);
        st.list("aptitudeApplications").add(application);
        RealNameRoutes.authState(st, c.worker).addProperty("skillApprovalStatus", 0);
        return ok(null, "提交成功，请等待审核");
    }

    /** I11: a new worker of the foreman, or its rejected worker (same phone) sent again. */
    static BackendServer.Reply createWorker(Store st, BackendServer.Call c) {
        JsonObject in = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
        String phone = str(in, "empPhone").trim();
        JsonObject photos = in.has("idPhotoJson") && in.get("idPhotoJson").isJsonObject() ? in.getAsJsonObject("idPhotoJson") : new JsonObject();
        JsonObject w = Store.find(st.list("workers"), "mobileNo", phone);
        if (!"2".equals(str(c.worker, "workerType"))) {
            return fail("只有班组长可以创建工人");
        }
        if (str(in, "empName").trim().isEmpty()) {
            return fail("请输入工人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (w != null && !resubmittable(w, c.worker)) {
            return fail("该手机号已注册");
        }
        if (!str(in, "credentialNo").matches("\\d{17}[\\dXx]")) {
            return fail("身份证号码格式不正确");
        }
        if (str(in, "nativePlace").isEmpty() || Store.find(st.list("provinces"), "dictCode", str(in, "nativePlace")) == null) {
            return fail("请选择籍贯");
        }
        if (str(photos, "idhead").isEmpty() || str(photos, "idfront").isEmpty()) {
            return fail("请上传头像和身份证正面照片");
        }
        if (w == null) {
            if (workersOf(st, c.worker).size() >= st.obj("workerConfig").get("maxWorkersPerForeman").getAsInt()) {
                return fail("每位班组长最多创建" + st.obj("workerConfig").get("maxWorkersPerForeman").getAsInt() + "名工人");
            }
            int empId = st.nextId("worker");
            w = new JsonObject();
            w.addProperty("empId", empId);
            w.addProperty("empNo", "PW2024" + String.format("%06d", empId));
            w.addProperty("mobileNo", phone);
            w.addProperty("password", str(in, "credentialNo").substring(10, 18));
            for (String f : new String[]{"cityId", "cityName", "stationId", "hotline", "serviceCompanyId", "serviceCompanyName"}) {
                w.add(f, c.worker.get(f));
            }
            w.addProperty("workerType", 3);
            w.addProperty("empCat", 1);
            w.addProperty("empHolidayFlag", 0);
            w.addProperty("fixedRestDateCode", 0);
            w.addProperty("promotionCodeUrl", "");
            w.addProperty("orderMaxPaidMoney", "3000");
            w.add("leaderEmpId", c.worker.get("empId"));
            w.add("skills", new JsonArray());
            st.list("workers").add(w);
        }
        w.addProperty("empName", str(in, "empName").trim());
        w.addProperty("credentialNo", str(in, "credentialNo"));
        w.addProperty("nativePlace", str(in, "nativePlace"));
        w.addProperty("nativePlaceName", str(in, "nativePlaceName"));
        w.addProperty("cardNo", str(in, "cardNo"));
        w.addProperty("cardBankName", str(in, "cardBankName"));
        w.add("idPhotoJson", photos);
        w.addProperty("headImage", str(photos, "idhead"));
        w.addProperty("approvalStatus", 0);
        w.addProperty("approvalNote", "");
        return ok(null, "提交成功，请等待审核");
    }

    /** A worker of this foreman whose approval failed (or never ran) may be sent again. */
    static boolean resubmittable(JsonObject worker, JsonObject foreman) {
        int status = worker.has("approvalStatus") ? worker.get("approvalStatus").getAsInt() : 1;
        return str(worker, "leaderEmpId").equals(str(foreman, "empId")) && (status == 2 || status == -1);
    }

    /** The empIds of the foreman's workers (ForemanRoutes.team, the list its worker filter offers). */
    static List<String> team(Store st, JsonObject foreman) {
        List<String> ids = new ArrayList<>();
        for (JsonObject w : ForemanRoutes.team(st, foreman)) {
            ids.add(str(w, "empId"));
        }
        return ids;
    }

    static List<JsonObject> workersOf(Store st, JsonObject foreman) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : st.list("workers")) {
            if (str(e.getAsJsonObject(), "leaderEmpId").equals(str(foreman, "empId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    static JsonArray skills(JsonObject worker) {
        return worker.has("skills") ? worker.getAsJsonArray("skills") : new JsonArray();
    }

    /** What the worker still owes: the fee (from "skillFees") of each skill whose paid flag isn't "1". */
    static BigDecimal owed(Store st, JsonObject worker, String paidFlag, String fee) {
        BigDecimal due = BigDecimal.ZERO;
        for (JsonElement e : skills(worker)) {
            JsonObject skill = e.getAsJsonObject();
            JsonObject price = Store.find(st.list("skillFees"), "skillName", str(skill, "skillName"));
            if (!"1".equals(str(skill, paidFlag)) && price != null) {
                due = due.add(money(price, fee));
            }
        }
        return due;
    }

    static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
