/*
 * Connects AlbumViewerActivity to its layout by looking up each bound view by id and storing it in
 * the matching activity field. The constructor also installs click listeners that call the
 * activity's handlers for the camera button, the album cover icon, the five bottom navigation
 * tabs, the sub-album walkthrough and the left-bottom cover control. Views that carry a listener
 * are also kept in fields here so unbind can detach them. unbind nulls every activity field,
 * removes every listener and works only once.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;
import com.torsatra.tribeescam.widget.CircleImageView;
import com.torsatra.tribeescam.widget.ScaleEffectButton;

public class AlbumViewerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private AlbumViewerActivity target;

  /**
   * Each of these nine views gets a click listener from the constructor; keeping them lets unbind
   * remove exactly those listeners.
   */
  private View viewCameraFloating;

  private View viewHexProfile;

  private View viewBottomNaviDiscover;

  private View viewBottomNaviMedia;

  private View viewBottomNaviAlbums;

  private View viewBottomNaviConnect;

  private View viewBottomNaviProfile;

  private View viewCreateSubAlbum;

  private View viewLeftBottomOnCover;

  /**
   * Any required id missing from the layout, or a view of the wrong type, throws
   * IllegalStateException naming the field or method, so the activity fails at bind time rather
   * than on first use.
   */
  public AlbumViewerActivity_ViewBinding(final AlbumViewerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mIvToolbarBackground = Utils.findRequiredViewAsType(source, R.id.ivToolbarBackground, "field 'mIvToolbarBackground'", ImageView.class);
    // The camera button is both a field and a click target, so one findRequiredView result is cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_camera_floating, "field 'mScaleFloatingBtn' and method 'onCameraButtonClick'");
    target.mScaleFloatingBtn = Utils.castView(view, R.id.btn_camera_floating, "field 'mScaleFloatingBtn'", ScaleEffectButton.class);
    viewCameraFloating = view;
    // Debounced: clicks that arrive in quick succession reach onCameraButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraButtonClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgress'", ProgressBar.class);
    // Same pattern for the hexagon album cover, whose clicks go to onAlbumCoverIconClick.
    view = Utils.findRequiredView(source, R.id.iv_hex_profile, "field 'mIvHexProfile' and method 'onAlbumCoverIconClick'");
    target.mIvHexProfile = Utils.castView(view, R.id.iv_hex_profile, "field 'mIvHexProfile'", CcHexagonImageView.class);
    viewHexProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumCoverIconClick();
      }
    });
    target.mTvPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_photos_count, "field 'mTvPhotosCount'", TextView.class);
    target.mTvVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_videos_count, "field 'mTvVideosCount'", TextView.class);
    // The five tab icons are bound as fields only; their click handlers are attached to the
    // separate layout_bottom_navi containers further down.
    target.mIvBottomNaviDiscover = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navi_discover, "field 'mIvBottomNaviDiscover'", ImageView.class);
    target.mIvBottomNaviMedia = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navi_media, "field 'mIvBottomNaviMedia'", ImageView.class);
    target.mIvBottomNaviAlbums = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navi_albums, "field 'mIvBottomNaviAlbums'", ImageView.class);
    target.mIvBottomNaviConnect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navi_connect, "field 'mIvBottomNaviConnect'", ImageView.class);
    target.mIvBottomNaviProfile = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navi_profile, "field 'mIvBottomNaviProfile'", ImageView.class);
    target.mIvCircleBottomNaviProfile = Utils.findRequiredViewAsType(source, R.id.iv_circle_bottom_navi_profile, "field 'mIvCircleBottomNaviProfile'", CircleImageView.class);
    // Plain View lookups skip the type check, but still throw if the id is absent.
    target.mLayoutBottomNavigation = Utils.findRequiredView(source, R.id.layout_bottom_navigation, "field 'mLayoutBottomNavigation'");
    target.mVBottomNavShadow = Utils.findRequiredView(source, R.id.view_bottom_nav_shadow, "field 'mVBottomNavShadow'");
    target.mLayoutWalkthroughForCameraButton = Utils.findRequiredViewAsType(source, R.id.layout_walkthrough_for_camera_button, "field 'mLayoutWalkthroughForCameraButton'", RelativeLayout.class);
    target.mLayoutWalkthroughForSubAlbums = Utils.findRequiredViewAsType(source, R.id.layout_walkthrough_for_sub_albums, "field 'mLayoutWalkthroughForSubAlbums'", RelativeLayout.class);
    target.mTvLeftBottomOnCover = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_on_cover, "field 'mTvLeftBottomOnCover'", TextView.class);
    target.mIvLeftBottomOnCover = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom_on_cover, "field 'mIvLeftBottomOnCover'", ImageView.class);
    target.mTvRightBottomOnCover = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_on_cover, "field 'mTvRightBottomOnCover'", TextView.class);
    target.mIvRightBottomOnCover = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom_on_cover, "field 'mIvRightBottomOnCover'", ImageView.class);
    // Handler-only bindings: the activity has no field for these containers, so the view is stored
    // only here, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_bottom_navi_discover, "method 'onBottomNaviDiscoverClick'");
    viewBottomNaviDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNaviDiscoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_navi_media, "method 'onBottomNaviMediaClick'");
    viewBottomNaviMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNaviMediaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_navi_albums, "method 'onBottomNaviAlbumsClick'");
    viewBottomNaviAlbums = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNaviAlbumsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_navi_connect, "method 'onBottomNaviConnectClick'");
    viewBottomNaviConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNaviConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_navi_profile, "method 'onBottomNaviProfileClick'");
    viewBottomNaviProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNaviProfileClick();
      }
    });
    // The sub-album walkthrough's create control routes to onWalkthroughCreateSubAlbumClick.
    view = Utils.findRequiredView(source, R.id.layout_create_sub_album, "method 'onWalkthroughCreateSubAlbumClick'");
    viewCreateSubAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWalkthroughCreateSubAlbumClick();
      }
    });
    // Only the left corner of the cover gets a click handler; the right-bottom text and icon are
    // bound above as fields without one.
    view = Utils.findRequiredView(source, R.id.layout_left_bottom_on_cover, "method 'onLeftBottomOnCoverClick'");
    viewLeftBottomOnCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBottomOnCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and clearing it first means a second call throws instead of touching fields
    // that are already null.
    AlbumViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mIvToolbarBackground = null;
    target.mScaleFloatingBtn = null;
    target.mProgress = null;
    target.mIvHexProfile = null;
    target.mTvPhotosCount = null;
    target.mTvVideosCount = null;
    target.mIvBottomNaviDiscover = null;
    target.mIvBottomNaviMedia = null;
    target.mIvBottomNaviAlbums = null;
    target.mIvBottomNaviConnect = null;
    target.mIvBottomNaviProfile = null;
    target.mIvCircleBottomNaviProfile = null;
    target.mLayoutBottomNavigation = null;
    target.mVBottomNavShadow = null;
    target.mLayoutWalkthroughForCameraButton = null;
    target.mLayoutWalkthroughForSubAlbums = null;
    target.mTvLeftBottomOnCover = null;
    target.mIvLeftBottomOnCover = null;
    target.mTvRightBottomOnCover = null;
    target.mIvRightBottomOnCover = null;

    // Removing each listener breaks that listener's reference back to the activity before the
    // stored view is released.
    viewCameraFloating.setOnClickListener(null);
    viewCameraFloating = null;
    viewHexProfile.setOnClickListener(null);
    viewHexProfile = null;
    viewBottomNaviDiscover.setOnClickListener(null);
    viewBottomNaviDiscover = null;
    viewBottomNaviMedia.setOnClickListener(null);
    viewBottomNaviMedia = null;
    viewBottomNaviAlbums.setOnClickListener(null);
    viewBottomNaviAlbums = null;
    viewBottomNaviConnect.setOnClickListener(null);
    viewBottomNaviConnect = null;
    viewBottomNaviProfile.setOnClickListener(null);
    viewBottomNaviProfile = null;
    viewCreateSubAlbum.setOnClickListener(null);
    viewCreateSubAlbum = null;
    viewLeftBottomOnCover.setOnClickListener(null);
    viewLeftBottomOnCover = null;
  }
}
