// Stand-in for forecastchart's DateFormatter (com.oxeanbits.forecastchart.util), written for this
// project from its callers; the library is not served by Maven Central.
package com.oxeanbits.forecastchart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Turns a "yyyy-MM-dd" date into the chart's x value: milliseconds since the epoch at the
     * start of that day in UTC, as a float (exact to a few minutes, enough for whole days).
     * A null or unparsable date gives 0.
     */
    public static float stringToTimestamp(String date) {
        if (date == null) return 0f;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            return (float) format.parse(date).getTime();
        } catch (ParseException e) {
            return 0f;
        }
    }
}
