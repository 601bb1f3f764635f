package ocrservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the text recognition service (not to be had here): an HTTP server on 127.0.0.1 that
 * gives its one client tokens and answers words_result with the lines of the posted base64 text.
 */
public final class OcrServer {
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public OcrServer(String clientId, String clientSecret) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/2.0/token", exchange -> {
            Map<String, String> params = params(exchange);
            // Tokens issued here never expire and last only as long as this server object.
            String token = UUID.randomUUID().toString();
            boolean known = "client_credentials".equals(params.get("grant_type")) && clientId.equals(params.get("client_id")) && clientSecret.equals(params.get("client_secret"));
            answer(exchange, known && tokens.add(token) ? "{\"access_token\":\"" + token + "\"}" : null);
        });
        server.createContext("/rest/2.0/ocr/v1/accurate_basic", exchange -> {
            Map<String, String> params = params(exchange);
            StringBuilder words = new StringBuilder();
            String content = params.containsKey("image") ? params.get("image") : params.getOrDefault("pdf_file", "");
            // Unlike a real text recognition service, no image is read: the posted image or
            // pdf_file is base64-decoded as UTF-8 text, and each of its lines becomes one words
            // entry, so posting the base64 of "a\nb" answers [{"words":"a"},{"words":"b"}].
            for (String line : new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8).split("\\r?\\n")) {
                words.append(words.length() == 0 ? "" : ",").append("{\"words\":").append(JSONObject.quote(line)).append("}");
            }
            answer(exchange, tokens.contains(params.get("access_token")) ? "{\"words_result\":[" + words + "]}" : null);
        });
    }

    /** Starts the server and gives the address to point OcrHelper at. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The query's pairs and the form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return params;
    }

    /** Answers the JSON, or, where it is null, refuses with 401 and an error. */
    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = (json == null ? "{\"error\":\"unauthorized\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(json == null ? 401 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
