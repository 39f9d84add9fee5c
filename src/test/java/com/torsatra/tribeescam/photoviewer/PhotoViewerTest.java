package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoviewer.PhotoPagerAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

/** Issue 10: the photo viewer's jobs, from a real sign-in, opened as the Media page and the album gallery open it. */
public class PhotoViewerTest extends AppTest {

    @Test
    public void viewSwipesThroughTheChosenFilesWithACounter() throws Exception {
        Viewer.signIn();
        TBFolder food = Viewer.album("Food");
        TBFile first = Viewer.photo("first", food);
        TBFile clip = Viewer.video("clip", food);
        PhotoViewerActivity viewer = Viewer.open(2, -5, first.getItemId()).get();
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        PhotoPagerAdapter pages = (PhotoPagerAdapter) pager.getAdapter();
        assertEquals(first.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        assertEquals((pager.getCurrentItem() + 1) + "/2", Viewer.counter(viewer));

        pager.setCurrentItem(1 - pager.getCurrentItem());
        AppStart.idle();
        assertEquals(clip.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        assertEquals((pager.getCurrentItem() + 1) + "/2", Viewer.counter(viewer));
        View page = pager.findViewWithTag(pager.getCurrentItem());
        VideoView video = page.findViewById(R.id.video_view_play);
        page.findViewById(R.id.video_play_image).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("file://" + clip.filePath, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void likeIsKeptAndShareSendsTheFileThroughTheFileProvider() throws Exception {
        Viewer.signIn();
        TBFile photo = Viewer.photo("liked", Viewer.album("Food"));
        PhotoViewerActivity viewer = Viewer.open(2, -5, photo.getItemId()).get();
        Viewer.click(viewer, R.id.layout_like_button);
        assertEquals(R.drawable.favourite_fill_red, drawable(viewer, R.id.iv_like_icon));
        assertEquals(1, AccountScreens.dbLong("SELECT isLiked FROM tbFiles WHERE itemId = " + photo.getItemId()));
        viewer.finish();

        viewer = Viewer.open(2, -5, photo.getItemId()).get();
        assertEquals(R.drawable.favourite_fill_red, drawable(viewer, R.id.iv_like_icon));
        Viewer.click(viewer, R.id.layout_like_button);
        assertEquals(R.drawable.favourite_border_white, drawable(viewer, R.id.iv_like_icon));
        assertEquals(0, AccountScreens.dbLong("SELECT isLiked FROM tbFiles WHERE itemId = " + photo.getItemId()));

        Viewer.click(viewer, R.id.layout_share_button);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getString(R.string.fileProvider), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/liked.jpg"));
    }

    private static int drawable(PhotoViewerActivity viewer, int id) {
        return shadowOf(((ImageView) viewer.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
