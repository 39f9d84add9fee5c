/*
 * Shows a swipeable pager of media files and implements the view side of the photo viewer
 * contract, forwarding user actions to a presenter that calls back into the methods here. The
 * files are either a list loaded through the presenter or a single file path taken from the launch
 * intent. onCreate reads the launch mode, binds views, builds the pager adapter before injection
 * and before the pager fragment that copies it, then hands the mode, folder id and selected file
 * id to the presenter. The nested PhotoPagerFragment owns the ViewPager and reports each selected
 * page back through currentItemIndex and presenter.onFileSelected. An information panel reads EXIF
 * tags and reverse-geocodes GPS coordinates in the background, and finish packs the last shown
 * file id and the deleted ids into the activity result.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editshop.EditShopActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.activities.photoeditor.CropIntentBuilder;
import com.torsatra.tribeescam.activities.photoeditor.PhotoEditorActivity;
import com.torsatra.tribeescam.adapter.MediaInfoListAdapter;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.callback.ExifTags;
import com.torsatra.tribeescam.fragments.AlbumChooseDialogFragment;
import com.torsatra.tribeescam.fragments.DeleteConfirmDialogFragment;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.services.FetchAddressIntentService;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.ImageUtils;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.CustomPopupWindow;
import com.torsatra.tribeescam.widget.RotateToast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PhotoViewerActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, PhotoViewerContract.View,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Assigned only through setPresenter; onCreate calls presenter.onFragmentAttached right after
	 * injection, so setPresenter has to have run by then or that call throws a
	 * NullPointerException.
	 */
	PhotoViewerContract.Presenter presenter;
	/**
	 * Request codes matched in onActivityResult to tell which started activity is reporting back;
	 * they must stay distinct from each other.
	 */
	private static int requestCodeLocation = 30001;
	private static int requestCodeCrop = 30002;
	private static int requestCodeDelete = 30003;
	private static int requestCodeEditShop = 30004;
	private static int requestCodeOnboarding = 30005;

	/**
	 * The adapter is created in initPagerAdapter before the fragment, because attachActivity and
	 * onCreateView copy activity.pagerAdapter and would otherwise copy null.
	 */
	PhotoPagerFragment pagerFragment;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Both set to this at the very start of onCreate, so anonymous classes and the background
	 * geocoding task can reach the activity.
	 */
	Activity activity;
	Context context;

	@BindView(R.id.photoViewer_layout) View mRootLayout;
	@BindView(R.id.mediaInfoList) ListView mediaInfoListView;
	@BindView(R.id.info_submit_product) View mBtnSubmitProduct;
	@BindView(R.id.info_shop_root_Layout) View mInformationRootLayout;
	@BindView(R.id.bottom_menu) View mBottomMenu;

	@BindView(R.id.layout_normal_header) View mLayoutNormalHeader;
	@BindView(R.id.layout_owner_avatar) CircleImageView mIvProfileCircle;
	@BindView(R.id.tv_owner_name) TextView mTvOwnerName;
	@BindView(R.id.layout_adjust_button) View mLayoutAdjustButton;
	@BindView(R.id.menu_popup_btn) View mMenuPopupBtn;
	@BindView(R.id.iv_overflow) ImageView mIvOverflow;
	@BindView(R.id.layout_notification) View mLayoutNotification;
	@BindView(R.id.layout_shop_header) View mLayoutShopHeader;
	@BindView(R.id.layout_shop_bottom_menu) View mLayoutSubmitShop;
	@BindView(R.id.layout_owner_badge) View mLayoutOwnerBadge;

	@BindView(R.id.layout_hearing_button) View mLayoutAudioButton;
	@BindView(R.id.layout_record_header) View mLayoutAudioHeader;
	@BindView(R.id.layout_record_controls) View mLayoutAudioControls;
	@BindView(R.id.layout_record_upper_controls) View mLayoutAudioUpperControls;

	@BindView(R.id.layout_center) View mCenterLayout;

	@BindView(R.id.iv_hearing_button) ImageView mIvHearingButton;
	@BindView(R.id.tv_submit_product) TextView mTvSubmitProduct;
	@BindView(R.id.iv_submitted_done) ImageView mIvSubmittedDone;
	@BindView(R.id.iv_audio_delete) ImageView mIvAudioDeleteButton;
	@BindView(R.id.iv_audio_save) ImageView mIvAudioSaveButton;
	@BindView(R.id.iv_audio_control) ImageView mIvAudioControlButton;
	@BindView(R.id.iv_like_icon) ImageView mIvLikeIcon;

	@BindView(R.id.tv_audio_play_time) TextView mTvAudioPlayTime;

	DeleteConfirmDialogFragment deleteConfirmDialog;
	AlbumChooseDialogFragment albumChooseDialog;

	/**
	 * Filled by onConnected from the fused location provider and passed to
	 * FetchAddressIntentService by fetchAddress.
	 */
	protected Location lastLocation;
	protected String addressResult;
	private AddressResultReceiver addressResultReceiver;
	private GoogleApiClient googleApiClient;

	/**
	 * Set through setFolder; the information panel reads it for its footer, and the pager fragment
	 * copies it when attached or created.
	 */
	private TBFolder folder;
	/**
	 * Output file for the photo editor; saved under CROPPED_FILE_PATH in onSaveInstanceState and
	 * restored in onCreate, so onActivityResult still finds it after the activity was recreated.
	 */
	private File croppedFile;
	/**
	 * Taken from the selectedTBFile extra with -1 when the key is missing; it stays 0 when the
	 * intent has no extras at all.
	 */
	private long selectedFileId;
	private int startPosition;
	/**
	 * Ids of removed pages, gathered by removeItem and returned by finish as a long array.
	 */
	private List<Long> deletedMediaIds = new ArrayList<>();
	/**
	 * Becomes false only when extras exist and view_mode is outside 1 to 4; the pager then shows
	 * the single file at singleViewFilePath.
	 */
	private boolean isFromDatabase = true;
	/**
	 * True only in view mode 3, where a successful result for requestCodeDelete finishes the
	 * activity.
	 */
	private boolean finishOnResult = false;
	private String singleViewFilePath = null;
	/**
	 * Written by the fragment's onPageSelected and by showFile; read only through
	 * getCurrentItemIndex, which clamps it.
	 */
	private int currentItemIndex = 0;
	CustomPopupWindow popupWindow = null;
	/**
	 * Media type of the file shown in the open information panel, reset to 0 by
	 * hideInformationPanel; address results are applied only while it is 1 or 3.
	 */
	int mediaType = 0;
	MediaInfoListAdapter<ExifTags.ExifTag> mediaInfoAdapter = null;
	MediaInfoListAdapter<ExifTags.MediaInfoTag> audioInfoAdapter = null;
	private boolean hasBackStack = false;
	long folderId = 0;
	/**
	 * Gates fetchAddress inside onConnected; while false, a connection only stores lastLocation.
	 */
	private boolean shouldFetchAddress = false;
	/**
	 * Injected instance handed to the delete dialog as its listener, separate from the presenter
	 * field used by every other action.
	 */
	@Inject PhotoViewerPresenter photoViewerPresenter;
	/**
	 * Set only when the activity was started for a result, because getCallingActivity returns null
	 * otherwise.
	 */
	String callingClassName;

	@Override
	public void setBusy(boolean isBusy){

	}

	/**
	 * Makes the notification layout visible and anchors a long blue snackbar to it; the text view
	 * is looked up by the support design id to recolor the message.
	 */
	@Override
	public void showAudioSavedNotice() {
		mLayoutNotification.setVisibility(View.VISIBLE);
		Snackbar snackbar = Snackbar
				.make(mLayoutNotification, R.string.audio_saved, Snackbar.LENGTH_LONG);

		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_Blue));
		TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
		textView.setTextColor(ContextCompat.getColor(this, R.color.Default_White));
		snackbar.show();
	}

	/**
	 * Maps record states to the control layout: 0 shows the start icon with upper controls but
	 * hides save, delete and the timer; 1 shows stop with the timer; 2 shows a disabled icon with
	 * save and a clear-styled delete; 3 and 4 show pause with the timer. Any other value leaves
	 * the views untouched.
	 */
	@Override
	public void setAudioRecordState(int state) {
		if (state == 0) {
			mIvAudioControlButton.setImageResource(R.drawable.record_start_white);
			mLayoutAudioUpperControls.setVisibility(View.VISIBLE);
			mIvAudioSaveButton.setVisibility(View.INVISIBLE);
			mIvAudioDeleteButton.setVisibility(View.INVISIBLE);
			mTvAudioPlayTime.setVisibility(View.INVISIBLE);
		}
		else if (state == 1) {
			mIvAudioControlButton.setImageResource(R.drawable.record_stop_white);
			mLayoutAudioUpperControls.setVisibility(View.INVISIBLE);
			mTvAudioPlayTime.setVisibility(View.VISIBLE);
		}
		else if (state == 2) {
			mIvAudioControlButton.setImageResource(R.drawable.record_disabled_white);
			mLayoutAudioUpperControls.setVisibility(View.VISIBLE);
			mTvAudioPlayTime.setVisibility(View.INVISIBLE);
			mIvAudioSaveButton.setVisibility(View.VISIBLE);
			mIvAudioDeleteButton.setVisibility(View.VISIBLE);
			mIvAudioDeleteButton.setImageResource(R.drawable.clear_white);
		}
		else if (state == 3 || state == 4) {
			mIvAudioControlButton.setImageResource(R.drawable.playback_pause_white);
			mLayoutAudioUpperControls.setVisibility(View.INVISIBLE);
			mTvAudioPlayTime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Undo calls presenter.onRecordReset. When the snackbar goes away, deleteLinkedAudio receives
	 * true only for a timeout and false for any other dismissal, such as tapping undo, swiping or
	 * being replaced by another snackbar.
	 */
	@Override
	public void showAudioDeletedNotice() {
		mLayoutNotification.setVisibility(View.VISIBLE);
		Snackbar snackbar = Snackbar
				.make(mLayoutNotification, R.string.audio_deleted, Snackbar.LENGTH_LONG)
				.setAction(R.string.undo_audio_delete, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						presenter.onRecordReset();
					}
				});
		snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.Default_White));
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_Blue));
		TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
		textView.setTextColor(ContextCompat.getColor(this, R.color.Default_White));

		snackbar.addCallback(new Snackbar.Callback() {

			@Override
			public void onDismissed(Snackbar snackbar, int event) {
				presenter.deleteLinkedAudio(event == DISMISS_EVENT_TIMEOUT);
			}

			@Override
			public void onShown(Snackbar snackbar) {
			}
		});
		snackbar.show();
	}

	@Override
	public void refreshPager() {
		pagerFragment.refreshAdapter();
	}

	@Override
	public void showInformation() {
		showInformationPanel(true);
	}

	@Override
	public void hideInformation() {
		hideInformationPanel();
	}

	/**
	 * Switches the submit button between its two looks; the done icon is GONE rather than
	 * INVISIBLE when not submitted, so it takes no space.
	 */
	@Override
	public void setSubmittedState(boolean submitted) {
		if (submitted) {
			mBtnSubmitProduct.setBackgroundResource(R.drawable.btn_white_round);
			mTvSubmitProduct.setText(R.string.product_submitted);
			mTvSubmitProduct.setTextColor(ContextCompat.getColor(this, R.color.Default_AccentColor));
			mIvSubmittedDone.setVisibility(View.VISIBLE);
		}
		else {
			mBtnSubmitProduct.setBackgroundResource(R.drawable.btn_blue_round);
			mTvSubmitProduct.setText(R.string.submit_product);
			mTvSubmitProduct.setTextColor(ContextCompat.getColor(this, R.color.Default_White));
			mIvSubmittedDone.setVisibility(View.GONE);
		}
	}

	@Override
	public void setLikeState(boolean isLiked) {
		ImageView imageView = isLiked ? this.mIvLikeIcon : this.mIvLikeIcon;
		imageView.setImageResource(isLiked ? R.drawable.favourite_fill_red : R.drawable.favourite_border_white);
	}

	/**
	 * The fragment's onPageScrolled reads pendingPageIndex to pull the pager back to this page;
	 * resetPendingPageIndex sets -1, which turns the pull-back off.
	 */
	@Override
	public void setPendingPageIndex(int pageNum) {
		pendingPageIndex = pageNum;
	}

	@Override
	public void resetPendingPageIndex() {
		pendingPageIndex = -1;
	}

	/**
	 * Mode 0 shows the normal header and bottom menu, mode 1 the audio header and controls, mode 2
	 * the shop header. Any other mode returns early and changes nothing, including the submit-shop
	 * layout that the three known modes hide.
	 */
	@Override
	public void setToolbarMode(int mode) {
		if (mode == 0) {
			mBottomMenu.setVisibility(View.VISIBLE);
			mIvOverflow.setImageResource(R.drawable.more_vert_white);
			mLayoutNormalHeader.setVisibility(View.VISIBLE);
			mLayoutAudioHeader.setVisibility(View.GONE);
			mLayoutAudioControls.setVisibility(View.GONE);
			mLayoutShopHeader.setVisibility(View.GONE);
		}
		else if (mode == 1) {
			mBottomMenu.setVisibility(View.GONE);
			mLayoutNormalHeader.setVisibility(View.GONE);
			mLayoutAudioHeader.setVisibility(View.VISIBLE);
			mLayoutAudioControls.setVisibility(View.VISIBLE);
			mLayoutShopHeader.setVisibility(View.GONE);
		}
		else if (mode == 2) {
			mLayoutNormalHeader.setVisibility(View.GONE);
			mBottomMenu.setVisibility(View.GONE);
			mLayoutAudioHeader.setVisibility(View.GONE);
			mLayoutAudioControls.setVisibility(View.GONE);
			mLayoutShopHeader.setVisibility(View.VISIBLE);
		}
		else {
			return;
		}
		mLayoutSubmitShop.setVisibility(View.GONE);
	}

	/**
	 * Builds the popup anchored on mMenuPopupBtn from menu_photoviewer; each known item id goes to
	 * one presenter call and returns true, and unknown ids return false so the menu handles them
	 * itself.
	 */
	@Override
	public void showPopupMenu() {
		PopupMenu popupMenu = new PopupMenu(this, mMenuPopupBtn);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_copy_to_album:
						presenter.onMoveModeExit();
						return true;
					case R.id.action_delete_from_device:
						presenter.onDeleteFromDevice();
						return true;
					case R.id.action_details:
						presenter.onFullscreenToggle();
						return true;
					case R.id.action_go_to_album:
						presenter.openParentFolder();
						return true;
					case R.id.action_move_to_album:
						presenter.onMoveModeEnter();
						return true;
					case R.id.action_use_picture_as:
						presenter.onIdle();
						return true;
					default:
						return false;
				}
			}
		});
		popupMenu.inflate(R.menu.menu_photoviewer);
		popupMenu.show();
	}

	@Override
	public void editPhoto(TBFile media) {
		// Returns without starting the editor if the source file is gone. A fresh output file is
		// created only in database mode. In single-file mode, the croppedFile already held is
		// used, or one is created if none is held yet.
		File inputFile;

		// Check that the input file exists
		if (isFromDatabase) {
			inputFile = new File(media.filePath);
			if (!inputFile.exists()) return;

			// Set up an output file for PhotoEditor to save to
			croppedFile = FileUtils.createJpegFile(context);

		}
		else {
			inputFile = new File(singleViewFilePath);
			if (!inputFile.exists()) return;
			if (croppedFile == null) croppedFile = FileUtils.createJpegFile(context);
		}

		Uri outputUri = Uri.fromFile(croppedFile);
		Uri inputUri = Uri.fromFile(inputFile);
		CropIntentBuilder
				intentBuilder =
				new CropIntentBuilder(0, 0, outputUri);
		intentBuilder.setSourceUri(inputUri);
		// Choose image quality between 0 and 100
		intentBuilder.setOutputQuality(80);

		// The editor's answer comes back in onActivityResult under requestCodeCrop, which reads
		// croppedFile; that is why the output file lives in a field.
		Intent result = intentBuilder.buildPhotoEditorIntent(activity);
		startActivityForResult(result, requestCodeCrop);
	}

	/**
	 * Guards against the call arriving while the timer view is not bound.
	 */
	@Override
	public void setAudioPlayTime(String text) {
		if (mTvAudioPlayTime != null) {
			mTvAudioPlayTime.setText(text);
		}
	}

	/**
	 * When shown, the icon is set to delete_white, replacing the clear_white icon that record
	 * state 2 uses; hiding uses INVISIBLE so the layout keeps its space.
	 */
	@Override
	public void setAudioDeleteVisible(boolean visible) {
		if (visible) {
			mIvAudioDeleteButton.setImageResource(R.drawable.delete_white);
			mIvAudioDeleteButton.setVisibility(View.VISIBLE);
		}
		else {
			mIvAudioDeleteButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Disabling both blocks clicks and grays the icon with a color filter; enabling removes the
	 * filter again.
	 */
	@Override
	public void setHearingEnabled(boolean isEnabled) {
		mIvHearingButton.setEnabled(isEnabled);
		if (isEnabled) {
			mIvHearingButton.clearColorFilter();
		}
		else {
			mIvHearingButton.setColorFilter(getResources().getColor(R.color.Default_DisabledColor));
		}
	}

	/**
	 * The FileProvider authority comes from R.string.fileProvider and has to match a provider
	 * declared in the manifest, or getUriForFile throws IllegalArgumentException.
	 */
	@Override
	public void shareFile(String fileType, String filePath) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(fileType);
		Uri contentUri = FileProvider.getUriForFile(this, activity.getString(R.string.fileProvider), new File(filePath));
		share.putExtra(Intent.EXTRA_STREAM, contentUri);
		startActivity(Intent.createChooser(share, "Share file"));
	}

	@Override
	public void showFile(TBFile item) {

		// Inserts the file at the front and rebinds the adapter so the pager rebuilds its pages;
		// the counter then shows 1 of the new count.
		pagerAdapter.addFile(0, item);
		pagerFragment.setPagerAdapter(pagerAdapter);
		pagerFragment.scrollToPosition(0, false);
		currentItemIndex = 0;
		updateCounter();
		// The pager was already on page 0, so it reports no page change: the presenter is told here.
		presenter.onFileSelected(0, item);
	}

	@Override
	public void setFolder(TBFolder folder) {
		pagerAdapter.setFolder(folder);
		this.folder = folder;
	}

	@Override
	public void setPresenter(PhotoViewerContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPresenterIdle() {

	}

	@Override
	public void setAdjustButtonVisible(boolean visible) {
		if (visible) {
			mLayoutAdjustButton.setVisibility(View.VISIBLE);
		}
		else {
			mLayoutAdjustButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setAudioButtonVisible(boolean visible) {
		if (visible) {
			mLayoutAudioButton.setVisibility(View.VISIBLE);
		}
		else {
			mLayoutAudioButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOwnerBadgeVisible(boolean visible) {
		if (visible) {
			mLayoutOwnerBadge.setVisibility(View.VISIBLE);
		}
		else {
			mLayoutOwnerBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * The avatar loads only when the path is non-empty and the file exists, with memory and disk
	 * caching off so a replaced file at the same path shows its new image. Otherwise the previous
	 * avatar stays. The name is always set.
	 */
	@Override
	public void setOwnerInfo(String photoUri, String ownerName) {
		if (!TextUtils.isEmpty(photoUri)) {
			File imageFile = new File(photoUri);
			if (imageFile.exists()) {
				Glide.with(this)
						.load(photoUri)
						.asBitmap()
						.placeholder(R.drawable.media_placeholder_preview)
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(mIvProfileCircle);
			}
		}

		mTvOwnerName.setText(ownerName);
	}

	/**
	 * The dialog exists only after showAlbumChooser has run, hence the null check.
	 */
	@Override
	public void dismissAlbumChooser() {
		if (albumChooseDialog != null) {
			albumChooseDialog.dismiss();
		}
	}

	/**
	 * indexOfFile hands the list to the adapter; the page opened is startPageIndex from the
	 * presenter, reached with an animated scroll.
	 */
	@Override
	public void setFileList(List<TBFile> files, int startPageIndex) {
		this.startPosition = startPageIndex;
		indexOfFile(files);
		pagerAdapter.notifyDataSetChanged();
		pagerFragment.setPagerAdapter(pagerAdapter);
		pagerFragment.scrollToPosition(startPosition, true);
		updateCounter();
	}

	/**
	 * Sets the adapter's files, then scans for selectedFileId and returns its position, or 0 when
	 * nothing matches or the list is empty. For example, ids [5, 9, 12] with selectedFileId 9 give
	 * 1; with -1 they give 0.
	 */
	private int indexOfFile(List<TBFile> files) {
		int idx = 0;
		pagerAdapter.setFiles(files);
		for (TBFile TBFile : files) {
			if (TBFile.getId() == selectedFileId) {
				return idx;
			}
			idx++;
		}
		return 0;
	}

	@Override
	public void dismissDeleteDialog() {
		if (deleteConfirmDialog != null) deleteConfirmDialog.dismiss();
	}

	@Override
	public void openEditing() {
		showProgressDialog(null, false);
	}

	/**
	 * Dismisses the progress dialog that openEditing shows.
	 */
	@Override
	public void openTagSelector() {
		dismissProgressDialog();
	}

	@Override
	public void openOnboarding() {
		Intent intent = new Intent(this, OnboardingActivity.class);
		// The onboarding result returns under requestCodeOnboarding.
		intent.putExtra("EnterMode", 1);
		startActivityForResult(intent, requestCodeOnboarding);
	}

	/**
	 * The overridden finish calls setResult again when a file is current, so this plain RESULT_OK
	 * survives only when the pager has no file to report.
	 */
	@Override
	public void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Records the id of the file at position, then removes the page at getCurrentItemIndex. With
	 * pages left, a delete animation plays; when it ends the adapter is rebound and the pager
	 * moves to the same index if it still exists, otherwise one back. With no pages left, the
	 * activity finishes.
	 */
	@Override
	public void removeItem(int position) {
		TBFile file = pagerAdapter.getFile(position);
		deletedMediaIds.add(file.getId());
		pagerAdapter.removeFile(getCurrentItemIndex());
		if (pagerAdapter.getCount() > 0) {
			updateCounter();
			// Cleared by the fragment once the pager reports SCROLL_STATE_IDLE.
			pagerFragment.isScrolling = true;
			pagerFragment.startPageAnimation(R.anim.delete_item_photoview, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation.AnimationListener emptyListener = new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					};

					pagerFragment.setPagerAdapter(pagerAdapter);
					// The reset lands on page 0 without a page change report; a scroll below to
					// another page reports that one.
					presenter.onFileSelected(0, pagerAdapter.getFile(0));

					// Three pages with current 0 leave two: 0 < 2, and 0 + 1 != 2, so the next
					// page slides in from the right. Current 1 leaves 1 + 1 == 2, and current 2
					// fails 2 < 2 and moves to 1; both of these slide in from the left.
					if (getCurrentItemIndex() < pagerAdapter.getCount()) { // not last item
						pagerFragment.scrollToPosition(getCurrentItemIndex(), false);
						if (getCurrentItemIndex() + 1 != pagerAdapter.getCount()) {
							pagerFragment.startPageAnimation(R.anim.slide_in_right, emptyListener);
							return;
						}
					}
					else {
						pagerFragment.scrollToPosition(getCurrentItemIndex() - 1, false);
					}

					pagerFragment.startPageAnimation(R.anim.slide_in_left, emptyListener);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		else finish();
	}

	/**
	 * The title is formatted with the number of items, and the injected photoViewerPresenter
	 * receives the dialog's answer.
	 */
	@Override
	public void showDeleteConfirm(int size) {
		deleteConfirmDialog = new DeleteConfirmDialogFragment();
		deleteConfirmDialog.setTitle(getString(R.string.format_delete_selected, size));
		deleteConfirmDialog.setListener(photoViewerPresenter);
		deleteConfirmDialog.show(getSupportFragmentManager(), deleteConfirmDialog.getTag());
	}

	@Override
	public void showAlbumChooser(FolderListView folderListView) {
		// Hides the keyboard before the dialog opens; the dialog is driven by the given
		// FolderListView.
		hideKeyboard();
		albumChooseDialog = new AlbumChooseDialogFragment();
		albumChooseDialog.setPresenter(folderListView);
		albumChooseDialog.show(getSupportFragmentManager(), albumChooseDialog.getTag());

	}

	@Override
	public void openAlbum(long folderId) {
		Intent intent = new Intent(this, AlbumViewerActivity.class);
		// SINGLE_TOP reuses an album viewer already at the top of the task instead of stacking
		// another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("EnterMode", 8);
		intent.putExtra("FolderId", folderId);
		startActivity(intent);
	}

	@Override
	public void openEditShop(long folderId, long fileId) {
		Intent intent = new Intent(this, EditShopActivity.class);
		intent.putExtra("FolderId", folderId);
		intent.putExtra("FileId", fileId);
		// Its result code goes unchanged to presenter.onDialogResult in onActivityResult.
		startActivityForResult(intent, requestCodeEditShop);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// This gets called for things like screen rotation
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the editor's output path across recreation, because the editor may return to a new
		// instance of this activity.
		if (croppedFile != null)
			outState.putString("CROPPED_FILE_PATH", croppedFile.getAbsolutePath());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes any open custom popup when a configuration change is handled in place.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Each click handler forwards to a single presenter method and holds no logic of its own.
	 */
	@OnClick
	public void onSendButtonClick() {
		presenter.onResume();
	}

	@OnClick
	public void onTagButtonClick() {
		presenter.onPause();
	}


	@OnClick
	public void onDeleteButtonClick() {
		presenter.onDeleteRequested();
	}

	@OnClick
	public void onHearingButtonClick() {
		presenter.onPlayAudio();
	}

	@OnClick
	public void onShareButtonClick() {
		presenter.onOpenWith();
	}

	@OnClick
	public void onMenuButtonClick() {
		presenter.onHearingToggle();
	}

	@OnClick
	public void onAudioButtonClick() {
		presenter.onHearingButtonClick();
	}

	@OnClick
	public void onAudioControlButtonClick() {
		presenter.onRecordButtonClick();
	}

	@OnClick
	public void onAudioDeleteButtonClick() {
		presenter.onRecordToggle();
	}

	@OnClick
	public void onAudioSaveButtonClick() {
		presenter.saveRecordedAudio();
	}

	@OnClick
	void onAudioCloseButtonClick() {
		presenter.onHearingClose();
	}

	/**
	 * Returns currentItemIndex only when it is positive and the adapter holds more than one page,
	 * otherwise 0. For example, an index of 3 with one page gives 0. An index above the count is
	 * passed through, and updateCounter handles that case.
	 */
	private int getCurrentItemIndex() {
		return (currentItemIndex > 0 && pagerAdapter.getCount() > 1) ? currentItemIndex : 0;
	}

	/**
	 * Slides the panel in and describes the file on the current page. For images it reads EXIF
	 * tags into a new list adapter with the file name as header and the folder name as footer,
	 * then geocodes the GPS position in the background.
	 */
	private void showInformationPanel(boolean isVideo) {
		Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_setting);

		mInformationRootLayout.setVisibility(View.VISIBLE);
		mInformationRootLayout.startAnimation(inAnim);

		TBFile file = pagerAdapter.getFile(getCurrentItemIndex());
		String filePath = file.filePath;
		// Takes the text after the last slash; a path with no slash yields the whole path, since
		// lastIndexOf returns -1 and substring(0) keeps everything.
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

		mediaType = file.mediaType;
		if (mediaType == 1) {
			try {
				File inputFile = new File(filePath);
				if (inputFile != null && inputFile.exists()) {
					ExifInterface exifInterface = new ExifInterface(filePath);
					List<ExifTags.ExifTag> tags = ImageUtils.readExifAttributes(activity, exifInterface, inputFile.length());
					mediaInfoAdapter = new MediaInfoListAdapter<ExifTags.ExifTag>(activity, R.layout.media_information_list_item, tags, 1);
					mediaInfoListView.setAdapter(mediaInfoAdapter);
					mediaInfoAdapter.setHeaderValue(fileName);
					if (folder != null) {
						mediaInfoAdapter.setFooterValue(folder.name);
					}

					double[] latlong = ImageUtils.getGpsCoordinates(activity, exifInterface);
					// Geocoding runs only when both coordinates are non-zero, so a position such
					// as latitude 0.0 with longitude 30.5 is skipped.
					if (latlong[0] != 0 && latlong[1] != 0) {
						Timber.d("fetchAddress[IMAGE] lat=" + latlong[0] + ", lon=" + latlong[1]);
						new GeocodeTask(latlong[0], latlong[1]).execute();
					}
				}
			}
			catch (IOException e) {
				// An unreadable file is only logged; the list keeps whatever adapter it had
				// before.
				e.printStackTrace();
			}
		}
		else if (mediaType == 3) {
			File inputFile = new File(filePath);
			if (inputFile != null && inputFile.exists()) {
			}
		}
	}

	/**
	 * Clears mediaType first so late address results stop writing into the list. The panel is
	 * INVISIBLE during the slide-out and GONE once it ends, and onBackPressed already treats
	 * INVISIBLE as closed.
	 */
	private void hideInformationPanel() {
		mediaType = 0;
		Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right_setting);
		mInformationRootLayout.setVisibility(View.INVISIBLE);
		mInformationRootLayout.startAnimation(outAnim);
		outAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mInformationRootLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows a 1-based position. If that exceeds the total, the raw index is shown instead: an
	 * index of 2 after a delete leaves 2 pages shows 2 of 2, not 3 of 2. An empty adapter shows 0
	 * of 0.
	 */
	private void updateCounter() {
		int idx = getCurrentItemIndex() + 1;
		int total = pagerAdapter.getCount();
		if (idx > total) {
			idx = getCurrentItemIndex();
		}
		((TextView) mRootLayout.findViewById(R.id.photoViewer_itemIdx)).setText(Integer.toString(idx));

		TextView tvTotal = ((TextView) mRootLayout.findViewById(R.id.photoViewer_itemTotal));
		tvTotal.setText(Integer.toString(total));
		tvTotal.invalidate();
	}

	/**
	 * Has to run before the pager fragment is created, because the fragment copies
	 * activity.pagerAdapter.
	 */
	private void initPagerAdapter() {
		pagerAdapter = new PhotoPagerAdapter(this, mRootLayout);
		ComponentName callingActivityName = getCallingActivity();
		if (callingActivityName != null) {
			callingClassName = callingActivityName.getClassName();
		}
	}


	/**
	 * Results arrive in AddressResultReceiver.onReceiveResult on the Handler made in onCreate,
	 * which uses the main thread's looper.
	 */
	protected void fetchAddress() {
		// Create an intent for passing to the intent service responsible for fetching the address.
		Intent intent = new Intent(this, FetchAddressIntentService.class);
		// Pass the result receiver as an extra to the service.
		intent.putExtra("com.torsatra.tribees.RECEIVER", addressResultReceiver);
		// Pass the location data as an extra to the service.
		intent.putExtra("com.torsatra.tribees.LOCATION_DATA_EXTRA", lastLocation);
		// Start the service.
		startService(intent);
	}

	@Override
	public void onConnectionSuspended(int i) {
		Timber.i("Connection suspended");
		// Reconnects right away; the client calls onConnected again when the connection returns.
		googleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Either fine or coarse location permission is enough; the method returns only when both
		// are missing.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
		if (lastLocation != null) {
			// Without a geocoder backend no address can be resolved, so the user is told and
			// fetchAddress is skipped.
			if (!Geocoder.isPresent()) {
				RotateToast.makeToast(this, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
				return;
			}
			if (shouldFetchAddress)
				fetchAddress();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Timber.i("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
	}

	@OnClick
	public void onBackButtonClick() {
		presenter.onCancelClick();
	}

	@OnClick
	public void onAdjustButtonClick() {
		presenter.onFileMetadata();
	}

	@OnClick
	public void onCommentButtonClick() {
		presenter.onStop();
	}

	@OnClick
	public void onLikeButtonClick() {
		presenter.onLikeToggle();
	}

	@OnClick
	public void onProfileButtonClick() {
		presenter.onSpeakerToggle();
	}

	@OnClick
	void onDetailsCloseClick() {
		presenter.onEditRequested();
	}

	@OnClick
	void onInfoShopClick() {
		presenter.onFullscreenToggle();
	}

	@OnClick
	void onAdjustShopClick() {
		presenter.onFileDetailsRequested();
	}

	@OnClick
	void onDeleteShopClick() {
		presenter.onPlaybackRestart();
	}

	@OnClick
	void onSubmitProductClick() {
		presenter.onOpenFolder();
	}

	@OnClick
	void onHowItWorksClick() {
		presenter.onShareRequested();
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open information panel, and the next goes to
		// presenter.onCancelClick. During the slide-out the panel is already INVISIBLE, so back
		// goes to the presenter.
		if (mInformationRootLayout.getVisibility() == View.VISIBLE) {
			hideInformationPanel();
		}
		else {
			presenter.onCancelClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that anything the base class triggers already sees them.
		activity = this;
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewer_act);
		// Restores the editor's output path saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			String croppedPath = savedInstanceState.getString("CROPPED_FILE_PATH");
			if (croppedPath != null) croppedFile = new File(croppedPath);
		}

		int enterMode = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			enterMode = extras.getInt("view_mode");
			folderId = extras.getLong("FolderId", -1);
			selectedFileId = extras.getLong("selectedTBFile", -1);

			// Modes 1, 2 and 4 load from the database and stay open after a delete result; mode 3
			// loads from the database and finishes after a successful delete result; any other
			// mode shows the single file from single_view_filepath. Without extras, the mode stays
			// 0 and database mode stays on.
			if (enterMode == 1 || enterMode == 2) {
				isFromDatabase = true;
				finishOnResult = false;
			}
			else if (enterMode == 3) {
				isFromDatabase = true;
				finishOnResult = true;
			}
			else if (enterMode == 4) {
				isFromDatabase = true;
				finishOnResult = false;
			}
			else isFromDatabase = false;

			if (!isFromDatabase) {
				singleViewFilePath = extras.getString("single_view_filepath");
			}
		}

		this.setUnbinder(ButterKnife.bind(this));

		initPagerAdapter();

		// Injection has to follow initPagerAdapter and come before the presenter call below; the
		// presenter field used there is expected to be set by this step.
		PhotoViewerComponentImpl.builder()
				.module(new PhotoViewerModule(getApplicationContext(), this))
				.appComponent(((TribeesApplication) getApplication()).getAppComponent())
				.build()
				.inject(this);

		addressResultReceiver = new AddressResultReceiver(new Handler());

		pagerFragment = new PhotoPagerFragment();
		pagerFragment.attachActivity(this);

		// commit is asynchronous, so the fragment's onCreateView and its ViewPager may not exist
		// yet when onFragmentAttached runs.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, pagerFragment)
				.commit();

		presenter.onFragmentAttached(enterMode, folderId, selectedFileId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Files are reloaded on every resume, so returning from the editor, album or shop screens
		// shows current data.
		presenter.loadFileForMode();
		presenter.onFragmentDetached();
	}

	/**
	 * -1 means no page is pinned; any value of 0 or more makes the fragment pull drags back to
	 * that page.
	 */
	int pendingPageIndex = -1;

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: the presenter saves first, then its subscriptions are disposed so
		// no callback reaches a paused view.
		presenter.onSaveComplete();
		presenter.disposeSubscriptions();
	}

	@Override
	public void onBackStackChanged() {
		// True while the fragment back stack holds any entry.
		hasBackStack = (getSupportFragmentManager().getBackStackEntryCount() > 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// Prepare data intent
		int position = pagerFragment.getCurrentPosition();
		TBFile file = pagerAdapter.getFile(position);
		if (file != null) {
			Intent intent = new Intent();
			intent.putExtra("returnDataLastMediaId", file.getId());
			if (deletedMediaIds.size() > 0) {
				intent.putExtra("returnDataDeleteMediaIds",
						org.apache.commons.lang3.ArrayUtils.toPrimitive(deletedMediaIds.toArray(new Long[deletedMediaIds.size()])));
			}
			setResult(RESULT_OK, intent);
		}

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK saves the edited output. RESULT_KEEP_ORIGINAL saves the unedited source of the current page.
		// RESULT_SHARE passes the output to saveSharedFile.
		if (requestCode == requestCodeCrop) {
			if (resultCode == RESULT_OK) {
				presenter.saveDownloadedFile(croppedFile);
				return;
			}
			else if (resultCode == PhotoEditorActivity.RESULT_KEEP_ORIGINAL) {
				TBFile mediaFile = pagerAdapter.getFile(getCurrentItemIndex());
				File inputFile = new File(mediaFile.filePath);
				if (inputFile == null || !inputFile.exists()) return;

				presenter.saveFileSilently(inputFile);
			}
			else if (resultCode == PhotoEditorActivity.RESULT_SHARE) {
				presenter.saveSharedFile(croppedFile);
				return;
			}

		}
		else if (requestCode == requestCodeDelete) {
			// Only mode 3 sets finishOnResult, so only that mode closes after a successful delete.
			if (resultCode == RESULT_OK) {
				if (finishOnResult) finish();
			}
		}
		else if (requestCode == requestCodeEditShop) {
			presenter.onDialogResult(resultCode);
		}
		else if (requestCode == requestCodeOnboarding) {
		}
	}

	/**
	 * Stores the address string for any result code, but shows it only for RESULT_OK while the
	 * panel is visible, in the adapter chosen by mediaType.
	 */
	class AddressResultReceiver extends ResultReceiver {
		public AddressResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			addressResult = resultData.getString("com.torsatra.tribees.RESULT_DATA_KEY");

			// Show the address if one was found and the information panel is open.
			if (resultCode == RESULT_OK && mInformationRootLayout.getVisibility() == View.VISIBLE) {
				if (mediaType == 1) {
					if (mediaInfoAdapter == null) return;
					mediaInfoAdapter.setExtraValue(addressResult);
				}
				else if (mediaType == 3) {
					if (audioInfoAdapter == null) return;
					audioInfoAdapter.setExtraValue(addressResult);
				}
			}

		}
	}

	/**
	 * Runs reverseGeocode off the main thread, because Geocoder.getFromLocation blocks on a
	 * network lookup. It returns null and leaves the UI update to reverseGeocode's own
	 * runOnUiThread call.
	 */
	private class GeocodeTask extends AsyncTask<String, Integer, String> {

		double latitude;
		double longitude;

		public GeocodeTask(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected String doInBackground(String... params) {
			reverseGeocode(latitude, longitude);
			return null;
		}

	}

	public void reverseGeocode(double latitude, double longitude) {
		Geocoder geocoder = new Geocoder(context);
		String result = null;
		try {
			if (Geocoder.isPresent()) {
				// Get a list of Address objects matching the latitude
				// and longitude coordinates; this may be null
				List<Address> addressList = geocoder.getFromLocation(
						latitude, longitude, 1);

				if (addressList != null && addressList.size() > 0) {
					StringBuilder sb = new StringBuilder();
					if (addressList != null && addressList.size() > 0) {
						Address address = addressList.get(0);

						for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
							if (i > 0) sb.append("\n");
							sb.append(address.getAddressLine(i));
						}
						result = sb.toString();

						final String finalMessage = result;
						// Posted to the UI thread, where the panel state is checked again; if the
						// panel was closed or mediaType changed meanwhile, the address is dropped.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mInformationRootLayout.getVisibility() == View.VISIBLE) {
									if (mediaType == 1) {
										if (mediaInfoAdapter == null) return;
										mediaInfoAdapter.setExtraValue(finalMessage);
									}
									else if (mediaType == 3) {
										if (audioInfoAdapter == null) return;
										audioInfoAdapter.setExtraValue(finalMessage);
									}
								}
							}
						});
					}
				}
			}

		} catch (IOException e) {
			// A failed lookup, for example with no network or geocoding service, is only logged
			// and nothing is shown.
			e.printStackTrace();
		}
	}

	/**
	 * Holds the ViewPager for the activity. attachActivity copies the adapter, folder and
	 * presenter before the fragment is added, and onCreateView takes the adapter and folder again
	 * from getActivity.
	 */
	public static class PhotoPagerFragment extends Fragment {
		private ViewPager pager;
		private PhotoPagerAdapter adapter;
		private TBFolder folder;
		private PhotoViewerActivity activity;
		private PhotoViewerContract.Presenter presenter;
		/**
		 * Set by the activity during the delete animation and cleared once the pager goes idle.
		 */
		private boolean isScrolling = false;

		public int getCurrentPosition() {
			return pager.getCurrentItem();
		}

		public void startPageAnimation(int animationResource, Animation.AnimationListener animationListener) {
			Animation animation = AnimationUtils.loadAnimation(activity, animationResource);
			if (animationListener != null)
				animation.setAnimationListener(animationListener);
			if (animation != null)
				pager.startAnimation(animation);
		}

		public void scrollToPosition(int startPosition, boolean animate) {
			// The adapter learns the target position before the pager moves, so it already knows
			// the page when the move happens.
			adapter.setCurrentPosition(startPosition);
			pager.setCurrentItem(startPosition, animate);
		}

		public void setPagerAdapter(PhotoPagerAdapter adapter) {
			// Clearing the adapter first forces the ViewPager to drop every page and rebuild them,
			// even when the same adapter instance is set again.
			pager.setAdapter(null);
			this.adapter = adapter;
			pager.setAdapter(this.adapter);
		}

		public boolean attachActivity(PhotoViewerActivity activity) {
			this.activity = activity;
			this.adapter = activity.pagerAdapter;
			this.folder = activity.folder;
			this.presenter = activity.presenter;
			return true;
		}

		public void refreshAdapter() {
			pager.setAdapter(null);
			pager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.photoviewer_pager, container, false);
			this.pager = (ViewPager) view.findViewById(R.id.photo_pager);
			this.activity = (PhotoViewerActivity) getActivity();
			this.adapter = activity.pagerAdapter;
			this.folder = activity.folder;
			// In single-file mode the pager gets one synthetic image entry whose mime type is
			// looked up from the file extension; MimeTypeMap returns null for an unknown
			// extension.
			if (!activity.isFromDatabase) {
				List<TBFile> files = new ArrayList<>();
				TBFile media = new TBFile();
				media.filePath = activity.singleViewFilePath;
				media.mediaType = 1;
				String extString = org.apache.commons.io.FilenameUtils.getExtension(media.filePath);
				media.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extString);
				files.add(media);
				adapter.setFiles(files);
				this.pager.setAdapter(adapter);
				this.scrollToPosition(0, false);
			}
			this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					Timber.d("PhotoPagerFragment onPageScrollStateChanged() state=" + state);
					if (state == ViewPager.SCROLL_STATE_IDLE && isScrolling) {
						isScrolling = false;
					}
				}

				@Override
				public void onPageScrolled(int i, float v, int i1) {
					// Snap back to the pending page when the user drags away from it
					if (activity.pendingPageIndex >= 0 && (i == activity.pendingPageIndex && v > 0.5F || i == activity.pendingPageIndex - 1 && v < 0.5F)) {
						pager.setCurrentItem(activity.pendingPageIndex, true);
					}
				}

				@Override
				public void onPageSelected(int i) {
					Timber.d("PhotoPagerFragment onPageSelected() i=" + i);
					activity.currentItemIndex = i;
					activity.updateCounter();
					adapter.onPageLeft(pager, i);
					TBFile newFile = adapter.getFile(i);
					presenter.onFileSelected(i, newFile);
				}
			});

			return view;
		}
	}
}
