/*
 * Binds AlbumDeleteOptionDialog's view fields to views in its inflated layout and routes clicks on
 * the confirm and cancel buttons to the dialog's handlers. The constructor does all lookups at
 * once. unbind reverses them: it nulls the fields, removes both click listeners and refuses to run
 * a second time.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class AlbumDeleteOptionDialog_ViewBinding implements Unbinder {
  private AlbumDeleteOptionDialog target;

  /**
   * Kept so unbind can detach the click listeners installed here; the cancel view has no field on
   * the dialog.
   */
  private View viewDeleteConfirm;

  private View viewDeleteCancel;

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing or the
   * view has the wrong type, so a layout mismatch shows up at bind time.
   */
  public AlbumDeleteOptionDialog_ViewBinding(final AlbumDeleteOptionDialog target, View source) {
    this.target = target;

    View view;
    target.mIvAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_hex_album_cover, "field 'mIvAlbumCover'", CcHexagonImageView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mBackButton = Utils.findRequiredView(source, R.id.layout_back_button, "field 'mBackButton'");
    target.mTvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'mTvDescTitle'", TextView.class);
    target.mTvDescLine1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_line1, "field 'mTvDescLine1'", TextView.class);
    target.mTvDescLine2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_line2, "field 'mTvDescLine2'", TextView.class);
    target.mLayoutWarning = Utils.findRequiredView(source, R.id.layout_warning, "field 'mLayoutWarning'");
    target.mSwitchDeleteSubAlbum = Utils.findRequiredViewAsType(source, R.id.switch_delete_sub_album, "field 'mSwitchDeleteSubAlbum'", SwitchCompat.class);
    target.mSwitchDeleteCloud = Utils.findRequiredViewAsType(source, R.id.switch_delete_cloud, "field 'mSwitchDeleteCloud'", SwitchCompat.class);
    target.mSwitchDeleteDevice = Utils.findRequiredViewAsType(source, R.id.switch_delete_device, "field 'mSwitchDeleteDevice'", SwitchCompat.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_album_delete_confirm, "field 'mTvDeleteConfirm' and method 'onAlbumDeleteConfirmClick'");
    target.mTvDeleteConfirm = Utils.castView(view, R.id.tv_album_delete_confirm, "field 'mTvDeleteConfirm'", TextView.class);
    viewDeleteConfirm = view;
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap calls
    // onAlbumDeleteConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumDeleteConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_delete_cancel, "method 'onAlbumDeleteCancelClick'");
    viewDeleteCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumDeleteCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumDeleteOptionDialog target = this.target;
    // Clearing target first makes any second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbumCover = null;
    target.mTvAlbumName = null;
    target.mBackButton = null;
    target.mTvDescTitle = null;
    target.mTvDescLine1 = null;
    target.mTvDescLine2 = null;
    target.mLayoutWarning = null;
    target.mSwitchDeleteSubAlbum = null;
    target.mSwitchDeleteCloud = null;
    target.mSwitchDeleteDevice = null;
    target.mTvDeleteConfirm = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    viewDeleteConfirm.setOnClickListener(null);
    viewDeleteConfirm = null;
    viewDeleteCancel.setOnClickListener(null);
    viewDeleteCancel = null;
  }
}
