/*
 * Callback base whose result, completion and event hooks all default to doing nothing.
 */
package com.torsatra.tribeescam.callback;

public abstract class Callback<T>
{
    public void onResult(T elem) {
    }

    public void onComplete() {
    }

    public void onEvent(String event, String value) {
    }
}
