/*
 * Fills AccountActivity's four view fields by id from the given root view. The lookups fail
 * immediately if any view is missing or, for the toolbar, of the wrong type. unbind clears the
 * same fields and may be called only once per binding.
 */
package com.torsatra.tribeescam.activities.account;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutBackgound = butterknife.internal.Utils.findRequiredView(source, R.id.layout_background, "field 'mLayoutBackgound'");
    target.mLayoutOverlay = butterknife.internal.Utils.findRequiredView(source, R.id.layout_overlay, "field 'mLayoutOverlay'");
    target.mContentFrame = butterknife.internal.Utils.findRequiredView(source, R.id.contentFrame, "field 'mContentFrame'");
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutBackgound = null;
    target.mLayoutOverlay = null;
    target.mContentFrame = null;
  }
}
