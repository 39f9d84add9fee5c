/*
 * Two operations a fragment exposes: reload, and clear selection.
 */
package com.torsatra.tribeescam.fragments;

public interface FragmentActions {

    public void reload();
    public void clearSelection();
}
