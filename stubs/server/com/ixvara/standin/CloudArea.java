package com.ixvara.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The stand-in server's part for push registration, PNR updates and device zone reports. The token
 * registration and the zone report come to CLOUD_URL itself as JSON bodies (a RegisterToken with
 * IsFCM, a handshake with DeviceZone); plain handshakes are left to the server.
 */
final class CloudArea implements Area {
    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        switch (path) {
            case "UpdatePnr":
                // The app acknowledges a pushed status: "true" only for a device and a PNR the server tracks.
                boolean tracked = false;
                for (JsonElement pnr : server.load("cloudarea.json").getAsJsonArray("trackedPnrs")) {
                    tracked |= pnr.getAsString().equals(form.get("PNR"));
                }
                return String.valueOf(tracked && !isEmpty(form.get("DeviceId")));
            case "updatetoken": {
                JsonObject update = json(body);
                boolean ok = !isEmpty(text(update, "deviceId")) && !isEmpty(text(update, "token"));
                return RailwayServer.normal(ok, ok ? "Token updated for " + text(update, "deviceId") : "Device id and token needed", null);
            }
            case "": {
                JsonObject request = json(body);
                if (request.has("IsFCM")) {
                    boolean ok = !isEmpty(text(request, "DeviceId")) && !isEmpty(text(request, "DeviceToken"));
                    return RailwayServer.normal(ok, ok ? "Token registered for " + text(request, "DeviceId") : "Device id and token needed", null);
                }
                if (request.has("DeviceZone")) {
                    JsonObject zone = json(text(request, "DeviceZone"));
                    String city = text(zone, "City");
                    return RailwayServer.normal(!isEmpty(city), isEmpty(city) ? "No city" : "Zone " + city + ", " + text(zone, "State"), null);
                }
                return null;
            }
            default:
                return null;
        }
    }

    private static JsonObject json(String body) {
        return body != null && body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
