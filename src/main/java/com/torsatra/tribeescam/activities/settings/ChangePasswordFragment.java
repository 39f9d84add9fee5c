/*
 * Shows a two-field password form and passes what the user does to the shared presenter. The
 * activity calls setPresenter, and then onCreateView binds the views, adds text watchers and calls
 * presenter.showProgress. After that, every edit sends the field's full text to the presenter, and
 * a button click calls presenter.showLoginScreen. The presenter can act on the form through
 * setSaveEnabled and clearFields, but only while the view exists.
 */
package com.torsatra.tribeescam.activities.settings;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

import static com.google.common.base.Preconditions.checkNotNull;

public class ChangePasswordFragment extends Fragment implements SettingsContract.PasswordFormView {
    private SettingsContract.SettingsView presenter;
    Activity activity;
    Context context;
    private Unbinder unbinder;
    @BindView(R.id.et_current_password)
    EditText mEtCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.btn_change_password)
    View mBtnChangePassword;

    public ChangePasswordFragment()
    {
    }
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        // checkNotNull rejects null here, so a missing presenter fails at once rather than later
        // inside onCreateView.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        // Works only between onCreateView and onDestroyView; outside that window
        // mBtnChangePassword is null.
        mBtnChangePassword.setEnabled(enable);
    }

    /**
     * Must run after ButterKnife.bind, since it reads both bound EditText fields.
     */
    public void addTextWatchers(){
        mEtCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole field text, so typing "ab" calls
                // showError("a") and then showError("ab").
                presenter.showError(s.toString());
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
                presenter.showEmail(s.toString());
            }
        });
    }

    @Override
    public void clearFields() {
        // setText also fires the watchers above, so clearing sends an empty string for each field
        // to the presenter.
        mEtCurrentPassword.setText("");
        mEtNewPassword.setText("");
        mEtCurrentPassword.requestFocus();
    }

    @OnClick(R.id.btn_change_password)
    void onChangePasswordButtonClick(){
        presenter.showLoginScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        View root = inflater.inflate(R.layout.settings_change_password_frag, container, false);

        unbinder = ButterKnife.bind(this, root);
        addTextWatchers();
        // presenter must already be set here. The activity calls setPresenter right after
        // committing the transaction, and that call still comes first because commits run later on
        // the main thread.
        presenter.showProgress();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields and detaches the button's listener; a second unbind for the same
        // binding throws.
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
}
