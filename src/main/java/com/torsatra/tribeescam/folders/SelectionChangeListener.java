package com.torsatra.tribeescam.folders;

/**
 * Receives a folder id and whether it is now selected.
 */
public interface SelectionChangeListener {
    void onSelectionChanged(Long id, boolean selected);
}
