/*
 * Hosts the onboarding flow and acts as the view side of the presenter pair. onCreate inflates the
 * layout, binds views and builds the Dagger component to inject OnboardingPresenter. It stores
 * that presenter and passes the EnterMode intent extra to presenter.onEnterMode. showFrontPage and
 * showOnboardingPage each swap a fragment into contentFrame, give it the presenter and attach it
 * as page 0 or page 1. Back presses and the home button both go to presenter.onBackClick, and
 * every finish plays a slide transition.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.base.BaseActivity;

import javax.inject.Inject;

public class OnboardingActivity extends BaseActivity implements OnboardingContract.OnboardingActivityView {
    
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_action)
    TextView mTvAction;

    /**
     * Filled by the component's member injector. The rest of the class goes through presenter
     * instead, which onCreate sets from this field.
     */
    @Inject
    OnboardingPresenter presenterImpl;
    OnboardingContract.ActivityPresenter presenter;

    /**
     * Must run after binding, because mToolbar has to be set already.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setElevation(0f);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Theme 0 gives an accent-coloured bar with white text and a white close icon. Theme 1 gives a
     * white bar with black text and a black close icon. Any other value changes nothing.
     */
    @Override
    public void applyTheme(int theme) {

        ActionBar actionBar = getSupportActionBar();
        switch (theme) {
            case 0:
                mAppbar.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_AccentColor));
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Default_White));
                mTvAction.setTextColor(ContextCompat.getColor(this, R.color.Default_White));

                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.clear_white);
                }

                break;

            case 1:
                mAppbar.setBackgroundColor(ContextCompat.getColor(this, R.color.Default_White));
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Default_Black));
                mTvAction.setTextColor(ContextCompat.getColor(this, R.color.Default_Black));

                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.clear_black);
                }

                break;
        }
    }

    @OnClick
    void onTitleActionClick() {
        presenter.onTitleActionClick();
    }

    /**
     * Showing the bar also resets its elevation and the up button. The method does nothing if no
     * action bar was set.
     */
    public void setActionBarVisible(boolean visibility) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (visibility) {
            actionBar.setElevation(0f);
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else
            actionBar.hide();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a CameraActivity already in the task instead of
     * stacking a new one. Finishing then removes onboarding from the back stack.
     */
    @Override
    public void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        finish();
    }

    @Override
    public void showTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Page 0 and pages 2 and 3 set fixed titles. Page 1, and any other value, leave the current
     * title unchanged.
     */
    @Override
    public void updateTitle(int page) {
        switch (page) {
            case 0:
                mTvTitle.setText(R.string.shop_for_the_planet);
                break;
            case 2:
            case 3:
                mTvTitle.setText(R.string.text_onboarding_title);
                break;
            case 1:
                break;
        }
    }

    @Override
    public void hideActionText(int page) {
        // Only page 1 shows the action text. INVISIBLE rather than GONE keeps the view's layout
        // space.
        mTvAction.setVisibility(page == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFrontPage(int enterMode) {

        FrontPageFragment fragment = FrontPageFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, fragment)
                .commit();
        // The transaction commits asynchronously, so the presenter is set before the fragment's
        // onCreateView runs and can call selectPage.
        fragment.setPresenter(presenter);
        setActionBarVisible(false);
        presenter.attachPage(0, fragment);
    }

    @Override
    public void showOnboardingPage(int enterMode) {
        OnboardingFragment fragment = OnboardingFragment.newInstance();
        // The mode must be set before the committed fragment creates its view, because setupViews
        // picks the pages from it.
        fragment.setMode(enterMode);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, fragment)
                .commit();
        fragment.setPresenter(presenter);
        // Same order as the front page, except that this page keeps the action bar visible while
        // the front page hides it.
        setActionBarVisible(true);
        presenter.attachPage(1, fragment);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left_setting, R.anim.slide_out_right_setting);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely; whether the screen closes is left to the
        // presenter.
        presenter.onBackClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.onBackClick();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(OnboardingContract.ActivityPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_act);
        setUnbinder(ButterKnife.bind(this));

        setupToolbar();

        // The application object must be a TribeesApplication, or the cast throws a
        // ClassCastException.
        DaggerOnboardingComponent.builder()
                .setModule(new OnboardingModule(this, this))
                .setAppComponent(
                        ((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .inject(this);

        setPresenter(presenterImpl);

        Bundle b = getIntent().getExtras();

        // Without extras, or without an EnterMode key, the mode stays 0.
        int enterMode = 0;

        if (b != null) {
            enterMode = b.getInt("EnterMode");
        }


        presenter.onEnterMode(enterMode);
    }
}
