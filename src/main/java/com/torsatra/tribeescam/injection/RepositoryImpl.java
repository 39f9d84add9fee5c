/*
 * Serves as the app's single access point to data. Every LocalDataSource method forwards to
 * localDataSource, and each ApiService call except setRepository is exposed as an extra public
 * method that forwards to apiService. Alongside the forwarding, it holds in-memory state the data
 * sources never see: a cached current user, a favourite group, two template lists searched by id,
 * and the selected folder and item ids. The constructor links the two sides by handing itself to
 * the api service. Values set here last only as long as this instance, which AppComponentImpl
 * shares across the component.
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

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * AppComponentImpl obtains this through a DoubleCheck-wrapped RepositoryFactory, so one component
 * hands out one instance and every caller shares the state below.
 */
@Singleton
public class RepositoryImpl implements DataSources.Repository {

    /**
     * Both sources are fixed at construction, and every forwarding call reaches one of them, so
     * neither may be null.
     */
    private final DataSources.LocalDataSource localDataSource;
    private final DataSources.ApiService apiService;

    /**
     * Set only by setCurrentUser and read by getCachedUser and getUserUid; it is not refreshed
     * when the stored user changes through calls such as updateUser or saveUser.
     */
    private User user;
    /**
     * Kept in memory only, because setFavouriteGroup never forwards it to localDataSource.
     */
    private TBFavouriteGroup favouriteGroup;

    /**
     * Held by reference exactly as passed to the setters and searched by findFolderTemplate and
     * findSecondaryTemplate; they stay null until set, and observeFolderTemplates does not fill
     * them.
     */
    private List<TBFolderTemplate> folderTemplates;
    private List<TBFolderTemplate> secondaryTemplates;

    /**
     * -1 marks that nothing is selected; the setters accept any value, so a real id of -1 would
     * read as unselected.
     */
    private long selectedFolderId = -1;
    private long selectedItemId = -1;

    /**
     * The fields are assigned before setRepository(this), so an api service that reads the
     * repository during that call already finds both data sources. The initialised fields above
     * receive their values before this body runs.
     */
    @Inject
    RepositoryImpl(DataSources.ApiService apiService,
                   DataSources.LocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
        this.apiService = apiService;
        this.apiService.setRepository(this);
    }

    public long getSelectedFolderId() {
        return selectedFolderId;
    }

    public long getSelectedItemId() {
        return selectedItemId;
    }

    @Override
    public Observable<User> getCurrentUser() {
        return localDataSource.getCurrentUser();
    }

    @Override
    public Observable<User> getUser() {
        return localDataSource.getUser();
    }

    @Override
    public Observable<List<TBFile>> getFilesByStatus(int status) {
        return localDataSource.getFilesByStatus(status);
    }

    @Override
    public Observable<List<TBFile>> getFilesInFolder(long folderId, int status) {
        return localDataSource.getFilesInFolder(folderId, status);
    }

    @Override
    public Observable<List<TBFile>> getFiles(int status) {
        return localDataSource.getFiles(status);
    }

    @Override
    public Observable<TBFolder> createFolder(long myParentId, String name,
                                                      long ownerId, boolean permanent) {
        return localDataSource.createFolder(myParentId, name, ownerId, permanent);
    }

    /**
     * The overload is chosen by the type of the third argument; the last parameter is named flag
     * here and goes into the interface's permanent position.
     */
    @Override
    public Observable<TBFolder> createFolder(long myParentId, String name,
                                                      String parentUid, boolean flag) {
        return localDataSource.createFolder(myParentId, name, parentUid, flag);
    }

    /**
     * Remote calls like this one are not declared by Repository, so callers need a RepositoryImpl
     * reference to reach them; each forwards straight to apiService.
     */
    public Observable<ResCreateSubmission>createSubmission(PutCreateSubmission body) {
        return apiService.createSubmission(body);
    }

    @Override
    public Observable<TBFile> saveMediaFile(ResMediaFiles.MediaFile file) {
        return localDataSource.saveMediaFile(file);
    }

    @Override
    public Observable<TBFile> renameFile(TBFile file, String newName) {
        return localDataSource.renameFile(file, newName);
    }

    public Observable<ResCreateFile>createFile(TBFile file, List<String> uids,
                                                        String sessionId) {
        return apiService.createFile(file, uids, sessionId);
    }

    @Override
    public Observable<Integer> countItems(TBFolder folder, int status) {
        return localDataSource.countItems(folder, status);
    }

    /**
     * The second argument, named ownerId here and offset in LocalDataSource, is passed on
     * unchanged.
     */
    @Override
    public Observable<TBFile> saveFile(File file, long ownerId) {
        return localDataSource.saveFile(file, ownerId);
    }

    /**
     * The path, file model and uid list go to apiService together, with no checks made here.
     */
    public Observable<ResMediaFiles>uploadMediaFiles
            (String filePath, TBFile file, List<String> uids, String sessionId) {
        return apiService.uploadMediaFiles(filePath, file, uids, sessionId);
    }

    public Observable<ResCreateAlbum>createAlbum(String sessionId, TBFolder folder) {
        return apiService.createAlbum(sessionId, folder);
    }

    /**
     * The last argument, named favouriteGroupUid here and uid in LocalDataSource, is passed
     * through unchanged; the returned user is not cached, because only setCurrentUser does that.
     */
    @Override
    public Observable<User> saveUser(String email, String name, String mobile, String favouriteGroupUid) {
        return localDataSource.saveUser(email, name, mobile, favouriteGroupUid);
    }

    @Override
    public Observable<Long> insertItem(String itemUid, boolean isFolder) {
        return localDataSource.insertItem(itemUid, isFolder);
    }

    @Override
    public Observable<Boolean> deleteFiles(List<TBFile> files) {
        return localDataSource.deleteFiles(files);
    }

    @Override
    public Observable<Boolean> addFoldersToGroup(List<TBFolder> folders, TBFavouriteGroup favouriteGroup) {
        return localDataSource.addFoldersToGroup(folders, favouriteGroup);
    }

    @Override
    public Single<User> getFileOwner(TBFile file) {
        return localDataSource.getFileOwner(file);
    }

    @Override
    public Single<Boolean> moveFile(TBFile file, TBFolder destination) {
        return localDataSource.moveFile(file, destination);
    }

    @Override
    public Single<Boolean> moveFileBetween(TBFile file, TBFolder from, TBFolder to) {
        return localDataSource.moveFileBetween(file, from, to);
    }

    @Override
    public Single<Boolean> addFolderToGroup(TBFolder folder, TBFavouriteGroup currentGroup) {
        return localDataSource.addFolderToGroup(folder, currentGroup);
    }

    @Override
    public Single<Boolean> moveFolder(TBFolder folder, TBFolder destination) {
        return localDataSource.moveFolder(folder, destination);
    }

    /**
     * Leaves the cached user field untouched, so getCachedUser keeps the old object until
     * setCurrentUser is called with the new one.
     */
    @Override
    public Single<User> updateUser(User user) {
        return localDataSource.updateUser(user);
    }

    @Override
    public Single<Boolean> moveFiles(List<TBFile> files, TBFolder folder) {
        return localDataSource.moveFiles(files, folder);
    }

    @Override
    public Single<Boolean> moveFilesBetween(List<TBFile> files, TBFolder from, TBFolder to) {
        return localDataSource.moveFilesBetween(files, from, to);
    }

    /**
     * The parameter names differ from the interface's (selection, selectedItem,
     * destinationFolderId), but the three values go through in the same order.
     */
    @Override
    public Single<Boolean> moveItems(long[] items, long parentId, long destinationId) {
        return localDataSource.moveItems(items, parentId, destinationId);
    }

    @Override
    public TBFolder updateFolder(TBFolder folder,
                                          boolean updateIcon, boolean updateBackground) {
        return localDataSource.updateFolder(folder, updateIcon, updateBackground);
    }

    @Override
    public TBFolder insertFolder(String folderUid, long ownerId, String parentUid,
                                          String name, boolean flag) {
        return localDataSource.insertFolder(folderUid, ownerId, parentUid, name, flag);
    }

    @Override
    public TBItem getItemById(long id) {
        return localDataSource.getItemById(id);
    }

    @Override
    public TBItem saveItem(TBItem item) {
        return localDataSource.saveItem(item);
    }

    @Override
    public TBItem getItemByUid(String itemUid) {
        return localDataSource.getItemByUid(itemUid);
    }

    @Override
    public String resolveName(User user, String filePath) {
        return localDataSource.resolveName(user, filePath);
    }

    /**
     * Keys are plain ints chosen by callers, and nothing here checks them.
     */
    @Override
    public void setLongPreference(int key, long value) {
        localDataSource.setLongPreference(key, value);
    }

    @Override
    public void setStringPreference(int key, String value) {
        localDataSource.setStringPreference(key, value);
    }

    /**
     * Replaces the group that getFavouriteGroup returns; passing null clears it.
     */
    public void setFavouriteGroup(TBFavouriteGroup favouriteGroup) {
        this.favouriteGroup = favouriteGroup;
    }

    @Override
    public void uploadFile(TBFolder folder, File file, Callback<TBFile> callback) {
        localDataSource.uploadFile(folder, file, callback);
    }

    @Override
    public void setOnboardingPagesShown(boolean shown) {
        localDataSource.setOnboardingPagesShown(shown);
    }

    /**
     * Returns the outcome directly, so the caller waits for it, whereas deleteFolderTree delivers
     * the same kind of result through a Single.
     */
    @Override
    public boolean deleteFolderTreeNow(long folderId, boolean recursive) {
        return localDataSource.deleteFolderTreeNow(folderId, recursive);
    }

    @Override
    public Observable<TBItem> observeItem(long id) {
        return localDataSource.observeItem(id);
    }

    @Override
    public Observable<TBFile> findFile(TBFile file) {
        return localDataSource.findFile(file);
    }

    @Override
    public Observable<TBFolder> observeFolder(TBFolder folder,
                                              boolean updateIcon, boolean updateBackground) {
        return localDataSource.observeFolder(folder, updateIcon, updateBackground);
    }

    /**
     * Sends the folder with the session id as given; the response is not written to
     * localDataSource here.
     */
    public Observable<ResEditAlbum> editAlbum(String sessionId, TBFolder folder) {
        return apiService.editAlbum(sessionId, folder);
    }

    @Override
    public Single<Boolean> deleteFolderTree(long folderId, boolean recursive) {
        return localDataSource.deleteFolderTree(folderId, recursive);
    }

    @Override
    public Single<Boolean> removeFolderFromGroup(TBFolder folder, TBFavouriteGroup favouriteGroup) {
        return localDataSource.removeFolderFromGroup(folder, favouriteGroup);
    }

    @Override
    public TBFile getFileByName(String fileName) {
        return localDataSource.getFileByName(fileName);
    }

    /**
     * The field is updated before localDataSource, so getCachedUser reflects the new user even if
     * the forwarded call throws.
     */
    @Override
    public void setCurrentUser(User user) {
        this.user = user;
        localDataSource.setCurrentUser(user);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * findFolderTemplate and getFolderTemplates.
     */
    public void setFolderTemplates(List<TBFolderTemplate> folderTemplates) {
        this.folderTemplates = folderTemplates;
    }

    @Override
    public void setLocationTagEnabled(boolean enabled) {
        localDataSource.setLocationTagEnabled(enabled);
    }

    @Override
    public Observable<List<TBFile>>observeFiles(int status) {
        return localDataSource.observeFiles(status);
    }

    @Override
    public Observable<TBFile> observeFile(long id) {
        return localDataSource.observeFile(id);
    }

    @Override
    public Observable<TBFile> updateFile(TBFile file) {
        return localDataSource.updateFile(file);
    }

    @Override
    public Single<List<TBFolder>>getAllFolders() {
        return localDataSource.getAllFolders();
    }

    @Override
    public TBFile getFileByUid(String fileUid) {
        return localDataSource.getFileByUid(fileUid);
    }

    /**
     * Uses the same by-reference storage as setFolderTemplates, for the list that
     * findSecondaryTemplate searches.
     */
    public void setSecondaryTemplates(List<TBFolderTemplate> secondaryTemplates) {
        this.secondaryTemplates = secondaryTemplates;
    }

    @Override
    public void setGuideLinesEnabled(boolean enabled) {
        localDataSource.setGuideLinesEnabled(enabled);
    }

    @Override
    public Observable<TBFavouriteGroup> getFavouriteGroups() {
        return localDataSource.getFavouriteGroups();
    }

    @Override
    public Observable<TBFile> observeFileByUid(String fileUid) {
        return localDataSource.observeFileByUid(fileUid);
    }

    @Override
    public boolean removeFile(TBFile file) {
        return localDataSource.removeFile(file);
    }

    @Override
    public void setShutterSoundEnabled(boolean enabled) {
        localDataSource.setShutterSoundEnabled(enabled);
    }

    @Override
    public String getStringPreference(int key) {
        return localDataSource.getStringPreference(key);
    }

    @Override
    public Observable<TBFolder> getFolderById(long id) {
        return localDataSource.getFolderById(id);
    }

    @Override
    public Observable<List<TBFolder>>observeFolders() {
        return localDataSource.observeFolders();
    }

    public Observable<ResSubAlbums>getSubAlbums(String sessionId) {
        return apiService.getSubAlbums(sessionId);
    }

    @Override
    public Observable<Boolean> deleteFile(TBFile file) {
        return localDataSource.deleteFile(file);
    }

    @Override
    public TBFolderItemJoin getFolderItemJoin(String uid) {
        return localDataSource.getFolderItemJoin(uid);
    }

    @Override
    public List<TBFolder>getChildFolders(long parentId) {
        return localDataSource.getChildFolders(parentId);
    }

    @Override
    public void setMultiShutterMode(boolean enabled) {
        localDataSource.setMultiShutterMode(enabled);
    }

    @Override
    public long getLongPreference(int key) {
        return localDataSource.getLongPreference(key);
    }

    @Override
    public Observable<List<TBFolderItemJoin>>observeFolderItemJoins() {
        return localDataSource.observeFolderItemJoins();
    }

    @Override
    public Observable<List<TBFolder>>observeChildFolders(long parentId) {
        return localDataSource.observeChildFolders(parentId);
    }

    @Override
    public void setVolumeButtonTrigger(int trigger) {
        localDataSource.setVolumeButtonTrigger(trigger);
    }

    @Override
    public Observable<List<TBFolder>>observeRootFolders() {
        return localDataSource.observeRootFolders();
    }

    @Override
    public Observable<List<TBFolder>>observeFolderPath(long folderId) {
        return localDataSource.observeFolderPath(folderId);
    }

    public Observable<ResDeleteItem> deleteItem(String sessionId) {
        return apiService.deleteItem(sessionId);
    }

    public Single<ResSubCategory>getSubCategories(int id) {
        return apiService.getSubCategories(id);
    }

    @Override
    public Observable<Boolean> seedPresets() {
        return localDataSource.seedPresets();
    }

    public Single<ResProject>getProject(int id) {
        return apiService.getProject(id);
    }

    /**
     * A linear scan that returns the first template whose id equals the argument, or null when the
     * list is unset, empty or has no match. With ids 3 and 7, findFolderTemplate(7) returns the
     * second entry and findFolderTemplate(5) returns null after the loop; when ids repeat, the
     * earlier entry wins.
     */
    public TBFolderTemplate findFolderTemplate(long id) {
        if (folderTemplates != null) {
            // An empty list would also fall through the loop to null, so this branch only returns
            // earlier.
            if (folderTemplates.size() == 0) {
                return null;
            } else {
                for (TBFolderTemplate folderTemplate : folderTemplates) {
                    if (folderTemplate.id == id) return folderTemplate;
                }
            }
        }
        return null;
    }

    @Override
    public Observable<List<TBFolderTemplate>>observeFolderTemplates() {
        return localDataSource.observeFolderTemplates();
    }

    /**
     * Runs the same search as findFolderTemplate over secondaryTemplates: null if the list is
     * unset, empty or unmatched, otherwise the first entry with a matching id.
     */
    public TBFolderTemplate findSecondaryTemplate(long id) {
        if (secondaryTemplates != null) {
            if (secondaryTemplates.size() == 0) {
                return null;
            } else {
                for (TBFolderTemplate secondaryTemplate : secondaryTemplates) {
                    if (secondaryTemplate.id == id) return secondaryTemplate;
                }
            }
        }
        return null;
    }

    @Override
    public Observable<List<TBFolderTemplate>>observeSecondaryTemplates() {
        return localDataSource.observeSecondaryTemplates();
    }

    /**
     * The value is stored as given, with no check against existing folders; passing -1 restores
     * the unselected state.
     */
    public void setSelectedFolderId(long selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    /**
     * Independent of the selected folder, so setting one does not reset the other.
     */
    public void setSelectedItemId(long selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    @Override
    public boolean isOnboardingPagesShown() {
        return localDataSource.isOnboardingPagesShown();
    }

    @Override
    public String getFlashMode() {
        return localDataSource.getFlashMode();
    }

    @Override
    public String getVideoFlashMode() {
        return localDataSource.getVideoFlashMode();
    }

    @Override
    public boolean isLocationTagEnabled() {
        return localDataSource.isLocationTagEnabled();
    }

    @Override
    public boolean isGuideLinesEnabled() {
        return localDataSource.isGuideLinesEnabled();
    }

    @Override
    public boolean isShutterSoundEnabled() {
        return localDataSource.isShutterSoundEnabled();
    }

    @Override
    public int getVolumeButtonTrigger() {
        return localDataSource.getVolumeButtonTrigger();
    }

    @Override
    public boolean isMultiShutterMode() {
        return localDataSource.isMultiShutterMode();
    }

    /**
     * Unlike most remote calls here, this returns a Single that emits one response or an error.
     */
    public Single<ResMainCategory>getMainCategories() {
        return apiService.getMainCategories();
    }

    public Observable<ResRootAlbums> getRootAlbums() {
        return apiService.getRootAlbums();
    }

    public Observable<ResMediaFiles> getMediaFiles() {
        return apiService.getMediaFiles();
    }

    /**
     * Returns the field set by setCurrentUser, not the stored user; getCurrentUser reads that from
     * localDataSource instead.
     */
    public User getCachedUser() {
        return user;
    }

    // Empty when no user has been set yet.
    public String getUserUid() {
        // Calling setCurrentUser(null) also brings back the empty string.
        return (user != null ? user.uid : "");
    }

    public TBFavouriteGroup getFavouriteGroup() {
        return favouriteGroup;
    }

    /**
     * Returns the stored list itself, so changes made through it affect later searches; it is null
     * until setFolderTemplates is called.
     */
    public List<TBFolderTemplate>getFolderTemplates() {
        return folderTemplates;
    }

    /**
     * Null until setSecondaryTemplates is called, and returned by reference like
     * getFolderTemplates.
     */
    public List<TBFolderTemplate>getSecondaryTemplates() {
        return secondaryTemplates;
    }
}
