/*
 * Attaches a RegisterEmailFragment to its layout. The email and password fields, continue button,
 * error layout and error text are assigned into the fragment, and debouncing listeners forward
 * taps on the continue button and the confirm-code link. unbind undoes every assignment and
 * listener once and throws if it is called again.
 */
package com.torsatra.tribeescam.activities.account;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class RegisterEmailFragment_ViewBinding implements Unbinder {
  private RegisterEmailFragment target;

  private View viewBtnContinue;

  private View viewConfirmCode;

  public RegisterEmailFragment_ViewBinding(final RegisterEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type, and the message names the field from the description.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'mEtEmail'", TextInputEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mEtPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onContinueButtonClick'");
    target.mBtnContinue = view;
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClick();
      }
    });
    // The error layout is taken as a plain View, since the fragment only changes its visibility.
    target.mLayoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mTvErrorDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'mTvErrorDescription'", TextView.class);
    // The confirm-code text is bound for clicks only and has no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_confirm_code, "method 'onConfirmCodeClick'");
    viewConfirmCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnContinue = null;
    target.mLayoutError = null;
    target.mTvErrorDescription = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewConfirmCode.setOnClickListener(null);
    viewConfirmCode = null;
  }
}
