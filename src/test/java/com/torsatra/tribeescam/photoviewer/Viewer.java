package com.torsatra.tribeescam.photoviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.fragments.AlbumChooseDialogFragment;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Signs in, makes photos as the camera files them, and opens the viewer as the app's screens do. */
final class Viewer {

    private static CameraActivity hub;
    private static MainActivity main;

    private Viewer() {
    }

    /** From the app's start to the camera hub: sign-in makes the user and the default albums. */
    static void signIn() throws Exception {
        // On a device DCIM lies inside external storage, the root of the app's FileProvider paths.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        hub = AppStart.signedInCameraHub().get();
        main = null;
    }

    /** The hub's "Go to albums", the Media tab's Pictures page, a tap on the file: the viewer it starts. */
    static PhotoViewerActivity fromMedia(TBFile file) {
        if (main == null) {
            hub.findViewById(R.id.btn_goto_album).performClick();
            AppStart.idle();
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            AppStart.later(1000);
            main.findViewById(R.id.layout_bottom_navi_media).performClick();
            AppStart.later(1000);
        }
        RecyclerView grid = main.findViewById(R.id.recycler_pictures);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Long.valueOf(file.getItemId()).equals(grid.getChildAt(i).getTag())) {
                grid.getChildAt(i).performClick();
                AppStart.idle();
                return start(shadowOf(main).getNextStartedActivity());
            }
        }
        throw new AssertionError("no cell for " + file.filePath);
    }

    static TBFolder album(String name) {
        for (TBFolder folder : AccountScreens.repository().observeFolders().blockingFirst()) {
            if (name.equals(folder.name)) return folder;
        }
        throw new AssertionError("no album " + name);
    }

    /** A small JPEG in the camera's folder, with a GPS fix in its EXIF when latLong is given, filed into the album. */
    static TBFile photo(String name, TBFolder album, double... latLong) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(FileUtils.getPublicMediaDir(context), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Tribees");
        if (latLong.length == 2) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(latLong[0]));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latLong[0] < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(latLong[1]));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, latLong[1] < 0 ? "W" : "E");
        }
        exif.saveAttributes();
        return AccountScreens.repository().saveFile(file, album.getItemId()).blockingFirst();
    }

    /** A video file filed into the album (the media type comes from its name). */
    static TBFile video(String name, TBFolder album) throws Exception {
        File file = new File(FileUtils.getPublicMediaDir(RuntimeEnvironment.getApplication()), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return AccountScreens.repository().saveFile(file, album.getItemId()).blockingFirst();
    }

    private static String dms(double degrees) {
        long tenThousandths = Math.round(Math.abs(degrees) * 36000000);
        return tenThousandths / 36000000 + "/1," + tenThousandths % 36000000 / 600000 + "/1,"
                + tenThousandths % 600000 + "/10000";
    }

    /** The intent a tap in an album sends (AlbumViewerActivity.openPhotoViewer: mode 1, or 4 in the shop album). */
    static ActivityController<PhotoViewerActivity> open(int viewMode, long folderId, long fileId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("view_mode", viewMode).putExtra("selectedTBFile", fileId).putExtra("FolderId", folderId);
        ActivityController<PhotoViewerActivity> controller =
                Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup();
        AppStart.idle();
        return controller;
    }

    private static PhotoViewerActivity start(Intent intent) {
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        AppStart.idle();
        return viewer;
    }

    static String counter(PhotoViewerActivity activity) {
        return ((TextView) activity.findViewById(R.id.photoViewer_itemIdx)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.photoViewer_itemTotal)).getText();
    }

    /** Opens the overflow menu and picks the item, as a user taps it. */
    static void menu(PhotoViewerActivity activity, int itemId) {
        click(activity, R.id.layout_overflow_button);
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** Taps the album of that name in the album chooser sheet. */
    static void chooseAlbum(PhotoViewerActivity activity, String name) {
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumChooseDialogFragment) {
                list = ((AlbumChooseDialogFragment) fragment).getDialog().findViewById(R.id.recycler_album_list);
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.folder_nameTextView);
            if (label != null && name.contentEquals(label.getText())) {
                row.findViewById(R.id.folder_item_layout).performClick();
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no album row " + name);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The info panel's rows, label to value, as the list shows them. */
    static Map<String, String> info(PhotoViewerActivity activity) {
        ListView list = activity.findViewById(R.id.photoViewerInfo_listView);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.media_info_label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.media_info_value)).getText().toString());
        }
        return rows;
    }

    static void click(PhotoViewerActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppStart.idle();
    }
}
