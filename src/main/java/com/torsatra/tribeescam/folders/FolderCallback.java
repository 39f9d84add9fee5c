/*
 * Hands over a FolderInfo together with a listener that is given a chosen FolderInfo.
 */
package com.torsatra.tribeescam.folders;

import com.torsatra.tribeescam.models.FolderInfo;

public interface FolderCallback {
    void onFolderResult(FolderInfo folderInfo, FolderResultListener listener);

    interface FolderResultListener {
        void onFolderChosen(FolderInfo folder);
    }
}
