/*
 * Uses a new SimpleDateFormat under Locale.US on each call, so the output ignores the device
 * language and no formatter is shared between calls.
 */
package com.zalletix.zalletix365.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a pattern.
 */
public class DateFormatter {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
