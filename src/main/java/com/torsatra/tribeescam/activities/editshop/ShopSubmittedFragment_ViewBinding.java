/*
 * Binds ShopSubmittedFragment's two fields to views in its layout and sends btn_submit_done clicks
 * to onBtnSubmitDoneClick through a debouncing listener. unbind reverses this and throws if it is
 * called twice.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class ShopSubmittedFragment_ViewBinding implements Unbinder {
  private ShopSubmittedFragment target;

  private View submitDoneView;

  public ShopSubmittedFragment_ViewBinding(final ShopSubmittedFragment target, View source) {
    this.target = target;

    View view;
    target.mIvShopAlbum = Utils.findRequiredViewAsType(source, R.id.iv_shop_album, "field 'mIvShopAlbum'", CcHexagonImageView.class);
    target.mTvProductSubmitted = Utils.findRequiredViewAsType(source, R.id.tv_product_submitted, "field 'mTvProductSubmitted'", TextView.class);
    // Only the click handler uses this view, so it is stored here instead of in a fragment field.
    view = Utils.findRequiredView(source, R.id.btn_submit_done, "method 'onBtnSubmitDoneClick'");
    submitDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopSubmittedFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopAlbum = null;
    target.mTvProductSubmitted = null;

    // Detaching the listener drops the button's reference to the fragment, which the listener
    // captured as target.
    submitDoneView.setOnClickListener(null);
    submitDoneView = null;
  }
}
