/*
 * Shows the delete-account confirmation with two buttons. Confirm calls presenter.showSuccess and
 * cancel calls presenter.showNavigateUp. The activity must call setPresenter before onCreateView,
 * because onCreateView binds the buttons, runs initViews and then calls presenter.showProgress.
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

public class DeleteAccountFragment extends Fragment implements SettingsContract.NavigationPresenter {
    private SettingsContract.SettingsView presenter;
    Activity activity;
    Context context;
    private Unbinder unbinder;

    public DeleteAccountFragment()
    {
    }
    public static DeleteAccountFragment newInstance() {
        return new DeleteAccountFragment();
    }

    public void initViews() {
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        // Null is rejected here, so onCreateView can use the presenter without a check.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        View root = inflater.inflate(R.layout.settings_delete_account_frag, container, false);

        unbinder = ButterKnife.bind(this, root);
        initViews();
        // Throws NullPointerException if setPresenter was not called first. The activity calls it
        // right after committing the transaction, which is before this runs.
        presenter.showProgress();
        return root;
    }

    @OnClick(R.id.btn_delete_account)
    void onDeleteAccountConfirmClick(){
        presenter.showSuccess();
    }

    @OnClick(R.id.btn_cancel)
    void onDeleteAccountCancelClick(){
        presenter.showNavigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches both button listeners; this fragment has no bound fields to clear.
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
