/*
 * Binds the email field and send button of EmailInputFragment and routes button clicks to
 * onSendCodeButtonClick through a debouncing listener, which ignores further clicks that follow in
 * quick succession. A reference to the button is kept so unbind can remove the listener after
 * clearing the fragment's fields.
 */
package com.torsatra.tribeescam.activities.account;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

public class EmailInputFragment_ViewBinding implements Unbinder {
  private EmailInputFragment target;

  private View sendCodeView;

  public EmailInputFragment_ViewBinding(final EmailInputFragment target, View source) {
    this.target = target;

    target.mEtEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", TextInputEditText.class);

    // The description string appears in the exception message if the view is missing, naming both
    // the field and the click method.
    View sendCodeButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onSendCodeButtonClick'");
    target.mBtnSendCode = sendCodeButton;

    sendCodeView = sendCodeButton;
    sendCodeButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendCodeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmailInputFragment target = this.target;

    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mBtnSendCode = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
