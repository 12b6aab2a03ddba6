package com.ixberia.android_base_lib.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class CalendarHelper {

    private CalendarHelper() {}

    /**
     * Splits a duration into whole hours (not wrapped at a day), minutes and seconds.
     *
     * @return {hours, minutes, seconds}
     */
    public static long[] getHoursMinutesAndSeconds(long millis) {
        // e.g. 90061000 ms (25 h 1 min 1 s) gives {25, 1, 1}.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // For a negative duration every part is negative, since % keeps the sign.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return new long[] {hours, minutes, seconds};
    }

    /** A calendar in the default time zone set to the given point in time. */
    public static Calendar fromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
