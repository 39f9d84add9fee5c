/*
 * Screen for setting a new password with a verification code. Three watchers push the code, the
 * new password and the repeated password to the presenter after every edit. The presenter shows
 * the username in the description text and enables or disables the submit button. The button calls
 * submitNewPassword, which works from the values the watchers have delivered. The watchers and
 * populateForm run only if setPresenter was called before the view is created.
 */
package com.torsatra.tribeescam.activities.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

public class ForgotPasswordFragment extends Fragment implements AccountContract.ConfirmPasswordView {
  Activity activity;
  Context context;
  private Unbinder unbinder;
  @BindView(R.id.tv_confirmation_description)
  TextView mTvDescription;

  @BindView(R.id.et_confirm_code)
  TextInputEditText mEtConfirmCode;

  @BindView(R.id.et_new_password)
  TextInputEditText mEtNewPassword;

  @BindView(R.id.et_confirm_password)
  TextInputEditText mEtConfirmPassword;

  @BindView(R.id.btn_set_password)
  View mBtnSetPassword;

  public static ForgotPasswordFragment newInstance() {
    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
    return fragment;
  }

  private AccountContract.AccountPresenter presenter;

  @Override
  public void setPresenter(AccountContract.AccountPresenter presenter) {
    this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
  }

  @Override
  public void setUsername(String username) {
    // The username is put into the format string's placeholder and shown as the description.
    mTvDescription.setText(String.format(getString(R.string.format_email_confirm_description_line1), username));
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    mBtnSetPassword.setEnabled(enabled);
  }

  /**
   * Each watcher forwards the full field text after every change, so the presenter always holds
   * the latest value of all three fields, with an empty string for a cleared field. The watchers
   * stay attached to these views until the view is destroyed.
   */
  public void addPasswordTextWatchers() {
    mEtConfirmCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Forwards the verification code field.
        presenter.setVerificationCode(s.toString());
      }
    });

    mEtNewPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Forwards the new password field.
        presenter.setPassword(s.toString());
      }
    });

    mEtConfirmPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Forwards the repeated password field; it is sent separately from the new password rather
        // than compared here.
        presenter.setRepeatPassword(s.toString());
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();
    context = getContext();

    View rootView = inflater.inflate(R.layout.account_forgot_password_frag, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Skipped while no presenter is set, as when the fragment is restored from saved state. Any
    // text set here passes through the watchers added just before.
    if (presenter != null) {
      addPasswordTextWatchers();
      presenter.populateForm();
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Releases the bound views. A later onCreateView binds again and adds fresh watchers, because
    // the new view has none.
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.btn_set_password)
  void onSetPasswordButtonClick() {
    // Reached through the debouncing click listener set up by the binding class.
    presenter.submitNewPassword();
  }
}
