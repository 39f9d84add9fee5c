/*
 * Shows a confirmation page with the shop album icon and two buttons, each sending its press to
 * the shared presenter. Cancelling the submission calls openCategorySelection, and keeping on
 * editing calls clearSubCategory. The host must call setPresenter before the view is created,
 * because onCreateView calls presenter.start(). Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.torsatra.tribeescam.activities.editshop;

import static com.google.common.base.Preconditions.checkNotNull;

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
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class ShopCancelConfirmFragment extends Fragment implements ShopContract.ShopBaseView {

    Context appContext;
    Activity hostActivity;
    @BindView(R.id.iv_shop_album) CcHexagonImageView mIvShopAlbum;
    private ShopContract.Presenter presenter;
    private Unbinder unbinder;

    public static ShopCancelConfirmFragment newInstance() {
        return new ShopCancelConfirmFragment();
    }

    @Override
    public void setPresenter(ShopContract.Presenter presenter) {
        this.presenter = checkNotNull(presenter);
    }

    private void loadAlbumIcon() {
        mIvShopAlbum.setImageResource(R.drawable.shopping_icon_blue);
    }

    @OnClick(R.id.btn_cancel_submission)
    void onBtnCancelSubmissionClick() {
        presenter.openCategorySelection();
    }

    @OnClick(R.id.btn_keep_editing)
    void onBtnKeepEditingClick() { presenter.clearSubCategory(); }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hostActivity = getActivity();
        appContext = getContext();

        // Get fragment views.
        View view = inflater.inflate(R.layout.edit_shop_cancel_confirm_frag, container, false);

        // Setup view binding.
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding, because mIvShopAlbum is null until ButterKnife.bind has filled it.
        loadAlbumIcon();

        // Called on every view creation, so it runs again each time the fragment's view is
        // recreated.
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound view and both click listeners; unbinder is set only once onCreateView
        // has run.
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
