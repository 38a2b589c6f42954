/*
 * Backend stand-in: what the background work and a push need (N2, N4; H3 shares the validation).
 * The location track (points stored per worker in "orbits", listed by an open route for a run or a
 * test) and the order validation that a PT_2 push and an order message go through. The push
 * registration itself is AccountRoutes' (REPORT_REGISTRATION).
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PushRoutes {

    private PushRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "api", "/app-smemp-location-rest-service/orbits/collect/emp", c -> {
            if (c.body == null || !c.body.isJsonArray()) {
                return fail("位置数据格式不正确");
            }
            int n = 0;
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("longitude") || !p.has("latitude") || p.get("longitude").isJsonNull() || p.get("latitude").isJsonNull()) {
                    continue;
                }
                JsonObject point = new JsonObject();
                point.add("empId", c.worker.get("empId"));
                for (String f : new String[]{"longitude", "latitude", "collectTime", "isOffline", "gpsFlag"}) {
                    point.add(f, p.get(f));
                }
                point.addProperty("receivedTime", OrderRoutes.now());
                st.list("orbits").add(point);
                n++;
            }
            return ok(n);
        });
        s.open("GET", "main", "/stub/orbits/{empId}", c -> {
            JsonArray points = new JsonArray();
            for (JsonElement e : st.list("orbits")) {
                if (str(e.getAsJsonObject(), "empId").equals(c.vars.get("empId"))) {
                    points.add(e);
                }
            }
            return ok(points);
        });
        s.on("POST", "main", "/message/validate", c -> {
            String no = c.param("workOrderNo");
            JsonObject order = no == null || no.isEmpty() ? null : Store.find(st.list("orders"), "workOrderNo", no);
            if (order == null) {
                return fail("抱歉!找不到该订单");
            }
            String me = str(c.worker, "empId");
            if (!me.equals(str(order, "empId")) && !me.equals(str(order, "leaderEmpId"))) {
                return fail("该订单已不属于您，无法查看");
            }
            if (order.get("orderStatus").getAsInt() == -100) {
                return fail("该订单已拒单，您无法查看");
            }
            JsonObject answer = new JsonObject();
            answer.add("orderStatus", order.get("orderStatus"));
            return ok(answer);
        });
    }
}
