/*
 * Backend stand-in: an order in service: items, materials, photos, examples, devices, object storage (C3, C4, C6-C8).
 * The catalogue is data/service.json "serviceItems" (per order: the items of the order's big class); an order's lines
 * are kept on the order as OrderDetail reads them (orderServiceItemList with materialUsedList, servicePhotoList,
 * alarmInfoDTOList). A line added here has paidMoney = (activityMoney, the unit activity price, else unitPrice) x
 * quantity; the fee block is OrderRoutes.feeDetail's.
 * Object storage: aliossInfo names the endpoint https://images.platform.example. For an endpoint host that is
 * neither an OSS host nor an IP the Alibaba OSS SDK puts an object at https://<host>/<key> (no bucket in the URL),
 * so the uploads arrive as PUT images /<prefix>/<file id>; they are kept in "ossObjects" and served at
 * GET images /<file id> (where ImageUrlUtil points for a stored summary) and at GET images /<key>. The same route
 * draws the example pictures and the growth rights' tags ("rightTags" in data/growth.json) as plain tiles.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Base64;

import javax.imageio.ImageIO;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "main", "/serviceItem/queryServiceItem", c -> {
            JsonObject order = order(st, c, "workOrderId", c.param("orderId"));
            String bigClass = order == null ? null : bigClassOf(st, order);
            String key = c.param("keyWord") == null ? "" : c.param("keyWord").trim();
            JsonObject map = new JsonObject();
            for (JsonElement e : st.list("serviceItems")) {
                JsonObject item = e.getAsJsonObject();
                if ((bigClass != null && !bigClass.equals(str(item, "bigClassId")))
                        || !str(item, "serviceItemName").contains(key)) {
                    continue;
                }
                if (!map.has(str(item, "itemType"))) {
                    map.add(str(item, "itemType"), new JsonArray());
                }
                map.getAsJsonArray(str(item, "itemType")).add(catalogueView(st, item, order, c.param("activityId")));
            }
            return ok(map);
        });
        s.on("POST", "main", "/order/selectedServiceItem/{workOrderId}", c -> {
            JsonObject order = serving(st, c);
            if (order == null) {
                return fail("订单不存在或不在服务中");
            }
            JsonArray chosen = c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray();
            JsonArray lines = list(order, "orderServiceItemList");
            JsonArray kept = new JsonArray();
            for (JsonElement e : lines) {
                if (!e.getAsJsonObject().get("canModify").getAsBoolean()) {
                    kept.add(e);
                }
            }
            for (JsonElement e : chosen) {
                JsonObject in = e.getAsJsonObject();
                JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", str(in, "itemId"));
                int quantity = in.has("quantity") && !in.get("quantity").isJsonNull() ? in.get("quantity").getAsInt() : 0;
                if (item == null || quantity <= 0) {
                    return fail("服务项目或数量有误");
                }
                JsonObject line = Store.find(lines, "tempServiceItemId", str(in, "tempServiceItemId"));
                if (line == null || !line.get("canModify").getAsBoolean() || !str(line, "itemId").equals(str(item, "serviceItemId"))) {
                    int id = st.nextId("tempServiceItem");
                    line = new JsonObject();
                    line.addProperty("tempServiceItemId", id);
                    line.addProperty("serviceItemId", id);
                    line.add("itemId", item.get("serviceItemId"));
                    line.add("itemName", item.get("serviceItemName"));
                    line.add("bigClassId", item.get("bigClassId"));
                    line.add("scanQrFlag", item.get("scanQrFlag"));
                    line.addProperty("canModify", true);
                    line.add("materialUsedList", new JsonArray());
                }
                BigDecimal activity = activityPrice(item, orderActivity(order));
                line.addProperty("unitPrice", money(item, "serviceFee"));
                line.add("activityMoney", activity == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(activity));
                line.addProperty("quantity", quantity);
                line.addProperty("paidMoney", (activity == null ? money(item, "serviceFee") : activity).multiply(new BigDecimal(quantity)));
                kept.add(line);
            }
            order.add("orderServiceItemList", kept);
            syncPhotosAndDevices(st, order);
            JsonObject answer = new JsonObject();
            answer.add("serviceItems", kept.deepCopy());
            answer.add("serviceItemPhoto", list(order, "servicePhotoList").deepCopy());
            answer.add("alarmInfos", list(order, "alarmInfoDTOList").deepCopy());
            return ok(answer);
        });
        s.on("POST", "main", "/order/delServiceItemReturnMap/{workOrderId}/{tempServiceItemId}", c -> {
            JsonObject order = serving(st, c);
            JsonObject line = order == null ? null : Store.find(list(order, "orderServiceItemList"), "tempServiceItemId", c.vars.get("tempServiceItemId"));
            if (line == null) {
                return fail("服务项目不存在");
            }
            if (!line.get("canModify").getAsBoolean()) {
                return fail("订单自带的服务项目不能删除");
            }
            list(order, "orderServiceItemList").remove(line);
            syncPhotosAndDevices(st, order);
            JsonObject answer = new JsonObject();
            answer.add("itemPhoto", list(order, "servicePhotoList").deepCopy());
            answer.add("alarmInfos", list(order, "alarmInfoDTOList").deepCopy());
            return ok(answer, "删除成功");
        });
        s.on("POST", "main", "/order/getOrderPayDetail/{workOrderId}", c -> {
            JsonObject order = order(st, c, "workOrderId", c.vars.get("workOrderId"));
            return order == null ? fail("订单不存在") : ok(feeDetail(order));
        });
        s.on("GET", "main", "/materialInfo/supply/model", c -> ok(supplyModel(st, c.worker)));
        s.on("POST", "main", "/materialInfo/queryMaterialInfo", c -> {
            JsonObject order = order(st, c, "workOrderId", c.param("orderId"));
            JsonObject line = order == null ? null : line(order, c.param("tempServiceItemId"));
            if (line == null) {
                return fail("服务项目不存在");
            }
            String key = c.param("keyWord") == null ? "" : c.param("keyWord").trim();
            JsonObject map = new JsonObject();
            for (JsonElement e : st.list("materials")) {
                JsonObject m = e.getAsJsonObject();
                if (!fits(m, str(line, "bigClassId"))
                        || !(str(m, "materialName").contains(key) || str(m, "materialNo").contains(key))) {
                    continue;
                }
                JsonObject cls = Store.find(st.list("materialClasses"), "bigClassId", str(m, "bigClassId"));
                String type = cls == null ? "其他" : str(cls, "bigClassName");
                JsonObject used = Store.find(list(line, "materialUsedList"), "fittingId", str(m, "materialId"));
                JsonObject b = new JsonObject();
                b.addProperty("bigClassName", type);
                b.add("platformMaterialId", m.get("materialId"));
                b.add("platformMaterialName", m.get("materialName"));
                b.addProperty("platformMaterialShowName", str(m, "materialName") + "（" + str(m, "materialNo") + "）");
                b.add("platformMaterialNo", m.get("materialNo"));
                b.addProperty("cityPrice", money(m, "price"));
                b.add("unitName", m.get("measureUnit"));
                b.addProperty("stockCount", MaterialRoutes.empStock(st, c.worker, m));
                b.add("decimalScale", m.get("decimalScale"));
                b.add("serviceItemId", line.get("itemId"));
                b.addProperty("usedCount", used == null ? BigDecimal.ZERO : money(used, "usedCount"));
                if (!map.has(type)) {
                    map.add(type, new JsonArray());
                }
                map.getAsJsonArray(type).add(b);
            }
            return ok(map);
        });
        s.on("POST", "main", "/order/selectedMaterialUsed/{workOrderId}/{tempServiceItemId}", c -> {
            JsonObject order = serving(st, c);
            JsonObject line = order == null ? null : Store.find(list(order, "orderServiceItemList"), "tempServiceItemId", c.vars.get("tempServiceItemId"));
            if (line == null) {
                return fail("服务项目不存在");
            }
            JsonArray used = new JsonArray();
            for (JsonElement e : c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject m = Store.find(st.list("materials"), "materialId", str(in, "fittingId"));
                if (m == null || !fits(m, str(line, "bigClassId"))) {
                    return fail("材料不存在：" + str(in, "fittingName"));
                }
                BigDecimal count = money(in, "usedCount");
                if (count.signum() <= 0 || count.stripTrailingZeros().scale() > m.get("decimalScale").getAsInt()) {
                    return fail(str(m, "materialName") + "的用量须大于0，且最多" + m.get("decimalScale").getAsInt() + "位小数");
                }
                JsonObject before = Store.find(list(line, "materialUsedList"), "fittingId", str(m, "materialId"));
                JsonObject u = new JsonObject();
                u.add("tempServiceItemId", line.get("tempServiceItemId"));
                u.addProperty("canModify", true);
                u.add("fittingId", m.get("materialId"));
                u.add("fittingName", m.get("materialName"));
                u.add("fittingNo", m.get("materialNo"));
                u.addProperty("materialUsedId", before == null ? st.nextId("materialUsed") : before.get("materialUsedId").getAsInt());
                u.addProperty("unitPrice", money(m, "price"));
                u.addProperty("usedCount", count);
                u.addProperty("paidMoney", money(m, "price").multiply(count).setScale(2, BigDecimal.ROUND_HALF_UP));
                u.addProperty("receivableMoney", money(m, "price").multiply(count).setScale(2, BigDecimal.ROUND_HALF_UP));
                u.add("serviceItemId", line.get("itemId"));
                used.add(u);
            }
            line.add("materialUsedList", used);
            return ok(used.deepCopy());
        });
        s.on("POST", "main", "/order/delMaterial/{workOrderId}/{tempServiceItemId}/{materialUsedId}", c -> {
            JsonObject order = serving(st, c);
            JsonObject line = order == null ? null : Store.find(list(order, "orderServiceItemList"), "tempServiceItemId", c.vars.get("tempServiceItemId"));
            JsonObject used = line == null ? null : Store.find(list(line, "materialUsedList"), "materialUsedId", c.vars.get("materialUsedId"));
            if (used == null) {
                return fail("材料不存在");
            }
            list(line, "materialUsedList").remove(used);
            return ok(null, "删除成功");
        });
        s.on("POST", "main", "/serviceItemPhoto/addItemPhoto", c -> {
            JsonObject order = serving(st, c, c.param("orderId"));
            JsonObject photo = order == null ? null : Store.find(list(order, "servicePhotoList"), "serviceItemId", c.param("itemId"));
            JsonObject group = photo == null ? null : Store.find(list(photo, "exampleImageGroupList"), "groupIndex", c.param("groupIndex"));
            if (group == null) {
                return fail("拍照项不存在");
            }
            String summary = c.param("imageSummer");
            if (summary == null || objectKey(st, summary) == null) {
                return fail("图片未上传成功，请重新拍照");
            }
            JsonObject p = new JsonObject();
            p.addProperty("indexId", c.intParam("indexId", 0));
            p.addProperty("imageSummary", summary);
            p.add("serviceItemId", photo.get("serviceItemId"));
            JsonArray photos = new JsonArray();
            photos.add(p);
            group.add("serviceItemPhotoList", photos);
            return ok(photos.deepCopy());
        });
        s.on("POST", "main", "/serviceItemPhoto/addItemResult", c -> {
            JsonObject order = serving(st, c, c.param("orderId"));
            JsonObject photo = order == null ? null : Store.find(list(order, "servicePhotoList"), "serviceItemId", c.param("itemId"));
            if (photo == null) {
                return fail("服务项目不存在");
            }
            if (c.param("reason") != null && !c.param("reason").trim().isEmpty()) {
                photo.addProperty("faultDesc", c.param("reason").trim());
            }
            if (c.param("result") != null && !c.param("result").trim().isEmpty()) {
                photo.addProperty("handleResult", c.param("result").trim());
            }
            return ok(null, "保存成功");
        });
        s.on("POST", "main", "/serviceItemPhoto/service-item/example", c -> {
            JsonObject in = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
            JsonArray answer = new JsonArray();
            for (JsonElement id : in.has("itemIds") && in.get("itemIds").isJsonArray() ? in.getAsJsonArray("itemIds") : new JsonArray()) {
                JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", id.getAsString());
                if (item == null) {
                    continue;
                }
                JsonObject vo = new JsonObject();
                vo.add("serviceItemId", item.get("serviceItemId"));
                vo.add("serviceItemName", item.get("serviceItemName"));
                JsonArray groups = new JsonArray();
                for (JsonElement g : list(item, "photoGroups")) {
                    if (!str(g.getAsJsonObject(), "exampleImageUrl").isEmpty()) {
                        JsonObject eg = new JsonObject();
                        eg.add("exampleImageName", g.getAsJsonObject().get("exampleImageName"));
                        eg.add("exampleImageExplain", g.getAsJsonObject().get("exampleImageExplain"));
                        eg.add("exampleImageUrl", g.getAsJsonObject().get("exampleImageUrl"));
                        groups.add(eg);
                    }
                }
                vo.add("exampleImageGroupList", groups);
                answer.add(vo);
            }
            return ok(answer);
        });
        s.on("POST", "main", "/order/getDeviceInfo/{workOrderId}", c -> {
            JsonObject order = serving(st, c);
            JsonObject slot = order == null ? null : slot(order, c.param("tempServiceItemId"), c.param("orderNum"));
            if (slot == null) {
                return fail("设备项不存在");
            }
            JsonObject device = Store.find(st.list("devices"), "deviceNo", c.param("deviceNo"));
            if (device == null) {
                return fail("未查询到该设备信息，请核对后重新扫码");
            }
            JsonObject info = slot.deepCopy();
            info.add("deviceNo", device.get("deviceNo"));
            info.add("deviceModel", device.get("deviceModel"));
            info.add("deviceExpiry", device.get("deviceExpiry"));
            return ok(info);
        });
        s.on("POST", "main", "/order/saveDeviceInfo/{workOrderId}", c -> {
            JsonObject order = serving(st, c);
            JsonObject slot = order == null ? null : slot(order, c.param("tempServiceItemId"), c.param("orderNum"));
            if (slot == null) {
                return fail("设备项不存在");
            }
            JsonObject device = Store.find(st.list("devices"), "deviceNo", c.param("deviceNo"));
            if (device == null) {
                return fail("未查询到该设备信息");
            }
            for (JsonElement e : st.list("orders")) {
                for (JsonElement d : list(e.getAsJsonObject(), "alarmInfoDTOList")) {
                    if (d != slot && str(d.getAsJsonObject(), "deviceNo").equals(str(device, "deviceNo"))) {
                        return fail("该设备已登记在其他服务项上");
                    }
                }
            }
            slot.add("deviceNo", device.get("deviceNo"));
            slot.add("deviceModel", device.get("deviceModel"));
            slot.add("deviceExpiry", device.get("deviceExpiry"));
            slot.addProperty("flag", 2);
            slot.addProperty("inputType", c.intParam("inputType", 1));
            return ok(list(order, "alarmInfoDTOList").deepCopy(), "保存成功");
        });
        s.on("POST", "sign", "/v1/alioss/info", c -> {
            JsonObject oss = st.obj("oss");
            JsonObject info = new JsonObject();
            for (String f : new String[]{"endpoint", "bucketName", "accessKeyId", "accessKeySecret", "securityToken"}) {
                info.addProperty(f, str(oss, f));
            }
            return ok(info);
        });
        s.open("PUT", "images", "/{prefix}/{fileId}", c -> {
            String auth = c.headers.containsKey("Authorization") ? c.headers.get("Authorization").get(0) : "";
            // Only the "OSS <accessKeyId>:" prefix of the Authorization header is checked in this
            // stub, and the signature after the colon and any security token are not checked.
            // Alibaba OSS recomputes the request signature and answers a mismatch with a 403.
            if (!auth.startsWith("OSS " + str(st.obj("oss"), "accessKeyId") + ":")) {
                return fail(403, "AccessDenied");
            }
            // This stub refuses an empty body, whereas Alibaba OSS stores a zero-byte object from
            // a PUT with no content.
            if (c.raw == null || c.raw.length == 0) {
                return fail("empty object");
            }
            JsonObject object = new JsonObject();
            object.addProperty("type", c.headers.containsKey("Content-Type") ? c.headers.get("Content-Type").get(0) : "application/octet-stream");
            object.addProperty("size", c.raw.length);
            object.addProperty("data", Base64.getEncoder().encodeToString(c.raw));
            st.obj("ossObjects").add(c.vars.get("prefix") + "/" + c.vars.get("fileId"), object);
            return BackendServer.file(new byte[0], "application/xml");
        });
        s.open("GET", "images", "/{fileId}", c -> serveImage(st, objectKey(st, c.vars.get("fileId"))));
        s.open("GET", "images", "/{prefix}/{fileId}", c -> {
            String key = c.vars.get("prefix") + "/" + c.vars.get("fileId");
            if (st.obj("ossObjects").has(key)) {
                return serveImage(st, key);
            }
            JsonObject tag = Store.find(st.list("rightTags"), "image", key);
            if (tag != null) {
                return BackendServer.file(png(Integer.parseInt(str(tag, "color"), 16)), "image/png");
            }
            return isExample(st, key) ? BackendServer.file(png(key.hashCode() & 0xffffff), "image/png") : fail(404, "NoSuchKey");
        });
    }

    static BackendServer.Reply serveImage(Store st, String key) {
        if (key == null) {
            return fail(404, "NoSuchKey");
        }
        JsonObject object = st.obj("ossObjects").getAsJsonObject(key);
        return BackendServer.file(Base64.getDecoder().decode(str(object, "data")), str(object, "type"));
    }

    /** The key of the stored object whose file id (last part) is the summary, or null. */
    static String objectKey(Store st, String summary) {
        for (String key : st.obj("ossObjects").keySet()) {
            if (key.equals(summary) || key.endsWith("/" + summary)) {
                return key;
            }
        }
        return null;
    }

    static boolean isExample(Store st, String key) {
        for (JsonElement e : st.list("serviceItems")) {
            for (JsonElement g : list(e.getAsJsonObject(), "photoGroups")) {
                if (key.equals(str(g.getAsJsonObject(), "exampleImageUrl"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A plain tile in one colour (0xRRGGBB): an example picture (colour taken from its key) or a right's tag. */
    static byte[] png(int rgb) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The order whose field has the value, when the worker serves or leads it; else null. */
    static JsonObject order(Store st, BackendServer.Call c, String field, String value) {
        JsonObject order = value == null ? null : Store.find(st.list("orders"), field, value);
        String me = str(c.worker, "empId");
        return order != null && (me.equals(str(order, "empId")) || me.equals(str(order, "leaderEmpId"))) ? order : null;
    }

    /** The worker's own order of the path's workOrderId, when it is in service (status 4). */
    static JsonObject serving(Store st, BackendServer.Call c) {
        return serving(st, c, c.vars.get("workOrderId"));
    }

    static JsonObject serving(Store st, BackendServer.Call c, String workOrderId) {
        JsonObject order = workOrderId == null ? null : Store.find(st.list("orders"), "workOrderId", workOrderId);
        return order != null && str(order, "empId").equals(str(c.worker, "empId")) && order.get("orderStatus").getAsInt() == 4 ? order : null;
    }

    /** The big class of the order's service class, or null when unknown (then the whole catalogue). */
    static String bigClassOf(Store st, JsonObject order) {
        JsonObject cls = Store.find(st.list("serviceClasses"), "serviceClassName", str(order, "serviceClassName"));
        return cls == null ? null : str(cls, "bigClassId");
    }

    static String orderActivity(JsonObject order) {
        return order == null ? "" : str(order, "activityId");
    }

    static BigDecimal activityPrice(JsonObject item, String activityId) {
        JsonObject p = activityId.isEmpty() ? null : Store.find(list(item, "activityPrices"), "activityId", activityId);
        return p == null ? null : money(p, "price");
    }

    /** A catalogue item as AddServiceItemBean reads it, with the quantity and line of the order's self-added line. */
    static JsonObject catalogueView(Store st, JsonObject item, JsonObject order, String activityId) {
        JsonObject line = null;
        if (order != null) {
            for (JsonElement e : list(order, "orderServiceItemList")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("canModify").getAsBoolean() && str(l, "itemId").equals(str(item, "serviceItemId"))) {
                    line = l;
                }
            }
        }
        JsonObject cls = Store.find(st.list("serviceBigClasses"), "bigClassId", str(item, "bigClassId"));
        BigDecimal activity = activityPrice(item, order != null ? orderActivity(order) : activityId == null ? "" : activityId);
        JsonObject b = new JsonObject();
        b.add("serviceItemId", item.get("serviceItemId"));
        b.add("serviceItemName", item.get("serviceItemName"));
        b.addProperty("serviceFee", money(item, "serviceFee"));
        b.add("preferentialPrice", activity == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(activity));
        b.addProperty("serviceItemNum", line == null ? 0 : line.get("quantity").getAsInt());
        b.add("tempServiceItemId", line == null ? JsonNull.INSTANCE : line.get("tempServiceItemId"));
        b.add("bigClassId", item.get("bigClassId"));
        b.addProperty("bigClassName", cls == null ? "" : str(cls, "bigClassName"));
        b.add("serviceClassId", item.get("serviceClassId"));
        b.add("scanQrFlag", item.get("scanQrFlag"));
        b.add("needPhotoFlag", item.get("needPhotoFlag"));
        b.add("needReasonResultFlag", item.get("needReasonResultFlag"));
        b.addProperty("enableFlag", 1);
        return b;
    }

    /**
     * Makes the photo slots (one set per item that needs photos) and the device slots (one per unit of an item
     * scanned by QR code) match the order's lines, keeping what was already recorded.
     */
    static void syncPhotosAndDevices(Store st, JsonObject order) {
        JsonArray lines = list(order, "orderServiceItemList");
        JsonArray photos = list(order, "servicePhotoList");
        JsonArray devices = list(order, "alarmInfoDTOList");
        JsonArray newPhotos = new JsonArray();
        JsonArray newDevices = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = Store.find(st.list("serviceItems"), "serviceItemId", str(line, "itemId"));
            if (item != null && item.get("needPhotoFlag").getAsInt() == 1
                    && Store.find(newPhotos, "serviceItemId", str(item, "serviceItemId")) == null) {
                JsonObject photo = Store.find(photos, "serviceItemId", str(item, "serviceItemId"));
                newPhotos.add(photo != null ? photo : photoSlots(item));
            }
            if ("1".equals(str(line, "scanQrFlag"))) {
                for (int n = 1; n <= line.get("quantity").getAsInt(); n++) {
                    JsonObject d = slot(order, str(line, "tempServiceItemId"), String.valueOf(n));
                    if (d == null) {
                        d = new JsonObject();
                        d.add("serviceItemId", line.get("itemId"));
                        d.add("tempServiceItemId", line.get("tempServiceItemId"));
                        d.add("itemName", line.get("itemName"));
                        d.addProperty("orderNum", n);
                        d.add("deviceNo", JsonNull.INSTANCE);
                        d.add("deviceModel", JsonNull.INSTANCE);
                        d.add("deviceExpiry", JsonNull.INSTANCE);
                        d.addProperty("flag", 1);
                    }
                    newDevices.add(d);
                }
            }
        }
        order.add("servicePhotoList", newPhotos);
        order.add("alarmInfoDTOList", newDevices);
    }

    static JsonObject photoSlots(JsonObject item) {
        JsonObject photo = new JsonObject();
        photo.add("serviceItemId", item.get("serviceItemId"));
        photo.add("serviceItemName", item.get("serviceItemName"));
        photo.add("isNeedResult", item.get("needReasonResultFlag"));
        photo.addProperty("faultDesc", "");
        photo.addProperty("handleResult", "");
        JsonArray groups = new JsonArray();
        int i = 0;
        for (JsonElement g : list(item, "photoGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.addProperty("groupIndex", i++);
            group.add("serviceItemPhotoList", JsonNull.INSTANCE); // no photo yet: the app refuses submit while null
            groups.add(group);
        }
        photo.add("exampleImageGroupList", groups);
        return photo;
    }

    /** The device slot of the line and unit number, or null. */
    static JsonObject slot(JsonObject order, String tempServiceItemId, String orderNum) {
        for (JsonElement e : list(order, "alarmInfoDTOList")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "tempServiceItemId").equals(tempServiceItemId) && str(d, "orderNum").equals(orderNum)) {
                return d;
            }
        }
        return null;
    }

    /** The line by its tempServiceItemId, or (keyword search sends the item id there) by its item id. */
    static JsonObject line(JsonObject order, String id) {
        JsonObject line = Store.find(list(order, "orderServiceItemList"), "tempServiceItemId", id);
        return line != null ? line : Store.find(list(order, "orderServiceItemList"), "itemId", id);
    }

    /** Whether the material serves items of the service big class. */
    static boolean fits(JsonObject material, String serviceBigClassId) {
        for (JsonElement e : list(material, "serviceBigClassIds")) {
            if (e.getAsString().equals(serviceBigClassId)) {
                return true;
            }
        }
        return false;
    }

    /** The supply model of the worker's station (GAS, ECEJ or SCMS). */
    static String supplyModel(Store st, JsonObject worker) {
        JsonObject station = Store.find(st.list("stations"), "stationId", str(worker, "stationId"));
        return station == null ? "ECEJ" : str(station, "supplyModel");
    }

    /** The fee block, computed as the order detail computes it. */
    static JsonObject feeDetail(JsonObject o) {
        return OrderRoutes.feeDetail(o);
    }

    /** The array under field, made empty when absent. */
    static JsonArray list(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
