/*
 * Implements the local data source by delegating to a Room-backed media repository, a media
 * library manager and SharedPreferences. Most methods wrap one delegate call in
 * Observable.fromCallable or Single.fromCallable, so the database work waits until subscription
 * and runs on whatever scheduler the caller subscribes on. The remaining methods call their
 * delegate directly on the calling thread. Camera and screen settings live under fixed SharedPrefs
 * keys, and each setter is paired with a getter that supplies a default when the key is unset. The
 * constructor builds every delegate once, and this singleton shares them across all calls.
 */
package com.torsatra.tribeescam.local;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.injection.DataSources;
import com.torsatra.tribeescam.room.MediaRepository;
import com.torsatra.tribeescam.room.RoomMediaRepository;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItem;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.services.MediaLibraryManager;
import com.torsatra.tribeescam.services.UserRepository;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.PreferenceStore;
import com.torsatra.tribeescam.util.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Room-backed local data source.
 */
@Singleton
public class LocalRepository implements DataSources.LocalDataSource {
    /**
     * Used for resource lookups, SharedPrefs access and FileUtils paths; the constructor
     * guarantees it is non-null.
     */
    Context context;
    /**
     * Serves the counting, remote-file saving, folder ordering, id and uid item lookups,
     * sync-state queries and album listing below.
     */
    private final MediaLibraryManager fileService;
    private final TribeesDatabase database;
    private final UserRepository itemService;
    /**
     * The main delegate; most queries and writes in this class go through it.
     */
    private final MediaRepository roomDao;
    /**
     * Only the onboarding flag goes through this store; every other setting is read and written
     * with SharedPrefs directly.
     */
    private final PreferenceStore prefs;

    @Inject
    public LocalRepository(Context context) {
        // checkNotNull throws NullPointerException here, so a missing context fails at
        // construction rather than at the first query.
        this.context = checkNotNull(context);
        // The database file name comes from a string resource rather than a literal.
        this.roomDao = new RoomMediaRepository(context, this.context.getString(R.string.databaseName));
        this.prefs = PreferenceStore.getInstance(this.context, TribeesDatabase.getInstance(context));
        this.database = TribeesDatabase.getInstance(context);
        // fileService and itemService are built on the same TribeesDatabase instance fetched on
        // the previous line.
        this.fileService = new MediaLibraryManager(context, database);
        this.itemService = new UserRepository(context, database);
    }

    @Override
    public Observable<User> getUser() {
        // Nothing runs until subscription. Under RxJava 2, a null return from the callable is
        // signalled as an error rather than emitted.
        return Observable.fromCallable(() -> roomDao.getOrCreateCurrentUser());
    }

    @Override
    public Observable<List<TBFile>> getFiles(int filter) {
        // Goes through queryFiles, which forwards the filter unchanged to the DAO's
        // getFilesByType.
        return Observable.fromCallable(() -> queryFiles(filter));
    }

    @Override
    public Observable<List<TBFile>> getFilesInFolder(long folderId, int filter) {
        // Goes through loadFolderFilesPage, which returns every matching file in the folder for
        // this filter.
        return Observable.fromCallable(() -> loadFolderFilesPage(folderId, filter));
    }

    @Override
    public Observable<TBFolder> createFolder(long parentId, String label, long presetId, boolean selected) {
        // This overload identifies the folder's image by a preset id; the overload below takes an
        // image path instead.
        return Observable.fromCallable(() -> roomDao.createFolderWithPreset(parentId, label, presetId, selected));
    }

    @Override
    public Observable<TBFolder> createFolder(long parentId, String label, String imagePath, boolean selected) {
        return Observable.fromCallable(() -> roomDao.createFolderWithImage(parentId, label, imagePath, selected));
    }

    @Override
    public Observable<TBFile> saveMediaFile(ResMediaFiles.MediaFile item) {
        // Turns a file description received from the server into a stored local file entity and
        // emits it.
        return Observable.fromCallable(() -> fileService.saveRemoteMediaFile(item));
    }

    @Override
    public Observable<TBFile> renameFile(TBFile file, String name) {
        return Observable.fromCallable(() -> roomDao.renameFile(file, name));
    }

    @Override
    public Observable<Integer> countItems(TBFolder folder, int filter) {
        // Emits the number of files in the folder that match the filter, as computed by the media
        // library manager.
        return Observable.fromCallable(() -> fileService.countFolderFiles(folder, filter));
    }

    @Override
    public Observable<TBFile> saveFile(File file, long folderId) {
        return Observable.fromCallable(() -> roomDao.importFileToFolder(file, folderId));
    }

    @Override
    public Observable<User> saveUser(String id, String name, String imageUrl, String language) {
        return Observable.fromCallable(() -> roomDao.upsertUserByUid(id, name, imageUrl, language));
    }

    @Override
    public Observable<Long> insertItem(String id, boolean modify) {
        // Emits a local folder id for the given uid, either looked up or newly inserted; the
        // modify flag is passed through unchanged.
        return Observable.fromCallable(() -> roomDao.getOrInsertFolderId(id, modify));
    }

    @Override
    public Observable<Boolean> deleteFiles(List<TBFile> files) {
        return Observable.fromCallable(() -> roomDao.removeFiles(files));
    }

    @Override
    public Observable<Boolean> addFoldersToGroup(List<TBFolder> folders, TBFavouriteGroup group) {
        // Emits the manager's result for storing these folders, in list order, under the favourite
        // group.
        return Observable.fromCallable(() -> fileService.saveFolderOrder(folders, group));
    }

    /**
     * Each method returning Single wraps a single DAO call in Single.fromCallable. The sibling methods returning Observable do
     * the same with Observable.fromCallable.
     */
    @Override
    public Single<User> getFileOwner(TBFile file) {
        // Each Single emits exactly one value or an error, and an exception thrown by the DAO
        // becomes that error.
        return Single.fromCallable(() -> roomDao.getFileOwner(file));
    }

    @Override
    public Single<Boolean> moveFile(TBFile file, TBFolder folder) {
        return Single.fromCallable(() -> roomDao.addFileToFolder(file, folder));
    }

    @Override
    public Single<Boolean> moveFileBetween(TBFile file, TBFolder from, TBFolder to) {
        return Single.fromCallable(() -> roomDao.moveFileBetweenFolders(file, from, to));
    }

    @Override
    public Single<Boolean> addFolderToGroup(TBFolder folder, TBFavouriteGroup group) {
        return Single.fromCallable(() -> roomDao.addFolderToFavourites(folder, group));
    }

    @Override
    public Single<Boolean> moveFolder(TBFolder folder, TBFolder destination) {
        return Single.fromCallable(() -> roomDao.moveFolder(folder, destination));
    }

    @Override
    public Single<User> updateUser(User user) {
        return Single.fromCallable(() -> roomDao.saveUser(user));
    }

    @Override
    public Single<Boolean> moveFiles(List<TBFile> files, TBFolder folder) {
        return Single.fromCallable(() -> roomDao.addFilesToFolder(files, folder));
    }

    @Override
    public Single<Boolean> moveFilesBetween(List<TBFile> files, TBFolder from, TBFolder to) {
        return Single.fromCallable(() -> roomDao.moveFilesBetweenFolders(files, from, to));
    }

    /**
     * The id array, target id and position are passed unchanged to the DAO's reorderFiles.
     */
    @Override
    public Single<Boolean> moveItems(long[] ids, long id, long pos) {
        return Single.fromCallable(() -> roomDao.reorderFiles(ids, id, pos));
    }

    /**
     * Runs at once on the calling thread; observeFolder wraps the same DAO call in a deferred
     * Observable.
     */
    @Override
    public TBFolder updateFolder(TBFolder folder, boolean updateIcon, boolean updateBackground) {
        return roomDao.updateFolderImageState(folder, updateIcon, updateBackground);
    }

    @Override
    public TBFolder insertFolder(String localId, long folderId, String path, String id, boolean isRoot) {
        return roomDao.createFolderWithUid(localId, folderId, path, id, isRoot);
    }

    @Override
    public TBItem getItemById(long local) {
        // Looks up by local id through the media library manager, not the Room repository;
        // observeItem reuses this path.
        return this.fileService.getItemById(local);
    }

    @Override
    public TBItem saveItem(TBItem entity) {
        return this.roomDao.saveItem(entity);
    }

    @Override
    public TBItem getItemByUid(String uid) {
        return this.fileService.getItemByUid(uid);
    }

    /**
     * Copies the file at fileUri into the user's image file and returns that file's absolute path.
     * If the copy throws IOException, the stack trace is printed and null is returned, so callers
     * must handle a null path.
     */
    @Override
    public String resolveName(User user, String fileUri) {
        // FileUtils derives the destination from the user, so each user's new image overwrites the
        // same file.
        File file = FileUtils.getUserImageFile(this.context, user);

        try {
            FileUtils.copyFile(new File(fileUri), file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLongPreference(int key, long value) {
        // Stored under LAST_SAVED_PICTURE_FOLDER_ID; getLongPreference reads it back with a
        // default of 0.
        SharedPrefs.putLong(context, "LAST_SAVED_PICTURE_FOLDER_ID", value);
    }

    @Override
    public void setStringPreference(int key, String value) {
        // Stored under LAST_SAVED_PICTURE_PATH; getStringPreference reads it back with a default
        // of null.
        SharedPrefs.putString(context, "LAST_SAVED_PICTURE_PATH", value);
    }

    @Override
    public void uploadFile(TBFolder folder, File directory, Callback<TBFile> callback) {
        // No Rx wrapping is applied here; results reach the caller only through the callback
        // passed to the DAO.
        this.roomDao.importDirectoryToFolder(folder, directory, callback);
    }

    /**
     * Writes the onboarding flag that isOnboardingPagesShown reads back.
     */
    @Override
    public void setOnboardingPagesShown(boolean shown) {
        this.prefs.setOnboardingPagesShown(shown);
    }

    /**
     * Calls deleteFolderTree on the DAO directly. The deleteFolderTree method below wraps the same call
     * in Single.fromCallable.
     */
    @Override
    public boolean deleteFolderTreeNow(long folderId, boolean recursive) {
        return this.roomDao.deleteFolderTree(folderId, recursive);
    }

    @Override
    public Observable<User> getCurrentUser() {
        return Observable.fromCallable(() -> roomDao.getCurrentUser());
    }

    @Override
    public Observable<List<TBFile>> getFilesByStatus(int status) {
        return Observable.fromCallable(() -> roomDao.getFilesOfMediaKind(status));
    }

    @Override
    public Observable<TBItem> observeItem(long localId) {
        // Reuses getItemById, so the lookup goes through the media library manager when
        // subscribed.
        return Observable.fromCallable(() -> getItemById(localId));
    }

    @Override
    public Observable<TBFile> findFile(TBFile file) {
        // Emits whatever the DAO's saveFile returns for this file.
        return Observable.fromCallable(() -> roomDao.saveFile(file));
    }

    @Override
    public Observable<TBFolder> observeFolder(TBFolder folder, boolean updateIcon, boolean updateBackground) {
        // The same call as updateFolder, deferred until subscription.
        return Observable.fromCallable(() -> roomDao.updateFolderImageState(folder, updateIcon, updateBackground));
    }

    @Override
    public Single<Boolean> deleteFolderTree(long folderId, boolean recursive) {
        return Single.fromCallable(() -> roomDao.deleteFolderTree(folderId, recursive));
    }

    @Override
    public Single<Boolean> removeFolderFromGroup(TBFolder folder, TBFavouriteGroup group) {
        return Single.fromCallable(() -> this.roomDao.removeFolderFromFavourites(folder, group));
    }

    @Override
    public TBFile getFileByName(String name) {
        return this.roomDao.findFileByPath(name);
    }

    public List<TBFile> loadFolderFilesPage(long folderId, int filter) {
        return this.roomDao.getFolderFilesByType(folderId, filter);
    }

    @Override
    public void setCurrentUser(User user) {
        this.fileService.saveUser(user);
    }

    /**
     * Writes LOCATION_TAG. isLocationTagEnabled reads this key back with a default of false.
     */
    @Override
    public void setLocationTagEnabled(boolean enabled) {
        SharedPrefs.putBoolean(context, "LOCATION_TAG", enabled);
    }

    @Override
    public Observable<List<TBFile>> observeFiles(int status) {
        // Filters by sync state through the media library manager, whereas getFilesByStatus
        // filters by media kind through the DAO.
        return Observable.fromCallable(() -> this.fileService.getFilesBySyncState(status));
    }

    @Override
    public Observable<TBFile> observeFile(long localId) {
        return Observable.fromCallable(() -> this.roomDao.getFileById(localId));
    }

    @Override
    public Observable<TBFile> updateFile(TBFile file) {
        return Observable.fromCallable(() -> this.roomDao.updateFile(file));
    }

    @Override
    public Single<List<TBFolder>> getAllFolders() {
        // Emits the DAO's favourite folders, not the full list that listAllFolders returns.
        return Single.fromCallable(() -> this.roomDao.getFavouriteFolders());
    }

    @Override
    public TBFile getFileByUid(String uid) {
        return this.roomDao.getFileByUid(uid);
    }

    /**
     * Writes GUIDE_LINES. isGuideLinesEnabled reads this key back with a default of false.
     */
    @Override
    public void setGuideLinesEnabled(boolean enabled) {
        SharedPrefs.putBoolean(context, "GUIDE_LINES", enabled);
    }

    @Override
    public Observable<TBFavouriteGroup> getFavouriteGroups() {
        return Observable.fromCallable(() -> this.roomDao.getFavouriteGroup());
    }

    @Override
    public Observable<TBFolder> getFolderById(long localId) {
        return Observable.fromCallable(() -> this.roomDao.getFolderById(localId));
    }

    @Override
    public Observable<TBFile> observeFileByUid(String uid) {
        // Reuses the synchronous getFileByUid inside the deferred callable.
        return Observable.fromCallable(() -> getFileByUid(uid));
    }

    @Override
    public String getStringPreference(int key) {
        // Returns null when no path has been saved yet.
        return SharedPrefs.getString(context, "LAST_SAVED_PICTURE_PATH", null);
    }

    /**
     * Writes SHUTTER_SOUND_ENABLED. isShutterSoundEnabled reads it back, and it defaults to true when unset.
     */
    @Override
    public void setShutterSoundEnabled(boolean enabled) {
        SharedPrefs.putBoolean(context, "SHUTTER_SOUND_ENABLED", enabled);
    }

    @Override
    public boolean removeFile(TBFile file) {
        // The synchronous counterpart of deleteFile, which wraps the same DAO call.
        return this.roomDao.removeFile(file);
    }

    @Override
    public long getLongPreference(int key) {
        // Returns 0 when no folder id has been saved yet.
        return SharedPrefs.getLong(context, "LAST_SAVED_PICTURE_FOLDER_ID", 0L);
    }

    @Override
    public Observable<List<TBFolder>> observeFolders() {
        // Defers listAllFolders, which returns every folder from the DAO.
        return Observable.fromCallable(() -> this.listAllFolders());
    }

    @Override
    public Observable<Boolean> deleteFile(TBFile file) {
        return Observable.fromCallable(() -> this.roomDao.removeFile(file));
    }

    @Override
    public TBFolderItemJoin getFolderItemJoin(String albumId) {
        return this.roomDao.getFolderItemJoin(albumId);
    }

    @Override
    public List<TBFolder> getChildFolders(long folderId) {
        return this.roomDao.getChildFolders(folderId);
    }

    /**
     * Writes MULTI_SHUTTER_MODE. isMultiShutterMode reads it back with a default of false.
     */
    @Override
    public void setMultiShutterMode(boolean enabled) {
        SharedPrefs.putBoolean(context, "MULTI_SHUTTER_MODE", enabled);
    }

    @Override
    public Observable<List<TBFolderItemJoin>> observeFolderItemJoins() {
        return Observable.fromCallable(() -> this.roomDao.getAllFolderItemJoins());
    }

    @Override
    public Observable<List<TBFolder>> observeChildFolders(long folderId) {
        // Defers getChildFolders, so the query for folders under folderId runs only on
        // subscription.
        return Observable.fromCallable(() -> this.getChildFolders(folderId));
    }

    /**
     * Writes VOLUME_BUTTON_TRIGGER. getVolumeButtonTrigger reads it back with a default of 0.
     */
    @Override
    public void setVolumeButtonTrigger(int trigger) {
        SharedPrefs.putInt(context, "VOLUME_BUTTON_TRIGGER", trigger);
    }

    @Override
    public Observable<List<TBFolder>> observeRootFolders() {
        // Root folders come from the media library manager's getAllAlbums, not from the Room
        // repository.
        return Observable.fromCallable(() -> this.fileService.getAllAlbums());
    }

    @Override
    public Observable<List<TBFolder>> observeFolderPath(long folderId) {
        // Defers queryFolderChildren, which returns the folders that getFoldersByOwner finds for
        // this id.
        return Observable.fromCallable(() -> this.queryFolderChildren(folderId));
    }

    public List<TBFile> queryFiles(int filter) {
        return this.roomDao.getFilesByType(filter);
    }

    /**
     * Seeds the preset tables and emits true once done.
     */
    @Override
    public Observable<Boolean> seedPresets() {
        // Icons are seeded before backgrounds. If icon seeding throws, backgrounds are not seeded
        // and the stream emits an error instead of true.
        return Observable.fromCallable(() -> {
            this.roomDao.seedPresetIcons();
            this.roomDao.seedPresetBackgrounds();
            return true;
        });
    }

    public List<TBFolder> queryFolderChildren(long folderId) {
        return this.roomDao.getFoldersByOwner(folderId);
    }

    @Override
    public Observable<List<TBFolderTemplate>> observeFolderTemplates() {
        return Observable.fromCallable(() -> this.roomDao.getFolderTemplates());
    }

    @Override
    public Observable<List<TBFolderTemplate>> observeSecondaryTemplates() {
        return Observable.fromCallable(() -> this.roomDao.getBackgroundTemplates());
    }

    @Override
    public boolean isOnboardingPagesShown() {
        return this.prefs.isOnboardingPagesShown();
    }

    @Override
    public String getFlashMode() {
        // Returns "auto" when no flash mode has been stored.
        return SharedPrefs.getString(context, "CAMERA_FLASH_MODE", "auto");
    }

    @Override
    public String getVideoFlashMode() {
        // The video flash mode has its own key and defaults to "off" rather than "auto".
        return SharedPrefs.getString(context, "VIDEO_FLASH_MODE", "off");
    }

    @Override
    public boolean isLocationTagEnabled() {
        return SharedPrefs.getBoolean(this.context, "LOCATION_TAG", false);
    }

    @Override
    public boolean isGuideLinesEnabled() {
        return SharedPrefs.getBoolean(this.context, "GUIDE_LINES", false);
    }

    @Override
    public boolean isShutterSoundEnabled() {
        // Unlike the other boolean settings, this one defaults to true.
        return SharedPrefs.getBoolean(this.context, "SHUTTER_SOUND_ENABLED", true);
    }

    @Override
    public int getVolumeButtonTrigger() {
        // Returns 0 when no trigger has been stored.
        return SharedPrefs.getInt(this.context, "VOLUME_BUTTON_TRIGGER", 0);
    }

    @Override
    public boolean isMultiShutterMode() {
        return SharedPrefs.getBoolean(this.context, "MULTI_SHUTTER_MODE", false);
    }

    public List<TBFolder> listAllFolders() {
        return this.roomDao.getAllFolders();
    }
}
