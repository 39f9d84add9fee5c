/*
 * Draws the picture and, once setHighlightView has been called, the HighlightView on top of it.
 * Touch gestures become HighlightView calls: a down event asks the highlight which edge was hit
 * and picks a drag mode, moves feed it incremental offsets, and up or cancel ends the drag.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows the picture with the crop highlight over it. Dragging inside the highlight moves it,
 * dragging an edge resizes it.
 */
public class CropImageView extends AppCompatImageView {

    private HighlightView highlightView;
    /**
     * Hit result from the current gesture's down event; 1 is the value onTouchEvent treats as no
     * drag in progress, and up or cancel resets it to 1.
     */
    private int motionEdge = 1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setHighlightView(HighlightView highlightView) {
        this.highlightView = highlightView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightView != null) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highlightView == null) {
            // With no highlight the gesture is not consumed.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionEdge = highlightView.getHitEdge(event.getX(), event.getY());
                if (motionEdge != 1) {
                    lastX = event.getX();
                    lastY = event.getY();
                    // A hit value of 32 drags the whole highlight; any other hit except 1 resizes
                    // it.
                    highlightView.setDragMode(motionEdge == 32 ? HighlightView.DragMode.Move : HighlightView.DragMode.Grow);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEdge != 1) {
                    // Offsets are measured from the previous event, not the down event: a down at
                    // x=100 followed by moves to 105 and 112 sends dx 5 and then 7.
                    highlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionEdge = 1;
                highlightView.setDragMode(HighlightView.DragMode.None);
                break;
        }
        return true;
    }
}
