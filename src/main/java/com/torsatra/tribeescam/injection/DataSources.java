package com.torsatra.tribeescam.injection;

import b.a.n;
import b.a.v;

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

/**
 * Contracts for the remote API, the on-device store, and the repository that the rest of the app
 * is handed.
 */
public interface DataSources {
    /**
     * Remote calls. Most take a session id explicitly rather than reading it from the store
     * themselves.
     */
    interface ApiService {
        /**
         * RepositoryImpl's constructor calls this exactly once, after both of its data sources are
         * assigned. This gives the service a reference back to the repository.
         */
        void setRepository(RepositoryImpl repository);
        n<ResCreateSubmission> createSubmission(PutCreateSubmission body);
        /**
         * uids travels with the file payload. No empty or null handling is defined at this level.
         */
        n<ResCreateFile> createFile(TBFile file, List<String> uids, String sessionId);
        n<ResSubAlbums> getSubAlbums(String sessionId);
        n<ResMediaFiles> uploadMediaFiles(String filePath, TBFile file,
                                                    List<String> uids, String sessionId);
        n<ResCreateAlbum> createAlbum(String sessionId, TBFolder folder);
        v<ResMainCategory> getMainCategories();
        v<ResSubCategory> getSubCategories(int id);
        n<ResMediaFiles> getMediaFiles();
        n<ResDeleteItem> deleteItem(String sessionId);
        n<ResRootAlbums> getRootAlbums();
        n<ResEditAlbum> editAlbum(String sessionId, TBFolder folder);
        v<ResProject> getProject(int id);
    }

    /**
     * On-device state: current user, login and sync flags, int-keyed preferences, files, folders,
     * folder templates and favourite groups.
     */
    interface LocalDataSource {
        n<User> getCurrentUser();
        n<User> getUser();
        n<List<TBFolderTemplate>>observeFolderTemplates();
        n<List<TBFolderTemplate>>observeSecondaryTemplates();
        void setLoggedIn(boolean loggedIn);
        boolean isLoggedIn();
        /**
         * Preferences are addressed by int key. String and long values are set and read through
         * separate calls.
         */
        void setStringPreference(int key, String value);
        String getStringPreference(int key);
        void setLongPreference(int key, long value);
        long getLongPreference(int key);
        String getSessionId();
        void setStatus(int status);
        String getDeviceId();
        void setDirty(boolean dirty);
        boolean isOnline();
        void setOffline(boolean offline);
        boolean isSyncEnabled();
        boolean isFirstRun();
        boolean isMigrated();
        int getAppVersion();
        String resolveName(User user, String filePath);
        TBItem getItemByUid(String itemUid);
        TBItem getItemById(long id);
        TBItem saveItem(TBItem item);
        void setCurrentUser(User user);
        v<Boolean> setFolderFlag(long folderId, boolean flag);
        TBFolderItemJoin getFolderItemJoin(String uid);
        void setSyncing(boolean syncing);
        void setEnabled(boolean enabled);
        v<User> getFileOwner(TBFile file);
        /**
         * The status int filters which files are returned. getFilesByStatus, getFiles and
         * observeFiles all take the same kind of value.
         */
        n<List<TBFile>>getFilesByStatus(int status);
        n<List<TBFile>>getFilesInFolder(long folderId, int status);
        n<List<TBFile>>getFiles(int status);
        n<List<TBFile>>observeFiles(int status);
        n<TBFile> observeFile(long id);
        n<TBFile> observeFileByUid(String uid);
        n<TBItem> observeItem(long id);
        n<List<TBFolderItemJoin>>observeFolderItemJoins();
        n<Boolean> deleteFiles(List<TBFile> files);
        n<Boolean> deleteFile(TBFile file);
        n<Boolean> isSynced();
        boolean isFileCached(TBFile file);
        n<TBFile> findFile(TBFile file);
        TBFile getFileByName(String fileName);
        TBFile getFileByUid(String fileUid);
        n<TBFile> updateFile(TBFile file);
        n<TBFile> saveMediaFile(ResMediaFiles.MediaFile file);
        /**
         * The second argument is named offset here and ownerId in RepositoryImpl. The value is
         * passed on unchanged.
         */
        n<TBFile> saveFile(File file, long offset);
        n<TBFile> renameFile(TBFile file, String newName);
        void uploadFile(TBFolder folder, File file, Callback<TBFile> callback);
        n<TBFolder> getFolderById(long id);
        v<List<TBFolder>> getAllFolders();
        n<List<TBFolder>>observeRootFolders();
        n<List<TBFolder>>observeFolders();
        n<List<TBFolder>>observeChildFolders(long parentId);
        n<List<TBFolder>>observeFolderPath(long folderId);
        boolean isFolderSelected(long folderId, boolean enabled);
        /**
         * Overloaded on the third argument: a long owner id here, a String parent uid in the next
         * overload.
         */
        n<TBFolder> createFolder(long myParentId, String name, long ownerId, boolean permanent);
        n<TBFolder> createFolder(long myParentId, String name,
                                                String parentUid, boolean permanent);
        List<TBFolder> getChildFolders(long parentId);
        /**
         * The two template flags are passed as-is. Both may be false.
         */
        n<TBFolder> observeFolder(TBFolder folder, boolean isPrimaryTemplate, boolean isSecondaryTemplate);
        TBFolder updateFolder(TBFolder folder, boolean isPrimaryTemplate, boolean isSecondaryTemplate);
        n<Integer> countItems(TBFolder folder, int status);
        n<User> saveUser(String email, String name, String mobile, String uid);
        v<User> updateUser(User user);
        n<Long> insertItem(String itemUid, boolean isFolder);
        TBFolder insertFolder(String folderUid, long ownerId, String parentUid,
                                     String name, boolean allowRequests);
        v<Boolean> moveFile(TBFile file, TBFolder destination);
        v<Boolean> moveFiles(List<TBFile> files, TBFolder folder);
        v<Boolean> moveFileBetween(TBFile file, TBFolder from, TBFolder to);
        v<Boolean> moveFilesBetween(List<TBFile> files, TBFolder from, TBFolder to);
        v<Boolean> moveFolder(TBFolder folder, TBFolder destination);
        /**
         * The three arguments are positional. RepositoryImpl names them items, parentId and
         * destinationId but keeps this order.
         */
        v<Boolean> moveItems(long[] selection, long selectedItem, long destinationFolderId);
        n<TBFavouriteGroup> getFavouriteGroups();
        v<Boolean> addFolderToGroup(TBFolder folder, TBFavouriteGroup favouriteGroup);
        n<Boolean> addFoldersToGroup(List<TBFolder> folders, TBFavouriteGroup favouriteGroup);
        v<Boolean> removeFolderFromGroup(TBFolder folder, TBFavouriteGroup favouriteGroup);
    }

    /**
     * Adds nothing to LocalDataSource. RepositoryImpl's remote methods are public but not on this
     * interface, so code typed as Repository cannot reach them.
     */
    interface Repository extends LocalDataSource { }
}
