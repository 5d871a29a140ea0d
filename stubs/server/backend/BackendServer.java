// Backend replacement server, launcher for tests: runs backend.Backend in a child JVM and talks to its
// test-side routes (/_test/..., open only with the admin key this launcher hands the child).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BackendServer {

    /** System property UrlConfig reads for its API base address (the server's base URL). */
    public static final String API_BASE_PROPERTY = "xt.base.url";
    /** System properties UrlConfig reads for its web page addresses (TicketDomain serves the pages under them). */
    public static final String WEIXIN_BASE_PROPERTY = "xt.weixin.url";
    public static final String WEB_BASE_PROPERTY = "xt.web.url";
    /** System property PayCodeActivity reads for the public key that opens the pay-code secret. */
    public static final String PAY_CODE_KEY_PROPERTY = "xt.paycode.pubkey";

    private static BackendServer shared;

    private final Process process;
    private final String adminKey;
    private volatile String baseUrl;
    private volatile String publicKey;

    private BackendServer(Process process, String adminKey) {
        this.process = process;
        this.adminKey = adminKey;
    }

    /**
     * Starts the JVM-wide server once (later calls reuse it), sets API_BASE_PROPERTY and PAY_CODE_KEY_PROPERTY
     * in this JVM and returns the base URL, e.g. "http://127.0.0.1:40123/".
     */
    public static synchronized String start() {
        if (shared == null || !shared.process.isAlive()) {
            shared = launch(Collections.emptyMap());
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        System.setProperty(API_BASE_PROPERTY, shared.baseUrl);
        System.setProperty(PAY_CODE_KEY_PROPERTY, shared.publicKey);
        System.setProperty(WEIXIN_BASE_PROPERTY, shared.baseUrl + "v1/weixin/");
        System.setProperty(WEB_BASE_PROPERTY, shared.baseUrl + "v1/weixin/wx/");
        return shared.baseUrl;
    }

    public static synchronized BackendServer shared() {
        start();
        return shared;
    }

    /** The last SMS code the shared server "sent" to the phone. */
    public static String lastSmsCode(String phone) {
        return shared().smsCode(phone, null);
    }

    /**
     * A separate server in its own child JVM; settings are backend.* names without the prefix, e.g.
     * "tokenTtlSeconds" -> "2". The caller stops it.
     */
    public static BackendServer launch(Map<String, String> settings) {
        String adminKey = Backend.hex(Backend.randomBytes(16));
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-Xmx256m");
        cmd.add("-Djava.awt.headless=true");
        cmd.add("-Dbackend.adminKey=" + adminKey);
        cmd.add("-Dbackend.exitWithParent=true");
        for (Map.Entry<String, String> e : settings.entrySet()) {
            cmd.add("-Dbackend." + e.getKey() + "=" + e.getValue());
        }
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(Backend.class.getName());
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend server", e);
        }
        BackendServer server = new BackendServer(p, adminKey);
        CountDownLatch ready = new CountDownLatch(1);
        StringBuilder output = new StringBuilder();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("BACKEND-READY ")) {
                        String[] parts = line.split(" ");
                        server.baseUrl = parts[1];
                        server.publicKey = parts[2];
                        ready.countDown();
                    } else if (ready.getCount() > 0) {
                        output.append(line).append('\n');
                    }
                }
            } catch (IOException ignored) {
                // the child ended
            }
            ready.countDown();
        }, "backend-server-output");
        reader.setDaemon(true);
        reader.start();
        try {
            ready.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server.baseUrl == null) {
            p.destroyForcibly();
            throw new IllegalStateException("backend server did not start:\n" + output);
        }
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The server's public key (X.509, Base64) that opens the pay-code secret "s" of a login. */
    public String publicKey() {
        return publicKey;
    }

    /** The last code sent to the phone (purpose null), or the one held for that purpose ("1", "2", "3", "13", "17"). */
    public String smsCode(String phone, String purpose) {
        String json = purpose == null ? admin("sms", "phone", phone) : admin("sms", "phone", phone, "purpose", purpose);
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        return o.has("smsCode") ? o.get("smsCode").getAsString() : null;
    }

    /** Changes a setting of the running server, e.g. setting("tokenTtlSeconds", "0"). */
    public void setting(String name, String value) {
        admin("config", name, value);
    }

    /** Calls the test-side route /_test/<name>?k=v...; returns the JSON body (an error reply too). */
    public String admin(String name, String... keyValues) {
        StringBuilder url = new StringBuilder(baseUrl).append("_test/").append(name);
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setRequestProperty("X-Backend-Admin", adminKey);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend admin call failed: " + url, e);
        }
    }

    public void stop() {
        process.destroy();
        try {
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process.destroyForcibly();
    }
}
