package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ads SDK's HTTP server, on 127.0.0.1. It answers banner requests from its
 * placements file (per adPlaceId: serve "own", "empty", "error" or "external"), builds the own
 * creatives for the size and type asked, serves their media, and records every banner it serves
 * and every report it is sent, printing a line for each request it answers. Each answer carries
 * the visitor's session token pair.
 */
public class AdServer {
    private static final int SESSION_TTL = 30;

    private final HttpServer http;
    private final JsonObject placements;
    /** Issued ad tokens, each to its adPlaceId. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    /** Usage: AdServer port [placements.json] */
    public static void main(String[] args) throws IOException {
        Reader placements = args.length > 1
                ? new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)
                : new InputStreamReader(AdServer.class.getResourceAsStream("/placements.json"), StandardCharsets.UTF_8);
        AdServer server = new AdServer(Integer.parseInt(args[0]), placements);
        System.out.println("Ad server on http://127.0.0.1:" + server.getPort());
    }

    /** Port 0 takes a free one. */
    public AdServer(int port, Reader placements) throws IOException {
        this.placements = JsonParser.parseReader(placements).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v1/banner", exchange -> answer(exchange, banner(exchange)));
        for (String report : new String[]{"impression", "click", "video-report", "external-report"}) {
            http.createContext("/v1/" + report, exchange -> answer(exchange, report(exchange)));
        }
        http.createContext("/media/", this::media);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** What was served and reported so far: path, adPlaceId, token and the request's fields. */
    public List<JsonObject> getEvents() {
        return events;
    }

    public void stop() {
        http.stop(0);
    }

    private JsonObject banner(HttpExchange exchange) throws IOException {
        JsonObject request = readRequest(exchange);
        if (request == null || !request.has("visitorId") || !request.has("adPlaceId") || request.get("adPlaceId").isJsonNull()) {
            return error("visitorId and adPlaceId are required", 400);
        }
        String placeId = request.get("adPlaceId").getAsString();
        JsonObject placement = placements.getAsJsonObject(placeId);
        if (placement == null) {
            return error("unknown adPlaceId " + placeId, 404);
        }
        JsonObject answer = new JsonObject();
        String serve = text(placement, "serve", "own");
        if (serve.equals("empty")) {
            answer.addProperty("responseStatus", "EMPTY");
        } else if (serve.equals("error")) {
            answer = error(text(placement, "message", "placement is off"), 503);
        } else if (serve.equals("external")) {
            JsonArray offered = new JsonArray();
            JsonArray supported = request.has("supportedExternalAdapters") ? request.getAsJsonArray("supportedExternalAdapters") : new JsonArray();
            for (JsonElement network : placement.getAsJsonArray("networks")) {
                if (supported.contains(network.getAsJsonObject().get("adNetworkId"))) {
                    offered.add(network);
                }
            }
            if (offered.isEmpty()) {
                answer.addProperty("responseStatus", "EMPTY");
            } else {
                answer.addProperty("responseStatus", "OK");
                answer.add("externalAdRequests", offered);
            }
        } else {
            answer.addProperty("responseStatus", "OK");
            answer.add("ad", creative(request, placement, "http://" + exchange.getRequestHeaders().getFirst("Host")));
        }
        if (answer.get("responseStatus").getAsString().equals("OK")) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, placeId);
            answer.addProperty("token", token);
            record(exchange, placeId, token, request);
        }
        return answer;
    }

    /** An own ad for the type asked: an html banner, an MRAID interstitial, or a video. */
    private JsonObject creative(JsonObject request, JsonObject placement, String base) {
        String type = request.get("adType").getAsString();
        int width = request.get("width").getAsInt();
        int height = request.get("height").getAsInt();
        String link = text(placement, "link", "/media/landing.html");
        if (link.startsWith("/")) {
            link = base + link;
        }
        String text = text(placement, "text", "Ad");
        JsonObject ad = new JsonObject();
        ad.addProperty("adType", type);
        ad.addProperty("width", width);
        ad.addProperty("height", height);
        ad.addProperty("refreshInterval", placement.has("refreshInterval") ? placement.get("refreshInterval").getAsInt() : 0);
        ad.addProperty("delayInterval", placement.has("delayInterval") ? placement.get("delayInterval").getAsInt() : 0);
        String style = "display:block;width:100%;height:100%;background:#1f6f3f;color:#ffffff;"
                + "font:bold 20px sans-serif;text-align:center;line-height:" + height + "px;text-decoration:none";
        if (type.equals("VIDEO")) {
            String video = base + "/media/" + text(placement, "video", "clip.mp4");
            if (placement.has("vast")) {
                ad.addProperty("vast", "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear>"
                        + "<Duration>00:00:05</Duration><VideoClicks><ClickThrough><![CDATA[" + link + "]]></ClickThrough></VideoClicks>"
                        + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"" + width + "\" height=\"" + height + "\">"
                        + "<![CDATA[" + video + "]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
            } else {
                ad.addProperty("videoUrl", video);
                ad.addProperty("html", "<html><body style=\"margin:0\"><a style=\"" + style + "\" href=\"" + link + "\">" + text + "</a></body></html>");
            }
        } else if (type.equals("FULLSCREEN")) {
            ad.addProperty("html", "<html><body style=\"margin:0;height:100%\"><a style=\"" + style + "\" href=\"#\" onclick=\"mraid.open('"
                    + link + "');return false\">" + text + "</a></body></html>");
        } else {
            ad.addProperty("html", "<html><body style=\"margin:0\"><a style=\"" + style + "\" href=\"" + link + "\">" + text + "</a></body></html>");
        }
        return ad;
    }

    private JsonObject report(HttpExchange exchange) throws IOException {
        JsonObject request = readRequest(exchange);
        if (request == null || !request.has("token") || request.get("token").isJsonNull()
                || !tokens.containsKey(request.get("token").getAsString())) {
            return error("unknown token", 400);
        }
        String token = request.get("token").getAsString();
        record(exchange, tokens.get(token), token, request);
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatus", "OK");
        return answer;
    }

    private void record(HttpExchange exchange, String placeId, String token, JsonObject request) {
        JsonObject event = new JsonObject();
        event.addProperty("path", exchange.getRequestURI().getPath());
        event.addProperty("adPlaceId", placeId);
        event.addProperty("token", token);
        for (String field : new String[]{"adType", "adNetworkId", "status", "visitorId"}) {
            if (request.has(field)) {
                event.add(field, request.get(field));
            }
        }
        events.add(event);
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        InputStream file = name.contains("..") ? null : AdServer.class.getResourceAsStream("/media/" + name);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = file.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html" : "video/mp4");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private JsonObject readRequest(HttpExchange exchange) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!body.isJsonObject()) {
                return null;
            }
            exchange.setAttribute("request", body.getAsJsonObject());
            return body.getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds the session pair, keeping the visitor's session while it is one this server gave. */
    private void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        JsonObject request = (JsonObject) exchange.getAttribute("request");
        String session = request != null && request.has("sessionToken") ? request.get("sessionToken").getAsString() : null;
        if (session == null || !sessions.contains(session)) {
            session = UUID.randomUUID().toString();
            sessions.add(session);
        }
        answer.addProperty("sessionToken", session);
        answer.addProperty("sessionTTL", SESSION_TTL);
        JsonElement place = request != null ? request.get("adPlaceId") : null;
        System.out.println(exchange.getRequestURI().getPath().substring("/v1/".length()) + " " + (place == null || place.isJsonNull() ? "-" : place.getAsString())
                + " " + answer.get("responseStatus").getAsString() + (answer.has("message") ? ": " + answer.get("message").getAsString() : ""));
        // One line, ASCII only: the SDK joins the lines it reads in the device's default charset.
        StringBuilder json = new StringBuilder();
        for (char c : answer.toString().toCharArray()) {
            json.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.US_ASCII);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message, int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatus", "ERROR");
        answer.addProperty("message", message);
        answer.addProperty("errorCode", code);
        return answer;
    }

    private static String text(JsonObject placement, String key, String fallback) {
        return placement.has(key) ? placement.get(key).getAsString() : fallback;
    }
}
