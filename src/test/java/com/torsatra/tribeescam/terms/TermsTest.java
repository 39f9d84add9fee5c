/*
 * Opens the register form from the launched app, follows its terms-of-use and privacy links, and
 * checks that each started TermsActivity shows three tabs whose pages load the bundled asset
 * pages. open taps a link, takes the intent it started and builds the activity from it. loadedUrl
 * finds the WebView behind one tab through the TabsFragment and reads the URL it last loaded.
 */
package com.torsatra.tribeescam.terms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.terms.TermsActivity;
import com.torsatra.tribeescam.widget.TabsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The register form's terms and privacy links open the three tabs on their bundled pages. */
public class TermsTest extends AppTest {

    /**
     * Indexed by tab position: terms is 0, privacy is 1 and licenses is 2.
     */
    private static final String[] PAGES = {
            "file:///android_asset/terms_of_use.html",
            "file:///android_asset/privacy_policy.html",
            "file:///android_asset/open_source_licenses.html"};

    @Test
    public void registerFormLinksOpenTheTabsOnTheirAssetPages() throws Exception {
        Activity account = AppStart.launch().get();
        account.findViewById(R.id.tv_create_account).performClick();
        AppStart.idle();

        // Terms of use link: the terms tab first, then each tab tapped shows its own page.
        TermsActivity terms = open(account, R.id.tv_terms_of_use);
        ViewPager pager = terms.findViewById(R.id.viewpagerContact);
        // The tab views sit in the first child of the sliding_tabs view, not in that view
        // directly.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) terms.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        // Each tab is tapped in order, so each pass checks that the pager moved to that index and
        // that the tab's WebView loaded its own page.
        for (int tab = 0; tab < 3; tab++) {
            tabs.getChildAt(tab).performClick();
            AppStart.idle();
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(PAGES[tab], loadedUrl(terms, tab));
        }

        // Privacy link: opens on the privacy tab.
        TermsActivity privacy = open(account, R.id.privacy_textview);
        assertEquals(1, ((ViewPager) privacy.findViewById(R.id.viewpagerContact)).getCurrentItem());
        assertEquals(PAGES[1], loadedUrl(privacy, 1));
    }

    private static TermsActivity open(Activity account, int link) {
        account.findViewById(link).performClick();
        AppStart.idle();
        // getNextStartedActivity takes the intent off the queue, so the second open reads the
        // privacy link's intent rather than the first one again.
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so what the link put in that intent
        // decides the opening tab.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        AppStart.idle();
        return terms;
    }

    private static String loadedUrl(FragmentActivity terms, int tab) {
        TabsFragment tabsFragment =
                (TabsFragment) terms.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The page fragment's root view is taken to be the WebView, so getView is cast directly.
        WebView webView = (WebView) tabsFragment.getPageFragment(tab).getView();
        return shadowOf(webView).getLastLoadedUrl();
    }
}
