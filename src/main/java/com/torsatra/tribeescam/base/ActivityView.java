/*
 * Maps lifecycle calls onto BaseView hooks as default methods: start runs hideLoading, resume runs
 * showError, pause runs showLoading and destroy runs hideKeyboard, so implementers only write the
 * four hooks.
 */
package com.torsatra.tribeescam.base;

/**
 * The presenter side of a screen contract. Screens drive it with start/resume/pause/destroy;
 * these are the BaseView hooks under their lifecycle names (DiscoverFragment and
 * DiscoverStoreFragment call the hooks directly).
 */
public interface ActivityView extends BaseView {
    default void start() {
        hideLoading();
    }

    default void resume() {
        showError();
    }

    default void pause() {
        showLoading();
    }

    default void destroy() {
        hideKeyboard();
    }
}
