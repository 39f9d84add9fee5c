package com.torsatra.tribeescam.util;

import timber.log.Timber;

/**
 * Static logging helpers. Each call forwards only the text, plus any throwable or format args, to
 * Timber.
 */
public class AppLog {
    public static void init() {
    }

    public static void logInfo(String LOG_TAG, String text) {
        Timber.d(text);
    }

    public static void logError(String LOG_TAG, String text, Throwable throwable) {
        Timber.d(throwable, text);
    }

    public static void logInfoFormat(String text, Object... args) {
        Timber.d(text, args);
    }

    public static void logWarn(String LOG_TAG, String text) {
        Timber.i(text);
    }

    public static void logWarnFormat(String text, Object... args) {
        Timber.i(text, args);
    }

    public static void logDebug(String LOG_TAG, String text) {
        Timber.w(text);
    }
}
