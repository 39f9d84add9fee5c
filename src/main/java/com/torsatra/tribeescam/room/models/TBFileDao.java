package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

import java.util.List;

public interface TBFileDao {
    /**
     * Select list for a full file row; every column is prefixed with T, so the query must alias
     * the file table as T.
     */
    String COLUMNS = "T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache";
    /**
     * Binds one value, the owner id, and keeps only files whose item belongs to that owner.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER = " JOIN TBITEM I ON T.ITEM_ID = I._id" +
            " AND I.OWNER_ID = ?";
    /**
     * Binds two values in order: the item uid, then the item type.
     */
    String QUERY_BASE_JOIN_TBITEM_UID_AND_ITEMTYPE = " JOIN TBITEM I ON T.ITEM_ID = I._id" +
            " AND I.UID = ?" +
            " AND I.ITEM_TYPE = ?";
    /**
     * Binds two values in order: the owner id, then the item type. The fragments below are built
     * from this one, so its two placeholders always come first.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE = " JOIN TBITEM I ON T.ITEM_ID = I._id" +
            " AND I.OWNER_ID = ?" +
            " AND I.ITEM_TYPE = ?";

    /**
     * Same two bindings as the base fragment; the added clause keeps only items whose deletion
     * time is unset.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE_AND_NOT_DELETED = QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE +
            " AND I.DELETED_ON IS NULL";
    /**
     * Binds three values: owner id, item type, then a cutoff time. A row matches only if it was
     * deleted before that cutoff; with cutoff 1000, an item deleted at 900 matches and one deleted
     * at 1000 does not.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE_AND_ONLY_DUE_DELETED = QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE +
            " AND I.DELETED_ON IS NOT NULL" +
            " AND I.DELETED_ON < ?";

    /**
     * Same two bindings as the base fragment; it matches every deleted item, whatever its deletion
     * time.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE_AND_DELETED = QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE +
            " AND I.DELETED_ON IS NOT NULL";
    /**
     * Binds three values: owner id, item type, then an exact item name. Only items that are not
     * deleted can match.
     */
    String QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE_AND_NOT_DELETED_AND_NAME = QUERY_BASE_JOIN_TBITEM_WITH_OWNER_AND_ITEMTYPE +
            " AND I.DELETED_ON IS NULL" +
            " AND I.NAME = ?";

    long insert(TBFile item);

    int update(TBFile item);

    List<TBFile> getChildFiles(long ownerId, int itemType, int fileType);

    List<TBFile> getRecentFilesOfMediaType(long ownerId, int itemType, int mediaType);

    List<TBFile> getFolderFilesOfMediaType(long ownerId, int itemType, long folderId, int mediaType);

    int countFolderFilesOfMediaType(long ownerId, int itemType, long folderId, int mediaType);

    List<TBFile> getFavouriteFilesOfMediaType(long ownerId, int itemType, int mediaType);

    List<TBFile> getRecentFiles(long ownerId, int itemType);

    List<TBFile> getFavouriteFiles(long ownerId, int itemType);

    List<TBFile> getChildFilesByFolderId(long ownerId, int itemType, long folderId);

    /**
     * The currentTime argument is the value that pairs with the cutoff placeholder of the
     * due-deleted fragment.
     */
    List<TBFile> getDueDeletionTrashedFiles(long ownerId, int itemType, long currentTime);

    List<TBFile> getTrashedFiles(long ownerId, int itemType);

    List<TBFile> getChildFilesBySearch(long ownerId, int itemType, String searchTerm);

    List<TBFile> getChildFilesBySearchAndFolderId(long ownerId, int itemType, String searchTerm, long folderId);

    List<TBFile> getNotDeletedFilesOfCallingUser(long callingUser, int itemType);

    TBFile getByUid(String uid, int itemType);

    List<TBFile> getBySyncState(long ownerId, int fileType);

    TBFile getByRowId(long rowId);

    TBFile getByItemId(long itemId);

    TBFile getByFilePath(long ownerId, String filePath);

    List<TBFile> selectByUploadState(int uploadState);

    int count();

    Cursor selectAll();

    Cursor selectById(long id);

    /**
     * Returns one generated row id per element of the input array.
     */
    long[] insertAll(TBFile[] items);

    /**
     * Deletes by the file table's own _id, not by the linked item id that deleteByItemId uses.
     */
    int deleteByRowId(long rowId);

    int deleteByItemId(long itemId);

    int deleteByIdList(List<Long> idList);
}
