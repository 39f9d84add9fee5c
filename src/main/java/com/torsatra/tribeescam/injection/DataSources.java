/*
 * Defines the two data contracts the repository layer is built on, plus the repository contract
 * itself. ApiService covers remote calls and returns RxJava Observable or Single streams of
 * response models. LocalDataSource covers stored users, files, folders, items, favourite groups,
 * templates and settings, mixing reactive streams with plain synchronous returns. Repository
 * extends only LocalDataSource, so the ApiService calls are reached through RepositoryImpl's own
 * public methods rather than through the interface.
 */
package com.torsatra.tribeescam.injection;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.retrofit.models.PutCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.ResCreateFile;
import com.torsatra.tribeescam.retrofit.models.ResCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResDeleteItem;
import com.torsatra.tribeescam.retrofit.models.ResEditAlbum;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.retrofit.models.ResProject;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItem;
import com.torsatra.tribeescam.room.models.User;

import java.io.File;
import java.util.List;

public interface DataSources {
    interface ApiService {
        /**
         * RepositoryImpl's constructor calls this with itself once both of its data-source fields
         * are assigned, giving the api service a reference back to the repository.
         */
        void setRepository(RepositoryImpl repository);
        Observable<ResCreateSubmission> createSubmission(PutCreateSubmission body);
        Observable<ResCreateFile> createFile(TBFile file, List<String> uids, String sessionId);
        Observable<ResSubAlbums> getSubAlbums(String sessionId);
        Observable<ResMediaFiles> uploadMediaFiles(String filePath, TBFile file,
                                                    List<String> uids, String sessionId);
        Observable<ResCreateAlbum> createAlbum(String sessionId, TBFolder folder);
        /**
         * getMainCategories, getSubCategories and getProject return Single, which emits one value
         * or an error; the other remote calls return Observable.
         */
        Single<ResMainCategory> getMainCategories();
        Single<ResSubCategory> getSubCategories(int id);
        Observable<ResMediaFiles> getMediaFiles();
        Observable<ResDeleteItem> deleteItem(String sessionId);
        Observable<ResRootAlbums> getRootAlbums();
        Observable<ResEditAlbum> editAlbum(String sessionId, TBFolder folder);
        Single<ResProject> getProject(int id);
    }

    /**
     * Plain-typed returns such as TBItem, TBFile, boolean and List reach the caller directly, so
     * the calling thread waits for them; Observable and Single results arrive only through
     * subscription.
     */
    interface LocalDataSource {
        Observable<User> getCurrentUser();
        Observable<User> getUser();
        Observable<List<TBFolderTemplate>>observeFolderTemplates();
        Observable<List<TBFolderTemplate>>observeSecondaryTemplates();
        void setLocationTagEnabled(boolean enabled);
        boolean isOnboardingPagesShown();
        /**
         * Generic preferences are read and written by int key, with separate String and long
         * set/get pairs.
         */
        void setStringPreference(int key, String value);
        String getStringPreference(int key);
        void setLongPreference(int key, long value);
        long getLongPreference(int key);
        String getFlashMode();
        void setVolumeButtonTrigger(int trigger);
        String getVideoFlashMode();
        void setMultiShutterMode(boolean enabled);
        boolean isLocationTagEnabled();
        void setShutterSoundEnabled(boolean enabled);
        boolean isGuideLinesEnabled();
        boolean isMultiShutterMode();
        boolean isShutterSoundEnabled();
        int getVolumeButtonTrigger();
        String resolveName(User user, String filePath);
        /**
         * Items are looked up either by their String uid or by their long id, and both return the
         * TBItem directly.
         */
        TBItem getItemByUid(String itemUid);
        TBItem getItemById(long id);
        TBItem saveItem(TBItem item);
        void setCurrentUser(User user);
        /**
         * deleteFolderTree reports through a Single<Boolean>, while deleteFolderTreeNow takes the
         * same arguments and returns the boolean directly.
         */
        Single<Boolean> deleteFolderTree(long folderId, boolean recursive);
        TBFolderItemJoin getFolderItemJoin(String uid);
        void setGuideLinesEnabled(boolean enabled);
        void setOnboardingPagesShown(boolean shown);
        Single<User> getFileOwner(TBFile file);
        Observable<List<TBFile>>getFilesByStatus(int status);
        /**
         * Each file query is filtered by an int status; getFilesInFolder adds a folder id.
         */
        Observable<List<TBFile>>getFilesInFolder(long folderId, int status);
        Observable<List<TBFile>>getFiles(int status);
        Observable<List<TBFile>>observeFiles(int status);
        Observable<TBFile> observeFile(long id);
        Observable<TBFile> observeFileByUid(String uid);
        Observable<TBItem> observeItem(long id);
        Observable<List<TBFolderItemJoin>>observeFolderItemJoins();
        Observable<Boolean> deleteFiles(List<TBFile> files);
        Observable<Boolean> deleteFile(TBFile file);
        Observable<Boolean> seedPresets();
        boolean removeFile(TBFile file);
        Observable<TBFile> findFile(TBFile file);
        TBFile getFileByName(String fileName);
        TBFile getFileByUid(String fileUid);
        Observable<TBFile> updateFile(TBFile file);
        Observable<TBFile> saveMediaFile(ResMediaFiles.MediaFile file);
        Observable<TBFile> saveFile(File file, long offset);
        Observable<TBFile> renameFile(TBFile file, String newName);
        void uploadFile(TBFolder folder, File file, Callback<TBFile> callback);
        Observable<TBFolder> getFolderById(long id);
        Single<List<TBFolder>> getAllFolders();
        Observable<List<TBFolder>>observeRootFolders();
        Observable<List<TBFolder>>observeFolders();
        Observable<List<TBFolder>>observeChildFolders(long parentId);
        Observable<List<TBFolder>>observeFolderPath(long folderId);
        boolean deleteFolderTreeNow(long folderId, boolean recursive);
        /**
         * The two createFolder overloads differ only in the third argument, a long ownerId or a
         * String parentUid, and Java picks one by that argument's static type.
         */
        Observable<TBFolder> createFolder(long myParentId, String name, long ownerId, boolean permanent);
        Observable<TBFolder> createFolder(long myParentId, String name,
                                                String parentUid, boolean permanent);
        List<TBFolder> getChildFolders(long parentId);
        /**
         * The icon and background flags are passed as-is. Both may be false.
         */
        Observable<TBFolder> observeFolder(TBFolder folder, boolean updateIcon, boolean updateBackground);
        /**
         * updateFolder takes the same flags as observeFolder but returns the TBFolder directly.
         */
        TBFolder updateFolder(TBFolder folder, boolean updateIcon, boolean updateBackground);
        Observable<Integer> countItems(TBFolder folder, int status);
        Observable<User> saveUser(String email, String name, String mobile, String uid);
        Single<User> updateUser(User user);
        Observable<Long> insertItem(String itemUid, boolean isFolder);
        TBFolder insertFolder(String folderUid, long ownerId, String parentUid,
                                     String name, boolean allowRequests);
        /**
         * Moves are offered for one file, a list of files, files with both source and destination
         * folders, a folder, and raw long ids in moveItems; each reports through Single<Boolean>.
         */
        Single<Boolean> moveFile(TBFile file, TBFolder destination);
        Single<Boolean> moveFiles(List<TBFile> files, TBFolder folder);
        Single<Boolean> moveFileBetween(TBFile file, TBFolder from, TBFolder to);
        Single<Boolean> moveFilesBetween(List<TBFile> files, TBFolder from, TBFolder to);
        Single<Boolean> moveFolder(TBFolder folder, TBFolder destination);
        Single<Boolean> moveItems(long[] selection, long selectedItem, long destinationFolderId);
        /**
         * addFoldersToGroup returns Observable<Boolean>, while the single-folder add and remove
         * return Single<Boolean>.
         */
        Observable<TBFavouriteGroup> getFavouriteGroups();
        Single<Boolean> addFolderToGroup(TBFolder folder, TBFavouriteGroup favouriteGroup);
        Observable<Boolean> addFoldersToGroup(List<TBFolder> folders, TBFavouriteGroup favouriteGroup);
        Single<Boolean> removeFolderFromGroup(TBFolder folder, TBFavouriteGroup favouriteGroup);
    }

    /**
     * Adds no members of its own, so code typed against Repository sees only the local-data
     * methods.
     */
    interface Repository extends LocalDataSource { }
}
