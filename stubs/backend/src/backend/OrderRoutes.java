/*
 * Backend stand-in: order details and the service flow: refuse, close, reschedule, submit, payment (C1, C2, C5, C9, C10).
 * The customer pays and evaluates with an app of their own; the "/stub/customer..." routes record that side.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves a worker's orders. Each route finds the order through mine, which returns it only when
 * the caller's empId is the order's empId or leaderEmpId, checks orderStatus and then changes that
 * stored object in place. From status 2 or 3 an order can be refused (back to 1, with empId moved
 * to refusedEmpId), closed (150) or rescheduled. In status 4 it can be closed, submitted when
 * nothing is owed, or sent to payment, which sets 5. Submit or the customer's payment calls finish
 * for 6, and evaluation sets 7. Amounts owed come from feeDetail: itemsTotal plus visitFee, less
 * hadPay, never below zero.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/order/list/changeReason/{reasonType}", c -> {
            if (mine(st, c, "workOrderNo", c.param("workOrderNo")) == null) {
                return fail("订单不存在");
            }
            JsonArray reasons = new JsonArray();
            for (JsonElement e : st.list("changeReasons")) {
                if (str(e.getAsJsonObject(), "reasonType").equals(c.vars.get("reasonType"))) {
                    reasons.add(e);
                }
            }
            return ok(reasons);
        });
        s.on("POST", "main", "/order/refuseOrder", c -> change(st, c, 1, 8));
        s.on("POST", "main", "/order/closeOrder", c -> change(st, c, 2, 9));
        s.on("POST", "main", "/order/rescheduled", c -> {
            JsonObject in = json(c);
            JsonObject order = mine(st, c, "workOrderNo", str(in, "workOrderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (!offers(order, 3)) {
                return fail("当前订单状态不能改约");
            }
            String day = day(str(in, "workDate").isEmpty() ? str(in, "date") : str(in, "workDate"));
            if (day == null || str(in, "startTime").isEmpty() || str(in, "endTime").isEmpty()) {
                return fail("请选择改约时间");
            }
            if (day.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return fail("改约时间不能早于今天");
            }
            order.addProperty("serviceTime", day + " " + str(in, "startTime") + "-" + str(in, "endTime"));
            order.addProperty("bookStartTime", day + " " + str(in, "startTime"));
            order.addProperty("operationReason", "改约");
            order.addProperty("operationTime", now());
            return ok(null, "改约成功");
        });
        s.on("POST", "main", "/order/getStatus/{workOrderId}", c -> {
            JsonObject order = mine(st, c, "workOrderId", c.vars.get("workOrderId"));
            if (order == null) {
                return fail("订单不存在");
            }
            JsonObject status = new JsonObject();
            status.add("orderStatus", order.get("orderStatus"));
            return ok(status);
        });
        s.on("POST", "main", "/order/action/submit/{orderNo}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("orderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.get("orderStatus").getAsInt() != 4) {
                return fail("订单不在服务中，不能提交");
            }
            if (!order.has("orderServiceItemList") || order.getAsJsonArray("orderServiceItemList").size() == 0) {
                return fail("请先添加服务项目");
            }
            if (payable(order).signum() > 0) {
                return fail("订单尚有应付金额，请选择支付方式");
            }
            finish(st, order);
            return ok(null, "提交成功");
        });
        s.on("POST", "main", "/payments/qrCode/{workOrderNo}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("workOrderNo"));
            int status = order == null ? 0 : order.get("orderStatus").getAsInt();
            if (status != 6 && status != 7) {
                return fail("该订单暂无评价码");
            }
            JsonObject code = new JsonObject();
            code.addProperty("codeType", 1);
            code.addProperty("codeFlag", status == 6 ? 0 : 1);
            code.add("qrCode", order.get("evaluationCode"));
            return ok(code);
        });
        s.on("POST", "main", "/setting/payment/search/newPayList/{workOrderNo}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.get("orderStatus").getAsInt() != 4 || payable(order).signum() <= 0) {
                return fail("该订单无需选择支付方式");
            }
            JsonArray types = new JsonArray();
            JsonObject dflt = null;
            for (JsonElement e : st.list("paymentTypes")) {
                JsonObject t = new JsonObject();
                t.add("o", e.getAsJsonObject().get("o"));
                t.add("t", e.getAsJsonObject().get("t"));
                t.add("name", e.getAsJsonObject().get("name"));
                types.add(t);
                if (dflt == null || t.get("o").getAsInt() < dflt.get("o").getAsInt()) {
                    dflt = t;
                }
            }
            JsonObject modes = new JsonObject();
            modes.add("paymentTypeList", types);
            modes.add("defaultPaymentType", dflt == null ? JsonNull.INSTANCE : dflt);
            return ok(modes);
        });
        s.on("POST", "main", "/payments/action/{workOrderNo}/pay-message/{channel}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            JsonObject type = Store.find(st.list("paymentTypes"), "t", c.vars.get("channel"));
            if (type == null) {
                return fail("不支持的支付方式");
            }
            int status = order.get("orderStatus").getAsInt();
            BigDecimal amount = payable(order);
            if ((status != 4 && status != 5) || amount.signum() <= 0) {
                return fail("该订单当前无需支付");
            }
            boolean code = "9".equals(c.vars.get("channel"));
            JsonObject scan = new JsonObject();
            scan.addProperty("codeUrl", code ? "https://main.platform.example/pay/" + str(order, "workOrderNo")
                    + "?amount=" + amount.toPlainString() + "&seq=" + st.nextId("payment") : "");
            scan.addProperty("amount", amount.toPlainString());
            scan.addProperty("type", Integer.parseInt(c.vars.get("channel")));
            JsonObject info = new JsonObject();
            info.addProperty("entrance", code ? "PLATFORM_WORKER_APP" : "USER_APP");
            info.add("scanCodePaymentInfo", scan);
            info.add("workOrderNo", order.get("workOrderNo"));
            order.add("currentPaymentInfo", info);
            order.addProperty("orderStatus", 5);
            return ok(scan);
        });
        s.on("POST", "main", "/payments/info/{workOrderNo}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.get("orderStatus").getAsInt() != 5 || !order.has("currentPaymentInfo")
                    || !"PLATFORM_WORKER_APP".equals(str(order.getAsJsonObject("currentPaymentInfo"), "entrance"))) {
                return fail("该订单暂无收款码");
            }
            return ok(order.get("currentPaymentInfo"));
        });
        // Registered after the fixed two-part paths above.
        s.on("POST", "main", "/order/{workOrderNo}", c -> {
            JsonObject order = mine(st, c, "workOrderNo", c.vars.get("workOrderNo"));
            return order == null ? fail("订单不存在或已不属于您") : ok(detail(order));
        });
        s.open("POST", "main", "/stub/customerPay/{workOrderNo}", c -> {
            JsonObject order = Store.find(st.list("orders"), "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null || order.get("orderStatus").getAsInt() != 5 || !order.has("currentPaymentInfo")) {
                return fail("订单不在待支付状态");
            }
            BigDecimal amount = payable(order);
            JsonObject pay = new JsonObject();
            pay.add("workOrderNo", order.get("workOrderNo"));
            pay.add("channel", order.getAsJsonObject("currentPaymentInfo").getAsJsonObject("scanCodePaymentInfo").get("type"));
            pay.addProperty("amount", amount.toPlainString());
            pay.addProperty("payTime", now());
            st.list("customerPayments").add(pay);
            order.addProperty("hadPay", money(order, "hadPay").add(amount).toPlainString());
            finish(st, order);
            return ok(pay, "支付成功");
        });
        s.open("POST", "main", "/stub/customerEvaluate/{workOrderNo}", c -> {
            JsonObject order = Store.find(st.list("orders"), "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null || order.get("orderStatus").getAsInt() != 6) {
                return fail("订单不在待评价状态");
            }
            order.addProperty("orderStatus", 7);
            order.addProperty("evaluateStarLevel", c.intParam("evaluateStarLevel", 5));
            order.addProperty("evaluateTime", now());
            return ok(null, "评价成功");
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The order whose field has the value, when the worker serves it or leads it; else null. */
    static JsonObject mine(Store st, BackendServer.Call c, String field, String value) {
        JsonObject order = value == null ? null : Store.find(st.list("orders"), field, value);
        String me = str(c.worker, "empId");
        return order != null && (me.equals(str(order, "empId")) || me.equals(str(order, "leaderEmpId"))) ? order : null;
    }

    static JsonObject json(BackendServer.Call c) {
        return c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
    }

    /** "yyyy-MM-dd" from a date sent as 2026-12-20, 2026/12/20 or 20261220, or null. */
    static String day(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.length() < 8 ? null
                : digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /**
     * Refuse (operation 1, reason type 8): the order goes back to dispatch and leaves the worker. Close
     * (operation 2, reason type 9): the order is closed (status 150). Both need a reason of that type.
     */
    static BackendServer.Reply change(Store st, BackendServer.Call c, int operation, int reasonType) {
        JsonObject in = json(c);
        JsonObject order = mine(st, c, "workOrderNo", str(in, "workOrderNo"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!offers(order, operation)) {
            return fail("当前订单状态不能" + (operation == 1 ? "拒单" : "关闭"));
        }
        JsonObject chosen = in.has("reason") && in.get("reason").isJsonObject() ? in.getAsJsonObject("reason") : new JsonObject();
        JsonObject reason = Store.find(st.list("changeReasons"), "id", str(chosen, "id"));
        if (reason == null || reason.get("reasonType").getAsInt() != reasonType) {
            return fail(operation == 1 ? "请选择拒单原因" : "请选择关闭原因");
        }
        String remark = str(in, "remark").trim();
        order.addProperty("operationReason", str(reason, "reasonName") + (remark.isEmpty() ? "" : "：" + remark));
        order.addProperty("operationTime", now());
        if (operation == 1) {
            order.add("refusedEmpId", order.get("empId"));
            order.remove("empId");
            order.addProperty("orderStatus", 1);
            return ok(null, "拒单成功");
        }
        order.addProperty("orderStatus", 150);
        return ok(null, "订单已关闭");
    }

    /** Status 6 (awaiting the customer's evaluation): finished now, with an evaluation code. */
    static void finish(Store st, JsonObject order) {
        order.addProperty("orderStatus", 6);
        order.addProperty("finishTime", now());
        order.addProperty("evaluationCode", "https://main.platform.example/evaluate/" + str(order, "workOrderNo")
                + "?code=" + st.nextId("evaluation"));
    }

    /** The operations the "more" menu offers: refuse, close and reschedule before service; close in service. */
    static JsonArray operations(JsonObject order) {
        JsonArray ops = new JsonArray();
        int status = order.get("orderStatus").getAsInt();
        if (status == 2 || status == 3) {
            ops.add(op(1, "拒单"));
            ops.add(op(2, "关闭"));
            ops.add(op(3, "改约"));
        } else if (status == 4) {
            ops.add(op(2, "关闭"));
        }
        return ops;
    }

    static boolean offers(JsonObject order, int code) {
        for (JsonElement e : operations(order)) {
            if (e.getAsJsonObject().get("code").getAsInt() == code) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject op(int code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("operation", name);
        return o;
    }

    /** The order as OrderDetail reads it. */
    static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("workOrderId", o.get("workOrderId").getAsInt());
        d.add("workOrderNo", o.get("workOrderNo"));
        d.addProperty("bookStartTime", o.has("bookStartTime") ? str(o, "bookStartTime")
                : str(o, "serviceTime").replaceFirst("-\\d{1,2}:\\d{2}$", ""));
        d.add("businessInfo", o.has("businessInfo") ? o.get("businessInfo") : JsonNull.INSTANCE);
        d.add("contactsName", o.get("contactsName"));
        d.add("contactsMobile", o.get("contactsMobile"));
        d.add("detailAddress", o.get("contactsAddress"));
        d.add("latitude", o.get("latitude"));
        d.add("longitude", o.get("longitude"));
        d.addProperty("operationReason", str(o, "operationReason"));
        d.addProperty("operationTime", str(o, "operationTime"));
        d.add("imageSummaryList", list(o, "imageSummaryList"));
        d.add("orderFeeDetail", feeDetail(o));
        JsonArray lines = list(o, "orderServiceItemList");
        for (JsonElement e : lines) {
            if (!e.getAsJsonObject().has("paidMoney")) {
                e.getAsJsonObject().addProperty("paidMoney", lineMoney(e.getAsJsonObject()).setScale(2, RoundingMode.HALF_UP));
            }
        }
        d.add("orderServiceItemList", lines);
        d.add("orderStatus", o.get("orderStatus"));
        d.addProperty("orderType", o.has("orderType") ? o.get("orderType").getAsInt() : 1);
        d.addProperty("remark", str(o, "orderRemarks"));
        d.add("remindFlag", o.get("remindFlag"));
        d.add("serviceClassName", o.get("serviceClassName"));
        d.add("servicePhotoList", list(o, "servicePhotoList"));
        d.addProperty("activityId", o.has("activityId") ? o.get("activityId").getAsInt() : 0);
        d.add("currentPaymentInfo", o.has("currentPaymentInfo") ? o.get("currentPaymentInfo") : JsonNull.INSTANCE);
        d.addProperty("orderDispatchingMode", o.has("orderDispatchingMode") ? o.get("orderDispatchingMode").getAsInt() : 1);
        d.add("operationTypeVOS", operations(o));
        d.add("labelList", list(o, "orderLabel"));
        d.add("alarmInfoDTOList", list(o, "alarmInfoDTOList"));
        return d;
    }

    private static JsonArray list(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field).deepCopy() : new JsonArray();
    }

    /**
     * The fee block computed from the order: each line's amount (see lineMoney), each material
     * unitPrice x usedCount, the visit fee; less what was already paid.
     */
    static JsonObject feeDetail(JsonObject o) {
        BigDecimal visitFee = money(o, "visitFee");
        BigDecimal total = itemsTotal(o).add(visitFee);
        BigDecimal hadPay = money(o, "hadPay");
        JsonObject fee = new JsonObject();
        fee.addProperty("orderMoney", total);
        fee.addProperty("hadPay", hadPay);
        fee.addProperty("receivableVisitFee", visitFee);
        fee.addProperty("visitFeeDescribe", str(o, "visitFeeDescribe"));
        fee.addProperty("receivableMoney", total);
        fee.addProperty("totalPayableMoney", total.subtract(hadPay).max(BigDecimal.ZERO));
        fee.addProperty("showVisitFee", visitFee.signum() > 0);
        return fee;
    }

    static BigDecimal payable(JsonObject o) {
        return feeDetail(o).get("totalPayableMoney").getAsBigDecimal();
    }

    /** The lines' amounts and materials; a foreman-created order (orderSource 20) keeps its money in its cache. */
    static BigDecimal itemsTotal(JsonObject o) {
        if ("20".equals(str(o, "orderSource"))) {
            return ForemanRoutes.total(o);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : list(o, "orderServiceItemList")) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(lineMoney(item));
            for (JsonElement m : list(item, "materialUsedList")) {
                total = total.add(money(m.getAsJsonObject(), "unitPrice").multiply(money(m.getAsJsonObject(), "usedCount")));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A line's amount as the app shows it: its paidMoney, else the unit price times the quantity, where
     * activityMoney, when set (above 0), is the unit's activity price that replaces unitPrice.
     */
    static BigDecimal lineMoney(JsonObject line) {
        if (line.has("paidMoney") && !line.get("paidMoney").isJsonNull()) {
            return money(line, "paidMoney");
        }
        BigDecimal unit = money(line, "activityMoney").signum() > 0 ? money(line, "activityMoney") : money(line, "unitPrice");
        return unit.multiply(new BigDecimal(str(line, "quantity").isEmpty() ? "0" : str(line, "quantity")));
    }

    static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
