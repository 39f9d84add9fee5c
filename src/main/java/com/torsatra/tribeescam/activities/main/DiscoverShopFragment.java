/*
 * Shows a shop panel with a fixed icon and two buttons, upload product and learn more, whose taps
 * go to the object given to attachView. That object controls whether the upload button is visible
 * through showUploadProductButton. onCreateView binds views, sets the icon, injects, then starts
 * the object, and later lifecycle events are forwarded to it.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import com.torsatra.tribeescam.activities.main.providers.DiscoverShopComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.StoreModule;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

import javax.inject.Inject;

public class DiscoverShopFragment extends BaseFragment<ToolbarContract.DiscoverShopPresenter> implements ToolbarContract.DiscoverShopView {

    Context context;
    MainActivity activity;

    @BindView(R.id.iv_shop_album)
    CcHexagonImageView mIvShopAlbum;
    @BindView(R.id.btn_upload_product)
    View mBtnUploadProduct;
    @Inject DiscoverShopPresenter shopSource;


    /**
     * Set only through attachView; both click handlers and every lifecycle method use it without a
     * check.
     */
    private ToolbarContract.DiscoverShopPresenter presenter;


    public static DiscoverShopFragment newInstance() {
        DiscoverShopFragment fragment = new DiscoverShopFragment();

        return fragment;
    }

    private void setupView() {
        mIvShopAlbum.setImageResource(R.drawable.shopping_icon_blue);
    }

    @Override
    public void showUploadProductButton(boolean visible) {
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
        mBtnUploadProduct.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void attachView(ToolbarContract.DiscoverShopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        context = getContext();

        View parent = inflater.inflate(R.layout.main_discover_shop_frag, container, false);
        setUnbinder(ButterKnife.bind(this, parent));
        // Needs mIvShopAlbum, so it runs after binding.
        setupView();

        // Injection must come before presenter.start, which needs presenter already set through
        // attachView.
        DiscoverShopComponentImpl.builder()
                .storeModule(new StoreModule(this, activity))
                .appComponent(
                        ((TribeesApplication)activity.getApplication()).getAppComponent()
                ).build()
                .inject(this);

        presenter.start();


        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Called by the generated binding, which debounces the click before calling this method.
     */
    @OnClick(R.id.btn_upload_product)
    void onUploadProductButtonClick() {
        presenter.uploadProduct();
    }

    /**
     * btn_learn_more has no field; the binding only attaches this handler to it.
     */
    @OnClick(R.id.btn_learn_more)
    void onLearnMoreButtonClick() {
        presenter.openLearnMore();
    }
}
