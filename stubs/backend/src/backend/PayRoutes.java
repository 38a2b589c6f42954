/*
 * Backend stand-in: skill deposit and annual fee: fee items, annual-fee packages, pay orders for WeChat Pay,
 * payment history (E1-E3).
 * Data: data/pay.json. A worker's deposit and fee items are "feeItems" (scacId, paid "0"/"1", annuityType as the app
 * reads it: "1" annual fee, "2" deposit, "3" deposit top-up); a package
 * ("annualFeePackages") covers the worker's skill labels whose annual fee is unpaid or runs out within 60 days.
 * A pay order (seaprId) is made for a fee item or a package; its submit answers the WeChat SDK's PayReq
 * parameters computed from the order (prepay id, nonce, time stamp, MD5 sign over them with the stand-in's key).
 * The payment itself happens in the WeChat app, which is not here: nothing marks a fee paid.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Prices and records a worker's deposit and annual-fee payments. The first route stores a pay
 * order built from a fee item found by feeItem, where the certification state's scacId stands for
 * the open deposit. Failing that, it builds the order from a package priced by packageAmount over
 * the labels that labelsDue returns. Submit needs that order's seaprId, the same worker and
 * payType "1", and signs its answer with the store's wechatPay entry. labelsDue picks labels that
 * feePaid finds unpaid or whose annualFeeExpiry falls within 60 days, comparing yyyy-MM-dd
 * strings. The history route lists open items before paid ones, five per page.
 */
final class PayRoutes {

    static final int PAGE_SIZE = 5;
    static final int EXPIRING_DAYS = 60;

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "worker", "/platformworker/pay/cashPledge-annualFee", c -> {
            String scacId = str(OrderRoutes.json(c), "scacId");
            JsonObject item = feeItem(st, c.worker, scacId);
            JsonObject pack = Store.find(st.list("annualFeePackages"), "scacId", scacId);
            JsonObject order = new JsonObject();
            if (item != null) {
                if ("1".equals(str(item, "paid"))) {
                    return fail("该费用已缴纳，无需重复支付");
                }
                order.addProperty("title", str(item, "annuityTypeName") + "缴纳");
                order.addProperty("payAmount", str(item, "payAmount"));
            } else if (pack != null) {
                List<JsonObject> labels = labelsDue(st, c.worker);
                if (labels.isEmpty()) {
                    return fail("暂无需要缴纳年费的技能");
                }
                order.addProperty("title", str(pack, "annuityName"));
                order.addProperty("payAmount", packageAmount(pack, labels.size()));
            } else {
                return fail("缴费项目不存在");
            }
            order.addProperty("seaprId", "SP" + st.nextId("payOrder"));
            order.add("empId", c.worker.get("empId"));
            order.addProperty("scacId", scacId);
            order.addProperty("createTime", OrderRoutes.now());
            st.list("payOrders").add(order);
            JsonArray modes = new JsonArray();
            for (JsonElement e : st.list("payModes")) {
                JsonObject m = new JsonObject();
                m.add("payModeName", e.getAsJsonObject().get("payModeName"));
                m.add("payModeCode", e.getAsJsonObject().get("payModeCode"));
                modes.add(m);
            }
            JsonObject answer = new JsonObject();
            answer.add("title", order.get("title"));
            answer.add("payAmount", order.get("payAmount"));
            answer.add("seaprId", order.get("seaprId"));
            answer.add("payModes", modes);
            return ok(answer);
        });
        s.on("POST", "worker", "/platformworker/pay/cashPledge-annualFee/submit", c -> {
            JsonObject in = OrderRoutes.json(c);
            JsonObject order = Store.find(st.list("payOrders"), "seaprId", str(in, "seaprId"));
            if (order == null || !str(order, "empId").equals(str(c.worker, "empId"))) {
                return fail("支付订单不存在");
            }
            if (!"1".equals(str(in, "payType"))) {
                return fail("不支持的支付方式");
            }
            JsonObject item = feeItem(st, c.worker, str(order, "scacId"));
            if (item != null && "1".equals(str(item, "paid"))) {
                return fail(1001, "该费用已缴纳，请到我的技能查看");
            }
            JsonObject wx = st.obj("wechatPay");
            String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "seaprId");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signText = "appid=" + str(wx, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + str(wx, "partnerid") + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + str(wx, "apiKey");
            order.addProperty("prepayid", prepayId);
            order.addProperty("reqIp", str(in, "reqIp"));
            order.addProperty("submitTime", OrderRoutes.now());
            JsonObject req = new JsonObject();
            req.add("appid", wx.get("appid"));
            req.add("partnerid", wx.get("partnerid"));
            req.addProperty("prepayid", prepayId);
            req.addProperty("noncestr", nonce);
            req.addProperty("timestamp", timestamp);
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("sign", md5(signText).toUpperCase());
            return ok(req);
        });
        s.on("GET", "worker", "/platformworker/pay/cashPledge-annualFee/query/annualFee", c -> {
            JsonArray unpaid = new JsonArray();
            JsonArray willOver = new JsonArray();
            for (JsonObject label : labelsDue(st, c.worker)) {
                (feePaid(c.worker, label) ? willOver : unpaid).add(labelView(label));
            }
            List<JsonObject> due = labelsDue(st, c.worker);
            StringBuilder names = new StringBuilder();
            for (JsonObject label : due) {
                names.append(names.length() == 0 ? "" : "、").append(str(label, "skillLabelName"));
            }
            JsonArray packages = new JsonArray();
            for (JsonElement e : due.isEmpty() ? new JsonArray() : st.list("annualFeePackages")) {
                JsonObject p = new JsonObject();
                p.add("annuityName", e.getAsJsonObject().get("annuityName"));
                p.addProperty("annuityAmount", packageAmount(e.getAsJsonObject(), due.size()));
                p.addProperty("labels", names.toString());
                p.addProperty("scacId", str(e.getAsJsonObject(), "scacId"));
                packages.add(p);
            }
            JsonObject answer = new JsonObject();
            answer.add("unpaidLabel", unpaid);
            answer.add("willOverLabel", willOver);
            answer.add("packageList", packages);
            return ok(answer);
        });
        s.on("GET", "worker", "/platformworker/payment/record/query", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("feeItems")) {
                if (str(e.getAsJsonObject(), "empId").equals(str(c.worker, "empId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            // Open items first, then the paid ones, newest first.
            mine.sort((a, b) -> !str(a, "paid").equals(str(b, "paid")) ? str(a, "paid").compareTo(str(b, "paid"))
                    : str(b, "payTime").compareTo(str(a, "payTime")));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                JsonObject f = mine.get(i);
                JsonObject r = new JsonObject();
                for (String k : new String[]{"annuityType", "annuityTypeName", "annuityPackageName", "annuityPackageContent",
                        "payAmount", "payTime", "payDeadTime"}) {
                    r.add(k, f.get(k));
                }
                r.addProperty("needPay", !"1".equals(str(f, "paid")));
                r.add("scacId", f.get("scacId"));
                rows.add(r);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("pageNum", page);
            answer.addProperty("pageSize", PAGE_SIZE);
            answer.addProperty("total", mine.size());
            answer.addProperty("hasNextPage", page * PAGE_SIZE < mine.size());
            answer.add("list", rows);
            return ok(answer);
        });
    }

    /**
     * The worker's fee item of that id; the id of the worker's certification state (the pay id the deposit
     * checks hand out) stands for the worker's open deposit.
     */
    static JsonObject feeItem(Store st, JsonObject worker, String scacId) {
        JsonObject auth = Store.find(st.list("authStates"), "empId", str(worker, "empId"));
        if (auth != null && !scacId.isEmpty() && scacId.equals(str(auth, "scacId"))) {
            for (JsonElement e : st.list("feeItems")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "empId").equals(str(worker, "empId")) && "2".equals(str(f, "annuityType")) && !"1".equals(str(f, "paid"))) {
                    return f;
                }
            }
        }
        JsonObject item = Store.find(st.list("feeItems"), "scacId", scacId);
        return item != null && str(item, "empId").equals(str(worker, "empId")) ? item : null;
    }

    /** The worker's skill labels whose annual fee is unpaid, or paid but running out within EXPIRING_DAYS. */
    static List<JsonObject> labelsDue(Store st, JsonObject worker) {
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_MONTH, EXPIRING_DAYS);
        String until = new SimpleDateFormat("yyyy-MM-dd").format(limit.getTime());
        List<JsonObject> due = new ArrayList<>();
        for (JsonElement e : st.list("skillLabels")) {
            JsonObject label = e.getAsJsonObject();
            if (!str(label, "empId").equals(str(worker, "empId"))) {
                continue;
            }
            String expiry = str(label, "annualFeeExpiry");
            if (!feePaid(worker, label) || (!expiry.isEmpty() && expiry.compareTo(until) <= 0)) {
                due.add(label);
            }
        }
        return due;
    }

    /** Whether the worker's skill of the label's name has its annual fee paid. */
    static boolean feePaid(JsonObject worker, JsonObject label) {
        for (JsonElement e : worker.has("skills") ? worker.getAsJsonArray("skills") : new JsonArray()) {
            if (str(e.getAsJsonObject(), "skillName").equals(str(label, "skillLabelName"))) {
                return "1".equals(str(e.getAsJsonObject(), "annualFeePaid"));
            }
        }
        return false;
    }

    static JsonObject labelView(JsonObject label) {
        JsonObject v = new JsonObject();
        v.add("skillLabelId", label.get("skillLabelId"));
        v.add("skillLabelName", label.get("skillLabelName"));
        v.add("finishedDisplayPic", label.get("finishedDisplayPic"));
        return v;
    }

    /** A package's amount: its amount per label times the labels it covers. */
    static String packageAmount(JsonObject pack, int labels) {
        return new BigDecimal(str(pack, "annuityAmount")).multiply(new BigDecimal(labels)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
