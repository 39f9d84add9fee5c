/*
 * Shows a full-screen dialog in which the user picks what to delete for one album, using three
 * switches: sub-albums, the cloud copy and the device copy. The caller passes the folder and a
 * DeleteOptionListener before showing it. onCreateView inflates and binds the layout, and
 * setupListeners wires each switch to a matching boolean and a redraw of the description. The
 * confirm button stays disabled until cloud or device deletion is on, and confirm hands the switch
 * states to onConfirm before the dialog closes; the back and cancel buttons report onCancel
 * instead.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

/**
 * Album delete dialog with granular delete options.
 */
public class AlbumDeleteOptionDialog extends DialogFragment {

    public interface DeleteOptionListener {
        void onCancel();
        /**
         * The arguments are the checked states of the three switches at the moment confirm is
         * tapped.
         */
        void onConfirm(boolean deleteSubAlbums, boolean deleteCloud, boolean deleteDevice);
    }

    @BindView(R.id.iv_hex_album_cover)              CcHexagonImageView mIvAlbumCover;
    @BindView(R.id.tv_album_name)                   TextView           mTvAlbumName;
    @BindView(R.id.layout_back_button)              View               mBackButton;

    @BindView(R.id.tv_desc_title)                   TextView           mTvDescTitle;
    @BindView(R.id.tv_desc_line1)                   TextView           mTvDescLine1;
    @BindView(R.id.tv_desc_line2)                   TextView           mTvDescLine2;
    @BindView(R.id.layout_warning)                  View               mLayoutWarning;
    @BindView(R.id.switch_delete_sub_album)         SwitchCompat       mSwitchDeleteSubAlbum;
    @BindView(R.id.switch_delete_cloud)             SwitchCompat       mSwitchDeleteCloud;
    @BindView(R.id.switch_delete_device)            SwitchCompat       mSwitchDeleteDevice;
    @BindView(R.id.tv_album_delete_confirm)         TextView           mTvDeleteConfirm;

    /**
     * Set in onAttach, which only accepts an AlbumViewerActivity as host.
     */
    AlbumViewerActivity activity;

    private DeleteOptionListener listener;

    private ViewGroup rootView;
    private Unbinder  unbinder;

    /**
     * These mirror the switches; starting all false makes the first updateDescription show the
     * select-an-option prompt with confirm disabled.
     */
    private boolean     deleteSubAlbum = false;
    private boolean     deleteCloud    = false;
    private boolean     deleteDevice   = false;
    private TBFolder folder = null;

    private void setupListeners() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, the reverse of the order used by the cancel button.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        mSwitchDeleteSubAlbum.setOnCheckedChangeListener((b, isChecked) -> {
            deleteSubAlbum = isChecked;
            updateDescription();
        });
        mSwitchDeleteCloud.setOnCheckedChangeListener((b, isChecked) -> {
            deleteCloud = isChecked;
            updateDescription();
        });
        mSwitchDeleteDevice.setOnCheckedChangeListener((b, isChecked) -> {
            deleteDevice = isChecked;
            updateDescription();
        });

        // Renders the initial state once the views are bound, since the switch listeners only fire
        // on later changes.
        updateDescription();
        updateAlbumInfo();
    }

    private void updateDescription() {
        if (deleteSubAlbum) {
            // Sub-albums are deleted as well
            if (deleteCloud) {
                if (deleteDevice) {
                    mTvDescTitle.setText(R.string.delete_everything_title);
                } else {
                    mTvDescTitle.setText(R.string.delete_cloud_title);
                }
                // With cloud deletion on, the warning is shown whatever the device flag is.
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mTvDescLine2.setVisibility(View.INVISIBLE);
                mLayoutWarning.setVisibility(View.VISIBLE);
                mTvDeleteConfirm.setEnabled(true);
            } else if (deleteDevice) {
                mTvDescTitle.setText(R.string.delete_device_title);
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mLayoutWarning.setVisibility(View.INVISIBLE);
                mTvDeleteConfirm.setEnabled(true);
            } else {
                mTvDescTitle.setText(R.string.delete_sub_album_title);
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mLayoutWarning.setVisibility(View.INVISIBLE);
                mTvDeleteConfirm.setEnabled(false);
            }
            mTvDescLine2.setVisibility(View.INVISIBLE);
        } else {
            // Sub-albums are kept
            if (deleteCloud) {
                // Delete from cloud
                if (deleteDevice) {
                    mTvDescTitle.setText(R.string.delete_cloud_and_device_title);
                } else {
                    mTvDescTitle.setText(R.string.delete_cloud_title);
                }
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mTvDescLine2.setText(R.string.delete_sub_album_kept);
                mTvDescLine2.setVisibility(View.VISIBLE);
                mTvDeleteConfirm.setEnabled(true);
                mLayoutWarning.setVisibility(View.VISIBLE);
            } else if (deleteDevice) {
                mTvDescTitle.setText(R.string.delete_device_title);
                mTvDeleteConfirm.setEnabled(true);
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mTvDescLine2.setText(R.string.delete_sub_album_kept);
                mTvDescLine2.setVisibility(View.VISIBLE);
            } else {
                mTvDescTitle.setText(R.string.delete_select_option_below);
                mTvDescLine1.setVisibility(View.INVISIBLE);
                mTvDescLine2.setVisibility(View.INVISIBLE);
                mLayoutWarning.setVisibility(View.INVISIBLE);
                mTvDeleteConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing when no folder was set, leaving the name and cover views as inflated.
     */
    private void updateAlbumInfo() {
        if (folder != null) {
            mTvAlbumName.setText(folder.name);
            mIvAlbumCover.setImageFolder(folder);
        }
    }

    public void setDeleteListener(DeleteOptionListener listener) {
        this.listener = listener;
    }

    /**
     * The folder is only read by updateAlbumInfo during onCreateView, so one set after the view
     * exists is not shown until the view is created again.
     */
    public void setFolder(TBFolder folder) {
        this.folder = folder;
    }

    @OnClick(R.id.tv_album_delete_cancel)
    void onAlbumDeleteCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.tv_album_delete_confirm)
    void onAlbumDeleteConfirmClick() {
        if (listener != null) {
            listener.onConfirm(mSwitchDeleteSubAlbum.isChecked(), 
                               mSwitchDeleteCloud.isChecked(), 
                               mSwitchDeleteDevice.isChecked());
        }
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity is of any other type.
        this.activity = (AlbumViewerActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it belongs here rather than in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.OptionDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog window gets its content, which happens after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside taps are ignored, so the dialog closes through its buttons or the system back
        // key.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = (ViewGroup) inflater.inflate(R.layout.album_viewer_delete_option_dialog, container, false);
        // Fills every @BindView field; it must come before setupListeners, which uses those
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners installed when the view was bound.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the full-screen size each time the dialog resumes, in addition to the call
        // made in onCreateView.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
