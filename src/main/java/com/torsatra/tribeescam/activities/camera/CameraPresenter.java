/*
 * Drives a camera screen: it turns view events, hardware key presses and camera service callbacks
 * into service calls, view updates and stored preferences. Internal work goes through a small
 * message pipeline, where sendMessage, postDelayed and scheduleMessage run processMessage on a
 * background or timer thread and then handleMessage on the UI scheduler, either at once or after a
 * delay. Taking a still picture is a two-step exchange kept in shared flags: a key, button or
 * touch arms focus, a delayed message starts focusing, and the picture is taken on release, on a
 * click, or when a focus result arrives. Session calls follow an order: showError loads folders
 * and creates the idle countdown that updateBatterySavingTimer needs, hideLoading registers the
 * service listener, and showLoading releases the camera and clears subscriptions.
 */
package com.torsatra.tribeescam.activities.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.callback.CameraMessage;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.camera.CameraService;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.util.CameraManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Asynchrony here is built from RxJava observables, with SchedulerProvider choosing where work
 * runs and where view updates are delivered.
 */
final class CameraPresenter implements CameraContract.CameraPresenter {
    private static final String TAG = "CameraPresenter";
    /**
     * These three values are shared by busyState and focusState; focusState also takes 3 (focused)
     * and 4 (focus failed), which the code writes as bare numbers.
     */
    private static final int STATUS_CAPTURE_IDLE = 0;
    private static final int STATUS_CAPTURE_LOCKED = 1;
    private static final int STATUS_CAPTURE_BUSY = 2;
    private final RepositoryImpl fileRepository;
    private final CameraContract.CameraView view;
    private final CameraService cameraService;
    private final SchedulerProvider schedulers;
    private final StringProvider resources;
    private CompositeDisposable disposables;
    /**
     * Ids for the internal message pipeline. processMessage also lists bare ids 116 to 133 as case
     * labels, so any new id must stay distinct from all of them or the switch will not compile.
     */
    private static final int MSG_CAPTURE_PHOTO = 100;
    private static final int MSG_ADD_NEW_PHOTO_ITEM = 101;
    private static final int MSG_UPDATE_RECORDING_TIMER = 102;
    private static final int MSG_AUTOFOCUS = 103;
    private static final int MSG_FOCUS_AREA = 104;
    private static final int MSG_HIDE_FOCUS_INDICATOR = 105;
    private static final int MSG_LOAD_COMPLETED = 108;
    private static final int MSG_ENABLE_PREVIEW_SAVE = 109;
    private static final int MSG_CAMERA_OPENED = 110;
    private static final int MSG_ENABLE_BEHAVIOUR = 111;
    private static final int MSG_REMOVE_HEARTPULSE = 112;
    private static final int MSG_INITIALISE_CAMERA = 113;
    private static final int MSG_CANCEL_CAPTURING = 114;
    private static final int MSG_DISABLE_CAPTURE_BUTTON = 117;
    private static final int MSG_FINALIZE_CAPTURE_SETTINGS = 134;
    private static final int MSG_RESET_EXIT_FLAG = 135;
    /**
     * Unlike the ids above this is an instance field, but with a constant initializer it is still
     * a compile-time constant, which lets it serve as a case label.
     */
    private final int MSG_DISMISS_ZOOM_INDICATOR = 115;
    /**
     * Single listener that hideLoading registers with the service; its callbacks read and change
     * the shared flags below and update the view.
     */
    private final CameraService.CameraServiceListener cameraListener =
            new CameraService.CameraServiceListener() {
                // The shutter callback only opens the settings in the view; it does not take a
                // picture by itself.
                @Override
                public void onShutterFired() {
                    view.openSettings();
                }

                // Runs after the service changes camera: refreshes the tab 2 and tab 8 titles from
                // the newly selected picture size and asks the service to refresh the exposure
                // info.
                @Override
                public void onCameraSwitched(int cameraId) {
                    // Update current camera settings indicator
                    String pictureSize = cameraService.getSelectedPictureSize();
                    view.setTabTitle(2, pictureSize);

                    List<String> pictureSizes = cameraService.getPictureSizes();

                    // An empty or absent picture size list takes the same path as in showFolders.
                    if (pictureSizes == null || pictureSizes.size() == 0) {
                        view.removeDrawerItem(8);
                    } else {
                        String currentPictureSize = cameraService.getSelectedPictureSize();

                        view.setTabTitle(8, currentPictureSize);
                    }

                    // Update capture settings indicator
                    cameraService.updateExposureInfo();
                }

                @Override
                public void onPreviewSizeChanged(int width, int height) {
                    view.setGuideLinesSize(width, height);
                }

                // The step is cached so onExposureCompensationChanged can format its label later
                // without asking the service.
                @Override
                public void onExposureChanged(int stepCount, int compensation, int minCompensation, float step) {
                    view.setExposureRange(stepCount, compensation, minCompensation, step);

                    exposureStep = step;
                    // The label is compensation times step to one decimal. For example, compensation
                    // 4 and step 0.5 give "2.0".
                    String title = String.format("%.1f", (compensation * exposureStep));
                    view.setTabTitle(9, title);
                }

                // Marks the end of a still capture: shutterReady is set so the next shot can
                // start, and the armed, held and locked flags are cleared so the next shot starts
                // from an unarmed state.
                @Override
                public void onPhotoSaved(Uri fileUri, Bitmap bitmap) {
                    photoUri = fileUri;
                    shutterReady = true;
                    shutterPending = false;
                    focusLocked = false;
                    shutterHeld = false;

                    String imageUri = fileUri.getPath();

                    // Slot 0 holds the last photo and slot 1 the last video, each with its folder
                    // id. onThumbnailPressed picks the slot by camera mode, and restoreLastPhoto
                    // always reads slot 0.
                    fileRepository.setStringPreference(0, imageUri);
                    fileRepository.setLongPreference(0, getFolderId());

                    // The focus indicator goes 300 ms later, while the thumbnail update below is
                    // sent through the immediate pipeline.
                    postDelayed(MSG_HIDE_FOCUS_INDICATOR, 300);

                    // arg1 2000 makes handleMessage request the preview and arg2 3000 enables the
                    // flash effect unless the preview is paused; for example, a saved bitmap with
                    // a running preview gives showPreview true and displayFlash true.
                    sendMessage(MSG_CAPTURE_PHOTO, 2000, 3000, bitmap);
                }

                @Override
                public void onVideoSaved(File file) {
                    // Videos use slot 1, so onThumbnailPressed in mode 1 finds them.
                    fileRepository.setStringPreference(1, file.getPath());
                    fileRepository.setLongPreference(1, getFolderId());

                    // Posted 100 ms later with arg1 2000, so handleMessage builds a thumbnail from
                    // the file with getVideoThumbnail and shows it with the preview flag set.
                    scheduleMessage(MSG_ADD_NEW_PHOTO_ITEM, 2000, 0, file, 100);
                }

                @Override
                public void onMediaScanned(File file, long videoId) {
                    AppLog.logDebug(TAG, "onScanCompleted() path=" + file.getAbsolutePath());
                    // Stores the scanned file with the id from the scan on the background
                    // scheduler. The result is mapped to true only for the log line, and the
                    // subscription sits in disposables so showLoading can drop it.
                    disposables.add(fileRepository.saveFile(file, videoId).concatMap(fileResponse ->
                            Observable.just(true))
                            .subscribeOn(schedulers.backgroundScheduler())
                            .observeOn(schedulers.backgroundScheduler())
                            .subscribe(result ->
                                            AppLog.logDebug(TAG, "onScanCompleted() file created =" + String.valueOf(result)),
                                    e -> AppLog.logError(TAG, "onError -> onScanCompleted()", e)));
                }

                @Override
                public void onMediaPathReady(String result) {
                    // The view's preview is stopped only when the service reports it paused;
                    // otherwise the path result is not used here.
                    if (cameraService.isPreviewPaused()) {
                        view.stopPreview();
                    }
                }

                @Override
                public void onTimerUpdate(String time, int color, long nextUpdateMillis) {
                    view.showTimedMessage(time, color);
                    // The delay comes from the service; MSG_UPDATE_RECORDING_TIMER later calls
                    // updateRecordingTimer, and keeping the handle lets onRecordingStopped cancel
                    // an update that is still pending.
                    nextTimerUpdate = postDelayed(MSG_UPDATE_RECORDING_TIMER, nextUpdateMillis);
                }

                @Override
                public void onAutoFocusResult(boolean active) {
                    // A successful focus after a key or button arming takes the picture here only
                    // if the shutter was already released (shutterHeld false) and no capture is
                    // running (shutterReady true). While the key is still held, the key-up path
                    // through onShutterClick takes it instead.
                    if (active) {
                        focusState = 3;
                        view.setFocusIndicatorColor("#00FF00");
                        postDelayed(MSG_HIDE_FOCUS_INDICATOR, 500);

                        if (!shutterHeld && shutterReady) {
                            // Initiate focus capture
                            shutterReady = false;
                            timerSeconds = CameraManager.getTimerSeconds();
                            // Same timer rule as onShutterClick: an immediate shot only with no
                            // countdown left and a timer of 0.
                            if (view.getTimerSecondsLeft() <= 0) {
                                if (timerSeconds <= 0) {
                                    cameraService.prepareCapture();
                                    cameraService.takePicture(folderId);
                                    return;
                                }
                            } else {
                                view.cancelTimerCount();
                            }
                            view.startTimerCount(timerSeconds, shutterSoundEnabled);
                        }
                    } else {
                        // Focus failed: state becomes 4 and shutterReady is set so a new attempt
                        // can start; no picture is taken on this path.
                        focusState = 4;
                        view.setFocusIndicatorColor("#00FF00");
                        shutterReady = true;
                        postDelayed(MSG_HIDE_FOCUS_INDICATOR, 500);
                    }
                }

                @Override
                public void onZoomChanged(boolean show, int maxZoom, int zoom, int ratio) {
                    view.setZoomIndicator(show, maxZoom, zoom, ratio);
                }

                @Override
                public void onAutoFocusStart() {
                    view.setFocusIndicator(-1, -1);
                }

                @Override
                public void onFocusStart(int x, int y) {
                    view.setFocusIndicator(x, y);
                }

                @Override
                public void onMessage(String message) {
                    view.showMessage(message);
                }

                @Override
                public void onAutoFocusMoving(boolean zoomEnabled) {
                }

                @Override
                public void onRecordingStarted() {
                    // The idle countdown is stopped for the whole recording; onRecordingStopped
                    // starts it again.
                    cancelTimer(batterySavingTimer);
                    // For the first 1000 ms of recording, recordingJustStarted stays true, and BACK and
                    // the shutter are swallowed instead of stopping the recording.
                    // MSG_ENABLE_PREVIEW_SAVE clears it in processMessage.
                    recordingJustStarted = true;
                    cameraService.updateRecordingTimer();

                    // Starts the blink chain: each toggleBlink posts MSG_REMOVE_HEARTPULSE, whose
                    // handler calls toggleBlink again, until heartbeatTimer is cancelled.
                    toggleBlink();

                    // The current folder is unchecked while recording and checked again in
                    // onRecordingStopped.
                    view.setFolderChecked(folderId, false);
                    postDelayed(MSG_ENABLE_PREVIEW_SAVE, 1000);
                }

                @Override
                public void onTouchFocusResult(boolean ready) {
                    // Touch focus result. A success while busyState is LOCKED (after
                    // onShutterPressed) returns early, leaving focusState and the indicator as
                    // they are and posting no hide.
                    if (ready) {
                        if (busyState == STATUS_CAPTURE_LOCKED) {
                            return;
                        }
                        focusState = 3;

                        // Focus is locked only when the shutter is not held; a locked focus lets a
                        // later onShutterClick pass its gate without a fresh arming.
                        if (!shutterHeld) {
                            focusLocked = true;
                            view.setFocusIndicatorColor("#00FF00");
                        }
                    } else {
                        // On failure shutterReady is set again so another touch can arm focus, and
                        // the indicator turns red.
                        focusState = 4;
                        view.setFocusIndicatorColor("#FF0000");
                        shutterReady = true;
                    }
                    // Reached on both success and failure, but not after the early return above.
                    postDelayed(MSG_HIDE_FOCUS_INDICATOR, 500);
                }

                @Override
                public void onRecordingStopped() {
                    // Restarts the idle countdown that onRecordingStarted stopped.
                    updateBatterySavingTimer();

                    view.setFolderChecked(folderId, true);

                    // This stops the blink chain. The brightness set just below keeps whatever
                    // phase the blink stopped in.
                    cancelTimer(heartbeatTimer);
                    cancelTimer(nextTimerUpdate);

                    view.showTimedMessage("00:00:00", -1);
                    view.setRecordingTimeBright(blinkOn);
                }

                @Override
                public void onSettingsChanged() {
                    // Only tab 2 is refreshed here; tab 8 keeps the title set in showFolders or
                    // onCameraSwitched.
                    String pictureSize = cameraService.getSelectedPictureSize();
                    view.setTabTitle(2, pictureSize);
                }
            };
    /**
     * LOCKED from onShutterPressed until MSG_CAMERA_OPENED, which arrives 300 ms after
     * onCameraStarted. isPointInside and isFocusValid report this lock, and touch focus arming
     * requires IDLE.
     */
    private int busyState = STATUS_CAPTURE_IDLE;
    /**
     * -1 until a folder is chosen. The camera-key shot, the key-up shots and focus-key arming all
     * require a positive id, so they do nothing before onFolderSelected or onShutterClick sets
     * one.
     */
    private long folderId = -1L;
    private boolean focusKeyDown;
    private boolean recordingJustStarted;
    /**
     * Handles from postDelayed, kept so the blink chain, the next recording timer update and the
     * zoom indicator dismissal can be cancelled before they fire.
     */
    Disposable heartbeatTimer;
    Disposable nextTimerUpdate;
    Disposable zoomDelay;
    /**
     * shutterPending: focus is armed and MSG_AUTOFOCUS or MSG_FOCUS_AREA has not yet run.
     * shutterReady: no still capture or countdown is in progress. shutterHeld: a shutter key or
     * button is down. focusLocked: touch focus succeeded while the shutter was not held.
     */
    private boolean shutterPending, shutterReady, shutterHeld, focusLocked;
    private Disposable pendingCapture;
    /**
     * Handle of the 300 ms timer from onShutterButtonDown; whether cancelTimer can still dispose
     * it tells onShutterButtonCancel that the arming had not fired yet.
     */
    private Disposable autoFocusTimer;
    /**
     * Idle countdown handle, replaced by each updateBatterySavingTimer call and by showError.
     */
    private Disposable batterySavingTimer;
    /**
     * Created in showError. Each subscription to this interval counts its own 90 s from zero,
     * which is why re-subscribing in updateBatterySavingTimer pushes the deadline back.
     */
    Observable<Long> countdownSource = null;
    /**
     * Focus status: 0=idle, 1=locked, 2=capturing, 3=focused, 4=focus failed
     */
    private int focusState;
    private Uri photoUri;
    /**
     * momentsPosition stays -1 until showFolders reads it from the view, and a negative value
     * keeps onHomeButtonPressed from setting preview dimensions. folderPosition is set by
     * onFolderSelected.
     */
    private int momentsPosition = -1, folderPosition = -1;
    private long lastTimestamp = -1L;
    float exposureStep = 0.0F;
    private boolean multiShutterEnabled = false;
    private boolean shutterSoundEnabled = false;
    private boolean guideLinesEnabled = false;
    private boolean locationTagEnabled = false;
    private boolean volumeZoomEnabled = false;
    private int timerSeconds = 0;
    /**
     * Set by the first BACK that reaches the exit prompt and cleared 2000 ms later by
     * MSG_RESET_EXIT_FLAG; a BACK while it is true lets the activity handle the key.
     */
    private boolean exitPrompted = false;
    private boolean exposureSliderShown = false;
    private boolean initialized = false;
    /**
     * Written inside the thumbnail lookup chain and read in its subscriber, carrying the file id
     * across the concatMap.
     */
    long selectedFileId = -1L;
    /**
     * Current blink phase; onRecordingStopped leaves the timer text at this brightness.
     */
    boolean blinkOn = false;
    List<String> timerLabels = null;

    /**
     * Only assigns dependencies. The view learns of the presenter in attachView, and the service
     * listener is registered later in hideLoading.
     */
    @Inject
    CameraPresenter(RepositoryImpl repository,
                    CameraContract.CameraView cameraView,
                    CameraService service,
                    SchedulerProvider schedulerProvider,
                    StringProvider stringProvider) {

        fileRepository = repository;
        cameraService = service;
        resources = stringProvider;
        view = cameraView;
        schedulers = schedulerProvider;
        // Created once here; showLoading clears but does not dispose it, so subscriptions can be
        // added again after a later showError.
        disposables = new CompositeDisposable();
    }

    /**
     * Loads all folders on the background scheduler and hands them to showFolders on the UI
     * scheduler, which then restores settings and the last photo. Called from showError and on a
     * long press of an album.
     */
    private void loadFavouriteFolders() {
        disposables.add(fileRepository.getAllFolders()
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .doOnError(e -> AppLog.logError(TAG, "onError -> getCurrentFavouriteFoldersRx()", e))
                .subscribe(this::showFolders, e -> AppLog.logError(TAG,
                        "error subscribe() -> getCurrentFavouriteFoldersRx()", e)));
    }

    /**
     * applySettings runs before setMultiShutterEnabled, which may change mode.
     * MSG_FINALIZE_CAPTURE_SETTINGS comes last, so the last photo is restored once the settings
     * are in place.
     */
    private void showFolders(List<TBFolder> collection) {
        // The Moments position is read only after the view has received the folder list.
        this.view.showFolders(collection);
        momentsPosition = this.view.getMomentsPosition();

        // A negative position disables the home button here, and onHomeButtonPressed skips the preview call for it.
        if (momentsPosition < 0) {
            this.view.setHomeButtonEnabled(false);
        }
        applySettings();

        view.setPhotoCount(cameraService.getMode());

        boolean multiShutterMode = fileRepository.isMultiShutterMode();

        setMultiShutterEnabled(multiShutterMode);

        List<String> pictureSizes = cameraService.getPictureSizes();
        if (pictureSizes == null || pictureSizes.size() == 0) {
            view.removeDrawerItem(8);
        } else {
            String pictureSize = cameraService.getSelectedPictureSize();

            view.setTabTitle(8, pictureSize);
        }
        // Update capture settings indicator
        cameraService.updateExposureInfo();

        // Sent through processMessage, so restoreLastPhoto runs on the background scheduler and
        // its file checks and repository lookups stay off the UI thread.
        sendMessageNow(MSG_FINALIZE_CAPTURE_SETTINGS);
    }

    /**
     * Loads files with argument -1 on the background scheduler and passes them to the view on the
     * UI scheduler. onRecentMediaExpanded calls it whatever its flag is.
     */
    private void loadRecentFiles() {
        disposables.add(fileRepository.getFiles(-1).subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .doOnError(e -> AppLog.logError(TAG, "onError -> getRecentFilesRx()", e))
                .subscribe(files -> view.showFiles(files), e -> AppLog.logError(TAG,
                        "error subscribe() -> getRecentFilesRx()", e)));
    }

    /**
     * Fires once after 300 ms and then completes. onShutterClick and onShutterButtonCancel
     * cancel it.
     */
    private void startAutoFocusTimer() {
        // Observable.timer emits once after 300 ms and completes. onComplete calls handleMessage
        // directly on the UI scheduler, so MSG_AUTOFOCUS skips processMessage, which has nothing
        // to do for that id anyway.
        autoFocusTimer = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn
                (schedulers.backgroundScheduler()).observeOn(schedulers.uiScheduler()).subscribeWith
                (new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long count) {
                        AppLog.logDebug(TAG, "auto focus delayed timer =" + count);
                    }

                    @Override
                    public void onComplete() {
                        AppLog.logDebug(TAG, "auto focus delayed timer onComplete()");
                        autoFocusTimer.dispose();
                        handleMessage(MSG_AUTOFOCUS, 0, 0, null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLog.logDebug(TAG, "auto focus delayed timer onError()" + throwable.getMessage());
                        autoFocusTimer.dispose();
                    }
                });
    }

    private long getFolderId() {
        return this.folderId;
    }

    /**
     * Index order must match the position mapping in onTimerChosen.
     */
    private List<String> getTimerOptions() {
        // Lazy inflate
        if (timerLabels == null) {
            timerLabels = new ArrayList<>();

            timerLabels.add("Off");
            timerLabels.add("2 sec");
            timerLabels.add("5 sec");
            timerLabels.add("10 sec");
        }
        return timerLabels;
    }

    /**
     * One-shot delayed message with arguments: interval with take(1) emits once after initialVal
     * ms, so the 1 ms period never matters. For example, isPointInside passes 200, so
     * MSG_FOCUS_AREA reaches handleMessage about 200 ms after the touch. The returned Disposable
     * can cancel it before it fires.
     */
    private Disposable scheduleMessage(final int messageId,
                                       final int messageArg1,
                                       final int messageArg2,
                                       final Object messageData,
                                       final long initialVal) {
        Observable<CameraMessage> cv = Observable.interval(
                initialVal,
                1,
                TimeUnit.MILLISECONDS
        )
                .take(1)
                .map(count ->
                        processMessage(new CameraMessage(messageId, messageArg1, messageArg2, messageData)));

        // processMessage runs in the map above on the timer's thread; only dispatchMessage, and
        // with it handleMessage, is moved to the UI scheduler.
        return cv.subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribeOn(schedulers.backgroundScheduler()) // use background thread for processing
                .observeOn(schedulers.uiScheduler())    // uses Android thread to consume value
                .subscribe(msg -> dispatchMessage(msg));

    }

    /**
     * Second stage of the pipeline, on the UI scheduler. Ids without a case here, such as
     * MSG_CAMERA_OPENED, are handled wholly in processMessage and fall to default.
     */
    private void handleMessage(final int what, final int arg1, final int arg2, final Object obj) {
        switch (what) {
            case MSG_AUTOFOCUS:
                // In mode 1 the armed focus is never started.
                if (cameraService.getMode() == 1) {
                    return;
                }

                // A key-up or click that already used the arming has cleared shutterPending, so
                // the delayed focus is dropped. Otherwise focusState becomes 2 (BUSY), which
                // blocks new arming until onAutoFocusResult sets 3 or 4.
                if (shutterPending) {
                    shutterPending = false;
                    this.focusState = STATUS_CAPTURE_BUSY;
                    this.cameraService.startAutoFocus();
                }
                return;
            case MSG_FOCUS_AREA:
                if (cameraService.getMode() == 1) {
                    return;
                }

                if (shutterPending) {
                    shutterPending = false;
                    this.focusState = STATUS_CAPTURE_BUSY;
                    this.focusLocked = false;

                    // arg1 and arg2 carry the width and height that isPointInside passed to
                    // scheduleMessage.
                    this.cameraService.touchFocus(arg1, arg2);
                }
                return;
            case MSG_HIDE_FOCUS_INDICATOR:
                view.hideFocusIndicator();
                return;
            case MSG_UPDATE_RECORDING_TIMER:
                cameraService.updateRecordingTimer();
                return;
            case MSG_LOAD_COMPLETED:
                // Reached after setCameraMode and through the MSG_CANCEL_CAPTURING forward; the
                // title is read after the preview is shown.
                cameraService.showPreview();

                // Update current camera settings indicator
                String pictureSize = cameraService.getSelectedPictureSize();
                view.setTabTitle(2, pictureSize);
                return;
            case MSG_ADD_NEW_PHOTO_ITEM:
                // The saved or restored video file; null when restoreLastPhoto found nothing
                // usable.
                File destination = (File) obj;

                if (destination != null) {
                    // firstPhoto is taken before photoUri is replaced, so the flash effect shows
                    // only when no earlier thumbnail exists and the preview runs. Example: after
                    // restoreLastPhoto left photoUri null, the next saved video flashes; later
                    // ones do not.
                    boolean firstPhoto = photoUri == null;
                    photoUri = Uri.fromFile(destination);

                    Bitmap thumbnail = cameraService.getVideoThumbnail(destination.getAbsolutePath());
                    if (thumbnail != null) {
                        boolean showPreview = arg1 == 2000;
                        boolean displayFlash = firstPhoto && !cameraService.isPreviewPaused();

                        view.showCapturedPhoto(thumbnail, photoUri, showPreview, displayFlash);
                        return;
                    }
                }
                // A missing file or thumbnail clears the view's thumbnail instead.
                view.showCapturedPhoto(null, null, false, false);
                return;
            case MSG_CAPTURE_PHOTO:
                Bitmap photo = (Bitmap) obj;
                boolean showPreview = false;
                boolean displayFlash = false;

                // For a null bitmap both flags stay false. For a bitmap, arg1 2000 requests the
                // preview and arg2 3000 the flash; restoreLastPhoto sends arg2 0, so a restored
                // photo appears without flash.
                if (photo != null) {
                    showPreview = arg1 == 2000;
                    displayFlash = arg2 == 3000 && !cameraService.isPreviewPaused();
                }

                // The preview restarts on every capture message, including one that carries no
                // bitmap.
                view.startPreview();
                view.showCapturedPhoto(photo, photoUri, showPreview, displayFlash);
                return;
            case MSG_INITIALISE_CAMERA:
                // A running recording keeps the screen as it is; the countdown is not restarted
                // here.
                if (!cameraService.isCapturing()) {
                    view.hideLoading();
                }
                return;
            case MSG_DISMISS_ZOOM_INDICATOR:
                // Runs 1000 ms after the last zoom change, because every zoom cancels the previous
                // dismissal before posting a new one.
                this.view.setZoomIndicator(false, 0, 0, 0);
                break;
            case MSG_REMOVE_HEARTPULSE:
                toggleBlink();
                break;
            default:
                break;
        }

    }

    /**
     * Delayed message with no arguments, built like scheduleMessage; the returned handle is what
     * the zoom, blink and recording timer fields keep for cancelling.
     */
    private Disposable postDelayed(final int messageId, final long initialVal) {
        Observable<CameraMessage> cv = Observable.interval(
                //the time to elapse between emissions
                initialVal, 1, TimeUnit.MILLISECONDS).take(1).map
                (count -> processMessage(
                        new CameraMessage(messageId)));


        //subscribe on background thread, observe changes on UI thread
        //we could further subscribe on a background thread,
        //but that is already done internally by interval
        return cv.subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribeOn(schedulers.backgroundScheduler()) // use background
                // thread for processing
                .observeOn(schedulers.uiScheduler())    // uses Android thread to consume value
                .subscribe(msg -> dispatchMessage(msg));

    }

    /**
     * Immediate message: processMessage runs on the background scheduler and handleMessage on the
     * UI scheduler. The subscription is not kept, so it cannot be cancelled.
     */
    private void sendMessage(final int messageId, final int messageArg1, final int messageArg2, final Object messageData) {
        AppLog.logDebug(TAG, "sendMessage messageId=" + messageId);
        Observable.just(new CameraMessage(messageId, messageArg1, messageArg2,
                messageData))
                .map(msg -> processMessage(msg))
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(msg -> dispatchMessage(msg));
    }

    /**
     * First stage of the pipeline, run off the UI thread. Every case returns the original message,
     * so handleMessage always sees the original id; a few ids also change state here or forward a
     * second message.
     */
    private CameraMessage processMessage(final CameraMessage msg) {
        int what = msg.what;
        int param1 = msg.arg1;
        int index = msg.arg1;
        Object obj = msg.obj;
        int msgId = -1;

        // pre-process UI actions if any...
        switch (what) {
            case MSG_CAPTURE_PHOTO:
            case MSG_ADD_NEW_PHOTO_ITEM:
            case MSG_UPDATE_RECORDING_TIMER:
            case MSG_AUTOFOCUS:
            case MSG_FOCUS_AREA:
            case MSG_HIDE_FOCUS_INDICATOR:
            case MSG_LOAD_COMPLETED:
            case MSG_ENABLE_BEHAVIOUR:
            case MSG_REMOVE_HEARTPULSE:
            case MSG_DISMISS_ZOOM_INDICATOR:
            case 116:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
                return msg;
            case MSG_ENABLE_PREVIEW_SAVE:
                recordingJustStarted = false;
                return msg;
            // Posted 300 ms after onCameraStarted; releases the lock set by onShutterPressed.
            case MSG_CAMERA_OPENED:
                busyState = STATUS_CAPTURE_IDLE;
                return msg;
            case MSG_INITIALISE_CAMERA:
                return msg;
            // These two ids are translated: the original still goes on to handleMessage, where it
            // has no case, and a new message with the mapped id is sent right after.
            case MSG_CANCEL_CAPTURING:
                msgId = MSG_LOAD_COMPLETED;
                break;
            case MSG_DISABLE_CAPTURE_BUTTON:
                msgId = MSG_ENABLE_BEHAVIOUR;
                break;
            case MSG_FINALIZE_CAPTURE_SETTINGS:
                restoreLastPhoto();
                return msg;
            case MSG_RESET_EXIT_FLAG:
                // Reset exit flag
                exitPrompted = false;
                return msg;
            default:
                AppLog.logDebug(TAG, "handleMessage unhandled msg what=" + what);
                return msg;
        }

        // forward as a new message
        sendMessageNow(msgId);

        return msg;
    }

    /**
     * Unpacks a message for handleMessage; a null message is ignored.
     */
    private void dispatchMessage(final CameraMessage msg) {
        if (msg != null) {
            int messageId = msg.what;
            int messageArg1 = msg.arg1;
            int messageArg2 = msg.arg2;
            Object messageData = msg.obj;

            handleMessage(messageId, messageArg1, messageArg2, messageData);
        }
    }

    private void sendMessageNow(final int messageId) {
        sendMessage(messageId, 0, 0, null);
    }

    /**
     * Pushes stored preferences into the view and the service through the setters, which also
     * write the values back to the repository. Runs on every folder load.
     */
    private void applySettings() {
        String title = cameraService.getSelectedPictureSize();
        view.setTabTitle(2, title);

        // Restore Capture session settings
        boolean shutterSoundSupported = cameraService.isShutterSoundSupported();

        // Without shutter sound support the drawer item is removed and the flag is forced true
        // without the setter, so neither the stored preference nor the service is touched.
        if (shutterSoundSupported) {
            boolean shutterSound = fileRepository.isShutterSoundEnabled();
            setShutterSoundEnabled(shutterSound);
        } else {
            view.removeDrawerItem(3);
            shutterSoundEnabled = true;
        }

        boolean guideLines = fileRepository.isGuideLinesEnabled();
        setGuideLinesEnabled(guideLines);

        boolean locationTag = fileRepository.isLocationTagEnabled();
        setLocationTagEnabled(locationTag);

        // Trigger 0 means zoom; setVolumeZoomEnabled writes the same 0 or 1 back.
        boolean volumeZoom = fileRepository.getVolumeButtonTrigger() == 0;
        setVolumeZoomEnabled(volumeZoom);

        // Reset Timer menu item
        CameraManager.setTimerSeconds(0);
        String timer = String.format("Timer: %s", "Off");
        view.setTabTitle(7, timer);
    }

    /**
     * Re-arms the countdown that ends in MSG_INITIALISE_CAMERA. Every touch, focus, retake and
     * start path calls this, so activity keeps pushing the deadline back. countdownSource is null
     * until showError (the resume call) sets it, so this must not run before then.
     */
    @Override
    public void updateBatterySavingTimer() {
        AppLog.logInfo(TAG, "updateBatterySavingTimer() called!!");

        // Cancelling first keeps a single countdown. Example: touches at 0 s and 60 s leave only
        // the second subscription, which emits 0 at 60 s, 1 at 150 s and then completes.
        cancelTimer(batterySavingTimer);
        batterySavingTimer = countdownSource.takeUntil(l -> l > 0L)
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long countDown) {
                        AppLog.logDebug(TAG, "startCountDownTimer count" + countDown);
                    }

                    @Override
                    public void onComplete() {
                        AppLog.logDebug(TAG, "startCountDownTimer onComplete()");
                        cancelTimer(batterySavingTimer);
                        sendMessageNow(MSG_INITIALISE_CAMERA);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLog.logDebug(TAG, "startCountDownTimer onError()" + throwable.getMessage());
                        batterySavingTimer.dispose();
                    }
                });
    }

    @Override
    public void onZoomChanged(float value) {
        AppLog.logInfo(TAG, "onZoomScale sf=" + value);

        // The dismissal is rescheduled only when the service reports that the pinch changed zoom,
        // and the 1000 ms delay restarts on each change.
        if (cameraService.onPinchZoom(value)) {
            // Dismiss Zoom indicator
            cancelTimer(zoomDelay);
            zoomDelay = postDelayed(MSG_DISMISS_ZOOM_INDICATOR, 1000);
        }
    }

    @Override
    public void onFocusTapped(int x, int y) {
        // Tap focus goes straight to the service with the tap coordinates and, unlike
        // isPointInside, neither arms shutterPending nor changes focusState.
        updateBatterySavingTimer();

        this.cameraService.touchFocus(x, y);
    }

    @Override
    public void onFolderSelected(int index, TBFolder folder) {
        // The folder set here becomes the capture target for the key paths and onTimerFinished.
        this.folderPosition = index;
        this.folderId = folder.getId();

        // With multi shutter on the home button visibility is left as it is; otherwise it is
        // hidden only for the system folder named Moments.
        if (!multiShutterEnabled) {
            if (folder.isSystem && folder.name.equals("Moments")) {
                view.setHomeButtonVisible(false);
            } else {
                view.setHomeButtonVisible(true);
            }
        }
    }

    @Override
    public void onFolderItemSelected(int position, long id) {
        view.showAlbumItem(2, -5L, id);
    }

    @Override
    public void onAlbumSelected(long folderId) {
        // Captures into the folder only when not initialized and multi shutter is on, or the folder is
        // the current one. Otherwise the folder is opened.
        if (initialized || (!multiShutterEnabled && folderId != this.folderId)) {
            view.showFolder(folderId);
        } else {
            this.onShutterClick(folderId);
        }
    }

    @Override
    public void onPhotoCaptured(String uid) {
        cameraService.setSceneMode(uid);
    }

    @Override
    public void onRecentMediaExpanded(boolean expanded) {
        loadRecentFiles();
    }

    /**
     * Key-down handler. A down on volume, headset or focus only arms focus, and the matching
     * key-up in onKeyUp takes the picture. A release within 300 ms finds shutterPending
     * cleared by onShutterClick, so the posted MSG_AUTOFOCUS does nothing.
     */
    @Override
    public boolean onKeyDown(final int keyCode) {

        switch (keyCode) {
            // With volume zoom on, each key-down zooms one step and restarts the 1000 ms indicator
            // dismissal; no focus is armed.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeZoomEnabled) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        cameraService.zoomBy(1);
                    } else {
                        cameraService.zoomBy(-1);
                    }

                    // Dismiss Zoom indicator
                    cancelTimer(zoomDelay);
                    zoomDelay = postDelayed(MSG_DISMISS_ZOOM_INDICATOR, 1000);

                    return true;
                }

                // Otherwise the key arms focus, but only in a mode other than 1 on camera 0 with
                // nothing pending, focus not busy, no capture running, and neither a held shutter
                // nor a locked focus.
                if (cameraService.getMode() != 1 && cameraService.getCameraId() == 0 &&
                        !shutterPending && focusState != STATUS_CAPTURE_BUSY && shutterReady && !shutterHeld && !focusLocked) {
                    shutterPending = true;
                    focusState = STATUS_CAPTURE_LOCKED;
                    postDelayed(MSG_AUTOFOCUS, 300);
                }

                // Set even when arming was refused, so onAutoFocusResult will not shoot while the
                // key is down; the shot comes from key-up through onShutterClick.
                shutterHeld = true;
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                // The camera key shoots on key-down. Its key-up in onKeyUp is only
                // consumed.
                focusKeyDown = false;

                if (folderId > 0) {
                    this.onShutterClick(folderId);
                }
                return true;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Headset and media-play keys arm focus like the volume keys, but never zoom.
                if (cameraService.getMode() != 1 && cameraService.getCameraId() == 0 &&
                        !shutterPending && focusState != STATUS_CAPTURE_BUSY && shutterReady && !shutterHeld && !focusLocked) {
                    shutterPending = true;
                    focusState = STATUS_CAPTURE_LOCKED;
                    postDelayed(MSG_AUTOFOCUS, 300);
                }

                shutterHeld = true;
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                AppLog.logInfo(TAG, "folderAdapter onTouch() - MotionEvent.ACTION_DOWN");
                // focusKeyDown makes the arming happen once per press even when the key auto-repeats.
                // The FOCUS key-up clears it.
                if (cameraService.getMode() != 1 && cameraService.getCameraId() == 0 && !shutterPending
                        && focusState != STATUS_CAPTURE_BUSY && shutterReady && !focusLocked && !focusKeyDown && folderId > 0) {
                    focusKeyDown = true;
                    shutterPending = true;
                    focusState = STATUS_CAPTURE_LOCKED;
                    postDelayed(MSG_AUTOFOCUS, 300);
                }

                shutterHeld = true;
                return true;
            case KeyEvent.KEYCODE_ZOOM_IN:
                // The dedicated zoom keys zoom one step without restarting the indicator
                // dismissal.
                cameraService.zoomBy(1);
                return true;
            case KeyEvent.KEYCODE_ZOOM_OUT:
                cameraService.zoomBy(-1);
                return true;
            default:
                return false;
        }
    }

    /**
     * Touch on the preview: restarts the idle countdown, hides an open exposure slider and may arm
     * touch focus. The return value only reports whether the shutter lock is active.
     */
    @Override
    public boolean isPointInside(int x, int y, int width, int height) {
        updateBatterySavingTimer();

        if (exposureSliderShown) {
            view.setExposureSliderVisible(false, -1);
            exposureSliderShown = false;
        }

        // Arming needs a mode other than 1, camera 0, autofocus support, nothing pending,
        // busyState IDLE and no capture running. Focus areas are set now, and touchFocus follows
        // 200 ms later through MSG_FOCUS_AREA.
        if (cameraService.getMode() != 1) {
            if (cameraService.getCameraId() == 0 &&
                    cameraService.isAutoFocusSupported() && !shutterPending &&
                    busyState == STATUS_CAPTURE_IDLE && shutterReady) {
                shutterPending = true;
                focusState = STATUS_CAPTURE_LOCKED;

                // Capture touch-focus picture after resetting focus area(s)
                cameraService.updateFocusAreas(x, y, width, height);

                scheduleMessage(MSG_FOCUS_AREA, width, height, null, 200);
            }
        }

        return busyState == STATUS_CAPTURE_LOCKED;
    }

    /**
     * Returns true only when it disposed a subscription that was still active; callers use that to
     * tell that a pending timer had not fired yet.
     */
    boolean cancelTimer(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();

            return true;
        }

        return false;
    }

    @Override
    public void onShutterPressed() {
        // Locks busyState until MSG_CAMERA_OPENED, which blocks touch focus arming and makes
        // onTouchFocusResult ignore a late success. Any arming and focus lock are dropped.
        busyState = STATUS_CAPTURE_LOCKED;
        shutterPending = false;
        focusLocked = false;

        sendMessageNow(MSG_HIDE_FOCUS_INDICATOR);

        if (cancelTimer(pendingCapture)) {
            focusState = STATUS_CAPTURE_IDLE;
        }
    }

    @Override
    public void onShutterButtonDown(final long folderId) {
        AppLog.logInfo(TAG, "onShutterButtonDown() id= " + folderId);

        // The button arms focus like the keys, but through startAutoFocusTimer so a later cancel
        // can tell whether the 300 ms wait is still running. The folder id is taken only when
        // arming succeeds.
        if (cameraService.getMode() != 1) {
            if (cameraService.getCameraId() == 0 &&
                    !shutterPending && focusState != STATUS_CAPTURE_BUSY && shutterReady && !focusLocked) {
                this.folderId = folderId;

                shutterPending = true;
                focusState = STATUS_CAPTURE_LOCKED;
                startAutoFocusTimer();
            }
        }

        // Held is set even when arming is refused, for example in mode 1.
        shutterHeld = true;
    }

    /**
     * On: the flash button shows, tab 0 reads on, settings are disabled and mode 1 is switched to
     * mode 0. Off: the flash button hides and settings are enabled again. The value is stored
     * either way.
     */
    void setMultiShutterEnabled(boolean enabled) {
        this.multiShutterEnabled = enabled;

        view.setFlashButtonVisible(this.multiShutterEnabled);

        if (this.multiShutterEnabled) {
            view.setTabTitle(0, resources.getString(R.string.setting_on));

            view.setSettingsEnabled(false);

            if (cameraService.getMode() == 1) {
                setCameraMode(0);
            }
        } else {
            view.setTabTitle(0, resources.getString(R.string.setting_off));

            view.setSettingsEnabled(true);
        }

        fileRepository.setMultiShutterMode(this.multiShutterEnabled);
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // BACK is consumed in priority order: recording (stopped after its first second), running
        // countdown, open drawer, expanded recent media, then the exit prompt. Example: two
        // presses 1 s apart with nothing open give the toast and then return false; presses 3 s
        // apart give the toast twice.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (cameraService.isCapturing()) {
                    if (recordingJustStarted) {
                        return true;
                    }
                    cameraService.stopVideoRecording();
                    return true;
                }
                // Cancelling a countdown sets shutterReady again, since onShutterClick cleared it
                // when the countdown began.
                if (view.getTimerSecondsLeft() > 0) {
                    shutterReady = true;
                    view.cancelTimerCount();
                    return true;
                }
                if (view.closeSettingsDrawer()) {
                    return true;
                }
                if (view.collapseRecentMedia()) {
                    return true;
                }
                if (!exitPrompted) {
                    exitPrompted = true;
                    view.showToast("Please press BACK again to exit");
                    postDelayed(MSG_RESET_EXIT_FLAG, 2000);
                    return true;
                }
                view.hideLoading();
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // With volume zoom off the shot is taken on key-up; the matching key-down only
                // armed focus.
                if (!volumeZoomEnabled && folderId > 0) {
                    this.onShutterClick(folderId);
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (folderId > 0) {
                    this.onShutterClick(folderId);
                }
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                // Releasing the focus key drops any arming, so a MSG_AUTOFOCUS still queued finds
                // shutterPending false and does nothing.
                focusKeyDown = false;
                shutterPending = false;
                return true;
            case KeyEvent.KEYCODE_MENU:
                view.openSettingsDrawer();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isFocusValid(int x, int y) {
        // Every focus query restarts the idle countdown; the result is the shutter lock only and
        // does not depend on the coordinates.
        updateBatterySavingTimer();

        return busyState == STATUS_CAPTURE_LOCKED;
    }

    @Override
    public void onCameraStarted() {
        // 300 ms after the camera starts, processMessage returns busyState to IDLE, clearing a
        // lock left by onShutterPressed.
        postDelayed(MSG_CAMERA_OPENED, 300);
    }

    @Override
    public void onExposureCompensationChanged(int exposureCompensation) {
        // The service gets the value first; the label uses the cached exposureStep. For example,
        // compensation -2 with step 0.5 shows "-1.0".
        cameraService.setExposureCompensation(exposureCompensation);

        // exposureStep is the last step reported. Before any exposure callback it is 0, so the label
        // reads "0.0".
        String title = String.format("%.1f", (exposureCompensation * exposureStep));
        view.setTabTitle(9, title);
    }

    /**
     * shutterHeld is released only while focus is locked or busy, so onAutoFocusResult can then
     * shoot.
     */
    @Override
    public void onShutterButtonUp(final long folderId) {
        AppLog.logInfo(TAG, "onShutterButtonUp() id= " + folderId);
        if (focusState == STATUS_CAPTURE_LOCKED || focusState == STATUS_CAPTURE_BUSY) {
            shutterHeld = false;
        }
    }

    /**
     * The tab 3 title, the view's capture flag, the service and the stored preference all follow
     * the same value.
     */
    void setShutterSoundEnabled(boolean enabled) {
        this.shutterSoundEnabled = enabled;

        boolean visible;

        if (enabled) {
            this.view.setTabTitle(3, this.resources.getString(R.string.setting_on));
            visible = true;
        } else {
            this.view.setTabTitle(3, this.resources.getString(R.string.setting_off));
            visible = false;
        }

        view.setCaptureEnabled(visible);
        cameraService.setShutterSoundEnabled(enabled);

        this.fileRepository.setShutterSoundEnabled(enabled);
    }

    @Override
    public void onSettingsPressed() {
        view.openSettingsDrawer();
    }

    @Override
    public void onPictureSizeChosen(final int position) {
        // Mode 0 selects a picture size; any other mode, including 2, selects a video size at the
        // same position.
        if (cameraService.getMode() == 0) {
            cameraService.selectPictureSize(position);
        } else {
            cameraService.selectVideoSize(position);
        }
    }

    @Override
    public void onShutterButtonCancel(final long folderId) {
        // A finished focus (3 or 4) that did not lock is reset and its indicator hidden. If the
        // 300 ms timer from onShutterButtonDown was still running it is disposed and the arming
        // undone, so no autofocus starts.
        if (!focusLocked && (focusState == 3 || focusState == 4)) {
            focusState = STATUS_CAPTURE_IDLE;
            sendMessageNow(MSG_HIDE_FOCUS_INDICATOR);
        }
        if (cancelTimer(autoFocusTimer)) {
            focusState = STATUS_CAPTURE_IDLE;
            shutterPending = false;
        }
    }

    /**
     * Tab 4, the service's location recording and the stored preference follow the same value.
     */
    void setLocationTagEnabled(boolean enabled) {
        this.locationTagEnabled = enabled;

        this.view.setTabTitle(4,
                this.locationTagEnabled ? this.resources.getString(R.string.setting_on) :
                        this.resources.getString(R.string.setting_off));

        cameraService.setRecordLocation(this.locationTagEnabled);

        this.fileRepository.setLocationTagEnabled(this.locationTagEnabled);
    }

    @Override
    public void onCaptureModePressed() {
        // The mode cannot change while recording. Any mode other than 1, including 2, switches to
        // 1, and mode 1 switches to 0; a pending arming is dropped first.
        if (cameraService.isCapturing())
            return;

        if (cancelTimer(pendingCapture)) {
            shutterPending = false;
            focusState = STATUS_CAPTURE_IDLE;
        }

        if (cameraService.getMode() == 1) {
            setCameraMode(0);
        } else {
            setCameraMode(1);
        }
    }

    @Override
    public void onTimerChosen(int position) {
        int seconds;

        // Positions follow getTimerOptions: 1 is 2 s, 2 is 5 s, 3 is 10 s, and anything else,
        // including 0 or an out-of-range value, turns the timer off. Example: position 2 stores 5
        // and titles tab 7 "Timer: 5 Sec".
        switch (position) {
            case 1:
                seconds = 2;
                break;
            case 2:
                seconds = 5;
                break;
            case 3:
                seconds = 10;
                break;

            default:
                seconds = 0;
                break;
        }

        // Stored in CameraManager, where onShutterClick and onAutoFocusResult read it at shot
        // time.
        CameraManager.setTimerSeconds(seconds);

        String timer = (seconds > 0) ? String.format("Timer: %s", Integer.toString(seconds) + " Sec") :
                String.format("Timer: %s", "Off");
        view.setTabTitle(7, timer);
    }

    @Override
    public void onAlbumLongPressed(long folderId) {
        // The pressed folder id is not used; reloading runs showFolders again, which reapplies
        // settings and resets the self-timer.
        loadFavouriteFolders();
    }

    /**
     * Tab 5, the guide line overlay and the stored preference follow the same value.
     */
    void setGuideLinesEnabled(boolean enabled) {
        this.guideLinesEnabled = enabled;

        this.view.setTabTitle(5,
                this.guideLinesEnabled ? this.resources.getString(R.string.setting_on) :
                        this.resources.getString(R.string.setting_off));

        this.view.setGuideLinesVisible(guideLinesEnabled);

        this.fileRepository.setGuideLinesEnabled(this.guideLinesEnabled);
    }

    @Override
    public void onFlashButtonPressed() {
        // Also counts as activity for the idle countdown.
        updateBatterySavingTimer();

        view.showTutorial();
    }

    /**
     * The mode is set on the camera service. MSG_LOAD_COMPLETED then applies the camera settings and
     * refreshes the tab 2 title.
     */
    public void setCameraMode(int mode) {
        switch (mode) {
            case 1:
                // Mode 1 shows the stored video flash mode; modes 0 and 2 turn off an active flash
                // light, allow the next shot and show the stored photo flash mode. Other values
                // only get the common steps after the switch.
                view.showMessage(fileRepository.getVideoFlashMode());

                sendMessageNow(MSG_HIDE_FOCUS_INDICATOR);
                cameraService.isPreviewPaused();

                break;
            case 2:
            case 0:
                if (cameraService.isFlashLightOn()) {
                    cameraService.setFlashLight(false);

                }

                shutterReady = true;

                cameraService.isPreviewPaused();

                String flashMode = fileRepository.getFlashMode();

                view.showMessage(flashMode);

                break;
            default:
                break;
        }

        cameraService.setMode(mode);

        view.setPhotoCount(mode);

        sendMessageNow(MSG_LOAD_COMPLETED);
    }

    /**
     * Tab 11 text and the stored trigger follow the value; onKeyDown and onKeyUp read
     * volumeZoomEnabled to choose between zoom and shutter.
     */
    void setVolumeZoomEnabled(boolean enabled) {
        this.volumeZoomEnabled = enabled;

        if (this.volumeZoomEnabled) {
            this.view.setTabTitle(11, this.resources.getString(R.string.text_volume_button_as_zoom));

            this.fileRepository.setVolumeButtonTrigger(0);
        } else {
            this.view.setTabTitle(11, this.resources.getString(R.string.text_volume_button_as_take_photos));
            this.fileRepository.setVolumeButtonTrigger(1);
        }
    }

    /**
     * Main capture entry for touches, keys and albums; always returns true. The folder id becomes
     * the capture target first, even when no shot follows.
     */
    public boolean onShutterClick(long folderId) {
        AppLog.logInfo(TAG, "Shutter button click folderId=" + folderId);

        this.folderId = folderId;

        // In mode 1 a click toggles recording; during the first second after a start it is
        // ignored, so a quick double tap does not stop the recording at once.
        if (cameraService.getMode() == 1) {
            if (cameraService.isCapturing()) {
                if (recordingJustStarted) {
                    return true;
                }
                cameraService.stopVideoRecording();
            } else {
                cameraService.startRecording(folderId);
            }
        } else {
            // Photo gate: no capture may be running, and either camera 1 is active or the rear
            // camera was prepared by a held key or button, a locked touch focus or a pending
            // arming. Example: camera 0 with no earlier touch or key press does nothing.
            if (shutterReady && (cameraService.getCameraId() == 1 || shutterHeld || focusLocked || shutterPending)) {
                // Initiate capture function
                shutterReady = false;

                // A click before the delayed focus ran uses up the arming and cancels the button
                // timer, so focus does not start after the shot.
                if (shutterPending) {
                    shutterPending = false;
                    focusState = STATUS_CAPTURE_IDLE;

                    cancelTimer(autoFocusTimer);

                    cancelTimer(pendingCapture);
                }

                timerSeconds = CameraManager.getTimerSeconds();

                // The picture is taken at once only when the view reports no countdown left (<= 0) and
                // the timer is 0. Otherwise the view runs the countdown with the chosen seconds.
                if (view.getTimerSecondsLeft() <= 0) {
                    if (timerSeconds <= 0) {
                        cameraService.takePicture(this.folderId);
                        // Only the immediate path clears shutterHeld here; on the countdown path
                        // it stays set until onPhotoSaved clears it after the shot.
                        shutterHeld = false;
                        return true;
                    }
                } else {
                    view.cancelTimerCount();
                }

                // Initiate timer operation
                view.startTimerCount(timerSeconds, shutterSoundEnabled);
            }
        }

        return true;
    }

    @Override
    public void onFlashAutoPressed() {
        // Flash changes apply only on camera 0; the dialog closes in every case.
        if (cameraService.getCameraId() == 0) {
            cameraService.setFlashMode("auto");
        }

        view.dismissDialog();
    }

    /**
     * index is the settings drawer item. Items 0 and 13 break out and close the drawer below; the
     * other toggles return and leave it open, while 9 and 14 close it themselves.
     */
    public void handleSettingClick(int index) {
        switch (index) {
            case 0:
                if (multiShutterEnabled) {
                    setMultiShutterEnabled(false);
                } else {
                    setMultiShutterEnabled(true);
                }
                break;
            case 1:
            case 6:
            case 10:
            case 12:
                return;
            case 2:
                view.showMessage(cameraService.getWhiteBalance());
                return;
            case 3:
                if (shutterSoundEnabled) {
                    setShutterSoundEnabled(false);
                } else {
                    setShutterSoundEnabled(true);
                }
                return;
            case 4:
                if (locationTagEnabled) {
                    setLocationTagEnabled(false);
                } else {
                    setLocationTagEnabled(true);
                }
                return;
            case 5:
                if (guideLinesEnabled) {
                    setGuideLinesEnabled(false);
                } else {
                    setGuideLinesEnabled(true);
                }
                return;
            case 7:
                view.showTimerChoices(this.getTimerOptions());
                return;
            case 8:
                view.showPictureSizeChoices(cameraService.getPictureSizes());
                return;
            case 9:
                view.closeSettingsDrawer();
                cameraService.updateExposureInfo();
                view.setExposureSliderVisible(true, 1);

                // The exposure slider shown here is hidden again on the next touch (isPointInside) or
                // on a press of the bottom panel.
                exposureSliderShown = true;
                return;
            case 11:
                if (volumeZoomEnabled) {
                    setVolumeZoomEnabled(false);
                } else {
                    setVolumeZoomEnabled(true);
                }
                return;
            case 13:
                break;
            case 14:
                view.closeSettingsDrawer();
                view.openHelp();
                return;
            default:
                return;
        }
        view.closeSettingsDrawer();
    }

    @Override
    public void onFlashOnPressed() {
        if (this.cameraService.getCameraId() == 0) {
            String flash;

            // Mode 1 asks the service for torch, other modes for on.
            if (this.cameraService.getMode() == 1)
                flash = "torch";
            else
                flash = "on";

            this.cameraService.setFlashMode(flash);
        }

        this.view.dismissDialog();
    }

    @Override
    public void onFlashOffPressed() {
        if (this.cameraService.getCameraId() == 0) {
            this.cameraService.setFlashMode("off");
        }

        this.view.dismissDialog();
    }

    @Override
    public void onFlipPressed() {
        updateBatterySavingTimer();

        // Flip toggles between camera 0 and 1. Leaving 0 hides the focus indicator and disables
        // the shutter control in the view; returning to 0 enables it.
        if (this.cameraService.getCameraId() == 0) {
            sendMessageNow(MSG_HIDE_FOCUS_INDICATOR);
            boolean enabled = false;

            this.cameraService.switchCamera(1);

            this.view.setShutterEnabled(enabled);
        } else {
            this.cameraService.switchCamera(0);
            this.view.setShutterEnabled(true);
        }
    }

    @Override
    public void onThumbnailPressed() {
        updateBatterySavingTimer();

        // No thumbnail yet, or restoreLastPhoto found nothing; the press is ignored.
        if (photoUri == null) {
            return;
        }
        // The slot follows the current mode: mode 1 looks up the last video, any other mode the
        // last photo.
        String lastUri = fileRepository.getStringPreference(cameraService.getMode() == 1 ? 1 : 0);

        if (TextUtils.isEmpty(lastUri)) {
            return;
        }

        // The file lookup by path and then its folder lookup run on the background scheduler; the
        // folder list is checked on the UI scheduler.
        disposables.add(fileRepository.observeFileByUid(lastUri)
                .concatMap(file -> {
                    if (file == null) {
                        AppLog.logDebug(TAG, "onThumbnailClick() - can't find the file!");
                        return null;
                    } else {
                        selectedFileId = file.getId();

                        return this.fileRepository.observeChildFolders(file.getId());
                    }
                })
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(folders -> {
                    long selectedFolderId = this.fileRepository.getLongPreference(
                            cameraService.getMode() == 1 ? 1 : 0);

                    TBFolder selectedFolder = null;

                    // The item opens only if the file still belongs to the folder it was saved
                    // into. Example: a photo stored with folder 7 opens only when folder 7 is
                    // among its child folders.
                    for (TBFolder folder : folders) {
                        if (folder.getId() == selectedFolderId) {
                            selectedFolder = folder;
                            break;
                        }
                    }

                    if (selectedFolder != null) {
                        view.showAlbumItem(2, selectedFolderId, selectedFileId);
                    }
                }, e -> AppLog.logError(TAG, "error- onThumbnailClick()", e)));
    }

    @Override
    public void onBottomPanelPressed() {
        if (exposureSliderShown) {
            view.setExposureSliderVisible(false, -1);
            exposureSliderShown = false;
        }
    }

    @Override
    public void onActivityDestroyed() {
        view.finishWithResult();
    }

    @Override
    public void onGridPressed() {
        view.finishView();
    }

    @Override
    public void onHomeButtonPressed() {
        // Home first turns multi shutter off; only with multi shutter already off does it pass the
        // Moments position to the view.
        if (multiShutterEnabled) {
            setMultiShutterEnabled(false);
        } else if (momentsPosition >= 0) {
            view.setPreviewDimensions(-1, this.momentsPosition);
        }
    }

    /**
     * hideLoading runs only when neither the settings drawer nor the recent media sheet was open.
     */
    @Override
    public void onHelpPressed() {
        boolean closed = this.view.closeSettingsDrawer();

        if (closed) {

        } else {
            closed = this.view.collapseRecentMedia();

            if (closed) {

            } else {
                this.view.hideLoading();
            }
        }
    }

    @Override
    public void onTimerFinished() {
        // Called when the view's countdown ends; the shot goes to the folder set by the last
        // onShutterClick or folder selection, and shutterReady stays false until onPhotoSaved.
        this.cameraService.takePicture(this.folderId);
    }

    @Override
    public void onLoadComplete() {
        this.view.closeSettingsDrawer();
    }

    @Override
    public void hideLoading() {
        // Marks onboarding as done, then attaches the service to the view and registers
        // cameraListener, through which the service reports back to this presenter.
        fileRepository.setOnboardingPagesShown(true);

        view.clearSelection();
        view.attachService(cameraService);

        view.showError();
        cameraService.setListener(cameraListener);
        view.setRotation(2);
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showError() {
        // Start of an active session: folders load (and with them settings and the last photo),
        // the idle countdown is created and started, and the preview opens when permission is
        // granted.
        loadFavouriteFolders();

        // Battery saving countdown: first tick at once, then every 90 seconds
        countdownSource = Observable.interval(0, 90, TimeUnit.SECONDS);

        // Same pipeline as updateBatterySavingTimer. Completion 90 s after resume sends
        // MSG_INITIALISE_CAMERA, which hides loading unless recording.
        batterySavingTimer = countdownSource.takeUntil(l -> l > 0L)
                .subscribeOn(this.schedulers.backgroundScheduler())
                .observeOn(this.schedulers.uiScheduler())
                .subscribeWith
                        (new DisposableObserver<Long>() {

                            @Override
                            public void onNext(Long countDown) {
                                AppLog.logDebug(TAG, "startCountDownTimer count" + countDown);
                            }

                            @Override
                            public void onComplete() {
                                AppLog.logDebug(TAG, "startCountDownTimer onComplete()");
                                batterySavingTimer.dispose();
                                sendMessageNow(MSG_INITIALISE_CAMERA);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AppLog.logDebug(TAG, "startCountDownTimer onError()" + throwable.getMessage());
                                batterySavingTimer.dispose();
                            }
                        });


        view.dismissDialog();

        // Without camera permission the loading view is hidden and no preview starts.
        if (!cameraService.checkCameraPermission()) {
            view.setLoadingVisible(false);
        } else {
            cameraService.showPreview();

            cameraService.updateCameraCapabilities();
        }
        view.setRotation(2);

        String flashMode;

        if (cameraService.getMode() == 1) {
            flashMode = this.fileRepository.getVideoFlashMode();
        } else {
            flashMode = this.fileRepository.getFlashMode();
        }

        view.showMessage(flashMode);
        // Capture flags start fresh on each session, so state left over from a pause does not
        // block the first shot.
        shutterReady = true;
        recordingJustStarted = false;
        focusState = STATUS_CAPTURE_IDLE;
    }

    @Override
    public void showLoading() {
        // End of the session: a running countdown is cancelled, a recording is stopped, and the
        // camera is released in both branches.
        if (view.getTimerSecondsLeft() > 0) {
            shutterReady = true;
            view.cancelTimerCount();
        }

        if (cameraService.isCapturing()) {
            cameraService.stopVideoRecording();
            cameraService.releaseCamera();
        } else {
            cameraService.releaseCamera();
        }

        disposables.clear();

        batterySavingTimer.dispose();
    }

    @Inject
    void attachView() {
        this.view.setPresenter(this);
    }

    /**
     * Restores the thumbnail from slot 0. done becomes true only when the file still exists, is
     * known to the repository and still belongs to the stored folder.
     */
    public void restoreLastPhoto() {
        String lastUri = fileRepository.getStringPreference(0);
        boolean done = false;
        Bitmap photo = null;
        File lastFile = null;
        TBFile file = null;

        if (lastUri != null) {
            lastFile = new File(lastUri);

            if (lastFile.exists()) {
                file = this.fileRepository.getFileByUid(lastUri);

                if (file != null) {
                    long folderId = fileRepository.getLongPreference(0);
                    List<TBFolder> folders = fileRepository.getChildFolders(file.getId());

                    for (TBFolder folder : folders) {
                        if (folder.getId() == folderId) {
                            // Found selected folder
                            done = true;

                            break;
                        }
                    }
                }
                if (done) {
                    // mediaType 3 keeps the File for the MSG_ADD_NEW_PHOTO_ITEM path, which builds
                    // the thumbnail with getVideoThumbnail; any other type loads an image
                    // thumbnail now and drops the File.
                    if (file.mediaType == 3) {
                        photoUri = Uri.fromFile(lastFile);
                    } else {
                        photo = cameraService.getImageThumbnail(lastUri);
                        photoUri = Uri.fromFile(lastFile);

                        lastFile = null;
                    }
                } else {
                    lastFile = null;
                }
            } else {
                lastFile = null;
            }
        }

        // Any failure clears photoUri, so onThumbnailPressed ignores presses until a new capture.
        if (!done) {
            photoUri = null;
        }

        // Videos are shown from their file, photos from the loaded bitmap
        if (file != null && file.mediaType == 3) {
            sendMessage(MSG_ADD_NEW_PHOTO_ITEM, 2000, 0, lastFile);
            return;
        }

        sendMessage(MSG_CAPTURE_PHOTO, 2000, 0, photo);
    }

    /**
     * One blink step: flip the brightness, then schedule the next step 300 ms later, giving a 600
     * ms on/off cycle. The handle is replaced at each step, so cancelling heartbeatTimer stops the
     * step that is pending.
     */
    void toggleBlink() {
        blinkOn = !blinkOn;

        view.setRecordingTimeBright(blinkOn);

        heartbeatTimer = postDelayed(MSG_REMOVE_HEARTPULSE, 300);
    }
}
