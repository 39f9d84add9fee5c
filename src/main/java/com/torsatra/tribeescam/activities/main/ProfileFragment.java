/*
 * Profile screen that shows the account photo, name and email and routes taps to a presenter.
 * onCreateView binds views with ButterKnife, builds a component whose injection sets
 * attachedPresenter through attachView, and then starts it. Lifecycle callbacks and click handlers
 * forward to that object, which calls back the open, show and set methods here. Those methods
 * launch settings, camera, album viewer and crop activities under request codes, and
 * onActivityResult passes the returned image path back to the presenter.
 */
package com.torsatra.tribeescam.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.main.contract.FavouriteContract;
import com.torsatra.tribeescam.activities.main.providers.ProfileComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.SearchModule;
import com.torsatra.tribeescam.activities.settings.SettingsActivity;
import com.torsatra.tribeescam.activities.simplesnap.SimpleSnapActivity;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.widget.CircleImageView;

import java.io.File;

import javax.inject.Inject;

/**
 * Profile Fragment implementation
 */

public class ProfileFragment extends com.torsatra.tribeescam.activities.main.BaseFragment<FavouriteContract.FavouriteView>
        implements FavouriteContract.ProfileRepository {

    /**
     * ProfileFragment_ViewBinding fills these four view fields when ButterKnife.bind runs and
     * nulls them again in its unbind.
     */
    @BindView(R.id.iv_account_photo)
    CircleImageView mIvAccountPhoto;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_account_name)
    EditText mEtAccountName;
    @BindView(R.id.et_account_email)
    EditText mEtAccountEmail;

    /**
     * Filled by the component injection in onCreateView. Clicks and lifecycle calls in this class
     * go through attachedPresenter, not this field.
     */
    @Inject
    ProfilePresenter presenter;

    MainActivity activity;

    Context context;

    /**
     * Replaced on each cropAccountPhoto call; the crop output Uri points at this file.
     */
    private File photoFile;

    /**
     * Set through attachView. It must be non-null by the time onCreateView calls
     * attachedPresenter.start(), and it stays in use until onDestroy.
     */
    private FavouriteContract.FavouriteView attachedPresenter;

    public static ProfileFragment newInstance(){
        return new ProfileFragment();
    }


    /**
     * Called during injection in onCreateView. A later call replaces the object that every click
     * and lifecycle call uses.
     */
    public void attachView(FavouriteContract.FavouriteView presenter) {
        this.attachedPresenter = presenter;
    }


    /**
     * Launches the camera activity with EnterMode 1002; its result returns under request code
     * 10001, which onActivityResult handles.
     */
    @Override
    public void openSimpleSnap() {
        Intent intent;
        intent = new Intent(context, SimpleSnapActivity.class);
        intent.putExtra("EnterMode", 1002);
        startActivityForResult(intent, 10001);
    }

    /**
     * Opens the album viewer for folderId with EnterMode 4. An OK result under request code 2005
     * is read back in onActivityResult as a new profile image path.
     */
    @Override
    public void openAlbumViewer(long folderId) {
        Intent intent;
        intent = new Intent(context, AlbumViewerActivity.class);

        intent.putExtra("EnterMode", 4);

        intent.putExtra("FolderId", folderId);
        startActivityForResult(intent, 2005);
    }

    /**
     * Crops the photo at cameraFolderPath into a new PNG file, sized to the folder image view
     * dimensions, and the result returns under request code 10005.
     */
    @Override
    public void cropAccountPhoto(String cameraFolderPath) {
        Uri sourceUri = Uri.fromFile(new File(cameraFolderPath));

        photoFile = FileUtils.createPngFile(context);
        Uri outputUri = Uri.fromFile(photoFile);

        Bitmap hexagonMask = BitmapFactory.decodeResource(
                this.getResources(), R.drawable.hexagon_mask);
        // getDimension returns pixels as a float and the cast truncates, so a dimension of 95.7 px
        // becomes 95.
        int outputX = (int) this.getResources().getDimension(R.dimen.cam_folder_imageview_width);
        int outputY = (int) this.getResources().getDimension(R.dimen.cam_folder_imageview_height);
        com.torsatra.tribeescam.activities.photoeditor.CropIntentBuilder cropIntentBuilder =
                new com.torsatra.tribeescam.activities.photoeditor.CropIntentBuilder(outputX,
                        outputY, outputUri);
        cropIntentBuilder.setCircleCrop(true);
        cropIntentBuilder.setPickPhotoIcon(true);
        cropIntentBuilder.setSourceUri(sourceUri);
        cropIntentBuilder.setOutputQuality(100);
        Intent intent = cropIntentBuilder.buildSimpleCropIntent(context);
        this.startActivityForResult(intent, 10005);
    }

    /**
     * Loads nothing when the path is empty or the file is missing, so the view keeps what it
     * showed before. Memory and disk caches are skipped so that a file rewritten at the same path
     * shows its new content.
     */
    @Override
    public void showAccountPhoto(String accountPhotoPath) {
        if (!TextUtils.isEmpty(accountPhotoPath) && new File(accountPhotoPath).exists()) {
            Glide.with(getContext()).load(accountPhotoPath).asBitmap()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvAccountPhoto);
        }
    }

    /**
     * Replaces any Glide-loaded bitmap with a drawable resource.
     */
    @Override
    public void setAccountPhotoResource(int resId){
        mIvAccountPhoto.setImageResource(resId);
    }

    /**
     * Writes the name to both the title and the editable field, so the two always match after this
     * call.
     */
    @Override
    public void setAccountName(String userName) {
        mTvTitleName.setText(userName);
        mEtAccountName.setText(userName);
    }

    @Override
    public void setAccountEmail(String email) {
        mEtAccountEmail.setText(email);
    }

    /**
     * Each click handler forwards straight to attachedPresenter and keeps no state.
     * ProfileFragment_ViewBinding wires these methods to their views.
     */
    @OnClick(R.id.layout_account_photo)
    void onAccountPhotoClick() {
        attachedPresenter.onViewReady();
    }

    @OnClick(R.id.layout_change_password_item)
    void onChangePasswordClick() {
        attachedPresenter.showHelpSettings();
    }

    @OnClick(R.id.tv_cloud_backup_settings)
    void onCloudBackupSettingsClick() {
        attachedPresenter.showSecuritySettings();
    }

    @OnClick(R.id.layout_notifications_setting)
    void onNotificationsSettingClick() {
        attachedPresenter.showPrivacySettings();
    }

    @OnClick(R.id.layout_security_setting)
    void onSecuritySettingClick() {
        attachedPresenter.showNotificationSettings();
    }

    @OnClick(R.id.layout_help_item)
    void onHelpItemClick() {
        attachedPresenter.resumeSetup();
    }

    @OnClick(R.id.layout_privacy_item)
    void onPrivacyItemClick() {
        attachedPresenter.setupExtra();
    }

    @OnClick(R.id.layout_log_out_item)
    void onLogoutItemClick() {
        attachedPresenter.logout();
    }


    /**
     * Each settings opener starts SettingsActivity with its own EnterMode, 0 to 3, and its own
     * request code, 2001 to 2004. Each then applies the same slide animation through the host
     * activity.
     */
    @Override
    public void openSecuritySettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("EnterMode", 0);
        startActivityForResult(intent, 2001);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }

    @Override
    public void openPrivacySettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("EnterMode", 1);
        startActivityForResult(intent, 2002);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }

    @Override
    public void openNotificationSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("EnterMode", 2);
        startActivityForResult(intent, 2003);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }

    @Override
    public void openHelpSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("EnterMode", 3);
        startActivityForResult(intent, 2004);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }


    /**
     * Three cases update the profile image from the folderCroppedImagePath extra: request codes
     * 10001, 2005 and 10005, each only with RESULT_OK. Code 2001 returns without action, and any
     * other code or a non-OK result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK){
            String path = data.getStringExtra("folderCroppedImagePath");
            attachedPresenter.updateProfileImage(path);
        }else if (requestCode == 2001) {
            return;
        } else if (requestCode == 2005 && resultCode == Activity.RESULT_OK) {
            String imagePath = data.getStringExtra("folderCroppedImagePath");
            attachedPresenter.updateProfileImage(imagePath);
        }else if (requestCode == 10005 && resultCode == Activity.RESULT_OK){
            String imagePath = data.getStringExtra("folderCroppedImagePath");
            attachedPresenter.updateProfileImage(imagePath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a MainActivity host. activity is later used for
        // overridePendingTransition and to reach the app component.
        activity = (MainActivity) getActivity();
        context = getContext();

        View view = inflater.inflate(R.layout.main_profile_frag, container, false);
        // Views are bound before injection and start, so setters that the presenter invokes find
        // non-null fields.
        setUnbinder(ButterKnife.bind(this, view));

        // A new component is built on each view creation. Injection has to finish before
        // attachedPresenter.start() below.
        ProfileComponentImpl.builder().searchModule(new SearchModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent()).build().inject(this);

        attachedPresenter.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the framework's onDestroy.
        attachedPresenter.destroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        attachedPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachedPresenter.resume();

    }

}
