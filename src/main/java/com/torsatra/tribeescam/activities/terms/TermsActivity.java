/*
 * Activity that shows the terms of use, privacy policy and open-source licenses as three tabs of
 * one TabsFragment. onCreate sets the layout and binds the toolbar, then setupToolbar configures
 * the action bar and builds the tabs. Because of that order, tabAdapter exists before the optional
 * EnterMode extra picks the starting page. The TAB_ constants serve both as the page ids given to
 * each PageInfo and as the values TermsFragment compares against. Leaving through the home button
 * plays a slide animation, and onDestroy releases the view bindings.
 */
package com.torsatra.tribeescam.activities.terms;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.MediaObserverActivity;
import com.torsatra.tribeescam.widget.TabsFragment;
import com.torsatra.tribeescam.widget.adapter.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts {@link TermsFragment} in a tab selector for viewing terms, policy and licenses.
 */
public class TermsActivity extends MediaObserverActivity
{
    TabsFragment tabAdapter;
    private Unbinder unbinder;

    /**
     * TermsFragment reads these to choose which document to load, so the three values must stay
     * distinct.
     */
    public static int TAB_TERMS     = 0;
    public static int TAB_PRIVACY   = 1;
    public static int TAB_LICENSES  = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    // ---------------------------------------------------------------

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        // When there is no action bar, the title, elevation and up button are skipped, but the
        // tabs are still set up.
        if (ab != null) {
            ab.setTitle(R.string.app_name);
            ab.setElevation(0);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setupTabs();
    }

    /// ---------------------------------------------------------------

    public void setupTabs()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // A new TabsFragment is built on every call, and the replace below swaps out whatever
        // fragment contentFrame held.
        tabAdapter = new TabsFragment();
        List<PageInfo> items = new ArrayList<>();

        // Each page uses TermsFragment with its TAB_ constant as the page id; the remaining
        // numeric arguments are zero for all three tabs.
        items.add(new PageInfo(getString(R.string.tab_terms_of_use),
                getResources().getColor(R.color.Default_TabIndicator),
                0,
                TermsFragment.class, TAB_TERMS, 0, 0 ));

        items.add(new PageInfo(getString(R.string.tab_privacy_policy),
                getResources().getColor(R.color.Default_TabIndicator),
                0,
                TermsFragment.class, TAB_PRIVACY, 0, 0 ));

        items.add(new PageInfo( getString(R.string.tab_open_source_licence),
                getResources().getColor(R.color.Default_TabIndicator),
                0,
                TermsFragment.class, TAB_LICENSES, 0, 0 ));

        tabAdapter.setTabItems(items);

        ft.replace(R.id.contentFrame, tabAdapter);
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached when onCreate calls setInitialPage.
        ft.commit();
    }

    /// ---------------------------------------------------------------

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /** {@inheritDoc} */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so closing uses the settings slide animations.
        overridePendingTransition(R.anim.slide_in_left_setting, R.anim.slide_out_right_setting);
    }

    /// ---------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_act);
        setUnbinder(ButterKnife.bind(this));
        setupToolbar();

        // Without extras the tabs keep their default start page; with extras but no EnterMode key,
        // the value is 0, the terms tab.
        Bundle extras = getIntent().getExtras();
        int chosenMode = TAB_TERMS;
        if (extras != null)
        {
            chosenMode = extras.getInt("EnterMode", 0);
            tabAdapter.setInitialPage(chosenMode);
        }
    }

    /// ---------------------------------------------------------------

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unbinder.unbind();
    }

    /// ---------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up navigation just finishes, which also plays the slide animation from finish.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
