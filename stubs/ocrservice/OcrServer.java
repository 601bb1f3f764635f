package ocrservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the text recognition service, which can't be had here: a small HTTP server on this
 * machine. The token path gives an access token for the client-credentials grant to the client it
 * was made for; the recognition path, given a token that it issued, answers words_result with the
 * lines of the posted image (or pdf_file) content, decoded from base64 and read as text. It
 * recognizes nothing in pictures. An unknown token or client is refused with an error.
 */
public final class OcrServer {
    private final String clientId;
    private final String clientSecret;
    private final Set<String> tokens = new HashSet<>();
    private HttpServer server;

    public OcrServer(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /** Starts on a free port of 127.0.0.1 and gives the address to point OcrHelper at. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/2.0/token", exchange -> {
            Map<String, String> params = params(exchange);
            if ("client_credentials".equals(params.get("grant_type")) && clientId.equals(params.get("client_id"))
                    && clientSecret.equals(params.get("client_secret"))) {
                String token = UUID.randomUUID().toString();
                synchronized (tokens) {
                    tokens.add(token);
                }
                answer(exchange, 200, "{\"access_token\":" + JSONObject.quote(token) + ",\"expires_in\":2592000}");
            } else {
                answer(exchange, 401, "{\"error\":\"invalid_client\"}");
            }
        });
        server.createContext("/rest/2.0/ocr/v1/accurate_basic", exchange -> {
            Map<String, String> params = params(exchange);
            boolean known;
            synchronized (tokens) {
                known = tokens.contains(params.get("access_token"));
            }
            String content = params.containsKey("image") ? params.get("image") : params.get("pdf_file");
            if (!known) {
                answer(exchange, 401, "{\"error_code\":110,\"error_msg\":\"Access token invalid\"}");
            } else if (content == null) {
                answer(exchange, 400, "{\"error_code\":216101,\"error_msg\":\"image or pdf_file missing\"}");
            } else {
                String[] lines = new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8).split("\\r?\\n");
                StringBuilder words = new StringBuilder();
                for (String line : lines) {
                    words.append(words.length() == 0 ? "" : ",").append("{\"words\":").append(JSONObject.quote(line)).append("}");
                }
                answer(exchange, 200, "{\"words_result\":[" + words + "],\"words_result_num\":" + lines.length + "}");
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The query's pairs and, for a form POST, the body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
