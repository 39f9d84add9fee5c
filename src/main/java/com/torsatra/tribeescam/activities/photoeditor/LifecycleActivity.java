/*
 * Keeps an ordered list of listeners without duplicates and, after each framework callback has
 * run, calls the matching hook on every listener in the order they were registered.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that tells registered listeners when it starts, stops and is destroyed, so that work
 * running for it (such as a progress dialog) can follow its lifecycle.
 */
public class LifecycleActivity extends AppCompatActivity {

    /**
     * Every hook does nothing by default, so a subclass overrides only the ones it needs.
     */
    public static abstract class LifecycleListener {
        public void onStart(LifecycleActivity activity) {
        }

        public void onStop(LifecycleActivity activity) {
        }

        public void onDestroy(LifecycleActivity activity) {
        }
    }

    private final List<LifecycleListener> listeners = new ArrayList<>();

    public void addLifecycleListener(LifecycleListener listener) {
        // A listener that is already registered is not added again, so it receives each callback
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onDestroy(this);
        }
    }
}
