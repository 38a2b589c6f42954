package com.pridezo.platformemp.support;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the backend stand-in (stubs/backend) in a JVM of its own, once, and talks to its routes
 * for a run or a test (reset, state, what another party such as a paying customer does).
 */
public final class Backend {

    private static Process process;
    /** The loopback address of this build's stand-in (pom property backend.ip). */
    private static final String IP = System.getProperty("backend.ip", "127.0.0.1");

    private Backend() {
    }

    /** Starts the stand-in on backend.ip:443 unless one already listens there, and resets its state. */
    public static synchronized void start() throws Exception {
        if (!listening()) {
            File base = new File(System.getProperty("user.dir"));
            String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", classPath, "backend.BackendServer",
                    new File(base, "stubs/backend/data").getPath(),
                    new File(base, "target/backend/server.p12").getPath(), "443", IP);
            pb.redirectErrorStream(true).redirectOutput(new File(base, "target/backend/server.log"));
            process = pb.start();
            Process started = process;
            // waits for the stand-in to end, so the next test class's JVM does not find it still listening
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                started.destroy();
                try {
                    started.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }));
            long end = System.currentTimeMillis() + 30000;
            while (!listening()) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("backend stand-in did not start; see target/backend/server.log");
                }
                Thread.sleep(100);
            }
        }
        post("/stub/reset", "");
    }

    /** Stops the stand-in this JVM started (a test of what the app does while the backend is down). */
    public static synchronized void stop() throws InterruptedException {
        if (process == null) {
            throw new IllegalStateException("the stand-in was not started by this JVM");
        }
        process.destroy();
        process.waitFor();
        process = null;
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(IP, 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** POSTs a form to a stand-in route on the main host and returns the answer's text. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.platform.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
        }
    }

    /** The page a GET of the address answers (an address the app's web view loads). */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }

    /** The stand-in's state under name, as JSON text. */
    public static String state(String name) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.platform.example/stub/state/" + name).openConnection();
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }
}
