/*
 * Four argument-free hooks, which ActivityView calls from its lifecycle defaults.
 */
package com.torsatra.tribeescam.base;

/**
 * Lifecycle hooks that a screen calls on its presenter.
 */
public interface BaseView {
    void hideLoading();

    void showLoading();

    void showError();

    void hideKeyboard();
}
