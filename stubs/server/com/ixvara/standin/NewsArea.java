package com.ixvara.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for announcements, social list and cricket scores, over newsarea.json:
 * GetNotifications (pages of announcements, newest first, page from the request's Counter),
 * gettwitters, and under the handshake's CricketUrl ("cricket/"): getcricketnews, GetLiveScore and
 * GetScoreCard, all computed from the matches' innings (scores, run rates, partnerships, leads).
 */
final class NewsArea implements Area {
    private JsonObject news;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        if (news == null) news = server.load("newsarea.json");
        switch (path) {
            case "GetNotifications":
                return notifications(server, body);
            case "gettwitters":
                return social(server);
            case "cricket/getcricketnews":
                return cricketNews(server);
            case "cricket/GetLiveScore":
                return form.containsKey("matchid") ? liveScore(match(form.get("matchid"))) : null;
            case "cricket/GetScoreCard":
                return form.containsKey("matchid") ? scoreCard(match(form.get("matchid"))) : null;
            default:
                return null;
        }
    }

    /** One page of announcements, newest first; Counter 1 is the first page, past the end an empty list. */
    private List<Map<String, Object>> notifications(RailwayServer server, String body) {
        int counter = 1;
        if (body.startsWith("{")) {
            JsonElement c = new JsonParser().parse(body).getAsJsonObject().get("Counter");
            if (c != null) counter = Math.max(1, c.getAsInt());
        }
        List<JsonObject> all = objects(news.getAsJsonArray("announcements"));
        all.sort(Comparator.comparing((JsonObject a) -> a.get("pushTime").getAsString()).reversed());
        int size = news.get("pageSize").getAsInt();
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (counter - 1) * size; i < Math.min(all.size(), counter * size); i++) {
            JsonObject a = all.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", a.get("id").getAsLong());
            row.put("Type", a.get("type").getAsString());
            row.put("Message", a.get("message").getAsString());
            row.put("DateTime", a.get("pushTime").getAsString().substring(0, 10));
            row.put("PushTime", a.get("pushTime").getAsString());
            if (a.has("url")) row.put("Url", server.url() + a.get("url").getAsString());
            row.put("Activated", true);
            row.put("Deleted", false);
            page.add(row);
        }
        return page;
    }

    private List<Map<String, Object>> social(RailwayServer server) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : objects(news.getAsJsonArray("social"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", s.get("id").getAsString());
            row.put("Name", s.get("name").getAsString());
            row.put("Description", s.get("description").getAsString());
            row.put("Url", server.url() + s.get("url").getAsString());
            row.put("Activated", "true");
            row.put("Deleted", "false");
            list.add(row);
        }
        return list;
    }

    /** The feed: news rows (Id 0) and one row per match with its scores; a match not begun carries MatchStart. */
    private Map<String, Object> cricketNews(RailwayServer server) {
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (JsonObject n : objects(news.getAsJsonArray("cricketNews"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", 0);
            row.put("Title", n.get("title").getAsString());
            row.put("URL", server.url() + n.get("url").getAsString());
            row.put("PublishDate", n.get("date").getAsString());
            feeds.add(row);
        }
        for (JsonObject m : objects(news.getAsJsonArray("matches"))) {
            Map<String, Object> row = header(m);
            row.put("Id", m.get("id").getAsInt());
            if (m.has("start")) row.put("MatchStart", m.get("start").getAsString());
            feeds.add(row);
        }
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("Feeds", feeds);
        return wrapper;
    }

    private Map<String, Object> liveScore(JsonObject m) {
        if (m == null) return null;
        List<JsonObject> innings = objects(m.getAsJsonArray("innings"));
        if (innings.isEmpty()) return null;
        JsonObject now = innings.get(innings.size() - 1);
        Map<String, Object> live = header(m);
        live.put("CurrentRunRate", String.format(Locale.ENGLISH, "%.2f", runs(now) * 6.0 / balls(now)));
        List<JsonArray> notOut = new ArrayList<>();
        JsonArray lastOut = null;
        for (JsonElement b : now.getAsJsonArray("batting")) {
            if (b.getAsJsonArray().get(1).getAsString().equals("not out")) notOut.add(b.getAsJsonArray());
            else lastOut = b.getAsJsonArray();
        }
        if (notOut.size() > 0) live.put("StrikeBatsman", cells(notOut.get(0), 2, 3, 4, 5));
        if (notOut.size() > 1) live.put("NonStrikeBatsman", cells(notOut.get(1), 2, 3, 4, 5));
        JsonArray bowling = now.getAsJsonArray("bowling");
        live.put("StrikeBowler", cells(bowling.get(bowling.size() - 1).getAsJsonArray(), 1, 2, 3, 4));
        if (bowling.size() > 1) live.put("NonStrikeBowler", cells(bowling.get(bowling.size() - 2).getAsJsonArray(), 1, 2, 3, 4));
        if (notOut.size() > 1) {
            JsonArray a = notOut.get(0), b = notOut.get(1);
            live.put("Partnership", String.format(Locale.ENGLISH, "Partnership: %d(%d)",
                    a.get(2).getAsInt() + b.get(2).getAsInt(), a.get(3).getAsInt() + b.get(3).getAsInt()));
        }
        live.put("LastWicket", lastOut == null ? "" : lastOut.get(0).getAsString() + " " + lastOut.get(2).getAsInt() + "(" + lastOut.get(3).getAsInt() + ")");
        if (m.has("recent")) live.put("PreviousOvers", m.get("recent").getAsString());
        return live;
    }

    /**
     * Innings k gives Team/Score/Batsman/Total/Extras/FOW/DNB k; its bowling goes under the other
     * side's number (1 and 2, 3 and 4 pair up), as the score card pages read them.
     */
    private Map<String, Object> scoreCard(JsonObject m) {
        if (m == null) return null;
        List<JsonObject> innings = objects(m.getAsJsonArray("innings"));
        if (innings.isEmpty()) return null;
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("Title", m.get("title").getAsString());
        card.put("Status", status(m, innings));
        card.put("MatchDate", m.get("date").getAsString());
        card.put("MatchTime", m.get("time").getAsString());
        card.put("MatchPlace", m.get("place").getAsString());
        for (int k = 1; k <= innings.size(); k++) {
            JsonObject inn = innings.get(k - 1);
            card.put("Team" + k, inn.get("team").getAsString());
            card.put("Score" + k, score(inn));
            List<Map<String, Object>> batsmen = new ArrayList<>();
            for (JsonElement b : inn.getAsJsonArray("batting")) {
                JsonArray r = b.getAsJsonArray();
                Map<String, Object> row = cells(r, 1, 2, 3, 4, 5);
                row.put("V6", String.format(Locale.ENGLISH, "%.1f", r.get(2).getAsInt() * 100.0 / r.get(3).getAsInt()));
                batsmen.add(row);
            }
            card.put("Batsman" + k, batsmen);
            List<Map<String, Object>> bowlers = new ArrayList<>();
            for (JsonElement b : inn.getAsJsonArray("bowling")) {
                JsonArray r = b.getAsJsonArray();
                Map<String, Object> row = cells(r, 1, 2, 3, 4);
                row.put("V5", String.format(Locale.ENGLISH, "%.2f", r.get(3).getAsInt() * 6.0 / balls(r.get(1).getAsString())));
                bowlers.add(row);
            }
            card.put("Bowler" + (k % 2 == 1 ? k + 1 : k - 1), bowlers);
            card.put("Total" + k, score(inn));
            card.put("Extras" + k, String.valueOf(inn.get("extras").getAsInt()));
            if (inn.has("fow")) card.put("FOW" + k, inn.get("fow").getAsString());
            if (inn.has("dnb")) card.put("DNB" + k, inn.get("dnb").getAsString());
        }
        return card;
    }

    /** Title, teams, each team's innings scores joined by " & ", status, date and place of a match. */
    private Map<String, Object> header(JsonObject m) {
        List<JsonObject> innings = objects(m.getAsJsonArray("innings"));
        String[] teams = m.get("title").getAsString().split(",")[0].split(" v ");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Title", m.get("title").getAsString());
        row.put("Team1", innings.isEmpty() ? teams[0] : innings.get(0).get("team").getAsString());
        row.put("Team2", innings.size() < 2 ? teams[1] : innings.get(1).get("team").getAsString());
        row.put("MatchNumber", m.get("number").getAsString());
        row.put("MatchDate", m.get("date").getAsString());
        row.put("MatchTime", m.get("time").getAsString());
        row.put("MatchPlace", m.get("place").getAsString());
        if (!innings.isEmpty()) {
            row.put("Score1", scores(innings, (String) row.get("Team1")));
            row.put("Score2", scores(innings, (String) row.get("Team2")));
            row.put("Status", status(m, innings));
        }
        return row;
    }

    /** The side batting now leads or trails by the difference of the two sides' runs over all innings. */
    private static String status(JsonObject m, List<JsonObject> innings) {
        String batting = innings.get(innings.size() - 1).get("team").getAsString();
        int diff = 0;
        for (JsonObject inn : innings) diff += inn.get("team").getAsString().equals(batting) ? runs(inn) : -runs(inn);
        return batting + (diff < 0 ? " trail by " : " lead by ") + Math.abs(diff) + " runs";
    }

    private static String scores(List<JsonObject> innings, String team) {
        StringBuilder s = new StringBuilder();
        for (JsonObject inn : innings) {
            if (!inn.get("team").getAsString().equals(team)) continue;
            if (s.length() > 0) s.append(" & ");
            s.append(score(inn));
        }
        return s.toString();
    }

    /** Runs/wickets (overs), e.g. "283/4 (50.0)". */
    private static String score(JsonObject inn) {
        int wickets = 0;
        for (JsonElement b : inn.getAsJsonArray("batting")) {
            if (!b.getAsJsonArray().get(1).getAsString().equals("not out")) wickets++;
        }
        int balls = balls(inn);
        return runs(inn) + "/" + wickets + " (" + balls / 6 + "." + balls % 6 + ")";
    }

    private static int runs(JsonObject inn) {
        int runs = inn.get("extras").getAsInt();
        for (JsonElement b : inn.getAsJsonArray("batting")) runs += b.getAsJsonArray().get(2).getAsInt();
        return runs;
    }

    /** Balls bowled in the innings, from the bowlers' overs ("7.3" is 7 overs and 3 balls). */
    private static int balls(JsonObject inn) {
        int balls = 0;
        for (JsonElement b : inn.getAsJsonArray("bowling")) balls += balls(b.getAsJsonArray().get(1).getAsString());
        return balls;
    }

    private static int balls(String overs) {
        String[] o = overs.split("\\.");
        return Integer.parseInt(o[0]) * 6 + (o.length > 1 ? Integer.parseInt(o[1]) : 0);
    }

    /** Name and V1, V2... from the given columns of a batting or bowling row. */
    private static Map<String, Object> cells(JsonArray r, int... columns) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Name", r.get(0).getAsString());
        for (int i = 0; i < columns.length; i++) row.put("V" + (i + 1), r.get(columns[i]).getAsString());
        return row;
    }

    private JsonObject match(String id) {
        for (JsonObject m : objects(news.getAsJsonArray("matches"))) {
            if (m.get("id").getAsString().equals(id)) return m;
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
