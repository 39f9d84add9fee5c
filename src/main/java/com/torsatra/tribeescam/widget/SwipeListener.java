/*
 * Turns fling gestures on a view into left, right, up or down callbacks that subclasses override.
 * onTouch hands every event to a GestureDetector. Its listener picks the axis with the larger
 * movement and fires a callback only when distance and speed both pass 100.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/*
* Interface Swipe Listener for LEFT,RIGHT,UP and DOWN
*/
public class SwipeListener implements View.OnTouchListener {
    /**
     * Distance in pixels and speed in pixels per second that a fling must exceed on its dominant
     * axis.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public GestureDetector gestureDetector;

    /*
     * Constructor takes a context as parameter
     */
    public SwipeListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx,new GestureListener());
    }

    /**
     * Empty hooks; subclasses override the directions they need.
     */
    public void onSwipeRight() {}

    public void onSwipeLeft() {}

    public void onSwipeUp() {}

    public void onSwipeDown() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /*
     * Instance of Gesture Listener derived from SimpleOnGestureListener
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down event lets the detector follow the gesture through to a
            // fling.
            return true;
        }

        /*
         * On fling (Swipe Right, Swipe Left, Swipe Up or Swipe Down)
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger movement decides. Example: dx -150, dy 40, vx -800
                // gives onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // Horizontal Movement
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                    // The fling is reported as handled once an axis is chosen, even when the
                    // thresholds stop any callback.
                    result = true;
                } else {
                    // Vertical Movement
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                    result = true;
                }
            }catch (Exception e){
                // Any exception is printed and the fling reports false.
                e.printStackTrace();
            }
            return result;
        }

    }
}
