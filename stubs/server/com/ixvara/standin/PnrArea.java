package com.ixvara.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for PNR status and its background refreshes: mode "pnrstatus" (form
 * PnrNumber, IsAuto, html or json), mode "platform" (pnrnumber) and the "PnrUrl" page, all
 * computed from the bookings of pnrarea.json (kept in server.data under "pnr" once loaded, so that
 * later changes to a booking show in later answers), the trains of the main data and the platforms,
 * coach orders and class coach letters of schedulearea.json.
 */
final class PnrArea implements Area {
    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        if ("pnrstatus".equals(mode)) {
            JsonObject booking = booking(server, form.get("PnrNumber"));
            if (booking == null) return unknown(form.get("PnrNumber"));
            Map<String, Object> answer = RailwayServer.normal(true, "PNR status", result(server, booking));
            answer.put("SyncDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
            return answer;
        }
        if ("platform".equals(mode)) {
            JsonObject booking = booking(server, form.get("pnrnumber"));
            if (booking == null) return unknown(form.get("pnrnumber"));
            JsonObject platforms = schedule(server, booking).getAsJsonObject("platforms");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("SourcePlatformInfo", platforms.get(booking.get("from").getAsString()).getAsString());
            info.put("DestinationPlatformInfo", platforms.get(booking.get("to").getAsString()).getAsString());
            info.put("CoachPosition", coachPosition(server, booking));
            return RailwayServer.normal(true, "Platform info", info);
        }
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        if (!"pages/PnrUrl".equals(path)) return null;
        JsonObject booking = booking(server, form.get("PnrNumber"));
        StringBuilder html = new StringBuilder("<html><body><h1>PNR status</h1>");
        if (booking == null) {
            html.append("<p class=\"error\">").append(unknown(form.get("PnrNumber")).get("Message")).append("</p>");
        } else {
            Map<String, Object> result = result(server, booking);
            html.append("<table id=\"journey\"><tr>");
            for (String key : new String[]{"Pnr", "Number", "TrainName", "BoardingDate", "FromStation", "ToStation", "Classs", "ChartPrepair"}) {
                html.append("<td>").append(result.get(key)).append("</td>");
            }
            html.append("</tr></table><table id=\"passengers\">");
            for (Object p : (List<?>) result.get("StatusList")) {
                Map<?, ?> passenger = (Map<?, ?>) p;
                html.append("<tr><td>").append(passenger.get("BookingStatus")).append("</td><td>")
                        .append(passenger.get("Status")).append("</td></tr>");
            }
            html.append("</table>");
        }
        return new RailwayServer.Page(html.append("</body></html>").toString());
    }

    private static Map<String, Object> unknown(String pnr) {
        return RailwayServer.normal(false, "PNR " + pnr + " is flushed or not yet generated.", null);
    }

    private static JsonObject data(RailwayServer server) {
        synchronized (server.data) {
            if (!server.data.has("pnr")) server.data.add("pnr", server.load("pnrarea.json"));
            return server.data.getAsJsonObject("pnr");
        }
    }

    /** The train's coaches and platforms, as the platform and coach locators read them (schedulearea.json). */
    private static JsonObject schedule(RailwayServer server, JsonObject booking) {
        return server.load("schedulearea.json").getAsJsonObject("trains").getAsJsonObject(booking.get("train").getAsString());
    }

    private static JsonObject booking(RailwayServer server, String pnr) {
        for (JsonElement e : data(server).getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("pnr").getAsString().equals(pnr == null ? null : pnr.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The booking as the app's SearchResult, its dates, times and statuses computed for today. */
    private static Map<String, Object> result(RailwayServer server, JsonObject booking) {
        JsonObject train = server.train(booking.get("train").getAsString());
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement e : train.getAsJsonArray("stops")) stops.add(e.getAsJsonObject());
        JsonObject from = find(stops, "code", booking.get("from").getAsString());
        JsonObject to = find(stops, "code", booking.get("to").getAsString());
        String classCode = booking.get("class").getAsString();

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, booking.get("days").getAsInt());
        Calendar boarding = day(start, from.get("day").getAsInt());
        Calendar arrival = day(start, to.get("day").getAsInt());
        Calendar departure = (Calendar) boarding.clone();
        String[] hm = from.get("dep").getAsString().split(":");
        departure.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        departure.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        departure.add(Calendar.HOUR_OF_DAY, -4);
        boolean chartPrepared = !Calendar.getInstance().before(departure);
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Pnr", booking.get("pnr").getAsString());
        r.put("Number", train.get("number").getAsString());
        r.put("TrainName", train.get("name").getAsString());
        r.put("TrainType", train.get("type").getAsString());
        r.put("FromStation", from.get("code").getAsString());
        r.put("ToStation", to.get("code").getAsString());
        r.put("BoardingName", server.station(from.get("code").getAsString()).get("name").getAsString());
        r.put("DestinationName", server.station(to.get("code").getAsString()).get("name").getAsString());
        r.put("BoardingDate", date.format(boarding.getTime()));
        r.put("ArrivalDate", date.format(arrival.getTime()));
        Map<String, String> time = new LinkedHashMap<>();
        time.put("SourceTime", from.get("dep").getAsString());
        time.put("DestinationTime", to.get("arr").getAsString());
        r.put("Time", time);
        r.put("TravelDistance", (to.get("km").getAsInt() - from.get("km").getAsInt()) + " km");
        r.put("DepartureHaltTime", halt(from));
        r.put("ArrivalHaltTime", halt(to));
        r.put("Pantry", train.get("pantry").getAsInt());
        r.put("Classs", classCode);
        r.put("ClassName", className(server, classCode));
        r.put("TotalFare", booking.get("fare").getAsString());
        r.put("ChartPrepair", chartPrepared ? "Chart prepared" : "Chart not prepared");
        r.put("StatusList", passengers(server, booking, classCode));
        return r;
    }

    private static Calendar day(Calendar start, int day) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DATE, day - 1);
        return c;
    }

    /** Minutes between arrival and departure at a stop; null at the first and last stops. */
    private static String halt(JsonObject stop) {
        if (stop.get("arr").isJsonNull() || stop.get("dep").isJsonNull()) return null;
        int minutes = RailwayServer.minutes(stop, "dep") - RailwayServer.minutes(stop, "arr");
        return (minutes < 0 ? minutes + 24 * 60 : minutes) + " min";
    }

    private static String className(RailwayServer server, String code) {
        for (JsonObject mode : server.list("modes")) {
            if (!"Class".equals(mode.get("name").getAsString())) continue;
            for (JsonElement row : mode.getAsJsonArray("rows")) {
                JsonArray cells = row.getAsJsonArray();
                if (cells.get(0).getAsString().equals(code)) return cells.get(1).getAsString();
            }
        }
        return code;
    }

    /**
     * Each passenger's booking and current status: a confirmed berth stays; a waiting-list number
     * moves up by the berths freed since booking, and once cleared gets the freed berth of that
     * number in the last coach of the class.
     */
    private static List<Map<String, String>> passengers(RailwayServer server, JsonObject booking, String classCode) {
        int freed = booking.get("freed").getAsInt();
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : booking.getAsJsonArray("passengers")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, String> status = new LinkedHashMap<>();
            if (p.has("wl")) {
                int number = p.get("wl").getAsInt();
                status.put("BookingStatus", "WL " + number);
                if (number > freed) {
                    status.put("Status", "WL " + (number - freed));
                    status.put("Detail", "-");
                } else {
                    status.put("Status", "CNF");
                    status.put("Detail", lastCoach(server, booking, classCode) + " " + number);
                }
            } else {
                status.put("BookingStatus", "CNF " + p.get("coach").getAsString() + " " + p.get("berth").getAsInt());
                status.put("Status", "CNF");
                status.put("Detail", p.get("coach").getAsString() + " " + p.get("berth").getAsInt());
            }
            list.add(status);
        }
        return list;
    }

    private static String lastCoach(RailwayServer server, JsonObject booking, String classCode) {
        String letter = classCode;
        for (Map.Entry<String, JsonElement> e : server.load("schedulearea.json").getAsJsonObject("classes").entrySet()) {
            if (e.getValue().getAsString().equals(classCode)) letter = e.getKey();
        }
        String coach = letter + "1";
        for (JsonElement c : schedule(server, booking).getAsJsonArray("coaches")) {
            if (c.getAsString().matches(letter + "\\d+")) coach = c.getAsString();
        }
        return coach;
    }

    /** The confirmed passengers' coaches with their place in the rake, counted from the engine (0) as the coach locator does. */
    private static String coachPosition(RailwayServer server, JsonObject booking) {
        JsonArray rake = schedule(server, booking).getAsJsonArray("coaches");
        StringBuilder text = new StringBuilder();
        for (Map<String, String> p : passengers(server, booking, booking.get("class").getAsString())) {
            if (!"CNF".equals(p.get("Status"))) continue;
            String coach = p.get("Detail").split(" ")[0];
            for (int i = 0; i < rake.size(); i++) {
                if (rake.get(i).getAsString().equals(coach) && text.indexOf(coach + ":") < 0) {
                    text.append(text.length() == 0 ? "" : ", ").append(coach).append(": ").append(i);
                }
            }
        }
        return text.toString();
    }
}
