/*
 * Stand-in for the festival data server (BeerHubAPI), not the real one: a small HTTP server on
 * 127.0.0.1 that serves GET /v1/taxonomy, /v1/beers, /v1/events, /v1/stands and /v1/food from the
 * JSON files of a data folder (stubs/server/data by default), one file an endpoint. Each answer
 * carries the file's modification time as Last-Modified, and a request whose If-Modified-Since is
 * not older than that gets 304 Not Modified. Any other path gets 404.
 *
 * Start, from the project folder: java stubs/server/net/welravia/stubs/FestivalDataServer.java
 * [port [data folder]] (port 8080 by default, 0 for a free one), then point the app's festival data
 * setting at it: -Dgabs.festival_data_url=http://127.0.0.1:<port> (see BeerHubAPI). Tests start it
 * in-process on port 0.
 */
package net.welravia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FestivalDataServer {

    /** The data folder, relative to the project folder, that main serves when given none. */
    public static final String DEFAULT_DATA = "stubs/server/data";

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter
            .ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    static final List<String> ENDPOINTS = Arrays.asList("taxonomy", "beers", "events", "stands", "food");

    private final HttpServer server;
    private final File dataFolder;

    public FestivalDataServer(File dataFolder, int port) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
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
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
        System.out.println("Festival data server stand-in on http://127.0.0.1:" + server.getPort()
                + " serving " + data.getAbsolutePath());
    }
}
