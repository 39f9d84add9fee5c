/*
 * Drives the camera screen's control layer: a scrolling strip of folders that doubles as the
 * shutter, plus flash, flip, capture-mode and thumbnail controls, all forwarding user input to the
 * presenter while the presenter pushes state back through the controller methods. attachPresenter
 * must run first because it inflates the layout and finds every view. showFolders must run next
 * because it builds the layout manager and adapter that later calls use. When a drag or a
 * requested reposition settles, the scroll listener centers the item under the screen center and
 * makes it the selected folder. setPreviewSize posts a delayed handler message that scrolls or
 * selects once the list has laid out.
 */
package com.torsatra.tribeescam.activities.camera;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.camera.CameraControls;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.util.CameraManager;
import com.torsatra.tribeescam.util.CameraPreferences;
import com.torsatra.tribeescam.widget.CcHexagonImageView;
import com.torsatra.tribeescam.widget.CenterZoomLayoutManager;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.RotateImageView;
import com.torsatra.tribeescam.widget.RotateLayout;

import java.util.List;

public class CameraTagPanel implements Animation.AnimationListener,
		CameraUiController {
	private static final String TAG = "CameraTagPanel";

	private View rootView;
	Unbinder binder;
	private Context context;
	private CameraActivity activity;
	private CameraPreferences folderStore;
	private CameraContract.CameraPresenter presenter;

	private View bottomPanel;
	private View settingButtonLayout;
	private RotateImageView settingButton;
	private RotateLayout centerRotate;
	private LinearLayout albumListPanel;

	private RecyclerView tagListView;
	FolderAdapter shutterAdapter;
	CenterZoomLayoutManager layoutManager;

	private CameraControls flashButton;
	private CameraControls flipButton;
	private CameraControls captureModeButton;

	private RotateLayout thumbnailRotate;
	private CircleImageView thumbnailImage;
	private Bitmap thumbnailBitmap;
	private Uri thumbnailUri = null;
	private boolean foldersLoaded;

	private int cameraId;
	private int itemWidth;
	private int scaledItemWidth;
	private int screenCenterX;
    /**
     * Set when the user drags the folder strip; together with folderSelectPending it decides
     * whether the next idle scroll state runs the centering pass.
     */
    private boolean scrollPending = false;
    /**
     * Set by setPreviewSize so that the idle state reached after a programmatic scroll also runs
     * the centering pass, even though no drag happened.
     */
    private boolean folderSelectPending = false;
    private boolean folderSelectDone = false;
    private int orientation = -1;
    private int centerOffset = 0;
    private List<TBFolder> folders;
    private int captureMode = 0;
    private boolean folderDimmed = false;
    private boolean resumed;
    private Animation slideInAnimation = null;
    private AnimatorSet flipAnimation = null;
    private Animation fadeOutAnimation = null;
    private Animation blinkAnimation = null;
    private int clickedPosition = -1;
    private long selectedFolderId = -1;
    private TBFolder selectedFolder;
    private boolean previewVisible = false;
    /**
     * Adapter position of the item last snapped to the screen center, or -1 before any centering;
     * message 201 measures its scroll distance from it.
     */
    private int centerItemId = -1;
    private boolean touchActive = false;
    /**
     * Set through setSettingsVisible; while true, centering keeps an existing active folder and
     * leaves off-center selection marks in place.
     */
    private boolean panelLocked;
    /**
     * Reused output buffer for getLocationInWindow in the scroll listener, so the per-child loop
     * does not allocate.
     */
    private int[] location = new int[2];
	/**
	 * Runs on the thread that created the panel. Message 201 carries a target position in arg1 and
	 * a tab index in arg2, sent from setPreviewSize. Message 106 carries an index and a media
	 * count.
	 */
	public Handler handler = new Handler() {
		@Override
        @android.annotation.SuppressLint({"NewApi"})
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 201:
					int position = msg.arg1;
					int shiftCount = msg.arg2;
					// A negative position means no jump was made, so the distance is counted from
					// the centered item. For example, with itemWidth 200, arg2 3 and centerItemId
					// 1, dx = -(200 * 2) = -400.
					if (position < 0) {
						if (shiftCount == centerItemId) {
                            folderSelectDone = false;
                            break;
                        } else {
							int dx = -(itemWidth * (shiftCount - centerItemId));
							tagListView.smoothScrollBy(dx, 0);
						}
					} else {
                        // Shift 0 selects adapter position 1, the first real folder after the
                        // leading placeholder at position 0. It is selected directly, without a
                        // scroll.
                        if (shiftCount == 0) {
                            TBFolder f = shutterAdapter.getFolder(1);
                            shutterAdapter.setActivePosition(1);
                            LinearLayout v = (LinearLayout)tagListView.getChildAt(1);
                            presenter.onFolderSelected(1, f);
                            selectFolder(v, f, 300, null);
                            folderSelectDone = false;
                            int count = tagListView.getChildCount();
                            // Children from index 2 on are cleared so that only the newly selected
                            // item shows the selection hexagon.
                            for (int i = 2; i < count; i++) {
                                LinearLayout view = (LinearLayout) tagListView.getChildAt(i);
                                hideSelection(view);
                            }
						} else {
                            // Otherwise the list was jumped to position n first and now scrolls
                            // arg2 items onward. The idle state that follows (folderSelectPending
                            // is set) centers and selects the landing item.
                            int dx = -(itemWidth * shiftCount);
                            tagListView.smoothScrollBy(dx, 0);
                        }
					}
				break;
				case 106:
					int selectedIndex = msg.arg1;
					int count = msg.arg2;
					int n = tagListView.getChildCount();
					// Only children that are RotateImageView instances with a matching
					// selectedIndex get the new count; other children are skipped.
					for (int x = 0; x < n; x++) {
						View child = tagListView.getChildAt(x);
						if (!(child instanceof RotateImageView))
							continue;
						RotateImageView rotateImageView = (RotateImageView) child;
						if (rotateImageView.selectedIndex == selectedIndex) {
							rotateImageView.setMediaCount(count);
						}
					}
				break;
				default:
					AppLog.logDebug(TAG, "handleMessage unhandled msg what=" + msg.what);
				break;
			}

			super.handleMessage(msg);
		}
	};

	boolean panelsHidden = false;

	/**
	 * Reverses selectFolder on one item view: it hides the hexagon and shows the label again, and
	 * hides the video icon. Null views are ignored.
	 */
	private void hideSelection(View v) {
		if (v == null)
			return;

		View hexagon = v.findViewById(R.id.iv_selected_hexagon);
		if ((hexagon != null) && (hexagon.getVisibility() == View.VISIBLE)) {
			hexagon.setVisibility(View.INVISIBLE);
			TextView thumbtag_textView = (TextView) v.findViewById(R.id.tag_item_textView);
			thumbtag_textView.setVisibility(View.VISIBLE);
		}

		ImageView videomode_icon = (ImageView) v.findViewById(R.id.iv_video_mode);
		if (videomode_icon != null)
			videomode_icon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Records the folder as selected and stores its id as the last-taken album before the preview
	 * check, so the choice is kept even when preview mode skips the visual update.
	 */
	private void selectFolder(View v, TBFolder f, int delay, Animation.AnimationListener listener) {
		selectedFolderId = f.getId();
		selectedFolder = f;
		folderStore.setAlbumIdLastTaken(selectedFolderId);
		if (previewVisible)
			return;

		if (v != null) {
			TextView thumbtag_textView = (TextView) v.findViewById(R.id.tag_item_textView);
			if (thumbtag_textView != null)
				thumbtag_textView.setVisibility(View.INVISIBLE);

			ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected_hexagon);
			int res = 0;
			// Capture mode 1 is video. It shows the video icon with the red shutter; every other
			// mode hides the icon and uses the yellow shutter.
			if (captureMode == 1) {
				View videomode_icon = v.findViewById(R.id.iv_video_mode);
				videomode_icon.setVisibility(View.VISIBLE);
				res = R.drawable.shutter_red;
			} else {
				View view = v.findViewById(R.id.iv_video_mode);
				view.setVisibility(View.INVISIBLE);
				res = R.drawable.shutter_yellow;
			}

			imageView.setImageResource(res);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps raw touch actions on a folder item to the presenter's shutter down/up/cancel calls for
	 * that folder id. Returning false leaves the event unconsumed, so the view's normal handling
	 * (including the click listener) still runs.
	 */
	private boolean onFolderTouch(View v, MotionEvent event, long folderId) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            AppLog.logInfo(TAG, "folderAdapter onTouch() - MotionEvent.ACTION_DOWN");
			presenter.onShutterButtonDown(folderId);
			break;

		case MotionEvent.ACTION_UP:
			presenter.onShutterButtonUp(folderId);
			break;

		case MotionEvent.ACTION_CANCEL:
			presenter.onShutterButtonCancel(folderId);
			break;

		case MotionEvent.ACTION_MOVE:
            AppLog.logInfo(TAG, "folderAdapter onTouch() - MotionEvent.ACTION_MOVE");
			break;

		case MotionEvent.ACTION_HOVER_EXIT:
            AppLog.logInfo(TAG, "folderAdapter onTouch() - MotionEvent.ACTION_HOVER_EXIT");
			break;
		}

		return false;
	}

	/**
	 * Takes a flash mode name and shows the matching icon and label; "on" and "torch" share one
	 * look. A known mode enables the button only for camera id 0 and otherwise leaves its enabled
	 * state alone. An unknown mode disables it. Whatever the mode, the button is then disabled if
	 * the camera service reports flash as not on, and refresh redraws it last.
	 */
	private void updateFlash(String flash) {
		if (flash.equalsIgnoreCase("auto")) {
			flashButton.setIconResource(R.drawable.flash_auto_white_ds);
			flashButton.setLabelText(R.string.text_camera_flash_auto);
			if (cameraId == 0)
				flashButton.setEnabled(true);
		} else if (flash.equalsIgnoreCase("on") || flash.equalsIgnoreCase("torch")) {
			flashButton.setIconResource(R.drawable.flash_on_white_ds);
			flashButton.setLabelText(R.string.text_camera_flash_on);
			if (cameraId == 0)
				flashButton.setEnabled(true);
		} else if (flash.equalsIgnoreCase("off")) {
			flashButton.setIconResource(R.drawable.flash_off_white_ds);
			flashButton.setLabelText(R.string.text_camera_flash_off);
			if (cameraId == 0)
				flashButton.setEnabled(true);
		} else
			flashButton.setEnabled(false);

		if (!activity.cameraService.isFlashOn())
			flashButton.setEnabled(false);
		flashButton.refresh();
	}

	/**
	 * Mutates the caller's list, which showFolders also keeps as this.folders, so item positions
	 * and list indexes stay aligned. Three real folders become five entries, with the placeholder
	 * (id -2) at indexes 0 and 4. A null list is left alone.
	 */
	private void addPlaceholders(List<TBFolder> list) {
		if (list != null) {
			// the same placeholder is put at both ends of the list
			TBFolder placeholder = new TBFolder();
			placeholder.setId(-2L);
			list.add(0, placeholder); // Prepend item to list (position = 0);
			list.add(placeholder); // append item to list (position may vary);
		}
	}

	/**
	 * The button shows the mode it switches to: photo mode (0) shows the video icon, and is
	 * enabled only outside preview. Video mode (1) shows the camera icon and sets the adapter's
	 * dragging drawable to the record-start image. Square mode (2) clears it. Any other value
	 * changes nothing.
	 */
	private void updateModeButton(int tabIndex) {
		switch (tabIndex) {
		case 0:
			captureModeButton.setEnabled(previewVisible ? false : true);
			captureModeButton.setIconResource(R.drawable.videocam_white_ds);
			captureModeButton.setLabelText(R.string.camera_video_mode);
			if (shutterAdapter != null) {
				shutterAdapter.clearDraggingPosition();
			}
			break;

		case 1:
			captureModeButton.setEnabled(true);
			captureModeButton.setIconResource(R.drawable.camera_white_ds);
			captureModeButton.setLabelText(R.string.camera_photo_mode);
			if (shutterAdapter != null) {
				shutterAdapter.setDraggingPosition(R.drawable.record_video_start);
			}
			break;

		case 2:
			captureModeButton.setEnabled(true);
			captureModeButton.setIconResource(R.drawable.ic_photo_size_square);
			captureModeButton.setLabelText(R.string.camera_photo_square_mode);
			if (shutterAdapter != null) {
				shutterAdapter.clearDraggingPosition();
			}
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animation.equals(fadeOutAnimation);
	}

	/**
	 * x is an item's left edge in window coordinates. The item counts as centered when
	 * screenCenterX lies in [x, x + itemWidth). With center 540 and width 200, x = 400 qualifies,
	 * but x = 340 does not because the range ends at 539.
	 */
	private boolean isItemVisible(int x) {
		return (screenCenterX >= x && screenCenterX < (x + itemWidth));
	}

	/**
	 * Re-derives control states: flip needs at least two cameras, flash is enabled only on camera
	 * id 0, and the capture-mode button is disabled while preview is visible.
	 */
	private void updateButtons() {
		if (CameraManager.getCameraCount() < 2) {
			flipButton.setEnabled(false);
		} else
			flipButton.setEnabled(true);
		
		if (cameraId == 0)
			flashButton.setEnabled(true);
		else
			flashButton.setEnabled(false);
		
		thumbnailImage.setEnabled(true);
		
		if (previewVisible)
			captureModeButton.setEnabled(false);
		else
			captureModeButton.setEnabled(true);
	}

	private void killBatterySavingTimer() {
        AppLog.logInfo(TAG, "killBatterySavingTimer() called!!");
	}

	/**
	 * Each control forwards its click straight to the presenter. The views must already have been
	 * found by attachPresenter.
	 */
	private void bindClickListeners()
	{
		bottomPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onBottomPanelPressed();
			}
		});

		settingButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onSettingsPressed();
			}
		});

		thumbnailRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onThumbnailPressed();
			}
		});

		flipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onFlipPressed();
			}
		});

		flashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onFlashButtonPressed();
			}
		});

		captureModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onCaptureModePressed();
			}
		});
	}

	@Override
	public void onCameraReady() {
		killBatterySavingTimer();
	}

	@Override
	public void setOrientation(int o) {
		orientation = o;
		thumbnailRotate.setOrientation(orientation, true);
		captureModeButton.setItemEnabled(orientation, true);
		flipButton.setItemEnabled(orientation, true);
		flashButton.setItemEnabled(orientation, true);
		centerRotate.setOrientation(orientation, false);

        if ((tagListView != null) && foldersLoaded) {
            FolderAdapter adapter = (FolderAdapter) tagListView.getAdapter();
            if (adapter != null) {
                adapter.setRotation(orientation);
                int count = adapter.getItemCount();
                int first = 0;
                int last = 0;
                int n = tagListView.getChildCount();
                // While rotating each visible child, it records the adapter positions of the first
                // and last visible children from their position tags.
                for (int i = 0; i < n; i++) {
                    LinearLayout v = (LinearLayout) tagListView.getChildAt(i);
                    RotateLayout r = (RotateLayout) v.findViewById(R.id.tag_item_rotate);
                    r.setOrientation(orientation, true);
                    if (i == 0)
                        first = (int)v.getTag(R.id.TAG_ITEM_POSITION);
                    else if (i == (n - 1))
                        last = (int) v.getTag(R.id.TAG_ITEM_POSITION);
                }

                adapter.setRotation(orientation);
                // Items outside the visible range are rebound so they pick up the new rotation.
                // The loops stop short of positions 0 and count-1, which are the placeholders.
                // With count 7 and visible positions 2..4, positions 1 and 5 are notified.
                if (n < count) {
                    for (int i = first - 1; i > 0; i--)
                        adapter.notifyItemChanged(i);
                    for (int i = last + 1; i < (count - 1); i++)
                        adapter.notifyItemChanged(i);
                }
            }
        }
	}

	@Override
	public void setPreviewSize(int n, int activeTabIndex) {
        // Does nothing until the adapter holds folders and has an entry at activeTabIndex.
        if ((shutterAdapter != null) && (shutterAdapter.getItemCount() > 0) && (shutterAdapter.getFolder(activeTabIndex) != null)) {
			folderSelectPending = true;
            if (n >= 0) {
                // Jumps instantly to n. The 100 ms delay on the message below gives the list time
                // to lay out that jump before the handler reads its children.
                tagListView.scrollToPosition(n);
            }

            // Send message to update center layout & selection
            Message msg = Message.obtain();
            msg.what = 201;
            msg.arg1 = n;
            msg.arg2 = activeTabIndex;

            handler.sendMessageDelayed(msg, 100);
		}
	}

	@Override
	public void setFolderSelected(long folderId, boolean bSelected) {
		setFolderActive(folderId, bSelected);
	}

	@Override
	public void setupThumbnail(
			LinearLayout c,
			LinearLayout albumlist,
			Bitmap thumbnail,
			Uri uri, boolean startAnimation, boolean bAnimate) {
		// The uri is always stored. A null bitmap shows the empty-thumbnail drawable and keeps the
		// previously stored bitmap field.
		thumbnailUri = uri;
		if (thumbnail != null) {
			thumbnailBitmap = thumbnail;
			thumbnailImage.setImageBitmap(thumbnailBitmap);
		} else
			thumbnailImage.setImageResource(R.drawable.recent_thumb_empty_white_ds);
	}

	@Override
	public void attachPresenter(CameraActivity activity, CameraContract.CameraPresenter presenter, View rootView, boolean ignored) {
		this.activity = activity;
		this.context = activity;
		this.presenter = presenter;
		this.rootView = rootView;
		folderStore = this.activity.cameraSettings;

		LayoutInflater inflater = activity.getLayoutInflater();

		ViewGroup root = (ViewGroup) rootView;

		// The panel layout is inflated into the given root, and all later lookups search that
		// root.
		inflater.inflate(R.layout.camera_newui_mode, root);
		binder = ButterKnife.bind(this, root);

		tagListView = (RecyclerView) rootView.findViewById(R.id.tagListView);

		// Each control wraps four views by id (rotate container, touch area, icon, label) so they
		// can be enabled, relabeled and rotated as one unit.
		flashButton = new CameraControls(rootView, R.id.rotateFlash, R.id.touchLayoutFlash, R.id.buttonFlash, R.id.textFlash);
		flipButton = new CameraControls(rootView, R.id.rotateFlip, R.id.touchLayoutFlip, R.id.buttonFlip, R.id.textFlip);
		captureModeButton = new CameraControls(rootView, R.id.rotateCaptureMode, R.id.touchLayoutCaptureMode, R.id.buttonCaptureMode, R.id.textCaptureMode);
		flashButton.setRotation(0f);
		flipButton.setRotation(0f);
		captureModeButton.setRotation(0f);

		thumbnailRotate = (RotateLayout) rootView.findViewById(R.id.rotateThumbnail);
		thumbnailImage = (CircleImageView) rootView.findViewById(R.id.buttonThumbnail);
		thumbnailImage.setBorderColor(rootView.getResources().getColor(R.color.Default_White));
		if (CameraManager.getCameraCount() < 2) {
			flipButton.setEnabled(false);
		}

		centerRotate = (RotateLayout) rootView.findViewById(R.id.rotateCenter);
		centerRotate.setRotation(0f);

		bottomPanel = rootView.findViewById(R.id.layout_bottom_panel);
		albumListPanel = (LinearLayout) rootView.findViewById(R.id.camera_normalAlbumListPanel);
		settingButtonLayout = rootView.findViewById(R.id.camera_CameraSettingButtonLayout);
		settingButton = (RotateImageView) rootView.findViewById(R.id.camera_buttonCameraSetting);

		captureMode = CameraManager.getMode();
		updateModeButton(captureMode);
		slideInAnimation = AnimationUtils.loadAnimation(context,
				this.activity.screenMode == 2 ? R.anim.slide_in_left_long : R.anim.slide_in_down_setting);
		flipAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.camera_switch_flip);
		// Initialize blink animation.
		blinkAnimation = new AlphaAnimation(0.3f, 1.0f);
		blinkAnimation.setDuration(400);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Animation.INFINITE);

		// itemWidth is the item width in whole pixels, used for all scroll arithmetic.
		// scaledItemWidth is 1.3 times the raw dimension, so 100 px gives 130.
		itemWidth = context.getResources().getDimensionPixelSize(R.dimen.tag_item_layout_width);
		scaledItemWidth = (int) (context.getResources().getDimension(R.dimen.tag_item_layout_width) * 1.3f);

		bindClickListeners();
	}

	@Override
	public void showToast(String s) {
		// The string is treated as a flash mode name and only updates the flash button.
		updateFlash(s);
	}

	@Override
	public void showFolders(List<TBFolder> folders) {
		this.folders = folders;
		foldersLoaded = true;
		// Screen mode 1 measures the display's x extent and any other mode its y extent.
		// centerOffset is the gap that centers one item. A 1080 px extent with 200 px items gives
		// (1080 - 200) / 2 = 440.
		int fullWidth = (int) (this.activity.screenMode == 1 ? this.activity.displaySize.x : this.activity.displaySize.y);
		centerOffset = (int) (fullWidth - this.context.getResources().getDimension(R.dimen.tag_item_layout_width)) / 2;
		int centeroffset = centerOffset;
		layoutManager = new CenterZoomLayoutManager(activity, context.getResources().getDimensionPixelOffset(R.dimen.tag_item_layout_width));
		// Screen mode 2 uses a vertical strip. Other modes use a horizontal strip laid out in
		// reverse.
		if (this.activity.screenMode == 2) {
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			layoutManager.setReverseLayout(false);
		} else {
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			layoutManager.setReverseLayout(true);
		}

		layoutManager.setZoomEnabled(true);
		tagListView.setLayoutManager(layoutManager);
		// Placeholders must be added before the adapter gets the list, because the position tags
		// used in the listeners below index into this same padded list.
		addPlaceholders(folders);

		shutterAdapter = new FolderAdapter(context, R.layout.item_shutter_normal, 0, false);
		shutterAdapter.setFolders(folders);
		shutterAdapter.setItemWidth(centeroffset);
		shutterAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedPosition = (int) v.getTag(R.id.TAG_ITEM_POSITION);
				TBFolder folder = CameraTagPanel.this.folders.get(clickedPosition);
				long folderId = folder.getId();
				presenter.onAlbumSelected(folderId);
			}
		});

		shutterAdapter.setTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                AppLog.logInfo(TAG, "tagAdapter onTouch() - CODE :" + event.getAction());
				clickedPosition = (int) v.getTag(R.id.TAG_ITEM_POSITION);
				TBFolder folder = CameraTagPanel.this.folders.get(clickedPosition);
				long folderId = folder.getId();
                return onFolderTouch(v, event, folderId);
			}
		});

		tagListView.setAdapter(shutterAdapter);
		tagListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
                AppLog.logDebug(TAG, "onScrollStateChanged newState=" + newState);
                // A drag refreshes the battery-saving timer and marks that a centering pass is
                // owed when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    presenter.updateBatterySavingTimer();
					scrollPending = true;
				} else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
				} else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Centering pass: the child under screenCenterX is nudged so its scaled
                    // midpoint sits on the center. With center 540, left edge 420, itemWidth 200
                    // and scale 1.3, offset = 130 and dx = 540 - 550 = -10, so the list scrolls by
                    // 10. The flags are cleared afterwards, so the idle state that ends this nudge
                    // does not run the pass again.
                    if (scrollPending || folderSelectPending) {
                        int n = tagListView.getChildCount();
                        int first = 0;
                        int last = 0;
                        for (int i = 0; i < n; i++) {
                            View v = tagListView.getChildAt(i);
                            int position = (int) v.getTag(R.id.TAG_ITEM_POSITION);
                            TBFolder folder = shutterAdapter.getFolder(position);

                            v.getLocationInWindow(location);
                            if (isItemVisible(location[0])) {
                                float offset = (itemWidth * v.getScaleX()) / 2;
                                int dx = screenCenterX - (location[0] + (int) offset);
                                AppLog.logDebug(TAG, "onScrollStateChanged CENTER Item[" + i + "] x=" + location[0] + ", dx=" + dx);
								tagListView.smoothScrollBy(-dx, 0);
								centerItemId = position;
                                // Selection moves to the centered item only when it is not already
                                // active, and only if the panel is unlocked or nothing is active
                                // yet.
                                if ((!panelLocked || (shutterAdapter.getActivePosition() == -1)) && (shutterAdapter.getActivePosition() != position)) {
                                    shutterAdapter.setActivePosition(position);
                                    presenter.onFolderSelected(position, folder);
                                    if (!folderSelectDone)
                                        selectFolder(v, folder, 300, null);
                                }
                            } else {
                                // Off-center items lose their selection mark unless the panel is
                                // locked. Placeholders (id -2) are skipped.
                                if (!panelLocked && (folder != null) && (folder.getId() != -2))
                                    hideSelection(v);
                            }

							if (i == 0)
								first = (int)v.getTag(R.id.TAG_ITEM_POSITION);
							else if (i == (n - 1))
								last = (int) v.getTag(R.id.TAG_ITEM_POSITION);
                        }

						int count = shutterAdapter.getItemCount();
						// As in setOrientation, off-screen non-placeholder items are rebound once
						// the list holds more items than are visible.
						if (n < count) {
							for (int i = first - 1; i > 0; i--)
								shutterAdapter.notifyItemChanged(i);
							for (int i = last + 1; i < (count - 1); i++)
								shutterAdapter.notifyItemChanged(i);
						}
                    }

                    folderSelectDone = false;
                    folderSelectPending = false;
                    scrollPending = false;
				}
			}
		});

		// Restores the last-taken album. An index above 1 is reached by scrolling tabMode-1 items
		// from position 0. Index 1 or below is marked active, and the list is then asked to select
		// position 1 through shift 0.
		int tabMode = shutterAdapter.indexOfFolder(folderStore.getAlbumIdLastTaken());
		if (tabMode > 1) {
			setPreviewSize(0, tabMode - 1);
		} else {
			shutterAdapter.setActivePosition(tabMode);
			shutterAdapter.notifyItemChanged(tabMode);
			setPreviewSize(0, 0);
		}
	}

	@Override
	public void setLoading(boolean enabled) {
		// The flash button's enabled state simply follows the flag.
		flashButton.setEnabled(enabled);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Any key press refreshes the battery-saving timer. Returning false leaves the key for the
		// activity to handle.
		presenter.updateBatterySavingTimer();
		return false;
	}

	@Override
	public void hideAll() {

	}

	@Override
	public void setTabIndex(int tabIndex) {
		captureMode = tabIndex;
		updateModeButton(captureMode);
	}

    /**
     * Dims the strip around one folder. Active restores the folder's image and the record-start
     * icon on the matching item, re-enables all other visible items at full opacity and lets the
     * strip scroll. Inactive shows the album cover and the record-stop icon on the matching item,
     * disables and fades every other item, and freezes scrolling. Only the visible children are
     * touched.
     */
    void setFolderActive(long folderId, boolean active)
    {
        FolderAdapter adapter = (FolderAdapter) tagListView.getAdapter();

        if (active) {
            folderDimmed = false;
            if ((tagListView != null) && foldersLoaded) {
                int n = tagListView.getChildCount();
                for (int i = 0; i < n; i++) {
                    View view = tagListView.getChildAt(i);
                    long userFolderId = (long) view.getTag(R.id.TAG_ITEM_FOLDER_ID);
                    CcHexagonImageView hexagon = (CcHexagonImageView) view.findViewById(R.id.tag_item_imgView);
                    if (userFolderId == folderId) {
						ImageView videobtn = (ImageView) view.findViewById(R.id.iv_video_mode);
                        // The folder to redraw is found by item id in the padded list; the first
                        // match wins.
                        for (TBFolder folder : folders) {
                            long id = folder.getItemId();
                            if (id == folderId) {
                                hexagon.setImageFolder(folder);
                                break;
                            }
                        }
                        videobtn.setImageResource(R.drawable.record_video_start);
                    } else {
                        view.setEnabled(true);
                        hexagon.setEnableWithOpacity(true);
                    }
                }

				// In preview mode the scroll-enabled state is left untouched.
				if (previewVisible)
					return;

				layoutManager.setScrollEnabled(true);
            }
        } else {
            folderDimmed = true;
            if ((tagListView != null) && foldersLoaded) {
                int n = tagListView.getChildCount();
                for (int i = 0; i < n; i++) {
                    View v = tagListView.getChildAt(i);
                    long userFolderId = (long) v.getTag(R.id.TAG_ITEM_FOLDER_ID);
                    CcHexagonImageView iv = (CcHexagonImageView) v.findViewById(R.id.tag_item_imgView);
                    if (userFolderId == folderId) {
						ImageView videobtn = (ImageView) v.findViewById(R.id.iv_video_mode);
                        iv.setImageResource(R.drawable.album_cover_56px);
                        videobtn.setImageResource(R.drawable.record_video_stop);
                    } else {
						v.setEnabled(false);
                        iv.setEnableWithOpacity(false);
                    }
                }

				if (previewVisible)
					return;

				layoutManager.setScrollEnabled(false);
            }
        }
    }

	@Override
	public void setShutterEnabled(boolean bEnabled) {

	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		presenter.updateBatterySavingTimer();
		// Back on key-up is routed to the presenter's help action; the key is still reported as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			presenter.onHelpPressed();
		}
		return false;
	}

	@Override
	public void resetUi() {

	}

	@Override
	public void setFlashVisible(boolean hidden) {
		// Returns early when the state is unchanged, so repeated calls do not replay the slide
		// animations.
		if (panelsHidden == hidden)
			return; // nothing to do

		panelsHidden = hidden;
		View leftMenu = rootView.findViewById(R.id.camera_leftMenuPanel);
		View albumList = rootView.findViewById(R.id.camera_normalAlbumListPanel);
		// The bottom controls are looked up in the activity rather than the panel root. One
		// animation instance drives both the album list and the bottom controls.
		View bottomControls = activity.findViewById(R.id.layout_bottom_controls);
		this.activity.getResources().getDimension(R.dimen.cam_left_panel_layout_width);
		if (hidden) {
			Animation left = AnimationUtils.loadAnimation(context, R.anim.slide_out_up_setting);
			leftMenu.setVisibility(View.INVISIBLE);
			leftMenu.startAnimation(left);

            Animation slideUpDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down_setting);
			albumList.setVisibility(View.INVISIBLE);
            albumList.startAnimation(slideUpDownAnimation);
			bottomControls.setVisibility(View.INVISIBLE);
			bottomControls.startAnimation(slideUpDownAnimation);
		} else {
			Animation left = AnimationUtils.loadAnimation(context, R.anim.slide_in_down_setting);
			leftMenu.setVisibility(View.VISIBLE);
			leftMenu.startAnimation(left);

            Animation slideUpDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up_setting);
			albumList.setVisibility(View.VISIBLE);
            albumList.startAnimation(slideUpDownAnimation);
			bottomControls.setVisibility(View.VISIBLE);
			bottomControls.startAnimation(slideUpDownAnimation);
		}
	}

	@Override
	public void showGallery() {
		AppLog.logInfo(TAG, "onResumeAfterSuper()");

		updateButtons();
		// screenCenterX is always half the display's x extent; the idle-scroll centering and
		// isItemVisible compare against it, and it is 0 until this runs. centerOffset is
		// recomputed the same way as in showFolders.
		screenCenterX = activity.displaySize.x / 2;
		centerOffset = (int)(this.activity.screenMode == 1 ? this.activity.displaySize.x : this.activity.displaySize.y);
		centerOffset -= this.activity.getResources().getDimension(R.dimen.tag_item_layout_width);
		centerOffset /= 2;
		resumed = false;
	}

	@Override
	public void setGridVisible(boolean hidePanels) {
		// Same slide animations as setFlashVisible, but without the album list and without the
		// unchanged-state check.
		View leftMenu = rootView.findViewById(R.id.camera_leftMenuPanel);
		View bottomControls = activity.findViewById(R.id.layout_bottom_controls);

		if (hidePanels) {
			Animation left = AnimationUtils.loadAnimation(context, R.anim.slide_out_up_setting);
			leftMenu.setVisibility(View.INVISIBLE);
			leftMenu.startAnimation(left);

			Animation slideUpDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down_setting);
			bottomControls.setVisibility(View.INVISIBLE);
			bottomControls.startAnimation(slideUpDownAnimation);
		} else {
			Animation left = AnimationUtils.loadAnimation(context, R.anim.slide_in_down_setting);
			leftMenu.setVisibility(View.VISIBLE);
			leftMenu.startAnimation(left);

			Animation slideUpDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up_setting);
			bottomControls.setVisibility(View.VISIBLE);
			bottomControls.startAnimation(slideUpDownAnimation);
		}

	}

	@Override
	public void dismissPopup() {
		// The flash button's on-screen rectangle and its window position anchor the flash mode
		// popup that the activity shows.
		int[] location = new int[2];
		// show popup
		Rect rect = flashButton.getVisibleRect(location);
		activity.showFlashModePopup(rect, location[0], location[1]);
	}

	@Override
	public void setSettingsVisible(boolean previewVisible) {
		// Only sets the lock flag that the scroll listener consults; the visual preview state is
		// separate.
		this.panelLocked = previewVisible;
	}

	@Override
	public void setPreviewVisible(boolean previewVisible) {
		// Requires showFolders to have run, because it uses the layout manager and adapter. Zoom
		// is off while preview is visible, and the adapter switches into edit mode.
		this.previewVisible = previewVisible;
		layoutManager.setZoomEnabled(previewVisible ? false : true);
		shutterAdapter.setEditMode(previewVisible);
	}

	@Override
	public boolean isPreviewVisible() {
		// Returns the lock flag from setSettingsVisible, not the previewVisible field.
		return panelLocked;
	}

	@Override
	public int getMomentsPosition() {
		// Returns -1 until showFolders has created the adapter.
		if (shutterAdapter != null)
			return shutterAdapter.findMomentsIndex();

		return -1;
	}

	@Override
	public void setTorchVisible(boolean previewVisible) {
		// Only sets the enabled state of the capture-mode button.
		captureModeButton.setEnabled(previewVisible);
	}
}
