package com.torsatra.tribeescam.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torsatra.apiserver.ApiServer;
import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.editshop.EditShopActivity;
import com.torsatra.tribeescam.room.models.TBFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The API server on a free loopback port, a signed-in user, and the shop screens driven as a user does. */
public final class ShopScreens {

    public static final String EMAIL = "ada@example.com";

    public final ActivityController<EditShopActivity> controller;
    public final Activity activity;

    private ShopScreens(ActivityController<EditShopActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the API server (port 0: a free one) and points the app's REST clients at it. */
    public static ApiServer startServer(int port) throws Exception {
        ApiServer server = new ApiServer(port, ApiServer.DATA_FILE);
        System.setProperty("tribees.apiBaseUrl", server.baseUrl());
        return server;
    }

    /** Stops the server (if one was started) and points the REST clients back at their default. */
    public static void stopServer(ApiServer server) {
        if (server != null) server.stop();
        System.clearProperty("tribees.apiBaseUrl");
    }

    /** Signs up and signs in through the sign-in screen, as AccountSignInTest does. */
    public static void signIn() throws Exception {
        AccountScreens.signedUp(EMAIL, "secret123", true);
        AccountScreens.grantPermissions();
        AccountScreens.launch().click(R.id.btn_login)
                .type(R.id.et_email, EMAIL).type(R.id.et_password, "secret123").click(R.id.btn_login);
    }

    /** Saves a photo into the selected album through the repository and opens EditShop as the photo viewer does. */
    public static ShopScreens openEditShop() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mug.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long folderId = AccountScreens.repository().getSelectedFolderId();
        TBFile file = AccountScreens.repository().saveFile(photo, folderId).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShopActivity.class)
                .putExtra("FolderId", folderId).putExtra("FileId", file.getItemId());
        ShopScreens s = new ShopScreens(Robolectric.buildActivity(EditShopActivity.class, intent).setup());
        AppStart.idle();
        return s;
    }

    /** The file the shop was opened on, as the database has it now. */
    public static TBFile savedFile() {
        long itemId = AccountScreens.dbLong("SELECT itemId FROM tbFiles WHERE name = 'mug.jpg'");
        return AccountScreens.repository().observeFile(itemId).blockingFirst();
    }

    public ShopScreens type(int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
        AppStart.idle();
        return this;
    }

    public ShopScreens click(int viewId) {
        activity.findViewById(viewId).performClick();
        AppStart.idle();
        return this;
    }

    /** Taps the row of the given list that shows text. */
    public ShopScreens pick(int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppStart.idle();
                return this;
            }
        }
        throw new AssertionError(text + " is not listed: " + AppStart.visibleTexts(list));
    }

    public ShopScreens back() {
        activity.onBackPressed();
        AppStart.idle();
        return this;
    }

    public java.util.List<String> texts() {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }
}
