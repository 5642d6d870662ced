package com.ixvara.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * The stand-in server's part for metro stations and routes, and cabs, over metroarea.json:
 * metro/stations?name= (stations whose name holds the text), metro/route?source=&destination= (the
 * route with the fewest stops and the one with the fewest line changes, with their stops, fare and
 * time), cabs?lat=&lng=[&type=] (the cabs within the radius, nearest first under each operator).
 */
final class MetroArea implements Area {
    private JsonObject data;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        if (data == null) data = server.load("metroarea.json");
        switch (path) {
            case "metro/stations":
                return stations(form.getOrDefault("name", ""));
            case "metro/route":
                return route(form.getOrDefault("source", ""), form.getOrDefault("destination", ""));
            case "cabs":
                return cabs(form);
            default:
                return null;
        }
    }

    private JsonArray lines() {
        return data.getAsJsonObject("metro").getAsJsonArray("lines");
    }

    /** Station names in order of first appearance; a station's id is its place here, from 1. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (JsonElement line : lines()) {
            for (JsonElement s : line.getAsJsonObject().getAsJsonArray("stations")) {
                String name = s.getAsJsonArray().get(0).getAsString();
                if (!names.contains(name)) names.add(name);
            }
        }
        return names;
    }

    private int linesAt(String name) {
        int n = 0;
        for (JsonElement line : lines()) {
            for (JsonElement s : line.getAsJsonObject().getAsJsonArray("stations")) {
                if (s.getAsJsonArray().get(0).getAsString().equals(name)) n++;
            }
        }
        return n;
    }

    private JsonArray station(String name) {
        for (JsonElement line : lines()) {
            for (JsonElement s : line.getAsJsonObject().getAsJsonArray("stations")) {
                if (s.getAsJsonArray().get(0).getAsString().equalsIgnoreCase(name.trim())) return s.getAsJsonArray();
            }
        }
        return null;
    }

    Object stations(String text) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> names = names();
        for (int i = 0; i < names.size(); i++) {
            if (!names.get(i).toLowerCase(Locale.ENGLISH).contains(text.trim().toLowerCase(Locale.ENGLISH))) continue;
            JsonArray s = station(names.get(i));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", i + 1);
            row.put("station", names.get(i));
            row.put("isJunction", linesAt(names.get(i)) > 1 ? 1 : 0);
            row.put("latitude", s.get(2).getAsDouble());
            row.put("longitude", s.get(3).getAsDouble());
            list.add(row);
        }
        Map<String, Object> answer = RailwayServer.normal(!list.isEmpty(), list.isEmpty() ? "No station found" : "", null);
        answer.put("Data", list);
        return answer;
    }

    /** A place on one line: the line's index and the station's index on it. */
    private static final class Node {
        final int line, index;
        final long cost;
        final Node previous;

        Node(int line, int index, long cost, Node previous) {
            this.line = line;
            this.index = index;
            this.cost = cost;
            this.previous = previous;
        }
    }

    private JsonArray stop(int line, int index) {
        return lines().get(line).getAsJsonObject().getAsJsonArray("stations").get(index).getAsJsonArray();
    }

    /** Cheapest way from source to destination; a ride of one stop costs stopCost, a line change changeCost. */
    private Node cheapest(String source, String destination, long stopCost, long changeCost) {
        PriorityQueue<Node> queue = new PriorityQueue<>(Comparator.comparingLong((Node n) -> n.cost));
        Map<String, Long> best = new HashMap<>();
        JsonArray lines = lines();
        for (int l = 0; l < lines.size(); l++) {
            JsonArray stations = lines.get(l).getAsJsonObject().getAsJsonArray("stations");
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).getAsJsonArray().get(0).getAsString().equals(source)) queue.add(new Node(l, i, 0, null));
            }
        }
        while (!queue.isEmpty()) {
            Node n = queue.poll();
            String name = stop(n.line, n.index).get(0).getAsString();
            if (name.equals(destination)) return n;
            Long known = best.get(n.line + ":" + n.index);
            if (known != null && known <= n.cost) continue;
            best.put(n.line + ":" + n.index, n.cost);
            int size = lines.get(n.line).getAsJsonObject().getAsJsonArray("stations").size();
            for (int step = -1; step <= 1; step += 2) {
                if (n.index + step >= 0 && n.index + step < size) queue.add(new Node(n.line, n.index + step, n.cost + stopCost, n));
            }
            for (int l = 0; l < lines.size(); l++) {
                JsonArray stations = lines.get(l).getAsJsonObject().getAsJsonArray("stations");
                for (int i = 0; l != n.line && i < stations.size(); i++) {
                    if (stations.get(i).getAsJsonArray().get(0).getAsString().equals(name)) queue.add(new Node(l, i, n.cost + changeCost, n));
                }
            }
        }
        return null;
    }

    /** The route's stops, a line change folded into the stop where it is made. */
    private Map<String, Object> result(Node end, List<String> names) {
        List<Node> path = new ArrayList<>();
        for (Node n = end; n != null; n = n.previous) path.add(0, n);
        JsonObject metro = data.getAsJsonObject("metro");
        List<Map<String, Object>> stops = new ArrayList<>();
        double km = 0;
        int changes = 0;
        for (int p = 0; p < path.size(); p++) {
            Node n = path.get(p);
            JsonObject line = lines().get(n.line).getAsJsonObject();
            JsonArray s = stop(n.line, n.index);
            if (p > 0 && path.get(p - 1).line != n.line) {
                Map<String, Object> last = stops.get(stops.size() - 1);
                last.put("IsChange", true);
                last.put("JuncLineId", line.get("id").getAsInt());
                last.put("JuncColor", line.get("color").getAsString());
                changes++;
                continue;
            }
            if (p > 0) km += Math.abs(s.get(1).getAsDouble() - stop(n.line, path.get(p - 1).index).get(1).getAsDouble());
            String name = s.get(0).getAsString();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("StopName", name);
            row.put("StopId", names.indexOf(name) + 1);
            row.put("Distance", Math.round(km * 10) / 10.0);
            int minutes = (int) Math.round(km * metro.get("minutesPerKm").getAsDouble()) + changes * metro.get("interchangeMinutes").getAsInt();
            row.put("Time", minutes + " min");
            row.put("IsJunction", linesAt(name) > 1);
            row.put("IsChange", false);
            row.put("LineId", line.get("id").getAsInt());
            row.put("LineColor", line.get("color").getAsString());
            row.put("JuncLineId", line.get("id").getAsInt());
            row.put("JuncColor", line.get("color").getAsString());
            stops.add(row);
        }
        int fare = 0;
        for (JsonElement slab : metro.getAsJsonArray("fare")) {
            if (fare == 0 && km <= slab.getAsJsonArray().get(0).getAsDouble()) fare = slab.getAsJsonArray().get(1).getAsInt();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Route", stops);
        result.put("ExtraFare", 0);
        result.put("Fare", fare);
        result.put("Junctions", changes);
        result.put("Stops", stops.size() - 1);
        result.put("time", Math.round(km * metro.get("minutesPerKm").getAsDouble()) + changes * metro.get("interchangeMinutes").getAsInt());
        result.put("Distance", Math.round(km * 10) / 10.0);
        return result;
    }

    Object route(String source, String destination) {
        JsonArray from = station(source), to = station(destination);
        if (from == null || to == null) {
            return RailwayServer.normal(false, "Unknown station " + (from == null ? source : destination), null);
        }
        String a = from.get(0).getAsString(), b = to.get(0).getAsString();
        if (a.equals(b)) return RailwayServer.normal(false, "Source and destination are the same", null);
        Node fewestStops = cheapest(a, b, 1000, 1);
        if (fewestStops == null) return RailwayServer.normal(false, "No route between " + a + " and " + b, null);
        List<String> names = names();
        List<Map<String, Object>> routes = new ArrayList<>();
        routes.add(result(fewestStops, names));
        Map<String, Object> fewestChanges = result(cheapest(a, b, 1, 1000), names);
        if (!fewestChanges.get("Route").equals(routes.get(0).get("Route"))) routes.add(fewestChanges);
        Map<String, Object> answer = RailwayServer.normal(true, "", routes);
        answer.put("SourceId", names.indexOf(a) + 1);
        answer.put("DestinationId", names.indexOf(b) + 1);
        return answer;
    }

    Object cabs(Map<String, String> form) {
        double lat = Double.parseDouble(form.get("lat")), lng = Double.parseDouble(form.get("lng"));
        String type = form.get("type");
        JsonObject cabs = data.getAsJsonObject("cabs");
        List<Object[]> near = new ArrayList<>();
        for (JsonElement e : cabs.getAsJsonArray("list")) {
            JsonObject cab = e.getAsJsonObject();
            double km = kilometres(lat, lng, cab.get("lat").getAsDouble(), cab.get("lng").getAsDouble());
            if (km <= cabs.get("radiusKm").getAsDouble() && (type == null || type.equalsIgnoreCase(cab.get("operator").getAsString()))) {
                near.add(new Object[]{cab, km});
            }
        }
        near.sort(Comparator.comparing((Object[] c) -> ((JsonObject) c[0]).get("operator").getAsString())
                .thenComparingDouble(c -> (Double) c[1]));
        List<Map<String, Object>> rows = new ArrayList<>();
        String operator = null;
        for (Object[] c : near) {
            JsonObject cab = (JsonObject) c[0];
            double km = (Double) c[1];
            if (!cab.get("operator").getAsString().equals(operator)) {
                operator = cab.get("operator").getAsString();
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("cabServiceHeader", operator);
                rows.add(header);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("taxyCategory", cab.get("category").getAsString());
            row.put("taxyDistance", String.format(Locale.ENGLISH, "%.1f km", km));
            row.put("taxyTime", (int) Math.ceil(km / cabs.get("kmPerHour").getAsDouble() * 60) + " min");
            rows.add(row);
        }
        return rows;
    }

    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
