package com.yandex.metrica.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yandex.metrica.ReportMessage;
import com.yandex.metrica.SessionMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the analytics server, on this machine's loopback address. GET analytics/startup
 * answers startup XML with a new uuid and the request's device id (a new one when it has none);
 * POST report gunzips and parses the ReportMessage, prints a line of what it holds and answers
 * reportStatus. It keeps the query strings and reports it received.
 */
public class AnalyticsServer {
    public final List<String> startupQueries = new CopyOnWriteArrayList<>();
    public final List<String> reportQueries = new CopyOnWriteArrayList<>();
    public final List<ReportMessage> reports = new CopyOnWriteArrayList<>();
    /** The answer to a report. */
    public volatile int reportStatus = 200;
    /** The answer to a startup request instead of startup XML, when set. */
    public volatile String startupAnswer;

    private final HttpServer server;

    public AnalyticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/analytics/startup", this::startup);
        server.createContext("/report", this::report);
        server.start();
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The value of the query's parameter, or null. */
    public static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private void startup(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        startupQueries.add(query);
        System.out.println("analytics server: startup " + query);
        String deviceId = param(query, "deviceid");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        String answer = startupAnswer != null ? startupAnswer
                : "<startup><uuid>" + UUID.randomUUID().toString().replace("-", "") + "</uuid><device_id>" + deviceId
                + "</device_id></startup>";
        answer(exchange, 200, answer);
    }

    private void report(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = gunzip.readAllBytes();
            }
        }
        ReportMessage report = ReportMessage.parseFrom(body);
        reportQueries.add(query);
        reports.add(report);
        int events = 0;
        for (SessionMessage session : report.getSessionsList()) {
            events += session.getEventCount();
        }
        System.out.println("analytics server: report api_key=" + param(query, "api_key") + " sessions="
                + report.getSessionsCount() + " events=" + events);
        answer(exchange, reportStatus, "");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
