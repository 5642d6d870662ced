package com.ixvara.standin;

import java.util.Map;

/** One part of the railway stand-in: the mode calls and the paths it answers; null for the others. */
interface Area {
    Object mode(RailwayServer server, String mode, Map<String, String> form);

    Object path(RailwayServer server, String path, Map<String, String> form, String body);
}
