package com.ixvara.retry;

import java.text.DateFormatSymbols;

public class MonthNames {

    /**
     * The short name, in the default locale, of a month given as "1" to "12".
     */
    public static String getMonthName(String month) {
        return new DateFormatSymbols().getShortMonths()[Integer.parseInt(month) - 1];
    }
}
