/*
 * Backend stand-in: real-name authentication (J1-J4) and the hire-protocol page. Per worker a
 * "certifications" entry holds the label type code, the name and ID sent for face recognition,
 * whether face recognition passed (facePassed), the card info and the approval note. The real-name
 * approval state (-1 none, 0 reviewing, 1 passed, 2 not passed) is the realNameApprovalStatus of the
 * worker's "authStates" entry, the one HomeRoutes' certification state answers from. Face
 * recognition runs in the ZM SDK, whose stand-in passes nobody: "/stub/sesame/{bizNo}/pass" records
 * a pass as ZM would report it; "/stub/realname/{empId}/decide" is the platform's review.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class RealNameRoutes {

    private RealNameRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "worker", "/platformworker/skillAptitude/labelTypeCode", c -> {
            String code = str(cert(st, c.worker), "labelTypeCode");
            return code.isEmpty() ? fail("未找到您的技能分类") : ok(code);
        });
        s.on("GET", "worker", "/platformworker/certified/acquireCertifiedInfo", c -> {
            JsonObject info = new JsonObject();
            info.addProperty("approvalStatus", approval(st, c.worker));
            info.addProperty("approvalNote", str(cert(st, c.worker), "approvalNote"));
            return ok(info);
        });
        s.on("POST", "worker", "/platformworker/certified/sesame/action/pre", c -> {
            JsonObject cert = cert(st, c.worker);
            JsonObject vo = new JsonObject();
            vo.addProperty("hasCertifiedInfo", !str(cert, "realName").isEmpty());
            vo.addProperty("passed", "true".equals(str(cert, "facePassed")));
            vo.addProperty("realName", str(cert, "realName"));
            vo.addProperty("idCardNo", str(cert, "idCardNo"));
            return ok(vo);
        });
        s.on("POST", "worker", "/platformworker/certified/sesame/action/init", c -> {
            JsonObject body = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
            String name = str(body, "name").trim();
            String card = str(body, "cardNumber").trim();
            if (name.isEmpty()) {
                return fail("请输入真实姓名");
            }
            if (!card.matches("\\d{17}[\\dXx]")) {
                return fail("身份证号码格式不正确");
            }
            if ("true".equals(str(cert(st, c.worker), "facePassed"))) {
                return fail("您已通过人脸识别，无需重复认证");
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("bizNo", "ZM" + c.worker.get("empId").getAsString() + st.nextId("sesameBiz"));
            biz.add("empId", c.worker.get("empId"));
            biz.addProperty("name", name);
            biz.addProperty("cardNumber", card);
            biz.addProperty("passed", false);
            biz.addProperty("createTime", OrderRoutes.now());
            st.list("sesameBizs").add(biz);
            JsonObject answer = new JsonObject();
            answer.add("bizNo", biz.get("bizNo"));
            answer.add("merchantId", st.obj("sesameConfig").get("merchantId"));
            return ok(answer);
        });
        s.on("POST", "worker", "/platformworker/certified/sesame/action/query/{bizNo}", c -> {
            JsonObject biz = Store.find(st.list("sesameBizs"), "bizNo", c.vars.get("bizNo"));
            if (biz == null || !str(biz, "empId").equals(str(c.worker, "empId"))) {
                return fail("认证记录不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("bizNo", biz.get("bizNo"));
            answer.add("passed", biz.get("passed"));
            return ok(answer);
        });
        s.on("GET", "worker", "/platformworker/certified/workerProtocolUrl",
                c -> ok("https://worker.platform.example/platformworker/hire-protocol/" + str(cert(st, c.worker), "labelTypeCode")));
        s.on("POST", "worker", "/platformworker/certified/cardInfo", c -> cardInfo(st, c));
        for (String host : new String[]{"worker", "wechat", "portal"}) {
            s.open("GET", host, "/platformworker/hire-protocol/{labelTypeCode}", c -> protocolPage(st, c));
        }
        s.open("POST", "main", "/stub/sesame/{bizNo}/pass", c -> {
            JsonObject biz = Store.find(st.list("sesameBizs"), "bizNo", c.vars.get("bizNo"));
            if (biz == null) {
                return fail("认证记录不存在");
            }
            biz.addProperty("passed", true);
            JsonObject cert = cert(st, st.worker(biz.get("empId").getAsInt()));
            cert.add("realName", biz.get("name"));
            cert.add("idCardNo", biz.get("cardNumber"));
            cert.addProperty("facePassed", true);
            return ok(cert);
        });
        s.open("POST", "main", "/stub/realname/{empId}/decide", c -> {
            JsonObject worker = st.worker(c.intParam("empId", 0));
            int status = c.intParam("status", -1);
            if (worker == null || approval(st, worker) != 0 || (status != 1 && status != 2)) {
                return fail("该工人没有待审核的实名信息");
            }
            authState(st, worker).addProperty("realNameApprovalStatus", status);
            cert(st, worker).addProperty("approvalNote", status == 2 ? c.param("approvalNote") : "");
            return ok(cert(st, worker));
        });
    }

    /** J2, J3: bank card and photos; face recognition must have passed; the state becomes reviewing. */
    static BackendServer.Reply cardInfo(Store st, BackendServer.Call c) {
        JsonObject body = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
        JsonObject cert = cert(st, c.worker);
        int state = approval(st, c.worker);
        if (body.has("empId") && !body.get("empId").isJsonNull() && !str(body, "empId").equals(str(c.worker, "empId"))) {
            return fail("只能提交本人的实名信息");
        }
        if (!"true".equals(str(cert, "facePassed"))) {
            return fail("请先完成人脸识别");
        }
        if (state == 0 || state == 1) {
            return fail(state == 0 ? "实名信息审核中，请勿重复提交" : "实名认证已通过");
        }
        JsonObject photos = body.has("idPhotoJson") && body.get("idPhotoJson").isJsonObject() ? body.getAsJsonObject("idPhotoJson") : new JsonObject();
        String card = str(body, "cardNo").replace(" ", "");
        if (card.isEmpty() && state == 2) {
            card = str(cert, "cardNo");
        }
        if (!card.matches("\\d{12,19}")) {
            return fail("银行卡号格式不正确");
        }
        if (str(photos, "idhead").isEmpty()) {
            return fail("请上传头像照片");
        }
        cert.addProperty("cardNo", card);
        cert.add("idPhotoJson", photos);
        cert.addProperty("submitTime", OrderRoutes.now());
        cert.addProperty("approvalNote", "");
        authState(st, c.worker).addProperty("realNameApprovalStatus", 0);
        return ok(null, "提交成功，请等待审核");
    }

    /** The hire protocol of the label type, with the reader's name when the WebView sends its token. */
    static BackendServer.Reply protocolPage(Store st, BackendServer.Call c) {
        JsonObject p = st.obj("hireProtocols").getAsJsonObject(c.vars.get("labelTypeCode"));
        if (p == null) {
            return BackendServer.fail(404, "no such protocol");
        }
        JsonObject reader = st.workerByToken(c.token);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(p, "title")).append("</title></head><body><h3>").append(str(p, "title")).append("</h3>")
                .append("<p>甲方：").append(str(p, "company")).append("</p><p>乙方：")
                .append(reader == null ? "" : str(reader, "empName")).append("</p><ol>");
        for (JsonElement e : p.getAsJsonArray("clauses")) {
            html.append("<li>").append(e.getAsString()).append("</li>");
        }
        html.append("</ol></body></html>");
        return BackendServer.file(html.toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    /** The worker's certification entry, made empty when the data has none. */
    static JsonObject cert(Store st, JsonObject worker) {
        JsonObject cert = Store.find(st.list("certifications"), "empId", str(worker, "empId"));
        if (cert == null) {
            cert = new JsonObject();
            cert.add("empId", worker.get("empId"));
            st.list("certifications").add(cert);
        }
        return cert;
    }

    /** The worker's "authStates" entry (HomeRoutes' certification state), made when the data has none. */
    static JsonObject authState(Store st, JsonObject worker) {
        JsonObject a = Store.find(st.list("authStates"), "empId", str(worker, "empId"));
        if (a == null) {
            a = new JsonObject();
            a.add("empId", worker.get("empId"));
            a.addProperty("scacId", "");
            a.addProperty("realNameApprovalStatus", -1);
            a.addProperty("skillApprovalStatus", -1);
            st.list("authStates").add(a);
        }
        return a;
    }

    /** The real-name approval state: -1 none, 0 reviewing, 1 passed, 2 not passed. */
    static int approval(Store st, JsonObject worker) {
        JsonObject a = Store.find(st.list("authStates"), "empId", str(worker, "empId"));
        return a == null || !a.has("realNameApprovalStatus") || a.get("realNameApprovalStatus").isJsonNull()
                ? -1 : a.get("realNameApprovalStatus").getAsInt();
    }
}
