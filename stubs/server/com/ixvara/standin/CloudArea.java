package com.ixvara.standin;

import java.util.Map;

/** The stand-in server's part for push registration, PNR updates and device zone reports. */
final class CloudArea implements Area {
    @Override
    public Object mode(RailwayServer server, String mode, Map<String, String> form) {
        return null;
    }

    @Override
    public Object path(RailwayServer server, String path, Map<String, String> form, String body) {
        return null;
    }
}
