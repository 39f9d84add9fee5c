/*
 * Wires a LoginFragment to its layout. The constructor assigns the email field, password field,
 * login button and forgot-password text, and attaches debouncing click listeners that call the
 * fragment's login, forgot-password and logo handlers. unbind may run only once; it sets the
 * fragment's fields to null and removes each listener, after which the fragment's setters cannot
 * reach the views.
 */
package com.torsatra.tribeescam.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewBtnLogin;

  private View viewForgotPassword;

  private View viewTribeesLogo;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or when the view is not an EditText.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginButtonClick'");
    target.mBtnLogin = view;
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'mBtnForgotPassword' and method 'onForgotPasswordClick'");
    // The same view is kept twice: cast to TextView for the fragment field, and as a plain View
    // here so unbind can remove its listener.
    target.mBtnForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'mBtnForgotPassword'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClick();
      }
    });
    // The logo is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.layout_tribees_logo, "method 'onTribeesLogoClick'");
    viewTribeesLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTribeesLogoClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mBtnForgotPassword = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewTribeesLogo.setOnClickListener(null);
    viewTribeesLogo = null;
  }
}
