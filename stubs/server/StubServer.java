/*
 * Stand-in for the parking service's back end (BuildConfig.API_BASE_URL) and its OAuth2 token endpoint
 * (BuildConfig.TOKEN_URL), which cannot be had here: a small HTTP server on this machine with in-memory data.
 * It answers the app's Retrofit calls in the envelopes that common.ApiMapper reads
 * ({"success","errorCode","message","data"} and {"success","errorCode","message","dataList"}), computing each
 * answer from the request and its state. Each area of the app registers its routes from a *Routes class.
 * Start it alone: see README.md; tests start it on a free port.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** A route's answer: the envelope's payload, or a Page, Raw or Bytes. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** The request refused with the server's message: {"success":false,"message":...}. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String message) {
            this("400", message);
        }

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** HTTP 401: no member behind the bearer token. */
    public static class Unauthorized extends RuntimeException {
    }

    /** One page of a list: {"success":true,"dataList":[...]}. */
    public static class Page {
        public final List<?> list;

        public Page(List<?> list) {
            this.list = list;
        }
    }

    /** A body sent as it is, with its HTTP status. */
    public static class Raw {
        final int status;
        final String json;

        public Raw(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /** A file's bytes. */
    public static class Bytes {
        final byte[] bytes;
        final String type;

        public Bytes(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .create();

    public final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountRoutes.register(this);
        StartRoutes.register(this);

        // home
        HomeRoutes.register(this);

        // records and paying
        PayRoutes.register(this);
        RecordsRoutes.register(this);
        FileRoutes.register(this);

        // wallet
        WalletRoutes.register(this);

        // find a park
        FindParkRoutes.register(this);

        // booking
        BookParkRoutes.register(this);

        // monthly
        MonthlyRoutes.register(this);

        // shared parking
        ShareRoutes.register(this);

        // home menu services
        MenuRoutes.register(this);

    }

    public void get(String path, Route route) {
        add("GET " + normalize(path), route);
    }

    public void post(String path, Route route) {
        add("POST " + normalize(path), route);
    }

    public void put(String path, Route route) {
        add("PUT " + normalize(path), route);
    }

    private void add(String key, Route route) {
        if (routes.put(key, route) != null) throw new IllegalStateException("two routes for " + key);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (API_BASE_URL). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The token endpoint (TOKEN_URL). */
    public String tokenUrl() {
        return url() + "/oauth/token";
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route route = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                out = envelopeError("404", "not found: " + ex.getRequestURI().getPath());
            } else {
                Object result;
                synchronized (store) {
                    result = route.handle(new Call(ex, store));
                }
                if (result instanceof Raw) {
                    status = ((Raw) result).status;
                    out = ((Raw) result).json.getBytes(StandardCharsets.UTF_8);
                } else if (result instanceof Bytes) {
                    out = ((Bytes) result).bytes;
                    type = ((Bytes) result).type;
                } else {
                    Map<String, Object> env = new LinkedHashMap<>();
                    env.put("success", true);
                    if (result instanceof Page) {
                        env.put("dataList", ((Page) result).list);
                    } else {
                        env.put("data", result);
                    }
                    out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            out = envelopeError(f.code, f.getMessage());
        } catch (Unauthorized u) {
            status = 401;
            out = "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = envelopeError("500", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelopeError(String code, String message) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", false);
        env.put("errorCode", code);
        env.put("message", message);
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** One request: its query and form parameters, JSON body and the member behind its token. */
    public static class Call {
        public final Store store;
        public final Map<String, String> params = new HashMap<>();
        private final HttpExchange ex;
        private final String body;
        private final byte[] raw;

        Call(HttpExchange ex, Store store) throws IOException {
            this.ex = ex;
            this.store = store;
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
                body = new String(raw, StandardCharsets.UTF_8);
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.put(k, v);
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A parameter, or null when absent or empty. */
        public String q(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public Long qLong(String name) {
            String v = q(name);
            return v == null ? null : Long.valueOf(v);
        }

        public Integer qInt(String name) {
            String v = q(name);
            return v == null ? null : Integer.valueOf(v);
        }

        public Double qDouble(String name) {
            String v = q(name);
            return v == null ? null : Double.valueOf(v);
        }

        public BigDecimal qDecimal(String name) {
            String v = q(name);
            return v == null ? null : new BigDecimal(v);
        }

        /** A parameter that must be there: refused with the server's message otherwise. */
        public String need(String name) {
            String v = q(name);
            if (v == null) throw new Fail(name + "不能为空");
            return v;
        }

        /** The JSON body. */
        public JsonElement json() {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }

        /** The body's bytes, as sent (multipart uploads). */
        public byte[] raw() {
            return raw;
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /** The member whose bearer token the request carries, or null. */
        public Store.Member memberOrNull() {
            String auth = header("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            return store.tokens.get(auth.substring(7).trim());
        }

        /** The member behind the token; HTTP 401 without one. */
        public Store.Member member() {
            Store.Member m = memberOrNull();
            if (m == null) throw new Unauthorized();
            return m;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8089"));
        StubServer s = new StubServer(port).start();
        System.out.println("Server stand-in on " + s.url() + " (token endpoint " + s.tokenUrl() + ")");
    }
}
