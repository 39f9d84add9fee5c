/*
 * Walks a user through the EditShop pages for a photo named mug, then checks both sides of the
 * submission: the JSON body the local API server recorded and the file row the app saved. The
 * server rule starts the server first, and then sign-in and openEditShop bring up EditShop. The
 * fluent type, click and pick calls fill the name, categories, zip and recommendation in page
 * order, and the final done tap must finish the activity with RESULT_OK.
 */
package com.torsatra.tribeescam.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.torsatra.apiserver.ApiServer;
import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;

import org.junit.Rule;
import org.junit.Test;

import java.util.List;

/** A photo submitted as a shop product through the EditShop pages, kept by the API server. */
public class EditShopSubmitTest extends AppTest {

    /**
     * Because this is a rule, it stops the server and clears the base URL property after each
     * test, even one that fails.
     */
    @Rule
    public final ShopScreens.Server api = new ShopScreens.Server();

    @Test
    public void aPhotoIsSubmittedAsAProductAndTheFileKeepsItsProductId() throws Exception {
        ApiServer server = api.start(0);
        ShopScreens.signIn();
        ShopScreens s = ShopScreens.openEditShop("mug");

        s.type(R.id.et_product_name, "Blue mug").click(R.id.btn_next)
                .pick(R.id.recycler_main_category, "Home").pick(R.id.recycler_sub_category, "Mugs")
                .type(R.id.et_zip_code, "12345");
        // With the name, categories and zip filled but no recommendation yet, the done check must
        // still be disabled.
        assertFalse(s.activity.findViewById(R.id.iv_check_done).isEnabled());
        s.type(R.id.et_recommendation, "A mug that keeps tea hot").click(R.id.iv_check_done);

        List<JsonObject> submissions = server.submissions();
        assertEquals(1, submissions.size());
        JsonObject sent = submissions.get(0);
        assertEquals("Blue mug", sent.get("productName").getAsString());
        assertEquals(3, sent.get("categoryId").getAsInt());
        assertEquals(31, sent.get("subcategoryId").getAsInt());
        assertEquals("12345", sent.get("zipCode").getAsString());
        assertEquals("A mug that keeps tea hot", sent.get("comment").getAsString());
        // The name is mug.jpg because openEditShop names the photo it creates after its argument.
        assertEquals("mug.jpg", sent.get("fileName").getAsString());
        assertEquals(AccountScreens.repository().getUserUid(), sent.get("ownerId").getAsString());
        // The shopUUID the server received must be the product id now stored on the file, which is
        // read back from the database.
        assertEquals(sent.get("shopUUID").getAsString(), ShopScreens.savedFile().linkedProductId);

        assertTrue(s.texts().contains("Blue mug submitted"));
        s.click(R.id.btn_submit_done);
        assertTrue(s.activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s.activity).getResultCode());
    }
}
