/*
 * Declares the storage operations the app uses for albums (folders), media files, users, favourite
 * groups and folder templates, so callers depend on this contract rather than on database classes.
 * Lookups return a single record or a list, while most changes report success as a boolean or hand
 * back the saved record. RoomMediaRepository is the implementation shown here; it forwards most
 * calls to MediaLibraryManager.
 */
package com.torsatra.tribeescam.room;

import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItem;
import com.torsatra.tribeescam.room.models.User;

import java.io.File;
import java.util.List;

public interface MediaRepository {
    /**
     * Returns the item id of the top-level album with the user's name, creating that album when
     * none exists; in RoomMediaRepository a failed creation returns -1.
     */
    long getOrInsertFolderId(String username, boolean saveEnabled);

    TBFile saveFile(TBFile tbFile);

    TBFile renameFile(TBFile file, String filename);

    TBFile importFileToFolder(File newFile, long parentId);

    TBFile findFileByPath(String path);

    TBFolder getFolderById(long id);

    /**
     * A parentId of -1 creates a top-level folder, a preset id above 0 becomes the icon, and the
     * addToFavGroup flag adds the folder to the default favourite group.
     */
    TBFolder createFolderWithPreset(long parentId, String folderName, long defaultImgId, boolean addToFavGroup);

    TBFolder createFolderWithImage(long parentId, String folderName, String filePath, boolean addToFavGroup);

    /**
     * Marks the icon, the background or both as pending upload (state 2), saves the folder and
     * starts the upload queue when either flag is set.
     */
    TBFolder updateFolderImageState(TBFolder folder, boolean bUpdateIcon, boolean bUpdateBackground);

    /**
     * The uid is written onto the new folder's item record after the folder is saved.
     */
    TBFolder createFolderWithUid(String uid, long parentId, String folderName, String filePath, boolean addToFavGroup);

    TBItem saveItem(TBItem tbItem);

    User getOrCreateCurrentUser();

    User saveUser(User tbUser);

    User upsertUserByUid(String uid, String email, String familyName, String givenName);

    List<TBFile> getFilesByType(int mediaType);

    List<TBFile> getFolderFilesByType(long folderId, int mediaTypeFilter);

    /**
     * Results reach the caller through the callback rather than a return value.
     */
    void importDirectoryToFolder(TBFolder parentFolder, File directory, Callback<TBFile> onComplete);

    boolean deleteFolderTree(long folderId, boolean recursive);

    boolean addFileToFolder(TBFile tbFile, TBFolder folder);

    boolean moveFileBetweenFolders(TBFile tbFile, TBFolder fromFolder, TBFolder toFolder);

    boolean addFolderToFavourites(TBFolder folder, TBFavouriteGroup gid);

    boolean moveFolder(TBFolder ogFolderItem, TBFolder newParentFolderItem) throws Exception;

    boolean removeFiles(List<TBFile> listToDelete);

    boolean addFilesToFolder(List<TBFile> selectedFiles, TBFolder destinationFolder);

    boolean moveFilesBetweenFolders(List<TBFile> selectedFiles, TBFolder fromFolder, TBFolder toFolder);

    /**
     * In the shown implementation, a null or empty array returns false and neither folder is
     * touched.
     */
    boolean reorderFiles(long[] itemOrder, long sourceFolderId, long targetFolderId);

    TBFile getFileById(long fileId);

    TBFile getFileByUid(String uid);

    User getCurrentUser();

    List<TBFile> getFilesOfMediaKind(int folderType);

    boolean removeFile(TBFile tbFile);

    boolean removeFolderFromFavourites(TBFolder folder, TBFavouriteGroup group);

    TBFolderItemJoin getFolderItemJoin(String folderUid);

    User getFileOwner(TBFile tbFile);

    List<TBFolder> getChildFolders(long folderId);

    List<TBFolder> getFavouriteFolders();

    TBFile updateFile(TBFile fileItem);

    List<TBFolder> getFoldersByOwner(long userId);

    TBFavouriteGroup getFavouriteGroup();

    List<TBFolder> getAllFolders();

    List<TBFolderItemJoin> getAllFolderItemJoins();

    List<TBFolderTemplate> getFolderTemplates();

    List<TBFolderTemplate> getBackgroundTemplates();

    /**
     * Saves one icon template for each entry of the preset icon resource array.
     */
    boolean seedPresetIcons();

    /**
     * Saves one background template for each entry of the preset background resource array.
     */
    boolean seedPresetBackgrounds();

}
