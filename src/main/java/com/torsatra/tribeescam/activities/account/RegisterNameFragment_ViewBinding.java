/*
 * Binds a RegisterNameFragment to its layout. The accept button and both name fields are assigned
 * into the fragment, and debouncing listeners forward taps on accept, terms of use and privacy
 * policy to the fragment's handlers. unbind clears those fields and listeners once; a second call
 * throws.
 */
package com.torsatra.tribeescam.activities.account;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class RegisterNameFragment_ViewBinding implements Unbinder {
  private RegisterNameFragment target;

  private View viewBtnAccept;

  private View viewTermsOfUse;

  private View viewPrivacyPolicy;

  public RegisterNameFragment_ViewBinding(final RegisterNameFragment target, View source) {
    this.target = target;

    View view;
    // The accept button is both a fragment field and a click target, so it is stored twice: in the
    // fragment, and here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mBtnAccept' and method 'OnAcceptButtonClick'");
    target.mBtnAccept = view;
    viewBtnAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnAcceptButtonClick();
      }
    });
    // Cast to TextInputEditText; a view of another type makes the lookup throw.
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", TextInputEditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onTermsOfUseClick'");
    viewTermsOfUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsOfUseClick();
      }
    });
    // Looked up by privacy_textview; a layout without that id fails binding at this point.
    view = Utils.findRequiredView(source, R.id.privacy_textview, "method 'onPrivacyPolicyClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setSubmitEnabled sees a null mBtnAccept and does nothing.
    target.mBtnAccept = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;

    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
    viewTermsOfUse.setOnClickListener(null);
    viewTermsOfUse = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
