/*
 * Drives the photo viewer as the Media page and an album open it: swiping with a counter, video
 * playback, like and share, the info panel, album copy, move and go-to, delete, and the shop
 * actions. Each test files photos through the base class, opens the viewer and taps its buttons or
 * menu entries. Results are checked in the database through AccountScreens, in the views, and in
 * the intents the viewer started. The Places shadow replaces Geocoder so that a photo with
 * coordinates gets an address line made from those numbers.
 */
package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editshop.EditShopActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoPagerAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The photo viewer, from a real sign-in, opened as the Media page and the album gallery open it. */
public class PhotoViewerTest extends PhotoViewerTestBase {

    @Test
    public void viewSwipesThroughTheChosenFilesWithACounter() throws Exception {
        TBFile first = photo("first", food);
        // The clip goes into the same album, so the Media opening shows two files, one photo and
        // one video.
        TBFile clip = MainScreens.file("clip.mp4", food.getItemId());
        PhotoViewerActivity viewer = fromMedia(first);
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        PhotoPagerAdapter pages = (PhotoPagerAdapter) pager.getAdapter();
        assertEquals(first.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        // The counter is the 1-based current position over the count. It is computed from the
        // pager, so the test does not assume which file comes first.
        assertEquals((pager.getCurrentItem() + 1) + "/2", counter(viewer));
        assertEquals("Ada Lovelace", ((TextView) viewer.findViewById(R.id.tv_owner_name)).getText().toString());

        // With two pages, 1 - current always switches to the other page.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        AppStart.idle();
        assertEquals(clip.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        assertEquals((pager.getCurrentItem() + 1) + "/2", counter(viewer));
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_adjust_button).getVisibility()); // photos only
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_audio_button).getVisibility());
        // Pages are found by a tag equal to their position in the pager.
        View page = pager.findViewWithTag(pager.getCurrentItem());
        VideoView video = page.findViewById(R.id.video_view_play);
        page.findViewById(R.id.video_play_image).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The video plays from a file: URI built from the clip's stored path.
        assertEquals("file://" + clip.filePath, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void likeIsKeptAndShareSendsTheFileThroughTheFileProvider() throws Exception {
        TBFile photo = photo("liked", food);
        PhotoViewerActivity viewer = fromMedia(photo);
        click(viewer, R.id.layout_like_button);
        assertEquals(R.drawable.favourite_fill_red, drawable(viewer, R.id.iv_like_icon));
        assertEquals(1, AccountScreens.dbLong("SELECT isLiked FROM tbFiles WHERE itemId = " + photo.getItemId()));
        viewer.finish();

        viewer = fromMedia(photo);
        // A freshly opened viewer reads the like from the database, so the filled icon shows that
        // the like was stored.
        assertEquals(R.drawable.favourite_fill_red, drawable(viewer, R.id.iv_like_icon));
        click(viewer, R.id.layout_like_button);
        assertEquals(R.drawable.favourite_border_white, drawable(viewer, R.id.iv_like_icon));
        assertEquals(0, AccountScreens.dbLong("SELECT isLiked FROM tbFiles WHERE itemId = " + photo.getItemId()));

        click(viewer, R.id.layout_share_button);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser. The inner intent carries the JPEG type and a
        // content Uri from the app's FileProvider authority, not a raw file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getString(R.string.fileProvider), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/liked.jpg"));
    }

    @Test
    @Config(shadows = Places.class)
    public void infoShowsTheExifRowsAndTheAddressOfAPhotoWithALocation() throws Exception {
        TBFile placed = photo("placed", food, 48.8584, 2.2945);
        TBFile plain = photo("plain", food);
        // Runs AsyncTasks inline, so the info rows are filled before they are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhotoViewerActivity viewer = fromAlbum(food, placed);
        menu(viewer, R.id.action_details);
        Map<String, String> rows = info(viewer);
        assertEquals("placed.jpg", rows.get(viewer.getString(R.string.exif_name)));
        assertEquals("Food", rows.get(viewer.getString(R.string.exif_album)));
        assertEquals("Tribees", rows.get(viewer.getString(R.string.exif_manufacturer)));
        assertEquals("40x30", rows.get(viewer.getString(R.string.exif_resolution)));
        // The location row shows the line from Places.getFromLocation: "%.4f N %.4f E" with
        // 48.8584 and 2.2945 gives "48.8584 N 2.2945 E".
        assertEquals("48.8584 N 2.2945 E", rows.get(viewer.getString(R.string.exif_location)));
        click(viewer, R.id.btn_details_close);

        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        // Switches to the second photo, which has no coordinates, so the location row falls back
        // to the no-location text.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        AppStart.idle();
        menu(viewer, R.id.action_details);
        rows = info(viewer);
        assertEquals("plain.jpg", rows.get(viewer.getString(R.string.exif_name)));
        assertEquals(viewer.getString(R.string.no_location_data_provided), rows.get(viewer.getString(R.string.exif_location)));
    }

    @Test
    public void copyMoveGoToTheAlbumAndDeleteAfterTheConfirmSheet() throws Exception {
        TBFile photo = photo("lunch", food);
        TBFile other = photo("snack", food);
        PhotoViewerActivity viewer = fromMedia(photo);
        menu(viewer, R.id.action_copy_to_album);
        chooseAlbum(viewer, "Family");
        // Copy keeps the photo in its own album as well, and the viewer stays open.
        assertEquals("[Family, Food]", albumsOf(photo));
        assertFalse(viewer.isFinishing());
        viewer.finish();

        viewer = fromMedia(other);
        menu(viewer, R.id.action_move_to_album);
        chooseAlbum(viewer, "Friends");
        // Move leaves the photo only in the chosen album and finishes the viewer.
        assertEquals("[Friends]", albumsOf(other));
        assertTrue(viewer.isFinishing());

        viewer = fromMedia(other);
        menu(viewer, R.id.action_go_to_album);
        Intent album = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AlbumViewerActivity.class.getName(), album.getComponent().getClassName());
        // Go-to-album opens the album viewer with this entry mode and the id of the album the file
        // now sits in.
        assertEquals(8, album.getIntExtra("EnterMode", -1));
        assertEquals(MainScreens.folder("Friends").getItemId(), album.getLongExtra("FolderId", -1));
        assertTrue(viewer.isFinishing());

        viewer = fromMedia(photo);
        // Deleting from the two-file Media list leaves the other file at 1/1 and keeps the viewer
        // open.
        delete(viewer);
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFiles WHERE itemId = " + photo.getItemId()));
        assertEquals("1/1", counter(viewer));
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        assertEquals(other.filePath, ((PhotoPagerAdapter) pager.getAdapter()).getFile(pager.getCurrentItem()).filePath);
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void submitToShopOpensTheShopEditorAndHowItWorksTheShopOnboarding() throws Exception {
        TBFile photo = photo("cake", food);
        PhotoViewerActivity viewer = fromAlbum(food, photo);
        // Moves the photo into Shop first, because fromShopAlbum opens a file from that album.
        menu(viewer, R.id.action_move_to_album);
        chooseAlbum(viewer, "Shop");
        viewer = fromShopAlbum(photo);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_shop_header).getVisibility());
        click(viewer, R.id.layout_info_shop);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photoViewerInfo_rootLayout).getVisibility());

        click(viewer, R.id.tv_how_it_works);
        Intent onboarding = shadowOf(viewer).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(1, onboarding.getIntExtra("EnterMode", -1));

        click(viewer, R.id.btn_submit_product);
        // The shop editor is started for a result and gets the Shop album's id and the photo's id.
        ShadowActivity.IntentForResult editor = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(EditShopActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(MainScreens.folder("Shop").getItemId(), editor.intent.getLongExtra("FolderId", -1));
        assertEquals(photo.getItemId(), editor.intent.getLongExtra("FileId", -1));
        // A RESULT_OK from the editor, even with no data, finishes the viewer.
        shadowOf(viewer).receiveResult(editor.intent, Activity.RESULT_OK, null);
        AppStart.idle();
        assertTrue(viewer.isFinishing());
    }

    private static String albumsOf(TBFile file) {
        List<String> names = new ArrayList<>();
        // Looks up the folders that hold the file, then sorts the names so the string does not
        // depend on query order.
        for (TBFolder folder : AccountScreens.repository().observeChildFolders(file.getItemId()).blockingFirst()) {
            names.add(folder.name);
        }
        Collections.sort(names);
        return names.toString();
    }

    /** The device's reverse geocoder: names a place by its coordinates. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected static boolean isPresent() {
            // Reports that a geocoder is available, so the viewer asks it for an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            // A single address line built from the coordinates to four decimals, so the expected
            // text follows directly from the photo's latitude and longitude.
            address.setAddressLine(0, String.format(Locale.US, "%.4f N %.4f E", latitude, longitude));
            return Collections.singletonList(address);
        }
    }

    private static int drawable(PhotoViewerActivity viewer, int id) {
        // Reads the resource id the view's drawable was created from, so the icon checks compare
        // plain resource constants.
        return shadowOf(((ImageView) viewer.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
