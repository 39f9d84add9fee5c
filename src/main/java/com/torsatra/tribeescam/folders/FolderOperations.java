/*
 * Folder operations: move or copy a folder under a new parent, rename one, which may throw, and
 * import a FolderInfo under a parent.
 */
package com.torsatra.tribeescam.folders;

import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;

public interface FolderOperations {
    void moveFolder(TBFolder folder, TBFolder newParent);
    void renameFolder(TBFolder folder, String name) throws Exception;
    void copyFolder(TBFolder folder, TBFolder newParent);
    void importFolder(FolderInfo folder, TBFolder newParent);
}
