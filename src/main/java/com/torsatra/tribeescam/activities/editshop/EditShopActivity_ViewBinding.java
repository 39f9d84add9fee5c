/*
 * Implements ButterKnife's Unbinder for EditShopActivity. The constructor finds the toolbar,
 * background, content frame and check-done views inside source, stores them in the activity's
 * fields and wires a check-done click to onCheckDoneClick through a debouncing listener. unbind()
 * reverses this once by clearing those fields and removing the listener.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class EditShopActivity_ViewBinding implements Unbinder {
  private EditShopActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View checkDoneView;

  public EditShopActivity_ViewBinding(EditShopActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutBackgound = Utils.findRequiredView(source, R.id.layout_background, "field 'mLayoutBackgound'");
    target.mContentFrame = Utils.findRequiredView(source, R.id.contentFrame, "field 'mContentFrame'");
    View view;
    // One lookup serves both the field and the click handler; if the id is missing, the lookup
    // fails with this description.
    view = Utils.findRequiredView(source, R.id.iv_check_done, "field 'mIvCheckDone' and method 'onCheckDoneClick'");
    target.mIvCheckDone = Utils.castView(view, R.id.iv_check_done, "field 'mIvCheckDone'", ImageView.class);
    checkDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditShopActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutBackgound = null;
    target.mContentFrame = null;
    target.mIvCheckDone = null;

    checkDoneView.setOnClickListener(null);
    checkDoneView = null;
  }
}
