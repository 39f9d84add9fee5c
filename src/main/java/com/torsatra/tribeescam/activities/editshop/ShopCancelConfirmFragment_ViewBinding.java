/*
 * Implements ButterKnife's Unbinder for ShopCancelConfirmFragment. It stores the hexagon album
 * view in the fragment and attaches debouncing click listeners that call onBtnKeepEditingClick and
 * onBtnCancelSubmissionClick. The two button views are kept in fields so unbind() can remove those
 * listeners later. unbind() works once and throws if it is called again.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class ShopCancelConfirmFragment_ViewBinding implements Unbinder {
  private ShopCancelConfirmFragment target;

  private View keepEditingView;
  private View cancelSubmissionView;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public ShopCancelConfirmFragment_ViewBinding(final ShopCancelConfirmFragment target, View view) {
    this.target = target;

    target.mIvShopAlbum = Utils.findRequiredViewAsType(view, R.id.iv_shop_album, "field 'mIvShopAlbum'", CcHexagonImageView.class);
    View view2;
    // The buttons have no field in the fragment, so only these listeners refer to them; a missing
    // id fails with this description.
    view2 = Utils.findRequiredView(view, R.id.btn_keep_editing, "method 'onBtnKeepEditingClick'");
    keepEditingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnKeepEditingClick();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.btn_cancel_submission, "method 'onBtnCancelSubmissionClick'");
    cancelSubmissionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelSubmissionClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopCancelConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopAlbum = null;

    keepEditingView.setOnClickListener(null);
    keepEditingView = null;
    cancelSubmissionView.setOnClickListener(null);
    cancelSubmissionView = null;
  }
}
