/*
 * Static helpers that read and write int, long, string and boolean values in one private shared
 * preferences file named by R.string.sharedPreferencesKey. Each put opens an editor, stores one
 * key and commits synchronously. Each get returns the default when the key is absent. The sync
 * executed time is a long under its own key and defaults to 0.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsatra.tribeescam.R;

public final class SharedPrefs {

    /**
     * Returns an uncommitted editor, and nothing is saved until the caller calls apply() or
     * commit() on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(
                context.getString(R.string.sharedPreferencesKey),
                Context.MODE_PRIVATE)
                .edit();
    }

    public static void setSyncExecutedTime(Context context, long value) {
        // Stored through putLong, so it must be read back with getLong or getSyncExecutedTime, not
        // getInt.
        SharedPrefs.putLong(context, "SYNC_EXECUTED_TIME", value);
    }

    public static void putInt(Context context, String key, int value) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE)
                .edit();

        // Within one editor the later put for the same key takes effect, so the key ends up
        // holding the new value.
        editor.remove(key);
        editor.putInt(key, value);
        // commit() blocks the calling thread until the file is written, and its boolean result is
        // not checked.
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE)
                .edit();

        editor.remove(key);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE)
                .edit();

        editor.remove(key);
        // A null value removes the key, so a later getString returns the default.
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE)
                .edit();

        editor.remove(key);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds a value of another type, such as one written
        // by putLong.
        return sharedPref.getInt(key, defaultValue);
    }

    public static long getSyncExecutedTime(Context context) {
        // Returns 0 until setSyncExecutedTime has stored a value.
        return getLong(context, "SYNC_EXECUTED_TIME", 0);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
        return sharedPref.getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        String sharedPreferencesKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }
}
