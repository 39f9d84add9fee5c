/*
 * Collects the first and last name during sign-up. Each edit is sent to the account presenter,
 * which writes names back through the setters and enables or disables the accept button. Accept
 * opens sign-in through the presenter, and the terms and privacy links ask it for help and more
 * information. Views are bound only between onCreateView and onDestroyView, and the presenter must
 * be set before the view is created for the watchers and populateForm to run.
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
import com.google.common.base.Preconditions;

public class RegisterNameFragment
        extends Fragment
        implements AccountContract.NameFormView {
    @BindView(R.id.btn_accept) View mBtnAccept;
    @BindView(R.id.et_first_name) TextInputEditText mEtFirstName;
    @BindView(R.id.et_last_name) TextInputEditText mEtLastName;

    Activity activity;
    Context context;

    private AccountContract.AccountPresenter presenter;
    private Unbinder unbinder;

    public static RegisterNameFragment newInstance() {
        return new RegisterNameFragment();
    }

    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {
        // Throws NullPointerException on null; set it before onCreateView, or the form is left
        // without watchers.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setFirstName(String firstName) {
        // With watchers attached, this setText passes the name back to the presenter's
        // setFirstName.
        mEtFirstName.setText(firstName);
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        // The null check makes this a silent no-op when the button field is null, which is the
        // case before the view is created and after it is destroyed.
        if (mBtnAccept != null) {
            mBtnAccept.setEnabled(isEnabled);
        }
    }

    /**
     * Requires bound fields; each call attaches another pair of watchers.
     */
    public void bindTextWatchers () {

        mEtFirstName.addTextChangedListener(new TextWatcher() {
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
                presenter.setFirstName(editable.toString());
            }
        });

        mEtLastName.addTextChangedListener(new TextWatcher() {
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
                // Sends the full last name after each edit; typing 'ab' sends 'a' and then 'ab'.
                presenter.setLastName(editable.toString());
            }
        });
    }

    @Override
    public void setLastName(String lastName) {
        mEtLastName.setText(lastName);
    }

    /**
     * The framework recreates fragments with this no-argument constructor, so the presenter must
     * be supplied afterwards through setPresenter.
     */
    public RegisterNameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        final View view =  inflater.inflate(R.layout.account_register_name_frag, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Watchers go on before populateForm, so the names the presenter writes into the fields
        // are echoed back to it. Both are skipped while no presenter is set, as when the fragment
        // is restored from saved state.
        if (presenter != null) {
            bindTextWatchers();
            presenter.populateForm();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; setSubmitEnabled tolerates that, but setFirstName and
        // setLastName dereference the fields.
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

    @OnClick(R.id.btn_accept)
    void OnAcceptButtonClick() {
        presenter.openSignIn();
    }

    @OnClick(R.id.tv_terms_of_use)
    void onTermsOfUseClick() {
        presenter.showHelp();
    }

    @OnClick(R.id.privacy_textview)
    void onPrivacyPolicyClick() {
        presenter.showMoreInfo();
    }

}
