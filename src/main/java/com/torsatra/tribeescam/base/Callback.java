/*
 * Lets a screen receive its presenter through one setter, typed by the presenter.
 */
package com.torsatra.tribeescam.base;

public interface Callback<P> {
    void setPresenter(P presenter);
}
