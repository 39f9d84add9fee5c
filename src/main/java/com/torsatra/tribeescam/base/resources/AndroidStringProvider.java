/*
 * Process-wide string lookup: the first getInstance call builds it, and later calls return the
 * same object and ignore the context they pass.
 */
package com.torsatra.tribeescam.base.resources;

import android.content.Context;

/**
 * Reads strings from the app's resources.
 */
public class AndroidStringProvider implements StringProvider {

    private static AndroidStringProvider instance;

    private final Context context;

    private AndroidStringProvider(Context context) {
        // The application context is kept so that the static instance does not hold an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AndroidStringProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidStringProvider(context);
        }
        return instance;
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }
}
