/*
 * Binds views from a layout to fields of a CameraActivity and wires three click handlers, and
 * unbind undoes both. The constructor looks up each id under source and assigns the matching
 * field. For each of the three clickable views it also keeps its own reference, so that unbind can
 * detach the listener later. unbind may be called once after construction; a second call throws,
 * because target has already been cleared.
 */
package com.torsatra.tribeescam.activities.camera;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.TimerCountView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private CameraActivity target;
    /**
     * Kept apart from target.mBtnShutterHome because unbind nulls the activity's fields before it
     * removes listeners, and it still needs this view at that point.
     */
    private View shutterHomeView;
    /**
     * The goto-album and add-album buttons have no field on the activity, so this field and the
     * next are the only references through which their listeners can be removed.
     */
    private View gotoAlbumView;
    private View addNewAlbumView;

    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent under source; the quoted text names the
        // field in that error.
        target.mLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayout'");
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mRecyclerNavigation = Utils.findRequiredViewAsType(source, R.id.recycler_navigation, "field 'mRecyclerNavigation'", RecyclerView.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mLayoutBottomSheet'", LinearLayout.class);
        target.mRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.recycler_recent_media, "field 'mRecyclerRecent'", RecyclerView.class);
        target.mLayoutRecentMedia = Utils.findRequiredViewAsType(source, R.id.layout_recent_media, "field 'mLayoutRecentMedia'", LinearLayout.class);
        target.mLayoutCameraExposure = Utils.findRequiredViewAsType(source, R.id.layout_camera_exposure, "field 'mLayoutCameraExposure'", LinearLayout.class);
        target.mGuideLinesLayout = Utils.findRequiredViewAsType(source, R.id.cameraOverlay_guideLines, "field 'mGuideLinesLayout'", LinearLayout.class);
        // The same view both fills mBtnShutterHome and gets the home click handler, which is why
        // the description names a field and a method.
        View view = Utils.findRequiredView(source, R.id.btn_shutter_home, "field 'mBtnShutterHome' and method 'onHomeButtonClick'");
        target.mBtnShutterHome = view;
        shutterHomeView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // reaches onHomeButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeButtonClick();
            }
        });
        target.mIvMomentsHome = Utils.findRequiredViewAsType(source, R.id.iv_moments_home, "field 'mIvMomentsHome'", ImageView.class);
        target.mTimerCount = Utils.findRequiredViewAsType(source, R.id.timer_count_view, "field 'mTimerCount'", TimerCountView.class);
        // The local view is reused; its earlier value is already saved in shutterHomeView.
        view = Utils.findRequiredView(source, R.id.btn_goto_album, "method 'onGotoAlbumButtonClick'");
        gotoAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoAlbumButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_new_album, "method 'onAddNewAlbumClick'");
        addNewAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewAlbumClick();
            }
        });
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // Guards against a second unbind, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mNavigationView = null;
        target.mRecyclerNavigation = null;
        target.mDrawer = null;
        target.mLayoutBottomSheet = null;
        target.mRecyclerRecent = null;
        target.mLayoutRecentMedia = null;
        target.mLayoutCameraExposure = null;
        target.mGuideLinesLayout = null;
        target.mBtnShutterHome = null;
        target.mIvMomentsHome = null;
        target.mTimerCount = null;

        // The listeners capture target, so removing them stops these views from keeping the
        // activity reachable or calling into it after unbind.
        shutterHomeView.setOnClickListener(null);
        shutterHomeView = null;
        gotoAlbumView.setOnClickListener(null);
        gotoAlbumView = null;
        addNewAlbumView.setOnClickListener(null);
        addNewAlbumView = null;
    }
}
