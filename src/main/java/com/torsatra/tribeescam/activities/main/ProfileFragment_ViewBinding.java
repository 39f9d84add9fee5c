/*
 * Connects ProfileFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields, and attaches a debouncing click listener to eight more
 * views that call the fragment's click handlers. It keeps the eight clickable views so that unbind
 * can detach their listeners before clearing both the fragment fields and its own references.
 * unbind may run once, and a second call throws.
 */
package com.torsatra.tribeescam.activities.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CircleImageView;

/**
 * ButterKnife view binding. Binds the profile fragment's views and OnClick listeners.
 */

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private ProfileFragment target;

    /**
     * Kept only so that unbind can remove the listeners set in the constructor.
     */
    private View accountPhotoView;
    private View cloudBackupSettingsView;
    private View notificationsSettingView;
    private View securitySettingView;
    private View helpItemView;
    private View privacyItemView;
    private View changePasswordView;
    private View logoutItemView;

    /**
     * source must be the view inflated in ProfileFragment.onCreateView. Every lookup throws if its
     * id is absent, so a layout missing any of these ids fails here.
     */
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.mIvAccountPhoto = Utils.findRequiredViewAsType(source, R.id.iv_account_photo, "field 'mIvAccountPhoto'", CircleImageView.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
        target.mEtAccountEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'mEtAccountEmail'", EditText.class);
        accountPhotoView = Utils.findRequiredView(source, R.id.layout_account_photo, "method 'onAccountPhotoClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted reset, so a fast double tap calls the handler once.
        accountPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountPhotoClick();
            }
        });
        cloudBackupSettingsView = Utils.findRequiredView(source, R.id.tv_cloud_backup_settings, "method 'onCloudBackupSettingsClick'");
        cloudBackupSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloudBackupSettingsClick();
            }
        });
        notificationsSettingView = Utils.findRequiredView(source, R.id.layout_notifications_setting, "method 'onNotificationsSettingClick'");
        notificationsSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotificationsSettingClick();
            }
        });
        securitySettingView = Utils.findRequiredView(source, R.id.layout_security_setting, "method 'onSecuritySettingClick'");
        securitySettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSecuritySettingClick();
            }
        });
        helpItemView = Utils.findRequiredView(source, R.id.layout_help_item, "method 'onHelpItemClick'");
        helpItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpItemClick();
            }
        });
        privacyItemView = Utils.findRequiredView(source, R.id.layout_privacy_item, "method 'onPrivacyItemClick'");
        privacyItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyItemClick();
            }
        });
        // The lookup order only decides which missing id is reported first.
        changePasswordView = Utils.findRequiredView(source, R.id.layout_change_password_item, "method 'onChangePasswordClick'");
        changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePasswordClick();
            }
        });
        logoutItemView = Utils.findRequiredView(source, R.id.layout_log_out_item, "method 'onLogoutItemClick'");
        logoutItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Clearing target first means any second unbind call throws IllegalStateException instead
        // of touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAccountPhoto = null;
        target.mTvTitleName = null;
        target.mEtAccountName = null;
        target.mEtAccountEmail = null;

        // Removing each listener before dropping the reference stops views that outlive this
        // binding from calling back into the fragment.
        accountPhotoView.setOnClickListener(null);
        accountPhotoView = null;
        cloudBackupSettingsView.setOnClickListener(null);
        cloudBackupSettingsView = null;
        notificationsSettingView.setOnClickListener(null);
        notificationsSettingView = null;
        securitySettingView.setOnClickListener(null);
        securitySettingView = null;
        helpItemView.setOnClickListener(null);
        helpItemView = null;
        privacyItemView.setOnClickListener(null);
        privacyItemView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        logoutItemView.setOnClickListener(null);
        logoutItemView = null;
    }
}
