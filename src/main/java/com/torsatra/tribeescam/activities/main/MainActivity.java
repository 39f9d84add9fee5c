/*
 * Runs the main screen: a toolbar title, a bottom bar of five icons, a floating camera button and
 * a content frame that each tab method fills with a fresh TabsFragment or the profile fragment.
 * Clicks, back, home-up and the camera button are forwarded to the presenter field, while the
 * MainContract.MainPresenter methods implemented here let that object switch tabs, open other
 * activities and update the profile image and progress bar. Tab and page changes are reported
 * through onTabChanged with an integer argument. setCurrentPage stores the active bottom-bar index
 * in currentPage, which decides highlighting and whether the profile image is shown in colour.
 * onCreate must bind views before injection and before the initial tab is requested.
 */
package com.torsatra.tribeescam.activities.main;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.account.AccountActivity;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.ContextModule;
import com.torsatra.tribeescam.activities.main.providers.MainActivityComponentImpl;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.activities.terms.TermsActivity;
import com.torsatra.tribeescam.activities.webviewer.WebViewerActivity;
import com.torsatra.tribeescam.base.BaseActivity;
import com.torsatra.tribeescam.fragments.PictureChooseDialogFragment;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.ScaleEffectButton;
import com.torsatra.tribeescam.widget.TabsFragment;
import com.torsatra.tribeescam.widget.adapter.PageInfo;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements MainContract.MainPresenter
{
    /**
     * One instance is shared by both floating-button animations and by every instance of this
     * activity, so grow-in and shrink-out ease the same way over their 200 ms.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * True from the start of the out-animation until the next in-animation begins.
     */
    private boolean floatingButtonHiding = false;

    /**
     * Last value given to setCurrentPage; 5 is the profile index, which setProfileIcon and
     * showProfileImage compare against to choose colour or greyscale. It starts at 0, so the
     * profile image is greyscale until the profile tab is selected.
     */
    private int currentPage;

    /**
     * Written by showProfileImage and passed straight to loadProfileImage.
     */
    String profileImagePath;

    /**
     * Set to this in onCreate; openWebViewer and openTerms call overridePendingTransition through
     * it, so those methods depend on onCreate having run.
     */
    MainActivity activity;

    /**
     * Filled by the inject call in onCreate; field injection needs the field to be non-private.
     */
    @Inject
    MainActivityPresenter dataSource;
    /**
     * Receives every user event from this screen and is only set through setPresenter; onCreate,
     * onBackPressed and the click handlers dereference it without a null check.
     */
    MainContract.MainView presenter;

    /**
     * Stored by setNavigationState and returned unchanged by getFavouriteGroup; null until the
     * first call.
     */
    FolderState navigationState = null;

    @BindView(R.id.view_bottom_nav_shadow) View mVBottomNavShadow;
    @BindView(R.id.tv_title) TextView mTvTitle ;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.iv_bottom_navi_discover) ImageView mIvBottomNaviDiscover;
    @BindView(R.id.iv_bottom_navi_media) ImageView mIvBottomNaviMedia;
    @BindView(R.id.iv_bottom_navi_albums) ImageView mIvBottomNaviAlbums;
    @BindView(R.id.iv_bottom_navi_connect) ImageView mIvBottomNaviConnect;
    @BindView(R.id.iv_bottom_navi_profile) ImageView mIvBottomNaviProfile;
    @BindView(R.id.toolbarSearchView) SearchView mSearchView;
    @BindView(R.id.layoutSearchBar) View mLayoutSearchBar ;
    @BindView(R.id.layoutSearchHint) View mSearchHint;
    /**
     * The only view this class animates; its visibility, alpha and scale are owned by the two
     * animate methods.
     */
    @BindView(R.id.btn_camera_floating) ScaleEffectButton mScaleFloatingBtn;;
    @BindView(R.id.iv_circle_bottom_navi_profile) CircleImageView mIvCircleBottomNaviProfile;
    @BindView(R.id.progress_loading) ProgressBar mProgress;

    /**
     * Holds the most recent dialog so dismissPictureChooser can close it; each showPictureChooser
     * call replaces the reference.
     */
    PictureChooseDialogFragment pictureChooseDialog;

    /**
     * Each container is rebuilt by its show method on every tab switch. albumsTabs stays null
     * until showAlbumsTab first runs, which refreshAlbumsDock and notifyAlbumChanged check before
     * using it.
     */
    TabsFragment discoverTabs;
    TabsFragment mediaTabs;
    TabsFragment albumsTabs;
    TabsFragment connectTabs;

    /**
     * The visible title lives in mTvTitle, so the action bar title is blanked; home-as-up starts
     * on and is later changed by setHomeIndicator and hideHomeUp.
     */
    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setTitle("");
            ab.setElevation(0f);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mScaleFloatingBtn.setImageResource(R.drawable.shortcut_camera_yellow);
    }

    /**
     * Returns early when the button is already visible and not shrinking out. Moving between media, albums and connect
     * therefore does not replay the grow-in from 0.3 scale.
     */
    private void animateFloatingButtonIn()
    {
        if (mScaleFloatingBtn.getVisibility() == View.VISIBLE && !floatingButtonHiding)
		{
			return;
		}
        // Cleared before the animation starts so a second call during the grow-in hits the early
        // return above.
        floatingButtonHiding = false;

        // These start values match the end state of animateFloatingButtonOut (alpha 0.1, scale
        // 0.3), so growing in after a shrink has no visible jump.
        mScaleFloatingBtn.setAlpha(0.1f);
        mScaleFloatingBtn.setScaleX(0.3f);
        mScaleFloatingBtn.setScaleY(0.3f);

        mScaleFloatingBtn.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(200).setInterpolator(decelerateInterpolator).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                // Made visible at start because a finished out-animation leaves the button GONE.
                mScaleFloatingBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // End and cancel both pin full size and opacity, so an interrupted grow-in never
                // leaves the button partly shrunk.
                mScaleFloatingBtn.setAlpha(1.0f);
                mScaleFloatingBtn.setScaleX(1.0f);
                mScaleFloatingBtn.setScaleY(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                mScaleFloatingBtn.setAlpha(1.0f);
                mScaleFloatingBtn.setScaleX(1.0f);
                mScaleFloatingBtn.setScaleY(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        }).start();
    }

    /**
     * Picks the docked or normal bottom margin from resources and also zeroes the left, top and
     * right margins. Only LinearLayout and RelativeLayout parameters are handled; any other parent
     * type leaves the margins untouched. setLayoutParams is called again so the new margin takes
     * effect in layout.
     */
    private void setFloatingButtonBottomMargin(boolean isDocked)
    {
        ViewGroup.LayoutParams lp = mScaleFloatingBtn.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = null;
        int bottomMargin = 0;

        if (isDocked)
        {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dock_floating_button_bottom_margin);
        }
        else
        {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.normal_floating_button_bottom_margin);
        }

        if (lp instanceof LinearLayout.LayoutParams)
        {
            mlp = (LinearLayout.LayoutParams) lp;
            mlp.setMargins(0, 0, 0, bottomMargin);
        }
        else if (lp instanceof RelativeLayout.LayoutParams)
        {
            mlp = (RelativeLayout.LayoutParams)lp;
            mlp.setMargins(0, 0, 0, bottomMargin);
        }

        if (mlp != null)
        {
            mScaleFloatingBtn.setLayoutParams(mlp);
        }
    }

    /**
     * Highlights the icon whose index equals the argument: for 3, albums is active and discover,
     * media, connect and profile are inactive. Any value outside 1 to 5, such as a page argument
     * like 20, leaves every icon inactive and the profile image desaturated.
     */
    private void updateBottomNaviIcons(int currentTabArgument)
    {
        mIvBottomNaviDiscover.setImageResource(currentTabArgument == 1 ? R.drawable.menu_discover_active : R.drawable.menu_discover_inactive);
        mIvBottomNaviMedia.setImageResource(currentTabArgument == 2 ? R.drawable.menu_media_active : R.drawable.menu_media_inactive);
        mIvBottomNaviAlbums.setImageResource(currentTabArgument == 3 ? R.drawable.menu_albums_active : R.drawable.menu_albums_inactive);
        mIvBottomNaviConnect.setImageResource(currentTabArgument == 4 ? R.drawable.menu_connect_active : R.drawable.menu_connect_inactive);

        if (currentTabArgument == 5)
        {
            mIvBottomNaviProfile.setImageResource(R.drawable.menu_account_default_active);
            mIvCircleBottomNaviProfile.clearColorFilter();
            // On the active profile tab the circle image gets a border and full colour; otherwise
            // the border is removed.
            mIvCircleBottomNaviProfile.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.bottom_navi_profile_border_width));
        }
        else
        {
            mIvBottomNaviProfile.setImageResource(R.drawable.menu_account_default_inactive);
            // Saturation 0 turns the profile image into greyscale to match the inactive icons.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            mIvCircleBottomNaviProfile.setColorFilter(cf);
            mIvCircleBottomNaviProfile.setBorderWidth(0);
        }
    }

    /**
     * Shows a resource image in the profile circle and applies the same colour rule as
     * updateBottomNaviIcons, based on the stored currentPage.
     */
    @Override
    public void setProfileIcon(int userIconResourceId)
    {
        mIvCircleBottomNaviProfile.setImageResource(userIconResourceId);
        mIvCircleBottomNaviProfile.setVisibility(View.VISIBLE);

        if (currentPage == 5)
        {
            mIvCircleBottomNaviProfile.clearColorFilter();
        }
        else
        {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            mIvCircleBottomNaviProfile.setColorFilter(cf);
        }
    }

    @Override
    public void setPresenter(MainContract.MainView presenterView)
    {
        this.presenter = presenterView;
    }

    @Override
    public void setCurrentPage(int tabArgument)
    {
        // Stored before the icons update so later setProfileIcon and showProfileImage calls use
        // the new page.
        this.currentPage = tabArgument;
        updateBottomNaviIcons(tabArgument);
    }

    @Override
    public void setNavigationState(FolderState folderState) {
        this.navigationState = folderState;
    }

    /**
     * Sets the hiding flag first so that a following animateFloatingButtonIn does not return early
     * while the shrink is still running.
     */
    private void animateFloatingButtonOut()
    {
        floatingButtonHiding = true;
        mScaleFloatingBtn.setAlpha(1.0f);
        mScaleFloatingBtn.setScaleX(1.0f);
        mScaleFloatingBtn.setScaleY(1.0f);

        mScaleFloatingBtn.animate().scaleX(0.3f).scaleY(0.3f).alpha(0.1f).setDuration(200).setInterpolator(decelerateInterpolator).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                mScaleFloatingBtn.setAlpha(0.1f);
                mScaleFloatingBtn.setScaleX(0.3f);
                mScaleFloatingBtn.setScaleY(0.3f);
                // GONE at end or cancel removes the button from layout and tells
                // animateFloatingButtonIn it must replay the grow-in.
                mScaleFloatingBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                mScaleFloatingBtn.setAlpha(0.1f);
                mScaleFloatingBtn.setScaleX(0.3f);
                mScaleFloatingBtn.setScaleY(0.3f);
                mScaleFloatingBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        }).start();
    }

    /**
     * Opens a new picture chooser in mode 1 whose results go to the given view.
     */
    @Override
    public void showPictureChooser(com.torsatra.tribeescam.fragments.FolderDetailView v) {
        pictureChooseDialog = new PictureChooseDialogFragment();
        pictureChooseDialog.setMode(1);
        pictureChooseDialog.setPresenter(v);
        pictureChooseDialog.show(getSupportFragmentManager(), pictureChooseDialog.getTag());
    }

    @Override
    public void dismissPictureChooser() {
        if (pictureChooseDialog != null) pictureChooseDialog.dismiss();
    }

    @Override
    public void showProfileImage(String path) {
        profileImagePath = path;
        // The image is drawn in colour only when the profile tab (5) is the current page.
        loadProfileImage(profileImagePath, currentPage==5);
    }

    /**
     * A null or empty path, or a path whose file does not exist, hides the profile circle instead
     * of loading. Glide skips both memory and disk caches, so the file is read again on each call
     * and a new picture saved under the same path is shown.
     */
    public void loadProfileImage(String path, boolean active) {
        File pictureImageFile = null;
        if (!TextUtils.isEmpty(path)) pictureImageFile = new File(path);
        if (pictureImageFile != null && pictureImageFile.exists()) {

            Glide.with(MainActivity.this)
                    .load(path)
                    .asBitmap()
                    .placeholder(R.drawable.media_placeholder_preview)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvCircleBottomNaviProfile);

            if (active) {
                mIvCircleBottomNaviProfile.clearColorFilter();
            }
            else {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                mIvCircleBottomNaviProfile.setColorFilter(cf);
            }
            // Visibility is set only after the file check, so the circle never shows for a missing
            // file.
            mIvCircleBottomNaviProfile.setVisibility(View.VISIBLE);
        }
        else {
            mIvCircleBottomNaviProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBottomNavShadowVisible(boolean visible) {
        mVBottomNavShadow.setVisibility(visible? View.VISIBLE:View.GONE);
    }

    /**
     * Passes the view mode, picture id and folder id as extras and starts the viewer for a result
     * with request code 20001.
     */
    @Override
    public void openPhotoViewer(int enterMode, long folderID, long picID) {
        Intent i = new Intent(this, PhotoViewerActivity.class);
        i.putExtra("view_mode", enterMode);
        i.putExtra("selectedTBFile", picID);
        i.putExtra("FolderId", folderID);
        startActivityForResult(i, 20001);
    }

    /**
     * The slide transition is applied through the activity field set in onCreate.
     */
    @Override
    public void openWebViewer(String url) {
        Intent intent = new Intent(this, WebViewerActivity.class);
        intent.putExtra(".IntentDataUrl", url);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }

    /**
     * Assumes page 1 of albumsTabs is the AlbumsDockFragment, as showAlbumsTab builds it; the cast
     * depends on that page order.
     */
    @Override
    public void refreshAlbumsDock() {
        if (albumsTabs != null) ((AlbumsDockFragment)albumsTabs.getPageFragment(1)).refreshAlbumsDock();
    }

    /**
     * Writes the title into mTvTitle, keeps the action bar title empty and closes the search bar,
     * so every tab switch that sets a title also hides search and the keyboard.
     */
    public void setTitleText(String titleStr) {
        mTvTitle.setText(titleStr);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
        }
        hideSearchBar();
    }

    @Override
    public void setTitleResource(int titleRes) {
        setTitleText(getString(titleRes));
    }

    @Override
    public void openTerms() {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("EnterMode", TermsActivity.TAB_TERMS);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_setting, R.anim.slide_out_left_setting);
    }

    /**
     * Page 0 of albumsTabs is the AlbumsAllFragment in the order showAlbumsTab creates, which this
     * cast relies on.
     */
    @Override
    public void notifyAlbumChanged(long albumId) {
        if (albumsTabs != null) ((AlbumsAllFragment)albumsTabs.getPageFragment(0)).notifyAlbumChanged(albumId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        switch(requestCode)
        {
            case 20001:
                break;

            case 20003:
                break;

            case 20004:
                break;
        }
    }


    @Override
    public void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes this activity and everything else in its task
     * before the account screen opens with EnterMode 1000.
     */
    @Override
    public void openAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EnterMode", 1000);
        startActivity(intent);
    }

    /**
     * super is not called, so this activity closes only if the presenter itself finishes it.
     */
    @Override
    public void onBackPressed() {
        presenter.onBack();
    }

    @Override
    public void openEditAlbum() {
        Intent intent = new Intent(MainActivity.this, EditAlbumActivity.class);
        intent.putExtra("EnterMode", 0);
        startActivityForResult(intent, 20004);
    }

    @Override
    public void hideHomeUp() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a camera activity already in the stack, and finish removes
     * this screen afterwards.
     */
    @Override
    public void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the other tabs, the profile tab uses a single fragment without pages and hides the
     * camera button; it reports tab argument 5.
     */
    @Override
    public void showProfileTab() {
        animateFloatingButtonOut();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.contentFrame, ProfileFragment.newInstance());
        tx.commit();

        presenter.onTabChanged(5);

        String titleStr = getString(R.string.main_account);
        setTitleText(titleStr);
    }

    @Override
    public void openAlbumViewer() {
        Intent i = new Intent(this, AlbumViewerActivity.class);
        i.putExtra("EnterMode", 7);
        startActivityForResult(i, 20006);
    }

    @Override
    public void openOnboarding() {
        Intent i = new Intent(this, OnboardingActivity.class);
        i.putExtra("EnterMode", 6);
        startActivityForResult(i, 20005);
    }

    @Override
    public void openOnboardingStart() {
        Intent i = new Intent(this, OnboardingActivity.class);
        i.putExtra("EnterMode", 0);
        startActivityForResult(i, 20005);
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Index 0 shows the new-album icon and 1 the add-friend icon as the home button; any other
     * index hides the home button entirely.
     */
    @Override
    public void setHomeIndicator(int titleIndex) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            switch (titleIndex) {
                case 0:
                    ab.setHomeAsUpIndicator(R.drawable.new_album_blue);
                    break;
                case 1:
                    ab.setHomeAsUpIndicator(R.drawable.friend_add_blue);
                    break;
                default:
                    ab.setDisplayHomeAsUpEnabled(false);
                    break;
            }

        }
    }


    private void hideSearchBar() {
        // Resource id 0 removes the toolbar background.
        mToolbar.setBackgroundResource(0);
        mSearchHint.setVisibility(View.GONE);
        mLayoutSearchBar.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds, setupToolbar needs the bound
     * toolbar, and injection must finish before presenter is used. With no extras EnterMode
     * defaults to 3; extras without that key give getInt's default of 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        activity = this;

        setUnbinder(ButterKnife.bind(this));
        setupToolbar();

        MainActivityComponentImpl.builder().contextModule(new ContextModule(this)).appComponent(((TribeesApplication)getApplication()).getAppComponent()).build().inject(this);

        Bundle data = getIntent().getExtras();
        int enterMode = data != null ? data.getInt("EnterMode") : 3;
        presenter.setInitialTab(enterMode);
    }


    /**
     * action_done is consumed without doing anything; the home button is handed to the presenter.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_done:
                return true;
            case android.R.id.home:
                presenter.onHomeUp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        presenter.showLoading();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        presenter.showError();
    }


    /**
     * The five bottom-bar handlers request tabs 1 to 5, the same numbers updateBottomNaviIcons
     * highlights.
     */
    @OnClick(R.id.iv_bottom_navi_discover)
    void onBottomNaviDiscoverClick()
    {
        presenter.showTab(1);
    }

    @OnClick(R.id.iv_bottom_navi_media)
    void onBottomNaviMediaClick()
    {
        presenter.showTab(2);
    }

    @OnClick(R.id.iv_bottom_navi_albums)
    void onBottomNaviAlbumsClick()
    {
        presenter.showTab(3);
    }

    @OnClick(R.id.iv_bottom_navi_connect)
    void onBottomNaviConnectClick()
    {
        presenter.showTab(4);
    }

    @OnClick(R.id.iv_bottom_navi_profile)
    void onBottomNaviProfileClick()
    {
        presenter.showTab(5);
    }

    @Override
    public FolderState getFavouriteGroup() {
        return navigationState;
    }


    /**
     * Hides the camera button and reports argument 10 for the container; page swipes then report
     * each page's own argument, 13 or 14.
     */
    @Override
    public void showDiscoverTab()
    {
        animateFloatingButtonOut();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        discoverTabs = new TabsFragment();

        List<PageInfo> list = new ArrayList<>();
        list.add(new PageInfo(getString(R.string.discover_tab_shop), getResources().getColor(R.color.Default_TabIndicator), 0, DiscoverShopFragment.class, 13, 0, 0));
        list.add(new PageInfo(getString(R.string.discover_tab_projects), getResources().getColor(R.color.Default_TabIndicator), 0, DiscoverProjectsFragment.class, 14, 0, 0));
        discoverTabs.setTabItems(list);
        tx.replace(R.id.contentFrame, discoverTabs);
        tx.commit();
        presenter.onTabChanged(10);
        setTitleText(getString(R.string.main_movement));

        // The listener is attached to the fragment after commit and reports the argument stored in
        // the selected PageInfo.
        discoverTabs.setPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                AppLog.logInfoFormat("onPageSelected() position=" + position);

                int tabArgument = discoverTabs.getTabItem(position).getArgument();
                presenter.onTabChanged(tabArgument);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                Timber.d("onPageScrollStateChanged() position=" + state);
            }
        });
    }

    /**
     * Shows the camera button with the normal margin and reports 20; the pictures and favourites
     * pages report 20 and 21 when selected.
     */
    @Override
    public void showMediaTab()
    {
        animateFloatingButtonIn();
        setFloatingButtonBottomMargin(false);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        mediaTabs = new TabsFragment();

        List<PageInfo> list = new ArrayList<>();
        list.add(new PageInfo(getString(R.string.media_tab_pictures), getResources().getColor(R.color.Default_TabIndicator), 0, MediaPicturesFragment.class, 20, 0, 0));
        list.add(new PageInfo(getString(R.string.media_tab_favourites), getResources().getColor(R.color.Default_TabIndicator), 0, MediaFavouritesFragment.class, 21, 0, 0));
        mediaTabs.setTabItems(list);
        tx.replace(R.id.contentFrame, mediaTabs);
        tx.commit();
        presenter.onTabChanged(20);
        setTitleText(getString(R.string.main_media));

        mediaTabs.setPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                AppLog.logInfoFormat("onPageSelected() position=" + position);

                int tabArgument = mediaTabs.getTabItem(position).getArgument();
                presenter.onTabChanged(tabArgument);

                if (position == 0) {
                    MediaPicturesFragment pictureFragment = (MediaPicturesFragment) mediaTabs.getPageFragment(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                Timber.d("onPageScrollStateChanged() position=" + state);
            }
        });
    }

    /**
     * Shows the camera button and reports 30 for the container. Page 0 (all albums) has argument
     * 30 and page 1 (dock) has 31.
     */
    @Override
    public void showAlbumsTab()
    {
        animateFloatingButtonIn();
        setFloatingButtonBottomMargin(false);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        albumsTabs = new TabsFragment();

        List<PageInfo> list = new ArrayList<>();
        list.add(new PageInfo(getString(R.string.albums_tab_all), getResources().getColor(R.color.Default_TabIndicator), 0, AlbumsAllFragment.class, 30, 0, 0));
        list.add(new PageInfo(getString(R.string.albums_tab_dock), getResources().getColor(R.color.Default_TabIndicator), 0, AlbumsDockFragment.class, 31, 0, 0));
        albumsTabs.setTabItems(list);
        tx.replace(R.id.contentFrame, albumsTabs);
        tx.commit();
        presenter.onTabChanged(30);
        setTitleText(getString(R.string.main_albums));

        albumsTabs.setPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                AppLog.logInfoFormat("onPageSelected() position=" + position);

                int tabArgument = albumsTabs.getTabItem(position).getArgument();
                presenter.onTabChanged(tabArgument);


                // Example: swiping to page 1 yields 31 and raises the button to the docked margin;
                // swiping back to page 0 yields 30 and restores the normal margin.
                if (tabArgument == 31) setFloatingButtonBottomMargin(true);
                else setFloatingButtonBottomMargin(false);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                Timber.d("onPageScrollStateChanged() position=" + state);
            }
        });
    }

    /**
     * Builds three pages with arguments 40, 41 and 42, reports 40 for the container and keeps the
     * camera button at the normal margin.
     */
    @Override
    public void showConnectTab()
    {
        animateFloatingButtonIn();
        setFloatingButtonBottomMargin(false);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        connectTabs = new TabsFragment();
        List<PageInfo> list = new ArrayList<>();

        list.add(new PageInfo(getString(R.string.connect_tab_chat), getResources().getColor(R.color.Default_TabIndicator), 0, ConnectChatFragment.class, 40, 0, 0));
        list.add(new PageInfo(getString(R.string.connect_tab_friends), getResources().getColor(R.color.Default_TabIndicator), 0, ConnectFriendsFragment.class, 41, 0, 0));
        list.add(new PageInfo(getString(R.string.connect_tab_requests), getResources().getColor(R.color.Default_TabIndicator), 0, ConnectRequestsFragment.class, 42, 0, 0));
        connectTabs.setTabItems(list);
        tx.replace(R.id.contentFrame, connectTabs);
        tx.commit();
        presenter.onTabChanged(40);
        setTitleText(getString(R.string.main_connect));

        connectTabs.setPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                AppLog.logInfoFormat("onPageSelected() position=" + position);

                int tabArgument = connectTabs.getTabItem(position).getArgument();
                presenter.onTabChanged(tabArgument);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                Timber.d("onPageScrollStateChanged() position=" + state);
            }
        });
    }

    /**
     * The floating button only reports the click; the presenter decides what happens, for example
     * calling openCamera.
     */
    @OnClick(R.id.btn_camera_floating)
    void onCameraButtonClick()
    {
        presenter.onCameraClick();
    }
}
