/*
 * Extends LinearLayoutManager so that after each scroll step every visible child is scaled by its
 * distance from the middle of the list. Callers can switch zooming and scrolling off separately.
 * Zoom acts only along the layout's orientation, and scales are recomputed only inside the two
 * scroll methods.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scrollable layout manager with zooming effects.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * zoomFactor is the scale change applied at the centre. zoomRange is the fraction of half the
     * list's size over which the scale varies.
     */
    private final float zoomFactor = 0.3f;
    private final float zoomRange = 0.3f;
    private float startPosition;
    private boolean zoomEnabled = true;
    private boolean scrollEnabled = true;

    public CenterZoomLayoutManager(Context context, int startPosition) {
        super(context);
        this.startPosition = startPosition;
    }

    /**
     * @param orientation VERTICAL or HORIZONTAL
     */
    public CenterZoomLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // With scrollEnabled false, RecyclerView sees neither axis as scrollable, so the scroll
        // methods below are not reached for this manager.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public int scrollHorizontallyBy(final int dx, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        if (!zoomEnabled) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        //processing only horizontal type
        if (getOrientation() != HORIZONTAL) {
            // With zoom on, a vertical layout consumes no horizontal distance here.
            return 0;
        }

        // Scaling runs after the parent has moved the children, so the child centres used below
        // are their post-scroll positions.
        final int result = super.scrollHorizontallyBy(dx, recycler, state);

        final float center = getWidth() / 2f;
        final float b = center * zoomRange;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;

            final float dif = Math.abs(center - childCenter);
            // scale goes from 1 + zoomFactor at the center down to 1 at distance b
            final float s = (1f - (1f + zoomFactor)) * (Math.min(b, dif) - 0f) / (b - 0f) + (1f + zoomFactor);
            child.setScaleX(s);
            child.setScaleY(s);
        }

        return result;
    }

    @Override
    public int scrollVerticallyBy(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        if (!zoomEnabled) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        //processing only vertical type
        if (getOrientation() != VERTICAL) {
            return 0;
        }

        final int result = super.scrollVerticallyBy(dy, recycler, state);

        final float center = getHeight() / 2f;
        final float b = center * zoomRange;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final float childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;

            final float dif = Math.abs(center - childCenter);
            // scale goes from 1 at the center down to 1 - zoomFactor at distance b
            final float s = -(zoomFactor * (Math.min(b, dif) - 0f)) / (b - 0f) + 1f;
            child.setScaleX(s);
            child.setScaleY(s);
        }

        return result;
    }
}
