/*
 * Backend stand-in: the foreman's created orders: guid, mobile check, max fee, creation, time tables and
 * locks, assignment, created-orders lists, cancel and close, detail, the order's cache and its submit
 * (B7, B8, B10, C11-C15, G6).
 * Data: data/foreman.json (the foreman's team, flagged mobiles, time slots, created orders). A created order
 * is an order with leaderEmpId and orderSource 20; its cache (appointItems, otherItems, defineItems,
 * customMaterialMoney, livePhotos) is kept on it. Status 1 = created and not assigned, 2 = assigned, then the
 * worker goes (3) and serves (4); submit (5) gives the paid-money code; cancel = 8, close = 150.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class ForemanRoutes {

    static final int PAGE_SIZE = 10;

    private ForemanRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", "tasks", "/guid", c -> {
            JsonObject g = new JsonObject();
            g.addProperty("guid", UUID.randomUUID().toString().replace("-", ""));
            g.add("empId", c.worker.get("empId"));
            g.addProperty("requestSource", c.param("requestSource"));
            g.addProperty("time", OrderRoutes.now());
            st.list("guids").add(g);
            return ok(g.get("guid").getAsString());
        });
        s.on("POST", "main", "/against-cheat/{userMobileNo}", c -> {
            boolean flagged = false;
            for (JsonElement e : st.list("cheatMobiles")) {
                flagged |= e.getAsString().equals(c.vars.get("userMobileNo"));
            }
            return ok(!flagged, flagged ? "该手机号存在异常，不能用于建单" : "校验通过");
        });
        s.on("POST", "main", "/serviceItem/maxServiceFee/{itemId}", c -> {
            JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", c.vars.get("itemId"));
            return item == null ? fail("服务项目不存在") : ok(str(item, "maxServiceFee"));
        });
        s.on("POST", "main", "/order/leader/timetable", c -> timetable(st, c, null));
        s.on("POST", "main", "/order/timetable", c -> {
            JsonObject order = OrderRoutes.mine(st, c, "workOrderNo", str(OrderRoutes.json(c), "workOrderNo"));
            return order == null ? fail("订单不存在") : timetable(st, c, order);
        });
        s.on("POST", "main", "/order/lockEmpTime", c -> {
            JsonObject in = OrderRoutes.json(c);
            JsonObject order = OrderRoutes.mine(st, c, "workOrderNo", str(in, "workOrderNo"));
            String day = day(str(in, "date").isEmpty() ? str(in, "workDate") : str(in, "date"));
            if (order == null || day == null) {
                return fail("订单或日期有误");
            }
            JsonObject slot = null;
            for (JsonElement e : slots(st, c, order, day, str(in, "guid"))) {
                if (str(e.getAsJsonObject(), "startTime").equals(str(in, "startTime"))) {
                    slot = e.getAsJsonObject();
                }
            }
            if (slot == null || slot.get("optionalState").getAsInt() == 1) {
                return fail("该时间段不可预约，请重新选择");
            }
            JsonObject lock = new JsonObject();
            lock.addProperty("guid", str(in, "guid"));
            lock.add("empId", order.get("empId"));
            lock.add("workOrderNo", order.get("workOrderNo"));
            lock.addProperty("date", day);
            lock.add("startTime", slot.get("startTime"));
            lock.add("endTime", slot.get("endTime"));
            st.list("timeLocks").add(lock);
            return ok(null, "锁定成功");
        });
        s.on("POST", "main", "/order/create", c -> {
            JsonObject in = OrderRoutes.json(c);
            String refusal = createRefusal(st, c, in);
            if (refusal != null) {
                return fail(refusal);
            }
            int id = 7000 + st.nextId("leaderOrder");
            String start = str(in, "bookStartTime");
            String day = day(start);
            JsonObject o = new JsonObject();
            o.addProperty("workOrderId", id);
            o.addProperty("workOrderNo", "WO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "L" + id);
            o.add("leaderEmpId", c.worker.get("empId"));
            o.addProperty("orderSource", 20);
            o.addProperty("orderStatus", 1);
            o.addProperty("serviceTime", day + " " + hm(start) + "-" + hm(str(in, "bookEndTime")));
            o.addProperty("bookStartTime", day + " " + hm(start));
            o.addProperty("bookEndTime", day + " " + hm(str(in, "bookEndTime")));
            String district = "-".equals(str(in, "districtName")) ? "" : str(in, "districtName");
            String address = str(in, "provinceName") + (str(in, "cityName").equals(str(in, "provinceName")) ? "" : str(in, "cityName"))
                    + district + str(in, "communityName") + str(in, "detailAddress");
            o.addProperty("contactsAddress", address);
            o.addProperty("detailAddress", address);
            o.add("contactsName", in.get("contactName"));
            o.add("contactsMobile", in.get("contactMobileNo"));
            o.add("latitude", in.get("latitude"));
            o.add("longitude", in.get("longitude"));
            o.addProperty("orderRemarks", "");
            o.addProperty("remindFlag", 0);
            o.addProperty("canAllocation", true);
            JsonArray label = new JsonArray();
            JsonObject l = new JsonObject();
            l.addProperty("labelCode", 4);
            l.addProperty("labelName", "建单");
            label.add(l);
            o.add("orderLabel", label);
            o.addProperty("createTime", OrderRoutes.now());
            JsonArray appoint = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("createOrderItemVOS")) {
                appoint.add(cacheItem(st, e.getAsJsonObject(), false));
            }
            JsonObject first = Store.find(st.list("serviceItems"), "serviceItemId", str(appoint.get(0).getAsJsonObject(), "itemId"));
            JsonObject cls = Store.find(st.list("serviceClasses"), "serviceClassId", str(first, "serviceClassId"));
            o.addProperty("serviceClassName", cls == null ? "" : str(cls, "serviceClassName"));
            o.add("appointItems", appoint);
            o.add("otherItems", new JsonArray());
            JsonArray define = new JsonArray();
            for (JsonElement e : in.has("createOrderDefineItemVOS") && in.get("createOrderDefineItemVOS").isJsonArray()
                    ? in.getAsJsonArray("createOrderDefineItemVOS") : new JsonArray()) {
                define.add(defineItem(st, e.getAsJsonObject(), null));
            }
            o.add("defineItems", define);
            o.addProperty("customMaterialMoney", ServiceRoutes.money(in, "materialFee").toPlainString());
            o.add("livePhotos", new JsonArray());
            syncLivePhotos(st, o);
            o.addProperty("expectIncome", total(o).toPlainString());
            st.list("orders").add(o);
            JsonObject answer = new JsonObject();
            answer.add("workOrderNo", o.get("workOrderNo"));
            answer.addProperty("guid", latestGuid(st, c.worker));
            return ok(answer, "建单成功");
        });
        s.on("POST", "main", "/worker/assignedList", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject w : team(st, c.worker)) {
                rows.add(masterView(w));
            }
            return ok(rows);
        });
        s.on("POST", "main", "/worker/distribute", c -> {
            JsonObject order = led(st, c, c.param("orderNo"));
            // Besides created orders, an order sent to the foreman himself that he may hand on (Home's "分配").
            JsonObject own = OrderRoutes.mine(st, c, "workOrderNo", c.param("orderNo"));
            if (order == null && own != null && str(own, "empId").equals(str(c.worker, "empId")) && "true".equals(str(own, "canAllocation"))) {
                order = own;
            }
            if (order == null) {
                return fail("订单不存在");
            }
            int status = order.get("orderStatus").getAsInt();
            if (status != 1 && status != 2) {
                return fail("当前订单状态不能分配");
            }
            JsonObject w = null;
            for (JsonObject m : team(st, c.worker)) {
                w = str(m, "empId").equals(c.param("workerEmpId")) ? m : w;
            }
            if (w == null) {
                return fail("该师傅不在您的团队中");
            }
            if (w.get("approvalStatus").getAsInt() != 1) {
                return fail("该师傅尚未审核通过，不能分配");
            }
            order.add("leaderEmpId", c.worker.get("empId"));
            order.add("empId", w.get("empId"));
            order.add("empName", w.get("empName"));
            order.addProperty("orderStatus", 2);
            order.addProperty("canAllocation", false);
            order.addProperty("distributeTime", OrderRoutes.now());
            return ok(null, "分配成功");
        });
        s.on("POST", "main", "/order/leader/createOrderList/{orderType}", c -> {
            boolean allocated = "1".equals(c.vars.get("orderType"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "leaderEmpId").equals(str(c.worker, "empId"))
                        && (allocated ? !str(o, "empId").isEmpty() : o.get("orderStatus").getAsInt() == 1)) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray answer = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                answer.add(digest(rows.get(i)));
            }
            return ok(answer);
        });
        s.on("POST", "main", "/order/leader/cancel/{workOrderNo}", c -> leaderEnd(st, c, 8, "取消", 1, 2, 3));
        s.on("POST", "main", "/order/leader/close/{workOrderNo}", c -> leaderEnd(st, c, 150, "关闭", 2, 3, 4));
        s.on("POST", "main", "/order/leader/{workOrderNo}", c -> {
            JsonObject o = created(st, c, c.vars.get("workOrderNo"));
            return o == null ? fail("订单不存在") : ok(detail(st, o));
        });
        s.on("PUT", "main", "/create-orders/{workOrderNo}/appoint/service-item/{cacheId}", c -> changeItem(st, c, "appointItems"));
        s.on("PUT", "main", "/create-orders/{workOrderNo}/other/service-item/{cacheId}", c -> changeItem(st, c, "otherItems"));
        s.on("DELETE", "main", "/create-orders/{workOrderNo}/other/service-item/{cacheId}", c -> {
            JsonObject o = editable(st, c);
            JsonObject item = o == null ? null : Store.find(ServiceRoutes.list(o, "otherItems"), "cacheId", c.vars.get("cacheId"));
            if (item == null) {
                return fail("服务项目不存在");
            }
            ServiceRoutes.list(o, "otherItems").remove(item);
            return cache(st, o);
        });
        s.on("POST", "main", "/create-orders/{workOrderNo}/other/service-item", c -> {
            JsonObject o = editable(st, c);
            if (o == null) {
                return fail("订单不在服务中");
            }
            JsonArray before = ServiceRoutes.list(o, "otherItems");
            JsonArray items = new JsonArray();
            for (JsonElement e : c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject item = cacheItem(st, in, true);
                if (item == null) {
                    return fail("服务项目有误");
                }
                if (!item.get("paidMoney").isJsonNull() && priceRefusal(st, item) != null) {
                    return fail(priceRefusal(st, item));
                }
                JsonObject old = Store.find(before, "itemId", str(item, "itemId"));
                if (old != null) {
                    item.add("cacheId", old.get("cacheId"));
                    if (in.get("paidMoney") == null || in.get("paidMoney").isJsonNull()) {
                        item.add("paidMoney", old.get("paidMoney"));
                    }
                }
                items.add(item);
            }
            return commit(st, o, "otherItems", items);
        });
        s.on("POST", "main", "/create-orders/{workOrderNo}/custom/service-item", c -> {
            JsonObject o = editable(st, c);
            if (o == null) {
                return fail("订单不在服务中");
            }
            JsonObject in = OrderRoutes.json(c);
            if (str(in, "itemName").trim().isEmpty() || ServiceRoutes.money(in, "paidMoney").signum() <= 0) {
                return fail("请填写项目名称和金额");
            }
            JsonArray items = ServiceRoutes.list(o, "defineItems").deepCopy();
            items.add(defineItem(st, in, null));
            return commit(st, o, "defineItems", items);
        });
        s.on("PUT", "main", "/create-orders/{workOrderNo}/custom/service-item", c -> {
            JsonObject o = editable(st, c);
            JsonObject in = OrderRoutes.json(c);
            JsonArray items = o == null ? new JsonArray() : ServiceRoutes.list(o, "defineItems").deepCopy();
            JsonObject old = Store.find(items, "customServiceItemSno", str(in, "customServiceItemSno"));
            old = old != null ? old : Store.find(items, "cacheId", str(in, "cacheId"));
            if (old == null) {
                return fail("自定义项目不存在");
            }
            if (str(in, "itemName").trim().isEmpty() || ServiceRoutes.money(in, "paidMoney").signum() <= 0) {
                return fail("请填写项目名称和金额");
            }
            items.set(indexOf(items, old), defineItem(st, in, old));
            return commit(st, o, "defineItems", items);
        });
        s.on("DELETE", "main", "/create-orders/{workOrderNo}/custom/service-item/{cacheId}", c -> {
            JsonObject o = editable(st, c);
            JsonObject item = o == null ? null : Store.find(ServiceRoutes.list(o, "defineItems"), "cacheId", c.vars.get("cacheId"));
            if (item == null) {
                return fail("自定义项目不存在");
            }
            ServiceRoutes.list(o, "defineItems").remove(item);
            syncLivePhotos(st, o);
            return cache(st, o);
        });
        s.on("PATCH", "main", "/create-orders/{workOrderNo}/custom-material", c -> {
            JsonObject o = editable(st, c);
            if (o == null) {
                return fail("订单不在服务中");
            }
            BigDecimal fee = ServiceRoutes.money(OrderRoutes.json(c), "customMaterialMoney");
            String before = str(o, "customMaterialMoney");
            o.addProperty("customMaterialMoney", fee.toPlainString());
            if (fee.signum() < 0 || total(o).compareTo(maxPaid(st, o)) > 0) {
                o.addProperty("customMaterialMoney", before);
                return fail("订单金额不能超过" + maxPaid(st, o).toPlainString() + "元");
            }
            return ok(cacheInfo(o));
        });
        s.on("POST", "main", "/create-orders/{workOrderNo}/service-item/photo/{exampleCacheId}", c -> {
            JsonObject o = editable(st, c);
            JsonObject group = o == null ? null : group(o, c.vars.get("exampleCacheId"));
            if (group == null) {
                return fail("拍照项不存在");
            }
            String summary = str(OrderRoutes.json(c), "imageSummary");
            if (summary.isEmpty() || ServiceRoutes.objectKey(st, summary) == null) {
                return fail("图片未上传成功，请重新拍照");
            }
            group.addProperty("imageSummary", summary);
            group.addProperty("createTime", OrderRoutes.now());
            return livePhotos(o);
        });
        s.on("PUT", "main", "/create-orders/{workOrderNo}/service-item/live-situation/{liveSituationCacheId}", c -> {
            JsonObject o = editable(st, c);
            JsonObject photo = o == null ? null : Store.find(ServiceRoutes.list(o, "livePhotos"), "cacheId", c.vars.get("liveSituationCacheId"));
            if (photo == null) {
                return fail("服务项目不存在");
            }
            JsonObject in = OrderRoutes.json(c);
            for (String f : new String[]{"faultDesc", "handleResult"}) {
                if (in.has(f) && !in.get(f).isJsonNull()) {
                    photo.addProperty(f, in.get(f).getAsString().trim());
                }
            }
            return livePhotos(o);
        });
        s.on("POST", "main", "/order/action/submit", c -> {
            JsonObject o = editable(st, c, str(OrderRoutes.json(c), "workOrderNo"));
            if (o == null) {
                return fail("订单不在服务中，不能提交");
            }
            String refusal = submitRefusal(st, o);
            if (refusal != null) {
                return fail(refusal);
            }
            BigDecimal amount = total(o);
            String code = "https://main.platform.example/pay/" + str(o, "workOrderNo") + "?amount=" + amount.toPlainString()
                    + "&seq=" + st.nextId("payment");
            JsonObject scan = new JsonObject();
            scan.addProperty("codeUrl", code);
            scan.addProperty("amount", amount.toPlainString());
            scan.addProperty("type", 9);
            JsonObject info = new JsonObject();
            info.addProperty("entrance", "PLATFORM_WORKER_APP");
            info.add("scanCodePaymentInfo", scan);
            info.add("workOrderNo", o.get("workOrderNo"));
            o.add("currentPaymentInfo", info);
            o.addProperty("paidMoneyCode", code);
            o.addProperty("expectIncome", amount.toPlainString());
            o.addProperty("orderStatus", 5);
            o.addProperty("submitTime", OrderRoutes.now());
            return ok(code, "提交成功");
        });
        s.on("POST", "main", "/order/paidMoneyCode/{workOrderNo}", c -> {
            JsonObject o = created(st, c, c.vars.get("workOrderNo"));
            if (o == null || o.get("orderStatus").getAsInt() != 5 || str(o, "paidMoneyCode").isEmpty()) {
                return fail("该订单暂无收款码");
            }
            return ok(str(o, "paidMoneyCode"));
        });
    }

    /**
     * The foreman's workers, the one list that the assignment, its list and the income (ProfileRoutes) go by:
     * its "teamMembers" and then the workers it created (their leaderEmpId) once approved.
     */
    static List<JsonObject> team(Store st, JsonObject foreman) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonElement e : st.list("teamMembers")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject w = str(m, "leaderEmpId").equals(str(foreman, "empId")) ? st.worker(m.get("empId").getAsInt()) : null;
            if (w != null) {
                team.add(w);
            }
        }
        for (JsonObject w : ProfileRoutes.workersOf(st, foreman)) {
            if (w.get("approvalStatus").getAsInt() == 1 && !team.contains(w)) {
                team.add(w);
            }
        }
        return team;
    }

    /** A created order the worker leads or serves, or null. */
    static JsonObject created(Store st, BackendServer.Call c, String workOrderNo) {
        JsonObject o = OrderRoutes.mine(st, c, "workOrderNo", workOrderNo);
        return o != null && str(o, "orderSource").equals("20") ? o : null;
    }

    /** A created order the worker leads, or null. */
    static JsonObject led(Store st, BackendServer.Call c, String workOrderNo) {
        JsonObject o = created(st, c, workOrderNo);
        return o != null && str(o, "leaderEmpId").equals(str(c.worker, "empId")) ? o : null;
    }

    /** The path's created order when the worker serves it in status 4, or null. */
    static JsonObject editable(Store st, BackendServer.Call c) {
        return editable(st, c, c.vars.get("workOrderNo"));
    }

    static JsonObject editable(Store st, BackendServer.Call c, String workOrderNo) {
        JsonObject o = created(st, c, workOrderNo);
        return o != null && str(o, "empId").equals(str(c.worker, "empId")) && o.get("orderStatus").getAsInt() == 4 ? o : null;
    }

    static BackendServer.Reply leaderEnd(Store st, BackendServer.Call c, int to, String what, int... from) {
        JsonObject o = led(st, c, c.vars.get("workOrderNo"));
        if (o == null) {
            return fail("订单不存在");
        }
        boolean allowed = false;
        for (int f : from) {
            allowed |= o.get("orderStatus").getAsInt() == f;
        }
        if (!allowed) {
            return fail("当前订单状态不能" + what);
        }
        o.addProperty("orderStatus", to);
        o.addProperty("operationReason", "工长" + what);
        o.addProperty("operationTime", OrderRoutes.now());
        return ok(null, "订单已" + what);
    }

    /** Why the order can't be created, or null. */
    static String createRefusal(Store st, BackendServer.Call c, JsonObject in) {
        if (!in.has("createOrderItemVOS") || !in.get("createOrderItemVOS").isJsonArray() || in.getAsJsonArray("createOrderItemVOS").size() == 0) {
            return "请选择服务项目";
        }
        for (JsonElement e : in.getAsJsonArray("createOrderItemVOS")) {
            String r = priceRefusal(st, e.getAsJsonObject());
            if (r != null) {
                return r;
            }
        }
        String mobile = str(in, "contactMobileNo");
        if (!mobile.matches("1\\d{10}")) {
            return "请输入正确的联系人手机号";
        }
        for (JsonElement e : st.list("cheatMobiles")) {
            if (e.getAsString().equals(mobile)) {
                return "该手机号存在异常，不能用于建单";
            }
        }
        if (str(in, "contactName").trim().isEmpty() || str(in, "detailAddress").trim().isEmpty()
                || str(in, "latitude").isEmpty() || str(in, "longitude").isEmpty()) {
            return "请填写服务地址和联系人";
        }
        String day = day(str(in, "bookStartTime"));
        if (day == null || hm(str(in, "bookEndTime")).isEmpty()) {
            return "请选择服务时间";
        }
        for (JsonElement e : slots(st, c, null, day, "")) {
            JsonObject slot = e.getAsJsonObject();
            if (str(slot, "startTime").equals(hm(str(in, "bookStartTime"))) && slot.get("optionalState").getAsInt() == 1) {
                return "该时间段不可预约，请重新选择";
            }
        }
        BigDecimal sum = ServiceRoutes.money(in, "materialFee");
        for (JsonElement e : in.getAsJsonArray("createOrderItemVOS")) {
            sum = sum.add(ServiceRoutes.money(e.getAsJsonObject(), "paidMoney"));
        }
        for (JsonElement e : in.has("createOrderDefineItemVOS") && in.get("createOrderDefineItemVOS").isJsonArray()
                ? in.getAsJsonArray("createOrderDefineItemVOS") : new JsonArray()) {
            sum = sum.add(ServiceRoutes.money(e.getAsJsonObject(), "paidMoney"));
        }
        if (sum.compareTo(ServiceRoutes.money(c.worker, "orderMaxPaidMoney")) > 0) {
            return "订单金额不能超过" + str(c.worker, "orderMaxPaidMoney") + "元";
        }
        return null;
    }

    /** Why an item's amount is refused (beyond the item's max fee x quantity), or null. */
    static String priceRefusal(Store st, JsonObject in) {
        JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", str(in, "itemId"));
        int num = in.has("num") && !in.get("num").isJsonNull() ? in.get("num").getAsInt() : 0;
        if (item == null || num <= 0) {
            return "服务项目或数量有误";
        }
        BigDecimal paid = ServiceRoutes.money(in, "paidMoney");
        BigDecimal max = ServiceRoutes.money(item, "maxServiceFee").multiply(new BigDecimal(num));
        if (paid.signum() < 0 || paid.compareTo(max) > 0) {
            return str(item, "serviceItemName") + "的金额不能超过" + max.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
        }
        return null;
    }

    /** A CreateOrderItem of the cache, from the request, or null when the item is unknown. */
    static JsonObject cacheItem(Store st, JsonObject in, boolean canDelete) {
        JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", str(in, "itemId"));
        if (item == null) {
            return null;
        }
        JsonObject ci = new JsonObject();
        ci.addProperty("cacheId", "C" + st.nextId("itemCache"));
        ci.add("serviceClassId", item.get("serviceClassId"));
        ci.add("serviceItemId", item.get("serviceItemId"));
        ci.add("itemId", item.get("serviceItemId"));
        ci.add("itemName", item.get("serviceItemName"));
        ci.add("paidMoney", in.get("paidMoney") == null ? JsonNull.INSTANCE : in.get("paidMoney"));
        ci.add("num", in.get("num"));
        ci.addProperty("isNew", canDelete ? 1 : 0);
        ci.addProperty("canDelete", canDelete);
        return ci;
    }

    /** A CreateOrderDefineItem of the cache, from the request, keeping the ids of the item it replaces. */
    static JsonObject defineItem(Store st, JsonObject in, JsonObject old) {
        JsonObject d = new JsonObject();
        int id = old == null ? st.nextId("defineItem") : 0;
        d.addProperty("cacheId", old == null ? "D" + id : str(old, "cacheId"));
        d.addProperty("defineItemId", old == null ? String.valueOf(id) : str(old, "defineItemId"));
        d.addProperty("customServiceItemSno", old == null ? "CS" + id : str(old, "customServiceItemSno"));
        d.addProperty("itemName", str(in, "itemName").trim());
        d.addProperty("operatorRole", 2);
        d.addProperty("paidMoney", ServiceRoutes.money(in, "paidMoney").doubleValue());
        d.addProperty("num", in.has("num") && !in.get("num").isJsonNull() ? in.get("num").getAsInt() : 1);
        d.addProperty("isNew", 1);
        d.addProperty("canDelete", true);
        return d;
    }

    /** PUT of an appointed or other item: its amount (within the max fee) and quantity. */
    static BackendServer.Reply changeItem(Store st, BackendServer.Call c, String listName) {
        JsonObject o = editable(st, c);
        JsonArray items = o == null ? new JsonArray() : ServiceRoutes.list(o, listName).deepCopy();
        JsonObject item = Store.find(items, "cacheId", c.vars.get("cacheId"));
        if (item == null) {
            return fail("服务项目不存在");
        }
        JsonObject in = OrderRoutes.json(c);
        JsonObject changed = item.deepCopy();
        changed.add("paidMoney", in.get("paidMoney") == null ? item.get("paidMoney") : in.get("paidMoney"));
        if (in.has("num") && !in.get("num").isJsonNull()) {
            changed.add("num", in.get("num"));
        }
        String refusal = priceRefusal(st, changed);
        if (refusal != null) {
            return fail(refusal);
        }
        items.set(indexOf(items, item), changed);
        return commit(st, o, listName, items);
    }

    /** Puts the new list in place when the total stays within the foreman's maximum; answers the cache. */
    static BackendServer.Reply commit(Store st, JsonObject o, String listName, JsonArray items) {
        JsonArray before = ServiceRoutes.list(o, listName);
        o.add(listName, items);
        if (total(o).compareTo(maxPaid(st, o)) > 0) {
            o.add(listName, before);
            return fail("订单金额不能超过" + maxPaid(st, o).toPlainString() + "元");
        }
        syncLivePhotos(st, o);
        return cache(st, o);
    }

    static int indexOf(JsonArray items, JsonObject item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    static BigDecimal maxPaid(Store st, JsonObject o) {
        JsonObject leader = st.worker(o.get("leaderEmpId").getAsInt());
        return ServiceRoutes.money(leader, "orderMaxPaidMoney");
    }

    /** The order's amount: appointed, other and custom items plus the material fee. */
    static BigDecimal total(JsonObject o) {
        BigDecimal sum = ServiceRoutes.money(o, "customMaterialMoney");
        for (String list : new String[]{"appointItems", "otherItems", "defineItems"}) {
            for (JsonElement e : ServiceRoutes.list(o, list)) {
                sum = sum.add(ServiceRoutes.money(e.getAsJsonObject(), "paidMoney"));
            }
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static JsonObject cacheInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        info.addProperty("id", "CACHE" + str(o, "workOrderId"));
        info.add("workOrderId", o.get("workOrderId"));
        info.add("workOrderNo", o.get("workOrderNo"));
        info.addProperty("customMaterialMoney", ServiceRoutes.money(o, "customMaterialMoney").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        info.addProperty("orderMoney", total(o).toPlainString());
        info.addProperty("isCustomServiceItemFlag", ServiceRoutes.list(o, "defineItems").size() > 0 ? 1 : 0);
        info.addProperty("isCustomMaterialFlag", ServiceRoutes.money(o, "customMaterialMoney").signum() > 0 ? 1 : 0);
        return info;
    }

    /** The cache as ItemCacheEntity reads it. */
    static BackendServer.Reply cache(Store st, JsonObject o) {
        JsonObject e = new JsonObject();
        e.add("createOrderInfoCacheEntity", cacheInfo(o));
        e.add("serviceItemPhotoInfoList", ServiceRoutes.list(o, "livePhotos").deepCopy());
        e.add("leaderOrderDefineItemList", ServiceRoutes.list(o, "defineItems").deepCopy());
        e.add("leaderOrderOtherItemList", ServiceRoutes.list(o, "otherItems").deepCopy());
        e.add("leaderOrderAppointItemList", ServiceRoutes.list(o, "appointItems").deepCopy());
        return ok(e);
    }

    static BackendServer.Reply livePhotos(JsonObject o) {
        JsonObject answer = new JsonObject();
        answer.add("serviceItemLiveSituationInfoList", ServiceRoutes.list(o, "livePhotos").deepCopy());
        return ok(answer);
    }

    static JsonObject group(JsonObject o, String cacheId) {
        for (JsonElement p : ServiceRoutes.list(o, "livePhotos")) {
            JsonObject g = Store.find(ServiceRoutes.list(p.getAsJsonObject(), "exampleImageGroupList"), "cacheId", cacheId);
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /**
     * One photo entry per appointed or other item that needs photos (the catalogue's groups) and per custom item
     * (one on-site photo, fault and handling notes), keeping what was recorded.
     */
    static void syncLivePhotos(Store st, JsonObject o) {
        JsonArray before = ServiceRoutes.list(o, "livePhotos");
        JsonArray after = new JsonArray();
        for (String list : new String[]{"appointItems", "otherItems"}) {
            for (JsonElement e : ServiceRoutes.list(o, list)) {
                JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", str(e.getAsJsonObject(), "itemId"));
                if (item == null || item.get("needPhotoFlag").getAsInt() != 1 || Store.find(after, "serviceItemId", str(item, "serviceItemId")) != null) {
                    continue;
                }
                JsonObject old = Store.find(before, "serviceItemId", str(item, "serviceItemId"));
                if (old != null) {
                    after.add(old);
                    continue;
                }
                String key = str(o, "workOrderId") + "-" + str(item, "serviceItemId");
                JsonObject p = livePhoto("L" + key, item.get("serviceItemId").getAsInt(), str(item, "serviceItemName"), false,
                        item.get("needReasonResultFlag").getAsInt() == 1, null);
                int i = 0;
                for (JsonElement g : ServiceRoutes.list(item, "photoGroups")) {
                    p.getAsJsonArray("exampleImageGroupList").add(groupVO("E" + key + "-" + i++, g.getAsJsonObject()));
                }
                after.add(p);
            }
        }
        for (JsonElement e : ServiceRoutes.list(o, "defineItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject old = Store.find(before, "customServiceItemSno", str(d, "customServiceItemSno"));
            if (old != null) {
                old.add("serviceItemName", d.get("itemName"));
                after.add(old);
                continue;
            }
            String key = str(o, "workOrderId") + "-" + str(d, "customServiceItemSno");
            JsonObject p = livePhoto("L" + key, null, str(d, "itemName"), true, true, str(d, "customServiceItemSno"));
            JsonObject g = new JsonObject();
            g.addProperty("exampleImageName", "现场照片");
            g.addProperty("exampleImageExplain", "拍摄施工完成后的现场");
            g.addProperty("exampleImageUrl", "");
            p.getAsJsonArray("exampleImageGroupList").add(groupVO("E" + key + "-0", g));
            after.add(p);
        }
        o.add("livePhotos", after);
    }

    static JsonObject livePhoto(String cacheId, Integer itemId, String name, boolean custom, boolean needNotes, String sno) {
        JsonObject p = new JsonObject();
        p.addProperty("cacheId", cacheId);
        p.addProperty("serviceItemId", itemId);
        p.addProperty("serviceItemName", name);
        p.addProperty("isCustomServiceItem", custom);
        p.addProperty("isNeedReasonAndResult", needNotes);
        p.addProperty("customServiceItemSno", sno);
        p.addProperty("faultDesc", "");
        p.addProperty("handleResult", "");
        p.add("exampleImageGroupList", new JsonArray());
        p.add("serviceItemImageDTOS", new JsonArray());
        return p;
    }

    static JsonObject groupVO(String cacheId, JsonObject g) {
        JsonObject vo = new JsonObject();
        vo.addProperty("cacheId", cacheId);
        vo.add("exampleImageName", g.get("exampleImageName"));
        vo.add("exampleImageExplain", g.get("exampleImageExplain"));
        vo.add("exampleImageUrl", g.get("exampleImageUrl"));
        vo.addProperty("imageSummary", "");
        vo.addProperty("createTime", "");
        return vo;
    }

    /** Why the created order can't be submitted, or null. */
    static String submitRefusal(Store st, JsonObject o) {
        for (String list : new String[]{"appointItems", "otherItems"}) {
            for (JsonElement e : ServiceRoutes.list(o, list)) {
                if (ServiceRoutes.money(e.getAsJsonObject(), "paidMoney").signum() <= 0) {
                    return "请填写" + str(e.getAsJsonObject(), "itemName") + "的金额";
                }
            }
        }
        for (JsonElement e : ServiceRoutes.list(o, "livePhotos")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement g : ServiceRoutes.list(p, "exampleImageGroupList")) {
                if (str(g.getAsJsonObject(), "imageSummary").isEmpty()) {
                    return "请拍摄" + str(p, "serviceItemName") + "的照片";
                }
            }
            if (p.get("isNeedReasonAndResult").getAsBoolean() && (str(p, "faultDesc").isEmpty() || str(p, "handleResult").isEmpty())) {
                return "请填写" + str(p, "serviceItemName") + "的故障描述和处理结果";
            }
        }
        if (total(o).compareTo(maxPaid(st, o)) > 0) {
            return "订单金额不能超过" + maxPaid(st, o).toPlainString() + "元";
        }
        return null;
    }

    /** The order as LeaderOrderDetailInfo reads it. */
    static JsonObject detail(Store st, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"workOrderId", "workOrderNo", "bookStartTime", "contactsName", "contactsMobile", "detailAddress",
                "longitude", "latitude", "serviceClassName", "orderStatus", "orderLabel"}) {
            d.add(f, o.get(f));
        }
        d.add("leaderOrderItemDTOS", ServiceRoutes.list(o, "appointItems").deepCopy());
        d.add("otherOrderItemDTOS", ServiceRoutes.list(o, "otherItems").deepCopy());
        d.add("leaderOrderDefineItemDTOS", ServiceRoutes.list(o, "defineItems").deepCopy());
        d.addProperty("paidMoney", total(o).toPlainString());
        d.addProperty("materialFee", ServiceRoutes.money(o, "customMaterialMoney"));
        d.add("servicePhotoList", ServiceRoutes.list(o, "livePhotos").deepCopy());
        JsonObject w = str(o, "empId").isEmpty() ? null : st.worker(o.get("empId").getAsInt());
        d.addProperty("empName", w == null ? "" : str(w, "empName"));
        d.addProperty("orderType", 1);
        d.add("operationTypeVOS", operations(o.get("orderStatus").getAsInt()));
        d.addProperty("operationReason", str(o, "operationReason"));
        d.addProperty("operationTime", str(o, "operationTime"));
        d.addProperty("orderDispatchingMode", 1);
        return d;
    }

    /** The "more" menu of a created order: distribute (4), cancel (5), close (2). */
    static JsonArray operations(int status) {
        JsonArray ops = new JsonArray();
        if (status == 1 || status == 2 || status == 3) {
            ops.add(op(4, "分配"));
            ops.add(op(5, "取消"));
        }
        if (status >= 2 && status <= 4) {
            ops.add(op(2, "关闭"));
        }
        return ops;
    }

    static JsonObject op(int code, String name) {
        JsonObject op = new JsonObject();
        op.addProperty("code", code);
        op.addProperty("operation", name);
        return op;
    }

    /** A row of the created-orders lists, as OrderDigestInfoBean reads it. */
    static JsonObject digest(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"workOrderId", "workOrderNo", "orderStatus", "orderSource", "serviceTime", "detailAddress",
                "longitude", "latitude", "orderLabel"}) {
            d.add(f, o.get(f));
        }
        d.addProperty("empName", str(o, "empName"));
        boolean code = o.get("orderStatus").getAsInt() == 5 && !str(o, "paidMoneyCode").isEmpty();
        d.addProperty("qrcodeFlag", code);
        d.addProperty("qrcode", code ? str(o, "paidMoneyCode") : "");
        d.addProperty("amount", total(o).toPlainString());
        return d;
    }

    static JsonObject masterView(JsonObject w) {
        JsonObject m = new JsonObject();
        m.add("workerId", w.get("empId"));
        m.add("workerName", w.get("empName"));
        m.add("workerPhone", w.get("mobileNo"));
        m.addProperty("workerType", str(w, "workerType"));
        m.add("approvalStatus", w.get("approvalStatus"));
        m.addProperty("approvalStatusName", w.get("approvalStatus").getAsInt() == 1 ? "审核通过" : "待审核");
        m.addProperty("approvalNote", "");
        m.addProperty("workerHeadImageUrl", str(w, "headImage"));
        return m;
    }

    /** The slots of a day: 0 free, 1 taken (past, full, or locked by another request), 2 the appointment's. */
    static BackendServer.Reply timetable(Store st, BackendServer.Call c, JsonObject order) {
        JsonObject in = OrderRoutes.json(c);
        String day = day(str(in, "workDate"));
        return day == null ? fail("请选择日期") : ok(slots(st, c, order, day, str(in, "guid")));
    }

    static JsonArray slots(Store st, BackendServer.Call c, JsonObject order, String day, String guid) {
        JsonObject in = OrderRoutes.json(c);
        String appointed = "";
        if (in.has("appointmentTime") && in.get("appointmentTime").isJsonPrimitive()) {
            JsonElement t = in.get("appointmentTime");
            appointed = t.getAsJsonPrimitive().isNumber()
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.getAsLong())) : t.getAsString();
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        int capacity = st.data.has("slotCapacity") ? st.data.get("slotCapacity").getAsInt() : 1;
        JsonArray answer = new JsonArray();
        for (JsonElement e : st.list("timeSlots")) {
            JsonObject slot = e.getAsJsonObject();
            String start = day + " " + str(slot, "startTime");
            int taken = 0;
            for (JsonElement oe : st.list("orders")) {
                JsonObject other = oe.getAsJsonObject();
                boolean mine = order == null ? str(other, "leaderEmpId").equals(str(c.worker, "empId"))
                        : str(other, "empId").equals(str(order, "empId"));
                int status = other.get("orderStatus").getAsInt();
                if (mine && other != order && status >= 1 && status <= 5 && str(other, "serviceTime").startsWith(start)) {
                    taken++;
                }
            }
            for (JsonElement le : st.list("timeLocks")) {
                JsonObject lock = le.getAsJsonObject();
                if (!str(lock, "guid").equals(guid) && (day + " " + str(lock, "startTime")).equals(start)
                        && (order == null || str(lock, "empId").equals(str(order, "empId")))) {
                    taken++;
                }
            }
            JsonObject b = new JsonObject();
            b.add("startTime", slot.get("startTime"));
            b.add("endTime", slot.get("endTime"));
            b.add("rescheduleTime", slot.get("startTime"));
            b.addProperty("optionalState", start.equals(appointed) ? 2
                    : start.compareTo(now) <= 0 || taken >= (order == null ? capacity : 1) ? 1 : 0);
            answer.add(b);
        }
        return answer;
    }

    /** The newest guid issued to the worker, or "". */
    static String latestGuid(Store st, JsonObject worker) {
        String guid = "";
        for (JsonElement e : st.list("guids")) {
            if (str(e.getAsJsonObject(), "empId").equals(str(worker, "empId"))) {
                guid = str(e.getAsJsonObject(), "guid");
            }
        }
        return guid;
    }

    /** "yyyy-MM-dd" of the first date in the text ("yyyy-MM-dd" or the picker's "yyyy.MM.dd"), or null. */
    static String day(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})[-.](\\d{1,2})[-.](\\d{1,2})").matcher(text);
        return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    /** "HH:mm" of a time sent as "yyyy-MM-dd HH:mm[:ss]" or "HH:mm", or "". */
    static String hm(String time) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(time);
        return m.find() ? String.format("%02d:%s", Integer.parseInt(m.group(1)), m.group(2)) : "";
    }
}
