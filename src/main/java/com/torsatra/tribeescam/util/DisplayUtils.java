/*
 * Stateless formatting helpers for screen size, full names and UTC sync stamps.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers for showing values: screen size, a person's full name and server sync stamps.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The default display's size in pixels.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * "given family", leaving out an empty part.
     */
    public static String formatFullName(String givenName, String familyName) {
        if (TextUtils.isEmpty(givenName)) {
            // An empty given name returns the family name alone, and "" when that is null too.
            return familyName == null ? "" : familyName;
        }
        if (TextUtils.isEmpty(familyName)) {
            return givenName;
        }
        return givenName + " " + familyName;
    }

    /**
     * A server sync stamp ("yyyy-MM-dd HH:mm:ss", UTC) as epoch milliseconds; 0 when it is
     * missing or cannot be read.
     */
    public static long parseSyncStamp(String syncStamp) {
        if (syncStamp == null) {
            return 0;
        }
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Without the UTC zone, the result would shift by the device's offset.
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads from the start of the string, so trailing text after the seconds is
            // ignored.
            return utcDateFormat.parse(syncStamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
