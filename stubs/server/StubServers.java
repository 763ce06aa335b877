/*
 * Stand-in for the three outside servers the app calls, for tests and local runs only. It is not
 * part of the app and is not compiled with it: the build runs it as a single source file with Gson
 * on the class path (the stub-server executions in pom.xml):
 *
 *   java -cp gson-2.8.6.jar stubs/server/StubServers.java serve KEYSTORE STOREPASS DATA_DIR
 *       serves HTTPS on 127.0.0.1:443 (PKCS12 KEYSTORE) and HTTP on 127.0.0.1:80 until killed,
 *       answering from the data files in DATA_DIR (this directory).
 *   java -cp gson-2.8.6.jar stubs/server/StubServers.java await
 *       waits up to 60 s until both ports accept connections; exit 1 if they do not.
 *
 * Both ports route by path (the paths of the three servers differ); an unknown path answers 404.
 *
 *   POST https://adkeys.example/api_ad_key_data.php        form body keyid=...  -> {"adkey_data":[...]}
 *        the entries stored for that keyid in adkeys.json; an unknown keyid gets an empty list.
 *   GET  https://api.dailymotion.com/videos?channel=..&limit=..[&page=..][&search=..]
 *        -> {"page","limit","explicit","total","has_more","list":[{id,title,channel,owner}]}
 *        the videos of that channel in videos.json whose title holds every search word
 *        (case-insensitive, whole words), page by page, at most `limit` (default 10).
 *   GET  http://appstore.example/admin/api_appdetail_data.php -> {"appdetail_data":[...]}
 *        the apps in apps.json; their icons are served from icons/ as /admin/icons/<file>.
 *
 * The names reach 127.0.0.1 through the hosts file beside this file (-Djdk.net.hosts.file) and
 * the https ones are trusted through a self-signed certificate the build makes with keytool
 * (-Djavax.net.ssl.trustStore).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {

    static Path dataDir;
    static JsonObject adKeys;   // keyid -> array of entries
    static JsonArray videos, apps;

    public static void main(String[] args) throws Exception {
        if (args.length == 1 && args[0].equals("await")) {
            System.exit(await() ? 0 : 1);
        }
        if (args.length != 4 || !args[0].equals("serve")) {
            System.err.println("usage: StubServers serve KEYSTORE STOREPASS DATA_DIR | StubServers await");
            System.exit(2);
        }
        dataDir = Paths.get(args[3]).toAbsolutePath();
        adKeys = read("adkeys.json").getAsJsonObject("keys");
        videos = read("videos.json").getAsJsonArray("videos");
        apps = read("apps.json").getAsJsonArray("apps");

        char[] pass = args[2].toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(args[1]), pass), pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", StubServers::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stub servers: https 127.0.0.1:443, http 127.0.0.1:80, data " + dataDir);
    }

    static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(file))).getAsJsonObject();
    }

    static boolean await() throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; Thread.sleep(200)) {
            if (listening(443) && listening(80)) {
                return true;
            }
        }
        System.err.println("StubServers: nothing listens on 127.0.0.1:443 and :80 after 60 s (see the stub-server output)");
        return false;
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = params(ex);
            JsonObject body = new JsonObject();
            if (path.equals("/api_ad_key_data.php")) {
                JsonElement entries = adKeys.get(params.getOrDefault("keyid", ""));
                body.add("adkey_data", entries != null ? entries : new JsonArray());
            } else if (path.equals("/videos")) {
                body = videos(params);
            } else if (path.equals("/admin/api_appdetail_data.php")) {
                body.add("appdetail_data", appList());
            } else {
                Path icon = dataDir.resolve("icons").resolve(path.substring(path.lastIndexOf('/') + 1));
                if (path.startsWith("/admin/icons/") && Files.isRegularFile(icon)) {
                    send(ex, 200, "image/png", Files.readAllBytes(icon));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path + "\n").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", (e + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query parameters plus those of a form body (application/x-www-form-urlencoded). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> out = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    static JsonObject videos(Map<String, String> params) {
        int limit = Math.max(1, number(params.get("limit"), 10));
        int page = Math.max(1, number(params.get("page"), 1));
        String channel = params.getOrDefault("channel", "");
        Set<String> words = words(params.getOrDefault("search", ""));
        JsonArray hits = new JsonArray();
        for (JsonElement v : videos) {
            JsonObject video = v.getAsJsonObject();
            if ((channel.isEmpty() || channel.equals(video.get("channel").getAsString()))
                    && words(video.get("title").getAsString()).containsAll(words)) {
                hits.add(video);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < hits.size() && i < page * limit; i++) {
            list.add(hits.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("limit", limit);
        out.addProperty("explicit", false);
        out.addProperty("total", hits.size());
        out.addProperty("has_more", (long) page * limit < hits.size());
        out.add("list", list);
        return out;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Set<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                .filter(w -> !w.isEmpty()).collect(Collectors.toSet());
    }

    static JsonArray appList() {
        JsonArray out = new JsonArray();
        for (JsonElement a : apps) {
            JsonObject app = a.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("appid", app.get("id").getAsString());
            entry.addProperty("appname", app.get("name").getAsString());
            entry.addProperty("applink", app.get("package").getAsString());
            entry.addProperty("appicon", "icons/" + app.get("icon").getAsString());
            out.add(entry);
        }
        return out;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
