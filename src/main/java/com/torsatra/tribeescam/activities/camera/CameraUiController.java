/*
 * Lists what a camera-screen UI layer offers its activity: hooking up to the activity and
 * presenter, toggling controls, preview, grid, flash and loading state, showing folders and
 * thumbnails, and routing hardware keys.
 */
package com.torsatra.tribeescam.activities.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public interface CameraUiController {
    int getMomentsPosition();
    /**
     * This is the only method that receives the activity, the presenter and the root view
     * together, along with an enabled flag.
     */
    void attachPresenter(CameraActivity activity, CameraContract.CameraPresenter presenter, View rootView, boolean enabled);
    void onCameraReady();
    boolean isPreviewVisible();
    void showToast(String message);
    void setGridVisible(boolean visible);
    void setOrientation(int orientation);
    void setSettingsVisible(boolean visible);
    void setTorchVisible(boolean visible);
    void setShutterEnabled(boolean enabled);
    /**
     * Takes the same bitmap, uri and front/file-capture flags that CameraView.showCapturedPhoto
     * carries, plus the container and overlay layouts to build the thumbnail in.
     */
    void setupThumbnail(LinearLayout container, LinearLayout overlay, Bitmap bitmap, Uri uri, boolean isFileCapture, boolean isCameraFront);
    void setTabIndex(int index);
    void setFolderSelected(long folderId, boolean selected);
    void setPreviewVisible(boolean visible);
    void setPreviewSize(int width, int height);
    void showFolders(List<TBFolder> folders);
    void setLoading(boolean loading);
    /**
     * Unlike the presenter's onKeyUp and onKeyDown, these receive the full KeyEvent together with
     * the key code, and report back a boolean.
     */
    boolean handleKeyUp(int keyCode, KeyEvent event);
    boolean handleKeyDown(int keyCode, KeyEvent event);
    void dismissPopup();
    void resetUi();
    void setFlashVisible(boolean visible);
    void hideAll();
    void showGallery();
}
