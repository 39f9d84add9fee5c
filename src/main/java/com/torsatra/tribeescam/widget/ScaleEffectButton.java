/*
 * A button that shows a single icon, shrinks the icon while pressed and toggles between two icons
 * on each click. onTouchEvent handles every event itself: it scales the icon to 0.8 on down,
 * restores it on up or cancel, and tracks the pressed state by hand. A release while pressed calls
 * performClick, which reaches onClick, registered on itself in initView. onClick clicks the
 * parent, flips the toggle, swaps the icon when both resource ids are set, and calls the optional
 * listener.
 */
package com.torsatra.tribeescam.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsatra.tribeescam.R;

public class ScaleEffectButton extends FrameLayout implements View.OnClickListener {

    //====================================================================================
    // constants

    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    //====================================================================================
    // members

    View.OnClickListener clickListener = null;

    private boolean toggled;

    // views
    ImageView iconView;

    private int onResId = -1;
    private int offResId = -1;

    //==================================================================================
    // constructor

    public ScaleEffectButton(Context context) {
        super(context);
        initView();
    }

    public ScaleEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleEffectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public ScaleEffectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scale_effect_button, this, true);
        iconView = (ImageView) findViewById(R.id.ivButton);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent is cast to View and clicked first, so it also receives the click.
        final View pressButton = (View) v.getParent();
        pressButton.performClick();
        toggled = !toggled;
        // The icon is swapped only when both ids differ from -1.
        if (onResId != -1 && offResId != -1)
            iconView.setImageResource(toggled? onResId : offResId);
        if (clickListener != null)
            clickListener.onClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float SCALE = 0.8f;
        final float BASE = 1.0f;
        final long DURATION = 150L;

        boolean hit = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                iconView.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).setInterpolator(interpolator);
                setPressed(true);
                // Consuming ACTION_DOWN is what makes the later move, up and cancel events arrive
                // here.
                return true;
            }

            case MotionEvent.ACTION_CANCEL: {
                iconView.animate().scaleX(BASE).scaleY(BASE).setInterpolator(interpolator);
                // A cancel after the pointer has left only restores the scale. A cancel while
                // still pressed falls through, with hit false, and clears the pressed state.
                if (!isPressed()) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                iconView.animate().scaleX(BASE).scaleY(BASE).setInterpolator(interpolator);
                if (isPressed()) {
                    // Fires a click only if the finger is still inside, then falls through to
                    // clear the pressed state.
                    performClick();
                    break;
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // track whether the touch is still inside the button
                float x = event.getX();
                float y = event.getY();

                // The test uses strict bounds, so a touch exactly on an edge counts as outside.
                hit = x > 0 && x < getWidth() && y > 0 && y < getHeight();
                // Nothing changes while the pointer stays on the same side of the edge. Crossing
                // it sets the pressed state to match.
                if (isPressed() == hit) {
                    return true;
                }
                break;
            }

            default:
                return true;
        }
        // update the pressed state; the event is always consumed
        setPressed(hit);
        return true;
    }

    
    public void setButtonClickListener(View.OnClickListener listener) {
    	clickListener = listener;
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.clearColorFilter();
        iconView.setImageDrawable(drawable);
        // Setting a drawable directly turns off toggle icon swapping, so a later click won't
        // replace it.
        onResId = offResId = -1;
    }

    /**
     * Unlike setImageDrawable, this keeps the colour filter and the toggle resource ids.
     */
    public void setImageResource(int id) {
        iconView.setImageResource(id);
    }
}
