/*
 * Stand-in for the three outside servers the app calls, for tests and local runs only (JDK only,
 * run as a single source file: `java stubs/server/StubServers.java serve ...`). It is not part of
 * the app and is not compiled with it.
 *
 *   POST https://adkeys.example/api_ad_key_data.php        form body keyid=...  -> {"adkey_data":[...]}
 *        the entries stored for that keyid in adkeys.json; an unknown keyid gets an empty list.
 *   GET  https://api.dailymotion.com/videos?channel=..&limit=..[&page=..][&search=..][&fields=..]
 *        -> {"page","limit","explicit","total","has_more","list":[{id,title,channel,owner}]}
 *        the videos of that channel in videos.json whose title holds every search word
 *        (case-insensitive, whole words), page by page, at most `limit` (1..100, default 10).
 *   GET  http://appstore.example/admin/api_appdetail_data.php -> {"appdetail_data":[...]}
 *        the apps in apps.json; their icons are served from icons/ as /admin/icons/<file>.
 *
 * The names reach 127.0.0.1 through the hosts file beside this file (-Djdk.net.hosts.file) and
 * the https ones are trusted through a self-signed certificate the build makes with keytool
 * (-Djavax.net.ssl.trustStore). Routing is by path (the paths of the three servers differ), on
 * both ports; an unknown path answers 404.
 *
 * Modes:
 *   serve --keystore FILE --storepass PASS [--data DIR] [--bind 127.0.0.1] [--https-port 443]
 *         [--http-port 80] [--status FILE] [--log FILE] [--watch-parent]
 *       runs until killed (or, with --watch-parent, until the process that started it exits).
 *       --status gets "ready <pid>" once both ports are bound, or "failed <reason>".
 *   check-free [--bind 127.0.0.1] [--ports 443,80] [--status FILE]
 *       deletes the status file, then fails (exit 1) if something already listens on a port.
 *   await [--bind 127.0.0.1] [--ports 443,80] [--status FILE] [--timeout SECONDS]
 *       waits until the status file says ready and the ports accept connections; exit 1 on
 *       "failed" or timeout.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {

    static final int MAX_LIMIT = 100;
    static final int DEFAULT_LIMIT = 10;
    static final List<String> VIDEO_FIELDS = List.of("id", "title", "channel", "owner");
    static final Pattern WORD_SPLIT = Pattern.compile("[^\\p{L}\\p{N}]+");
    static final Pattern SAFE_FILE = Pattern.compile("[A-Za-z0-9 ._-]+");

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            usage("no mode given");
        }
        Map<String, String> opt = options(Arrays.copyOfRange(args, 1, args.length));
        switch (args[0]) {
            case "serve":
                serve(opt);
                break;
            case "check-free":
                System.exit(checkFree(opt));
                break;
            case "await":
                System.exit(await(opt));
                break;
            default:
                usage("unknown mode " + args[0]);
        }
    }

    static void usage(String why) {
        System.err.println("StubServers: " + why
                + "\nusage: serve --keystore FILE --storepass PASS [--data DIR] [--status FILE] [--log FILE] [--watch-parent]"
                + "\n       check-free [--ports 443,80] [--status FILE]"
                + "\n       await [--ports 443,80] [--status FILE] [--timeout SECONDS]");
        System.exit(2);
    }

    /** "--name value" pairs; "--flag" alone means "true". System properties stubserver.NAME are the defaults. */
    static Map<String, String> options(String[] args) {
        Map<String, String> opt = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("stubserver.")) {
                opt.put(name.substring("stubserver.".length()), System.getProperty(name));
            }
        }
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) {
                usage("unexpected argument " + args[i]);
            }
            String name = args[i].substring(2);
            if (i + 1 < args.length && !args[i + 1].startsWith("--")) {
                opt.put(name, args[++i]);
            } else {
                opt.put(name, "true");
            }
        }
        return opt;
    }

    static int[] ports(Map<String, String> opt) {
        return Arrays.stream(opt.getOrDefault("ports", "443,80").split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt).toArray();
    }

    static boolean listening(String host, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- check-free / await

    static int checkFree(Map<String, String> opt) throws IOException {
        String bind = opt.getOrDefault("bind", "127.0.0.1");
        if (opt.containsKey("status")) {
            Files.deleteIfExists(Paths.get(opt.get("status")));
        }
        int busy = 0;
        for (int port : ports(opt)) {
            if (listening(bind, port)) {
                System.err.println("StubServers: port " + port + " on " + bind + " is already in use"
                        + " (a stub server left over from an earlier run?). Stop that process"
                        + " (e.g. `ss -ltnp 'sport = :" + port + "'` shows it) and run again.");
                busy++;
            }
        }
        return busy == 0 ? 0 : 1;
    }

    static int await(Map<String, String> opt) throws Exception {
        String bind = opt.getOrDefault("bind", "127.0.0.1");
        int[] ports = ports(opt);
        Path status = opt.containsKey("status") ? Paths.get(opt.get("status")) : null;
        long deadline = System.nanoTime() + (long) (Double.parseDouble(opt.getOrDefault("timeout", "60")) * 1e9);
        while (System.nanoTime() < deadline) {
            String st = "ready";
            if (status != null) {
                st = Files.exists(status) ? Files.readString(status).trim() : "";
            }
            if (st.startsWith("failed")) {
                System.err.println("StubServers: the stub server did not start: " + st.substring(6).trim());
                return 1;
            }
            if (st.startsWith("ready") && Arrays.stream(ports).allMatch(p -> listening(bind, p))) {
                System.out.println("StubServers: stub server " + st + " on " + bind + " ports " + Arrays.toString(ports));
                return 0;
            }
            Thread.sleep(100);
        }
        System.err.println("StubServers: timed out waiting for the stub server on " + bind + " ports "
                + Arrays.toString(ports) + (status != null ? " (status file " + status + ")" : ""));
        return 1;
    }

    // ---------------------------------------------------------------- serve

    static Path dataDir;
    static Map<String, Object> adKeys;       // keyid -> list of entries
    static List<Object> videos;
    static List<Object> apps;
    static PrintStream log = System.out;

    @SuppressWarnings("unchecked")
    static void serve(Map<String, String> opt) throws Exception {
        Path status = opt.containsKey("status") ? Paths.get(opt.get("status")) : null;
        try {
            if (opt.containsKey("log")) {
                Path logFile = Paths.get(opt.get("log"));
                if (logFile.getParent() != null) {
                    Files.createDirectories(logFile.getParent());
                }
                log = new PrintStream(Files.newOutputStream(logFile), true, StandardCharsets.UTF_8);
            }
            dataDir = Paths.get(opt.getOrDefault("data", "stubs/server")).toAbsolutePath();
            adKeys = (Map<String, Object>) ((Map<String, Object>) Json.parse(Files.readString(dataDir.resolve("adkeys.json")))).get("keys");
            videos = (List<Object>) ((Map<String, Object>) Json.parse(Files.readString(dataDir.resolve("videos.json")))).get("videos");
            apps = (List<Object>) ((Map<String, Object>) Json.parse(Files.readString(dataDir.resolve("apps.json")))).get("apps");
            for (Object a : apps) {
                String icon = (String) ((Map<String, Object>) a).get("icon");
                if (icon == null || !SAFE_FILE.matcher(icon).matches() || !Files.isRegularFile(dataDir.resolve("icons").resolve(icon))) {
                    throw new IOException("apps.json: icon " + icon + " is not a file in " + dataDir.resolve("icons"));
                }
            }

            if (!opt.containsKey("keystore") || !opt.containsKey("storepass")) {
                throw new IllegalArgumentException("--keystore and --storepass are required");
            }
            char[] pass = opt.get("storepass").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(opt.get("keystore")))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            InetAddress bind = InetAddress.getByName(opt.getOrDefault("bind", "127.0.0.1"));
            int httpsPort = Integer.parseInt(opt.getOrDefault("https-port", "443"));
            int httpPort = Integer.parseInt(opt.getOrDefault("http-port", "80"));

            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServers::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 50);
            http.createContext("/", StubServers::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            https.start();
            http.start();

            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                http.stop(0);
                https.stop(0);
                log.println(Instant.now() + " stopped");
                if (status != null) {
                    try {
                        Files.writeString(status, "stopped " + ProcessHandle.current().pid() + "\n");
                    } catch (IOException ignored) {
                        // nothing more to do on the way out
                    }
                }
            }));
            if (opt.containsKey("watch-parent")) {
                // Exits with the process that started it (Maven), even if that one was killed hard.
                ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
            }
            String msg = "stub servers: https " + bind.getHostAddress() + ":" + httpsPort + ", http "
                    + bind.getHostAddress() + ":" + httpPort + ", data " + dataDir + ", pid " + ProcessHandle.current().pid();
            System.out.println(msg);
            log.println(Instant.now() + " " + msg);
            if (status != null) {
                Files.writeString(status, "ready " + ProcessHandle.current().pid() + "\n");
            }
        } catch (Exception e) {
            String why = e.getClass().getSimpleName() + ": " + e.getMessage();
            System.err.println("StubServers: cannot start: " + why);
            if (status != null) {
                Files.writeString(status, "failed " + why + "\n");
            }
            System.exit(1);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        int code;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> params = query(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            if (path.equals("/api_ad_key_data.php")) {
                if (!method.equals("POST")) {
                    code = methodNotAllowed(ex, "POST");
                } else {
                    params.putAll(formBody(ex));
                    code = adKeys(ex, params);
                }
            } else if (path.equals("/videos")) {
                code = method.equals("GET") ? videos(ex, params) : methodNotAllowed(ex, "GET");
            } else if (path.equals("/admin/api_appdetail_data.php")) {
                code = method.equals("GET") || method.equals("POST") ? appList(ex) : methodNotAllowed(ex, "GET, POST");
            } else if (path.startsWith("/admin/icons/")) {
                code = method.equals("GET") ? icon(ex, path.substring("/admin/icons/".length())) : methodNotAllowed(ex, "GET");
            } else {
                code = send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace(log);
            code = send(ex, 500, "text/plain; charset=utf-8", (e + "\n").getBytes(StandardCharsets.UTF_8));
        }
        log.println(Instant.now() + " " + ex.getRequestMethod() + " "
                + (ex.getRequestHeaders().getFirst("Host") == null ? "" : ex.getRequestHeaders().getFirst("Host"))
                + ex.getRequestURI() + " -> " + code);
    }

    // POST /api_ad_key_data.php  keyid=...
    static int adKeys(HttpExchange ex, Map<String, String> params) throws IOException {
        String keyid = params.get("keyid");
        if (keyid == null || keyid.isEmpty()) {
            return json(ex, 400, Map.of("error", "keyid missing"));
        }
        List<Object> out = new ArrayList<>();
        Object entries = adKeys.get(keyid);
        if (entries instanceof List) {
            for (Object o : (List<?>) entries) {
                Map<?, ?> e = (Map<?, ?>) o;
                Map<String, Object> d = new LinkedHashMap<>();
                for (String f : List.of("name", "sname", "key_data", "rev_status")) {
                    d.put(f, e.get(f) == null ? "" : String.valueOf(e.get(f)));
                }
                out.add(d);
            }
        }
        return json(ex, 200, Map.of("adkey_data", out));
    }

    // GET /videos?channel=..&limit=..&page=..&search=..&fields=..
    static int videos(HttpExchange ex, Map<String, String> params) throws IOException {
        int limit;
        int page;
        try {
            limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT)).trim());
            page = Integer.parseInt(params.getOrDefault("page", "1").trim());
        } catch (NumberFormatException e) {
            return apiError(ex, "limit and page must be whole numbers");
        }
        if (limit < 1 || limit > MAX_LIMIT) {
            return apiError(ex, "limit must be between 1 and " + MAX_LIMIT);
        }
        if (page < 1) {
            return apiError(ex, "page must be 1 or more");
        }
        List<String> fields = new ArrayList<>(VIDEO_FIELDS);
        if (params.containsKey("fields")) {
            fields.clear();
            for (String f : params.get("fields").split(",")) {
                f = f.trim();
                if (f.isEmpty()) {
                    continue;
                }
                if (!VIDEO_FIELDS.contains(f)) {
                    return apiError(ex, "unknown field " + f + " (known: " + String.join(",", VIDEO_FIELDS) + ")");
                }
                if (!fields.contains(f)) {
                    fields.add(f);
                }
            }
        }
        String channel = params.get("channel");
        Set<String> words = words(params.getOrDefault("search", ""));

        List<Map<?, ?>> hits = new ArrayList<>();
        for (Object o : videos) {
            Map<?, ?> v = (Map<?, ?>) o;
            if (channel != null && !channel.isEmpty() && !channel.equals(v.get("channel"))) {
                continue;
            }
            if (!words(String.valueOf(v.get("title"))).containsAll(words)) {
                continue;
            }
            hits.add(v);
        }
        int from = (int) Math.min((long) (page - 1) * limit, hits.size());
        int to = Math.min(from + limit, hits.size());
        List<Object> list = new ArrayList<>();
        for (Map<?, ?> v : hits.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String f : fields) {
                item.put(f, v.get(f));
            }
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("page", page);
        body.put("limit", limit);
        body.put("explicit", false);
        body.put("total", hits.size());
        body.put("has_more", (long) page * limit < hits.size());
        body.put("list", list);
        return json(ex, 200, body);
    }

    static Set<String> words(String text) {
        Set<String> out = new LinkedHashSet<>();
        for (String w : WORD_SPLIT.split(text.toLowerCase(Locale.ROOT))) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    static int apiError(HttpExchange ex, String message) throws IOException {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("code", 400);
        err.put("message", message);
        err.put("type", "invalid_parameter");
        return json(ex, 400, Map.of("error", err));
    }

    // GET /admin/api_appdetail_data.php
    static int appList(HttpExchange ex) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Object o : apps) {
            Map<?, ?> a = (Map<?, ?>) o;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("appid", String.valueOf(a.get("id")));
            d.put("appname", a.get("name"));
            d.put("applink", a.get("package"));
            d.put("appicon", "icons/" + a.get("icon"));
            out.add(d);
        }
        return json(ex, 200, Map.of("appdetail_data", out));
    }

    // GET /admin/icons/<file>
    static int icon(HttpExchange ex, String name) throws IOException {
        Path file = dataDir.resolve("icons").resolve(name);
        if (!SAFE_FILE.matcher(name).matches() || !name.endsWith(".png") || !Files.isRegularFile(file)) {
            return send(ex, 404, "text/plain; charset=utf-8", ("no such icon: " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- HTTP helpers

    static int methodNotAllowed(HttpExchange ex, String allow) throws IOException {
        ex.getResponseHeaders().set("Allow", allow);
        return send(ex, 405, "text/plain; charset=utf-8", ("use " + allow + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static int json(HttpExchange ex, int code, Object body) throws IOException {
        return send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (var out = ex.getResponseBody()) {
            out.write(body);
        }
        return code;
    }

    /** application/x-www-form-urlencoded body (what a form post sends); other bodies give no parameters. */
    static Map<String, String> formBody(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw;
        try (InputStream in = ex.getRequestBody(); ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            in.transferTo(buf);
            raw = buf.toByteArray();
        }
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            return new HashMap<>();
        }
        Charset cs = StandardCharsets.UTF_8;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                try {
                    cs = Charset.forName(part.substring(8).replace("\"", "").trim());
                } catch (Exception ignored) {
                    // keep UTF-8
                }
            }
        }
        return query(new String(raw, StandardCharsets.ISO_8859_1), cs);
    }

    static Map<String, String> query(String raw, Charset cs) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, cs), URLDecoder.decode(v, cs));
        }
        return out;
    }

    // ---------------------------------------------------------------- minimal JSON

    /** Objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw p.error("trailing text");
            }
            return v;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at offset " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            for (String lit : new String[] {"true", "false", "null"}) {
                if (s.startsWith(lit, i)) {
                    i += lit.length();
                    return lit.equals("null") ? null : Boolean.valueOf(lit);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw error("unexpected '" + c + "'");
            }
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw error("expected '" + c + "'");
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    switch (c) {
                        case '"': b.append("\\\""); break;
                        case '\\': b.append("\\\\"); break;
                        case '\n': b.append("\\n"); break;
                        case '\r': b.append("\\r"); break;
                        case '\t': b.append("\\t"); break;
                        default:
                            if (c < 0x20 || c > 0x7e) {
                                b.append(String.format("\\u%04x", (int) c));
                            } else {
                                b.append(c);
                            }
                    }
                }
                b.append('"');
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                b.append(v); // Number, Boolean
            }
        }
    }
}
