package com.ixvara.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for trains between stations, fares and seat availability, over the
 * shared trains and its own trainsearcharea.json: the classes of each train, fare rules per class
 * (rate per km, reservation and superfast charges, tatkal surcharge, age concessions), the category the
 * app knows each train type by (SUPERFAST, EXPRESS, PASSENGER), seats and
 * RAC berths per class, and bookings by train, class and date (days from today).
 * Modes: findtrain, train_seat (single and batch forms), fareenq, seatavailability.
 */
final class TrainSearchArea implements Area {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);

    private JsonObject rules;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        if (rules == null) rules = server.load("trainsearcharea.json");
        switch (mode) {
            case "findtrain":
                return findTrains(server, form);
            case "train_seat":
                return form.containsKey("trainopt") ? seatsBatch(server, form.get("trainopt")) : seatsSingle(server, form);
            case "fareenq":
                return fareEnquiry(server, form);
            case "seatavailability":
                return seatAvailability(server, form);
            default:
                return null;
        }
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        return null;
    }

    /** Trains from source to destination (on the date when one is given), or by number or name. */
    Object findTrains(RailwayServer server, Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        String number = form.get("trnno"), name = form.get("trnname");
        for (JsonObject train : server.list("trains")) {
            JsonArray stops = train.getAsJsonArray("stops");
            JsonObject from, to;
            if (number != null || name != null) {
                if (number != null ? !train.get("number").getAsString().startsWith(number)
                        : !train.get("name").getAsString().toLowerCase(Locale.ENGLISH).contains(name.toLowerCase(Locale.ENGLISH))) {
                    continue;
                }
                from = stops.get(0).getAsJsonObject();
                to = stops.get(stops.size() - 1).getAsJsonObject();
            } else {
                from = stop(train, form.get("src_stncode"));
                to = stop(train, form.get("dstn_stncode"));
                if (from == null || to == null || from.get("km").getAsInt() >= to.get("km").getAsInt()) continue;
                if (form.get("train_class") != null && !classes(train).contains(form.get("train_class"))) continue;
                if (form.get("day") != null && !runsOn(train, from, date(form.get("day"), form.get("month")))) continue;
            }
            int km = to.get("km").getAsInt() - from.get("km").getAsInt();
            int minutes = RailwayServer.minutes(to, "arr") - RailwayServer.minutes(from, "dep");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TrainNumber", train.get("number").getAsString());
            row.put("TrainName", train.get("name").getAsString());
            row.put("TrainType", rules.getAsJsonObject("typeCategory").get(train.get("type").getAsString()).getAsString());
            row.put("SourceStationCode", from.get("code").getAsString());
            row.put("DestinationStationCode", to.get("code").getAsString());
            row.put("From", stationName(server, from.get("code").getAsString()));
            row.put("To", stationName(server, to.get("code").getAsString()));
            row.put("DepartureTime", from.get("dep").getAsString());
            row.put("ArrivalTime", to.get("arr").getAsString());
            row.put("TravelTime", String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60));
            row.put("RunsOn", train.get("runsOn").getAsString());
            row.put("Distance", String.valueOf(km));
            row.put("Speed", String.valueOf(Math.round(km * 60.0 / minutes)));
            row.put("Pantry", train.get("pantry").getAsInt());
            row.put("IsOnlyPassenger", "Passenger".equals(train.get("type").getAsString()));
            List<Map<String, Object>> classList = new ArrayList<>();
            StringBuilder codes = new StringBuilder();
            for (String cls : classes(train)) {
                Map<String, Object> fare = new LinkedHashMap<>();
                fare.put("TrainAvailableClasses", cls);
                fare.put("Fare", String.valueOf(fare(train, cls, km, "GN", 30, null).total));
                classList.add(fare);
                codes.append(cls).append(',');
            }
            row.put("TrainAvailableClasses", codes.toString());
            row.put("ClassList", classList);
            list.add(row);
        }
        if (list.isEmpty()) return RailwayServer.normal(false, "No train found between these stations", null);
        return RailwayServer.normal(true, null, list);
    }

    /** Batch form: trainopt is number_src_dst_day_month_cls^cls entries joined by '~'. */
    Object seatsBatch(RailwayServer server, String trainopt) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String entry : trainopt.split("~")) {
            String[] p = entry.split("_", -1);
            if (p.length < 6) continue;
            JsonObject train = server.train(p[0]);
            if (train == null) continue;
            LocalDate date = date(p[3], p[4]);
            List<Map<String, Object>> seats = new ArrayList<>();
            for (String cls : p[5].split("\\^")) {
                if (cls.isEmpty()) continue;
                Map<String, Object> seat = new LinkedHashMap<>();
                seat.put("Class", cls);
                seat.put("Seat", status(train, cls, date, false));
                seats.add(seat);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TrainNumber", p[0]);
            row.put("TrainSeat", seats);
            data.add(row);
        }
        return RailwayServer.normal(true, null, data);
    }

    /** Single form: trn_no, classopt (codes joined by '^'), day, month: one status per class, in order. */
    Object seatsSingle(RailwayServer server, Map<String, String> form) {
        JsonObject train = server.train(form.get("trn_no"));
        if (train == null) return RailwayServer.normal(false, "Invalid train number", null);
        LocalDate date = date(form.get("day"), form.get("month"));
        List<String> data = new ArrayList<>();
        for (String cls : form.get("classopt").split("\\^")) data.add(status(train, cls, date, false));
        return RailwayServer.normal(true, null, data);
    }

    /** Fare rows for a train between two of its stations, a class, a quota (frclass1) and an age. */
    Object fareEnquiry(RailwayServer server, Map<String, String> form) {
        JsonObject train = server.train(form.get("trnno"));
        if (train == null) return RailwayServer.normal(false, "Invalid train number", null);
        JsonObject from = stop(train, form.get("srccode")), to = stop(train, form.get("dstncode"));
        String cls = form.get("classopt");
        String quota = form.get("frclass1") == null ? "GN" : form.get("frclass1");
        String refusal = refusal(train, from, to, cls, quota);
        if (refusal != null) return RailwayServer.normal(false, refusal, null);
        int km = to.get("km").getAsInt() - from.get("km").getAsInt();
        int age = form.get("age") == null || form.get("age").isEmpty() ? 30 : Integer.parseInt(form.get("age"));
        Fare fare = fare(train, cls, km, quota, age, form.get("conc"));
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("Fare component", "Amount (Rs)"));
        rows.add(row(fare.concession > 0 ? "Base fare after " + fare.concessionName.toLowerCase(Locale.ENGLISH) : "Base fare",
                String.valueOf(fare.base - fare.concession)));
        rows.add(row("Reservation charge", String.valueOf(fare.reservation)));
        if (fare.superfast > 0) rows.add(row("Superfast charge", String.valueOf(fare.superfast)));
        if (fare.tatkal > 0) rows.add(row("Tatkal charge", String.valueOf(fare.tatkal)));
        rows.add(row("Total fare", String.valueOf(fare.total)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TrainNumber", train.get("number").getAsString() + " " + train.get("name").getAsString());
        data.put("Source", stationName(server, from.get("code").getAsString()));
        data.put("Destination", stationName(server, to.get("code").getAsString()));
        data.put("Distance", String.valueOf(km));
        data.put("QuotaCode", quota);
        data.put("List", rows);
        return RailwayServer.normal(true, null, data);
    }

    /** Why a train can't carry this journey in this class and quota; null when it can. */
    String refusal(JsonObject train, JsonObject from, JsonObject to, String cls, String quota) {
        if (from == null || to == null || from.get("km").getAsInt() >= to.get("km").getAsInt()) {
            return "The train does not run between these stations";
        }
        if (!classes(train).contains(cls)) return "Class " + cls + " is not available on this train";
        if ("TQ".equals(quota) && !rules.getAsJsonArray("tatkalClasses").toString().contains("\"" + cls + "\"")) {
            return "Tatkal quota is not available in class " + cls;
        }
        return null;
    }

    /** The status on the asked date and the following running dates (six in all), dates dd-MM-yyyy. */
    Object seatAvailability(RailwayServer server, Map<String, String> form) {
        JsonObject train = server.train(form.get("trnno"));
        if (train == null) return RailwayServer.normal(false, "Invalid train number", null);
        JsonObject from = stop(train, form.get("srccode")), to = stop(train, form.get("dstncode"));
        String cls = form.get("classopt");
        String quota = form.get("quota") == null ? "GN" : form.get("quota");
        String refusal = refusal(train, from, to, cls, quota);
        if (refusal != null) return RailwayServer.normal(false, refusal, null);
        LocalDate date = date(form.get("day"), form.get("month"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; rows.size() < 6 && i < 60; i++, date = date.plusDays(1)) {
            if (!runsOn(train, from, date)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TrainSerialNumber", String.valueOf(rows.size() + 1));
            row.put("TrainDateOfDeparture", DMY.format(date));
            row.put("TrainStatus", status(train, cls, date, true));
            row.put("SecondTrainStatus", "");
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TrainNumber", train.get("number").getAsString() + " " + train.get("name").getAsString());
        data.put("Source", stationName(server, from.get("code").getAsString()));
        data.put("Destination", stationName(server, to.get("code").getAsString()));
        data.put("TrainQuota", quota);
        data.put("ClassOne", cls);
        data.put("ClassTwo", "");
        data.put("availabilityListObjects", rows);
        return RailwayServer.normal(true, null, data);
    }

    /** Seats left from the class's seats less the bookings on that date; then RAC, then waiting list. */
    String status(JsonObject train, String cls, LocalDate date, boolean longForm) {
        int seats = rules.getAsJsonObject("seats").get(cls).getAsInt();
        int rac = rules.getAsJsonObject("rac").get(cls).getAsInt();
        int booked = 0;
        long inDays = date.toEpochDay() - LocalDate.now().toEpochDay();
        for (JsonElement e : rules.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("train").getAsString().equals(train.get("number").getAsString()) && b.get("class").getAsString().equals(cls)
                    && b.get("inDays").getAsLong() == inDays) {
                booked += b.get("booked").getAsInt();
            }
        }
        if (booked < seats) return longForm ? String.format(Locale.ENGLISH, "AVAILABLE %04d", seats - booked) : String.valueOf(seats - booked);
        if (booked < seats + rac) return "RAC " + (booked - seats + 1);
        return longForm ? "GNWL " + (booked - seats - rac + 1) + "/WL " + (booked - seats - rac + 1) : "WL " + (booked - seats - rac + 1);
    }

    static final class Fare {
        int base, concession, reservation, superfast, tatkal, total;
        String concessionName;
    }

    /** Base fare from the distance and the class's rate, less an age concession (one that has a code only when asked for), plus the charges. */
    Fare fare(JsonObject train, String cls, int km, String quota, int age, String concession) {
        JsonObject rule = rules.getAsJsonObject("fareRules").getAsJsonObject(cls);
        Fare fare = new Fare();
        fare.base = (int) Math.round(km * rule.get("perKm").getAsDouble());
        for (JsonElement e : rules.getAsJsonArray("concessions")) {
            JsonObject c = e.getAsJsonObject();
            if (((c.has("maxAge") && age <= c.get("maxAge").getAsInt()) || (c.has("minAge") && age >= c.get("minAge").getAsInt()))
                    && (!c.has("code") || c.get("code").getAsString().equals(concession))) {
                fare.concession = fare.base * c.get("percent").getAsInt() / 100;
                fare.concessionName = c.get("name").getAsString();
            }
        }
        fare.reservation = rule.get("reservation").getAsInt();
        JsonElement superfast = rules.getAsJsonObject("superfastCharge").get(train.get("type").getAsString());
        fare.superfast = superfast == null ? 0 : superfast.getAsInt();
        fare.tatkal = "TQ".equals(quota) ? fare.base * rules.get("tatkalPercent").getAsInt() / 100 : 0;
        fare.total = fare.base - fare.concession + fare.reservation + fare.superfast + fare.tatkal;
        return fare;
    }

    static Map<String, Object> row(String left, String right) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LeftPart", left);
        row.put("RightPart", right);
        return row;
    }

    List<String> classes(JsonObject train) {
        List<String> list = new ArrayList<>();
        JsonArray array = rules.getAsJsonObject("classes").getAsJsonArray(train.get("number").getAsString());
        if (array != null) for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    /** The train's departure from the boarding stop falls on this date when it left its origin on a running day (Monday first). */
    static boolean runsOn(JsonObject train, JsonObject boarding, LocalDate date) {
        LocalDate origin = date.minusDays(boarding.get("day").getAsInt() - 1);
        return "Y".equalsIgnoreCase(train.get("runsOn").getAsString().split(",")[origin.getDayOfWeek().getValue() - 1]);
    }

    /** The next date with this day and month from today on; today when none is given. */
    static LocalDate date(String day, String month) {
        LocalDate today = LocalDate.now();
        if (day == null || day.isEmpty() || month == null || month.isEmpty()) return today;
        LocalDate date = LocalDate.of(today.getYear(), Integer.parseInt(month), Integer.parseInt(day));
        return date.isBefore(today) ? date.plusYears(1) : date;
    }

    static JsonObject stop(JsonObject train, String code) {
        for (JsonElement e : train.getAsJsonArray("stops")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code))) return e.getAsJsonObject();
        }
        return null;
    }

    static String stationName(RailwayServer server, String code) {
        JsonObject station = server.station(code);
        return station == null ? code : station.get("name").getAsString();
    }
}
