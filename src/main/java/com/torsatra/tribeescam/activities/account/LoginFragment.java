/*
 * Shows the sign-in form and connects it to the account presenter. Each edit to the email or
 * password field is pushed to the presenter, and the presenter pushes values and the submit
 * button's enabled state back through the view setters. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView, so the setters work only between those two
 * calls. The presenter must be passed to setPresenter before the view is created; otherwise no
 * watchers are attached and the form is not populated.
 */
package com.torsatra.tribeescam.activities.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.google.common.base.Preconditions;

public class LoginFragment
        extends Fragment
        implements AccountContract.LoginFormView {
    /**
     * Both are captured from the host on each onCreateView.
     */
    Activity activity;
    Context context;

    @BindView(R.id.et_email) EditText mEtEmail;
    @BindView(R.id.et_password) EditText mEtPassword;
    @BindView(R.id.btn_login) View mBtnLogin;
    @BindView(R.id.tv_forgot_password) TextView mBtnForgotPassword;

    /**
     * The click handlers dereference it, so a tap before setPresenter throws.
     */
    private AccountContract.AccountPresenter    presenter;
    private Unbinder                            unbinder;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {
        // Throws NullPointerException on null, so presenter is never null once set. It should be
        // set before onCreateView, which uses it when it is set.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUsername(String email) {
        // Once watchers are bound, setText fires the email watcher, so the presenter receives this
        // value back as the username.
        mEtEmail.setText(email);
    }

    @Override
    public void setSubmitEnabled(boolean value) {
        mBtnLogin.setEnabled(value);
    }

    /**
     * Must run after ButterKnife.bind because it dereferences the bound fields; calling it twice
     * registers a second pair of watchers and sends each change twice.
     */
    private void bindTextWatchers() {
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
                // Sends the whole current text on every edit; typing 'ab' sends 'a' and then 'ab'.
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
                presenter.setPassword(editable.toString());
            }
        });
    }

    @Override
    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so nothing
     * else can be passed in here.
     */
    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        final View view =  inflater.inflate(R.layout.account_login_frag, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Watchers are attached before populateForm, so values the presenter writes into the
        // fields are echoed back to it through the watchers. Both are skipped while no presenter
        // is set, as when the fragment is restored from saved state.
        if (presenter != null) {
            bindTextWatchers();
            presenter.populateForm();
        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and click listener; after this the setters above would
        // throw on the null fields until the view is created again.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_login)
    void onLoginButtonClick() {
        presenter.onSignInClicked();
    }

    @OnClick(R.id.tv_forgot_password)
    void onForgotPasswordClick() {
        // The forgot-password link delegates to the presenter's onFinish.
        presenter.onFinish();
    }

    @OnClick(R.id.layout_tribees_logo)
    void onTribeesLogoClick() {
        presenter.onCreate();
    }

}
