/*
 * Runs the sign-up form for email and password. Each edit to either field is sent to the account
 * presenter, which writes values back through the setters, toggles the continue button and reports
 * failures through showErrorCode. Continue asks the presenter to sign up, and the confirm-code
 * link asks it to open sign-up. Bound views exist only between onCreateView and onDestroyView, and
 * the presenter must be set before the view is created for the watchers and populateForm to run.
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

public class RegisterEmailFragment
        extends Fragment
        implements AccountContract.SignUpFormView {
    @BindView(R.id.et_account_email) TextInputEditText mEtEmail;
    @BindView(R.id.et_account_password) TextInputEditText mEtPassword;
    @BindView(R.id.btn_continue) View mBtnContinue;
    /**
     * Only showErrorCode changes its visibility here, and only to visible.
     */
    @BindView(R.id.layout_error) View mLayoutError;
    @BindView(R.id.tv_error_description) TextView mTvErrorDescription;

    Activity activity;
    Context context;

    private AccountContract.AccountPresenter presenter;
    private Unbinder                            unbinder;

    public static RegisterEmailFragment newInstance() {
        return new RegisterEmailFragment();
    }

    /**
     * Handles code 1 only, which reveals the error layout with the user-already-exists text; any
     * other code, such as 2, leaves the screen unchanged, and nothing here hides the layout again.
     */
    @Override
    public void showErrorCode(int code) {
        if (code==1) {
            mLayoutError.setVisibility(View.VISIBLE);
            mTvErrorDescription.setText(R.string.error_user_already_exists);
        }
    }

    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setEmail(String email) {
        mEtEmail.setText(email);
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        mBtnContinue.setEnabled(isEnabled);
    }

    /**
     * Needs the fields bound first; a second call attaches duplicate watchers.
     */
    public void bindTextWatchers () {

        mEtEmail.addTextChangedListener(new TextWatcher() {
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
                // Email edits go to setUsername, so the presenter treats the email as the user
                // name.
                presenter.setUsername(editable.toString());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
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
                // Sends the full text after each change; clearing the field sends an empty string.
                presenter.setPassword(editable.toString());
            }
        });

    }

    @Override
    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    public RegisterEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        final View view = inflater.inflate(R.layout.account_register_email_frag, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Watchers are attached first, so populateForm's setEmail and setPassword calls feed the
        // values back into the presenter. Both are skipped while no presenter is set, as when the
        // fragment is restored from saved state.
        if (presenter != null) {
            bindTextWatchers();
            presenter.populateForm();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so showErrorCode and the setters may be called
        // only while the view exists.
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

    @OnClick(R.id.btn_continue)
    void onContinueButtonClick() {
        // The presenter signs up with the values it collected from the watchers, not by reading
        // the fields.
        presenter.signUp();
    }

    @OnClick(R.id.tv_confirm_code)
    void onConfirmCodeClick() {
        // The confirm-code link calls openSignUp on the presenter.
        presenter.openSignUp();
    }
}
