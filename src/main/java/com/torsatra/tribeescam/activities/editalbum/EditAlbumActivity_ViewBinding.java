/*
 * Connects EditAlbumActivity's annotated fields and click handlers to views in a given root. The
 * constructor looks up each required view, assigns it to the activity's field, and attaches
 * debouncing click listeners that call the matching handler method. Each clickable view is also
 * kept in a field here. unbind can then detach those listeners and null the activity's view
 * fields, so no view keeps a reference back to the activity. A binding can be cleared only once.
 */
package com.torsatra.tribeescam.activities.editalbum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class EditAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind is detected.
     */
    private EditAlbumActivity target;

    /**
     * These keep the five clickable views so that unbind can remove their listeners; only the last
     * has no matching field on the activity.
     */
    private View checkDoneView;
    private View parentAlbumView;
    private View bottomLinkView;
    private View albumBackgroundView;
    private View albumCoverView;

    public EditAlbumActivity_ViewBinding(final EditAlbumActivity target, View source) {
        this.target = target;

        // The findRequired* lookups throw if a view is missing or has the wrong type. The quoted
        // description names the field or method in that error message.
        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View iv_check_done = butterknife.internal.Utils.findRequiredView(source, R.id.iv_check_done, "field 'mIvCheckDone' and method 'onCheckDoneClick'");
        target.mIvCheckDone = butterknife.internal.Utils.castView(iv_check_done, R.id.iv_check_done, "field 'mIvCheckDone'", ImageView.class);
        checkDoneView = iv_check_done;
        // A DebouncingOnClickListener drops a click that comes in while an earlier one is still
        // being handled. This stops double taps from calling the handler twice.
        iv_check_done.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCheckDoneClick();
            }
        });

        View layout_parent_album = butterknife.internal.Utils.findRequiredView(source, R.id.layout_parent_album, "field 'mLayoutParentAlbumDropdown' and method 'onClickParentAlbumButton'");
        target.mLayoutParentAlbumDropdown = layout_parent_album;
        parentAlbumView = layout_parent_album;
        layout_parent_album.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickParentAlbumButton();
            }
        });

        target.mIvBottomLinkIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bottom_link_icon, "field 'mIvBottomLinkIcon'", ImageView.class);
        target.mTvBottomLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_bottom_link, "field 'mTvBottomLink'", TextView.class);
        View layout_bottom_link = butterknife.internal.Utils.findRequiredView(source, R.id.layout_bottom_link, "field 'mLayoutBottomLink' and method 'onBottomLinkClick'");
        target.mLayoutBottomLink = layout_bottom_link;
        bottomLinkView = layout_bottom_link;
        layout_bottom_link.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomLinkClick();
            }
        });
        target.mTvParentAlbumName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_parent_album_name, "field 'mTvParentAlbumName'", TextView.class);
        target.mEtAlbumName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'mEtAlbumName'", EditText.class);
        target.mTvInvalidAlbumName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_invalid_album_name, "field 'mTvInvalidAlbumName'", TextView.class);
        target.mTvAlbumInitial = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_album_initial, "field 'mTvAlbumInitial'", TextView.class);
        target.mIvHexAlbumCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_hex_album_cover, "field 'mIvHexAlbumCover'", CcHexagonImageView.class);
        target.mIvAlbumBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_album_background, "field 'mIvAlbumBackground'", ImageView.class);
        View layout_album_background = butterknife.internal.Utils.findRequiredView(source, R.id.layout_album_background, "field 'mLayoutAlbumBackground' and method 'onAlbumBackgroundClick'");
        target.mLayoutAlbumBackground = layout_album_background;
        albumBackgroundView = layout_album_background;
        layout_album_background.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAlbumBackgroundClick();
            }
        });

        // The cover layout is bound only for its click, and its view is kept just in
        // albumCoverView for unbinding.
        View layout_album_cover = butterknife.internal.Utils.findRequiredView(source, R.id.layout_album_cover, "method 'onClickAlbumCoverButton'");
        albumCoverView = layout_album_cover;
        layout_album_cover.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlbumCoverButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first means a repeated unbind hits the
        // IllegalStateException, instead of clearing the activity's fields again.
        EditAlbumActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvCheckDone = null;
        target.mLayoutParentAlbumDropdown = null;
        target.mIvBottomLinkIcon = null;
        target.mTvBottomLink = null;
        target.mLayoutBottomLink = null;
        target.mTvParentAlbumName = null;
        target.mEtAlbumName = null;
        target.mTvInvalidAlbumName = null;
        target.mTvAlbumInitial = null;
        target.mIvHexAlbumCover = null;
        target.mIvAlbumBackground = null;
        target.mLayoutAlbumBackground = null;

        // Listeners are removed before the stored views are dropped, so the anonymous listeners,
        // which hold the activity, stop being referenced by the views.
        checkDoneView.setOnClickListener(null);
        checkDoneView = null;
        parentAlbumView.setOnClickListener(null);
        parentAlbumView = null;
        bottomLinkView.setOnClickListener(null);
        bottomLinkView = null;
        albumBackgroundView.setOnClickListener(null);
        albumBackgroundView = null;
        albumCoverView.setOnClickListener(null);
        albumCoverView = null;
    }
}
