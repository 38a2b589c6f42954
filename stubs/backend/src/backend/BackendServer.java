/*
 * Backend stand-in: a small working replacement for the platform's backend, which can't be had
 * here. It serves HTTPS for the hosts that HttpConstants.Paths names (main., api., worker., sign.,
 * tasks. and images.platform.example), reached through a hosts file and a trust store given to
 * the app's JVM. State lives in memory, seeded from stubs/backend/data/*.json; every answer is
 * computed from that state and the request. Each answer is the envelope that RequestManager
 * reads: {"code": int, "msg": string, "data": any}, code 200 on success, 310 when not logged in.
 *
 * Start alone: see README.md ("The backend stand-in").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as the handlers see it. */
    public static class Call {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> vars = new LinkedHashMap<>();
        /** Query and form fields together. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement body;
        public byte[] raw;
        public String token;
        public Map<String, List<String>> headers;
        /** The logged-in worker, or null on an open route. */
        public JsonObject worker;

        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : vars.get(name);
        }

        public int intParam(String name, int dflt) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** An answer: the envelope, or raw bytes for a file. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;
        final byte[] bytes;
        final String type;

        Reply(int code, String msg, Object data, byte[] bytes, String type) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.bytes = bytes;
            this.type = type;
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "操作成功", data, null, null);
    }

    public static Reply ok(Object data, String msg) {
        return new Reply(200, msg, data, null, null);
    }

    public static Reply fail(String msg) {
        return new Reply(210, msg, null, null, null);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null, null, null);
    }

    public static Reply file(byte[] bytes, String type) {
        return new Reply(200, null, null, bytes, type);
    }

    private static class Route {
        String method;
        String host;
        String[] segments;
        boolean open;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store;

    public BackendServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    /** A route that needs a logged-in worker (Token header). Path segments "{x}" are variables. */
    public void on(String method, String host, String path, Handler handler) {
        add(method, host, path, false, handler);
    }

    /** A route open without a token. */
    public void open(String method, String host, String path, Handler handler) {
        add(method, host, path, true, handler);
    }

    private void add(String method, String host, String path, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.host = host;
        r.segments = split(path);
        r.open = open;
        r.handler = handler;
        routes.add(r);
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    Reply dispatch(Call call) throws Exception {
        String[] segs = split(call.path);
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            if (!r.method.equals(call.method) || !r.host.equals(call.host) || r.segments.length != segs.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                String s = r.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), segs[i]);
                } else {
                    match = s.equals(segs[i]);
                }
            }
            // A literal segment wins over a variable: /order/create before /order/{workOrderNo}.
            if (match && (best == null || vars.size() < bestVars.size())) {
                best = r;
                bestVars = vars;
            }
        }
        if (best == null) {
            return new Reply(404, "no such endpoint: " + call.method + " " + call.host + call.path, null, null, null);
        }
        call.vars.putAll(bestVars);
        if (!best.open) {
            synchronized (store) {
                call.worker = store.workerByToken(call.token);
            }
            if (call.worker == null) {
                return fail(310, "登录已失效，请重新登录");
            }
        }
        synchronized (store) {
            return best.handler.handle(call);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(read(ex));
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "stand-in error: " + e);
        }
        byte[] out;
        int status = 200;
        if (reply.bytes != null) {
            out = reply.bytes;
            ex.getResponseHeaders().set("Content-Type", reply.type);
        } else {
            if (reply.code == 404) {
                status = 404;
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("msg", reply.msg);
            env.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one GET a connection on the pages address, the target's path taken as it is. */
    private void servePages(ServerSocket pages) {
        while (!pages.isClosed()) {
            try (Socket s = pages.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String[] line = in.readLine().split(" ");
                String[] target = line[1].split("\\?", 2);
                Call c = new Call();
                c.method = line[0];
                c.path = target[0];
                parseForm(target.length > 1 ? target[1] : null, c.params);
                for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                    if (h.toLowerCase().startsWith("host:")) {
                        c.host = h.substring(5).trim().split("[.:]")[0];
                    }
                }
                Reply reply = dispatch(c);
                byte[] out = reply.bytes != null ? reply.bytes : reply.msg.getBytes(StandardCharsets.UTF_8);
                OutputStream os = s.getOutputStream();
                os.write(("HTTP/1.1 " + (reply.bytes != null ? "200 OK" : "404 Not Found") + "\r\nContent-Type: "
                        + (reply.bytes != null ? reply.type : "text/plain;charset=utf-8") + "\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        c.host = hostHeader == null ? "" : hostHeader.split("[.:]")[0];
        c.path = ex.getRequestURI().getRawPath();
        c.token = ex.getRequestHeaders().getFirst("Token");
        c.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        c.raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(c.raw, StandardCharsets.UTF_8);
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(text, c.params);
        } else if (type != null && type.contains("json") && !text.trim().isEmpty()) {
            try {
                c.body = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                // A bare keyword sent as the body: the handler reads c.raw.
                c.body = null;
            }
        }
        String[] segs = split(c.path);
        for (int i = 0; i < segs.length; i++) {
            segs[i] = URLDecoder.decode(segs[i], "UTF-8");
        }
        c.path = "/" + String.join("/", segs);
        return c;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Arguments: data folder, PKCS12 key store (password "changeit"), port, address. Defaults:
     * stubs/backend/data, target/backend/server.p12, 443, 127.0.0.1.
     */
    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? args[0] : "stubs/backend/data";
        String keys = args.length > 1 ? args[1] : "target/backend/server.p12";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        String address = args.length > 3 ? args[3] : "127.0.0.1";
        List<String> seeds = new ArrayList<>();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get(data))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                if (f.toString().endsWith(".json")) {
                    seeds.add(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                }
            }
        }
        BackendServer backend = new BackendServer(new Store(seeds.toArray(new String[0])));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", backend::serve);
        server.start();
        // The JDK server reads a request target that starts with "//" (the service manual's
        // https://pemp.corp.example//manual.html) as a host name and answers 404 before any route
        // sees it. The hosts file points pemp.corp.example at a second address, the third byte
        // made 1 (127.0.1.1 for 127.0.0.1), where servePages reads the GET itself.
        ServerSocket pages = ssl.getServerSocketFactory().createServerSocket(port, 50,
                InetAddress.getByName(address.replaceAll("\\.\\d+\\.(\\d+)$", ".1.$1")));
        new Thread(() -> backend.servePages(pages)).start();
        System.out.println("backend stand-in: listening on " + address + ":" + port + " with " + data);
    }
}
