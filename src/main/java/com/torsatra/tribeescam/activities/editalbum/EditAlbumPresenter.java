/*
 * Keeps the album form's state and turns user events into repository work. onAlbumModeSet or
 * onItemsSelected sets the mode, and name edits drive the save button. The choosers write the
 * picked parent, cover and background into fields, each with a matching changed flag.
 * onSaveClicked either creates an album, adds its background and moves any selected files into it,
 * or saves the edited album and moves it under a new parent; both paths finish the screen with the
 * resulting item id. Every repository stream runs on the background scheduler, delivers on the UI
 * scheduler, and is held in one CompositeDisposable that showLoading clears.
 */
package com.torsatra.tribeescam.activities.editalbum;

import android.text.TextUtils;

import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.fragments.FolderDetailView;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.util.Validators;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

import javax.inject.Inject;

/**
 * Presenter for creating or editing an album. It also serves the parent-album chooser as a
 * FolderListView and both picture choosers as a FolderDetailView; pickMode tells the two picture
 * choosers apart (0 cover, 2 background, the modes the view opens them with).
 */
final class EditAlbumPresenter implements EditAlbumContract.Presenter, FolderListView, FolderDetailView {

    private final RepositoryImpl repository;
    private final EditAlbumContract.View2 view;
    private final SchedulerProvider schedulers;
    /**
     * Every subscription is added here. Clearing it in showLoading also cancels a save that is
     * still running.
     */
    private final CompositeDisposable disposables;

    /**
     * 0 and 2 create an album, 1 edits `folder`, 3 creates one for the files in fileIds.
     */
    private int mode = 0;
    /**
     * Set only by the mode-1 load in onAlbumModeSet. saveFolder writes into this same object
     * before persisting it.
     */
    private TBFolder folder;
    /**
     * null means the top level.
     */
    private TBFolder parentFolder;
    /**
     * Set only by renameFolder. saveFolder moves the album only when this is true, so loading the
     * current parent never triggers a move.
     */
    private boolean parentChanged = false;
    /**
     * Used only in mode 3, where createFolder moves the fileIds items from this album into the new
     * one.
     */
    private long sourceFolderId = -1;
    private long[] fileIds;

    private String name = "";
    /**
     * Written only through setNameValid. onNameChanged computes validity but does not store it
     * here, and onSaveClicked returns early while this is false.
     */
    private boolean nameValid = false;

    /**
     * Set when a picture chooser opens. getTemplates, onFileSelected and moveFolder read it to
     * route the pick to the cover or to the background.
     */
    private int pickMode = 0;
    /**
     * The cover is either a preset id or a file path. Each pick sets one and resets the other to
     * -1 or an empty string.
     */
    private long imgPresetId = -1;
    private String imgPath = "";
    /**
     * saveFolder copies the cover fields into the album only when this is set, so an edit with no
     * new cover keeps the old one.
     */
    private boolean coverChanged = false;
    /**
     * The background fields follow the same preset-or-path rule and changed flag as the cover.
     */
    private long bgImgPresetId = -1;
    private String bgImgPath = "";
    private boolean bgChanged = false;

    @Inject
    EditAlbumPresenter(RepositoryImpl repository, EditAlbumContract.View2 view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Runs after construction, so the view is handed a fully built presenter.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void hideLoading() {
        // Resets the form: save disabled, letter-only icon, placeholder parent name.
        view.setSaveEnabled(false);
        view.showDefaultIcon();
        view.setAlbumName("");
        disposables.add(repository.observeFolderTemplates()
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(view::showTemplates,
                        throwable -> Timber.d(throwable, "error->observeFolderTemplates()")));
    }

    @Override
    public void showLoading() {
        disposables.clear();
    }

    @Override
    public void showError() {
        // The recent files are read again on every resume.
        disposables.add(repository.getFiles(1)
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(view::showRecentFiles,
                        throwable -> Timber.d(throwable, "error->getRecentFilesRx()")));
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void onAlbumModeSet(int mode, long parentFolderId, long folderId) {
        this.mode = mode;
        view.showAlbumMode(mode);

        // Mode 1 with a positive id loads the album and then its parents. Otherwise only a
        // positive parentFolderId preselects a parent, and with neither the parent stays at the
        // top level.
        if (mode == 1 && folderId > 0) {
            // The album being edited, then its parent (getChildFolders gives the parents of an item).
            disposables.add(repository.getFolderById(folderId)
                    .concatMap(loaded -> {
                        // Stored before the second query so the subscriber can show it once the
                        // parents arrive.
                        folder = loaded;
                        return repository.observeChildFolders(loaded.getItemId());
                    })
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(parents -> {
                        // The first parent is taken. An empty list means the top level, shown with
                        // the placeholder name.
                        parentFolder = parents.size() > 0 ? parents.get(0) : null;
                        view.setAlbumName(parentFolder != null ? parentFolder.name : "");
                        showFolder(folder);
                    }, throwable -> Timber.d(throwable, "error->getFolderById()")));
        } else if (parentFolderId > 0) {
            disposables.add(repository.getFolderById(parentFolderId)
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(parent -> {
                        // parentChanged stays false here. createFolder reads parentFolder
                        // directly, so the preselected parent still applies.
                        parentFolder = parent;
                        view.setAlbumName(parent.name);
                    }, throwable -> Timber.d(throwable, "error->getFolderById()")));
        }
    }

    @Override
    public void onItemsSelected(int mode, long folderId, long[] fileIds) {
        // Example: mode 3, folderId 5 and ids {8, 9}; saving later creates the album and moves
        // items 8 and 9 out of album 5 into it.
        this.mode = mode;
        this.sourceFolderId = folderId;
        this.fileIds = fileIds;
        // The title always shows create (0), whatever the mode.
        view.showAlbumMode(0);
        view.setAlbumMode(mode);
    }

    private void showFolder(TBFolder folder) {
        view.setNameInput(folder.name);

        // Preset ids at or above FOLDER_TEMPLATE_ID_START are looked up as templates. Below that
        // the path decides, and with neither only the initial letter shows.
        if (folder.imgPresetId >= TBFolder.FOLDER_TEMPLATE_ID_START) {
            TBFolderTemplate template = repository.findFolderTemplate(folder.imgPresetId);
            view.setImageResource(template.imageResId);
        } else if (!TextUtils.isEmpty(folder.imgPath)) {
            view.setImagePath(folder.imgPath);
        } else {
            view.showDefaultIcon();
        }

        // The background has no fallback branch, so an album without one leaves the view's
        // background untouched.
        if (folder.bgImgPresetId >= TBFolder.BACKGROUND_TEMPLATE_ID_START) {
            TBFolderTemplate template = repository.findSecondaryTemplate(folder.bgImgPresetId);
            view.setBgImageResource(template.imageResId);
        } else if (!TextUtils.isEmpty(folder.bgImgPath)) {
            view.setBgImagePath(folder.bgImgPath);
        }
    }

    @Override
    public void onNameChanged(String name) {
        this.name = name;
        // Example: "  trip " trims to "trip", shows "T" and enables save. A name of only spaces
        // trims to empty, stays invalid and, being non-empty, shows the invalid label.
        String trimmed = name.trim();
        // Word characters, dashes and spaces, with at least one that is not a space.
        boolean valid = trimmed.length() > 0 && Validators.isWordWithDashesAndSpaces(name);
        view.showIconLetter(trimmed.length() > 0 ? trimmed.substring(0, 1).toUpperCase() : "");
        view.setSaveEnabled(valid);
        // true shows the invalid-name label. An empty field is not flagged.
        view.setAlbumNameValid(!valid && name.length() > 0);
    }

    @Override
    public void setNameValid(boolean valid) {
        nameValid = valid;
    }

    @Override
    public void onSaveClicked() {
        if (!nameValid) {
            return;
        }
        // The name saved is read back from the view, not taken from the last onNameChanged value.
        name = view.getAlbumName();
        view.hideKeyboard();

        // Mode 1 whose album has not loaded, or whose load failed, falls through to creating a new
        // album.
        if (mode == 1 && folder != null) {
            saveFolder();
        } else {
            createFolder();
        }
    }

    private void createFolder() {
        // -1 stands for the top level.
        long parentId = parentFolder != null ? parentFolder.getItemId() : -1;
        // An empty imgPath means the cover is the preset id, which stays -1 when nothing was
        // picked.
        Observable<TBFolder> created = TextUtils.isEmpty(imgPath)
                ? repository.createFolder(parentId, name, imgPresetId, false)
                : repository.createFolder(parentId, name, imgPath, false);

        disposables.add(created
                .concatMap(newFolder -> {
                    // The background is applied in a second save after creation, only when one was
                    // picked. The last argument is true only when the background is a file path.
                    if (!bgChanged) {
                        return Observable.just(newFolder);
                    }
                    newFolder.bgImgPresetId = bgImgPresetId;
                    newFolder.bgImgPath = bgImgPath;
                    return repository.observeFolder(newFolder, false, !TextUtils.isEmpty(bgImgPath));
                })
                .concatMap(newFolder -> {
                    // Only mode 3 with file ids moves items. The move's result is replaced by the
                    // new album, so the chain still ends with it.
                    if (mode != 3 || fileIds == null) {
                        return Observable.just(newFolder);
                    }
                    return repository.moveItems(fileIds, sourceFolderId, newFolder.getItemId())
                            .toObservable()
                            .map(moved -> newFolder);
                })
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(newFolder -> view.setFolderId(newFolder.getItemId()),
                        throwable -> Timber.d(throwable, "error->createFolder()")));
    }

    private void saveFolder() {
        // Mutates the loaded album object in place before persisting it.
        folder.name = name;
        if (coverChanged) {
            folder.imgPresetId = imgPresetId;
            folder.imgPath = imgPath;
        }
        if (bgChanged) {
            folder.bgImgPresetId = bgImgPresetId;
            folder.bgImgPath = bgImgPath;
        }

        // Each flag is true only for a changed field that now holds a file path. For example, a
        // newly picked preset passes false.
        disposables.add(repository.observeFolder(folder,
                coverChanged && !TextUtils.isEmpty(imgPath), bgChanged && !TextUtils.isEmpty(bgImgPath))
                .concatMap(saved -> {
                    // The move runs after the save, and only if a parent was picked in the
                    // chooser. Picking the top level moves the album with a null parent.
                    if (!parentChanged) {
                        return Observable.just(saved);
                    }
                    return repository.moveFolder(saved, parentFolder)
                            .toObservable()
                            .map(moved -> saved);
                })
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(saved -> view.setFolderId(saved.getItemId()),
                        throwable -> Timber.d(throwable, "error->saveFolder()")));
    }

    @Override
    public void onBackPressed() {
        view.hideKeyboard();
        // -1 is not positive, so the screen finishes with RESULT_CANCELED.
        view.setFolderId(-1);
    }

    @Override
    public void onImagePickerClicked() {
        view.showImagePicker(this);
    }

    @Override
    public void onPickFileClicked() {
        view.finishWithResult();
    }

    @Override
    public void onBgPickerClicked() {
        // Despite the name, this opens the cover chooser, so pickMode 0 means cover.
        pickMode = 0;
        view.showFolderPicker(this);
    }

    @Override
    public void onCoverPickerOpened() {
        // Despite the name, this opens the background chooser in mode 2.
        pickMode = 2;
        view.showFileChooser(this);
    }

    @Override
    public void onImagePathPicked(String imagePath) {
        imgPath = imagePath;
        // Clearing the preset id makes the path take effect in createFolder and saveFolder.
        imgPresetId = -1;
        coverChanged = true;
        view.setImagePath(imagePath);
        // hideBgImage dismisses the cover chooser after the pick.
        view.hideBgImage();
    }

    @Override
    public void onBgImagePicked(String imagePath) {
        bgImgPath = imagePath;
        bgImgPresetId = -1;
        bgChanged = true;
        view.setBgImagePath(imagePath);
        // showBgPresetPicker dismisses the background chooser after the pick.
        view.showBgPresetPicker();
    }

    // ---- FolderListView: the parent-album chooser ----

    /**
     * Mode 1 of the chooser: the possible new parents.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void setFoldersCallback(FolderListView.FolderListCallback callback) {
        // Each emission of observeFolders reaches the chooser, so its list stays current while it
        // is open.
        disposables.add(repository.observeFolders()
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(callback::onFoldersLoaded,
                        throwable -> Timber.d(throwable, "error->observeFolders()")));
    }

    /**
     * The chosen parent; the chooser leaves it out and offers the top level while one is set.
     */
    @Override
    public TBFolder getParentFolder() {
        return parentFolder;
    }

    /**
     * The album being edited, which cannot be its own parent.
     */
    @Override
    public TBFolder getCurrentFolder() {
        return folder;
    }

    /**
     * A parent was picked. The top-level entry (-7) means no parent.
     */
    @Override
    public void renameFolder(TBFolder selected, String label) {
        parentFolder = selected == null || selected.getItemId() == TBFolder.TOP_LEVEL_FOLDER_ID ? null : selected;
        // Set even when the same parent is picked again, so in edit mode a save then moves the
        // album to where it already is.
        parentChanged = true;
        view.setAlbumName(parentFolder != null ? parentFolder.name : "");
        // closeScreen dismisses the parent-album chooser.
        view.closeScreen();
    }

    @Override
    public void onFolderResult(FolderInfo folderInfo, FolderCallback.FolderResultListener listener) {
        // Counts the folder's items of type 1 into photoCount, then loads its path into
        // childFolders. videoCount is always 0, and the listener is called only after both steps
        // finish.
        disposables.add(repository.countItems(folderInfo.tbFolder, 1)
                .concatMap(mediaCount -> {
                    folderInfo.photoCount = mediaCount;
                    return repository.observeFolderPath(folderInfo.tbFolder.getId());
                })
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(childFolders -> {
                    folderInfo.childFolders = childFolders;
                    folderInfo.videoCount = 0;
                    listener.onFolderChosen(folderInfo);
                }, throwable -> Timber.d(throwable, "error->countItems()")));
    }

    // ---- FolderDetailView: the cover and background choosers ----

    @Override
    public List<TBFolderTemplate> getTemplates() {
        // Mode 2 gets the background templates and any other mode the cover templates. These are
        // the same lists setSortOrder indexes.
        return pickMode == 2 ? repository.getSecondaryTemplates() : repository.getFolderTemplates();
    }

    /**
     * A recent file was picked: a cover is cropped first, a background is used as it is.
     */
    @Override
    public void onFileSelected(int position, long itemId) {
        disposables.add(repository.observeFile(itemId)
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(file -> {
                    // A background path is applied at once. A cover path goes to showFolderName,
                    // which starts a crop that returns through onImagePathPicked.
                    if (pickMode == 2) {
                        onBgImagePicked(file.filePath);
                    } else {
                        view.showFolderName(file.filePath);
                    }
                }, throwable -> Timber.d(throwable, "error->observeFile()")));
    }

    @Override
    public void setFolderCallback(FolderDetailView.FolderSelectCallback callback) {
        disposables.add(repository.observeFolders()
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(callback::onFoldersSelected,
                        throwable -> Timber.d(throwable, "error->observeFolders()")));
    }

    @Override
    public void setFileCallback(FolderDetailView.FileListCallback callback) {
        disposables.add(repository.getFiles(1)
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(callback::onFilesLoaded,
                        throwable -> Timber.d(throwable, "error->getRecentFilesRx()")));
    }

    /**
     * A preset was picked in the chooser opened with this mode.
     */
    @Override
    public void setSortOrder(int chooserMode, int position) {
        // position indexes the list getTemplates gives for this mode. For example, position 2 in
        // mode 2 takes the third background template.
        if (chooserMode == 2) {
            TBFolderTemplate template = repository.getSecondaryTemplates().get(position);
            bgImgPresetId = template.id;
            bgImgPath = "";
            bgChanged = true;
            view.setBgImageResource(template.imageResId);
            view.showBgPresetPicker();
        } else {
            TBFolderTemplate template = repository.getFolderTemplates().get(position);
            imgPresetId = template.id;
            imgPath = "";
            coverChanged = true;
            view.setImageResource(template.imageResId);
            view.hideBgImage();
        }
    }

    @Override
    public void hideProgress() {
    }

    /**
     * The camera entry of the cover chooser.
     */
    @Override
    public void showProgress() {
        // Dismisses the cover chooser before taking a photo, whose path comes back through
        // onImagePathPicked.
        view.hideBgImage();
        view.finishWithResult();
    }

    /**
     * An album was picked: the picture is then chosen inside it.
     */
    @Override
    public void moveFolder(TBFolder selected, TBFolder target) {
        // target is not read. The selected album's id opens a picture pick inside it, and pickMode
        // routes that pick to the cover or the background.
        if (pickMode == 2) {
            view.showBgFolder(selected.getItemId());
        } else {
            view.setCoverItemId(selected.getItemId());
        }
    }
}
