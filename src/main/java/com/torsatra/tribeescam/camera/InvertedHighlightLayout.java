/*
 * A LinearLayout that, after drawing its children, covers itself with a translucent dark overlay
 * and can cut a shape out of it to highlight one spot. Drawing happens in an offscreen layer: the
 * full area is filled, a circle or rectangle drawn with SRC_OUT cuts into that fill, and restoring
 * the layer composites the result over the children. Callers pick the shape with setDrawMode,
 * setDrawRect and setRotation before the next draw; none of these setters invalidates the view.
 */
package com.torsatra.tribeescam.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torsatra.tribeescam.R;

public class InvertedHighlightLayout extends LinearLayout {

    private Rect drawRect;
    private Bitmap cachedBitmap;
    /**
     * Overlay alpha, shared by the dim fill and the cut-out paint; setAlpha ignores values outside
     * 0 to 255, e.g. 300 keeps the old value.
     */
    private int alpha = 200;
    /**
     * Circle center used by draw mode 1, given in unrotated layout coordinates.
     */
    private int circleX = 0;
    private int circleY = 0;
    private int rotation = 0;
    private boolean enabled = true;
    /**
     * 0 draws only the dim overlay, 1 cuts a circle, 2 cuts drawRect; any other value behaves like
     * 0.
     */
    private int drawMode = 0;

    public InvertedHighlightLayout(Context context) {
        super(context);
    }

    public InvertedHighlightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvertedHighlightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InvertedHighlightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);

        int w = this.getWidth();
        this.getHeight();

        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(getResources().getColor(R.color.NightBlack));
        paint.setAlpha(alpha);

        // The offscreen layer makes SRC_OUT act only on the overlay pixels; drawn straight onto
        // the canvas it would also erase the children just drawn.
        int saveCount = c.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);
        c.drawRect(rectF, paint);

        if (drawMode == 1) {
            paint.setColor(getResources().getColor(R.color.NightBlack));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(alpha);
            // SRC_OUT keeps source pixels only where the destination is transparent, so the shape
            // cuts into the overlay in the offscreen layer instead of painting over it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            float cCenterX = circleX;
            float cCenterY = circleY;

            // rotated layout: swap the axes and mirror horizontally
            if (rotation == 2) {
                // E.g. with width 1080, center (100, 300) maps to (780, 100).
                cCenterX = w - circleY;
                cCenterY = circleX;
            }

            c.drawCircle(cCenterX, cCenterY, this.getResources().getDimensionPixelSize(R.dimen.cam_walkthrough_circle_radius), paint);
        } else if (drawMode == 2) {
            paint.setColor(getResources().getColor(R.color.NightBlack));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(alpha);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            if (rotation == 2) {
                // With this rotation no rectangle is cut, so the whole view stays dimmed; the
                // layer is still restored to keep the canvas save stack balanced.
                c.restoreToCount(saveCount);
                return;
            } else {
                // drawRect must be set before mode 2 is drawn.
                c.drawRect(drawRect, paint);
            }
        }
        c.restoreToCount(saveCount);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        cachedBitmap = null;
    }

    public void setAlpha(int alpha) {
        if ((alpha >= 0) && (alpha < 256)) {
            this.alpha = alpha;
        }
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    /**
     * Stores the caller's Rect instance itself, so later changes to it show up on the next draw.
     */
    public void setDrawRect(Rect rect) {
        drawRect = rect;
    }

    /**
     * Only the value 2 changes drawing: it remaps the circle center and suppresses the rectangle
     * cut-out.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
