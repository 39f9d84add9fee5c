/*
 * Fills CloudBackupFragment's six view fields from the inflated layout by id, checking each
 * against its expected class. It also sends clicks on the upgrade view to
 * onUpgradeCloudStorageClick. unbind may be called only once: it nulls the same six fields and
 * detaches the click listener.
 */
package com.torsatra.tribeescam.activities.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class CloudBackupFragment_ViewBinding implements Unbinder {
    private CloudBackupFragment target;

    public CloudBackupFragment_ViewBinding(final CloudBackupFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.mTvCloudStorageUsed = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage_used, "field 'mTvCloudStorageUsed'", TextView.class);
        target.mProgressBackupStorage = Utils.findRequiredViewAsType(source, R.id.progress_backup_storage, "field 'mProgressBackupStorage'", ProgressBar.class);
        target.mTvPhotosUsage = Utils.findRequiredViewAsType(source, R.id.tv_photos_usage, "field 'mTvPhotosUsage'", TextView.class);
        target.mProgressPhotosUsage = Utils.findRequiredViewAsType(source, R.id.progress_photos_usage, "field 'mProgressPhotosUsage'", ProgressBar.class);
        target.mTvVideosUsage = Utils.findRequiredViewAsType(source, R.id.tv_videos_usage, "field 'mTvVideosUsage'", TextView.class);
        target.mProgressVideosUsage = Utils.findRequiredViewAsType(source, R.id.progress_videos_usage, "field 'mProgressVideosUsage'", ProgressBar.class);
        View view;
        // The upgrade view has no field in the fragment, only a click handler, so the binding
        // keeps its own reference in upgradeCloudStorageView.
        view = Utils.findRequiredView(source, R.id.tv_upgrade_cloud_storage, "method 'onUpgradeCloudStorageClick'");
        upgradeCloudStorageView = view;
        // The listener captures the final target parameter, not the field, so it keeps calling the
        // fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpgradeCloudStorageClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloudBackupFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCloudStorageUsed = null;
        target.mProgressBackupStorage = null;
        target.mTvPhotosUsage = null;
        target.mProgressPhotosUsage = null;
        target.mTvVideosUsage = null;
        target.mProgressVideosUsage = null;

        // Removing the listener drops the view's hold on the fragment captured above.
        upgradeCloudStorageView.setOnClickListener(null);
        upgradeCloudStorageView = null;
    }

    private View upgradeCloudStorageView;
}
