/*
 * Backend stand-in: materials: stock, search, claims and their receipt, price lists (F1-F7).
 * Data: data/material.json (stations, material classes, materials with their price and the service big classes
 * they serve, station and worker stock, claims). A claim starts "待配送" (0); the station ships it through
 * /stub/materialApply/ship/{applySecondmentId} ("配送中", 1, taken from the station's stock); the worker's
 * confirming receipt makes it "已签收" (2) and adds its actual counts to the worker's stock.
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MaterialRoutes {

    static final int PAGE_SIZE = 10;

    private MaterialRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/materialStock/bigClassInfo", c -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : st.list("materialClasses")) {
                JsonObject b = new JsonObject();
                b.add("bigClassId", e.getAsJsonObject().get("bigClassId"));
                b.add("bigClassName", e.getAsJsonObject().get("bigClassName"));
                classes.add(b);
            }
            return ok(classes);
        });
        s.on("POST", "main", "/materialStock/stockList", c -> {
            Set<String> wanted = new HashSet<>();
            if (c.body != null && c.body.isJsonArray()) {
                for (JsonElement e : c.body.getAsJsonArray()) {
                    wanted.add(e.getAsString());
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("materials")) {
                JsonObject m = e.getAsJsonObject();
                if (wanted.isEmpty() || wanted.contains(str(m, "bigClassId"))) {
                    rows.add(stockView(st, c.worker, m));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("stationName", stationName(st, c.worker));
            answer.add("stockList", rows);
            return ok(answer);
        });
        s.on("POST", "main", "/materialInfo/search", c -> {
            String key = new String(c.raw, StandardCharsets.UTF_8).trim();
            if (key.length() > 1 && key.startsWith("\"") && key.endsWith("\"")) {
                key = c.body != null && c.body.isJsonPrimitive() ? c.body.getAsString().trim() : key.substring(1, key.length() - 1);
            }
            if (key.isEmpty()) {
                return fail("请输入材料名称或编号");
            }
            JsonArray self = new JsonArray();
            JsonArray station = new JsonArray();
            for (JsonElement e : st.list("materials")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "materialName").contains(key) || str(m, "materialNo").contains(key)) {
                    JsonObject row = stockView(st, c.worker, m);
                    if (row.get("empStockCount").getAsBigDecimal().signum() > 0) {
                        self.add(row);
                    }
                    if (row.get("stationStockCount").getAsBigDecimal().signum() > 0) {
                        station.add(row.deepCopy());
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("stationName", stationName(st, c.worker));
            answer.add("station", station);
            answer.add("self", self);
            return ok(answer);
        });
        s.on("POST", "main", "/materialApply/apply", c -> {
            JsonArray in = c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray();
            if (in.size() == 0) {
                return fail("申领物料清单为空");
            }
            JsonObject station = Store.find(st.list("stations"), "stationId", str(c.worker, "stationId"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : in) {
                JsonObject req = e.getAsJsonObject();
                JsonObject m = Store.find(st.list("materials"), "materialId", str(req, "materialId"));
                if (m == null || station == null || !str(station, "stationLocationId").equals(str(req, "stationLocationId"))) {
                    return fail("申领的材料不在本站点");
                }
                BigDecimal count = ServiceRoutes.money(req, "applyCount");
                if (count.signum() <= 0 || count.stripTrailingZeros().scale() > m.get("decimalScale").getAsInt()) {
                    return fail(str(m, "materialName") + "的申领数量有误");
                }
                if (count.compareTo(stationStock(st, str(station, "stationId"), m)) > 0) {
                    return fail(str(m, "materialName") + "站点库存不足");
                }
                JsonObject line = new JsonObject();
                line.add("materialId", m.get("materialId"));
                line.addProperty("applyCount", count.toPlainString());
                line.add("actualCount", null);
                lines.add(line);
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("applySecondmentId", st.nextId("materialApply"));
            claim.add("empId", c.worker.get("empId"));
            claim.add("stationId", station.get("stationId"));
            claim.addProperty("applyTime", OrderRoutes.now());
            claim.addProperty("status", 0);
            claim.add("lines", lines);
            st.list("materialApplies").add(claim);
            return ok(null, "申领成功，请等待站点配送");
        });
        s.on("POST", "main", "/materialApply/list/{pageNum}", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("materialApplies")) {
                if (str(e.getAsJsonObject(), "empId").equals(str(c.worker, "empId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> str(b, "applyTime").compareTo(str(a, "applyTime")));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                rows.add(claimHead(st, mine.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("pageSize", PAGE_SIZE);
            answer.add("list", rows);
            return ok(answer);
        });
        s.on("POST", "main", "/materialApply/detail/{applySecondmentId}", c -> {
            JsonObject claim = claim(st, c);
            if (claim == null) {
                return fail("申领单不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : claim.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject m = Store.find(st.list("materials"), "materialId", str(line, "materialId"));
                JsonObject row = claimHead(st, claim);
                row.add("materialNo", m.get("materialNo"));
                row.add("materialName", m.get("materialName"));
                row.add("measureUnit", m.get("measureUnit"));
                row.add("applyCount", line.get("applyCount"));
                row.add("actualCount", line.get("actualCount"));
                rows.add(row);
            }
            return ok(rows);
        });
        s.on("POST", "main", "/materialApply/confirm/{applySecondmentId}", c -> {
            JsonObject claim = claim(st, c);
            if (claim == null) {
                return fail("申领单不存在");
            }
            if (claim.get("status").getAsInt() != 1) {
                return fail("该申领单当前不能确认收货");
            }
            for (JsonElement e : claim.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject stock = stockRow(st.list("empStocks"), "empId", str(c.worker, "empId"), str(line, "materialId"));
                stock.addProperty("count", ServiceRoutes.money(stock, "count").add(ServiceRoutes.money(line, "actualCount")).toPlainString());
            }
            claim.addProperty("status", 2);
            claim.addProperty("receiveTime", OrderRoutes.now());
            return ok(null, "确认收货成功");
        });
        s.open("POST", "main", "/stub/materialApply/ship/{applySecondmentId}", c -> {
            JsonObject claim = Store.find(st.list("materialApplies"), "applySecondmentId", c.vars.get("applySecondmentId"));
            if (claim == null || claim.get("status").getAsInt() != 0) {
                return fail("申领单不在待配送状态");
            }
            for (JsonElement e : claim.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject stock = stockRow(st.list("stationStocks"), "stationId", str(claim, "stationId"), str(line, "materialId"));
                BigDecimal shipped = ServiceRoutes.money(line, "applyCount").min(ServiceRoutes.money(stock, "count"));
                stock.addProperty("count", ServiceRoutes.money(stock, "count").subtract(shipped).toPlainString());
                line.addProperty("actualCount", shipped.toPlainString());
            }
            claim.addProperty("status", 1);
            return ok(claim, "已配送");
        });
        s.on("POST", "main", "/platformWorker/mine/materialAccrualPriceList", c -> {
            JsonObject prices = new JsonObject();
            for (JsonElement b : st.list("serviceBigClasses")) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : st.list("materials")) {
                    if (ServiceRoutes.fits(e.getAsJsonObject(), str(b.getAsJsonObject(), "bigClassId"))) {
                        rows.add(priceView(e.getAsJsonObject()));
                    }
                }
                prices.add(str(b.getAsJsonObject(), "bigClassId"), rows);
            }
            JsonObject answer = new JsonObject();
            answer.add("serviceBigClassDtos", st.list("serviceBigClasses").deepCopy());
            answer.add("materialPrices", prices);
            return ok(answer);
        });
        s.on("POST", "main", "/platformWorker/mine/searchMaterial", c -> {
            String key = c.param("searchName") == null ? "" : c.param("searchName").trim();
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("materials")) {
                if (str(e.getAsJsonObject(), "materialName").contains(key)) {
                    rows.add(priceView(e.getAsJsonObject()));
                }
            }
            return ok(rows);
        });
        s.on("POST", "main", "/platformWorker/mine/search", c -> {
            JsonObject accrual = new JsonObject();
            for (JsonElement b : st.list("serviceBigClasses")) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : st.list("serviceItems")) {
                    if (str(e.getAsJsonObject(), "bigClassId").equals(str(b.getAsJsonObject(), "bigClassId"))) {
                        rows.add(servicePriceView(e.getAsJsonObject()));
                    }
                }
                accrual.add(str(b.getAsJsonObject(), "bigClassId"), rows);
            }
            JsonObject answer = new JsonObject();
            answer.add("serviceBigClassList", st.list("serviceBigClasses").deepCopy());
            answer.add("serviceItemAccrual", accrual);
            return ok(answer);
        });
        s.on("POST", "main", "/platformWorker/mine/action/serviceAccrualList", c -> {
            String key = c.param("serviceItemName") == null ? "" : c.param("serviceItemName").trim();
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("serviceItems")) {
                if (str(e.getAsJsonObject(), "serviceItemName").contains(key)) {
                    rows.add(servicePriceView(e.getAsJsonObject()));
                }
            }
            return ok(rows);
        });
    }

    static JsonObject priceView(JsonObject m) {
        JsonObject p = new JsonObject();
        p.add("materialName", m.get("materialName"));
        p.add("unitName", m.get("measureUnit"));
        p.addProperty("price", ServiceRoutes.money(m, "price"));
        p.addProperty("accruedValue", ServiceRoutes.money(m, "accruedValue"));
        return p;
    }

    static JsonObject servicePriceView(JsonObject item) {
        JsonObject p = new JsonObject();
        p.add("itemName", item.get("serviceItemName"));
        p.add("commissionValue", item.get("commissionValue"));
        return p;
    }

    /** The worker's claim of the path's applySecondmentId, or null. */
    static JsonObject claim(Store st, BackendServer.Call c) {
        JsonObject claim = Store.find(st.list("materialApplies"), "applySecondmentId", c.vars.get("applySecondmentId"));
        return claim != null && str(claim, "empId").equals(str(c.worker, "empId")) ? claim : null;
    }

    /** A claim's head as EmpMaterialApplyDTO reads it. */
    static JsonObject claimHead(Store st, JsonObject claim) {
        JsonObject station = Store.find(st.list("stations"), "stationId", str(claim, "stationId"));
        JsonObject status = Store.find(st.list("applyStatuses"), "status", str(claim, "status"));
        JsonObject h = new JsonObject();
        h.add("applySecondmentId", claim.get("applySecondmentId"));
        h.add("applyTime", claim.get("applyTime"));
        h.addProperty("stationName", station == null ? "" : str(station, "stationName"));
        h.add("status", claim.get("status"));
        h.addProperty("statusValue", status == null ? "" : str(status, "statusValue"));
        return h;
    }

    /** A material with the worker's and the station's stock, as MyInventoryMateriaInfo reads it. */
    static JsonObject stockView(Store st, JsonObject worker, JsonObject m) {
        JsonObject station = Store.find(st.list("stations"), "stationId", str(worker, "stationId"));
        BigDecimal stationCount = station == null ? BigDecimal.ZERO : stationStock(st, str(station, "stationId"), m);
        JsonObject row = new JsonObject();
        row.add("materialId", m.get("materialId"));
        row.add("bigClassId", m.get("bigClassId"));
        row.add("materialName", m.get("materialName"));
        row.add("materialNo", m.get("materialNo"));
        row.add("measureUnit", m.get("measureUnit"));
        row.addProperty("empStockCount", empStock(st, worker, m));
        row.addProperty("empLocationId", 9000 + worker.get("empId").getAsInt());
        row.addProperty("canApply", stationCount.signum() > 0);
        row.addProperty("stationStockCount", stationCount);
        row.add("stationLocationId", station == null ? null : station.get("stationLocationId"));
        row.add("decimalScale", m.get("decimalScale"));
        return row;
    }

    static BigDecimal empStock(Store st, JsonObject worker, JsonObject m) {
        for (JsonElement e : st.list("empStocks")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "empId").equals(str(worker, "empId")) && str(s, "materialId").equals(str(m, "materialId"))) {
                return ServiceRoutes.money(s, "count");
            }
        }
        return BigDecimal.ZERO;
    }

    static BigDecimal stationStock(Store st, String stationId, JsonObject m) {
        for (JsonElement e : st.list("stationStocks")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "stationId").equals(stationId) && str(s, "materialId").equals(str(m, "materialId"))) {
                return ServiceRoutes.money(s, "count");
            }
        }
        return BigDecimal.ZERO;
    }

    /** The stock row of the owner and material, made (count 0) when absent. */
    static JsonObject stockRow(JsonArray stocks, String ownerField, String owner, String materialId) {
        for (JsonElement e : stocks) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, ownerField).equals(owner) && str(s, "materialId").equals(materialId)) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty(ownerField, owner);
        s.addProperty("materialId", Integer.parseInt(materialId));
        s.addProperty("count", "0");
        stocks.add(s);
        return s;
    }

    static String stationName(Store st, JsonObject worker) {
        JsonObject station = Store.find(st.list("stations"), "stationId", str(worker, "stationId"));
        return station == null ? str(worker, "serviceCompanyName") : str(station, "stationName");
    }
}
