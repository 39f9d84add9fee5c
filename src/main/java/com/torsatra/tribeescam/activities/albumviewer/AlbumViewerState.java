/*
 * Holds the album viewer's position and contents: ids, sort, view type, columns, folders, history,
 * files, selection and scroll positions, and flags. AlbumViewerFragmentBase moves it through its
 * delegate.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public class AlbumViewerState
{
    int sortOrder;
    int viewType;
    long folderId;
    long itemId;
    int columnCount;
    TBFolder currentFolder;
    TBFolder parentFolder;
    List<TBFolder> subFolders;
    List<TBFolder> folderHistory;
    List<TBFile> files;
    
    int selectedPosition;
    int scrollPosition;
    
    boolean isLoading;
    /**
     * Volatile, so a cancel written on one thread is seen by another without locking.
     */
    volatile boolean isCancelled;
    
    public AlbumViewerState() {
        this.selectedPosition = 0;
        this.scrollPosition = 0;
        this.currentFolder = null;
        this.parentFolder = null;
        this.subFolders = null;
        this.folderHistory = null;
        this.files = null;
        this.isLoading = false;
        this.isCancelled = false;
    }
}
