/*
 * Declares a folder-list view on top of FolderCallback: renaming a folder, reading the item count
 * and the current and parent folders, and a listener that receives loaded folders, or updated
 * folders with a second list of chosen folders.
 */
package com.torsatra.tribeescam.fragments;

import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public interface FolderListView extends FolderCallback {

    interface FolderListCallback {
        void onFoldersUpdated(List<TBFolder> folders, List<TBFolder> chosenFolders);
        void onFoldersLoaded(List<TBFolder> folders);
    }

    void renameFolder(TBFolder tbFolder, String folderName);
    void setFoldersCallback(FolderListCallback callback);
    int getItemCount();
    TBFolder getCurrentFolder();
    TBFolder getParentFolder();
}
