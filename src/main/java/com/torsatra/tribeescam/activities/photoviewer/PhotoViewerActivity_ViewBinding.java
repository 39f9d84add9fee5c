/*
 * Connects PhotoViewerActivity to its inflated layout. The constructor looks up each required view
 * by id in source, stores it in the matching activity field, and for clickable views installs a
 * DebouncingOnClickListener that calls the activity's handler. Each clickable view is also kept in
 * a private field here so unbind can detach its listener later. unbind clears every field this
 * class set on the activity and every listener, and it may succeed only once per binding.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CircleImageView;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private PhotoViewerActivity target;
  /**
   * These fields hold the clickable views so unbind can reach them after the activity's fields are
   * cleared; several, such as the back and like buttons, have no activity field at all.
   */
  private View viewAudioButton;
  private View viewAdjustButton;
  private View viewOverflowButton;
  private View viewHearingButton;
  private View viewAudioSaveButton;
  private View viewAudioDeleteButton;
  private View viewAudioControlButton;
  private View viewSubmitProduct;
  private View viewBackButton;
  private View viewProfileButton;
  private View viewLikeButton;
  private View viewCommentButton;
  private View viewShareButton;
  private View viewTagButton;
  private View viewSendButton;
  private View viewDeleteButton;
  private View viewAudioCloseButton;
  private View viewDetailsClose;
  private View viewInfoShop;
  private View viewAdjustShop;
  private View viewDeleteShop;
  private View viewHowItWorks;

  /**
   * The third argument of each Utils call only describes the binding in the error raised when a
   * view is missing or has the wrong type. If the constructor throws partway, the listeners
   * attached before that point stay in place.
   */
  public PhotoViewerActivity_ViewBinding(final PhotoViewerActivity target, View source) {
    this.target = target;

    // findRequiredView throws instead of returning null, so every one of these ids must exist in
    // source.
    target.mRootLayout = Utils.findRequiredView(source, R.id.photoViewer_root, "field 'mRootLayout'");
    target.mCenterLayout = Utils.findRequiredView(source, R.id.photoViewer_centerLayout, "field 'mCenterLayout'");
    target.mBottomMenu = Utils.findRequiredView(source, R.id.photoViewer_bottomMenu, "field 'mBottomMenu'");
    target.mLayoutNormalHeader = Utils.findRequiredView(source, R.id.layout_normal_header, "field 'mLayoutNormalHeader'");
    target.mLayoutAudioHeader = Utils.findRequiredView(source, R.id.layout_audio_header, "field 'mLayoutAudioHeader'");
    // findRequiredViewAsType also casts, so binding fails if this id is not a CircleImageView.
    target.mIvProfileCircle = Utils.findRequiredViewAsType(source, R.id.iv_profile_circle, "field 'mIvProfileCircle'", CircleImageView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mTvOwnerName'", TextView.class);
    target.mLayoutOwnerBadge = Utils.findRequiredView(source, R.id.layout_owner_badge, "field 'mLayoutOwnerBadge'");
    target.mIvLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'mIvLikeIcon'", ImageView.class);
    // The same view becomes both the activity field and the click source; the local view is reused
    // for each clickable lookup and copied into its private field before the listener is set.
    View view = Utils.findRequiredView(source, R.id.layout_audio_button, "field 'mLayoutAudioButton' and method 'onAudioButtonClick'");
    target.mLayoutAudioButton = view;
    viewAudioButton = view;
    // Each listener ignores its View argument and calls a no-argument handler on target, while the
    // debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_adjust_button, "field 'mLayoutAdjustButton' and method 'onAdjustButtonClick'");
    target.mLayoutAdjustButton = view;
    viewAdjustButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdjustButtonClick();
      }
    });
    // The overflow id is bound to mMenuPopupBtn and onMenuButtonClick, so renaming either member
    // on the activity means changing this line and its description.
    view = Utils.findRequiredView(source, R.id.layout_overflow_button, "field 'mMenuPopupBtn' and method 'onMenuButtonClick'");
    target.mMenuPopupBtn = view;
    viewOverflowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuButtonClick();
      }
    });
    target.mIvOverflow = Utils.findRequiredViewAsType(source, R.id.iv_overflow_icon, "field 'mIvOverflow'", ImageView.class);
    target.mLayoutAudioControls = Utils.findRequiredView(source, R.id.layout_audio_controls, "field 'mLayoutAudioControls'");
    // For ImageView fields the raw view is found once, castView checks its type for the field, and
    // the listener is still set on that same view.
    view = Utils.findRequiredView(source, R.id.iv_hearing_button, "field 'mIvHearingButton' and method 'onHearingButtonClick'");
    target.mIvHearingButton = Utils.castView(view, R.id.iv_hearing_button, "field 'mIvHearingButton'", ImageView.class);
    viewHearingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHearingButtonClick();
      }
    });
    // The audio save and delete buttons follow the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.iv_audio_save_button, "field 'mIvAudioSaveButton' and method 'onAudioSaveButtonClick'");
    target.mIvAudioSaveButton = Utils.castView(view, R.id.iv_audio_save_button, "field 'mIvAudioSaveButton'", ImageView.class);
    viewAudioSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_delete_button, "field 'mIvAudioDeleteButton' and method 'onAudioDeleteButtonClick'");
    target.mIvAudioDeleteButton = Utils.castView(view, R.id.iv_audio_delete_button, "field 'mIvAudioDeleteButton'", ImageView.class);
    viewAudioDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioDeleteButtonClick();
      }
    });
    // Plain View fields need no cast, and the upper controls layout gets no click handler.
    target.mLayoutAudioUpperControls = Utils.findRequiredView(source, R.id.layout_audio_upper_controls, "field 'mLayoutAudioUpperControls'");
    view = Utils.findRequiredView(source, R.id.iv_audio_control_button, "field 'mIvAudioControlButton' and method 'onAudioControlButtonClick'");
    target.mIvAudioControlButton = Utils.castView(view, R.id.iv_audio_control_button, "field 'mIvAudioControlButton'", ImageView.class);
    viewAudioControlButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioControlButtonClick();
      }
    });
    // The play time text and the notification layout are bound as fields only, without listeners.
    target.mTvAudioPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_play_time, "field 'mTvAudioPlayTime'", TextView.class);
    target.mLayoutNotification = Utils.findRequiredView(source, R.id.layout_notification, "field 'mLayoutNotification'");
    target.mInformationRootLayout = Utils.findRequiredView(source, R.id.photoViewerInfo_rootLayout, "field 'mInformationRootLayout'");
    // The info panel's root layout and its ListView are bound as separate fields; only the list is
    // typed.
    target.mediaInfoListView = Utils.findRequiredViewAsType(source, R.id.photoViewerInfo_listView, "field 'mediaInfoListView'", ListView.class);
    target.mLayoutSubmitShop = Utils.findRequiredView(source, R.id.layout_submit_shop, "field 'mLayoutSubmitShop'");
    target.mIvSubmittedDone = Utils.findRequiredViewAsType(source, R.id.iv_submitted_done, "field 'mIvSubmittedDone'", ImageView.class);
    target.mTvSubmitProduct = Utils.findRequiredViewAsType(source, R.id.tv_submit_product, "field 'mTvSubmitProduct'", TextView.class);
    // The submit button is stored both in mBtnSubmitProduct and in viewSubmitProduct, while the
    // neighbouring submit views are display-only.
    view = Utils.findRequiredView(source, R.id.btn_submit_product, "field 'mBtnSubmitProduct' and method 'onSubmitProductClick'");
    target.mBtnSubmitProduct = view;
    viewSubmitProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitProductClick();
      }
    });
    // This is the last field binding; the shop header has no click handler.
    target.mLayoutShopHeader = Utils.findRequiredView(source, R.id.layout_shop_header, "field 'mLayoutShopHeader'");
    // From here on the bindings are method-only: the description names just the handler, and the
    // view is kept only in this class's field.
    view = Utils.findRequiredView(source, R.id.layout_back_button, "method 'onBackButtonClick'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_profile_button, "method 'onProfileButtonClick'");
    viewProfileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_like_button, "method 'onLikeButtonClick'");
    viewLikeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_button, "method 'onCommentButtonClick'");
    viewCommentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_button, "method 'onShareButtonClick'");
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tag_button, "method 'onTagButtonClick'");
    viewTagButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send_button, "method 'onSendButtonClick'");
    viewSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete_button, "method 'onDeleteButtonClick'");
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_close_button, "method 'onAudioCloseButtonClick'");
    viewAudioCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioCloseButtonClick();
      }
    });
    // The details close button belongs to the info panel bound above but, like the shop actions
    // that follow, has no activity field.
    view = Utils.findRequiredView(source, R.id.btn_details_close, "method 'onDetailsCloseClick'");
    viewDetailsClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailsCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info_shop, "method 'onInfoShopClick'");
    viewInfoShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_adjust_shop, "method 'onAdjustShopClick'");
    viewAdjustShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdjustShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete_shop, "method 'onDeleteShopClick'");
    viewDeleteShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteShopClick();
      }
    });
    // The how-it-works text view is made clickable too and is the last binding in the constructor.
    view = Utils.findRequiredView(source, R.id.tv_how_it_works, "method 'onHowItWorksClick'");
    viewHowItWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHowItWorksClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewerActivity target = this.target;
    // A second call throws IllegalStateException because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity available for the clearing below after the field is
    // nulled.
    this.target = null;

    // Only the fields the constructor assigned are cleared here, so any binding added above needs
    // a matching reset in this list.
    target.mRootLayout = null;
    target.mCenterLayout = null;
    target.mBottomMenu = null;
    target.mLayoutNormalHeader = null;
    target.mLayoutAudioHeader = null;
    target.mIvProfileCircle = null;
    target.mTvOwnerName = null;
    target.mLayoutOwnerBadge = null;
    target.mIvLikeIcon = null;
    target.mLayoutAudioButton = null;
    target.mLayoutAdjustButton = null;
    target.mMenuPopupBtn = null;
    target.mIvOverflow = null;
    target.mLayoutAudioControls = null;
    target.mIvHearingButton = null;
    target.mIvAudioSaveButton = null;
    target.mIvAudioDeleteButton = null;
    target.mLayoutAudioUpperControls = null;
    target.mIvAudioControlButton = null;
    target.mTvAudioPlayTime = null;
    target.mLayoutNotification = null;
    target.mInformationRootLayout = null;
    target.mediaInfoListView = null;
    target.mLayoutSubmitShop = null;
    target.mIvSubmittedDone = null;
    target.mTvSubmitProduct = null;
    target.mBtnSubmitProduct = null;
    target.mLayoutShopHeader = null;

    // Removing the listener drops each view's reference to the anonymous listener, which captures
    // target.
    viewAudioButton.setOnClickListener(null);
    viewAudioButton = null;
    viewAdjustButton.setOnClickListener(null);
    viewAdjustButton = null;
    viewOverflowButton.setOnClickListener(null);
    viewOverflowButton = null;
    viewHearingButton.setOnClickListener(null);
    viewHearingButton = null;
    viewAudioSaveButton.setOnClickListener(null);
    viewAudioSaveButton = null;
    viewAudioDeleteButton.setOnClickListener(null);
    viewAudioDeleteButton = null;
    viewAudioControlButton.setOnClickListener(null);
    viewAudioControlButton = null;
    viewSubmitProduct.setOnClickListener(null);
    viewSubmitProduct = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewProfileButton.setOnClickListener(null);
    viewProfileButton = null;
    viewLikeButton.setOnClickListener(null);
    viewLikeButton = null;
    viewCommentButton.setOnClickListener(null);
    viewCommentButton = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
    viewTagButton.setOnClickListener(null);
    viewTagButton = null;
    viewSendButton.setOnClickListener(null);
    viewSendButton = null;
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewAudioCloseButton.setOnClickListener(null);
    viewAudioCloseButton = null;
    viewDetailsClose.setOnClickListener(null);
    viewDetailsClose = null;
    viewInfoShop.setOnClickListener(null);
    viewInfoShop = null;
    viewAdjustShop.setOnClickListener(null);
    viewAdjustShop = null;
    viewDeleteShop.setOnClickListener(null);
    viewDeleteShop = null;
    // The how-it-works view is the last listener removed, in the same order the constructor set
    // them.
    viewHowItWorks.setOnClickListener(null);
    viewHowItWorks = null;
  }
}
