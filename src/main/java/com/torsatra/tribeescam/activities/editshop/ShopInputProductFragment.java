/*
 * Shows the product input page: editors for product name, zip code and recommendation, main and
 * sub category lists in two RecyclerViews, loading and selection panels, and several icons. Each
 * text change in the three editors and each list row click goes straight to the shared presenter.
 * The presenter drives the page back through the EditShopView methods, most of which show or hide
 * a single bound view. setPresenter must be called before onCreateView, which binds the views,
 * installs the listeners and then calls presenter.start().
 */
package com.torsatra.tribeescam.activities.editshop;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

import java.util.ArrayList;

public class ShopInputProductFragment extends Fragment implements ShopContract.EditShopView {

    Context appContext;
    Activity hostActivity;
    @BindView(R.id.btn_next) View mBtnNext;
    @BindView(R.id.et_product_name) EditText mEtProductName;
    @BindView(R.id.et_recommendation) EditText mEtRecommendation;
    @BindView(R.id.et_zip_code) EditText mEtZipCode;
    @BindView(R.id.layout_main_category) View mLayoutMainCategory;
    @BindView(R.id.layout_input_editors) View mLayoutInputEditors;
    @BindView(R.id.layout_category_selection) View mLayoutCategorySelection;
    @BindView(R.id.layout_loading_sub_categories) View mLayoutLoadingSubCategories;
    @BindView(R.id.layout_loading_categories) View mLayoutLoadingCategories;
    @BindView(R.id.layout_sub_category) View mLayoutSubCategory;
    @BindView(R.id.iv_arrow_right) ImageView mIvArrowRight;
    @BindView(R.id.iv_main_category_clear) ImageView mIvMainCategoryClear;
    @BindView(R.id.iv_shop_album) CcHexagonImageView mIvShopAlbum;
    @BindView(R.id.recycler_main_category) RecyclerView mRecyclerMainCategory;
    @BindView(R.id.recycler_sub_category) RecyclerView mRecyclerSubCategory;
    @BindView(R.id.tv_main_category_selection) TextView mTvMainCategorySelection;
    @BindView(R.id.tv_sub_category_selection) TextView mTvSubCategorySelection;

    private Unbinder unbinder;

    private ShopContract.Presenter presenter;

    public static ShopInputProductFragment newInstance() {
        return new ShopInputProductFragment();
    }

    @Override public void setPresenter(ShopContract.Presenter presenter) { this.presenter = checkNotNull(presenter); }

    /**
     * Installs the text watchers and the list layout managers; it needs bound views, so it runs
     * only after ButterKnife.bind in onCreateView.
     */
    private void setupListeners() {
        mIvShopAlbum.setImageResource(R.drawable.shopping_icon_blue);

        mEtProductName.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Fires on every edit, including the setText in showMainCategorySelection, so the
            // presenter also receives the value it set.
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
                presenter.setProductName(text.toString());
            }
        });

        mEtZipCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Each keystroke triggers loadSubCategories with the whole current text; for example,
            // typing "12" makes two calls, first with "1" and then with "12".
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
                presenter.loadSubCategories(text.toString());
            }
        });

        mEtRecommendation.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
                presenter.setRecommendation(text.toString());
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(appContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerMainCategory.setLayoutManager(manager);
        // Nested scrolling is turned off on both lists, so neither list takes part in nested
        // scrolling with its parent.
        mRecyclerMainCategory.setNestedScrollingEnabled(false);

        LinearLayoutManager subCategoryManager = new LinearLayoutManager(appContext);
        subCategoryManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerSubCategory.setLayoutManager(subCategoryManager);
        mRecyclerSubCategory.setNestedScrollingEnabled(false);
    }

    @Override
    public void showMainCategorySelection(String productName) {
        // setText fires the product name watcher, which calls presenter.setProductName with this
        // same value.
        mEtProductName.setText(productName);
    }

    @Override
    public void showMainCategories(ArrayList<ResMainCategory.MainCategory> categories) {
        // A new adapter replaces the previous one on each call; a row click reports the category
        // name and its position in categories to the presenter.
        CategoryAdapter mAdapter = new CategoryAdapter(appContext, categories);
        mAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, String name, int position) {
                presenter.selectCategory(name, position);
            }
        });
        mRecyclerMainCategory.setAdapter(mAdapter);
    }

    @Override
    public void setMainCategoriesLoading(boolean update) {

        // The flag sets mBtnNext's enabled state directly.
        mBtnNext.setEnabled(update);
    }

    @Override
    public void showValidationError(boolean show, String mainCategoryName, String subCategoryName) {
        // Each label is shown only when its name is non-empty, and TextUtils.isEmpty counts null
        // as empty. For example, (true, "Food", null) shows the panel with only the main label.
        // When show is false, the whole panel is hidden and the label texts are left as they were.
        if (show) {
            mLayoutCategorySelection.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mainCategoryName)) {
                mTvMainCategorySelection.setText(mainCategoryName);
                mTvMainCategorySelection.setVisibility(View.VISIBLE);
            }
            else {
                mTvMainCategorySelection.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subCategoryName)) {
                mTvSubCategorySelection.setText(subCategoryName);
                mTvSubCategorySelection.setVisibility(View.VISIBLE);
            }
            else {
                mTvSubCategorySelection.setVisibility(View.GONE);
            }
        }
        else {
            mLayoutCategorySelection.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubCategorySelection(String zipCode) {
        // Setting this text fires the zip code watcher, so this call also makes
        // presenter.loadSubCategories run with the given code.
        mEtZipCode.setText(zipCode);
    }

    @Override
    public void showSubCategories(ArrayList<ResSubCategory.SubCategory> subCategories) {
        // Uses the three-argument CategoryAdapter constructor with 1, unlike the main list; row
        // clicks go to selectSubCategory.
        CategoryAdapter mAdapter = new CategoryAdapter(appContext, subCategories, 1);
        mAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, String name, int position) {
                presenter.selectSubCategory(name, position);
            }
        });
        mRecyclerSubCategory.setAdapter(mAdapter);
    }

    @Override
    public void setSubCategoriesLoading(boolean update) {
        // TYPE_NULL stops keyboard text entry into the product name while update is true; false
        // restores plain text input.
        if (update)
            mEtProductName.setInputType(InputType.TYPE_NULL);
        else
            mEtProductName.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setRecommendationText(String recommendation) {
        mEtRecommendation.setText(recommendation);
    }

    @Override
    public void setMainCategoryClearVisible(boolean show) {
        // These setters each map one flag to the visibility of one bound view, using GONE rather
        // than INVISIBLE so a hidden view takes no layout space.
        mBtnNext.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubCategoriesVisible(boolean show) {
        mLayoutLoadingCategories.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMainCategoriesVisible(boolean show) {
        mLayoutLoadingSubCategories.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCategorySelectionEnabled(boolean enable) {
        mLayoutMainCategory.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNextEnabled(boolean enable) {
        mRecyclerMainCategory.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInputsEnabled(boolean enable) {
        mLayoutSubCategory.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean enable){
        mRecyclerSubCategory.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setArrowVisible(boolean show) {
        mLayoutInputEditors.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean show) {
        // After each call exactly one of the clear icon and the right arrow is visible.
        if (show) {
            mIvMainCategoryClear.setVisibility(View.VISIBLE);
            mIvArrowRight.setVisibility(View.GONE);
        }
        else {
            mIvMainCategoryClear.setVisibility(View.GONE);
            mIvArrowRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The next button calls clearMainCategory, the category selection panel calls
     * closeCategorySelection, and the clear icon, whose handler is at the end of the class, calls
     * onNextClick.
     */
    @OnClick(R.id.btn_next)
    void onBtnNextClick() {
        presenter.clearMainCategory();
    }

    @OnClick(R.id.layout_category_selection)
    void onCategorySelectionClick() {
        presenter.closeCategorySelection();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hostActivity = getActivity();
        appContext = getContext();

        // Get fragment views.
        View view = inflater.inflate(R.layout.edit_shop_input_product_frag, container, false);

        // Setup view binding.
        unbinder = ButterKnife.bind(this, view);

        // Views are bound and listeners installed before presenter.start(), so any view method it
        // calls finds non-null fields.
        setupListeners();

        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every @BindView field, so the view methods must not be called between
        // onDestroyView and the next onCreateView.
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

    @OnClick(R.id.iv_main_category_clear)
    void onMainCategoryClearClick() {
        presenter.onNextClick();
    }
}
