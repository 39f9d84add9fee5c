/*
 * Password-reset screen where the user enters an email address. Every edit pushes the full text to
 * the presenter, and the send button asks the presenter to request a reset. The presenter writes
 * back through setUsername and setSubmitEnabled. The watcher and populateForm depend on
 * setPresenter being called before the view is created.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

public class EmailInputFragment extends Fragment implements AccountContract.ConfirmCodeView {

  Activity activity;
  Context context;
  private Unbinder unbinder;

  @BindView(R.id.et_email)
  TextInputEditText mEtEmail;

  @BindView(R.id.btn_send_code)
  View mBtnSendCode;

  public static EmailInputFragment newInstance() {
    EmailInputFragment fragment = new EmailInputFragment();
    return fragment;
  }

  private AccountContract.AccountPresenter presenter;

  @Override
  public void setPresenter(AccountContract.AccountPresenter presenter) {
    this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
  }

  @Override
  public void setUsername(String code) {
    // If the watcher is attached, setting the text here reports the same value back to the
    // presenter through presenter.setUsername.
    mEtEmail.setText(code);
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    mBtnSendCode.setEnabled(enabled);
  }

  public void addEmailTextWatcher() {
    mEtEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Sends the whole current text after every change, including an empty string when the
        // field is cleared.
        presenter.setUsername(s.toString());
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();
    context = getContext();

    View rootView = inflater.inflate(R.layout.account_email_input_frag, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Skipped while no presenter is set, as when the fragment is restored from saved state.
    if (presenter != null) {
      // The watcher goes on before populateForm, so any text the presenter fills in is echoed back
      // to it as well.
      addEmailTextWatcher();
      presenter.populateForm();
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields and click listener; the next onCreateView creates a new
    // binding.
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

  @OnClick(R.id.btn_send_code)
  void onSendCodeButtonClick() {
    presenter.requestPasswordReset();
  }
}
