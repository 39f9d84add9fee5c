package com.torsatra.tribeescam.folders;

import android.view.View;

import com.torsatra.tribeescam.room.models.TBFolder;

/**
 * Handles a folder row's selection change and reports through the given listener; it may throw.
 */
public interface SelectionHandler {
    void handleSelection(SelectionChangeListener adapter, TBFolder info, boolean selected, View v) throws Exception;
}
