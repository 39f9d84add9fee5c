/*
 * Binds a RegisterConfirmFragment to its layout. The code field, confirm button and description
 * text go into the fragment's fields, and debouncing listeners send taps on the confirm button and
 * the resend link to the fragment's handlers. unbind clears those fields and listeners and may be
 * called only once.
 */
package com.torsatra.tribeescam.activities.account;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class RegisterConfirmFragment_ViewBinding implements Unbinder {
  private RegisterConfirmFragment target;

  private View viewBtnConfirm;

  private View viewResendCode;

  public RegisterConfirmFragment_ViewBinding(final RegisterConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEtConfirmCode = Utils.findRequiredViewAsType(source, R.id.et_confirm_code, "field 'mEtConfirmCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmButtonClick'");
    target.mBtnConfirm = view;
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmButtonClick();
      }
    });
    // This view receives the text built by the fragment's setEmail.
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_description, "field 'mTvDescription'", TextView.class);
    // The resend link is bound for clicks only; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.tv_resend_code, "method 'onResendCodeClick'");
    viewResendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterConfirmFragment target = this.target;
    // A repeat call fails here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtConfirmCode = null;
    target.mBtnConfirm = null;
    target.mTvDescription = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewResendCode.setOnClickListener(null);
    viewResendCode = null;
  }
}
