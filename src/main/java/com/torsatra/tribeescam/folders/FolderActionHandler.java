/*
 * Callback pair for a folder row: one for an action on a given view, one for a long press that
 * returns a boolean.
 */
package com.torsatra.tribeescam.folders;

import android.content.Context;
import android.view.View;

import com.torsatra.tribeescam.room.models.TBFolder;

public interface FolderActionHandler {
    void onFolderAction(View actionView, Context context, TBFolder folder);
    boolean onFolderLongPress(View rootView, Context context, TBFolder folder);
}
