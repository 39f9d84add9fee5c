/*
 * Detects horizontal swipes on RecyclerView rows and reports dismissed rows in batches.
 * onInterceptTouchEvent sends down and move events to onDown and onMove. Once onMove returns true,
 * the RecyclerView sends the rest of the gesture to onTouchEvent, which ends it in onUp or
 * cancelSwipe. onDown asks the SwipeCallback which directions a row allows, onMove drags and fades
 * the row, and onUp chooses between dismissal and snapping back. Dismissed rows slide off screen
 * and are counted in pendingCount, and the callback receives them all, sorted, after the last
 * delayed dispatch runs.
 */
package com.torsatra.tribeescam.folders;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
    public enum SwipeDirection {LEFT, RIGHT, BOTH, NONE}

    public interface SwipeCallback {
        /**
         * The position comes straight from getChildPosition; returning NONE turns swiping off for
         * that row.
         */
        SwipeDirection getSwipeDirection(RecyclerView recyclerView, int reverseSortedPosition);

        /**
         * Receives a fresh list of every swipe finished since the previous call, highest position
         * first.
         */
        void onSwiped(RecyclerView recyclerView, List<PendingSwipe> swipes);
    }

    private final RecyclerView recyclerView;

    private SwipeCallback callback;

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    /**
     * Four times the platform minimum fling velocity, in pixels per second to match
     * computeCurrentVelocity(1000).
     */
    private int flingThreshold;
    private int maxFlingVelocity;
    private long animDuration;

    /**
     * Replaced by the RecyclerView's width on the first intercepted event that finds it below 2.
     */
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    /**
     * While true, the handlers return early and no new swipe can start.
     */
    private boolean locked = false;

    /**
     * Counts dismiss animations whose dispatch has not run yet; dispatchSwipe hands the batch over
     * only when this count returns to zero.
     */
    private int pendingCount = 0;
    private List<PendingSwipe> pendingSwipes = new ArrayList<>();
    private SwipeDirection swipeDirection = SwipeDirection.NONE;

    public SwipeTouchListener(RecyclerView recyclerView, SwipeCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());

        touchSlop = vc.getScaledTouchSlop();
        flingThreshold = vc.getScaledMinimumFlingVelocity() * 4;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        animDuration = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.recyclerView = recyclerView;
        this.callback = callback;
    }


    /**
     * Records a dismissed row's adapter position, view and direction; the natural ordering puts
     * higher positions first.
     */
    public class PendingSwipe implements Comparable {
        public int position;
        public View view;
        public SwipeDirection direction;

        public PendingSwipe(int position, View view, SwipeDirection direction) {
            this.position = position;
            this.view = view;
            this.direction = direction;
        }

        // Higher positions first
        public int comparePosition(PendingSwipe other) {
            // Example: with this at 3 and other at 7 the result is 4, so this swipe sorts after
            // the one at 7.
            return other.position - position;
        }

        @Override
        public int compareTo(Object another) {
            return comparePosition((PendingSwipe) another);
        }
    }

    // Variable properties
    private VelocityTracker velocityTracker;
    private View touchedView;
    private float downX;
    private float downY;
    private boolean swiping;
    private float offsetX;
    /**
     * Plus or minus touchSlop, depending on the direction in which the drag passed the slop; it is
     * subtracted from the translation so the row does not jump by the slop distance.
     */
    private int slopOffset;

    /**
     * Runs from onUp's delayed runnable. Example: two rows dismissed in quick succession raise
     * pendingCount to 2. The first dispatch brings it to 1 and only stores its swipe; the second
     * brings it to 0, sorts both and sends them together, so a callback removing them in list
     * order does not shift positions still to be handled.
     */
    private void dispatchSwipe(final View view, final int position, final SwipeDirection direction) {
        --pendingCount;

        PendingSwipe swipe = new PendingSwipe(position, view, direction);
        pendingSwipes.add(swipe);

        if (pendingCount == 0) {
            Collections.sort(pendingSwipes);

            // A copy is passed because pendingSwipes is cleared as soon as the callback returns.
            List<PendingSwipe> copyList = new ArrayList<>(pendingSwipes);
            callback.onSwiped(recyclerView, copyList);

            pendingSwipes.clear();
        }
    }

    /**
     * Always returns false, so the down event still reaches the child. It records the start point
     * and, only when the row allows a direction, a VelocityTracker; onMove and onUp need that
     * tracker before they act.
     */
    private boolean onDown(MotionEvent event) {
        if (locked) return false;

        downX = event.getRawX();
        downY = event.getRawY();

        // Raw screen coordinates are kept as the reference for later deltas, while getX and getY
        // find the child under the finger.
        touchedView = recyclerView.findChildViewUnder(event.getX(), event.getY());

        if (touchedView == null) return false;

        final int position = recyclerView.getChildPosition(touchedView);
        swipeDirection = callback.getSwipeDirection(recyclerView, position);
        if (swipeDirection != SwipeDirection.NONE) {
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
        } else
            resetState();

        return false;
    }

    private void resetState() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        offsetX = 0f;
        downX = 0f;
        downY = 0f;
        swiping = false;
        touchedView = null;
        swipeDirection = SwipeDirection.NONE;
    }

    /**
     * Animates the row back into place at full opacity and drops the tracker; it does nothing if
     * no gesture was being tracked.
     */
    private void cancelSwipe() {
        if (velocityTracker == null)
            return;

        touchedView.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animDuration)
                .setListener(null);

        velocityTracker.recycle();
        velocityTracker = null;
        downX = 0;
        downY = 0;
        touchedView = null;
        offsetX = 0;
        swiping = false;
    }

    private void onUp(MotionEvent event) {
        if (locked) return;

        if (velocityTracker == null)
            return;

        final View touchedView = this.touchedView;

        if (touchedView == null) return;

        touchedView.setPressed(false);
        float deltaX = event.getRawX() - downX;

        velocityTracker.addMovement(event);
        // computeCurrentVelocity(1000) gives pixels per second, the unit of flingThreshold and
        // maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityTracker.getYVelocity());

        // Without a long drag, a fling dismisses only if its horizontal speed lies between
        // flingThreshold and maxFlingVelocity, exceeds the vertical speed and has the same sign as
        // the drag, so a fast flick back toward the start does not dismiss.
        boolean dismiss = false;
        boolean dismissRight = false;

        // Example: with a width of 1080 the threshold is 540 after integer division, so a 600 px
        // drag to the right dismisses to the right at any speed.
        if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
            // Swipe a long distance (regardless of speed)
            dismiss = true;
            dismissRight = deltaX > 0;
        } else if (flingThreshold <= absVelocityX
                && absVelocityX <= maxFlingVelocity
                && absVelocityY < absVelocityX
                && absVelocityY < absVelocityX
                && swiping) {
            // Fast (and probably far) fling
            boolean deltaXNegative = deltaX < 0;
            boolean velocityXNegative = velocityX < 0;
            // Motion is in the same direction
            dismiss = (velocityXNegative == deltaXNegative);
            dismissRight = velocityTracker.getXVelocity() > 0;
        }

        if (dismiss) {
            // dismiss
            final View view = touchedView;
            // The position is read now, before the delay, and stored with the swipe.
            final int position = recyclerView.getChildPosition(view);
            final SwipeDirection direction = dismissRight ? SwipeDirection.RIGHT : SwipeDirection.LEFT;

            // Raised before the dispatch is posted, so dispatchSwipe holds back the batch until
            // this row's dispatch has also run.
            ++pendingCount;
            touchedView.animate()
                    .translationX(dismissRight ? viewWidth : -viewWidth)
                    .alpha(0).setDuration(animDuration);

            // Let the animation finish before dispatching
            view.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            dispatchSwipe(view, position, direction);
                            // Clears the slide and fade so the view does not stay shifted or
                            // hidden when it is reused.
                            view.setTranslationX(0);
                            view.setAlpha(1f);
                        }
                    },
                    animDuration + 100
            );
        } else if (swiping) {
            // Swipe snap back
            touchedView.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(animDuration)
                    .setListener(null);
        }

        // Every path reaching here clears the tracker, the touched view and the direction; the
        // posted runnable keeps its own reference to the view.
        resetState();
    }

    /**
     * Returns true only while a swipe is in progress, which makes the RecyclerView take over the
     * gesture. Example: with touchSlop 24, a move of deltaX 40 and deltaY 15 starts a swipe, since
     * 40 > 24 and 15 < 20, and sets slopOffset to 24.
     */
    private boolean onMove(MotionEvent event) {
        if (touchedView == null || velocityTracker == null) return false;
        if (locked) return false;

        velocityTracker.addMovement(event);
        float deltaX = event.getRawX() - downX;
        float deltaY = event.getRawY() - downY;

        if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
            // Start scroll
            swiping = true;
            slopOffset = (deltaX > 0) ? touchSlop : -touchSlop;
            touchedView.setPressed(false);

            // Cancel the child's own touch handling
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            int actionIndex = event.getActionIndex();
            // ACTION_CANCEL carries the pointer index in its action bits, so the child drops its
            // pressed and click state.
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            touchedView.onTouchEvent(cancelEvent);
        }

        // A row that allows only RIGHT aborts as soon as the drag goes left, and one that allows
        // only LEFT aborts on a rightward drag; BOTH never aborts here.
        if (((deltaX < 0) && (swipeDirection == SwipeDirection.RIGHT))
                || ((deltaX > 0) && (swipeDirection == SwipeDirection.LEFT))) {
            cancelSwipe();
            resetState();
            return false; // abort
        }

        if (swiping) {
            offsetX = deltaX;
            touchedView.setTranslationX(deltaX - slopOffset);
            // Alpha falls in a straight line with distance and reaches 0 at half the width: with a
            // width of 1080, a 270 px drag gives 1 - 2 * 270 / 1080 = 0.5.
            touchedView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if(locked) return false;

        // Shifts the event's x by offsetX, the last drag distance, which resetState and
        // cancelSwipe set back to 0.
        motionEvent.offsetLocation(offsetX, 0);

        // viewWidth starts at 1, so the first intercepted event loads the real width; once it is 2
        // or more it is kept.
        if (viewWidth < 2)
            viewWidth = recyclerView.getWidth();

        int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return onDown(motionEvent);
            case MotionEvent.ACTION_MOVE:
                return onMove(motionEvent);
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        motionEvent.offsetLocation(offsetX, 0);

        int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
                onUp(motionEvent);
                break;

            // A cancel snaps the row back; unlike onUp, it never dismisses.
            case MotionEvent.ACTION_CANCEL:
                cancelSwipe();
                break;

            case MotionEvent.ACTION_MOVE:
                onMove(motionEvent);
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

    }
}
