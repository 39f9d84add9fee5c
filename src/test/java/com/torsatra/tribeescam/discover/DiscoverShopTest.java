/*
 * Checks the two buttons of Discover › Shop by the intents their clicks ask for, without starting
 * those screens. Learn more targets the onboarding screen and Upload product the album viewer,
 * each marked by its EnterMode extra.
 */
package com.torsatra.tribeescam.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.main.MainScreens;

import org.junit.Test;

/** Discover › Shop, its icon and its two buttons. */
public class DiscoverShopTest extends AppTest {

    @Test
    public void theShopPageShowsItsIconAndLearnMoreOpensTheShopPages() throws Exception {
        MainScreens s = MainScreens.open().tap(R.id.layout_bottom_navi_discover).tab("Shop");
        assertTrue(s.activity.findViewById(R.id.iv_shop_album).isShown());

        // find searches only shown views, so the button's label must be visible as well as
        // matching the text.
        s.tap(MainScreens.find(s.activity.findViewById(R.id.btn_learn_more), "Learn more"));
        Intent learnMore = s.nextStarted();
        assertEquals(OnboardingActivity.class.getName(), learnMore.getComponent().getClassName());
        assertEquals(0, learnMore.getIntExtra("EnterMode", -1)); // the shop's pages, titled "Shop for the planet"

        // The page starts with "Upload product" hidden and nothing shows it; its click opens the albums to pick from.
        View upload = s.activity.findViewById(R.id.btn_upload_product);
        // performClick below still runs the listener on an invisible view, so the click is checked
        // even though a user could not reach it.
        assertEquals(View.INVISIBLE, upload.getVisibility());
        s.tap(upload);
        Intent pick = s.nextStarted();
        assertEquals(AlbumViewerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(7, pick.getIntExtra("EnterMode", -1));
    }
}
