package com.torsatra.tribeescam.util;

import e.a.a_2;

/**
 * Static logging helpers. Each call forwards only the text, plus any throwable or format args, to
 * a_2.
 */
public class AppLog {
    public static void init() {
    }

    public static void logInfo(String LOG_TAG, String text) {
        a_2.b(text);
    }

    public static void logError(String LOG_TAG, String text, Throwable throwable) {
        a_2.b(throwable, text);
    }

    public static void logInfoFormat(String text, Object... args) {
        a_2.b(text, args);
    }

    public static void logWarn(String LOG_TAG, String text) {
        a_2.c(text);
    }

    public static void logWarnFormat(String text, Object... args) {
        a_2.c(text, args);
    }

    public static void logDebug(String LOG_TAG, String text) {
        a_2.d(text);
    }
}
