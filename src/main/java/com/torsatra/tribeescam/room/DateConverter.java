/*
 * Converts between Date and epoch milliseconds for Room; fromTimestamp is the same as toDate, and
 * toTimestamp(new Date(1000)) gives 1000.
 */
package com.torsatra.tribeescam.room;

import java.util.Date;

/**
 * Stores dates as epoch-millisecond timestamps; null stays null both ways.
 */
public class DateConverter {

    public Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public Date fromTimestamp(Long timestamp) {
        return toDate(timestamp);
    }

    public Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
