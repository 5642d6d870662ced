package com.ixvara.standin;

import java.util.Map;

/** The stand-in server's part for live train and station status, cancelled, rescheduled and diverted trains. */
final class LiveArea implements Area {
    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        return null;
    }
}
