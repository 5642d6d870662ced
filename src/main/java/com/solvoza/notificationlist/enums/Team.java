package com.solvoza.notificationlist.enums;

/**
 * Which side (innings 1 to 4) a score card page shows.
 */
public enum Team {
    ONE, TWO, THREE, FOUR
}
