/*
 * Shows the confirmation screen after a product is submitted. setPresenter must be called before
 * onCreateView, because onCreateView binds the views and then calls presenter.start; a missing
 * presenter throws NullPointerException there. Views are bound in onCreateView and released in
 * onDestroyView, and between the two the presenter can call showSubmittedProduct. The done button
 * forwards to presenter.submitProduct.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;
import com.google.common.base.Preconditions;

public class ShopSubmittedFragment extends Fragment implements ShopContract.SubmittedView {
  private Unbinder unbinder;
  private ShopContract.Presenter presenter;

  Activity activity;
  Context context;

  @BindView(R.id.iv_shop_album)
  CcHexagonImageView mIvShopAlbum;

  @BindView(R.id.tv_product_submitted)
  TextView mTvProductSubmitted;

  public ShopSubmittedFragment() {
  }

  public static ShopSubmittedFragment newInstance() {
    return new ShopSubmittedFragment();
  }

  private void showShoppingIcon() {
    mIvShopAlbum.setImageResource(R.drawable.shopping_icon_blue);
  }

  @Override
  public void setPresenter(ShopContract.Presenter presenter) {
    // Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails here
    // instead of on first use.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showSubmittedProduct(String message) {
    // Needs the bound TextView. Calling this before onCreateView or after onDestroyView hits a
    // null field.
    mTvProductSubmitted.setText(getString(R.string.ones_product_submitted, message));
  }

  @OnClick(R.id.btn_submit_done)
  void onBtnSubmitDoneClick() {
    presenter.submitProduct();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();
    context = getContext();

    View root = inflater.inflate(R.layout.edit_shop_submitted_frag, container, false);
    // Kept so that onDestroyView can release these same bindings.
    unbinder = ButterKnife.bind(this, root);

    showShoppingIcon();

    // Runs after binding, so any view calls the presenter makes from start find their views ready.
    presenter.start();
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this the bound fields are null until the next onCreateView.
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
