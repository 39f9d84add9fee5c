/*
 * Draws an image that turns smoothly to a target angle and can carry an overlay icon, a caption
 * and a count badge. setDegree sets a target, and onDraw steps currentDegree toward it at 360
 * degrees per second, invalidating itself until it arrives. applyIconLayers wraps the current
 * image in a two-layer LayerDrawable, and setImageBitmap and setEnabledColorFilter then work on
 * layer 0, so the overlay survives image swaps and is never greyed. Touch handling tints the image
 * while pressed, and onDraw reads the pressed flag to enlarge or shrink the image to fit the
 * padded area.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.util.BitmapUtils;

public class RotateImageView extends AppCompatImageView {
    private Context context;
    private int currentDegree = 0;
    private int startDegree = 0;
    private int targetDegree = 0;
    private boolean clockwise = false;
    private long animStartTime = 0;
    private long animEndTime = 0;
    private Paint textPaint = null;
    private String text = null;
    private int textWidth;
    private int textHeight;
    private int textStartY = 0;
    private Paint mediaPaint = null;
    private int mediaTextWidth;
    private int mediaFontMetrics;
    private long mediaCount = 0;
    private String mediaCountText = null;
    private long uniqueId = -1;
    /**
     * Holds the base image at index 0 and the overlay icon at index 1 while the overlay is shown;
     * null otherwise.
     */
    Drawable[] layerDrawables = null;

    public int selectedIndex = -1;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Rect touchBounds = null;
    private boolean pressed = false;
    private boolean scaleOnPress = false;
    private boolean touchEffect = false;

    public void setIconState(boolean state, int resId) {
        int iconDimen = (int)getResources().getDimension(R.dimen.shutter_normal_inner_image_size);
        applyIconLayers(state, resId, iconDimen, iconDimen);
    }

    public void applyIconLayers(boolean apply, int resId, int width, int height) {
        if (apply) {
            Drawable base = getDrawable();
            if (base == null) return;

            // The array is reused across calls, so applying the overlay twice replaces layer 1
            // rather than stacking new arrays.
            if (layerDrawables == null) {
                layerDrawables = new Drawable[2];
            }
            // layer 0 keeps the current image, layer 1 holds the overlay icon
            if (base instanceof LayerDrawable) {
                // If the image is already a LayerDrawable from an earlier call, its first layer is
                // taken as the base, so layers never nest inside each other.
                LayerDrawable layers = (LayerDrawable)base;
                if (layers.getNumberOfLayers() > 0) {
                    layerDrawables[0] = layers.getDrawable(0);
                } else {
                    layerDrawables[0] = getDrawable();
                }
            } else {
                layerDrawables[0] = getDrawable();
            }

            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(getResources(), resId, width, height, BitmapUtils.ScaleType.FIT);

            Bitmap cameraBitmap = BitmapUtils.resizeBitmap(bitmap, width, height, BitmapUtils.ScaleType.FIT);
            // Only the sampled intermediate is released; the resized result is handed to the
            // drawable.
            bitmap.recycle();

            layerDrawables[1] = new BitmapDrawable(getResources(), cameraBitmap);
            setImageDrawable(new LayerDrawable(layerDrawables));
        } else {
            // Turning the overlay off when none is shown does nothing.
            if (layerDrawables == null) return;
            setImageDrawable(layerDrawables[0]);
            // Clearing the array makes setImageBitmap and setEnabledColorFilter act on the plain
            // drawable again.
            layerDrawables = null;
        }
        invalidate();
    }

    protected int getDegree() {
        return targetDegree;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public long getUniqueID() {
        return uniqueId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        // A recycled bitmap would throw when drawn, so drawing is skipped.
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap().isRecycled()) return;
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        if (w == 0 || h == 0) return; // nothing to draw

        if (currentDegree != targetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < animEndTime) {
                int deltaTime = (int)(time - animStartTime);
                // Turns at 360 degrees per 1000 ms. For example, with startDegree 0 and 250 ms
                // elapsed, clockwise gives 90; counter-clockwise gives -90, which the next line
                // maps to 270.
                int degree = startDegree + (clockwise ? deltaTime : -deltaTime) * 360 / 1000;
                currentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                // Redraws again until animEndTime, so the animation runs with no separate timer.
                invalidate();
            } else {
                currentDegree = targetDegree;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;

        int saveCount = canvas.getSaveCount();
        // Shrinks an image larger than the padded area, keeping its aspect ratio by taking the
        // smaller ratio.
        if (getScaleType() == ScaleType.FIT_CENTER &&
                (width < w || height < h)) {
            float scalex = width / (float)w;
            float scaley = height / (float)h;
            float scale = Math.min(scalex, scaley);
            canvas.scale(
                    scale,
                    scale,
                    width / 2f,
                    height / 2f
            );
        }
        // While pressed, the same fit ratio is applied whatever the image size. For example, a 96
        // px image in a 120 px area gives 1.25, enlarging it to fill the area.
        if (( isEnabled() ) && (scaleOnPress) && (pressed)) {
            float scalex = width / (float) w;
            float scaley = height / (float) h;
            float scale = Math.min(scalex, scaley);
            canvas.scale(
                    scale,
                    scale,
                    width / 2f,
                    height / 2f
            );
        }

        // Moves the origin to the centre of the padded area, rotates there, then shifts back by
        // half the drawable so it turns about its own centre.
        canvas.translate(left + width/2, top + height/2);
        canvas.rotate(-currentDegree);
        canvas.translate(-w/2, -h/2);
        drawable.draw(canvas);

        if ((textPaint != null) && (text != null)) {
            // Text is drawn in the rotated drawable's coordinates, so it turns with the image. It
            // is centred, or left-aligned when wider than the drawable.
            int centerX = (textWidth > w) ? 0 : ((w-textWidth)/2);
            canvas.drawText(text, centerX, height-(textHeight) , textPaint);
        }

        if ((mediaPaint != null) && (mediaCountText != null)) {
            // The badge baseline sits 10 px from the drawable's top and ends 20 px left of its
            // right edge.
            canvas.drawText(mediaCountText, w-mediaTextWidth-20, 10, mediaPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the pressed-state effects are handled here; super still receives every event, so
        // clicks work either way.
        if ((touchEffect) || (scaleOnPress)) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if( null == touchBounds ){
                        // Bounds are kept in parent coordinates from getLeft/getTop; ACTION_MOVE
                        // refreshes them.
                        touchBounds = new Rect( getLeft(), getTop(), getRight(), getBottom() );
                    }
                    pressed = true;
                    if( isEnabled())
                        setColorFilter( context.getResources().getColor(R.color.WhiteCloudsWithOpacity) );
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if( isEnabled()) {
                        setColorFilter(Color.argb(0, 0, 0, 0));
                        pressed = false;
                    }
                    else
                        pressed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if( isEnabled()) {
                        setColorFilter(Color.argb(0, 0, 0, 0));
                        pressed = false;
                    }
                    else
                        pressed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchBounds.set( getLeft(), getTop(), getRight(), getBottom() );
                    // Event coordinates are view-local, so adding getLeft/getTop makes them
                    // comparable with the parent-space bounds. Sliding off the view drops the tint
                    // and the pressed flag.
                    if( ! touchBounds.contains( getLeft()+ (int)event.getX(), getTop() + (int)event.getY() ) ){
                        if( isEnabled()) {
                            setColorFilter(Color.argb(0, 0, 0, 0));
                            pressed = false;
                        }
                        else
                            pressed = false;
                    }
                    break;
            }
        }

        return super.onTouchEvent( event );
    }

    public void setDegree(int degree) {
        if (degree >= 0) {
            // Normalises into 0..359. For example, 450 becomes 90 and -90 becomes 270.
            degree %= 360;
        } else {
            degree = degree % 360 + 360;
        }
        if (degree != targetDegree) {
            targetDegree = degree;
            // Starting from currentDegree rather than the old target lets a new target taken
            // mid-animation continue from the angle on screen.
            startDegree = currentDegree;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = targetDegree - currentDegree;
            diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 359]

            // Make it in range [-179, 180]. That's the shorted distance between the
            // two angles
            diff = diff > 180 ? diff - 360 : diff;

            clockwise = diff >= 0;
            animEndTime = animStartTime +
                    Math.abs(diff) * 1000 / 360;
            invalidate();
        }
    }

    public void setEnableWithGray(boolean enabled) {
        setEnabled(enabled);
        setEnabledColorFilter(enabled);
        invalidate();
    }

    /**
     * When the overlay is active only layer 0 is tinted, so the overlay icon keeps its colours
     * while the base is greyed.
     */
    public void setEnabledColorFilter(boolean enabled) {
        Drawable base = null;
        if (layerDrawables != null) {
            base = layerDrawables[0];
        } else {
            base = getDrawable();
        }

        if (enabled) {
            if (base != null) base.clearColorFilter();
        } else {
            if (base != null) {
                int filterColor = getResources().getColor(R.color.DisabledColor);
                // MULTIPLY darkens the image by DisabledColor. Enabling clears any filter on the
                // base drawable.
                base.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap imageBitmap) {
        Bitmap bm = imageBitmap;
        if (scaleOnPress) {
            int iconSize = (int) context.getResources().getDimension(R.dimen.shutter_normal_inner_image_size);
            // With scaleOnPress the input is resized to the shutter icon size and then recycled,
            // so callers must not use the bitmap they passed in afterwards.
            bm = BitmapUtils.resizeBitmap(imageBitmap, iconSize, iconSize, BitmapUtils.ScaleType.FIT);
            imageBitmap.recycle();
        }

        // When the overlay is present the new image replaces layer 0 inside a fresh LayerDrawable,
        // so the overlay stays on top.
        if ( (layerDrawables != null) && (layerDrawables.length > 1) ) {
            layerDrawables[0] = new BitmapDrawable(getResources(), bm);
            setImageDrawable(new LayerDrawable(layerDrawables));
        } else {
            super.setImageBitmap(bm);
        }

        // A new drawable carries no filter, so the disabled tint is applied again to match the
        // current enabled state.
        setEnabledColorFilter(isEnabled());

        invalidate();
    }

    public void setMediaCount(long count) {
        mediaCount = count;
        // The paint is built once on first use, and later calls only remeasure the text.
        if (mediaPaint == null) {
            mediaPaint = new Paint();
            mediaPaint.setColor(getResources().getColor(R.color.FieryOrange));
            mediaPaint.setStyle(Paint.Style.FILL);
            float textSize = getResources().getDimension(R.dimen.tag_count_text_size);
            mediaPaint.setTextSize(textSize);
        }

        mediaCountText = Long.toString(mediaCount);
        if (mediaCountText != null) {
            // The width is rounded to the nearest pixel. onDraw uses it to right-align the badge.
            mediaTextWidth = (int)(mediaPaint.measureText(mediaCountText, 0, mediaCountText.length())+0.5);
            mediaFontMetrics = mediaPaint.getFontMetricsInt(null);
        }
        invalidate();
    }

    public void setOrientation(int degree) {
        setDegree(degree);
    }

    public void setScalePressedEffect(boolean enable) {
        scaleOnPress = enable;
    }

    public void setText(String str) {
        // The paint, typeface and textHeight are set up only on the first call. textHeight is the
        // font's recommended line spacing, and onDraw uses it to lift the baseline from the
        // bottom.
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(getResources().getColor(R.color.WhiteClouds));
            textPaint.setStyle(Paint.Style.FILL);

            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");
            textPaint.setTypeface(typeface);

            float textSize = getResources().getDimension(R.dimen.tag_name_text_size);
            textPaint.setTextSize(textSize);

            textHeight = (int)(textPaint.getFontMetricsInt(null));

            textStartY = (int) (getResources().getDimension(R.dimen.cam_folder_imageview_height) - textHeight);
            AppLog.logWarn("RotateImageView", "setText() mTextStartY : " + textStartY);
        }

        // The stored text is upper-cased, and its width is measured for centring in onDraw.
        text = str.toUpperCase();
        if (text != null) {
            textWidth = (int) (textPaint.measureText(text, 0, text.length()) + 0.5);
        }
    }

    public void setUniqueID(long id) {
        uniqueId = id;
    }

    public void setVideoRecordingIcon(boolean status) {
        setIconState(status, R.drawable.ic_stop_recording);
    }
}
