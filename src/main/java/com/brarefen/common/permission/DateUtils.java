/*
 * Formats days as yyyy-MM-dd text and compares them as strings.
 */
package com.brarefen.common.permission;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as yyyy-MM-dd, which order the same as strings.
 */
public class DateUtils {

    private static String format(Calendar calendar) {
        // Locale.US keeps ASCII digits whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public static String getCurrentDate() {
        return getDateAfterDays(0);
    }

    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back: -1 gives yesterday.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar);
    }

    /** Below 0 when a is before b, 0 on the same day, above 0 after. */
    public static int compareDate(String a, String b) {
        // Zero-padded fields make string order match date order for four-digit years.
        return a.compareTo(b);
    }
}
