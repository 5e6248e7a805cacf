// Stand-in for the app's gateway server (the "onehour_gateway" backend and the weidian course backend it
// also calls). Plain JDK HTTP server on loopback with an in-memory Store loaded from seed.json at each start.
// The app swaps the host it names (203.0.113.x:8080) for the value of the setting `gateway`, so this server
// answers /onehour_gateway/NAME; any other path is routed by its last segment too (weidian and okhttputils
// endpoints), plus /img/NAME.png (generated placeholder pictures), /files/ID (uploads) and /media/NAME.wav.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Gateway {
    /** A response that is not JSON. */
    record Raw(String type, byte[] body) {
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private Gateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort(), Store.seedPath());
        AccountHandlers.register(routes);
        HomeHandlers.register(routes);
        TeacherHandlers.register(routes);
        ClassroomHandlers.register(routes);
        OrderHandlers.register(routes);
        MeHandlers.register(routes);
        WalletHandlers.register(routes);
        FriendHandlers.register(routes);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws InterruptedException {
        Gateway g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Gateway listening on " + g.url());
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with a fresh store from the seed file. */
    public static Gateway start(int port) {
        try {
            return new Gateway(port);
        } catch (IOException e) {
            throw new IllegalStateException("gateway cannot start on port " + port, e);
        }
    }

    public String url() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code generated for that phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.sms.get(phone);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object out;
            if (path.startsWith("/img/")) {
                out = new Raw("image/png", png(name));
            } else if (path.startsWith("/media/")) {
                out = new Raw("audio/wav", wav());
            } else if (path.startsWith("/files/")) {
                synchronized (store) {
                    byte[] f = store.files.get(name);
                    out = f == null ? null : new Raw(store.fileTypes.get(name), f);
                }
            } else {
                Function<Req, Object> h = routes.get(name);
                if (h == null) {
                    out = null;
                } else {
                    Req q = parse(ex);
                    System.out.println(ex.getRequestMethod() + " " + path + " " + q.p.keySet());
                    synchronized (store) {
                        out = h.apply(q);
                    }
                }
            }
            if (out == null) {
                send(ex, 404, "application/json;charset=UTF-8", Json.write(fail("0", "not found: " + path)).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type(), ((Raw) out).body());
            } else {
                send(ex, 200, "application/json;charset=UTF-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", Json.write(fail("0", "server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // one request per connection: no client keeps a pooled connection to a server that a test stops
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // ---------------------------------------------------------------- request parsing

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req(store);
        form(ex.getRequestURI().getRawQuery(), q.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), q);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), q.p);
        }
        return q;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e);
            String v = e < 0 ? "" : kv.substring(e + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req q) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(delim, start);
            if (next < 0) break;
            int head = all.indexOf("\r\n\r\n", start);
            if (head < 0 || head > next) break;
            String headers = all.substring(start, head);
            int from = head + 4;
            int to = next - 2; // the CRLF before the delimiter
            byte[] data = Arrays.copyOfRange(body, from, Math.max(from, to));
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                String name = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher f = FILE.matcher(headers);
                if (f.find()) {
                    q.files.put(name, data);
                    q.fileNames.put(name, f.group(1));
                } else {
                    q.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    // ---------------------------------------------------------------- responses shared by the handlers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    static Map<String, Object> ok(String message) {
        return m("code", "1", "message", message);
    }

    static Map<String, Object> ok(String message, List<?> list) {
        return m("code", "1", "message", message, "list", list);
    }

    static Map<String, Object> fail(String code, String message) {
        return m("code", code, "message", message);
    }

    /** Weidian backend form: {code:0, msg, data}. */
    static Map<String, Object> wd(Object data) {
        return m("code", 0, "msg", "成功", "data", data);
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---------------------------------------------------------------- generated media

    private static final Map<String, byte[]> PNGS = new HashMap<>();

    /** A small solid-colour PNG; the colour comes from the name so different pictures look different. */
    static synchronized byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            int h = n.hashCode();
            int r = 90 + (h & 0x7f), g = 90 + ((h >> 8) & 0x7f), b = 90 + ((h >> 16) & 0x7f);
            int size = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(int32(data.length));
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** Half a second of silence (8 kHz, 8 bit, mono WAV): the stand-in for a voice note. */
    private static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        o.writeBytes(le(36 + n));
        o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        o.writeBytes(le(16));
        o.writeBytes(new byte[]{1, 0, 1, 0});
        o.writeBytes(le(8000));
        o.writeBytes(le(8000));
        o.writeBytes(new byte[]{1, 0, 8, 0});
        o.writeBytes("data".getBytes(StandardCharsets.ISO_8859_1));
        o.writeBytes(le(n));
        byte[] silence = new byte[n];
        Arrays.fill(silence, (byte) 128);
        o.writeBytes(silence);
        return o.toByteArray();
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)};
    }
}
