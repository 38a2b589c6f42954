/*
 * Backend stand-in: station letters (H1-H3). Letters live in the data's "messages" array, one per
 * worker ("empId") and type ("messageType": 4 notice, 3 income, 1 order) with a "read" flag (1 read),
 * the same array and flag that HomeRoutes.unread counts. Reading a page marks its letters read.
 */
package backend;

import static backend.AccountRoutes.str;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageRoutes {

    static final int PAGE_SIZE = 10;
    /** The types in the order of the message center's tabs (MessageType). */
    static final int[] TYPES = {4, 3, 1};

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "api", "/app-smemp-message-service/station-letters/count/unread/group", c -> {
            JsonArray counts = new JsonArray();
            for (int type : TYPES) {
                int n = 0;
                for (JsonObject m : letters(st, c.worker, type)) {
                    n += "1".equals(str(m, "read")) ? 0 : 1;
                }
                JsonObject count = new JsonObject();
                count.addProperty("type", type);
                count.addProperty("count", n);
                counts.add(count);
            }
            return ok(counts);
        });
        s.on("GET", "api", "/app-smemp-message-service/station-letters", c -> {
            List<JsonObject> all = letters(st, c.worker, c.intParam("messageType", -1));
            int page = Math.max(1, c.intParam("pageNum", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                JsonObject m = all.get(i);
                m.addProperty("read", 1);
                JsonObject row = new JsonObject();
                for (String f : new String[]{"messageId", "messageHeader", "messageContent", "subMessageType", "workOrderNo", "createTime"}) {
                    row.add(f, m.get(f));
                }
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("unreadMessageCount", HomeRoutes.unread(st, c.worker));
            answer.addProperty("pageSize", PAGE_SIZE);
            answer.add("messageList", rows);
            return ok(answer);
        });
        // A letter the platform sends (for a run or a test): form messageType, subMessageType, messageHeader,
        // messageContent, workOrderNo.
        s.open("POST", "main", "/stub/messages/{empId}", c -> {
            int type = c.intParam("messageType", -1);
            if (st.worker(c.intParam("empId", 0)) == null || (type != 1 && type != 3 && type != 4)) {
                return fail("no such worker or message type");
            }
            JsonObject m = new JsonObject();
            m.addProperty("messageId", st.nextId("message"));
            m.addProperty("empId", c.intParam("empId", 0));
            m.addProperty("messageType", type);
            m.addProperty("subMessageType", c.intParam("subMessageType", 0));
            m.addProperty("messageHeader", c.param("messageHeader"));
            m.addProperty("messageContent", c.param("messageContent"));
            m.addProperty("workOrderNo", c.param("workOrderNo") == null ? "" : c.param("workOrderNo"));
            m.addProperty("createTime", OrderRoutes.now());
            m.addProperty("read", 0);
            st.list("messages").add(m);
            return ok(m);
        });
    }

    /** The worker's letters of the type, newest first. */
    static List<JsonObject> letters(Store st, JsonObject worker, int type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : st.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "empId").equals(str(worker, "empId")) && str(m, "messageType").equals(String.valueOf(type))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return mine;
    }
}
