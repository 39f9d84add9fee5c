/*
 * Declares the data-access contract for folder rows, covering lookups by row id, item id or uid,
 * and owner-scoped listings of root, child, parent, recent, searched and template-created folders.
 * COLUMNS lists only the folder table's columns, aliased T. Methods that also need item metadata
 * return TBFolderItemJoin instead of TBFolder.
 */
package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

import java.util.List;

public interface TBFolderDao {
    /**
     * Includes both T._id and T.itemId, because a folder's identity (getId) is its itemId while
     * row-level methods such as getByRowId and deleteByRowId use _id.
     */
    String COLUMNS = "T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage";

    long insert(TBFolder folder);

    long[] insertAll(TBFolder[] folders);

    int update(TBFolder folder);

    int count();

    Cursor selectAll();

    Cursor selectById(long id);

    TBFolder getByItemId(long itemId);

    TBFolder getByUid(String uid, int itemType);

    /**
     * Returns the joined form, so the caller also gets uid, owner, deletion and sync fields and
     * can split them with mapToTBItem.
     */
    TBFolderItemJoin getFolderItemByUid(String uid, int itemType);

    int getFolderSizeByFolderIds(List<Long> folderIds);

    List<TBFolder> getFoldersByItemIds(List<Long> ids);

    List<TBFolder> getNotDeletedFoldersOfCallingUserByName(long ownerId, int itemType, String search);

    List<TBFolder> getChildFoldersByName(long ownerId, int itemType, int autoShortSheetIds, String folderName);

    List<TBFolder> getChildFoldersByNameAndParentId(long ownerId, int itemType, String search, long folderId);

    /**
     * Overloaded with the two-argument form further down; Java selects between them by argument
     * count, not by meaning.
     */
    List<TBFolder> getNotDeletedFoldersOfCallingUser(long ownerId, int itemType, String autoShortSheetIds);

    List<TBFolder> getRootFolders(long ownerId, int itemType, int autoShortSheetIds);

    List<TBFolderItemJoin> getRootFolderItems(long ownerId, int autoShortSheetIds, int autoShareConfirm);

    /**
     * Matches root folders by the given list of names.
     */
    List<TBFolder> getRootFoldersAutoCreatedFromFolderTemplates(long ownerId, int itemType, List<String> autoShareFolderNames);

    List<TBFolder> getChildFoldersByFolderId(long ownerId, int itemType, long folderId);

    List<TBFolder> getRecentlyUsedFolders(long ownerId, int autoShortSheetIds, int autoShareConfirm);

    List<TBFolder> getParentFolders(long folderId, int listId, long ownerId);

    List<TBFolder> getChildFoldersBySearch(long ownerId, int itemType, String autoShortSheetIds);

    List<TBFolder> getChildFoldersBySearchAndFolderId(long ownerId, int itemType, String autoShortSheetIds, long folderId);

    List<TBFolder> getChildFolders(long ownerId, int autoShortSheetIds, int autoShareConfirm);

    List<TBFolder> getNotDeletedFoldersOfCallingUser(long ownerId, int autoShortSheetIds);

    TBFolder selectByImgState(int imgState);

    TBFolder selectByBgImgState(int bgImgState);

    /**
     * Deletes by table row id; deleteByItemId below deletes by the linked item id instead.
     */
    int deleteByRowId(long rowId);

    int deleteByItemId(long itemId);

    TBFolder getByRowId(long rowId);
}
