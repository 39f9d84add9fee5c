/*
 * Binds ShopInputProductFragment's fields to views in its inflated layout and sends three clicks
 * to its handlers. Every lookup is required, so a layout missing any of these ids fails during
 * binding. The next button, the category selection area and the main category clear icon each get
 * a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind nulls every bound field
 * and removes the three listeners, and a second call throws.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class ShopInputProductFragment_ViewBinding implements Unbinder {
  private ShopInputProductFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View btnNextView;

  private View categorySelectionView;

  private View mainCategoryClearView;

  /**
   * The target is captured by each anonymous listener, so the views hold the fragment until
   * unbind.
   */
  public ShopInputProductFragment_ViewBinding(final ShopInputProductFragment target, View source) {
    this.target = target;

    View view;
    target.mIvShopAlbum = Utils.findRequiredViewAsType(source, R.id.iv_shop_album, "field 'mIvShopAlbum'", CcHexagonImageView.class);
    target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
    // The description names both the field and the method, so a failed lookup says what needed the
    // view.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClick'");
    target.mBtnNext = view;
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClick();
      }
    });
    target.mLayoutMainCategory = Utils.findRequiredView(source, R.id.layout_main_category, "field 'mLayoutMainCategory'");
    target.mRecyclerMainCategory = Utils.findRequiredViewAsType(source, R.id.recycler_main_category, "field 'mRecyclerMainCategory'", RecyclerView.class);
    target.mLayoutSubCategory = Utils.findRequiredView(source, R.id.layout_sub_category, "field 'mLayoutSubCategory'");
    target.mRecyclerSubCategory = Utils.findRequiredViewAsType(source, R.id.recycler_sub_category, "field 'mRecyclerSubCategory'", RecyclerView.class);
    // This layout is both stored in a field and given a click handler, just like the next button.
    view = Utils.findRequiredView(source, R.id.layout_category_selection, "field 'mLayoutCategorySelection' and method 'onCategorySelectionClick'");
    target.mLayoutCategorySelection = view;
    categorySelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategorySelectionClick();
      }
    });
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    // Found as a plain View first so the listener can be attached. castView then checks that the
    // view is an ImageView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_main_category_clear, "field 'mIvMainCategoryClear' and method 'onMainCategoryClearClick'");
    target.mIvMainCategoryClear = Utils.castView(view, R.id.iv_main_category_clear, "field 'mIvMainCategoryClear'", ImageView.class);
    mainCategoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainCategoryClearClick();
      }
    });
    // Loading layouts for the main and sub category lists, bound as plain Views because only their
    // visibility is used.
    target.mLayoutLoadingCategories = Utils.findRequiredView(source, R.id.layout_loading_categories, "field 'mLayoutLoadingCategories'");
    target.mLayoutLoadingSubCategories = Utils.findRequiredView(source, R.id.layout_loading_sub_categories, "field 'mLayoutLoadingSubCategories'");
    target.mTvMainCategorySelection = Utils.findRequiredViewAsType(source, R.id.tv_main_category_selection, "field 'mTvMainCategorySelection'", TextView.class);
    target.mTvSubCategorySelection = Utils.findRequiredViewAsType(source, R.id.tv_sub_category_selection, "field 'mTvSubCategorySelection'", TextView.class);
    target.mLayoutInputEditors = Utils.findRequiredView(source, R.id.layout_input_editors, "field 'mLayoutInputEditors'");
    target.mEtZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'mEtZipCode'", EditText.class);
    target.mEtRecommendation = Utils.findRequiredViewAsType(source, R.id.et_recommendation, "field 'mEtRecommendation'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopInputProductFragment target = this.target;
    // target is cleared below, so this guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopAlbum = null;
    target.mEtProductName = null;
    target.mBtnNext = null;
    target.mLayoutMainCategory = null;
    target.mRecyclerMainCategory = null;
    target.mLayoutSubCategory = null;
    target.mRecyclerSubCategory = null;
    target.mLayoutCategorySelection = null;
    target.mIvArrowRight = null;
    target.mIvMainCategoryClear = null;
    target.mLayoutLoadingCategories = null;
    target.mLayoutLoadingSubCategories = null;
    target.mTvMainCategorySelection = null;
    target.mTvSubCategorySelection = null;
    target.mLayoutInputEditors = null;
    target.mEtZipCode = null;
    target.mEtRecommendation = null;

    // Removing the listeners drops each view's reference to the fragment, which the listeners held
    // through target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    categorySelectionView.setOnClickListener(null);
    categorySelectionView = null;
    mainCategoryClearView.setOnClickListener(null);
    mainCategoryClearView = null;
  }
}
