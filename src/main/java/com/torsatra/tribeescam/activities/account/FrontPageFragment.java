/*
 * First screen of the account flow. It has three click targets: the login button calls
 * presenter.openNextStep, the create-account text calls presenter.onCancel and the logo calls
 * presenter.onCreate. When the view is created with a presenter already set, populateForm lets the
 * presenter prepare the screen. The activity creates this fragment through newInstance, hides the
 * action bar for it and registers it under index 0.
 */
package com.torsatra.tribeescam.activities.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;

public class FrontPageFragment extends Fragment implements AccountContract.StartView {

  Activity activity;
  Context context;
  private Unbinder unbinder;

  /**
   * The login button is the only view kept as a field. The create-account text and the logo get
   * click handlers through annotations without being stored.
   */
  @BindView(R.id.btn_login)
  View mBtnLogin;

  public static FrontPageFragment newInstance() {
    FrontPageFragment fragment = new FrontPageFragment();
    return fragment;
  }

  private AccountContract.AccountPresenter presenter;

  @Override
  public void setPresenter(AccountContract.AccountPresenter presenter) {
    this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
  }

  @OnClick(R.id.tv_create_account)
  void onCreateAccountClick() {
    presenter.onCancel();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();
    context = getContext();

    View rootView = inflater.inflate(R.layout.account_frontpage_frag, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Skipped while no presenter is set, as when the fragment is restored from saved state.
    if (presenter != null) {
      presenter.populateForm();
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clears the bound view and the click listeners; the next onCreateView binds again.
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

  @OnClick(R.id.btn_login)
  void onLoginButtonClick() {
    presenter.openNextStep();
  }

  @OnClick(R.id.layout_tribees_logo)
  void onTribeesLogoClick() {
    // Tapping the logo calls the presenter's onCreate, not the fragment lifecycle method of the
    // same name.
    presenter.onCreate();
  }
}
