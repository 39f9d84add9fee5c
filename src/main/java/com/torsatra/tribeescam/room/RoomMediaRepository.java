/*
 * Implements MediaRepository on the app's Room database. The constructor takes the shared
 * TribeesDatabase and builds a MediaLibraryManager and a UserRepository over it, and most methods
 * forward to the manager. The class's own logic covers three areas. Album creation fills a
 * TBFolder's icon, background and upload state before saving, then can add it to the current
 * favourite group and stamp a uid. User creation seeds the default albums the first time a user
 * record is made. Template seeding fills folder templates from resource arrays. Whenever a record
 * is marked with state 2, S3UploadService is started so the upload queue picks it up.
 */
package com.torsatra.tribeescam.room;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItem;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.services.MediaLibraryManager;
import com.torsatra.tribeescam.services.UserRepository;
import com.torsatra.tribeescam.services.s3.S3UploadService;
import com.torsatra.tribeescam.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared through dependency injection; its collaborators are built once in the
 * constructor and never replaced.
 */
@Singleton
public class RoomMediaRepository implements MediaRepository {

    /**
     * Handles most reads and writes for albums, files, favourites, users and templates.
     */
    private final MediaLibraryManager folderFileService;
    private final Context context;
    /**
     * Used only to resolve a file's owner by id.
     */
    private final UserRepository userService;
    /**
     * Used directly for user lookups and writes by uid and to load the TBItem behind a folder or
     * file.
     */
    private final TribeesDatabase database;

    @Inject
    public RoomMediaRepository(Context context, String dbName) {
        this.context = context;
        // The database must exist before the manager and the user repository are built, because
        // both are constructed on it.
        database = TribeesDatabase.getInstance(context);
        folderFileService = new MediaLibraryManager(context, database);
        userService = new UserRepository(context, database);
    }

    // A parentId of -1 saves the folder at the top level; a preset icon id > 0 wins over an icon path.
    private TBFolder createFolder(String uid, long parentId, String folderName, long defaultIcon, String iconPath, boolean addToFavGroup) {
        TBFolder newFolder = new TBFolder();
        newFolder.name = folderName;
        // imgState stays 0 for a preset icon or no icon, and becomes 2 only when an image file is
        // applied.
        newFolder.imgState = 0;
        if (defaultIcon > 0) {
            newFolder.imgPresetId = defaultIcon;
        } else if(!TextUtils.isEmpty(iconPath)) {
            newFolder.setImage(context, iconPath);
            // Only a local image is copied and uploaded; a synced album's URL is no file.
            if (newFolder.imgPath != null) {
                newFolder.imgState = 2;
            }
        }
        // Every new folder starts with background template 50000, which is the first entry saved
        // by seedPresetBackgrounds.
        newFolder.bgImgPresetId = 50000L;
        newFolder.autoShareSuccessMessage = false;
        try {
            TBFolder tbFolder;
            // Only -1 goes to saveAlbum; any other value, including 0, is used as a parent item
            // id.
            if (parentId == -1) {
                tbFolder = folderFileService.saveAlbum(newFolder);
            } else {
                tbFolder = folderFileService.saveAlbumUnderParent(newFolder, parentId);
            }
            // The upload queue is started only after the save returns, so a failed save starts no
            // upload.
            if (newFolder.imgState == 2) {
                queueUpload();
            }
            // If anything after the save throws, the catch below returns null even though the
            // folder row already exists.
            if(addToFavGroup) {
                TBFavouriteGroup favouriteGroup = folderFileService.getCurrentFavouriteGroup();
                folderFileService.setAlbumToFavouriteGroup(tbFolder.getId(), favouriteGroup.getId());
            }
            // The preset and image variants pass an empty uid, which leaves the item's uid
            // unchanged.
            if(!TextUtils.isEmpty(uid)) {
                TBItem item = tbFolder.getTBItem(database);
                item.uid = uid;
                folderFileService.updateItem(item);
            }
            return tbFolder;
        } catch (Throwable throwable) {
            timber.log.Timber.d(throwable, throwable.getMessage());
        }
        return null;
    }

    /** Starts the upload queue (S3UploadService), which uploads what is marked with state 2. */
    private void queueUpload() {
        // Starting an already running service sends it another start request, so repeated calls
        // are harmless to the queue.
        context.startService(new Intent("action_upload_queue").setClass(context, S3UploadService.class));
    }

    @Override
    public long getOrInsertFolderId(String username, boolean saveEnabled) {
        // A result of -1 means no top-level album with that name was found.
        long itemId = folderFileService.getRootFolderItemIdByName(username, saveEnabled);
        if (itemId == -1L) {
            // A missing album of that name is made at the top level, as Moments is.
            TBFolder folder = new TBFolder();
            folder.name = username;
            // The saveEnabled flag also becomes the system flag of the new album.
            folder.isSystem = saveEnabled;
            folder.setImage(context, "");
            try {
                // If the save throws, itemId keeps -1 and that value is returned.
                itemId = folderFileService.saveAlbumUnderParent(folder, -1L).getItemId();
            } catch (Throwable throwable) {
                timber.log.Timber.d(throwable, throwable.getMessage());
            }
        }
        return itemId;
    }

    @Override
    public TBFile saveFile(TBFile tbFile) {
        return folderFileService.detachOggFile(tbFile);
    }

    @Override
    public TBFile renameFile(TBFile file, String filename) {
        return folderFileService.attachOggFile(file, filename);
    }

    @Override
    public TBFile importFileToFolder(File newFile, long parentId) {
        // Steps run in this order: build the record, mark it pending, save it, start the queue,
        // then link it to parentId using the id read after the save.
        TBFile newItem = folderFileService.buildFileRecord(newFile);
        // A new picture or video waits in the upload queue (upload state 2).
        newItem.uploadState = 2;
        folderFileService.saveFile(newItem);
        queueUpload();
        folderFileService.setParentAlbum(newItem.getId(), parentId);
        return newItem;
    }

    @Override
    public TBFile findFileByPath(String path) {
        // The path is looked up as a uid, while getFileByUid does the reverse and looks a uid up
        // as a path.
        return folderFileService.findFileByUid(path);
    }

    @Override
    public TBFolder getFolderById(long id) {
        return folderFileService.getFolderByItemId(id);
    }

    @Override
    public TBFolder createFolderWithPreset(long parentId, String folderName, long defaultIcon, boolean addToFavGroup) {
        // With a null icon path, only defaultIcon sets the icon; a value of 0 or less leaves the
        // folder with no icon and imgState 0.
        return createFolder("", parentId, folderName, defaultIcon, null, addToFavGroup);
    }

    @Override
    public TBFolder createFolderWithImage(long parentId, String folderName, String iconPath, boolean addToFavGroup) {
        // Passing -1 as the preset id makes createFolder take the icon-path branch.
        return createFolder("", parentId, folderName, -1, iconPath, addToFavGroup);
    }

    @Override
    public TBFolder updateFolderImageState(TBFolder folder, boolean bUpdateIcon, boolean bUpdateBackground) {
        try {
            if (bUpdateIcon) {
                folder.imgState = 2;
            }
            if(bUpdateBackground) {
                folder.bgImgState = 2;
            }
            // When both flags are false, the folder is still saved but no upload is started.
            TBFolder saved = folderFileService.saveAlbum(folder);
            if (bUpdateIcon || bUpdateBackground) {
                queueUpload();
            }
            return saved;
        } catch (Exception ex) {
            // On failure the passed-in folder is returned, keeping in memory any state already set
            // to 2.
            ex.printStackTrace();
        }
        return folder;
    }

    @Override
    public TBFolder createFolderWithUid(String uid, long parentId, String folderName, String filePath, boolean addToFavGroup) {
        return createFolder(uid, parentId, folderName, -1, filePath, addToFavGroup);
    }

    public TBFolder createMomentsFolder(boolean addToFavGroup) {
        // Unlike createFolder, sets isSystem and leaves bgImgPresetId and imgState at TBFolder's
        // defaults; a failure returns null.
        TBFolder momentsFolder = new TBFolder();
        momentsFolder.name = "Moments";
        momentsFolder.isSystem = true;
        momentsFolder.setImage(context, "");
        momentsFolder.autoShareSuccessMessage = false;
        try {
            TBFolder tbFolder = folderFileService.saveAlbumUnderParent(momentsFolder, -1L);
            if(addToFavGroup) {
                TBFavouriteGroup favouriteGroup = folderFileService.getCurrentFavouriteGroup();
                folderFileService.setAlbumToFavouriteGroup(tbFolder.getId(), favouriteGroup.getId());
            }
            return tbFolder;
        } catch (Throwable throwable) {
            timber.log.Timber.d(throwable, throwable.getMessage());
        }
        return null;
    }

    @Override
    public TBItem saveItem(TBItem tbItem) {
        return folderFileService.updateItem(tbItem);
    }

    @Override
    public User getOrCreateCurrentUser() {
        // Default albums are made only when no user exists yet; once a user is stored, later calls
        // just load it.
        User currentUser = folderFileService.loadUser();
        if (currentUser == null) {
            currentUser = folderFileService.createDefaultUser();
            createDefaultAlbums();
        }
        return currentUser;
    }

    @Override
    public User saveUser(User tbUser) {
        User saved = folderFileService.upsertUser(tbUser);
        folderFileService.saveUser(saved);
        return saved;
    }

    @Override
    public User upsertUserByUid(String uid, String email, String familyName, String givenName) {
        // Both branches set the same fields, but only the insert branch seeds the default albums,
        // so each new uid gets six albums (Moments plus five presets) once.
        User user = database.userDao().getByUid(uid);
        if(user == null) {
            user = new User();
            user.uid = uid;
            user.email = email;
            user.familyName = familyName;
            user.givenName = givenName;
            user.name = DisplayUtils.formatFullName(givenName, familyName);
            long id = database.userDao().insert(user);
            // The generated row id is copied back so saveUser and later lookups see the inserted
            // id.
            user.id = id;
            folderFileService.saveUser(user);
            createDefaultAlbums();
        } else {
            user.email = email;
            user.familyName = familyName;
            user.givenName = givenName;
            user.name = DisplayUtils.formatFullName(givenName, familyName);
            database.userDao().update(user);
            folderFileService.saveUser(user);
        }
        return user;
    }

    @Override
    public List<TBFile> getFilesByType(int fileType) {
        return folderFileService.getRecentFiles(fileType);
    }

    // A fileType of -1 returns every file of the folder unfiltered.
    @Override
    public List<TBFile> getFolderFilesByType(long folderId, int fileType) {
        List<TBFile> files;
        if (fileType == -1) {
            files = folderFileService.getChildFiles(folderId, null);
        } else {
            files = new ArrayList<>();
            List<TBFile> allFiles = folderFileService.getChildFiles(folderId, null);
            // Filtering is done in memory over all child files. For example, fileType 1 over files
            // of types 1, 2 and 1 keeps the first and third.
            for (TBFile tbFile : allFiles) {
                if (tbFile.mediaType == fileType) {
                    files.add(tbFile);
                }
            }
        }
        return files;
    }

    @Override
    public void importDirectoryToFolder(TBFolder folder, File path, Callback<TBFile> onComplete) {
        folderFileService.scanFileIntoAlbum(folder, path, onComplete);
    }

    @Override
    public boolean deleteFolderTree(long folderId, boolean recursive) {
        // recursive is passed to deleteFolderTree, and its result is returned.
        return folderFileService.deleteFolderTree(folderId, recursive);
    }

    @Override
    public boolean addFileToFolder(TBFile tbFile, TBFolder folder) {
        // The single file is wrapped in a list so the batch call can be reused; a null file
        // returns false with no call. The move and remove variants do the same.
        List<TBFile> list = new ArrayList<>();
        if (tbFile != null) {
            list.add(tbFile);
            folderFileService.addFilesToFolder(list, folder);
            return true;
        }
        return false;
    }

    @Override
    public boolean moveFileBetweenFolders(TBFile tbFile, TBFolder fromFolder, TBFolder toFolder) {
        List<TBFile> list = new ArrayList<>();
        if (tbFile != null) {
            list.add(tbFile);
            folderFileService.moveFiles(list, fromFolder, toFolder);
            return true;
        }
        return false;
    }

    @Override
    public boolean addFolderToFavourites(TBFolder folder, TBFavouriteGroup gid) {
        try {
            // The group's item id is passed. Any exception, such as one caused by a null folder or
            // group, is swallowed and gives false.
            folderFileService.setAlbumToFavouriteGroup(folder.getId(), gid.getItemId());
            return true;
        } catch (Exception ex) {

        }
        return false;
    }

    @Override
    public boolean moveFolder(TBFolder ogFolderItem, TBFolder newParentFolderItem) {
        try {
            // Exceptions from moveAlbum are caught and printed, so callers receive false instead
            // of an exception.
            return folderFileService.moveAlbum(ogFolderItem, newParentFolderItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeFiles(List<TBFile> listToDelete) {
        // A null or empty list returns false without calling the manager; addFilesToFolder,
        // moveFilesBetweenFolders and reorderFiles use the same guard.
        if (listToDelete != null && listToDelete.size() > 0) {
            folderFileService.deleteFiles(listToDelete);
            return true;
        }
        return false;
    }

    @Override
    public boolean addFilesToFolder(List<TBFile> selectedFiles, TBFolder destinationFolder) {
        if (selectedFiles != null && selectedFiles.size() > 0) {
            folderFileService.addFilesToFolder(selectedFiles, destinationFolder);
            return true;
        }
        return false;
    }

    @Override
    public boolean moveFilesBetweenFolders(List<TBFile> selectedFiles, TBFolder fromFolder, TBFolder toFolder) {
        if (selectedFiles != null && selectedFiles.size() > 0) {
            folderFileService.moveFiles(selectedFiles, fromFolder, toFolder);
            return true;
        }
        return false;
    }

    @Override
    public boolean reorderFiles(long[] itemOrder, long sourceFolderId, long targetFolderId) {
        if (itemOrder != null && itemOrder.length > 0) {
            folderFileService.moveItemsBetweenFolders(itemOrder, sourceFolderId, targetFolderId);
            return true;
        }
        return false;
    }

    @Override
    public TBFile getFileById(long fileId) {
        return folderFileService.getFileByItemId(fileId);
    }

    @Override
    public TBFile getFileByUid(String uid) {
        return folderFileService.getFileByPath(uid);
    }

    @Override
    public User getCurrentUser() {
        return folderFileService.loadUser();
    }

    @Override
    public List<TBFile> getFilesOfMediaKind(int mediaKind) {
        // Results come from the favourite-file query for the given kind.
        List<TBFile> favourites = folderFileService.getFavouriteFiles(mediaKind);
        return favourites;
    }

    @Override
    public boolean removeFile(TBFile tbFile) {
        List<TBFile> list = new ArrayList<>();
        if (tbFile != null) {
            list.add(tbFile);
            folderFileService.deleteFiles(list);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeFolderFromFavourites(TBFolder folder, TBFavouriteGroup group) {
        try {
            folderFileService.removeAlbumFromFavouriteGroup(folder.getId(), group.getItemId());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public TBFolderItemJoin getFolderItemJoin(String folderUid) {
        return folderFileService.getFolderItemByUid(folderUid);
    }

    @Override
    public User getFileOwner(TBFile tbFile) {
        // Two lookups are made: the file's TBItem row gives ownerId, and UserRepository turns that
        // id into a user.
        TBItem tbItem = tbFile.getTBItem(database);
        return userService.getUserById(tbItem.ownerId);
    }

    @Override
    public List<TBFolder> getChildFolders(long parentId) {
        return folderFileService.getParentFoldersById(parentId);
    }

    // Creates the system "Moments" folder and the preset albums, all at the top level and in favourites.
    public void createDefaultAlbums() {
        createMomentsFolder(true);
        // Ids 1018 to 1022 are icon templates, because seedPresetIcons numbers icons from 1000;
        // 1018 is index 18, the nineteenth preset_icons entry. Each call catches its own failure,
        // so one failed album does not stop the rest.
        createFolder("", -1L, context.getString(R.string.album_name_food), 1018L, null, true);
        createFolder("", -1L, context.getString(R.string.album_name_family), 1019L, null, true);
        createFolder("", -1L, context.getString(R.string.album_name_friends), 1020L, null, true);
        createFolder("", -1L, context.getString(R.string.album_name_selfies), 1021L, null, true);
        createFolder("", -1L, context.getString(R.string.album_name_weddings), 1022L, null, true);
    }

    @Override
    public TBFile updateFile(TBFile fileItem) {
        return folderFileService.saveFile(fileItem);
    }

    @Override
    public List<TBFolder> getFavouriteFolders() {
        TBFavouriteGroup favGroup = folderFileService.getCurrentFavouriteGroup();
        // When no current group exists, the method returns null rather than an empty list, so
        // callers must check for null.
        if (favGroup != null) {
            return folderFileService.getGroupFolders(favGroup);
        }
        return null;
    }

    @Override
    public List<TBFolder> getFoldersByOwner(long userId) {
        // The user id is passed to getChildFolders.
        return folderFileService.getChildFolders(userId);
    }

    @Override
    public TBFavouriteGroup getFavouriteGroup() {
        return folderFileService.getCurrentFavouriteGroup();
    }

    @Override
    public List<TBFolder> getAllFolders() {
        return folderFileService.getRootFolders();
    }

    @Override
    public List<TBFolderItemJoin> getAllFolderItemJoins() {
        return folderFileService.getRootFolderItems();
    }

    @Override
    public List<TBFolderTemplate> getFolderTemplates() {
        // Icon templates are read through getSystemTemplates and backgrounds through
        // getUserTemplates.
        return folderFileService.getSystemTemplates();
    }

    @Override
    public List<TBFolderTemplate> getBackgroundTemplates() {
        return folderFileService.getUserTemplates();
    }

    // Icon templates get ids from 1000 upwards and type 0.
    @Override
    public boolean seedPresetIcons() {
        TypedArray backgroundIds = context.getResources().obtainTypedArray(R.array.preset_icons);
        int length = backgroundIds.length();
        for (int i = 0; i < length; i++) {
            TBFolderTemplate template = new TBFolderTemplate();
            template.setId(1000L + i);
            template.type = 0;
            template.imgUrl = "";
            template.imgPath = "";
            // If an entry is not a resource, getResourceId returns the default -1 as imageResId.
            template.imageResId = backgroundIds.getResourceId(i, -1);
            // Ids are fixed, so each preset keeps the same id on every run; for example, entry 3
            // is always template 1003.
            folderFileService.saveFolderTemplate(template);
        }
        // Returns false whatever was saved.
        return false;
    }

    // Background templates get ids from 50000 upwards and type 1.
    @Override
    public boolean seedPresetBackgrounds() {
        TypedArray backgroundIds = context.getResources().obtainTypedArray(R.array.preset_backgrounds);
        int length = backgroundIds.length();
        for (int i = 0; i < length; i++) {
            TBFolderTemplate template = new TBFolderTemplate();
            // Entry 0 becomes template 50000, the background createFolder gives every new folder.
            template.setId(50000L + i);
            template.type = 1;
            template.imgUrl = "";
            template.imgPath = "";
            template.imageResId = backgroundIds.getResourceId(i, -1);
            folderFileService.saveFolderTemplate(template);
        }
        return false;
    }
}
