/*
 * Declares the two-way contract between the camera screen and the logic that drives it. CameraView
 * holds the display commands the presenter issues: preview, timer, flash, zoom, exposure, focus,
 * folders, drawers, dialogs and captured-photo thumbnails. CameraPresenter holds the user and
 * lifecycle events the screen sends back. The view side is typed as a Callback over the presenter,
 * and the presenter side extends BaseView, so each half is tied to its counterpart through those
 * base types.
 */
package com.torsatra.tribeescam.activities.camera;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.services.camera.CameraService;

import java.util.List;

public interface CameraContract {
    /**
     * Commands flow from the presenter to the screen through these methods. Only four of them hand
     * a value back: getTimerSecondsLeft, getMomentsPosition, collapseRecentMedia and
     * closeSettingsDrawer.
     */
    interface CameraView extends Callback<CameraPresenter> {
        void setFolderChecked(long folderId, boolean isFolderChecked);
        boolean collapseRecentMedia();
        void showPhotoPaths(List<String> items);
        void stopPreview();
        void showTimerChoices(List<String> items);
        void setShutterEnabled(boolean enabled);
        int getTimerSecondsLeft();
        void showTutorial();
        void attachService(CameraService service);
        void dismissDialog();
        void clearSelection();
        void setPreviewDimensions(int width, int height);
        /**
         * The current flash mode is passed along with the visibility flag, so the screen can take
         * it into account when showing or hiding the slider.
         */
        void setExposureSliderVisible(boolean visible, int flashMode);
        void showFolders(List<TBFolder> folders);
        void setGuideLinesSize(int width, int height);
        void setLoadingVisible(boolean visible);
        void setRecordingTimeBright(boolean bright);
        void setFlashButtonVisible(boolean visible);
        void setFocusIndicator(int drawableRes, int margin);
        void setCaptureEnabled(boolean enabled);
        void hideFocusIndicator();
        void setHomeButtonEnabled(boolean enabled);
        void setZoomIndicator(boolean show, int maxZoom, int zoom, int ratio);
        void showAlbumItem(int folderId, long id, long itemId);
        void stopRecording();
        void setGuideLinesVisible(boolean visible);
        void setSettingsEnabled(boolean enabled);
        void hideLoading();
        void showError();
        void cancelTimerCount();
        void setTabTitle(int tab, String title);
        void setHomeButtonVisible(boolean visible);
        void showToast(String message);
        void removeDrawerItem(int tab);
        void openSettingsDrawer();
        boolean closeSettingsDrawer();
        void openHelp();
        void showFiles(List<TBFile> photos);
        void showPictureSizeChoices(List<String> sizes);
        /**
         * The range is given as a step count, the current and minimum compensation as ints, and
         * the size of one step as a float.
         */
        void setExposureRange(int stepCount, int compensation, int minCompensation, float step);
        void startTimerCount(int seconds, boolean playAudio);
        void showTimedMessage(String message, int color);
        void finishView();
        void setFocusIndicatorColor(String color);
        void openSettings();
        void finishWithResult();
        void showMessage(String message);
        void setRotation(int rotation);
        void showFolder(long folderId);
        void startPreview();
        void setPhotoCount(int photoCount);
        int getMomentsPosition();
        /**
         * These four arguments match the last four parameters of
         * CameraUiController.setupThumbnail, which receives them along with the two layouts to
         * draw in.
         */
        void showCapturedPhoto(Bitmap bitmap, Uri uri, boolean isFileCapture, boolean isCameraFront);
    }

    /**
     * Events flow from the screen to the presenter here. Only onKeyUp, onKeyDown, isFocusValid and
     * isPointInside return a result to the caller.
     */
    interface CameraPresenter extends BaseView {
        void onFlipPressed();
        void onFolderSelected(int itemId, TBFolder folder);
        void onHelpPressed();
        void onPhotoCaptured(String file);
        void updateBatterySavingTimer();
        void onFlashOnPressed();
        /**
         * Shutter presses are reported in three parts: a down event, then either an up event or a
         * cancel. Each of the three calls carries a folder id.
         */
        void onShutterButtonDown(long folderId);
        void onAlbumLongPressed(long albumId);
        void onFocusTapped(int offsetX, int offsetY);
        boolean isFocusValid(int offsetX, int offsetY);
        void onFlashOffPressed();
        void onCameraStarted();
        void onSettingsPressed();
        void onFlashAutoPressed();
        void onAlbumSelected(long albumId);
        void onFolderItemSelected(int count, long folderId);
        void onZoomChanged(float progress);
        void onLoadComplete();
        /**
         * Key events reach the presenter as bare Android key codes, without the KeyEvent object.
         */
        boolean onKeyUp(int keyCode);
        void onPictureSizeChosen(int position);
        void onShutterPressed();
        void onShutterButtonUp(long folderId);
        boolean onKeyDown(int keyCode);
        void onBottomPanelPressed();
        void onThumbnailPressed();
        void onShutterButtonCancel(long folderId);
        void onTimerChosen(int position);
        /**
         * This hit test takes an item index and a total as well as the tap offsets, unlike
         * isFocusValid, which takes only the offsets.
         */
        boolean isPointInside(int offsetX, int offsetY, int currentIndex, int total);
        void onRecentMediaExpanded(boolean expanded);
        void onHomeButtonPressed();
        void onCaptureModePressed();
        void onTimerFinished();
        void onGridPressed();
        void onExposureCompensationChanged(int exposureCompensation);
        void onActivityDestroyed();
        void onFlashButtonPressed();
    }
}
