/*
 * Displays the cloud storage screen. onCreateView inflates the layout and binds three text views
 * and three progress bars, and onDestroyView releases them. The activity hands over the presenter
 * through setPresenter. Unlike the password form, view creation here makes no presenter call.
 */
package com.torsatra.tribeescam.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

import static com.google.common.base.Preconditions.checkNotNull;

public class CloudBackupFragment extends Fragment implements SettingsContract.DeletePresenter {
    private SettingsContract.SettingsView presenter;
    Activity activity;
    Context context;
    @BindView(R.id.tv_cloud_storage_used)
    TextView mTvCloudStorageUsed;
    @BindView(R.id.progress_backup_storage)
    ProgressBar mProgressBackupStorage;
    @BindView(R.id.tv_photos_usage)
    TextView mTvPhotosUsage;
    @BindView(R.id.progress_photos_usage)
    ProgressBar mProgressPhotosUsage;
    @BindView(R.id.tv_videos_usage)
    TextView mTvVideosUsage;
    @BindView(R.id.progress_videos_usage)
    ProgressBar mProgressVideosUsage;
    private Unbinder unbinder;

    public CloudBackupFragment()
    {
    }
    public static CloudBackupFragment newInstance() {
        return new CloudBackupFragment();
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        // Null is rejected at once with a NullPointerException.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        View root = inflater.inflate(R.layout.settings_cloud_backup_frag, container, false);

        // The Unbinder is kept so that onDestroyView can clear the six bound views. They then stay
        // null until the next onCreateView.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @OnClick({R.id.tv_upgrade_cloud_storage})
    void onUpgradeCloudStorageClick(){
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after super.onDestroyView; unbinding the same binding twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
