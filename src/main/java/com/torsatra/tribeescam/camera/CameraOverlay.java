package com.torsatra.tribeescam.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torsatra.tribeescam.R;

/* Overlay view that draws the zoom meter arrows and the zoom level
 * or exposure value text.
 */
public class CameraOverlay extends FrameLayout {

    // min and max zoom levels
    private int minZoom;
    /**
     * maxZoom - minZoom is the divisor in setZoom. setZoomMax sets both of them.
     */
    private int maxZoom;

    // radius of zoom meter when calculated linearly with zoom level
    private int zoomRadius;

    // view center x,y coords
    private int centerX;
    /**
     * Center is in this view's own coordinates and is set in onLayout.
     */
    private int centerY;

    // zoom meter ring max radius
    private float maxRadius;

    // zoom meter ring min radius
    private float minRadius;

    // zoom meter inner and outer stroke widths
    private int innerStrokeWidth;
    private int outerStrokeWidth;

    // zoom indicator whole and fractional componenents
    private int zoomWhole;
    /**
     * Holds a single digit, 0-9, set by setZoomValue.
     */
    private int zoomFraction;

    // rects for text bounds and "focus" drawn in
    private Rect textBounds;
    private Rect focusRect;

    // drawable assets for zoom up and down arrows
    private Drawable zoomUpArrow;
    private Drawable zoomDownArrow;

    // paintbox for zooms, text etc.
    private Paint ringPaint;
    private Paint textPaint;

    private Context context;

    private float exposureValue;

    // flags to indicate state of being drawn
    private boolean showingZoom;
    private boolean showingExposure;

    /**
     * Create the CameraOverlay object - basic call to inherited implementation and context handler / paintbox init.
     * <p>
     * Calls the init method, defined below.
     *
     * @param context A {@link Context} object to keep the context.
     * @param attrs Set of {@link android.util.AttributeSet} to pass to the inherited implementation.
     * @see   CameraOverlay#init
     */
    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.showingZoom = false;
        this.showingExposure = false;

        this.init(context);
        // ViewGroups skip onDraw by default. Without this the meter and the text are never drawn.
        setWillNotDraw(false);
    }

    /**
     * Initialization method for this view.
     *
     * @param context A {@link Context} object to keep the context.
     */
    public void init(Context context) {
        Resources res = context.getResources();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);

        // Copy of ringPaint, so it inherits the white color and anti-aliasing. Only the style,
        // size, alignment and alpha differ.
        textPaint = new Paint(ringPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.zoom_font_size));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAlpha(192);

        innerStrokeWidth = res.getDimensionPixelSize(R.dimen.focus_inner_stroke);
        outerStrokeWidth = res.getDimensionPixelSize(R.dimen.focus_outer_stroke);
        // Read here, before the first layout, because onLayout uses it to compute maxRadius.
        minRadius = res.getDimensionPixelSize(R.dimen.zoom_ring_min);

        textBounds = new Rect();
        focusRect = new Rect();

        zoomUpArrow = res.getDrawable(R.drawable.ic_zoom_arrow_up);
        zoomUpArrow.setAlpha(100);
        zoomDownArrow = res.getDrawable(R.drawable.ic_zoom_arrow_down);
        zoomDownArrow.setAlpha(100);
    }

    /**
     * Overriden implementation of onDraw to control UI rendering.
     * <p>
     * Draws the zoom arrows and zoom level, or the exposure value.
     *
     * @param canvas The Canvas object to draw to.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text;

        if (showingZoom) {
            ringPaint.setStrokeWidth(outerStrokeWidth);

            int rightTranslation = zoomUpArrow.getIntrinsicWidth() / 2;
            int upTranslation = zoomUpArrow.getIntrinsicHeight() / 2;

            // A square of side 2 * zoomRadius centered on the view, so half its width is
            // zoomRadius again.
            focusRect.set(centerX - zoomRadius, centerY - zoomRadius, centerX + zoomRadius, centerY + zoomRadius);

            double zoomDeviation = (double) focusRect.width() / 2;
            // Offset of the ring's 45 degree point along each axis. For example, radius 200 gives
            // round(200 * 0.7071) = 141.
            int zoomCircleTranslation = (int) Math.round(zoomDeviation * Math.cos(Math.toRadians(45)));

            // The up arrow is centered on the ring's upper-right 45 degree point, which is why
            // half the drawable's size is subtracted.
            int zoomUpArrowX = focusRect.left + focusRect.width() / 2 + zoomCircleTranslation - rightTranslation;
            int zoomUpArrowY = focusRect.top + focusRect.height() / 2 - zoomCircleTranslation - upTranslation;
            zoomUpArrow.setBounds(zoomUpArrowX, zoomUpArrowY, zoomUpArrowX + zoomUpArrow.getIntrinsicWidth(), zoomUpArrowY + zoomUpArrow.getIntrinsicHeight());
            zoomUpArrow.draw(canvas);

            // The down arrow mirrors it at the lower-left point.
            int zoomDownArrowX = focusRect.left + focusRect.width() / 2 - zoomCircleTranslation - rightTranslation;
            int zoomDownArrowY = focusRect.top + focusRect.height() / 2 + zoomCircleTranslation - upTranslation;
            zoomDownArrow.setBounds(zoomDownArrowX, zoomDownArrowY, zoomDownArrowX + zoomDownArrow.getIntrinsicWidth(), zoomDownArrowY + zoomDownArrow.getIntrinsicHeight());
            zoomDownArrow.draw(canvas);

            // For example, whole 2 and fraction 5 give "2.5x".
            text = zoomWhole + "." + zoomFraction + "x";
        } else if (showingExposure) {
            // Only positive values get an explicit plus. Negatives carry their own minus from
            // Float.toString, and zero shows as "EV 0.0".
            String title = (exposureValue > 0) ? "EV +" : "EV ";

            text = title + Float.toString(exposureValue);
        } else {
            // With neither mode active, nothing is drawn, not even text.
            return;
        }

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Text bounds are relative to the baseline origin, so subtracting their center centers the
        // glyphs on the view. The bounds' top is negative, so the baseline lands below center.
        canvas.drawText(text, centerX - textBounds.centerX(), centerY - textBounds.centerY(), textPaint);
    }

    /**
     * Calculate the center position and max zoom bound.
     *
     * @param changed Whether the size of the view has changed.
     * @param left The left position, relative to parent.
     * @param top The top position, relative to parent.
     * @param right The right position, relative to parent.
     * @param bottom The bottom position, relative to parent.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only recomputed when the bounds change. Otherwise the center and the ring limits keep
        // their old values.
        if (changed) {
            centerX = (right - left) / 2;
            centerY = (bottom - top) / 2;

            maxRadius = Math.min(getWidth(), getHeight());
            // Half of the shorter side, less the min radius. For example, 1080x1920 with a min of
            // 100 gives (1080 - 100) / 2 = 490.
            maxRadius = (float) ((maxRadius - minRadius) / 2);
        }
    }

    /**
     * Set showingZoom bool and trigger onDraw re-execution
     *
     * @param showingZoom The setting to base showingZoom off of
     */
    public void setShowingZoom(boolean showingZoom) {
        this.showingZoom = showingZoom;
        // invalidate makes onDraw run again with the new flag.
        invalidate();
    }

    /**
     * Set the zoom meter radius by interpolating linearly between min and max radius over the zoom range.
     *
     * @param zoom The zoom value to base the rendering calculations off of.
     */
    public void setZoom(int zoom) {
        // Linear map from 0..maxZoom onto minRadius..maxRadius. For example, min 100, max 490,
        // maxZoom 60 and zoom 30 give 100 + 30 * 390 / 60 = 295. Call setZoomMax with a positive
        // value, and let layout complete, before this. No invalidate happens here, so the new
        // radius appears on the next draw.
        zoomRadius = (int) (minRadius + zoom * (maxRadius - minRadius) / (maxZoom - minZoom));
    }

    /**
     * Setter for the max zoom. Also resets min zoom.
     *
     * @param zoom The zoom value to base the max value off of.
     */
    public void setZoomMax(int zoom) {
        maxZoom = zoom;
        // minZoom is always 0, so zoom values map directly from 0 up to maxZoom.
        minZoom = 0;
    }

    /**
     * Sets the zoomWhole and zoomFraction values based off zoom fed in.
     *
     * @param value The zoom value
     */
    public void setZoomValue(int value) {
        // Drops the last digit, then splits the rest. 250 -> 25 -> "2.5x". 259 also gives "2.5x"
        // because integer division truncates.
        int zoomDecimal = value / 10;
        zoomWhole = zoomDecimal / 10;
        zoomFraction = zoomDecimal % 10;
    }
}
