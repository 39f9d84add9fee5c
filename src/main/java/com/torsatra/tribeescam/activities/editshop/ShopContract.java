/*
 * Groups the presenter interface and the view interfaces for the shop-editing screens. Every view
 * extends Callback<Presenter>, which is how a view receives its presenter through setPresenter.
 * Views report user actions to Presenter, and the presenter drives the views through their show
 * and set methods.
 */
package com.torsatra.tribeescam.activities.editshop;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;

import java.util.ArrayList;

public interface ShopContract {
  /**
   * ShopSubmittedFragment calls start once its views are bound, and calls submitProduct from its
   * done button.
   */
  interface Presenter extends BaseView {
    void start();
    void openCategorySelection();
    void closeCategorySelection();
    void clearMainCategory();
    void clearSubCategory();
    void setProductName(String name);
    void setRecommendation(String recommendation);
    void loadCategoryPage(int pageNum, Callback<Presenter> callback);
    void onBackPressed();
    void loadSubCategories(String mainCategoryId);
    /**
     * Takes the same name and int id that OnCategoryClickListener reports for a tapped category
     * row.
     */
    void selectCategory(String name, int id);
    /**
     * The main category id appears as a long here and as a String in loadSubCategories, so callers
     * must convert between the two.
     */
    void selectMainCategory(long mainCategoryId);
    void selectSubCategory(String name, int subCategoryId);
    void toggleSubmit(boolean show);
    void submitProduct();
    void onCheckDoneClick();
    void onNextClick();
  }

  interface ShopBaseView extends Callback<Presenter> {
  }

  /**
   * View for product entry: keyboard, category selection, submit button state, messages and
   * progress.
   */
  interface ShopInputProductView extends Callback<Presenter> {
    void hideKeyboard();
    void showCategorySelection();
    void navigateBack();

    void setSubmitButtonEnabled(boolean enable);

    void showMessage(int resId);
    void showErrorMessage(String message);
    void setLoadingVisible(boolean visible);
    void showProgress();
    void hideProgress();

    /**
     * Takes both names at once, so the main and sub category are always shown as a pair.
     */
    void showCategoryDetails(String mainCategoryName, String subCategoryName);
  }

  /**
   * View that controls the visibility and loading state of each category list and input field.
   */
  interface EditShopView extends Callback<Presenter> {
    void showMainCategorySelection(String category);
    void showSubCategorySelection(String category);

    void setProgressVisible(boolean show);
    void setLoading(boolean loading);
    void setInputsEnabled(boolean enabled);
    void setNextEnabled(boolean enabled);
    void setCategorySelectionEnabled(boolean enabled);
    void setMainCategoriesVisible(boolean show);
    void setSubCategoriesVisible(boolean show);
    void setArrowVisible(boolean show);
    void setMainCategoriesLoading(boolean show);
    void setSubCategoriesLoading(boolean show);
    void setMainCategoryClearVisible(boolean show);

    void setRecommendationText(String text);
    /**
     * These take the same list types as the two CategoryAdapter constructors.
     */
    void showMainCategories(ArrayList<ResMainCategory.MainCategory> data);
    void showSubCategories(ArrayList<ResSubCategory.SubCategory> data);
    void showValidationError(boolean pass, String fieldName, String message);
  }

  /**
   * Confirmation view. The message is the text inserted into the submitted-product string.
   */
  interface SubmittedView extends Callback<Presenter> {
    void showSubmittedProduct(String message);
  }
}
