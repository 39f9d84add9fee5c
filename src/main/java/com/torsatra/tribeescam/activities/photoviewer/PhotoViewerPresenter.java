/*
 * Presenter for a paged photo viewer. It takes user and lifecycle events from the view, reads and
 * writes files and folders through the repository on the background scheduler, and sends results
 * back to the view on the UI scheduler. onFragmentAttached sets the mode and ids and registers
 * this object as the audio service listener; loadFileForMode then loads the file list, and
 * onFileSelected tracks the page being shown. An integer state machine in audioState, driven by
 * the record and play buttons and by the audio service callbacks, controls recording, playing and
 * saving a voice note linked to the current file. Folder choosing, moving and deleting all act on
 * currentFile, and every subscription goes into one CompositeDisposable that disposeSubscriptions
 * clears.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;

import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.fragments.FragmentActions;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.audio.MediaService;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.util.DisplayUtils;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Listens to user actions from the view, retrieves the data and updates
 * the UI as required.
 */
public final class PhotoViewerPresenter implements
        PhotoViewerContract.Presenter, FolderListView,
        FragmentActions, MediaService.MediaServiceListener {

    private final PhotoViewerContract.View2 view;
    private final MediaService audioRecorder;
    private final RepositoryImpl repository;
    private final SchedulerProvider schedulerProvider;
    /**
     * Set by onFragmentAttached; fileId is also overwritten by onFileSelected, and loadFileForMode
     * matches it against the loaded files to pick the starting page.
     */
    long folderId = 0;
    long fileId = 0;
    /**
     * Chooses what loadFileForMode loads and how saving and opening the parent folder behave: 1
     * loads one folder, 2 loads repository.getFiles(-1), and 4 shows a single file with hearing
     * mode disabled. Any other value loads nothing.
     */
    int mode;
    /**
     * Last folder list returned by observeChildFolders for the current file; its first element is
     * used as the upload and album target.
     */
    List<TBFolder> parentFolders = null;
    /**
     * Filled by the mode 1 folder load or by setFoldersCallback. renameFolder and the upload paths
     * outside mode 2 use it as the source or target folder, so it must be set before they run.
     */
    TBFolder currentFolder;
    private TBFile currentFile;
    /**
     * Page index of currentFile in the list given to the view. clearSelection removes this index,
     * and -1 means fileId matched nothing.
     */
    private int selectedIndex;
    /**
     * Path of the saved note linked to currentFile. onHearingButtonClick or saveRecordedAudio fill
     * it, and onPlayAudio plays it from state 0.
     */
    private String audioPath;
    int hearingMode = 0; // 0 = off, 1 = on, 2 = disabled
    int audioState = 0; // 0 = Idle, 1 = Recording, 2 = Recorded (unsaved), 3 = Playing saved audio, 4 = Playing recording
    /**
     * Decides which branch renameFolder takes: moving from currentFolder, or a plain moveFile.
     */
    boolean isMoving = false;
    private boolean isPlaying = false;
    private boolean isRecording = false;
    private boolean isMuted = false;
    /**
     * Set when the user starts replacing a linked note from the idle state, so deleteLinkedAudio
     * acts only after that. onRecordReset and a confirmed deleteLinkedAudio clear it.
     */
    private boolean pendingLinkDelete = false;
    /**
     * Holds every repository subscription. clear() in disposeSubscriptions disposes them but
     * leaves the container usable for later loads.
     */
    private CompositeDisposable disposables;

    @Inject
    PhotoViewerPresenter(RepositoryImpl repository, PhotoViewerContract.View2 view,
                         MediaService audioRecorder,
                         SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.audioRecorder = audioRecorder;
        this.view = view;
        this.schedulerProvider = schedulerProvider;

        disposables = new CompositeDisposable();
    }

    /**
     * The view shows busy while either the recording or the playing flag is set; this runs before
     * each delete confirmation.
     */
    private void updateRecordToggle() {
        view.setBusy(isRecording || isPlaying);
    }

    /**
     * Entering and leaving move mode both reopen the album chooser. Only isMoving differs, and it
     * later decides the branch taken in renameFolder.
     */
    private void updateMoveMode(){
        view.showAlbumChooser(this);
    }

    /**
     * Loads the owner of currentFile and shows the owner's profile image and formatted full name;
     * errors are only logged. This runs on every selection, and each new subscription is added
     * next to the earlier ones.
     */
    private void loadFileOwner() {
        disposables.add(
                repository
                        .getFileOwner(currentFile)
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(user -> view.setOwnerInfo(user.profileImagePath, DisplayUtils.formatFullName(user.givenName, user.familyName)),
                                throwable -> Timber.d(throwable, "error->getFileOwnerRx()"))
        );
    }

    @Override
    public void onIdle() {
        // no-op
    }

    @Override
    public void onFileMetadata() {
        view.editPhoto(currentFile);
    }

    @Override
    public void onFileDetailsRequested() {
        view.editPhoto(currentFile);
    }

    @Override
    public void onFullscreenToggle() {
        view.showInformation();
    }

    /**
     * The edit screen opens only for a file with no linkedProductId; for a linked file the call
     * does nothing.
     */
    @Override
    public void onOpenFolder() {
        if (TextUtils.isEmpty(currentFile.linkedProductId)) {
            view.openEditShop(folderId, fileId);
        }
    }

    @Override
    public void onEditRequested() {
        view.hideInformation();
    }

    @Override
    public void onShareRequested() {
        view.openOnboarding();
    }

    /**
     * Needs a current file with a non-empty path; otherwise the request is ignored.
     */
    @Override
    public void onOpenWith() {
        if (currentFile != null && !TextUtils.isEmpty(currentFile.filePath)) {
            view.shareFile(currentFile.mimeType, currentFile.filePath);
        }
    }

    /**
     * This, onDeleteRequested and onDeleteFromDevice all do the same thing: refresh the busy flag,
     * then ask the view for confirmation dialog 1.
     */
    @Override
    public void onPlaybackRestart() {
        updateRecordToggle();
        view.showDeleteConfirm(1);
    }

    @Override
    public void onDeleteRequested() {
        updateRecordToggle();
        view.showDeleteConfirm(1);
    }

    @Override
    public void onDeleteFromDevice() {
        updateRecordToggle();
        view.showDeleteConfirm(1);
    }

    /**
     * Invoked on injection. Attaches this presenter to the view.
     */
    @Inject
    void registerView() {
        // Method injection runs after the constructor, so the view receives a presenter whose
        // final fields are already assigned.
        view.setPresenter(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    /**
     * From idle (0) the user is starting a replacement note, so the linked note is marked for
     * deletion and the delete button is hidden. From recorded (2) the unsaved take is dropped and
     * idle is restored, with play and delete shown again if a note is linked. The recording and
     * playing states return without changing anything.
     */
    @Override
    public void onRecordToggle() {
        if (this.audioState == 0) {
            // The linked audio gets deleted once the new recording is confirmed
            pendingLinkDelete = true;
            this.view.setAudioRecordState(this.audioState);
            this.view.showAudioDeletedNotice();
        } else if (this.audioState == 2) {
            this.audioState = 0;
            this.view.setAudioRecordState(this.audioState);
            // The early return keeps the delete button visible; falling through would hide it at
            // the end.
            if (this.currentFile.linkedFileId > 0) {
                this.view.setHearingEnabled(true);
                this.view.setAudioDeleteVisible(true);
                return;
            }
        } else {
            return;
        }
        this.view.setAudioDeleteVisible(false);
    }

    /**
     * Unlike onRecordReset, this leaves pendingLinkDelete unchanged, and the step argument is not
     * read.
     */
    @Override
    public void onError(int step) {
        // Discard current recording. If the current file already has an associated
        // audio file, we can enable the play button...
        audioState = 0;
        this.view.setAudioRecordState(audioState);
        if (this.currentFile.linkedFileId > 0) {
            this.view.setHearingEnabled(true);
            this.view.setAudioDeleteVisible(true);
            return;
        }
        this.view.setAudioDeleteVisible(false);
    }

    /**
     * State 1 makes the next record click stop the recording. The timer starts at 00:00 until
     * onProgress updates it.
     */
    @Override
    public void onRecordingStarted() {
        this.audioState = 1;
        this.view.setAudioPlayTime("00:00");
        this.view.setAudioRecordState(this.audioState);
    }

    /**
     * A non-empty path from the service means a take exists, so the state becomes 2 and the take
     * can be played, saved or discarded. An empty path restores idle instead.
     */
    @Override
    public void onRecordingFinished() {
        if (!TextUtils.isEmpty(this.audioRecorder.getFilePath())) {
            this.view.setAudioDeleteVisible(true);
            this.audioState = 2;
            this.view.setAudioRecordState(this.audioState);
        } else {
            // Back to default state
            this.audioState = 0;
            this.view.setAudioRecordState(this.audioState);
            if (this.currentFile.linkedFileId > 0) {
                this.view.setHearingEnabled(true);
                this.view.setAudioDeleteVisible(true);
                return;
            }
            this.view.setAudioDeleteVisible(false);
        }
    }

    /**
     * Completion is handled exactly like a stop.
     */
    @Override
    public void onPlaybackCompleted() {
        this.onPlaybackStopped();
    }

    /**
     * Acts only while hearing mode is on (1); in modes 0 and 2 the state is left alone. Going back
     * to 2 needs both that the item played was the unsaved take (state 4) and that the service
     * still holds its path.
     */
    @Override
    public void onPlaybackStopped() {
        if (this.hearingMode == 1) {
            if (audioState == 4 && !TextUtils.isEmpty(this.audioRecorder.getFilePath())) {
                // Back to the unsaved recording
                this.audioState = 2;
                this.view.setAudioRecordState(this.audioState);
            } else {
                // No recording available, go back to default...
                this.audioState = 0;
                this.view.setAudioRecordState(this.audioState);
                if (this.currentFile.linkedFileId > 0) {
                    this.view.setHearingEnabled(true);
                    this.view.setAudioDeleteVisible(true);
                    return;
                }
                this.view.setAudioDeleteVisible(false);
            }
        }
    }

    @Override
    public void onPlaybackPrepared() {
        // Playing while an unsaved recording exists (state 2) becomes state 4, so onPlaybackStopped
        // can return to 2; playing from any other state becomes state 3.
        this.audioState = this.audioState == 2 ? 4 : 3;
        this.view.setAudioPlayTime("00:00");
        this.view.setAudioRecordState(this.audioState);
    }

    /**
     * Hours appear only from one hour up. Example: 3,725,000 ms gives 1 hour, 62 minutes mod 60 =
     * 2 and 3725 seconds mod 60 = 5, so "01:02:05". 65,000 ms gives "01:05". Below an hour the
     * minutes need no modulo because they are already under 60.
     */
    @Override
    public void onProgress(long millis) {
        String hms;

        if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
            hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        } else {
            hms = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        }

        this.view.setAudioPlayTime(hms);
    }

    /**
     * From idle it plays the saved linked note if audioPath is known; from state 2 it plays the
     * unsaved take held by the service. Other states ignore the tap. onPlaybackPrepared then moves
     * the state to 3 or 4.
     */
    @Override
    public void onPlayAudio() {
        String target;

        if (this.audioState == 0) {
            if (!TextUtils.isEmpty(audioPath)) {
                this.audioRecorder.startPlayback(this.audioPath, 100);
            }
        } else if (audioState == 2) {
            target = this.audioRecorder.getFilePath();
            this.audioRecorder.startPlayback(target, 100);
        }

    }

    /**
     * One button steps through the states. From idle it starts recording to a fixed file name,
     * from recording it stops, and while either item plays it stops playback. State 2 does nothing
     * here, so play, save and discard are left to other handlers.
     */
    @Override
    public void onRecordButtonClick() {
        if (this.audioState == 0) {
            this.audioRecorder.startRecording("tmp_audio_recording.ogg");
        } else if (this.audioState == 1) {
            this.audioRecorder.stopRecording();
        } else if (this.audioState == 3 || this.audioState == 4) {
            this.audioRecorder.stopPlayback();
        }
    }

    /**
     * Acts only when a replacement was started from idle and the user confirmed. A "no" leaves the
     * flag set, so a later call can still act. On success, currentFile is replaced by the record
     * that repository.findFile returns.
     */
    @Override
    public void deleteLinkedAudio(boolean yes) {
        if (pendingLinkDelete) {
            if (yes) {
                pendingLinkDelete = false;
                this.disposables.add(repository
                        .findFile(currentFile)
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(tbFile -> {
                            this.currentFile = tbFile;
                            Timber.d("Linked Audio file deleted!!");
                        }, throwable -> Timber.d(throwable, "error- deleteLinkedFileRx()")));
            }
        }
    }

    /**
     * Uploads into currentFolder with no callback, then refreshes the pager as soon as the upload
     * call returns.
     */
    @Override
    public void saveFileSilently(File saveFile) {
        this.repository.uploadFile(this.currentFolder, saveFile, null);
        this.view.refreshPager();
    }

    /**
     * Passes currentFile and the service's recording path to repository.renameFile. On success the
     * service path is cleared, the returned record's item id and path become the linked note, and
     * idle is restored with play and delete enabled. On failure the view is told the presenter is
     * idle and the state goes back to 0; the delete and hearing controls are not touched.
     */
    @Override
    public void saveRecordedAudio() {

        this.disposables.add(repository
                .renameFile(currentFile, this.audioRecorder.getFilePath())
                .subscribeOn(schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.uiScheduler())
                .subscribe(record -> {
                    this.view.showAudioSavedNotice();
                    this.audioRecorder.clearFilePath();
                    this.currentFile.linkedFileId = record.getItemId();
                    this.audioPath = record.filePath;

                    // back to default state
                    this.audioState = 0;
                    this.view.setAudioRecordState(this.audioState);
                    // After the state, which hides it: the saved note can be deleted, as after playing.
                    this.view.setAudioDeleteVisible(true);
                    this.view.setHearingEnabled(true);


                }, throwable -> {
                    Timber.d(throwable, "onError -> saveAudioFile()");
                    this.view.onPresenterIdle();

                    // Saving failed, reset state to default...
                    this.audioState = 0;
                    this.view.setAudioRecordState(this.audioState);
                }));
    }

    /**
     * In mode 2 the target is the first folder that observeChildFolders returns for the current
     * file, and an empty list means nothing is uploaded. In other modes the file goes into
     * currentFolder. Either way the callback has the view show the resulting file. saveSharedFile
     * follows the same steps.
     */
    @Override
    public void saveDownloadedFile(File saveFile) {
        if (this.mode == 2) {
            this.disposables.add(repository
                    .observeChildFolders(currentFile.getItemId())
                    .subscribeOn(schedulerProvider.backgroundScheduler())
                    .observeOn(this.schedulerProvider.uiScheduler())
                    .subscribe(parentFolders -> {
                        this.parentFolders = parentFolders;
                        if (parentFolders.size() > 0) {
                            this.repository.uploadFile(parentFolders.get(0), saveFile, new Callback<TBFile>() {
                                @Override
                                public void onResult(TBFile result) {
                                    view.showFile(result);
                                }
                            });
                        }
                    }, throwable -> Timber.d(throwable, "error->getParentFoldersRx()")));
        } else {
            this.repository.uploadFile(this.currentFolder, saveFile, new Callback<TBFile>() {
                @Override
                public void onResult(TBFile result) {
                    view.showFile(result);
                }
            });
        }
    }

    @Override
    public void onSaveComplete() {

    }

    /**
     * Cancels any pending replacement and restores idle. Play and delete are shown only when
     * currentFile has a linked note (linkedFileId above 0).
     */
    @Override
    public void onRecordReset() {
        this.pendingLinkDelete = false;
        this.audioState = 0;
        this.view.setAudioRecordState(this.audioState);
        if (this.currentFile.linkedFileId > 0) {
            this.view.setHearingEnabled(true);
            this.view.setAudioDeleteVisible(true);
            return;
        }
        this.view.setAudioDeleteVisible(false);
    }

    /**
     * Stops whichever of playback or recording is active before finishing the screen.
     */
    @Override
    public void onCancelClick() {
        this.stopAudioActivity();
        this.view.finishWithResult();
    }

    /**
     * Leaves hearing mode: any audio is stopped, the toolbar goes back to mode 0 and the stored
     * page index is reset.
     */
    @Override
    public void onHearingClose() {
        this.stopAudioActivity();
        this.hearingMode = 0;
        this.view.setToolbarMode(this.hearingMode);
        this.view.resetPendingPageIndex();
    }

    /**
     * Enters hearing mode on the current page, stores its index in the view, and starts from idle
     * with delete hidden. If a note is linked, its path is loaded asynchronously and play and
     * delete are enabled only once it arrives; otherwise play is disabled.
     */
    @Override
    public void onHearingButtonClick() {
        this.hearingMode = 1;
        this.view.setToolbarMode(this.hearingMode);
        this.view.setPendingPageIndex(this.selectedIndex);
        this.audioState = 0;
        this.view.setAudioRecordState(this.audioState);
        this.view.setAudioDeleteVisible(false);
        if (this.currentFile.linkedFileId > 0) {
            this.disposables.add(repository
                    .observeFile(currentFile.linkedFileId)
                    .subscribeOn(schedulerProvider.backgroundScheduler())
                    .observeOn(schedulerProvider.uiScheduler())
                    .subscribe(tbFile -> {
                        this.audioPath = tbFile.filePath;
                        this.view.setAudioDeleteVisible(true);
                        this.view.setHearingEnabled(true);
                    }, throwable -> Timber.d(throwable, "onHearingButtonClick error to play!")));
        } else {
            this.view.setHearingEnabled(false);
        }
    }

    /**
     * The flag is flipped on the in-memory file before saving, and the view shows the value from
     * the saved record; errors are only logged.
     */
    @Override
    public void onLikeToggle() {
        // toggle state
        this.currentFile.isLiked = !this.currentFile.isLiked;

        // Save new state
        this.disposables.add(this.repository
                .updateFile(currentFile)
                .subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.uiScheduler())
                .subscribe(tbFile -> this.view.setLikeState(tbFile.isLiked),
                        throwable -> Timber.d(throwable, "updateFile() error !")));
    }

    /**
     * In normal mode (0) this only opens the popup menu. In hearing mode (1) it leaves hearing
     * mode without stopping audio, unlike onHearingClose. Mode 2 ignores the tap.
     */
    @Override
    public void onHearingToggle() {
        if (this.hearingMode == 0) {
            this.view.showPopupMenu();
        } else if (this.hearingMode == 1) {
            this.hearingMode = 0;
            this.view.setToolbarMode(this.hearingMode);
            this.view.resetPendingPageIndex();
        }
    }

    /**
     * The mute flag is mirrored as the owner badge visibility, and loadFileForMode applies it
     * again.
     */
    @Override
    public void onSpeakerToggle() {
        this.isMuted = !this.isMuted;
        this.view.setOwnerBadgeVisible(this.isMuted);
    }

    /**
     * Must run before loadFileForMode, which reads mode, folderId and fileId. Mode 4 sets hearing
     * to 2, which onHearingToggle ignores. The listener is set here so recording and playback
     * callbacks reach this presenter.
     */
    @Override
    public void onFragmentAttached(int mode, long folderId, long fileId) {
        this.onStart();
        this.mode = mode;
        this.folderId = folderId;
        this.fileId = fileId;

        if (this.mode == 4) this.hearingMode = 2;
        else this.hearingMode = 0;

        this.audioRecorder.setListener(this);

        Timber.d("onFragmentAttach mode=" + mode + ", folderId= " + folderId + ", fileId=" + fileId);
    }

    @Override
    public void onFragmentDetached() {
    }

    @Override
    public void onMoveModeEnter() {
       this.isMoving = true;
       updateMoveMode();
    }

    @Override
    public void onMoveModeExit() {
        this.isMoving = false;
        updateMoveMode();
    }

    /**
     * Reports a fixed count of 3, whatever has been loaded.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Only dismisses the delete dialog; no data is fetched here.
     */
    @Override
    public void reload() {
        this.view.dismissDeleteDialog();
    }

    /**
     * Stores the page and file, and updates fileId from the item id. The audio and adjust buttons
     * show only when mediaType is the image type; video and every other type hide them. The like
     * state is then shown and the owner is loaded.
     */
    @Override
    public void onFileSelected(int index, TBFile file) {
        selectedIndex = index;
        currentFile = file;
        fileId = file.getItemId();
        if (this.currentFile.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                || this.currentFile.mediaType != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            this.view.setAudioButtonVisible(false);
            this.view.setAdjustButtonVisible(false);
        } else {
            this.view.setAudioButtonVisible(true);
            this.view.setAdjustButtonVisible(true);
        }
        this.view.setLikeState(this.currentFile.isLiked);
        loadFileOwner();
    }

    @Override
    public void disposeSubscriptions() {
        this.disposables.clear();
    }

    /**
     * Branches on mode. Each branch subscribes and returns at once, so the toolbar, page index and
     * badge calls at the end run before any list arrives. Modes other than 1, 2 and 4 load
     * nothing.
     */
    @Override
    public void loadFileForMode() {
        if (this.mode == 1) this.disposables.add(this.repository
                        .getFolderById(folderId)
                        .concatMap(folder -> {
                            if (folder == null) return null;
                            currentFolder = folder;
                            return repository.getFilesInFolder(folder.getId(), -1);
                        })
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(tbFiles -> {
                            view.setFolder(currentFolder);
                            // The selection is reset before the search, so when no file matches
                            // fileId, setFileList receives index -1 and currentFile stays null.
                            this.currentFile = null;
                            selectedIndex = -1;
                            // The first file whose id equals fileId is selected through
                            // onFileSelected, which sets selectedIndex. For ids 7, 9, 12 and
                            // fileId 9 the page index is 1; with no match the list is shown with
                            // index -1.
                            for (int i = 0; i < tbFiles.size(); i++) {
                                if (tbFiles.get(i).getId() == fileId) {
                                    onFileSelected(i, tbFiles.get(i));
                                    break;
                                }
                            }
                            Timber.d("files cnt = " + tbFiles.size() + ", selected file idx =" + selectedIndex);
                            view.setFileList(tbFiles, selectedIndex);
                        }, throwable -> Timber.d(throwable, "onError -> getFolderByIdRx( " + folderId + ")")));
        else if (this.mode == 2) this.disposables.add(this.repository
                        .getFiles(-1)
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(tbFiles -> {
                            // Same selection as mode 1, but over repository.getFiles(-1) and
                            // without setting a folder.
                            this.currentFile = null;
                            selectedIndex = -1;
                            for (int i = 0; i < tbFiles.size(); i++) {
                                if (tbFiles.get(i).getId() == fileId) {
                                    onFileSelected(i, tbFiles.get(i));
                                    break;
                                }
                            }
                            Timber.d("files cnt = " + tbFiles.size() + ", selected file idx =" + selectedIndex);
                            view.setFileList(tbFiles, selectedIndex);
                        }, throwable -> Timber.d(throwable, "onError -> getRecentFilesRx()")));
        else if (this.mode == 4) this.disposables.add(this.repository
                        .observeFile(fileId)
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(tbFile -> {
                            // Mode 4 always shows a single page at index 0, and a non-empty
                            // linkedProductId marks the file as submitted. This path does not go
                            // through onFileSelected.
                            this.currentFile = tbFile;
                            selectedIndex = 0;

                            if (TextUtils.isEmpty(currentFile.linkedProductId)) {
                                view.setSubmittedState(false);
                            } else {
                                view.setSubmittedState(true);
                            }
                            List<TBFile> files = new ArrayList<>();
                            files.add(tbFile);
                            view.setFileList(files, 0);
                        }, throwable -> Timber.d(throwable, "onError -> getTBFileByItemIdRx()")));

        // These run right after the subscription is made, using the hearingMode set by
        // onFragmentAttached.
        this.view.setToolbarMode(this.hearingMode);
        this.view.resetPendingPageIndex();
        this.view.setOwnerBadgeVisible(isMuted);
    }

    /**
     * Only the positive button finishes; any other button leaves the viewer open.
     */
    @Override
    public void onDialogResult(int dialogButton) {
        if (dialogButton == DialogInterface.BUTTON_POSITIVE) {
            view.finishWithResult();
        }
    }

    /**
     * The chosen folder's path from observeFolderPath is stored in folderInfo.childFolders before
     * the folder is handed back through the callback. On error the callback is not called.
     */
    @Override
    public void onFolderResult(FolderInfo folderInfo, FolderCallback.FolderResultListener callback) {
        this.disposables.add(
                this.repository
                        .observeFolderPath(folderInfo.tbFolder.getId())
                        .subscribeOn(this.schedulerProvider.backgroundScheduler())
                        .observeOn(this.schedulerProvider.uiScheduler())
                        .subscribe(tbFolders -> {
                            folderInfo.childFolders = tbFolders;
                            callback.onFolderChosen(folderInfo);
                        }, throwable -> Timber.d(throwable, "error->getChildFoldersRx()")));

    }

    /**
     * Loads the folders that observeChildFolders returns for the current file, keeps them as
     * parentFolders and their first entry as currentFolder, then switches to the full folder
     * stream from observeFolders. Each emission opens the tag selector and passes both lists to
     * the callback. An error still opens the selector but skips the callback.
     */
    @Override
    public void setFoldersCallback(FolderListView.FolderListCallback callback) {
        view.openEditing();
        parentFolders = null;
        this.disposables.add(
                this.repository
                        .observeChildFolders(currentFile.getItemId())
                        .concatMap(tbFolders -> {
                                    parentFolders = tbFolders;

                                    if (tbFolders.size() > 0) {
                                        currentFolder = tbFolders.get(0);
                                    }

                                    return this.repository
                                            .observeFolders();
                                }
                        )
                        .subscribeOn(this.schedulerProvider.backgroundScheduler())
                        .observeOn(this.schedulerProvider.uiScheduler())
                        .subscribe(tbFolders -> {
                            view.openTagSelector();
                            callback.onFoldersUpdated(tbFolders, parentFolders);
                        }, throwable -> {
                            view.openTagSelector();
                            Timber.d(throwable, "error->getParentFoldersRx()");
                        }));
    }

    @Override
    public TBFolder getCurrentFolder() {
        return null;
    }

    /**
     * Moves currentFile into folder; folderName is not read. In move mode it moves from
     * currentFolder and then closes the viewer; otherwise moveFile is used and only the album
     * chooser closes.
     */
    @Override
    public void renameFolder(TBFolder folder, String folderName) {

        if (this.isMoving) {
            this.disposables.add(
                    this.repository
                            .moveFileBetween(currentFile, currentFolder, folder)
                            .subscribeOn(this.schedulerProvider.backgroundScheduler())
                            .observeOn(this.schedulerProvider.uiScheduler())
                            .subscribe(resultCnt -> {
                                view.dismissAlbumChooser();
                                view.finishWithResult();
                            }, throwable -> Timber.d(throwable, "move file error!"))
            );
        } else {
            this.disposables.add(
                    this.repository
                            .moveFile(currentFile, folder)
                            .subscribeOn(this.schedulerProvider.backgroundScheduler())
                            .observeOn(this.schedulerProvider.uiScheduler())
                            .subscribe(resultCnt -> {
                                view.dismissAlbumChooser();
                            }, throwable -> Timber.d(throwable, "copy file error!"))
            );
        }
    }

    @Override
    public TBFolder getParentFolder() {
        return null;
    }

    @Override
    public void saveSharedFile(File saveFile) {

        if (this.mode == 2) {
            this.disposables.add(repository
                    .observeChildFolders(currentFile.getItemId())
                    .subscribeOn(schedulerProvider.backgroundScheduler())
                    .observeOn(this.schedulerProvider.uiScheduler())
                    .subscribe(parentFolders -> {
                        this.parentFolders = parentFolders;
                        if (parentFolders.size() > 0) {
                            this.repository.uploadFile(parentFolders.get(0), saveFile, new Callback<TBFile>() {
                                @Override
                                public void onResult(TBFile result) {
                                    view.showFile(result);
                                }
                            });
                        }
                    }, throwable -> Timber.d(throwable, "error->getParentFoldersRx()")));

        } else {
            this.repository.uploadFile(this.currentFolder, saveFile, new Callback<TBFile>() {
                @Override
                public void onResult(TBFile result) {
                    view.showFile(result);
                }
            });
        }
    }

    /**
     * Deletes currentFile. Any successful result dismisses the dialog, but the page at
     * selectedIndex is removed only when the repository returns true.
     */
    @Override
    public void clearSelection() {
        this.disposables.add(this.repository
                .deleteFile(currentFile)
                .subscribeOn(schedulerProvider.backgroundScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe(result -> {
                    this.view.dismissDeleteDialog();
                    if (result) {
                        this.view.removeItem(this.selectedIndex);
                    }
                }, throwable -> Timber.d(throwable, "onError -> deleteMediaFileRx()")));
    }

    /**
     * Playback is checked first, so each call stops at most one of the two.
     */
    private void stopAudioActivity() {
        if (this.audioRecorder.isPlaying()) this.audioRecorder.stopPlayback();
        else if (this.audioRecorder.isRecording()) this.audioRecorder.stopRecording();
    }

    /**
     * Modes 1 and 4 just finish. Otherwise the first folder that observeChildFolders returns for
     * the current file is opened as an album by its item id and the viewer finishes; an empty list
     * leaves the viewer open.
     */
    @Override
    public void openParentFolder() {
        if (this.mode == 1 || this.mode == 4) {
            this.view.finishWithResult();
            return;
        }
        this.disposables.add(
                this.repository
                        .observeChildFolders(currentFile.getItemId())
                        .subscribeOn(schedulerProvider.backgroundScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                        .subscribe(tbFolders -> {
                            if (tbFolders.size() > 0) {
                                TBFolder folder = tbFolders.get(0);
                                view.openAlbum(folder.getItemId());
                                this.view.finishWithResult();
                            }
                        }, throwable -> Timber.d(throwable, "onError -> getParentFoldersRx()")));
    }

    @Override
    public void onAudioSaveComplete() {

    }

}
