package com.ixvara.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's part for app settings pages (refund rules, catering charges, rail budget) and the booking site.
 * Mode "setting" lists, per page set of pagesarea.json, the files of the settings folder (stubs/server/settings/) with
 * their addresses and types, and a SyncDate taken from the newest of those files, so it changes when they change.
 * The booking site is a login form (booking/loginHome.jsf) that posts to a passenger form (booking/trainbetweenstns.jsf)
 * with the fields the app's script fills.
 */
final class PagesArea implements Area {
    /** Where the URL row BookTicketsUrl points, below the server's address. */
    static final String LOGIN_PAGE = "booking/loginHome.jsf";

    JsonObject data;

    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        if (!mode.equals("setting")) return null;
        JsonObject sets = data(server).getAsJsonObject("settings");
        Map<String, Object> lists = new LinkedHashMap<>();
        long newest = 0;
        for (Map.Entry<String, JsonElement> set : sets.entrySet()) {
            List<Map<String, String>> files = new ArrayList<>();
            for (JsonElement name : set.getValue().getAsJsonArray()) {
                File file = new File(folder(), name.getAsString());
                newest = Math.max(newest, file.lastModified());
                Map<String, String> row = new LinkedHashMap<>();
                row.put("File_Url", server.url() + "settings/" + file.getName());
                row.put("File_type", file.getName().endsWith(".html") ? "html" : "image");
                files.add(row);
            }
            lists.put(set.getKey(), files);
        }
        Map<String, Object> answer = RailwayServer.normal(true, "Settings", lists);
        answer.put("SyncDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(newest)));
        return answer;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        if (path.startsWith("settings/")) {
            File file = new File(folder(), path.substring("settings/".length()));
            if (!file.isFile() || !file.getParentFile().equals(folder())) return null;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                return file.getName().endsWith(".html") ? new RailwayServer.Page(new String(bytes, StandardCharsets.UTF_8)) : bytes;
            } catch (IOException e) {
                return null;
            }
        }
        JsonObject booking = data(server).getAsJsonObject("booking");
        String site = booking.get("site").getAsString();
        if (path.equals(LOGIN_PAGE)) {
            return new RailwayServer.Page("<html><body><h1>" + site + "</h1>"
                    + "<form id=\"loginFormId\" method=\"post\" action=\"trainbetweenstns.jsf\">"
                    + "<input id=\"usernameId\" class=\"loginUserId\" name=\"userid\">"
                    + "<input class=\"loginPassword\" type=\"password\" name=\"password\">"
                    + "<input class=\"loginCaptcha\" name=\"captcha\">"
                    + "<button type=\"submit\">Sign in</button></form></body></html>");
        }
        if (path.equals("booking/trainbetweenstns.jsf")) {
            String user = form.get("userid");
            if (user == null || user.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                return new RailwayServer.Page("<html><body><p class=\"error\">Enter your user id and password</p></body></html>");
            }
            StringBuilder options = new StringBuilder();
            for (JsonElement berth : booking.getAsJsonArray("berths")) {
                options.append("<option value=\"").append(berth.getAsString()).append("\">").append(berth.getAsString()).append("</option>");
            }
            StringBuilder html = new StringBuilder("<html><body><h1>" + site + "</h1><p id=\"user\">Signed in: ")
                    .append(escape(user)).append("</p><form id=\"addPassengerForm\"><table><tbody id=\"addPassengerForm:psdetail:tb\">");
            for (int i = 0; i < booking.get("passengerRows").getAsInt(); i++) {
                html.append("<tr><td>").append(i + 1).append("</td>")
                        .append("<td><input class=\"psgn-name\" name=\"name").append(i).append("\"></td>")
                        .append("<td><input class=\"psgn-age\" name=\"age").append(i).append("\"></td>")
                        .append("<td><select class=\"psgn-gender\" name=\"gender").append(i).append("\"><option value=\"\"></option><option value=\"M\">M</option><option value=\"F\">F</option></select></td>")
                        .append("<td><select class=\"psgn-berth-choice\" name=\"berth").append(i).append("\">").append(options).append("</select></td>")
                        .append("<td><input class=\"psgn-concopt\" type=\"checkbox\" disabled name=\"senior").append(i).append("\"></td>")
                        .append("<td><input class=\"psgn-aadhaarcardnumber\" name=\"aadhaar").append(i).append("\"></td></tr>");
            }
            return new RailwayServer.Page(html.append("</tbody></table></form></body></html>").toString());
        }
        return null;
    }

    JsonObject data(RailwayServer server) {
        if (data == null) data = server.load("pagesarea.json");
        return data;
    }

    static File folder() {
        return new File(new File(System.getProperty("railway.data", "stubs/server/railway-data.json")).getParentFile(), "settings");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
