/*
 * Stand-in for the app's backend, which can't be had: the ~230 Controller/Action calls it makes on its
 * ~78 *.example hosts (http on 80 and 8080, https on 443), and WeChat's sign-in API (api.weixin.qq.com),
 * answered on 127.0.0.1 from a small store seeded from stubs/standin-data.json. The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts it through -Djavax.net.ssl.trustStore=target/standin/truststore.jks
 * (made by tools/android-prep.sh).
 * Not for production; no code of the app knows about it.
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    /** JVM-wide hook (a JDK type, so every class loader can call it): {"grant"|"reset", args...}. */
    private static final String HOOK = "standin.hook";

    private BackendServer() {
    }

    /** Starts the stand-in once per JVM; later calls, from any class loader, do nothing. */
    public static synchronized void start() {
        if (System.getProperties().get(HOOK) != null || Boolean.getBoolean("standin.started")) {
            return;
        }
        System.setProperty("standin.started", "true");
        Actions actions = new Actions(Store.load(new File(root(), "stubs/standin-data.json")));
        boolean mine;
        try {
            InetAddress lo = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            mine = serve(HttpServer.create(), new InetSocketAddress(lo, 80), actions, "http")
                    & serve(HttpServer.create(), new InetSocketAddress(lo, 8080), actions, "http")
                    & serve(https, new InetSocketAddress(lo, 443), actions, "https");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        if (mine) {
            Function<String[], String> hook = actions::hook;
            System.getProperties().put(HOOK, hook);
        } else {
            System.err.println("stand-in: ports 80/8080/443 are held by another process; using that server");
        }
    }

    /** Test hook: records a purchase (see Actions.paid for the keys, e.g. "jzxg", "comm:1", "lesson:2", "role:1"). */
    public static void grant(String userId, String what) {
        call("grant", userId, what);
    }

    /** Test hook: puts the store back to the data file's state. */
    public static void reset() {
        call("reset");
    }

    @SuppressWarnings("unchecked")
    private static void call(String... args) {
        start();
        Object hook = System.getProperties().get(HOOK);
        if (hook == null) {
            throw new IllegalStateException("the stand-in runs in another process: its store can't be reached from here");
        }
        ((Function<String[], String>) hook).apply(args);
    }

    static File root() {
        return new File(System.getProperty("standin.root", System.getProperty("user.dir")));
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(root(), "target/standin/server.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Serves on the address; false when it is taken (the stand-in already runs in another JVM). */
    private static boolean serve(HttpServer server, InetSocketAddress at, Actions actions, String scheme) throws IOException {
        try {
            server.bind(at, 50);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", ex -> handle(ex, actions, scheme));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-" + at.getPort());
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(server::start); // the dispatcher thread takes the daemon flag of its starter
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private static void handle(HttpExchange ex, Actions actions, String scheme) throws IOException {
        try {
            Req r = new Req(ex, scheme);
            Object out;
            try {
                out = actions.answer(r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = null;
            }
            int status = 200;
            String type = "text/plain; charset=utf-8";
            byte[] body;
            if (out == null) {
                status = 404;
                body = ("no such action: " + r.path).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                body = (byte[]) out;
                type = r.path.endsWith(".mp3") || r.path.endsWith(".amr") ? "audio/mpeg"
                        : r.path.endsWith(".mp4") ? "video/mp4" : r.path.endsWith(".pdf") ? "application/pdf" : r.path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/png";
            } else if (out instanceof JsonElement) {
                body = out.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                String s = out.toString();
                body = s.getBytes(StandardCharsets.UTF_8);
                if (s.startsWith("<!DOCTYPE")) {
                    type = "text/html; charset=utf-8";
                }
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            if (status == 200 && range != null && range.startsWith("bytes=")) { // the multi-thread downloaders
                String[] se = range.substring(6).split("-", 2);
                int from = Math.min(Integer.parseInt(se[0].trim()), body.length);
                int to = se.length > 1 && !se[1].isBlank() ? Math.min(Integer.parseInt(se[1].trim()), body.length - 1) : body.length - 1;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                body = java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1));
                status = 206;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** A tiny placeholder picture: one solid square, its colour taken from the path. */
    static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /** A small one-page PDF whose page shows the file's name. */
    static byte[] pdf(String path) {
        String text = "BT /F1 18 Tf 72 720 Td (" + path.substring(path.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int k = 0; k < objs.length; k++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int at = b.length();
        b.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One request: path, Controller/Action, and every query, form, JSON or multipart parameter. */
    static final class Req {
        final String scheme, host, path, query, method, controller, action;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>(); // the files' names as sent

        Req(HttpExchange ex, String scheme) throws IOException {
            this.scheme = scheme;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "127.0.0.1" : h;
            this.path = ex.getRequestURI().getRawPath();
            this.query = ex.getRequestURI().getRawQuery();
            String[] seg = path.replaceAll("/+$", "").split("/");
            this.action = seg.length > 0 ? seg[seg.length - 1] : "";
            this.controller = seg.length > 1 ? seg[seg.length - 2] : "";
            form(query, false);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) {
                return;
            }
            if (ct.contains("multipart/")) {
                multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) {
                    com.google.gson.JsonParser.parseString(s).getAsJsonObject().entrySet().forEach(e -> {
                        JsonElement v = e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0
                                ? e.getValue().getAsJsonArray().get(0) : e.getValue();
                        p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        if (e.getValue().isJsonArray()) {
                            p.put(e.getKey() + "[]", e.getValue().toString()); // the whole array (quote symbols, fields)
                        }
                    });
                } else {
                    form(s, true);
                }
            }
        }

        /** Query strings are built by hand (a '+' there is a '+'); form bodies are URL-encoded. */
        private void form(String s, boolean plusIsSpace) {
            if (s == null) {
                return;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    p.put(dec(kv.substring(0, i), plusIsSpace), dec(kv.substring(i + 1), plusIsSpace));
                }
            }
        }

        private static String dec(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!m.find()) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(m.group(1), bytes);
                    names.put(m.group(1), headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null) {
                    return v.trim();
                }
            }
            return "";
        }

        int num(String... keys) {
            try {
                return Integer.parseInt(get(keys));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The caller's own user id, however the call site spells it. */
        String uid() {
            return get("UserID", "uid", "UserName");
        }

        int page() {
            return Math.max(1, num("pagenum", "pageNumber", "PageIndex"));
        }

        /** This URL with its page number one higher. */
        String next() {
            String q = query == null ? "" : query;
            String key = null;
            for (String k : new String[]{"pagenum", "pageNumber", "PageIndex"}) {
                if (q.toLowerCase().matches("(^|.*&)" + k.toLowerCase() + "=.*")) {
                    key = k;
                }
            }
            String n = String.valueOf(page() + 1);
            if (key == null) {
                q = q.isEmpty() ? "pagenum=" + n : q + "&pagenum=" + n;
            } else {
                q = q.replaceAll("(?i)(^|&)(" + key + ")=[^&]*", "$1$2=" + n);
            }
            return scheme + "://" + host + path + "?" + q;
        }
    }
}
