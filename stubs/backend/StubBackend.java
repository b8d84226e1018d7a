// Stand-in for the app's backend (not available here): serves stubs/backend/data.json and stubs/backend/files on 127.0.0.1.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.regex.*;

/** Minimal in-memory backend: JSON API under /api/, static files under /files/. */
public class StubBackend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern DOWNLOAD = Pattern.compile("/api/(scripts|categories)/(\\d+)/download");
    private static final Map<String, String> ROUTES = Map.of("/api/token", "POST", "/api/report", "POST",
            "/api/ads", "GET", "/api/endorse", "GET", "/api/app-status", "GET", "/api/tutorials", "GET",
            "/api/app-data", "GET", "/api/categories", "GET", "/api/scripts", "GET"); // path -> allowed method

    private final File dataDir;
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> package name
    private int tokenCounter;

    /** An HTTP error answered as {"message": ...}. */
    private static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    public static StubBackend start(int port) { return start(port, new File("stubs/backend")); }

    public static StubBackend start(int port, File dataDir) {
        try { return new StubBackend(port, dataDir); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private StubBackend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JsonParser.parseString(Files.readString(new File(dataDir, "data.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    public synchronized List<Map<String, String>> reports() { return new ArrayList<>(reports); }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8731;
        StubBackend b = start(port, new File(args.length > 1 ? args[1] : "stubs/backend"));
        System.out.println("Stub backend on http://127.0.0.1:" + b.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            String path = ex.getRequestURI().getPath();
            Matcher dl = DOWNLOAD.matcher(path);
            boolean file = path.startsWith("/files/"), download = dl.matches();
            String allowed = file ? "GET" : download ? "POST" : ROUTES.get(path);
            if (allowed == null) throw new HttpError(404, "not found");
            if (!allowed.equals(ex.getRequestMethod())) throw new HttpError(405, "method not allowed");
            if (file) serveFile(ex, path.substring("/files/".length()));
            else send(ex, 200, download ? download(dl.group(1), Integer.parseInt(dl.group(2))) : route(ex, path));
        } catch (HttpError e) {
            send(ex, e.code, Map.of("message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Map.of("message", String.valueOf(e)));
        } finally { ex.close(); }
    }

    private Object route(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String status = q.get("status");
        return switch (path) {
            case "/api/token" -> token(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            case "/api/report" -> report(ex);
            case "/api/app-data" -> Map.of("data", items("app_data",
                    o -> status == null || o.get("status").getAsBoolean() == Boolean.parseBoolean(status)));
            case "/api/categories" -> page(items("categories", o -> true), q, false);
            case "/api/scripts" -> scripts(q);
            default -> Map.of("data", items(path.substring("/api/".length()).replace('-', '_'), o -> true)); // plain lists
        };
    }

    private synchronized Object token(Map<String, String> form) throws GeneralSecurityException {
        String pkg = form.get("package_name");
        boolean known = false;
        for (JsonElement app : data.getAsJsonArray("apps")) known |= app.getAsString().equals(pkg);
        if (!known) throw new HttpError(404, "unknown app");
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((pkg + ":" + ++tokenCounter).getBytes(StandardCharsets.UTF_8));
        String token = HexFormat.of().formatHex(hash);
        tokens.put(token, pkg);
        return Map.of("access_token", token, "token_type", "Bearer");
    }

    private Object scripts(Map<String, String> q) {
        int category = intParam(q, "id_category", -1);
        if (category < 0) throw new HttpError(400, "id_category is required");
        boolean hidden = Boolean.parseBoolean(q.get("is_hide"));
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        return page(items("scripts", o -> o.get("id_category").getAsInt() == category
                && o.get("is_hide").getAsBoolean() == hidden
                && o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)), q, true);
    }

    /** Deep copies (taken under the lock) of the items of one data.json array that match. */
    private synchronized List<JsonObject> items(String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private Object page(List<JsonObject> items, Map<String, String> q, boolean withSize) {
        int page = intParam(q, "page", 1), per = data.get("per_page").getAsInt(), total = items.size();
        if (page < 1) throw new HttpError(400, "page must be >= 1");
        JsonArray list = new JsonArray();
        int from = (int) Math.min(total, (page - 1L) * per);
        for (int i = from; i < Math.min(total, from + per); i++) {
            JsonObject item = items.get(i);
            if (withSize) item.addProperty("size", size(new File(dataDir, "files/" + item.get("file_url").getAsString())));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", total);
        body.addProperty("per_page", per);
        body.addProperty("current_page", page);
        body.addProperty("last_page", Math.max(1, (total + per - 1) / per));
        body.add("data", list);
        return Map.of("data", body);
    }

    private static String size(File f) {
        long n = f.length();
        return n < 1024 ? n + " B" : String.format(Locale.ROOT, "%.1f KB", n / 1024.0);
    }

    private static int intParam(Map<String, String> q, String name, int dflt) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return dflt;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new HttpError(400, name + " must be a number"); }
    }

    private synchronized Object download(String kind, int id) {
        String key = kind.equals("scripts") ? "id_script" : "id_category";
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsInt() != id) continue;
            int count = o.get("download_count").getAsInt() + 1;
            o.addProperty("download_count", count);
            return Map.of("success", true, "download_count", count);
        }
        throw new HttpError(404, "not found");
    }

    private Object report(HttpExchange ex) throws IOException {
        String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = type.startsWith("application/x-www-form-urlencoded")
                ? parseForm(body) : parseMultipart(type, body);
        String name = fields.get("script_name");
        if (name == null || name.isBlank()) throw new HttpError(400, "script_name is required");
        synchronized (this) {
            reports.add(fields);
            System.out.println("REPORT #" + reports.size() + " " + fields);
            return Map.of("success", true, "id", reports.size());
        }
    }

    /** Text parts of a multipart/form-data body (given as ISO-8859-1 so bytes survive), values decoded as UTF-8. */
    private static Map<String, String> parseMultipart(String contentType, String body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !b.find()) throw new HttpError(400, "multipart/form-data expected");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("(?i)content-disposition:[^\r\n]*\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            fields.put(utf8(name.group(1)), utf8(value));
        }
        return fields;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Parses a query string or form-urlencoded body (null -> empty map). */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> out = new HashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        if (rel.contains("..")) throw new HttpError(400, "invalid path");
        File f = new File(new File(dataDir, "files"), rel);
        if (!f.isFile()) throw new HttpError(404, "not found");
        String type = rel.endsWith(".png") ? "image/png" : rel.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length()); // 0 would mean chunked
        Files.copy(f.toPath(), ex.getResponseBody());
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
