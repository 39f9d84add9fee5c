/*
 * Shows the sign-up confirmation step. The user types a code, which is streamed to the account
 * presenter, and taps confirm or resend, which the presenter handles. The presenter writes back
 * through setEmail, which fills in a formatted description, and through setSubmitEnabled. Views
 * exist only between onCreateView and onDestroyView, and setPresenter has to be called before the
 * view is created for the watcher and the initial populateForm to run.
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
import com.google.common.base.Preconditions;

public class RegisterConfirmFragment
        extends Fragment
        implements AccountContract.NewPasswordView {

    @BindView(R.id.et_confirm_code) TextInputEditText mEtConfirmCode;
    @BindView(R.id.btn_confirm) View mBtnConfirm;
    @BindView(R.id.tv_confirmation_description) TextView mTvDescription;

    /**
     * Set in onCreateView from the host at that time.
     */
    Activity activity;
    Context context;

    private AccountContract.AccountPresenter    presenter;
    private Unbinder unbinder;

    public static RegisterConfirmFragment newInstance() {
        return new RegisterConfirmFragment();
    }

    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setEmail(String email) {
        // getString throws IllegalStateException if the fragment is not attached; the email is the
        // only argument passed to the resource's format string.
        String desc1 = getString(R.string.format_email_confirm_description_line1);
        mTvDescription.setText(String.format(desc1, email));
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        mBtnConfirm.setEnabled(isEnabled);
    }

    /**
     * Public, but it works only after ButterKnife.bind, and each call adds another watcher.
     */
    public void bindTextWatchers () {
        mEtConfirmCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing to implement.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing to implement.
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends the full current code, so deleting the last digit from 1234
                // sends 123.
                presenter.setVerificationCode(editable.toString());
            }
        });
    }

    public RegisterConfirmFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        final View view = inflater.inflate(R.layout.account_register_confirm_frag, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The watcher goes on before populateForm, so any code the presenter writes into the field
        // is echoed back to it. Both are skipped while no presenter is set, as when the fragment is
        // restored from saved state.
        if (presenter != null) {
            bindTextWatchers();
            presenter.populateForm();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, so setEmail and setSubmitEnabled must not be called until
        // the view is rebuilt.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmButtonClick() {
        // Confirmation is left entirely to the presenter, which already holds the code from the
        // watcher.
        presenter.confirmSignUp();
    }

    @OnClick(R.id.tv_resend_code)
    void onResendCodeClick() {
        presenter.resendConfirmationCode();
    }
}
