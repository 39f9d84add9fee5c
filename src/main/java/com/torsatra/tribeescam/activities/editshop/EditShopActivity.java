/*
 * Hosts the shop-editing screen. It inflates the layout, binds the views, sets up the toolbar and
 * builds a Dagger component that injects this activity, then passes lifecycle and input events to
 * a ShopContract.Presenter. The presenter drives the screen back through the view methods. Three
 * of those methods each swap a different fragment into contentFrame, give it the same presenter
 * and ask the presenter to load page 0, 1 or 2 for it. Back press, the Up button and the
 * check-done icon all go to the presenter instead of the default handling. setPresenter must have
 * run before onCreate reaches its presenter calls, or those calls throw NullPointerException.
 */
package com.torsatra.tribeescam.activities.editshop;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.base.BaseActivity;

import javax.inject.Inject;

public class EditShopActivity extends BaseActivity implements ShopContract.ShopInputProductView {

    @Inject
    EditShopPresenter mInjectedPresenter;

    @BindView(R.id.contentFrame) View mContentFrame;
    @BindView(R.id.iv_check_done) ImageView mIvCheckDone;
    @BindView(R.id.layout_background) View mLayoutBackgound;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Assigned only by setPresenter, which rejects null; every lifecycle handler and click handler
     * below dereferences it.
     */
    ShopContract.Presenter presenter;

    int pendingCount = 0;
    int retryCount = 0;

    void setUpToolbar() {
        setSupportActionBar(mToolbar);
    }

    /**
     * Maps a status code to a message string resource; for example, 3 gives
     * R.string.message_requesting_code. Any value outside 1 to 5 yields -1, which
     * showToastResource treats as nothing to show.
     */
    private int messageResourceFor(int status) {
        int msgId;
        switch (status) {
            case 1:
                msgId = R.string.message_wait_for_signup;
                break;
            case 2:
                msgId = R.string.message_wait_for_login;
                break;
            case 3:
                msgId = R.string.message_requesting_code;
                break;
            case 4:
                msgId = R.string.message_setting_new_password;
                break;
            case 5:
                msgId = R.string.message_signup_successful;
                break;
            default:
                msgId = -1;
        }
        return msgId;
    }

    @Override
    public void showProgress() {
        // commit() only schedules the transaction, so the fragment's onCreateView, which calls
        // presenter.start(), runs after setPresenter below has given it a non-null presenter.
        ShopInputProductFragment mFragment = ShopInputProductFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, mFragment)
                .commit();
        mFragment.setPresenter(presenter);
        updateActionBar(true, "");
        // Page 0 goes with the input fragment; hideProgress and navigateBack pass 1 and 2 for
        // their own fragments.
        presenter.loadCategoryPage(0, mFragment);
    }

    @Override
    public void hideProgress() {
        ShopSubmittedFragment mFragment = ShopSubmittedFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, mFragment)
                .commit();
        mFragment.setPresenter(presenter);
        // Unlike the other two fragment swaps, this one hides the action bar instead of showing
        // it.
        updateActionBar(false, "");
        presenter.loadCategoryPage(1, mFragment);
    }

    @Override
    public void navigateBack() {
        ShopCancelConfirmFragment mFragment = ShopCancelConfirmFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, mFragment)
                .commit();
        mFragment.setPresenter(presenter);
        updateActionBar(true, "");
        presenter.loadCategoryPage(2, mFragment);
    }

    void updateActionBar(boolean show, String title) {
        ActionBar actionBar =  getSupportActionBar();
        // getSupportActionBar() is null until setUpToolbar has run, and in that case both branches
        // are skipped.
        if (actionBar != null) {
            if (show) {
                actionBar.setTitle(title);
                actionBar.setElevation(0);
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void showMessage(int status) {
        // The status becomes the result code returned to whatever started this activity, and
        // finish() then closes the screen.
        setResult(status);
        finish();
    }

    public void showToastResource(int status) {
        int msgId = messageResourceFor(status);
        // Only positive resource ids are shown, so an unknown status, which maps to -1, shows
        // nothing.
        if (msgId > 0) {
            showAlertResource(msgId);
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showProgressDialog(errorMessage, true);
    }

    @Override
    public void showCategorySelection() {
        dismissProgressDialog();
    }

    @Override
    public void showCategoryDetails(String zipCode, String recommendation) {
        showAlertDialog(zipCode, recommendation);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        updateActionBar(visible, "");
    }

    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        // The drawable, the view's enabled state and the presenter's submit flag are updated
        // together from the same boolean.
        if (enabled) {
            mIvCheckDone.setImageResource(R.drawable.done_tick_active);
        } else {
            mIvCheckDone.setImageResource(R.drawable.done_tick_inactive);
        }
        mIvCheckDone.setEnabled(enabled);
        presenter.toggleSubmit(enabled);
    }

    @Override
    public void setPresenter(ShopContract.Presenter presenter) {
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back button does not finish the activity here; leaving the
        // screen is left to the presenter.
        presenter.onBackPressed();
    }

    @OnClick(R.id.iv_check_done)
    void onCheckDoneClick() {
        presenter.onCheckDoneClick();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_shop_act);
        // Binding must come after setContentView so the ids exist, and before setUpToolbar, which
        // reads mToolbar.
        setUnbinder(ButterKnife.bind(this));

        setUpToolbar();

        // Injection is done before any of the presenter calls below.
        DaggerEditShopComponent.builder()
                .setShopModule(new EditShopModule(this))
                .setAppComponent(((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .inject(this);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing FileId extra defaults to -1, and that value is still passed to the
            // presenter.
            long fileId = bundle.getLong("FileId", -1);

            presenter.selectMainCategory(fileId);
        }

        // Runs whether or not the intent carried extras.
        presenter.hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The presenter is told of each pause through showLoading and of each resume through
        // showError.
        presenter.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.showError();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is handled the same way as the back button, by the presenter, and the event is
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            presenter.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
