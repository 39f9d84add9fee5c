/*
 * Wraps one on-screen camera control built from up to four optional child views looked up under a
 * shared root: a rotating container, a clickable button row, an icon and a text label. Any id
 * passed as zero or less leaves that view null, and every method skips the views it lacks. The
 * constructor ends by enabling the control, so a new instance starts with a clickable button, an
 * ungrayed icon and the enabled label color.
 */
package com.torsatra.tribeescam.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.RotateImageView;
import com.torsatra.tribeescam.widget.RotateLayout;

public class CameraControls {

    private View rootView;
    private RotateLayout rotateLayout = null;
    private LinearLayout buttonLayout = null;
    private RotateImageView iconView = null;
    private TextView labelView = null;
    private int index = -1;
    /**
     * Starts false so that the constructor's setEnabled(true) passes the no-change check and
     * actually applies the enabled look.
     */
    private boolean enabled = false;

    public CameraControls(View rootView, int viewLayout, int buttonLayout, int iconView, int labelView) {
        this.rootView = rootView;

        if (viewLayout > 0) {
            this.rotateLayout = (RotateLayout)this.rootView.findViewById(viewLayout);
        }

        if (buttonLayout > 0) {
            this.buttonLayout = (LinearLayout)this.rootView.findViewById(buttonLayout);
        }

        if (iconView > 0) {
            this.iconView = (RotateImageView)this.rootView.findViewById(iconView);
        }

        if (labelView > 0) {
            this.labelView = (TextView)this.rootView.findViewById(labelView);
        }

        this.setEnabled(true);
    }

    /**
     * Requires that a rotating container id was given. Fills location with the view's screen
     * coordinates and returns its visible part in the view's own coordinates.
     */
    public Rect getVisibleRect(int[] location) {
        this.rotateLayout.getLocationOnScreen(location);

        Rect rect = new Rect();

        this.rotateLayout.getLocalVisibleRect(rect);

        return rect;
    }

    /**
     * Redraws the rotating container when present, otherwise the button row; never both.
     */
    public void refresh() {
        if (this.rotateLayout != null) {
            this.rotateLayout.invalidate();
        } else if (this.buttonLayout != null) {
            this.buttonLayout.invalidate();
        }
    }

    public void setRotation(float rotation) {
        if (this.rotateLayout != null) {
            this.rotateLayout.setRotation(rotation);
        }
    }

    public void setIconResource(int resourceId) {
        if (this.iconView != null) {
            this.iconView.setImageResource(resourceId);

            // Reapplies the gray state after swapping the image so a new icon matches the current
            // enabled flag.
            this.iconView.setEnableWithGray((this.enabled) ? true : false);
        }
    }

    public void setItemEnabled(int index, boolean enabled) {
        if (this.rotateLayout != null) {
            this.rotateLayout.setOrientation(index, enabled);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (this.buttonLayout != null) {
            this.buttonLayout.setOnClickListener(listener);
        }
    }

    /**
     * Returns early when nothing changes; the flag is stored last, and setIconResource later reads
     * it to gray new icons.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }

        if (this.buttonLayout != null) {
            this.buttonLayout.setEnabled(enabled);
        }

        if (this.iconView != null) {
            this.iconView.setEnableWithGray(enabled);
        }

        if (enabled) {
            if (this.labelView != null) {
                this.labelView.setTextColor(this.rootView.getResources().getColor(R.color.WhiteClouds));
            }
        } else {
            if (this.labelView != null) {
                this.labelView.setTextColor(this.rootView.getResources().getColor(R.color.DisabledColor));
            }
        }

        this.enabled = enabled;
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public final void setLabelText(int id) {
        if (this.labelView != null) {
            this.labelView.setText(id);
        }
    }
}
