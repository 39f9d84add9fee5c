/*
 * Tests editing a shop submission against a local ApiServer, which the ShopScreens.Server rule
 * provides and each test starts itself. ShopScreens is a fluent driver: type, click, pick and back
 * return it, so one chain walks through the product name, the main and sub-category lists and the
 * details step, while texts() reads what the screen shows. The tests check when the ✓ button is
 * enabled, how back and up lead through the cancel page, and how the page behaves when the server
 * is stopped mid-flow and later started again on the same port.
 */
package com.torsatra.tribeescam.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.torsatra.apiserver.ApiServer;
import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;

import org.junit.Rule;
import org.junit.Test;

import java.util.Collections;

/** The rules the shop submission rests on: the ✓ rule, the back routing of the pages, failed server calls. */
public class EditShopRulesTest extends AppTest {

    /**
     * JUnit requires a rule field to be public.
     */
    @Rule
    public final ShopScreens.Server api = new ShopScreens.Server();

    /**
     * Kept in a field so that a test can stop the server and start it again.
     */
    private ApiServer server;

    /** Signed in, on the zip code and recommendation step of a new submission. */
    private ShopScreens atDetailsStep() throws Exception {
        // The test does not fix a port; aFailedServerCallLeavesThePageUsable reads the port in use
        // back from baseUrl.
        server = api.start(0);
        ShopScreens.signIn();
        return ShopScreens.openEditShop("mug").type(R.id.et_product_name, "Blue mug").click(R.id.btn_next)
                .pick(R.id.recycler_main_category, "Cards").pick(R.id.recycler_sub_category, "Postcards");
    }

    /**
     * For example, words(3) is "word word word".
     */
    private static String words(int n) {
        return String.join(" ", Collections.nCopies(n, "word"));
    }

    private static boolean checkEnabled(ShopScreens s) {
        return s.activity.findViewById(R.id.iv_check_done).isEnabled();
    }

    @Test
    public void theCheckMarkNeedsARecommendationOfFiveTo200Words() throws Exception {
        ShopScreens s = atDetailsStep().type(R.id.et_zip_code, "12345");
        // Four words is too few and 201 too many, while 5 and 200 both pass, so both limits are
        // inclusive.
        assertFalse(checkEnabled(s.type(R.id.et_recommendation, words(4))));
        assertTrue(checkEnabled(s.type(R.id.et_recommendation, words(5))));
        assertTrue(checkEnabled(s.type(R.id.et_recommendation, words(200))));
        assertFalse(checkEnabled(s.type(R.id.et_recommendation, words(201))));
    }

    @Test
    public void backAndUpGoThroughTheCancelPageAndKeepEditingKeepsTheInput() throws Exception {
        server = api.start(0);
        ShopScreens.signIn();
        // With nothing typed, back closes the screen at once with RESULT_CANCELED and no cancel
        // page.
        ShopScreens empty = ShopScreens.openEditShop("mug").back();
        assertTrue(empty.activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty.activity).getResultCode());

        ShopScreens s = ShopScreens.openEditShop("mug").type(R.id.et_product_name, "Blue mug").back();
        // Pausing and resuming checks that the cancel page is still shown after the app comes
        // back.
        s.controller.pause().resume(); // the user leaves the app and comes back
        AppStart.idle();
        assertTrue(s.texts().contains("Keep editing"));
        // Back on the cancel page returns to the input, whose category list is there again.
        s.back().click(R.id.btn_next).pick(R.id.recycler_main_category, "Cards")
                .pick(R.id.recycler_sub_category, "Postcards").type(R.id.et_zip_code, "12345")
                .type(R.id.et_recommendation, words(6));
        // The home menu item is the toolbar's up arrow, which is expected to lead to the cancel
        // page just as back does.
        shadowOf(s.activity).clickMenuItem(android.R.id.home);
        AppStart.idle();
        s.click(R.id.btn_keep_editing);
        // Keep editing must bring back every value typed or picked before leaving.
        assertTrue(s.texts().containsAll(java.util.Arrays.asList("Blue mug", "Cards", "Postcards", "12345", words(6))));
        assertTrue(checkEnabled(s));
        // Tapping the chosen category goes back to its sub-categories.
        s.click(R.id.layout_category_selection).pick(R.id.recycler_sub_category, "Greeting cards");

        s.back().click(R.id.btn_cancel_submission);
        assertTrue(s.activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s.activity).getResultCode());
        // Cancelling sends nothing to the server.
        assertTrue(server.submissions().isEmpty());
    }

    @Test
    public void aFailedServerCallLeavesThePageUsable() throws Exception {
        ShopScreens s = atDetailsStep().type(R.id.et_zip_code, "12345").type(R.id.et_recommendation, words(6));
        // The port is saved before the stop so the restarted server answers at the address the app
        // already uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        s.click(R.id.iv_check_done);
        // The failed send shows an error dialog while the typed details stay on the page.
        assertNotNull(AccountScreens.latestDialogMessage());
        assertTrue(s.texts().contains("Postcards"));
        assertFalse(s.activity.isFinishing());

        // Sent again once the server answers.
        server = api.start(port);
        s.click(R.id.iv_check_done);
        // Exactly one submission arrived, so the earlier failed attempt did not count as a send.
        assertEquals(1, server.submissions().size());
        assertTrue(s.texts().contains("Blue mug submitted"));
        s.back(); // back on the submitted page closes as Done does
        // Back on the submitted page ends with RESULT_OK, not with the cancel page.
        assertEquals(Activity.RESULT_OK, shadowOf(s.activity).getResultCode());

        // The categories cannot be had: an error is shown, and typing and back still work.
        server.stop();
        // With the server down the category list cannot load, yet the product name can still be
        // typed and back still leads to the cancel page.
        ShopScreens down = ShopScreens.openEditShop("cup");
        assertNotNull(AccountScreens.latestDialogMessage());
        down.type(R.id.et_product_name, "Red mug").back();
        assertTrue(down.texts().contains("Keep editing"));
        assertEquals(View.VISIBLE, down.activity.findViewById(R.id.btn_keep_editing).getVisibility());
    }
}
