/*
 * Binds the image and upload-button fields of DiscoverShopFragment and attaches debounced click
 * listeners to the upload and learn-more buttons. The button views are kept here so that unbind
 * can detach their listeners, which stops later clicks from reaching a fragment whose fields are
 * already null.
 */
package com.torsatra.tribeescam.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class DiscoverShopFragment_ViewBinding implements Unbinder {
  private DiscoverShopFragment target;

  private View uploadProductButton;

  private View learnMoreButton;

  public DiscoverShopFragment_ViewBinding(DiscoverShopFragment target, View source) {
    this.target = target;

    target.mIvShopAlbum = Utils.findRequiredViewAsType(source, R.id.iv_shop_album, "field 'mIvShopAlbum'", CcHexagonImageView.class);
    View view;
    // One required lookup serves as both the bound field and the click source; if the view is
    // missing, it throws with this description.
    view = Utils.findRequiredView(source, R.id.btn_upload_product, "field 'mBtnUploadProduct' and method 'onUploadProductButtonClick'");
    target.mBtnUploadProduct = view;
    uploadProductButton = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until its pending reset
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadProductButtonClick();
      }
    });
    // This view has no field in the fragment; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_learn_more, "method 'onLearnMoreButtonClick'");
    learnMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopAlbum = null;
    target.mBtnUploadProduct = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    uploadProductButton.setOnClickListener(null);
    uploadProductButton = null;
    learnMoreButton.setOnClickListener(null);
    learnMoreButton = null;
  }
}
