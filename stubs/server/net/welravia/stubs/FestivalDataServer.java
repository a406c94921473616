/*
 * Stand-in for the festival data server (BeerHubAPI) and for Untappd's sign-in and check-in API,
 * not the real ones: a small HTTP server on 127.0.0.1.
 *
 * Festival data: GET /v1/taxonomy, /v1/beers, /v1/events, /v1/stands and /v1/food serve the JSON
 * files of a data folder (stubs/server/data by default), one file an endpoint. Each answer carries
 * the file's modification time as Last-Modified, and a request whose If-Modified-Since is not older
 * than that gets 304 Not Modified. Any other path gets 404.
 *
 * Untappd: GET /oauth/authenticate/ with client_id, response_type=token and redirect_url issues a
 * new access token and redirects (302) to redirect_url#access_token=<token>. POST /v4/checkin/add
 * with the query access_token and the check-in's form fields (bid, timezone, gmt_offset, rating,
 * shout, foursquare_id, geolat, geolng) records the fields and answers 200 with JSON; a token it did
 * not issue, or a missing bid, gets 500 with {"meta":{"code":500,"error_type":..,"error_detail":..}}.
 * Errors are 500 because the JVM's HttpURLConnection, which the app's Retrofit uses under tests,
 * drops the body of a 401 answer to a POST.
 *
 * Start, from the project folder: java stubs/server/net/welravia/stubs/FestivalDataServer.java
 * [port [data folder]] (port 8080 by default, 0 for a free one), then point the app's settings at
 * it: -Dgabs.festival_data_url=http://127.0.0.1:<port> (see BeerHubAPI) and
 * -Dgabs.untappd_url=http://127.0.0.1:<port> (see CheckInPresenter). Tests start it in-process on
 * port 0.
 */
package net.welravia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FestivalDataServer {

    /** The data folder, relative to the project folder, that main serves when given none. */
    public static final String DEFAULT_DATA = "stubs/server/data";

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter
            .ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    static final List<String> ENDPOINTS = Arrays.asList("taxonomy", "beers", "events", "stands", "food");

    private final HttpServer server;
    private final File dataFolder;
    /** The Untappd access tokens that the sign-in has issued. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The form fields of each check-in accepted, in order. */
    private final List<Map<String, String>> checkIns = new CopyOnWriteArrayList<>();

    public FestivalDataServer(File dataFolder, int port) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/oauth/authenticate/", this::authenticate);
        server.createContext("/v4/checkin/add", this::checkIn);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<Map<String, String>> getCheckIns() {
        return checkIns;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/v1/") ? path.substring(4) : "";
        File file = new File(dataFolder, name + ".json");
        if (!ENDPOINTS.contains(name) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // HTTP dates count whole seconds.
        long modified = file.lastModified() / 1000;
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochSecond(modified)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && secondsOf(since) >= modified) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private void authenticate(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_url");
        if (query.get("client_id") == null || !"token".equals(query.get("response_type")) || redirect == null) {
            send(exchange, 500, error("invalid_param", "client_id, response_type=token and redirect_url are required"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        exchange.getResponseHeaders().set("Location", redirect + "#access_token=" + token);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void checkIn(HttpExchange exchange) throws IOException {
        String token = form(exchange.getRequestURI().getRawQuery()).get("access_token");
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (token == null || !tokens.contains(token)) {
            send(exchange, 500, error("invalid_auth", "Invalid token"));
        } else if (fields.get("bid") == null || fields.get("bid").isEmpty()) {
            send(exchange, 500, error("invalid_param", "Missing bid"));
        } else {
            checkIns.add(fields);
            String ok = "{\"meta\":{\"code\":200},\"response\":{\"checkin_id\":" + checkIns.size() + "}}";
            send(exchange, 200, ok.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] error(String type, String detail) {
        return ("{\"meta\":{\"code\":500,\"error_type\":\"" + type + "\",\"error_detail\":\"" + detail
                + "\"},\"response\":[]}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a query string or form body; null gives none. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Seconds of an HTTP date; a date that can't be read counts as never, so the data is sent. */
    private static long secondsOf(String httpDate) {
        try {
            return ZonedDateTime.parse(httpDate, DateTimeFormatter.RFC_1123_DATE_TIME).toEpochSecond();
        } catch (DateTimeParseException e) {
            return Long.MIN_VALUE;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        FestivalDataServer server = new FestivalDataServer(data, port);
        System.out.println("Festival data and Untappd server stand-in on http://127.0.0.1:" + server.getPort()
                + " serving " + data.getAbsolutePath());
    }
}
