/*
 * Backend stand-in: account and settings: verification codes, passwords, logout, version download, feedback, about (A3-A8, M1-M4),
 * and the web pages the app opens (M5).
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.file;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SettingsRoutes {

    /** How long a sent verification code may be checked, in milliseconds. */
    static final long CODE_LIFETIME = 5 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private SettingsRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.open("POST", "main", "/password/verifyCode/send", c -> {
            JsonObject w = workerByIdAndMobile(st, c.param("cardIdNo"), c.param("mobileNo"));
            if (w == null) {
                return fail("证件号码或手机号不正确");
            }
            JsonObject code = new JsonObject();
            code.addProperty("empId", w.get("empId").getAsInt());
            code.addProperty("mobileNo", str(w, "mobileNo"));
            code.addProperty("checkCode", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("sentAt", System.currentTimeMillis());
            code.addProperty("verified", false);
            code.addProperty("used", false);
            st.list("verifyCodes").add(code);
            String mobile = str(w, "mobileNo");
            return ok(null, "验证码已发送至尾号" + mobile.substring(Math.max(0, mobile.length() - 4)) + "的手机");
        });
        s.open("POST", "main", "/password/verifyCode/check", c -> {
            JsonObject w = workerByIdAndMobile(st, c.param("cardIdNo"), c.param("mobileNo"));
            JsonObject code = w == null ? null : lastCode(st, w);
            if (code == null || !str(code, "checkCode").equals(c.param("checkCode"))) {
                return fail("验证码错误");
            }
            if (System.currentTimeMillis() - code.get("sentAt").getAsLong() > CODE_LIFETIME) {
                return fail("验证码已过期，请重新获取");
            }
            code.addProperty("verified", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("empId", w.get("empId").getAsInt());
            return ok(answer, "验证成功");
        });
        s.open("POST", "main", "/passwordEdit/reset", c -> {
            JsonObject w = st.worker(c.intParam("empId", -1));
            JsonObject code = w == null || !str(w, "mobileNo").equals(c.param("mobileNo")) ? null : lastCode(st, w);
            if (code == null || !code.get("verified").getAsBoolean() || code.get("used").getAsBoolean()
                    || !str(code, "checkCode").equals(c.param("checkCode"))) {
                return fail("验证码无效，请重新获取");
            }
            String refusal = passwordRefusal(c.param("password"));
            if (refusal != null) {
                return fail(refusal);
            }
            code.addProperty("used", true);
            w.addProperty("password", c.param("password"));
            return ok(null, "密码重置成功，请使用新密码登录");
        });
        s.on("POST", "main", "/passwordEdit/verifyOldPwd", c -> str(c.worker, "password").equals(c.param("password"))
                ? ok(null, "验证成功") : fail("原密码错误"));
        s.on("POST", "main", "/passwordEdit/changePwd", c -> {
            if (!str(c.worker, "password").equals(c.param("oldPassword"))) {
                return fail("原密码错误");
            }
            String refusal = passwordRefusal(c.param("password"));
            if (refusal != null) {
                return fail(refusal);
            }
            if (c.param("password").equals(c.param("oldPassword"))) {
                return fail("新密码不能与原密码相同");
            }
            c.worker.addProperty("password", c.param("password"));
            return ok(null, "密码修改成功");
        });
        s.on("POST", "main", "/platformWorker/logout", c -> {
            st.logout(c.token);
            return ok(null, "退出登录成功");
        });
        s.open("GET", "files", "/app/{file}", c -> {
            for (JsonElement e : st.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "updateUrl").endsWith("/app/" + c.vars.get("file"))) {
                    return file(apk(v), "application/vnd.android.package-archive");
                }
            }
            return fail(404, "no such file: " + c.path);
        });
        // The web pages the app opens: agreements, the startup picture's page, recruitment, the invite record, the service manual.
        String[][] pages = {{"files", "/chaouser/{page}"}, {"files", "/activity/{page}"},
                {"portal", "/platformworker//index.html"}, {"wechat", "/platformworker/index.html"}, {"pemp", "//manual.html"}};
        for (String[] p : pages) {
            s.open("GET", p[0], p[1], c -> page(st, c, ""));
        }
        s.open("GET", "acc", "/", c -> {
            JsonObject account = Store.find(st.list("salaryAccounts"), "accountId", c.param("accountId"));
            if (account == null || !str(account, "accountPhone").equals(c.param("accountPhone"))) {
                return fail(404, "no such account");
            }
            return page(st, c, "<p>账户：" + str(account, "accountId") + "</p><p>手机号：" + str(account, "accountPhone") + "</p>");
        });
        s.on("POST", "main", "/feedback/type", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : st.list("feedbackTypes")) {
                JsonObject t = new JsonObject();
                t.add("feedbackTypeName", e.getAsJsonObject().get("feedbackTypeName"));
                t.add("feedbackTypeCode", e.getAsJsonObject().get("feedbackTypeCode"));
                types.add(t);
            }
            return ok(types);
        });
        s.on("POST", "main", "/feedback/add", c -> {
            JsonObject in = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
            String content = str(in, "content").trim();
            if (content.isEmpty()) {
                return fail("请输入反馈内容");
            }
            if (content.length() > 200) {
                return fail("反馈内容不能超过200字");
            }
            JsonObject type = Store.find(st.list("feedbackTypes"), "feedbackTypeCode", str(in, "feedbackType"));
            if (type == null) {
                return fail("请选择反馈类型");
            }
            JsonObject fb = in.deepCopy();
            fb.addProperty("feedbackId", st.nextId("feedback"));
            fb.addProperty("empId", c.worker.get("empId").getAsInt());
            fb.addProperty("content", content);
            fb.add("feedbackTypeName", type.get("feedbackTypeName"));
            fb.addProperty("createTime", OrderRoutes.now());
            st.list("feedbacks").add(fb);
            return ok(null, "提交成功，感谢您的反馈");
        });
        s.on("POST", "main", "/aboutInfo/detail/{aboutType}", c -> {
            JsonObject about = Store.find(st.list("aboutInfo"), "aboutType", c.vars.get("aboutType"));
            if (about == null) {
                return fail("暂无相关介绍");
            }
            JsonObject answer = new JsonObject();
            answer.add("aboutPic", about.get("aboutPic"));
            answer.add("aboutContent", about.get("aboutContent"));
            return ok(answer);
        });
        // A release published on the platform (for a run or a test): the new version's record and its download.
        s.open("POST", "main", "/stub/version", c -> {
            int code = c.intParam("versionCode", 0);
            String name = c.param("externalVersionNo");
            if (code <= 0 || name == null || name.isEmpty()) {
                return fail("versionCode and externalVersionNo are needed");
            }
            if (Store.find(st.list("versions"), "versionCode", code) != null) {
                return fail("version " + code + " exists");
            }
            JsonObject v = new JsonObject();
            v.addProperty("versionCode", code);
            v.addProperty("externalVersionNo", name);
            v.addProperty("updateDesc", c.param("updateDesc") == null ? "" : c.param("updateDesc"));
            v.addProperty("updateUrl", "https://files.platform.example/app/empapp-" + name + ".apk");
            v.addProperty("forceUpdateFlag", "1".equals(c.param("forceUpdateFlag")) ? "1" : "0");
            st.list("versions").add(v);
            return ok(v);
        });
        // The text message a worker would receive: the last code sent to the mobile (for a run or a test).
        s.open("GET", "main", "/stub/verifyCode/{mobileNo}", c -> {
            JsonObject last = null;
            for (JsonElement e : st.list("verifyCodes")) {
                if (str(e.getAsJsonObject(), "mobileNo").equals(c.vars.get("mobileNo"))) {
                    last = e.getAsJsonObject();
                }
            }
            return last == null ? fail("该手机号没有收到验证码") : ok(str(last, "checkCode"));
        });
    }

    /** The data's web page for the host and path asked for, with more HTML after its content. */
    static BackendServer.Reply page(Store st, BackendServer.Call c, String more) {
        for (JsonElement e : st.list("webPages")) {
            JsonObject page = e.getAsJsonObject();
            if (str(page, "host").equals(c.host) && str(page, "path").equals(c.path)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title")
                        + "</title></head><body><h1>" + str(page, "title") + "</h1><p>" + str(page, "content")
                        + "</p>" + more + "</body></html>";
                return file(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            }
        }
        return fail(404, "no such page: " + c.host + c.path);
    }

    /** The worker whose ID number (credentialNo, letters in any case) and mobile both match, or null. */
    static JsonObject workerByIdAndMobile(Store st, String cardIdNo, String mobileNo) {
        for (JsonElement e : st.list("workers")) {
            JsonObject w = e.getAsJsonObject();
            if (cardIdNo != null && mobileNo != null && cardIdNo.trim().equalsIgnoreCase(str(w, "credentialNo"))
                    && mobileNo.trim().equals(str(w, "mobileNo"))) {
                return w;
            }
        }
        return null;
    }

    /** The last code sent to the worker, or null. */
    static JsonObject lastCode(Store st, JsonObject worker) {
        JsonObject last = null;
        for (JsonElement e : st.list("verifyCodes")) {
            if (str(e.getAsJsonObject(), "empId").equals(str(worker, "empId"))) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** Why a new password is refused (8 to 16 characters, as the screens ask), or null. */
    static String passwordRefusal(String password) {
        if (password == null || password.length() < 8 || password.length() > 16) {
            return "密码长度须为8-16位";
        }
        return null;
    }

    /** An APK-shaped zip made from the version record: a manifest naming the version and the record itself. */
    static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A real Android package also holds a compiled AndroidManifest.xml, dex code and a
            // signature; this zip has none of them, only a JAR-style text manifest and the version
            // record, so it has the file type of an APK without being an installable one.
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + str(version, "versionCode") + "\r\nVersion-Name: "
                    + str(version, "externalVersionNo") + "\r\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/version.json"));
            zip.write(BackendServer.GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
