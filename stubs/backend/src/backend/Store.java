/*
 * Backend stand-in: the in-memory state, seeded from the data files (stubs/backend/data/*.json, one
 * an area) and reset to them on request. Arrays under the same name in several files are joined.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final String[] seeds;
    /** The whole state: the data file's object, changed by the requests. */
    public JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();

    public Store(String... seeds) {
        this.seeds = seeds;
        reset();
    }

    public final void reset() {
        data = new JsonObject();
        for (String seed : seeds) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(seed).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray() && data.has(e.getKey())) {
                    data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        tokens.clear();
    }

    /** The array under name, made empty when the data has none. */
    public JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject obj(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first element of the array whose field equals value (compared as text), or null. */
    public static JsonObject find(JsonArray array, String field, Object value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject worker(int empId) {
        return find(list("workers"), "empId", empId);
    }

    public String login(JsonObject worker) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, worker.get("empId").getAsInt());
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JsonObject workerByToken(String token) {
        Integer empId = token == null ? null : tokens.get(token);
        return empId == null ? null : worker(empId);
    }

    public int nextId(String counter) {
        JsonObject ids = obj("ids");
        int next = ids.has(counter) ? ids.get(counter).getAsInt() + 1 : 1000;
        ids.addProperty(counter, next);
        return next;
    }
}
