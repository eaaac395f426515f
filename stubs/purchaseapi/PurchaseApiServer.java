/*
 * Stand-in for the purchase server (https://purchase-api.example/, the subscription status and
 * verify service). A small HTTP server on this machine, at the port of the setting
 * purchase_api_base_url. It knows no subscription: every token it is asked about has status 0
 * (UNKNOWN), so nobody is pro. Only a test may record an active one, with
 * setSubscriptionStatusForTest.
 */
package purchaseapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a loopback HttpServer whose two routes, opened once by start, read codes from
 * statusByToken, which only the ForTest methods fill and which yields 0 for any unrecorded token;
 * status takes invoice_token from the query, verify takes purchase_token from a JSON body, and
 * each answers 400 when it is absent.
 */
public final class PurchaseApiServer {

    private static final Map<String, Integer> statusByToken = new ConcurrentHashMap<>();
    private static HttpServer server;

    private PurchaseApiServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/subscriptions/status", PurchaseApiServer::status);
        server.createContext("/subscriptions/google/v2/verify", PurchaseApiServer::verify);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void setSubscriptionStatusForTest(String invoiceToken, int statusCode) {
        statusByToken.put(invoiceToken, statusCode);
    }

    public static void clearForTest() {
        statusByToken.clear();
    }

    private static void status(HttpExchange exchange) throws IOException {
        String token = queryParameter(exchange.getRequestURI().getRawQuery(), "invoice_token");
        if (token == null) {
            respond(exchange, 400, "{\"error\":\"invoice_token missing\"}");
            return;
        }
        respond(exchange, 200, "{\"data\":" + statusJson(token) + "}");
    }

    private static void verify(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = jsonString(body, "purchase_token");
        if (token == null) {
            respond(exchange, 400, "{\"error\":\"purchase_token missing\"}");
            return;
        }
        respond(exchange, 200, "{\"data\":{\"invoice_token\":\"" + token + "\",\"main_status_code\":"
                + statusByToken.getOrDefault(token, 0) + "}}");
    }

    private static String statusJson(String token) {
        int code = statusByToken.getOrDefault(token, 0);
        return "{\"invoice_token\":\"" + token.replace("\"", "") + "\",\"main_status_code\":" + code
                + ",\"status\":{\"code\":" + code + "}}";
    }

    private static String queryParameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String jsonString(String json, String key) {
        int at = json.indexOf("\"" + key + "\"");
        if (at < 0) return null;
        int start = json.indexOf('"', json.indexOf(':', at) + 1);
        int end = json.indexOf('"', start + 1);
        return start < 0 || end < 0 ? null : json.substring(start + 1, end);
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
