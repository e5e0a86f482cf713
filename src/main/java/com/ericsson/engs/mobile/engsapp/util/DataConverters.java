/*
 * Converts between nullable epoch-millisecond Long values and Date objects, passing null through
 * both ways.
 */
package com.ericsson.engs.mobile.engsapp.util;

import java.util.Date;

public class DataConverters {
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
