/*
 * Image view that shows a thumbnail with overlays stacked in a LayerDrawable. setImageLoading sets
 * the base image, either a placeholder or the drawable already shown. setMediaType adds a
 * half-transparent video icon for type 3 and a tick on top when selected, and tints the base while
 * selected. setSelected and setMediaType both rebuild the layers, but nothing is drawn until a
 * base image exists.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * As {@link android.widget.ImageView} subclass, supports to display
 * image as well as the type of media via the overlay video icons.
 */

public class ThumbnailImageView extends ImageView {
    private final String tag = "ThumbnailImageView";
    private Context context;
    /**
     * Kept so setSelected can rebuild the overlays with the current type.
     */
    private int mediaType;
    /**
     * Overlay icons are inset by fractions of this value. Example: 100 gives 25 for the video icon
     * and 40 for the tick; 0 gives no inset.
     */
    private int iconInset;
    /**
     * Bottom layer of the stack; while null, setMediaType only stores the type.
     */
    private Drawable baseDrawable;

    private boolean selected;
    private boolean loading;

    public ThumbnailImageView(Context context) {
       this(context, null);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mediaType = 0;
        baseDrawable = null;
        this.selected = false;
        this.loading = true;
        this.iconInset = 0;
    }

    @Override
    public void setSelected(boolean selected) {
        // Rebuilds the layers at once so the tint and tick follow the new state.
        this.selected = selected;
        setMediaType(mediaType);
    }

    private Drawable getSelectedIconDrawable() {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_checkbox_checked);
        iconBitmap = ImageUtils.tintBitmap(context, iconBitmap,
                R.color.Primary_HoneyCombYellow, true);
        return new BitmapDrawable(context.getResources(), iconBitmap);
    }

    /**
     * Only true swaps in the placeholder. False keeps the current drawable and uses it as the base.
     */
    public void setImageLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            this.baseDrawable = getResources().getDrawable(R.drawable.media_placeholder_preview);
            setImageDrawable(this.baseDrawable);
        } else {
            // Takes whatever drawable is showing, so the real image must be set first. Called
            // after setMediaType, the previous layer stack becomes the base.
            this.baseDrawable = getDrawable();
        }
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;

        if (baseDrawable != null) {
            List<Drawable> layers = new ArrayList<Drawable>();
            if (selected) {
                // The tint is set on the base drawable object itself, so it stays until an
                // unselected rebuild clears it.
                baseDrawable.setColorFilter(
                        context.getResources().getColor(R.color.Primary_HoneyCombYellow),
                        PorterDuff.Mode.OVERLAY);
            } else {
                baseDrawable.clearColorFilter();
            }
            layers.add(baseDrawable);

            Drawable videoDrawable = null, selectedDrawable = null;

            // media type 3 is a video
            if (this.mediaType == 3) {
                videoDrawable = context.getResources().getDrawable(R.drawable.media_video_ds);
                // Half alpha (128 of 255) keeps the image visible under the video icon.
                videoDrawable.setAlpha(128);
                layers.add(videoDrawable);
            }

            if (selected) {
                selectedDrawable = context.getResources().getDrawable(R.drawable.ic_tick);
                layers.add(selectedDrawable);
            }

            // Layers draw in list order: base, then video icon, then tick on top.
            LayerDrawable layerDrawable =
                    new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
            int pos;

            if (videoDrawable != null) {
                pos = layers.indexOf(videoDrawable);
                if (pos >= 0) {
                    // Shifting right by 2 divides by four, e.g. 100 gives 25.
                    int inset = iconInset >> 2;
                    layerDrawable.setLayerInset(pos, inset, inset, inset, inset);
                }
            }

            if (selectedDrawable != null) {
                pos = layers.indexOf(selectedDrawable);
                if (pos >= 0) {
                    int inset = (int) (iconInset * 0.4f);
                    layerDrawable.setLayerInset(pos, inset, inset, inset, inset);
                }
            }

            setImageDrawable(layerDrawable);
        }
    }
}
