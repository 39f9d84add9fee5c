package com.torsatra.tribeescam.activities.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.activities.settings.SettingsActivity;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.camera.CameraOverlay;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.services.camera.CameraService;
import com.torsatra.tribeescam.util.CameraPreferences;
import com.torsatra.tribeescam.util.CameraUtil;
import com.torsatra.tribeescam.widget.TimerCountView;

import java.util.List;

import javax.inject.Inject;

/**
 * The camera hub: live preview, the folder strip to shoot into, the settings drawer and the recent
 * media sheet. All decisions are the presenter's; this class forwards lifecycle, keys and touches
 * and carries out the view calls.
 */
public class CameraActivity extends BaseActivity implements CameraContract.CameraView {

    /**
     * Drawer menu items in the order the presenter numbers them in setTabTitle, removeDrawerItem and
     * handleSettingClick.
     */
    private static final int[] DRAWER_ITEMS = {
            R.id.nav_camera_multi_shutter, R.id.nav_camera_header_capture, R.id.nav_camera_info,
            R.id.nav_camera_shutter_sound, R.id.nav_camera_location_tag, R.id.nav_camera_guide_lines,
            R.id.nav_camera_header_shooting, R.id.nav_camera_timer, R.id.nav_camera_picture_size,
            R.id.nav_camera_exposure, R.id.nav_camera_header_buttons, R.id.nav_camera_volume_keys,
            R.id.nav_camera_header_more, R.id.nav_camera_close, R.id.nav_camera_help
    };

    @BindView(R.id.root_layout)
    View mLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.recycler_navigation)
    RecyclerView mRecyclerNavigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.bottom_sheet)
    LinearLayout mLayoutBottomSheet;
    @BindView(R.id.recycler_recent_media)
    RecyclerView mRecyclerRecent;
    @BindView(R.id.layout_recent_media)
    LinearLayout mLayoutRecentMedia;
    @BindView(R.id.layout_camera_exposure)
    LinearLayout mLayoutCameraExposure;
    @BindView(R.id.cameraOverlay_guideLines)
    LinearLayout mGuideLinesLayout;
    @BindView(R.id.btn_shutter_home)
    View mBtnShutterHome;
    @BindView(R.id.iv_moments_home)
    ImageView mIvMomentsHome;
    @BindView(R.id.timer_count_view)
    TimerCountView mTimerCount;

    @Inject
    CameraPresenter navigationPresenter;
    CameraContract.CameraPresenter presenter;

    // Read by CameraTagPanel.
    CameraService cameraService;
    CameraPreferences cameraSettings;
    int screenMode;
    Point displaySize;

    private CameraUiController uiController;
    private NavigationMenuAdapter navigationAdapter;
    private GalleryAdapter recentAdapter;
    private List<TBFile> recentFiles;
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    private SurfaceView surfaceView;
    private GLSurfaceView glSurfaceView;
    private CameraOverlay cameraOverlay;
    private View focusImageLayout;
    private ImageView focusPoint;
    private Animation focusShowAnim;
    private Animation focusHideAnim;
    private TextView recordingTime;
    private SeekBar exposureSeekBar;
    private int exposureMin;
    private PopupWindow flashPopup;
    private OrientationEventListener orientationListener;
    private int deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private ScaleGestureDetector scaleDetector;
    private boolean scaling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_act);
        setUnbinder(ButterKnife.bind(this));

        cameraSettings = new CameraPreferences(this);
        displaySize = CameraUtil.getDisplaySize(this);
        screenMode = getResources().getConfiguration().orientation;

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        cameraOverlay = (CameraOverlay) findViewById(R.id.cameraOverlay);
        focusImageLayout = findViewById(R.id.focusImageLayout);
        focusPoint = (ImageView) findViewById(R.id.focusPoint);
        recordingTime = (TextView) findViewById(R.id.tv_recording_time);
        exposureSeekBar = (SeekBar) findViewById(R.id.seekbar_camera_exposure);
        focusShowAnim = AnimationUtils.loadAnimation(this, R.anim.focus_showing_up);
        focusHideAnim = AnimationUtils.loadAnimation(this, R.anim.focus_showing_off);

        // Injection builds the presenter, which hands itself over through setPresenter.
        DaggerCameraComponent.builder()
                .cameraModule(new CameraModule(this, this))
                .appComponent(((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .onCameraActivity(this);

        uiController = new CameraTagPanel();
        uiController.attachPresenter(this, presenter, mLayout, false);

        navigationAdapter = new NavigationMenuAdapter(this, new NavigationMenuAdapter.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int id, String value, View view) {
                for (int i = 0; i < DRAWER_ITEMS.length; i++) {
                    if (DRAWER_ITEMS[i] == id) {
                        navigationPresenter.handleSettingClick(i);
                        break;
                    }
                }
                return true;
            }
        });
        mRecyclerNavigation.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerNavigation.setAdapter(navigationAdapter);

        recentAdapter = new GalleryAdapter(this, null, 0, 1);
        recentAdapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
                presenter.onFolderItemSelected(position, recentFiles.get(position).getId());
            }
        });
        mRecyclerRecent.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerRecent.setAdapter(recentAdapter);

        bottomSheetBehavior = BottomSheetBehavior.from(mLayoutBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    presenter.onRecentMediaExpanded(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // The self-timer shot is taken when the countdown ends.
        mTimerCount.setTimerCountFinishedListener(new TimerCountView.CountFinishedListener() {
            @Override
            public void onCountFinished() {
                presenter.onTimerFinished();
            }
        });

        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    presenter.onExposureCompensationChanged(progress + exposureMin);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Pinch zooms; a tap that was not part of a pinch focuses on the touched point.
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                presenter.onZoomChanged(detector.getScaleFactor());
                return true;
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        scaling = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!scaling) {
                            // Focus area size first, then the touched point in preview coordinates.
                            presenter.isPointInside(focusPoint.getWidth(), focusPoint.getHeight(),
                                    (int) event.getX(), (int) event.getY());
                        }
                        break;
                }
                return true;
            }
        });

        presenter.hideLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiController.showGallery();
        presenter.showError();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.showLoading();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        uiController.handleKeyDown(keyCode, event);
        if (presenter.onKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (presenter.onKeyUp(keyCode)) {
            return true;
        }
        if (uiController.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick(R.id.btn_shutter_home)
    void onHomeButtonClick() {
        presenter.onHomeButtonPressed();
    }

    @OnClick(R.id.btn_goto_album)
    void onGotoAlbumButtonClick() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EnterMode", 3);
        startActivity(intent);
    }

    @OnClick(R.id.btn_add_new_album)
    void onAddNewAlbumClick() {
        Intent intent = new Intent(this, EditAlbumActivity.class);
        intent.putExtra("EnterMode", 0);
        startActivity(intent);
    }

    /**
     * Shows the flash choices next to the flash button, whose visible rect and screen position
     * CameraTagPanel passes in.
     */
    void showFlashModePopup(Rect rect, int x, int y) {
        View content = getLayoutInflater().inflate(R.layout.camera_flash_popup, null);
        content.findViewById(R.id.camera_flash_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFlashAutoPressed();
            }
        });
        content.findViewById(R.id.camera_flash_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFlashOnPressed();
            }
        });
        content.findViewById(R.id.camera_flash_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFlashOffPressed();
            }
        });
        dismissDialog();
        flashPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        flashPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        flashPopup.showAtLocation(mLayout, Gravity.NO_GRAVITY, x, y + rect.height());
    }

    private void showChoices(int titleId, List<String> items, final ChoiceListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setItems(items.toArray(new CharSequence[items.size()]), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        listener.onChoice(which);
                    }
                })
                .show();
    }

    private interface ChoiceListener {
        void onChoice(int position);
    }

    // CameraContract.CameraView

    @Override
    public void setPresenter(CameraContract.CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachService(CameraService service) {
        cameraService = service;
        cameraService.setActivity(this);
        cameraService.attach(this);
        cameraService.setSurfaceView(surfaceView);
        cameraService.setGlSurfaceView(glSurfaceView);
    }

    @Override
    public void setFolderChecked(long folderId, boolean isFolderChecked) {
        uiController.setFolderSelected(folderId, isFolderChecked);
    }

    /**
     * Collapses the recent media sheet if it is open; true means BACK was used for that.
     */
    @Override
    public boolean collapseRecentMedia() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    /**
     * Closes the settings drawer if it is open; true means it was open.
     */
    @Override
    public boolean closeSettingsDrawer() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public void showPhotoPaths(List<String> items) {
        // Not called by the presenter.
    }

    @Override
    public void stopRecording() {
        // Not called by the presenter.
    }

    @Override
    public void stopPreview() {
        surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startPreview() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        surfaceView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Self-timer choices; the position goes back to the presenter.
     */
    @Override
    public void showTimerChoices(List<String> items) {
        showChoices(R.string.camera_menu_timer, items, new ChoiceListener() {
            @Override
            public void onChoice(int position) {
                presenter.onTimerChosen(position);
            }
        });
    }

    /**
     * Picture size (photo) or video quality (video) choices; the position goes back to the
     * presenter.
     */
    @Override
    public void showPictureSizeChoices(List<String> sizes) {
        showChoices(R.string.camera_menu_picture_size, sizes, new ChoiceListener() {
            @Override
            public void onChoice(int position) {
                presenter.onPictureSizeChosen(position);
            }
        });
    }

    @Override
    public void setShutterEnabled(boolean enabled) {
        uiController.setLoading(enabled);
    }

    /**
     * Seconds left on the self-timer; above 0 while a countdown runs.
     */
    @Override
    public int getTimerSecondsLeft() {
        return mTimerCount.getRemainTimer();
    }

    @Override
    public void startTimerCount(int seconds, boolean playAudio) {
        mTimerCount.startCount(seconds, playAudio);
    }

    @Override
    public void cancelTimerCount() {
        mTimerCount.cancelCount();
    }

    @Override
    public void hideLoading() {
        finish();
    }

    @Override
    public void showError() {
        uiController.onCameraReady();
    }

    @Override
    public void showTutorial() {
        uiController.dismissPopup();
    }

    @Override
    public void dismissDialog() {
        if (flashPopup != null && flashPopup.isShowing()) {
            flashPopup.dismiss();
        }
    }

    @Override
    public void clearSelection() {
        uiController.resetUi();
    }

    @Override
    public void setPreviewDimensions(int width, int height) {
        uiController.setPreviewSize(width, height);
    }

    /**
     * Shows or hides the exposure slider.
     */
    @Override
    public void setExposureSliderVisible(boolean visible, int flashMode) {
        mLayoutCameraExposure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposure range: the slider runs over the steps, offset by the minimum.
     */
    @Override
    public void setExposureRange(int stepCount, int compensation, int minCompensation, float step) {
        exposureMin = minCompensation;
        exposureSeekBar.setMax(stepCount);
        exposureSeekBar.setProgress(compensation - minCompensation);
    }

    @Override
    public void showFolders(List<TBFolder> folders) {
        uiController.showFolders(folders);
    }

    /**
     * The preview got a new size; the guide lines follow it.
     */
    @Override
    public void setGuideLinesSize(int width, int height) {
        ViewGroup.LayoutParams lp = mGuideLinesLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mGuideLinesLayout.setLayoutParams(lp);
    }

    /**
     * Blink of the recording time while a video is recorded.
     */
    @Override
    public void setRecordingTimeBright(boolean bright) {
        recordingTime.setAlpha(bright ? 1.0f : 0.3f);
    }

    @Override
    public void setFlashButtonVisible(boolean visible) {
        uiController.setPreviewVisible(visible);
    }

    /**
     * Shows the focus indicator at the point, or at the preview centre for -1.
     */
    @Override
    public void setFocusIndicator(int x, int y) {
        if (x < 0 || y < 0) {
            x = surfaceView.getWidth() / 2;
            y = surfaceView.getHeight() / 2;
        }
        focusPoint.clearColorFilter();
        focusImageLayout.setVisibility(View.VISIBLE);
        focusPoint.startAnimation(focusShowAnim);
        focusImageLayout.setX(surfaceView.getX() + x - focusImageLayout.getWidth() / 2);
        focusImageLayout.setY(surfaceView.getY() + y - focusImageLayout.getHeight() / 2);
    }

    /**
     * Tints the focus indicator with the colour given as "#RRGGBB".
     */
    @Override
    public void setFocusIndicatorColor(String color) {
        focusPoint.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Hides the focus indicator.
     */
    @Override
    public void hideFocusIndicator() {
        focusPoint.startAnimation(focusHideAnim);
        focusImageLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        uiController.setShutterEnabled(enabled);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        mBtnShutterHome.setEnabled(enabled);
    }

    @Override
    public void setHomeButtonVisible(boolean visible) {
        mBtnShutterHome.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Zoom ring on the overlay: shown flag, maximum level, current level and its ratio.
     */
    @Override
    public void setZoomIndicator(boolean show, int maxZoom, int zoom, int ratio) {
        cameraOverlay.setShowingZoom(show);
        if (show) {
            cameraOverlay.setZoomMax(maxZoom);
            cameraOverlay.setZoom(zoom);
            cameraOverlay.setZoomValue(ratio);
        }
    }

    @Override
    public void showAlbumItem(int folderId, long id, long itemId) {
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putExtra("view_mode", folderId);
        intent.putExtra("FolderId", id);
        intent.putExtra("selectedTBFile", itemId);
        startActivity(intent);
    }

    @Override
    public void showFolder(long folderId) {
        Intent intent = new Intent(this, AlbumViewerActivity.class);
        intent.putExtra("EnterMode", 8);
        intent.putExtra("FolderId", folderId);
        startActivity(intent);
    }

    @Override
    public void setGuideLinesVisible(boolean visible) {
        mGuideLinesLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        uiController.setTorchVisible(enabled);
    }

    @Override
    public void setTabTitle(int tab, String title) {
        navigationAdapter.setItemValue(DRAWER_ITEMS[tab], title);
    }

    @Override
    public void removeDrawerItem(int tab) {
        navigationAdapter.removeItem(DRAWER_ITEMS[tab]);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the settings drawer.
     */
    @Override
    public void openSettingsDrawer() {
        mDrawer.openDrawer(GravityCompat.START);
    }

    /**
     * Last drawer item: the app's help screen.
     */
    @Override
    public void openHelp() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("EnterMode", 3);
        startActivity(intent);
    }

    @Override
    public void showFiles(List<TBFile> photos) {
        recentFiles = photos;
        recentAdapter.setFiles(photos);
    }

    /**
     * Recording time, with a new colour unless it is -1. Shown only while recording.
     */
    @Override
    public void showTimedMessage(String message, int color) {
        recordingTime.setText(message);
        if (color != -1) {
            recordingTime.setTextColor(color);
        }
        recordingTime.setVisibility(cameraService.isCapturing() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The shutter fired: a short fade of the preview shows it.
     */
    @Override
    public void openSettings() {
        surfaceView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    }

    /**
     * Flash mode of the current capture mode, shown on the flash button.
     */
    @Override
    public void showMessage(String message) {
        uiController.showToast(message);
    }

    /**
     * Starts following the device orientation at the given sensor rate, so the controls turn
     * with the device.
     */
    @Override
    public void setRotation(int rotation) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this, rotation) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    int rounded = CameraUtil.roundOrientation(orientation, deviceOrientation);
                    if (rounded != deviceOrientation) {
                        deviceOrientation = rounded;
                        uiController.setOrientation(deviceOrientation);
                    }
                }
            };
        }
        orientationListener.enable();
    }

    @Override
    public void setPhotoCount(int photoCount) {
        uiController.setTabIndex(photoCount);
    }

    /**
     * Strip position of the Moments album, or -1.
     */
    @Override
    public int getMomentsPosition() {
        return uiController.getMomentsPosition();
    }

    @Override
    public void showCapturedPhoto(Bitmap bitmap, Uri uri, boolean isFileCapture, boolean isCameraFront) {
        uiController.setupThumbnail(null, null, bitmap, uri, isFileCapture, isCameraFront);
    }
}
