package com.torsatra.tribeescam.activities.account;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

/**
 * Binds ForgotPasswordFragment's three input fields, the submit button and the description text by
 * id. The button is wired to onSetPasswordButtonClick through a debouncing listener that ignores
 * further clicks in quick succession. Each lookup throws if its view is missing or of the wrong
 * type, so a failure partway leaves the later fields unassigned. unbind clears all five fields and
 * the listener and may be called only once.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept separately from the fragment's mBtnSetPassword so the click listener can still be removed
   * after that field is cleared.
   */
  private View setPasswordView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    target.mEtConfirmCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_confirm_code, "field 'mEtConfirmCode'", TextInputEditText.class);
    target.mEtNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", TextInputEditText.class);
    target.mEtConfirmPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", TextInputEditText.class);

    // The message names both the field and the click method that depend on this view.
    View setPasswordButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_set_password, "field 'mBtnSetPassword' and method 'onSetPasswordButtonClick'");
    target.mBtnSetPassword = setPasswordButton;

    setPasswordView = setPasswordButton;
    setPasswordButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSetPasswordButtonClick();
      }
    });

    target.mTvDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirmation_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;

    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtConfirmCode = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnSetPassword = null;
    target.mTvDescription = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // click handler.
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
  }
}
