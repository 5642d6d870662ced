package com.ixvara.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for train routes, platforms and coach positions: routes come from the
 * shared trains' stops, platforms and coach orders from schedulearea.json (which PnrArea reads too).
 */
final class ScheduleArea implements Area {
    static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private JsonObject own;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        switch (mode) {
            case "routebynumber":
                return route(server, form.get("trnno"));
            case "filtertrain":
                return filter(server, form.get("trnno"));
            case "platform_locator":
                return platform(server, form.get("train_number"), form.get("boarding_platform"));
            case "coachlocator":
                return coaches(server, form.get("TrainNo"));
            default:
                return null;
        }
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        return null;
    }

    private synchronized JsonObject own(RailwayServer server) {
        if (own == null) own = server.load("schedulearea.json");
        return own;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Mode routebynumber: the train's days, catering flags and its stops in order. */
    private Object route(RailwayServer server, String number) {
        JsonObject t = server.train(number);
        if (t == null) return RailwayServer.normal(false, "No train found with number " + number + ".", null);
        JsonObject extra = own(server).getAsJsonObject("trains").getAsJsonObject(number);
        String[] runs = t.get("runsOn").getAsString().split(",");
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < DAYS.length && i < runs.length; i++) {
            if (runs[i].equals("Y")) days.append(days.length() > 0 ? " " : "").append(DAYS[i]);
        }
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("stops")) stops.add(e.getAsJsonObject());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i);
            JsonObject s = server.station(stop.get("code").getAsString());
            String arr = text(stop, "arr"), dep = text(stop, "dep");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SerialNumber", String.valueOf(i + 1));
            row.put("StationCode", stop.get("code").getAsString());
            row.put("StationName", s.get("name").getAsString());
            row.put("ArrivalTime", arr == null ? "Source" : arr);
            row.put("DepartureTime", dep == null ? "Destination" : dep);
            row.put("HaltTime", arr == null || dep == null ? "-"
                    : (RailwayServer.minutes(stop, "dep") - RailwayServer.minutes(stop, "arr")) + " min");
            row.put("Distance", stop.get("km").getAsString() + " km");
            row.put("Lattitude", s.get("lat").getAsString());
            row.put("Longitude", s.get("lng").getAsString());
            rows.add(row);
        }
        JsonObject first = stops.get(0), last = stops.get(stops.size() - 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TrainNumber", number);
        data.put("TrainName", t.get("name").getAsString());
        data.put("RunsOn", t.get("runsOn").getAsString());
        data.put("Runsday", days.toString());
        data.put("SourceStationCode", first.get("code").getAsString());
        data.put("SourceStation", server.station(first.get("code").getAsString()).get("name").getAsString());
        data.put("DestinationStationCode", last.get("code").getAsString());
        data.put("DestinationStation", server.station(last.get("code").getAsString()).get("name").getAsString());
        data.put("DepartureTime", text(first, "dep"));
        data.put("ArrivalTime", text(last, "arr"));
        data.put("Pantry", t.get("pantry").getAsString());
        data.put("BoardCatering", extra == null ? "0" : extra.get("boardCatering").getAsString());
        data.put("ECatering", extra == null ? "0" : extra.get("eCatering").getAsString());
        data.put("RouteListObjectsList", rows);
        return RailwayServer.normal(true, null, data);
    }

    /** Mode filtertrain: trains whose number or name holds the text. */
    private Object filter(RailwayServer server, String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : server.list("trains")) {
            String number = t.get("number").getAsString(), name = t.get("name").getAsString();
            if (query.isEmpty() || !(number.contains(query) || name.toLowerCase(Locale.ENGLISH).contains(query))) continue;
            List<JsonElement> stops = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("stops")) stops.add(e);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TrainNo", number);
            row.put("TrainName", name);
            row.put("TrainType", t.get("type").getAsString());
            row.put("SrcDes", stops.get(0).getAsJsonObject().get("code").getAsString() + "-"
                    + stops.get(stops.size() - 1).getAsJsonObject().get("code").getAsString());
            rows.add(row);
        }
        return RailwayServer.normal(true, rows.isEmpty() ? "No train matches \"" + text + "\"." : null, rows);
    }

    /** Mode platform_locator: the platform the train uses at the station, from the platform data. */
    private Object platform(RailwayServer server, String number, String stationCode) {
        JsonObject extra = own(server).getAsJsonObject("trains").getAsJsonObject(number);
        JsonObject platforms = extra == null ? null : extra.getAsJsonObject("platforms");
        String code = stationCode == null ? "" : stationCode.toUpperCase(Locale.ENGLISH);
        if (platforms == null || !platforms.has(code)) return RailwayServer.normal(false, "Platform not known.", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PlatFormNo", platforms.get(code).getAsString());
        return RailwayServer.normal(true, null, data);
    }

    /** Mode coachlocator: the train's coaches from the engine on, with class and code. */
    private Object coaches(RailwayServer server, String number) {
        JsonObject t = server.train(number);
        JsonObject extra = own(server).getAsJsonObject("trains").getAsJsonObject(number);
        if (t == null || extra == null) return RailwayServer.normal(false, null, null);
        JsonObject classes = own(server).getAsJsonObject("classes");
        List<Map<String, Object>> positions = new ArrayList<>();
        int position = 0;
        for (JsonElement e : extra.getAsJsonArray("coaches")) {
            String code = e.getAsString();
            String prefix = classes.has(code) ? code : code.replaceAll("\\d+$", "");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Position", String.valueOf(position++));
            row.put("Class", classes.has(prefix) ? classes.get(prefix).getAsString() : "");
            row.put("CoachCode", code);
            positions.add(row);
        }
        List<JsonElement> stops = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("stops")) stops.add(e);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TrainNo", number);
        data.put("TrainName", t.get("name").getAsString());
        data.put("From", server.station(stops.get(0).getAsJsonObject().get("code").getAsString()).get("name").getAsString());
        data.put("To", server.station(stops.get(stops.size() - 1).getAsJsonObject().get("code").getAsString()).get("name").getAsString());
        data.put("CoachPosition", positions);
        return RailwayServer.normal(true, null, data);
    }
}
