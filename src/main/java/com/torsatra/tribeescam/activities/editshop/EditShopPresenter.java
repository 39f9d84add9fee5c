/*
 * Runs a product submission spread over three pages: the input page moves through steps 0 to 3
 * (reset, details entered, category chosen, sub-category chosen), and setStep sets its controls
 * for each step. Category lists are fetched on the background scheduler and shown on the UI
 * scheduler, and every subscription is held in one CompositeDisposable. Entered text and chosen
 * ids stay in fields, so start() can refill a page that is made again. selectMainCategory stores a
 * file id, showError() loads that file, and submit() needs it to build the request and then save
 * the returned product id onto the file.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.retrofit.models.PutCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Presenter shared by three pages. The mode given to loadCategoryPage picks which view field
 * start() and onBackPressed() use, so that page must be attached first.
 */
public final class EditShopPresenter implements ShopContract.Presenter {

    /**
     * Holds every subscription made here; showLoading() clears it, which disposes pending category
     * loads, file loads and any submit in flight.
     */
    private final CompositeDisposable disposables;
    private final SchedulerProvider schedulers;
    private final RepositoryImpl repository;
    /**
     * The input page's view, fixed at construction; error messages, keyboard and navigation go
     * through it whatever the current mode is, while the three fields below are bound later by
     * loadCategoryPage.
     */
    private final ShopContract.ShopInputProductView view;

    /**
     * Set only by loadCategoryPage(0, ...); setStep, both category loaders and updateSubmitEnabled
     * call it without a null check, so the input page must be attached before any of them runs.
     */
    private ShopContract.EditShopView subCategoryView;
    private ShopContract.SubmittedView mainCategoryView;
    private ShopContract.ShopBaseView submitView;

    /**
     * Last main-category response, stored even when unsuccessful, so start() can list the
     * categories again without a new request.
     */
    private ResMainCategory mainCategories;
    private String categoryName;
    private String subCategoryName;

    private String productName="";
    /**
     * -1 marks no choice; onNextClick puts categoryId back to -1, and closeCategorySelection does
     * the same for subCategoryId.
     */
    private int categoryId=-1;
    private int subCategoryId=-1;
    private String zipCode="";
    private String comment="";
    /**
     * Current input-page step, 0 to 3; it outlives the page, so start() can restore the same
     * controls on a new one.
     */
    private int step;
    /**
     * Page mode from the last loadCategoryPage call: 0 is the input page, 1 the submitted page, 2
     * the submit page; start(), onBackPressed() and showError() branch on it.
     */
    private int mode;

    /**
     * Set by selectMainCategory and read by showError to load `file`, which submit() then uses for
     * the item id, file name and URL.
     */
    long fileId;
    TBFile file;

    @Inject
    EditShopPresenter(RepositoryImpl repository, ShopContract.ShopInputProductView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Fetches the sub-categories of one main category. Both flags are set for the wait before the
     * request; on success the first is reversed, and the loading flag is set again only when a
     * list arrives, together with that list.
     */
    private void loadSubCategories(int categoryId) {
        subCategoryView.setMainCategoriesVisible(true);
        subCategoryView.setLoading(false);

        disposables.add(repository.getSubCategories(categoryId)
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(result-> {
                    subCategoryView.setMainCategoriesVisible(false);
                    if (result.success && result.message.shopsubcategories !=null) {
                        subCategoryView.setLoading(true);
                        subCategoryView.showSubCategories(result.message.shopsubcategories);
                    }
                }, error -> {
                    // The wait flags stay as set before the request; only the error text reaches
                    // the input view.
                    Timber.d(error, "onError -> getSubCategories(" + categoryId + ")");
                    view.showCategoryDetails("Error", error.getMessage());
                }));

    }

    /**
     * Records the step and sets the input-page controls for it; start() calls it with the stored
     * step on a new page, so each case sets its controls without relying on the step before. Step
     * 0 leaves setNextEnabled as it was, and values outside 0 to 3 are stored but change no
     * control.
     */
    private void setStep(int toStep) {
        step = toStep;
        switch (step) {
            case 0: { // RESET STATE
                subCategoryView.setMainCategoryClearVisible(true);
                subCategoryView.setSubCategoriesLoading(false);
                subCategoryView.setCategorySelectionEnabled(false);
                subCategoryView.setInputsEnabled(false);
                subCategoryView.showValidationError(false,"","");
                subCategoryView.setProgressVisible(false);
                subCategoryView.setArrowVisible(false);
                break;
            }
            case 1: { // PRODUCT DETAILS ENTERED
                view.hideKeyboard();
                subCategoryView.setMainCategoryClearVisible(false);
                subCategoryView.setSubCategoriesLoading(true);
                subCategoryView.setCategorySelectionEnabled(true);
                subCategoryView.setNextEnabled(true);
                subCategoryView.setInputsEnabled(false);
                subCategoryView.showValidationError(false,"","");
                subCategoryView.setArrowVisible(false);
                subCategoryView.setProgressVisible(false);
                break;
            }
            case 2: { // CATEGORY SELECTED
                view.hideKeyboard();
                subCategoryView.setMainCategoryClearVisible(false);
                subCategoryView.setSubCategoriesLoading(true);
                subCategoryView.setCategorySelectionEnabled(true);
                // showValidationError carries the chosen names: only the category at step 2, both
                // names at step 3.
                subCategoryView.showValidationError(true, categoryName, "");
                subCategoryView.setNextEnabled(false);
                subCategoryView.setInputsEnabled(true);
                subCategoryView.setProgressVisible(true);
                subCategoryView.setArrowVisible(false);
                break;
            }
            case 3: { // SUB-CATEGORY SELECTED
                subCategoryView.setMainCategoryClearVisible(false);
                subCategoryView.setSubCategoriesLoading(true);
                subCategoryView.setCategorySelectionEnabled(true);
                subCategoryView.showValidationError(true, categoryName, subCategoryName);
                subCategoryView.setNextEnabled(false);
                subCategoryView.setInputsEnabled(false);
                subCategoryView.setProgressVisible(false);
                subCategoryView.setArrowVisible(true);
                break;
            }
        }
    }
    /**
     * Fetches all main categories and shows them only when the call succeeded with a non-null
     * list; the loop only logs each id and name.
     */
    private void loadMainCategories() {
        subCategoryView.setSubCategoriesVisible(true);
        disposables.add(repository.getMainCategories()
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(result-> {
                    Timber.d("success= "+result.success);
                    // Stored before the success check, so start() can later tell whether a usable
                    // list was received.
                    mainCategories = result;
                    if (result.success && result.message.shopcategories !=null) {
                        // This local list shadows the mainCategories field, which still holds the
                        // whole response.
                        ArrayList<ResMainCategory.MainCategory> mainCategories = result.message.shopcategories;
                        for(ResMainCategory.MainCategory mc : mainCategories) {
                            Timber.d("category id= "+mc.id + ", name:"+mc.name);
                        }
                        subCategoryView.showMainCategories(mainCategories);
                        subCategoryView.setSubCategoriesVisible(false);
                    }
                }, error -> {
                    Timber.d(error, "onError -> getMainCategories()");
                    view.showCategoryDetails("Error", error.getMessage());
                }));
    }

    /**
     * Refills the page bound for the current mode from the stored fields; for mode 0 it restores
     * the three texts and the controls of the stored step.
     */
    @Override
    public void start() {
        switch(mode) {
            case 0: { // Edit Sub Category View
                subCategoryView.showMainCategorySelection(productName);
                subCategoryView.showSubCategorySelection(zipCode);
                subCategoryView.setRecommendationText(comment);
                view.setLoadingVisible(true);
                setStep(step);
                // A page made again (back from the cancel-confirm page) lists the categories
                // already fetched, and the sub-categories of the chosen one.
                if (mainCategories != null && mainCategories.success && mainCategories.message.shopcategories != null) {
                    subCategoryView.showMainCategories(mainCategories.message.shopcategories);
                }
                // Steps 2 and 3 both have a category chosen, so that category's sub-category list
                // is fetched again.
                if (step >= 2) {
                    loadSubCategories(categoryId);
                }
                break;
            }
            case 1: { // Submitted Product View
                view.setLoadingVisible(false);
                mainCategoryView.showSubmittedProduct(productName);
                break;
            }
            case 2: { // Submit View
                view.setLoadingVisible(false);
                break;
            }
        }
    }

    /**
     * Makes the given mode current and binds the caller as that mode's view; the cast throws
     * ClassCastException if the callback lacks that view type. Other modes store the mode but bind
     * nothing, so start() and onBackPressed() then do nothing, and views bound for earlier modes
     * stay bound.
     */
    @Override
    public void loadCategoryPage(int mode, Callback<ShopContract.Presenter> callback){
        this.mode = mode;
        switch(mode) {
            case 0: { // Edit Sub Category View
                subCategoryView = (ShopContract.EditShopView) callback;
                break;
            }
            case 1: { // Submitted Product View
                mainCategoryView = (ShopContract.SubmittedView) callback;
                break;
            }
            case 2: { // Submit View
                submitView = (ShopContract.ShopBaseView) callback;
                break;
            }
        }
    }

    /**
     * Each change re-checks whether the name has non-blank text (see updateSubmitEnabled).
     */
    @Override
    public void setProductName(String name)
    {
        productName = name;
        updateSubmitEnabled();
    }

    /**
     * Choosing a category moves to step 2 and fetches its sub-categories; the sub-category id and
     * name chosen earlier are not cleared here.
     */
    @Override
    public void selectCategory(String name, int id) {
        categoryName = name;
        categoryId = id;
        view.hideKeyboard();
        setStep(2);
        loadSubCategories(categoryId);
    }

    /**
     * Only records the choice and moves to step 3; no request is made.
     */
    @Override
    public void selectSubCategory(String name, int id) {
        subCategoryName = name;
        subCategoryId = id;
        setStep(3);
    }


    /**
     * Returns to step 1 but keeps categoryId and categoryName; onNextClick is the call that also
     * clears them.
     */
    @Override
    public void clearMainCategory(){
        setStep(1);
    }

    /**
     * Only stores the id; the file itself is loaded on the next showError() call.
     */
    @Override
    public void selectMainCategory(long fileId) {
        this.fileId = fileId;
    }

    private boolean enabled = false;
    @Override
    public void toggleSubmit(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public void onBackPressed() {
        switch(mode) {
            case 0: { // Edit Sub Category View
                // In mode 0, leaving is allowed once past step 0 or with a non-blank product name;
                // at step 0 a name of "  " trims to length 0, so message 0 is shown instead.
                if (step!=0 || (!TextUtils.isEmpty(productName) && productName.trim().length()>0)) {
                    view.navigateBack();
                    view.hideKeyboard();
                }
                else {
                    view.showMessage(0);
                }
                break;
            }
            case 1: { // Submitted Product View
                view.showMessage(-1);
                break;
            }
            case 2: { // Submit View
                view.showProgress();
                break;
            }
        }
    }

    /**
     * This overload makes no request: it stores the code as zipCode and runs validateComment()
     * again.
     */
    @Override
    public void loadSubCategories(String code) {
        zipCode = code;
        validateComment();
    }

    @Override
    public void clearSubCategory() {
        view.showProgress();
    }
    @Override
    public void openCategorySelection() {
        view.showMessage(0);
    }
    /**
     * Moves back to step 1 and clears the chosen category, leaving the sub-category fields as they
     * are.
     */
    @Override
    public void onNextClick() {
        setStep(1);
        categoryId = -1;
        categoryName = "";
    }
    /**
     * Steps back from 3 to 2 and clears the sub-category; at any other step it does nothing.
     */
    @Override
    public void closeCategorySelection() {
        if (step==3){
            setStep(2);
            subCategoryId=-1;
            subCategoryName="";
        }
    }
    @Override
    public void submitProduct() {
        view.showMessage(-1);
    }
    @Override
    public void setRecommendation(String text) {
        comment = text;
        validateComment();
    }
    /**
     * Resets the stored step to 0 without calling setStep, so the controls follow only when
     * start() next applies the step.
     */
    @Override
    public void hideLoading() {
        step = 0;
        view.showProgress();
    }

    @Override
    public void onCheckDoneClick() {
        submit();
    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * CompositeDisposable.clear() disposes every held subscription but leaves the container usable
     * for later add() calls.
     */
    @Override
    public void showLoading() {
        disposables.clear();
    }

    @Override
    public void showError() {
        // A fileId of 0 or less skips loading, and `file` keeps any earlier value.
        if (fileId>0) {
            // Each call adds a new subscription; every emitted file replaces `file`, and nothing
            // is removed until showLoading() clears the container.
            disposables.add(repository.observeFile(fileId)
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(result ->
                        file = result
                    , error -> view.showErrorMessage("Error"+error.getMessage())));
        }

        // Main categories are fetched again on every resume of the input page; the other pages
        // have no category views (the input page's are unbound), and it lists them when made again.
        if (mode == 0) {
            loadMainCategories();
        }
    }

    @Inject
    void register() {
        view.setPresenter(this);
    }

    /**
     * Chains three requests with concatMap, so each starts only after the previous one emits: load
     * the item for the file, send the built submission, then save the file with the returned
     * product id.
     */
    public void submit() {
        view.hideKeyboard();
        view.showErrorMessage("Submitting..");
        // Needs `file` to be loaded already (see showError); a null `file` throws here.
        disposables.add(repository.observeItem(file.getItemId())
                .concatMap(localFile -> {
                    // Every field comes from presenter state or `file`, except ownerId from the
                    // repository and linkedFileId from the loaded item.
                    final PutCreateSubmission request = new PutCreateSubmission();
                    request.ownerId = repository.getUserUid();
                    request.fileName = file.name;
                    request.categoryId = categoryId;
                    request.subcategoryId = subCategoryId;
                    request.productName = productName;
                    request.comment = comment;
                    request.zipCode = zipCode;
                    request.linkedFileId = localFile.uid;
                    request.fileUrl = file.fileUrl;

                    return repository.createSubmission(request);
                })
                .concatMap(result -> {
                    // A failed response or a null message skips the file update and emits false,
                    // which the subscriber shows as an error.
                    if (result.success && result.message!=null) {
                        // Only a positive count reads the first message's shopUUID; with a count
                        // of 0 the file is still saved, without a new linked product id.
                        if (result.count>0)
                            file.linkedProductId = result.message.get(0).shopUUID;

                        return repository.updateFile(file);
                    }
                    return Observable.just(new Boolean(false));
                })

                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(result -> {
                    // showCategorySelection runs on both outcomes, before the result is checked.
                    view.showCategorySelection();
                    // Only a TBFile counts as success; the false from the failure branch, or any
                    // other value, shows the retry message.
                    if (result instanceof TBFile) {
                        view.hideProgress();
                    }
                    else {
                        view.showCategoryDetails("Error", "Please try again!");
                    }
                }, error -> {
                    view.showCategorySelection();
                    view.showCategoryDetails("Error", error.getMessage());
                }));
    }

    /**
     * Passes true only for a name with non-blank text; for example "  " trims to length 0 and
     * passes false. Needs the input page bound, since subCategoryView is used without a check.
     */
    void updateSubmitEnabled() {
        if (!TextUtils.isEmpty(productName) && productName.trim().length()>0) {
            subCategoryView.setMainCategoriesLoading(true);
        }
        else {
            subCategoryView.setMainCategoriesLoading(false);
        }
    }

    /**
     * Enables submit only for 5 to 200 space-separated pieces: "one two three four" splits into 4
     * and disables it, "one two three four five" into 5 and enables it. A double space adds an
     * empty piece to the count, while split drops trailing empty pieces.
     */
    void validateComment() {
        String[] split = comment.split(" ");
        if (split.length<5 || split.length>200) {
            view.setSubmitButtonEnabled(false);
        }
        else {
            view.setSubmitButtonEnabled(true);
        }

    }
}
