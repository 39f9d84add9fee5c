/*
 * Attaches MainActivity's views and click handlers to a laid-out root view, and detaches them
 * again in unbind. The constructor looks up each id under the given root, assigns fourteen view
 * fields on the activity, and installs click listeners on one button and five bottom navigation
 * layouts that call the matching activity methods. The six clickable views are also kept in this
 * object's own fields, because unbind must remove their listeners even where the activity keeps no
 * reference. unbind clears the activity fields and listeners once, and a second call throws.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.ScaleEffectButton;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null until unbind, which uses null as its
   * already-cleared marker.
   */
  private MainActivity target;

  /**
   * Clickable views are held here so unbind can detach their listeners; the five navigation
   * layouts have no field on the activity, so these are the only references kept to them.
   */
  private View cameraButtonView;
  private View discoverNaviView;
  private View mediaNaviView;
  private View albumsNaviView;
  private View connectNaviView;
  private View profileNaviView;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    // Each required lookup finds the id under view and casts it to the given class; the quoted
    // text only names the field in the error raised when the id is absent or of the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutSearchBar = Utils.findRequiredView(view, R.id.layoutSearchBar, "field 'mLayoutSearchBar'");
    target.mSearchView = Utils.findRequiredViewAsType(view, R.id.toolbarSearchView, "field 'mSearchView'", SearchView.class);
    target.mSearchHint = Utils.findRequiredView(view, R.id.layoutSearchHint, "field 'mSearchHint'");
    // The camera button backs both a field and a click method, so it is found once, then cast to
    // ScaleEffectButton for the field while the untyped reference carries the listener.
    View view1 = Utils.findRequiredView(view, R.id.btn_camera_floating, "field 'mScaleFloatingBtn' and method 'onCameraButtonClick'");
    target.mScaleFloatingBtn = Utils.castView(view1, R.id.btn_camera_floating, "field 'mScaleFloatingBtn'", ScaleEffectButton.class);
    cameraButtonView = view1;
    // The debouncing listener drops taps that arrive before the main thread has run again, so a
    // burst of taps in one frame calls onCameraButtonClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraButtonClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(view, R.id.progress_loading, "field 'mProgress'", ProgressBar.class);
    target.mIvBottomNaviDiscover = Utils.findRequiredViewAsType(view, R.id.iv_bottom_navi_discover, "field 'mIvBottomNaviDiscover'", ImageView.class);
    target.mIvBottomNaviMedia = Utils.findRequiredViewAsType(view, R.id.iv_bottom_navi_media, "field 'mIvBottomNaviMedia'", ImageView.class);
    target.mIvBottomNaviAlbums = Utils.findRequiredViewAsType(view, R.id.iv_bottom_navi_albums, "field 'mIvBottomNaviAlbums'", ImageView.class);
    target.mIvBottomNaviConnect = Utils.findRequiredViewAsType(view, R.id.iv_bottom_navi_connect, "field 'mIvBottomNaviConnect'", ImageView.class);
    target.mIvBottomNaviProfile = Utils.findRequiredViewAsType(view, R.id.iv_bottom_navi_profile, "field 'mIvBottomNaviProfile'", ImageView.class);
    target.mIvCircleBottomNaviProfile = Utils.findRequiredViewAsType(view, R.id.iv_circle_bottom_navi_profile, "field 'mIvCircleBottomNaviProfile'", CircleImageView.class);
    target.mVBottomNavShadow = Utils.findRequiredView(view, R.id.view_bottom_nav_shadow, "field 'mVBottomNavShadow'");
    // Navigation layouts bind only a click method, so the found view goes into this object's field
    // and not onto the activity.
    View view2 = Utils.findRequiredView(view, R.id.layout_bottom_navi_discover, "method 'onBottomNaviDiscoverClick'");
    discoverNaviView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNaviDiscoverClick();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.layout_bottom_navi_media, "method 'onBottomNaviMediaClick'");
    mediaNaviView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNaviMediaClick();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.layout_bottom_navi_albums, "method 'onBottomNaviAlbumsClick'");
    albumsNaviView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNaviAlbumsClick();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.layout_bottom_navi_connect, "method 'onBottomNaviConnectClick'");
    connectNaviView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNaviConnectClick();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.layout_bottom_navi_profile, "method 'onBottomNaviProfileClick'");
    profileNaviView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNaviProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared first, so a repeated call meets null and throws
    // instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references stops the activity from holding on to the views after the bindings
    // are released.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutSearchBar = null;
    target.mSearchView = null;
    target.mSearchHint = null;
    target.mScaleFloatingBtn = null;
    target.mProgress = null;
    target.mIvBottomNaviDiscover = null;
    target.mIvBottomNaviMedia = null;
    target.mIvBottomNaviAlbums = null;
    target.mIvBottomNaviConnect = null;
    target.mIvBottomNaviProfile = null;
    target.mIvCircleBottomNaviProfile = null;
    target.mVBottomNavShadow = null;

    // Each listener calls into the captured activity, so it is removed before the view reference
    // is dropped; otherwise a later click could reach an activity whose view fields are already
    // null.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    discoverNaviView.setOnClickListener(null);
    discoverNaviView = null;
    mediaNaviView.setOnClickListener(null);
    mediaNaviView = null;
    albumsNaviView.setOnClickListener(null);
    albumsNaviView = null;
    connectNaviView.setOnClickListener(null);
    connectNaviView = null;
    profileNaviView.setOnClickListener(null);
    profileNaviView = null;
  }
}
