/*
 * Shows the first onboarding page: a shop image and two buttons whose clicks go straight to the
 * shared activity presenter. The activity creates it, sets the presenter and attaches it as page
 * 0. When its view is created, it binds views with ButterKnife, sets the image and tells the
 * presenter to select page 1.
 */
package com.torsatra.tribeescam.activities.onboarding;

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

public class FrontPageFragment extends Fragment implements OnboardingContract.FrontPageView {

    Activity activity;
    Context context;

    @BindView(R.id.iv_shop_album)
    CcHexagonImageView mIvShopAlbum;

    private OnboardingContract.ActivityPresenter presenter;
    protected Unbinder unbinder;

    public static FrontPageFragment newInstance() {
        return new FrontPageFragment();
    }

    /**
     * The binding class wires this handler to the btn_how_it_works button through a debouncing
     * listener.
     */
    @OnClick
    void onHowItWorksClick() {
        presenter.onHowItWorksClick();
    }


    private void showShoppingIcon() {
        mIvShopAlbum.setImageResource(R.drawable.shopping_icon_blue);
    }

    /**
     * Wired to btn_skip in the same way; it forwards the click to the presenter.
     */
    @OnClick
    void onSkipClick() {
        presenter.onSkipClick();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void setPresenter(OnboardingContract.ActivityPresenter presenter) {
        // Should be called before onCreateView runs. onCreateView calls presenter.selectPage when
        // it is set, and the click handlers use the presenter with no null check.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        context = getContext();
        View view = inflater.inflate(R.layout.onboarding_front_page_shop_frag, container, false);
        // Keeps the unbinder so that onDestroy can release the bound views and their click
        // listeners.
        setUnbinder(ButterKnife.bind(this, view));
        showShoppingIcon();
        if (presenter != null) {
            presenter.selectPage(1);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran, so this check avoids a
        // NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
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
