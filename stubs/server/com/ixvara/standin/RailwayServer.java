package com.ixvara.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's railway backend and the railway pages it fetches: a small HTTP server on
 * 127.0.0.1 over its own data file (stubs/server/railway-data.json). Every answer is computed from
 * that data and the request. The handshake and JSON calls come as JSON bodies, the mode calls as
 * form posts with a "mode" field. Each request is recorded so that a test can read what the app
 * sent.
 */
public final class RailwayServer {

    /** One request as the server received it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** The page names the app looks up in its URL rows (GetUrls). */
    static final String[] PAGE_NAMES = {"FareUrl", "SeatUrl", "PnrUrl", "LiveStatusUrl", "CancelTrainUrl",
            "RescheduledTrainUrl", "DivertedTrainUrl", "LiveTrainStatusUrl", "LiveTrainRouteStatusUrl",
            "TrainRouteUrl", "FindTrainUrl", "SearchTrainUrl", "PlatformUrl", "PnrInfoUrl", "CoachInfoUrl",
            "BookTicketUrl", "BookTicketsUrl", "ComplaintUrl", "ComplaintTrackUrl", "ForgotPasswordUrl",
            "FacebookUrl", "GooglePlayUrl", "AppleStoreUrl"};

    static final Gson GSON = new Gson();

    static final Area[] AREAS = {new PnrArea(), new TrainSearchArea(), new ScheduleArea(), new LiveArea(),
            new PagesArea(), new MetroArea(), new NewsArea(), new CloudArea()};

    final HttpServer http;
    public final JsonObject data;
    final String base;
    public final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());

    private RailwayServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at this port, over the data file of the stubs folder. */
    public static RailwayServer start(int port) throws IOException {
        RailwayServer server = new RailwayServer(port,
                new File(System.getProperty("railway.data", "stubs/server/railway-data.json")));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's own address, with a trailing slash. */
    public String url() {
        return base;
    }

    /** Requests received on this path, oldest first. */
    public List<Recorded> received(String path) {
        List<Recorded> list = new ArrayList<>();
        synchronized (requests) {
            for (Recorded r : requests) {
                if (r.path.equals(path)) list.add(r);
            }
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println("Railway stand-in server at " + start(port).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        requests.add(new Recorded(exchange.getRequestMethod(), path, query, body));
        Object answer;
        try {
            answer = answer(path.substring(1), query, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        byte[] bytes;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (answer == null) {
            status = 404;
            bytes = new byte[0];
        } else if (answer instanceof Page) {
            type = "text/html; charset=utf-8";
            bytes = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof byte[]) {
            type = "image/png";
            bytes = (byte[]) answer;
        } else {
            bytes = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An HTML page, as the railway sites answer. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    Object answer(String path, String query, String body) {
        Map<String, String> form = body.startsWith("{") ? Collections.<String, String>emptyMap() : parseForm(body);
        if (query != null) form = merge(form, parseForm(query));
        switch (path) {
            case "":
                if (form.containsKey("mode")) return mode(form.get("mode"), form);
                for (Area area : AREAS) {
                    Object answer = area.path(this, path, form, body);
                    if (answer != null) return answer;
                }
                return handshake(body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject());
            case "modes":
                return modes();
            case "info":
                return info();
            case "stations":
                return stations();
            case "trains":
                return trains();
            case "geturls":
                return urls();
            default:
                for (Area area : AREAS) {
                    Object answer = area.path(this, path, form, body);
                    if (answer != null) return answer;
                }
                if (path.startsWith("pages/")) return page(path.substring("pages/".length()), form);
                return null;
        }
    }

    /** Mode calls, answered by the area that knows the mode. An unknown mode gets a false Status. */
    Object mode(String mode, Map<String, String> form) {
        for (Area area : AREAS) {
            Object answer = area.mode(this, mode, form);
            if (answer != null) return answer;
        }
        return normal(false, "Unknown mode " + mode, null);
    }

    /** An area's own data file, beside the main one. */
    JsonObject load(String name) {
        File file = new File(new File(System.getProperty("railway.data", "stubs/server/railway-data.json")).getParentFile(), name);
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A railway page: the page name with the fields it was asked with, for the app to hand back. */
    Object page(String name, Map<String, String> form) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(name).append("</h1>");
        for (Map.Entry<String, String> e : form.entrySet()) {
            html.append("<p id=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</p>");
        }
        return new Page(html.append("</body></html>").toString());
    }

    static Map<String, Object> normal(boolean status, String message, Object payload) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Status", status);
        map.put("Message", message);
        if (payload != null) map.put("Data", payload);
        return map;
    }

    Object handshake(JsonObject request) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("AppVersion", "1.0");
        response.put("Retry", 2);
        response.put("Scrapping", 0);
        response.put("MntesScrapping", 0);
        response.put("QuotaCheck", "0");
        response.put("Timeout", 30);
        response.put("PnrTimeout", 30);
        response.put("PnrRetry", 2);
        response.put("FareTimeout", 30);
        response.put("FareRetry", 2);
        response.put("SeatTimeout", 30);
        response.put("SeatRetry", 2);
        response.put("LivestatusTimeout", 30);
        response.put("LivestatusRetry", 2);
        response.put("AlarmTime", 60);
        response.put("ModeCounter", "modes");
        response.put("InfoCounter", "info");
        response.put("StationCounter", "stations");
        response.put("TrainCounter", "trains");
        response.put("CricketUrl", base + "cricket/");
        response.put("ComplaintUrl", base + "pages/ComplaintUrl");
        for (String page : new String[]{"FareUrl", "PnrUrl", "SeatUrl"}) response.put(page, base + "pages/" + page);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Status", true);
        answer.put("Url", base);
        JsonElement deviceId = request.get("DeviceId");
        answer.put("DeviceId", deviceId != null && !deviceId.isJsonNull() ? deviceId.getAsString() : UUID.randomUUID().toString());
        answer.put("ServerDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.ENGLISH).format(new Date()));
        answer.put("Response", response);
        return answer;
    }

    List<Map<String, Object>> modes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("modes")) {
            JsonObject mode = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", mode.get("id").getAsString());
            row.put("Name", mode.get("name").getAsString());
            row.put("Activated", true);
            row.put("Deleted", false);
            list.add(row);
        }
        return list;
    }

    List<Map<String, Object>> info() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("modes")) {
            JsonObject mode = e.getAsJsonObject();
            int sequence = 0;
            for (JsonElement r : mode.getAsJsonArray("rows")) {
                JsonArray cells = r.getAsJsonArray();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", mode.get("id").getAsString() + "-" + cells.get(0).getAsString());
                row.put("Code", cells.get(0).getAsString());
                row.put("Name", cells.get(1).getAsString());
                row.put("Mode", mode.get("id").getAsString());
                row.put("Type", cells.size() > 2 ? cells.get(2).getAsInt() : 0);
                row.put("Sequence", String.valueOf(++sequence));
                row.put("Activated", true);
                row.put("Deleted", false);
                list.add(row);
            }
        }
        return list;
    }

    List<Map<String, Object>> stations() {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonObject s : list("stations")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", ++id);
            row.put("StationCode", s.get("code").getAsString());
            row.put("StationName", s.get("name").getAsString());
            row.put("StationNameAndCode", s.get("name").getAsString() + " - " + s.get("code").getAsString());
            row.put("Zone", s.get("zone").getAsString());
            row.put("State", s.get("state").getAsString());
            row.put("Latitude", s.get("lat").getAsString());
            row.put("Longitude", s.get("lng").getAsString());
            row.put("Activated", true);
            row.put("Deleted", false);
            list.add(row);
        }
        return list;
    }

    List<Map<String, Object>> trains() {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonObject t : list("trains")) {
            JsonArray stops = t.getAsJsonArray("stops");
            JsonObject first = stops.get(0).getAsJsonObject();
            JsonObject last = stops.get(stops.size() - 1).getAsJsonObject();
            int minutes = minutes(last, "arr") - minutes(first, "dep");
            int km = last.get("km").getAsInt();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", ++id);
            row.put("TrainNo", t.get("number").getAsString());
            row.put("TrainName", t.get("name").getAsString());
            row.put("TrainFullName", t.get("number").getAsString() + " " + t.get("name").getAsString());
            row.put("SourceStationCode", first.get("code").getAsString());
            row.put("DestinationStationCode", last.get("code").getAsString());
            row.put("DepartureTime", first.get("dep").getAsString());
            row.put("ArrivalTime", last.get("arr").getAsString());
            row.put("TotalTime", String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60));
            row.put("RunsOn", t.get("runsOn").getAsString());
            row.put("TrainType", t.get("type").getAsString());
            row.put("Pantry", t.get("pantry").getAsString());
            row.put("Distance", String.valueOf(km));
            row.put("Speed", String.valueOf(Math.round(km * 60.0 / minutes)));
            row.put("IsOnlyPassenger", "Passenger".equals(t.get("type").getAsString()) ? "1" : "0");
            row.put("Activated", true);
            row.put("Deleted", false);
            list.add(row);
        }
        return list;
    }

    List<Map<String, Object>> urls() {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (String name : PAGE_NAMES) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", ++id);
            row.put("Name", name);
            row.put("Url", base + (name.equals("BookTicketsUrl") ? PagesArea.LOGIN_PAGE : "pages/" + name));
            row.put("Method", "GET");
            row.put("Data", name.equals("PnrUrl") ? "PnrNumber={0}" : "");
            row.put("Activated", true);
            row.put("Deleted", false);
            list.add(row);
        }
        return list;
    }

    /** Minutes from the start of the journey's first day to this stop's arrival or departure. */
    static int minutes(JsonObject stop, String which) {
        String[] hm = stop.get(which).getAsString().split(":");
        return (stop.get("day").getAsInt() - 1) * 24 * 60 + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** The train with this number in the data, or null. */
    public JsonObject train(String number) {
        for (JsonObject t : list("trains")) {
            if (t.get("number").getAsString().equals(number)) return t;
        }
        return null;
    }

    /** The station with this code (in any case) in the data, or null. */
    public JsonObject station(String code) {
        for (JsonObject s : list("stations")) {
            if (s.get("code").getAsString().equalsIgnoreCase(code)) return s;
        }
        return null;
    }

    public List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static Map<String, String> merge(Map<String, String> a, Map<String, String> b) {
        Map<String, String> map = new LinkedHashMap<>(a);
        map.putAll(b);
        return map;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }
}
