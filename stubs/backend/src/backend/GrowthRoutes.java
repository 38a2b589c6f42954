/*
 * Backend stand-in: growth points details and rights (L1, L2). Builds on the "growth" entries that
 * HomeRoutes answers EMP_GROWTH_INFO from (growthScore, redDotFlag: 0 shows the app's red dot,
 * 1 hides it, so cancelling sets 1); the details are in
 * "growthDetails" (model elements, update date, explanation) and the rights in "growthRights" with
 * the redeem codes handed out in "redeemCodes". A right is held when the score reaches its
 * minScore: holdFlag 1 with a code, 2 held but not issued yet, 0 not held. A right's tag image is the
 * "rightTags" entry of its held state, a plain tile in that entry's colour (served by ServiceRoutes).
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class GrowthRoutes {

    private GrowthRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "worker", "/platformworker/certified/empGrowthDetailInfo", c -> {
            JsonObject detail = Store.find(st.list("growthDetails"), "empId", str(c.worker, "empId"));
            if (detail == null) {
                return fail("暂无成长值信息");
            }
            int score = score(st, c.worker);
            int others = 0;
            int below = 0;
            for (JsonElement e : st.list("workers")) {
                JsonObject w = e.getAsJsonObject();
                if (!str(w, "empId").equals(str(c.worker, "empId")) && Store.find(st.list("growthDetails"), "empId", str(w, "empId")) != null) {
                    others++;
                    below += score(st, w) < score ? 1 : 0;
                }
            }
            JsonArray rights = new JsonArray();
            for (JsonElement e : st.list("growthRights")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                JsonObject code = null;
                for (JsonElement k : st.list("redeemCodes")) {
                    JsonObject o = k.getAsJsonObject();
                    if (str(o, "empId").equals(str(c.worker, "empId")) && str(o, "rightId").equals(str(r, "rightId"))) {
                        code = o;
                    }
                }
                boolean held = score >= r.get("minScore").getAsInt();
                r.addProperty("holdFlag", !held ? 0 : code != null ? 1 : 2);
                r.addProperty("redeemCode", held && code != null ? str(code, "redeemCode") : "");
                JsonObject tag = Store.find(st.list("rightTags"), "held", held);
                r.addProperty("rightTagUrl", tag == null ? "" : "https://images.platform.example/" + str(tag, "image"));
                r.remove("minScore");
                rights.add(r);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalScore", String.valueOf(score));
            answer.addProperty("beyondScoreRatio", (others == 0 ? 100 : below * 100 / others) + "%");
            answer.add("totalScoreDesc", detail.get("totalScoreDesc"));
            answer.addProperty("scoreUpdateTime", LocalDate.parse(str(detail, "scoreUpdateDate"))
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            answer.add("modelElementList", detail.get("modelElementList"));
            answer.add("rightList", rights);
            return ok(answer);
        });
        s.on("POST", "worker", "/platformworker/certified/cancelRedDot", c -> {
            if (Store.find(st.list("growth"), "empId", str(c.worker, "empId")) == null
                    && Store.find(st.list("growthDetails"), "empId", str(c.worker, "empId")) == null) {
                return fail("暂无成长值信息");
            }
            growth(st, c.worker).addProperty("redDotFlag", 1);
            return ok(null);
        });
    }

    /** The worker's score: its "growth" entry's growthScore, else the sum of its model elements. */
    static int score(Store st, JsonObject worker) {
        JsonObject g = Store.find(st.list("growth"), "empId", str(worker, "empId"));
        if (g != null && g.has("growthScore") && !g.get("growthScore").isJsonNull()) {
            return g.get("growthScore").getAsInt();
        }
        int sum = 0;
        JsonObject detail = Store.find(st.list("growthDetails"), "empId", str(worker, "empId"));
        for (JsonElement e : detail == null ? new JsonArray() : detail.getAsJsonArray("modelElementList")) {
            sum += e.getAsJsonObject().get("modelElementScore").getAsInt();
        }
        return sum;
    }

    /** The worker's "growth" entry (the one HomeRoutes reads), made from the details when the data has none. */
    static JsonObject growth(Store st, JsonObject worker) {
        JsonObject g = Store.find(st.list("growth"), "empId", str(worker, "empId"));
        if (g == null) {
            g = new JsonObject();
            g.add("empId", worker.get("empId"));
            g.addProperty("growthScore", score(st, worker));
            g.addProperty("redDotFlag", 1);
            g.addProperty("remarkScore", 0);
            g.addProperty("firstAuthState", 0);
            g.addProperty("agreeAuth", 0);
            g.addProperty("pastServiceCount", 0);
            st.list("growth").add(g);
        }
        return g;
    }
}
