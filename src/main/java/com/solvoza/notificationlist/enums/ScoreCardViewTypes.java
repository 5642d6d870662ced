package com.solvoza.notificationlist.enums;

/**
 * Row kinds of the score card lists; the adapters use the ordinal as the view type.
 */
public enum ScoreCardViewTypes {
    FIRST, SECOND, THIRD, FOURTH, FIFTH
}
