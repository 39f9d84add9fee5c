/*
 * Declares the operations of a folder-detail view, on top of FolderCallback: folder templates,
 * file selection, sort order, progress display and moving folders. Results come back through two
 * nested listener types, one for the loaded file list and one for the selected folders.
 */
package com.torsatra.tribeescam.fragments;

import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;

import java.util.List;

public interface FolderDetailView extends FolderCallback {
    interface FileListCallback {
        void onFilesLoaded(List<TBFile> folders);
    }

    interface FolderSelectCallback {
        void onFoldersSelected(List<TBFolder> folders);
    }

    List<TBFolderTemplate> getTemplates();
    void onFileSelected(int position, long flag);
    void setFolderCallback(FolderSelectCallback callback);
    void setFileCallback(FileListCallback callback);
    void setSortOrder(int fileSortOrder, int fileOrderBy);
    void hideProgress();
    void showProgress();
    void moveFolder(TBFolder select, TBFolder currentFolder);
}
