package com.ixvara.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for live train and station status, cancelled, rescheduled and diverted
 * trains. Its own data (livearea.json) holds the delays of train runs and the exceptions, by days
 * from the server's today; the schedules are the shared trains' stops. Positions, expected times and
 * the trains due at a station are computed from those, the requested date and the current time.
 */
final class LiveArea implements Area {
    /**
     * Milliseconds in a minute; schedule minutes and delays are scaled by this to get epoch times.
     */
    static final long MINUTE = 60000L;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        // A mode not listed gives null, which leaves it to another part of the server; livestatus
        // and livestatus_trainroute differ only in the form field that carries the train number.
        switch (mode) {
            case "livestatus":
                return liveStatus(server, form.get("trnNo"), form.get("srccode"), form.get("full_date"));
            case "livestatus_trainroute":
                return liveStatus(server, form.get("train_no"), form.get("srccode"), form.get("full_date"));
            case "stationstatus":
                return station(server, form.get("jFromStationInput"), form.get("nHr"));
            case "canceledtrain":
                // Only type EPC picks partial cancellations; any other or missing type means full
                // cancellations (EC).
                return exceptions(server, form.get("date"), "EPC".equals(form.get("type")) ? "EPC" : "EC");
            case "rescheduled":
                return exceptions(server, form.get("date"), "ER");
            case "diverted":
                return exceptions(server, form.get("date"), "ED");
            default:
                return null;
        }
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        // This part answers no paths, so every path call gives null.
        return null;
    }

    /** Midnight of the server's today plus some days. */
    static Calendar day(int offset) {
        // Uses the JVM's default time zone; Calendar.add on DATE moves by calendar days, so a day
        // across a daylight-saving change still lands on midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offset);
        return c;
    }

    static Date parseDate(String date) {
        try {
            // Expects dd-MMM-yyyy with an English month abbreviation; null or unparseable text
            // gives null. The format is lenient by default, so an out-of-range day rolls into the
            // next month instead of failing.
            return date == null ? null : new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    static int offset(Date date) {
        // Rounds the gap to whole days, so a 23- or 25-hour day from a clock change still counts
        // as one: midnight two days ahead gives 2, yesterday's midnight gives -1. A time past noon
        // rounds up to the next day.
        return (int) Math.round((date.getTime() - day(0).getTimeInMillis()) / (24 * 60 * MINUTE * 1.0));
    }

    static String stationName(RailwayServer server, String code) {
        JsonObject station = server.station(code);
        // Null when the server knows no station with that code; callers put that null straight
        // into their text.
        return station == null ? null : station.get("name").getAsString();
    }

    /** Delay in minutes at each stop of the run of this train that started on that day; none when the data has no delays. */
    static int[] delays(RailwayServer server, JsonObject train, int start) {
        // Starts as zeros, so stops without delay data count as on time.
        int[] delays = new int[train.getAsJsonArray("stops").size()];
        for (JsonElement e : server.load("livearea.json").getAsJsonArray("running")) {
            JsonObject run = e.getAsJsonObject();
            // Matches on train number and start-day offset; if several runs match, later ones
            // overwrite earlier ones. A delays array shorter than the stops leaves the rest at
            // zero, and extra entries are ignored.
            if (run.get("train").getAsString().equals(train.get("number").getAsString()) && run.get("start").getAsInt() == start) {
                JsonArray d = run.getAsJsonArray("delays");
                for (int i = 0; i < delays.length && i < d.size(); i++) delays[i] = d.get(i).getAsInt();
            }
        }
        return delays;
    }

    /** Scheduled time of a stop's arrival or departure ("arr"/"dep") for a run starting at midnight `start`; -1 when it has none. */
    static long scheduled(JsonObject stop, String which, long start) {
        // A JSON null marks the side a stop lacks, such as the source's arrival or the
        // destination's departure.
        if (stop.get(which).isJsonNull()) return -1;
        // The minutes count from the run's start midnight, so 1530 lands at 01:30 on the next day.
        return start + RailwayServer.minutes(stop, which) * MINUTE;
    }

    static boolean runsOn(JsonObject train, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 maps Monday 2 to 0 and
        // Sunday 1 to 6. So runsOn is seven comma-separated flags starting on Monday, and Y in any
        // case marks a day the run starts.
        int monday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return train.get("runsOn").getAsString().split(",")[monday].equalsIgnoreCase("Y");
    }

    static String delayText(int minutes) {
        // For example, 75 gives Delayed by 01:15; zero or a negative delay reads as No Delay.
        return minutes <= 0 ? "No Delay" : String.format(Locale.ENGLISH, "Delayed by %02d:%02d", minutes / 60, minutes % 60);
    }

    /** Running status of a train's run that started on that date, at one of its stations (or where it was last reported). */
    Object liveStatus(RailwayServer server, String number, String code, String fullDate) {
        JsonObject train = server.train(number);
        if (train == null) return RailwayServer.normal(false, "Train " + number + " is not in the running schedule.", null);
        Date date = parseDate(fullDate);
        if (date == null) return RailwayServer.normal(false, "Please give the journey date.", null);
        // The checks run in order: known train, parseable date, a full cancellation (EC only) on
        // that day offset, then the weekday. A partially cancelled run still gets a status.
        for (JsonElement e : server.load("livearea.json").getAsJsonArray("exceptions")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("train").getAsString().equals(number) && x.get("type").getAsString().equals("EC") && x.get("day").getAsInt() == offset(date)) {
                return RailwayServer.normal(false, "Train " + number + " is cancelled on " + format("dd-MMM-yyyy", date.getTime()) + ".", null);
            }
        }
        if (!runsOn(train, date)) {
            return RailwayServer.normal(false, "Train " + number + " does not run on " + format("EEEE", date.getTime()) + ".", null);
        }
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement e : train.getAsJsonArray("stops")) stops.add(e.getAsJsonObject());
        // The run starts at local midnight of the journey date, and every stop time below is
        // reckoned from it.
        long start = date.getTime();
        int[] delays = delays(server, train, offset(date));
        long now = System.currentTimeMillis();
        int last = -1;
        for (int i = 0; i < stops.size(); i++) {
            long dep = scheduled(stops.get(i), "dep", start);
            long arr = scheduled(stops.get(i), "arr", start);
            // A stop counts as passed once its departure plus its delay is not after now; the
            // destination, which has no departure, uses its arrival. The highest such index is
            // kept, so last stays -1 until the source departs. With delays 0, 15, 20 and now
            // between the second stop's delayed departure and the third's delayed arrival, last is
            // 1.
            if ((dep >= 0 ? dep : arr) + delays[i] * MINUTE <= now) last = i;
        }
        int index = -1;
        for (int i = 0; i < stops.size(); i++) {
            // Only the part before any # is compared, ignoring case; on a route that visits a
            // station twice, the later visit wins.
            if (stops.get(i).get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.split("#")[0])) index = i;
        }
        // With no station, or only text after #, the status is for the last passed stop, or for
        // the source before the run starts.
        if (code == null || code.isEmpty() || code.startsWith("#")) index = Math.max(last, 0);
        if (index < 0) return RailwayServer.normal(false, "Station " + code + " is not on the route of train " + number + ".", null);
        JsonObject stop = stops.get(index);
        String where;
        // The location text depends only on last, not on which station was asked.
        if (last < 0) {
            where = "Yet to start from " + stops.get(0).get("code").getAsString();
        } else if (last == stops.size() - 1) {
            where = "Reached destination " + stops.get(last).get("code").getAsString();
        } else {
            JsonObject at = stops.get(last);
            // Here last is before the destination, so its delayed departure is reported.
            long dep = scheduled(at, "dep", start) + delays[last] * MINUTE;
            where = "Departed from " + at.get("code").getAsString() + " at " + format("HH:mm dd-MMM", dep);
        }
        // Rows are Leftpart/Rightpart pairs in display order.
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("Station", stationName(server, stop.get("code").getAsString()) + " (" + stop.get("code").getAsString() + ")"));
        for (String which : new String[]{"arr", "dep"}) {
            long time = scheduled(stop, which, start);
            String name = which.equals("arr") ? "Arrival" : "Departure";
            rows.add(row("Scheduled " + name, time < 0 ? (which.equals("arr") ? "Source" : "Destination") : format("HH:mm dd-MMM-yyyy", time)));
            // At or before the last passed stop the label is Actual, later it is Expected; both
            // add the asked stop's delay.
            rows.add(row((index <= last ? "Actual " : "Expected ") + name,
                    time < 0 ? "-" : format("HH:mm dd-MMM-yyyy", time + delays[index] * MINUTE)));
        }
        rows.add(row("Delay", delayText(delays[index])));
        rows.add(row("Distance", stop.get("km").getAsInt() + " km"));
        rows.add(row("Last Location", where));
        rows.add(row("Journey Date", format("dd-MMM-yyyy", start)));
        rows.add(row("Journey Station", stop.get("code").getAsString()));
        return RailwayServer.normal(true, train.get("number").getAsString() + " " + train.get("name").getAsString(), rows);
    }

    /**
     * LinkedHashMap keeps the two keys in insertion order.
     */
    static Map<String, Object> row(String left, String right) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Leftpart", left);
        row.put("Rightpart", right);
        return row;
    }

    /** The trains due at a station from now to some hours ahead, by their expected times. */
    Object station(RailwayServer server, String code, String hours) {
        // A null or unknown code gives a failed answer whose Result text names the code, showing
        // null as null.
        String name = code == null ? null : stationName(server, code);
        if (name == null) {
            Map<String, Object> answer = RailwayServer.normal(false, null, null);
            answer.put("Result", "Station " + code + " not found.");
            return answer;
        }
        // Only a plain digit string sets the window; anything else, including a blank or negative
        // value, falls back to the data's hours.
        int window = hours != null && hours.matches("\\d+") ? Integer.parseInt(hours)
                : server.load("livearea.json").get("hours").getAsInt();
        long now = System.currentTimeMillis();
        List<Object[]> due = new ArrayList<>();
        for (JsonObject train : server.list("trains")) {
            JsonArray stops = train.getAsJsonArray("stops");
            JsonObject last = stops.get(stops.size() - 1).getAsJsonObject();
            // Every visit of the station on a route is checked, so a looping train can appear
            // twice.
            for (int i = 0; i < stops.size(); i++) {
                JsonObject stop = stops.get(i).getAsJsonObject();
                if (!stop.get("code").getAsString().equals(code)) continue;
                // Runs that started up to the destination's day value days ago may still be on the
                // way, and tomorrow's runs are included for windows past midnight. For a day value
                // of 2, the tried starts are -2, -1, 0 and 1.
                for (int start = -last.get("day").getAsInt(); start <= 1; start++) {
                    Calendar day = day(start);
                    if (!runsOn(train, day.getTime())) continue;
                    int delay = delays(server, train, start)[i];
                    long arr = scheduled(stop, "arr", day.getTimeInMillis());
                    long dep = scheduled(stop, "dep", day.getTimeInMillis());
                    // A row's position uses the delayed arrival, or the delayed departure at the
                    // source; one delay applies to both arrival and departure.
                    long expected = (arr >= 0 ? arr : dep) + delay * MINUTE;
                    // A train is kept only if it is due from now to window hours ahead, both ends
                    // included. With a window of 2, a train due in 119 minutes stays and one
                    // already gone is dropped.
                    if (expected < now || expected > now + window * 60 * MINUTE) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("TrainNumber", train.get("number").getAsString());
                    row.put("TrainName", train.get("name").getAsString());
                    row.put("SrcDstn", stops.get(0).getAsJsonObject().get("code").getAsString() + "-" + last.get("code").getAsString());
                    row.put("SchArr", arr < 0 ? "Source" : format("HH:mm, dd-MMM", arr));
                    row.put("ExpArr", arr < 0 ? "Source" : format("HH:mm, dd-MMM", arr + delay * MINUTE));
                    row.put("ArrDelay", arr < 0 ? "" : delayText(delay));
                    row.put("SchDep", dep < 0 ? "Destination" : format("HH:mm, dd-MMM", dep));
                    row.put("ExpDep", dep < 0 ? "Destination" : format("HH:mm, dd-MMM", dep + delay * MINUTE));
                    row.put("DepDelay", dep < 0 ? "" : delayText(delay));
                    due.add(new Object[]{expected, row});
                }
            }
        }
        // List.sort is stable, so trains due at the same moment keep the order of server.list.
        due.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> rows = new ArrayList<>();
        for (Object[] d : due) rows.add(d[1]);
        Map<String, Object> answer = RailwayServer.normal(true, null, rows);
        // The summary counts the kept rows and replaces any Result the map already holds.
        answer.put("Result", rows.size() + " trains due at " + name + " (" + code + ") in the next " + window + " hours");
        return answer;
    }

    /** The trains with an exception of this type on that date, the heading and the dates on offer. */
    Object exceptions(RailwayServer server, String date, String type) {
        JsonObject live = server.load("livearea.json");
        Date asked = parseDate(date);
        int first = live.get("firstDay").getAsInt(), lastDay = live.get("lastDay").getAsInt();
        // The date must parse and lie within firstDay to lastDay days from today, both included.
        if (asked == null || offset(asked) < first || offset(asked) > lastDay) {
            return RailwayServer.normal(false, "No information for " + date + ".", null);
        }
        int dayOffset = offset(asked);
        List<Map<String, Object>> trains = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("exceptions")) {
            JsonObject x = e.getAsJsonObject();
            // Only exceptions on exactly that day and of exactly this type are listed.
            if (x.get("day").getAsInt() != dayOffset || !x.get("type").getAsString().equals(type)) continue;
            // The exception's train is looked up in the shared schedule and must be there.
            JsonObject train = server.train(x.get("train").getAsString());
            JsonArray stops = train.getAsJsonArray("stops");
            JsonObject from = stops.get(0).getAsJsonObject(), to = stops.get(stops.size() - 1).getAsJsonObject();
            // Time is the source's scheduled departure on that day.
            long start = scheduled(from, "dep", day(dayOffset).getTimeInMillis());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TrainNumber", train.get("number").getAsString());
            row.put("TrainName", train.get("name").getAsString());
            row.put("Source", stationName(server, from.get("code").getAsString()));
            row.put("Destination", stationName(server, to.get("code").getAsString()));
            row.put("Time", format("dd-MMM-yyyy HH:mm", start));
            // Without from or to, the exception covers the route from source to destination.
            row.put("CancledFrom", stationName(server, x.has("from") ? x.get("from").getAsString() : from.get("code").getAsString()));
            row.put("CancledTo", stationName(server, x.has("to") ? x.get("to").getAsString() : to.get("code").getAsString()));
            // A delay in minutes marks a rescheduled start: 90 moves the start by 1.5 hours and
            // shows Delay 01:30.
            if (x.has("delay")) {
                int delay = x.get("delay").getAsInt();
                row.put("StartDate", format("dd-MMM-yyyy HH:mm", start));
                row.put("ResDate", format("dd-MMM-yyyy HH:mm", start + delay * MINUTE));
                row.put("Delay", String.format(Locale.ENGLISH, "%02d:%02d", delay / 60, delay % 60));
            }
            // A diversion's via station is appended to the end-station text.
            if (x.has("via")) row.put("CancledTo", row.get("CancledTo") + " via " + stationName(server, x.get("via").getAsString()));
            trains.add(row);
        }
        List<Map<String, Object>> dates = new ArrayList<>();
        // One option for each day in the range, with the asked day marked selected.
        for (int d = first; d <= lastDay; d++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("fulldate", format("dd-MMM-yyyy", day(d).getTimeInMillis()));
            option.put("halfdate", format("dd-MMM", day(d).getTimeInMillis()));
            option.put("selected", d == dayOffset);
            dates.add(option);
        }
        // Any type other than EC, EPC or ER is headed as diverted.
        String what = type.equals("EC") ? "Fully cancelled trains" : type.equals("EPC") ? "Partially cancelled trains"
                : type.equals("ER") ? "Rescheduled trains" : "Diverted trains";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TrainList", trains);
        data.put("DropDownData", dates);
        data.put("Message", what + " on " + format("dd-MMM-yyyy", asked.getTime()) + ": " + trains.size());
        String none = "No " + what.toLowerCase(Locale.ENGLISH) + " on " + format("dd-MMM-yyyy", asked.getTime()) + ".";
        // An empty list still counts as success; only then is the no-trains sentence given as the
        // message.
        return RailwayServer.normal(true, trains.isEmpty() ? none : null, data);
    }
}
