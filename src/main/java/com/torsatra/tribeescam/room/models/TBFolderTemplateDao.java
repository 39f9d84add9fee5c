/*
 * Declares the data-access contract for folder templates, offering a cursor form, a list form and
 * an RxJava Flowable form of reads, plus single-row and bulk writes.
 */
package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.List;

public interface TBFolderTemplateDao {
    long insert(TBFolderTemplate folderTemplate);

    long[] insertAll(TBFolderTemplate[] folderTemplates);

    int update(TBFolderTemplate folderTemplate);

    int count();

    Cursor selectAll();

    Cursor selectById(long id);

    TBFolderTemplate getByRowId(long rowId);

    /**
     * Cursor variant of the query below; the caller must close the returned cursor.
     */
    Cursor getWithAutoCreateNonExistantFolder(long folderId);

    List<TBFolderTemplate> getWithAutoCreateNonExistantFolderList(long folderId);

    /**
     * templateType is expected to be TYPE_FOLDER or TYPE_BACKGROUND.
     */
    List<TBFolderTemplate> selectAllListByType(int templateType);

    /**
     * Emits TBFolderTemplate values through RxJava, so consumers subscribe rather than receive a
     * list.
     */
    Flowable<TBFolderTemplate> selectAllFlowable();

    int deleteById(long rowId);
}
