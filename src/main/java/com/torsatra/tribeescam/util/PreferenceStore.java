/*
 * Reads and writes boolean flags, such as whether the onboarding pages were shown. It uses the
 * same shared preferences file as SharedPrefs, named by R.string.sharedPreferencesKey.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.TribeesDatabase;

public class PreferenceStore {

    private final Context context;
    private final TribeesDatabase database;

    private static PreferenceStore instance = null;

    public PreferenceStore(Context context, TribeesDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * Synchronized so that only one instance is created. Once it exists, the arguments of later
     * calls are ignored and the first caller's context is kept.
     */
    public synchronized static PreferenceStore getInstance(Context context, TribeesDatabase database) {
        if(instance == null) {
            instance = new PreferenceStore(context, database);
        }

        return instance;
    }

    public void setBoolean(String key, boolean value){
        String mKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(mKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.putBoolean(key, value);
        // apply() writes to disk asynchronously, unlike the commit() calls in SharedPrefs. A read
        // right afterwards still sees the new value from memory.
        editor.apply();
    }

    public void setOnboardingPagesShown(boolean value) {
        setBoolean("WAS_ONBOADING_PAGES_SHOWN", value);
    }

    public boolean isOnboardingPagesShown() {
        return getBoolean("WAS_ONBOADING_PAGES_SHOWN", false);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        String mKey = context.getString(R.string.sharedPreferencesKey);
        SharedPreferences sharedPref = context.getSharedPreferences(mKey,Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }
}
