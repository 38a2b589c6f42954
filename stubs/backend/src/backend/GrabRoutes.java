/*
 * Backend stand-in: the order pool and grabbing (D1, D2). Pool orders are the orders marked "grabPool";
 * one is taken once an empId is set on it, and then shows on that worker's Home list in status 2.
 * "/stub/grab/{workOrderNo}/{empId}" stands for another worker grabbing with an app of their own.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GrabRoutes {

    static final int PAGE_SIZE = 5;

    private GrabRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/grabOrder/list", c -> {
            JsonObject sort = Store.find(st.list("grabSortTypes"), "sortType", c.intParam("sortType", 0));
            if (sort == null) {
                return fail("不支持的排序方式");
            }
            List<JsonObject> pool = new ArrayList<>();
            for (JsonElement e : st.list("orders")) {
                if (e.getAsJsonObject().has("grabPool")) {
                    pool.add(grabView(e.getAsJsonObject(), c.param("latitude"), c.param("longitude")));
                }
            }
            pool.sort(order(str(sort, "sortBy"), c.param("latitude"), c.param("longitude")));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(pool.size(), page * PAGE_SIZE); i++) {
                rows.add(pool.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("grabOrderList", rows);
            answer.addProperty("pageSize", PAGE_SIZE);
            JsonObject notice = Store.find(st.list("grabNotices"), "stationId", str(c.worker, "stationId"));
            answer.addProperty("visitFeeTips", notice == null ? "" : str(notice, "visitFeeTips"));
            return ok(answer);
        });
        s.on("POST", "main", "/grabOrder/grabOrderSortTypeList", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : st.list("grabSortTypes")) {
                JsonObject t = new JsonObject();
                t.add("name", e.getAsJsonObject().get("name"));
                t.add("sortType", e.getAsJsonObject().get("sortType"));
                types.add(t);
            }
            return ok(types);
        });
        // Registered before the check, whose path has the same shape.
        s.on("POST", "main", "/grabOrder/detail/{workOrderNo}", c -> {
            JsonObject order = poolOrder(st, "workOrderNo", c.vars.get("workOrderNo"));
            return order == null ? fail("订单不存在") : ok(grabView(order, c.param("latitude"), c.param("longitude")));
        });
        s.on("POST", "main", "/grabOrder/{workOrderNo}/{workOrderId}", c -> {
            JsonObject order = poolOrder(st, "workOrderNo", c.vars.get("workOrderNo"));
            if (order == null || !str(order, "workOrderId").equals(c.vars.get("workOrderId"))) {
                return fail("订单不存在");
            }
            String refusal = refusal(order, c.worker);
            return refusal != null ? fail(refusal) : ok(null);
        });
        s.on("POST", "main", "/grabOrder/execute", c -> {
            JsonObject order = poolOrder(st, "workOrderId", c.param("workOrderId"));
            if (order == null) {
                return fail("订单不存在");
            }
            String refusal = refusal(order, c.worker);
            if (refusal != null) {
                return fail(refusal);
            }
            take(order, c.worker);
            return ok(null, "抢单成功，请到首页查看订单");
        });
        // For a run or a test: another worker (empId) grabs a pool order with an app of their own.
        s.open("POST", "main", "/stub/grab/{workOrderNo}/{empId}", c -> {
            JsonObject order = poolOrder(st, "workOrderNo", c.vars.get("workOrderNo"));
            JsonObject worker = Store.find(st.list("workers"), "empId", c.vars.get("empId"));
            if (order == null || worker == null) {
                return fail("订单或师傅不存在");
            }
            String refusal = refusal(order, worker);
            if (refusal != null) {
                return fail(refusal);
            }
            take(order, worker);
            return ok(null);
        });
    }

    /** Moves the order to the worker: it shows on the worker's Home list in status 2. */
    static void take(JsonObject order, JsonObject worker) {
        order.add("empId", worker.get("empId"));
        order.addProperty("orderStatus", 2);
        order.addProperty("grabTime", OrderRoutes.now());
    }

    static JsonObject poolOrder(Store st, String field, String value) {
        JsonObject order = Store.find(st.list("orders"), field, value);
        return order != null && order.has("grabPool") ? order : null;
    }

    /** Why the worker can't take the order, or null. */
    static String refusal(JsonObject order, JsonObject worker) {
        if (str(order, "empId").equals(str(worker, "empId"))) {
            return "您已抢到该订单，请勿重复抢单";
        }
        if (!str(order, "empId").isEmpty()) {
            return "手慢了，该订单已被其他师傅抢走";
        }
        return null;
    }

    /** The order as GrabOrderBean reads it, with the distance from the position sent. */
    static JsonObject grabView(JsonObject o, String lat, String lng) {
        JsonObject g = new JsonObject();
        g.add("workOrderId", o.get("workOrderId"));
        g.add("workOrderNo", o.get("workOrderNo"));
        g.add("serviceClassName", o.get("serviceClassName"));
        g.add("serviceTime", o.get("serviceTime"));
        g.addProperty("distanceText", HomeRoutes.distanceText(lat, lng, o));
        g.add("contactsAddress", o.get("contactsAddress"));
        g.add("orderReamrk", o.get("orderRemarks"));
        g.add("profitsMoney", o.get("expectIncome"));
        g.addProperty("grabStatus", str(o, "empId").isEmpty() ? 0 : 1);
        g.add("longitude", o.get("longitude"));
        g.add("latitude", o.get("latitude"));
        g.add("imageSummarys", o.has("imageSummaryList") ? o.get("imageSummaryList") : new JsonArray());
        g.add("orderLable", o.has("orderLabel") ? o.get("orderLabel") : new JsonArray());
        if (o.has("businessInfo")) {
            JsonObject merchant = new JsonObject();
            merchant.add("merchantName", o.getAsJsonObject("businessInfo").get("businessName"));
            g.add("merchantInfo", merchant);
        }
        return g;
    }

    /** The order a sort type names: distance (nearest first), income (highest first), time (earliest first), newest. */
    static Comparator<JsonObject> order(String sortBy, String lat, String lng) {
        switch (sortBy) {
            case "distance":
                return Comparator.comparingDouble(g -> distance(g, lat, lng));
            case "income":
                return Comparator.comparingDouble((JsonObject g) -> g.get("profitsMoney").getAsDouble()).reversed();
            case "serviceTime":
                return Comparator.comparing(g -> str(g, "serviceTime"));
            default:
                return Comparator.comparingInt((JsonObject g) -> g.get("workOrderId").getAsInt()).reversed();
        }
    }

    static double distance(JsonObject g, String lat, String lng) {
        try {
            return HomeRoutes.distanceKm(Double.parseDouble(lat), Double.parseDouble(lng),
                    g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble());
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }
}
