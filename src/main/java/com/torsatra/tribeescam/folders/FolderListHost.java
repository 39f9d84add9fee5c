/*
 * Contract a folder list uses to query its host: selection as an id list and an id-to-flag map,
 * the display and selection modes, handlers for actions, swipes and selection toggles, folder
 * operations, the current folder, and list position and count.
 */
package com.torsatra.tribeescam.folders;

import android.widget.EditText;
import android.widget.TextView;

import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;
import java.util.Map;

public interface FolderListHost {
    List<Long> getSelectedIds();
    Map<Long,Boolean> getSelectionMap();
    FolderActionHandler getActionHandler();
    void bindFolderInput(TextView text, EditText editText, TBFolder info);

    void clearSelection();
    boolean isSelectMode();
    boolean isSelectionMode();
    boolean isShowDetails();
    boolean isShowThumbnails();
    boolean isRenameMode();
    boolean isMultiSelect();

    FolderOperations getOperations();

    SwipeTouchListener.SwipeCallback getSwipeCallback();
    SelectionHandler getToggleHandler();
    TBFolder getFolder();

    void notifyDataSetChanged();
    int getPosition();
    int getCount();
}
