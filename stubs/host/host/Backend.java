package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend (a host that can't be had): a small HTTP server on 127.0.0.1 with
 * the endpoints the app calls, keeping users, tokens, exchanges and receipts in memory and
 * answering from what it is sent, and recording each request as "METHOD path Authorization". A refusal is an HTTP error status with a JSON body
 * {"message": ..., "status_code": ...}. The client info it answers comes from its settings
 * (maintenance, webAppUrl, contactEmail, shareContent).
 */
public class Backend {
    private final String clientId;
    private final String clientSecret;
    private final String clientToken;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public volatile boolean maintenance;
    public volatile String webAppUrl;
    public volatile String contactEmail = "support@example.com";
    public volatile String shareContent = "Get more likes with this app!";

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    public final List<Map<String, String>> exchanges = new ArrayList<>();
    public final List<String> receipts = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    private final Set<String> purchaseTokens = new HashSet<>();

    public Backend(String clientId, String clientSecret, String clientToken) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientToken = clientToken;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        webAppUrl = baseUrl() + "web/";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        int status = 200;
        try {
            reply = route(exchange);
        } catch (Refusal refusal) {
            status = refusal.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", refusal.getMessage());
            error.put("status_code", refusal.status);
            reply = error;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object route(HttpExchange exchange) throws IOException, Refusal {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(method + " " + path + " " + authorization);
        if ("POST".equals(method) && path.startsWith("/api/versions/")) {
            requireClient(authorization);
            require(form, "device_number");
            return clientInfo();
        }
        if ("POST".equals(method) && path.startsWith("/api/youtube/users/")) {
            requireClient(authorization);
            requireCredentials(form);
            String name = path.substring("/api/youtube/users/".length());
            if (name.isEmpty()) {
                throw new Refusal(422, "The name field is required.");
            }
            return users.computeIfAbsent(name, this::newUser);
        }
        if ("POST".equals(method) && path.equals("/api/authorizations")) {
            requireClient(authorization);
            requireCredentials(form);
            if (!"password".equals(form.get("grant_type"))) {
                throw new Refusal(400, "The authorization grant type is not supported.");
            }
            Map<String, Object> user = userByFid(form.get("username"));
            if (user == null) {
                throw new Refusal(401, "The user credentials were incorrect.");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, (String) user.get("name"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token_type", "Bearer");
            reply.put("expires_in", 31536000);
            reply.put("access_token", token);
            return reply;
        }
        if ("GET".equals(method) && path.equals("/api/authorizations/current")) {
            return users.get(requireUser(authorization));
        }
        if ("POST".equals(method) && path.equals("/api/posts")) {
            if (!isClient(authorization)) {
                requireUser(authorization);
            }
            require(form, "post_ids");
            exchanges.add(form);
            return code(200, "The exchange was recorded.");
        }
        if ("POST".equals(method) && path.equals("/api/payments/google-pay/notifications")) {
            requireUser(authorization);
            require(form, "receipt");
            JsonObject receipt = JsonParser.parseString(form.get("receipt")).getAsJsonObject();
            if (!receipt.has("purchaseToken")) {
                throw new Refusal(422, "The receipt has no purchase token.");
            }
            if (!purchaseTokens.add(receipt.get("purchaseToken").getAsString())) {
                return code(400002, "The purchase was already recorded.");
            }
            receipts.add(form.get("receipt"));
            return code(200, "The purchase was recorded.");
        }
        throw new Refusal(404, "Not found: " + method + " " + path);
    }

    private Map<String, Object> clientInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("maintenance_mode", maintenance);
        info.put("contact_email", contactEmail);
        Map<String, Object> meta = new LinkedHashMap<>();
        if (webAppUrl != null) {
            meta.put("web_app_url", webAppUrl);
        }
        info.put("meta", meta);
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("share_content", shareContent);
        info.put("client", client);
        return info;
    }

    private Map<String, Object> newUser(String name) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", users.size() + 1);
        user.put("fid", name);
        user.put("name", name);
        user.put("full_name", name);
        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("formatted", 0);
        user.put("account", Map.of("amount", amount));
        user.put("posts", Map.of("data", new ArrayList<>()));
        return user;
    }

    private Map<String, Object> userByFid(String fid) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("fid").equals(fid)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> code(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private boolean isClient(String authorization) {
        return clientToken.equals(authorization) || ("Bearer " + clientToken).equals(authorization);
    }

    private void requireClient(String authorization) throws Refusal {
        if (!isClient(authorization)) {
            throw new Refusal(401, "Unauthenticated.");
        }
    }

    private String requireUser(String authorization) throws Refusal {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        String name = tokens.get(token);
        if (name == null) {
            throw new Refusal(401, "Unauthenticated.");
        }
        return name;
    }

    private void requireCredentials(Map<String, String> form) throws Refusal {
        if (!clientId.equals(form.get("client_id")) || !clientSecret.equals(form.get("client_secret"))) {
            throw new Refusal(401, "Client authentication failed.");
        }
    }

    private static void require(Map<String, String> form, String field) throws Refusal {
        String value = form.get(field);
        if (value == null || value.isEmpty()) {
            throw new Refusal(422, "The " + field.replace('_', ' ') + " field is required.");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }
}
