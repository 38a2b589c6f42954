/*
 * Backend stand-in: login, profile, startup configuration, version and push registration (jobs A1, A2, N1, N3).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    /**
     * The worker as the app's UserBean reads it: everything but the password, with the platform no., the credential
     * type and the gender as its text (the data's code "1" is 男, "2" 女).
     */
    static JsonObject profile(JsonObject worker) {
        JsonObject p = worker.deepCopy();
        p.remove("password");
        String gender = str(worker, "gender");
        p.addProperty("gender", "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : gender);
        if (!p.has("multiSkillEmpPlatNo")) {
            p.add("multiSkillEmpPlatNo", worker.get("empNo"));
        }
        if (!p.has("credentialTpyeName")) {
            p.addProperty("credentialTpye", "1");
            p.addProperty("credentialTpyeName", "身份证");
        }
        return p;
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.open("POST", "main", "/platformWorker/loginCheck", c -> {
            String name = c.param("loginName");
            for (JsonElement e : st.list("workers")) {
                JsonObject w = e.getAsJsonObject();
                boolean named = name != null && (name.equals(str(w, "mobileNo")) || name.equals(str(w, "empNo")));
                if (named && str(w, "password").equals(c.param("password"))) {
                    if (w.has("approvalStatus") && w.get("approvalStatus").getAsInt() != 1) {
                        return fail("账号审核未通过，暂不能登录");
                    }
                    JsonObject user = profile(w);
                    user.addProperty("token", st.login(w));
                    return ok(user, "登录成功");
                }
            }
            return fail("账号或密码错误");
        });
        s.on("POST", "main", "/myself/profiles/{empId}", c -> {
            if (!c.vars.get("empId").equals(str(c.worker, "empId"))) {
                return fail("无权查看该人员信息");
            }
            return ok(profile(c.worker));
        });
        s.on("POST", "main", "/startup/config", c -> ok(st.obj("startupConfig")));
        s.open("POST", "main", "/version/selectVersion", c -> {
            int current = c.intParam("version", 0);
            JsonObject newest = null;
            for (JsonElement e : st.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("versionCode").getAsInt() > current
                        && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = v;
                }
            }
            JsonObject answer = newest == null ? new JsonObject() : newest.deepCopy();
            answer.addProperty("haveNew", newest == null ? "0" : "1");
            if (newest == null) {
                answer.addProperty("forceUpdateFlag", "0");
            }
            return ok(answer);
        });
        s.on("POST", "main", "/jpush/action/reportRegistrationId", c -> {
            c.worker.addProperty("registrationId", c.param("reportRegistrationId"));
            // JpushReqBean: the alias and tags the app binds the device to
            JsonObject bind = new JsonObject();
            bind.addProperty("alias", "EMP" + str(c.worker, "empId"));
            com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
            tags.add("city_" + str(c.worker, "cityId"));
            tags.add("station_" + str(c.worker, "stationId"));
            tags.add("workerType_" + str(c.worker, "workerType"));
            bind.add("tags", tags);
            return ok(bind);
        });
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
