/*
 * A SeekBar that marks a reference value, the datum point, with a two-circle dot on the track. It
 * also swaps its progress drawable depending on which side of that value the progress lies. An
 * internal change listener is always installed to do the swap, and it forwards every event to the
 * listener the caller registered, if any. Drawing relies on the thumb drawable captured in
 * setThumb, and the datum's position comes from two pixel dimensions read in init.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torsatra.tribeescam.R;

public class FloatingSeekBar extends SeekBar {

    private Paint paint;
    private Context context;
    /**
     * A value of -1 means unset. Every progress value is then at or above it, so the plus drawable
     * is always chosen.
     */
    private int datumPoint = -1;

    private TextView bubbleLabel;
    private Drawable thumbDrawable;
    /**
     * These are pixel sizes read in init and used in onDraw to map the datum onto the track.
     */
    int thumbSize = -1;
    int horizontalPadding = -1;

    private SeekBar.OnSeekBarChangeListener userListener = null;
    private SeekBar.OnSeekBarChangeListener internalListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            getMax();
            // The drawable is chosen on every change, so moving across the datum switches between
            // the plus and minus drawables. Reaching exactly the datum counts as plus.
            if (progress >= datumPoint) {
                LayerDrawable progressDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.seekbar_progress_plus);
                setProgressDrawable(progressDrawable);
            } else {
                LayerDrawable progressDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.seekbar_progress_minus);
                setProgressDrawable(progressDrawable);
            }

            if (userListener != null) {
                userListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (userListener != null)
                userListener.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (userListener != null)
                userListener.onStopTrackingTouch(seekBar);
        }
    };

    public FloatingSeekBar(Context context) {
        super(context);
        init(context);
    }

    public FloatingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        this.context = context;

        paint = new Paint();

        // Registers through super because this class's own override would store the internal
        // listener as the caller's listener.
        super.setOnSeekBarChangeListener(internalListener);

        bubbleLabel = new TextView(this.context);

        horizontalPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.default_seekbar_horizontal_padding);
        thumbSize = this.context.getResources().getDimensionPixelOffset(R.dimen.seekbar_thumb_size);
    }

    public int getThumbCenterX() {
        // Returns -1 when no thumb has been set.
        return thumbDrawable != null ? thumbDrawable.getBounds().centerX() : -1;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int datumPointX;
        if (getMax() > 0) {
            // Maps the datum onto the track width left after the padding and thumb, then shifts it
            // by half that inset. For example, width 600, padding 40, thumb 60, datum 50 and max
            // 100 give 500·50/100 + 50 = 300. Integer division truncates the result.
            datumPointX = ((canvas.getWidth() - horizontalPadding - thumbSize) * datumPoint) / getMax();
            datumPointX += (horizontalPadding + thumbSize) / 2;
        } else {
            datumPointX = 0;
        }

        int h = canvas.getHeight();
        int centerY = h / 2;

        paint.setColor(context.getResources().getColor(R.color.WhiteClouds));
        // Draws an outer circle of radius 16 px, then an inner one of 10 px on top, both centred
        // vertically at the datum.
        canvas.drawCircle(datumPointX, centerY, 1.0F * 16, paint);
        paint.setColor(context.getResources().getColor(R.color.LightYellow));
        canvas.drawCircle(datumPointX, centerY, 1.0F * 10, paint);

        // Drawing the thumb again after the marker keeps the thumb on top of the dot.
        thumbDrawable.draw(canvas);
    }

    public void setDatumPoint(int datumPoint) {
        if (datumPoint >= 0) {
            this.datumPoint = datumPoint;
            // Mirrors the datum into secondary progress so the track shows it. A negative value
            // resets the datum to -1 but leaves secondary progress as it was.
            setSecondaryProgress(datumPoint);
        } else {
            this.datumPoint = -1;
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Stores the caller's listener, which may be null, and re-registers the internal one so
        // the drawable swapping keeps working.
        userListener = listener;
        super.setOnSeekBarChangeListener(internalListener);
    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
        // Keeps the drawable for getThumbCenterX and onDraw.
        thumbDrawable = drawable;
    }
}
