/*
 * Shows the security menu with two items. Tapping change password calls
 * presenter.showPasswordDialog, and tapping delete account calls presenter.showDeleteDialog. The
 * activity supplies the presenter through setPresenter. onCreateView only inflates and binds, so
 * the presenter is first needed on a tap.
 */
package com.torsatra.tribeescam.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

import static com.google.common.base.Preconditions.checkNotNull;

public class SecurityFragment extends Fragment implements SettingsContract.TermsPresenter {
    private SettingsContract.SettingsView presenter;
    Activity activity;
    Context context;
    private Unbinder unbinder;

    public SecurityFragment()
    {
    }
    public static SecurityFragment newInstance() {
        return new SecurityFragment();
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        // Null fails here with a NullPointerException rather than on the first tap.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        View root = inflater.inflate(R.layout.settings_security_frag, container, false);

        // The Unbinder is kept for onDestroyView; no fields are bound here, only the two click
        // handlers.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @OnClick({R.id.layout_change_password_item})
    void onChangePasswordClickItem(){
        presenter.showPasswordDialog();
    }

    @OnClick({R.id.layout_delete_account_item})
    void onDeleteAccountItemClick(){
        presenter.showDeleteDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, taps on the old views no longer reach the fragment.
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
