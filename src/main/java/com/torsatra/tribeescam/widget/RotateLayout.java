/*
 * Rotates its first child by 0, 90, 180 or 270 degrees and swaps width and height for quarter
 * turns. onMeasure passes the child swapped specs, sizes itself from the child, then sets the
 * child's rotation and translation. onLayout places the child at the origin with matching
 * dimensions. With the pivot at the top-left corner, the translation moves the rotated child back
 * into the layout's bounds. setOrientation records the angle, optionally plays a 90-degree
 * animation and requests layout. dispatchTouchEvent maps touch points through rotationMatrix
 * before passing them on.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.AppLog;

/**
 * ViewGroup that rotates its single child view. The children are automatically
 * re-measured with swapped width and height.
 */
public class RotateLayout extends ViewGroup {
    private int orientation;
    protected View child;

    private int rotation;
    private Matrix matrix = new Matrix();

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.transparent);
        if (!isInEditMode()) {
            // Animations are not loaded in the layout editor, and stay null there.
            rotateRightAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_right_90);
            rotateLeftAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_left_90);
        }
    }

    public void setOrientation(final int orientation, boolean animation) {

        // A repeated orientation returns early, with no animation or relayout.
        int ori = orientation%360;
        if (this.orientation == ori){
            return;
        }

        if(animation){
            Animation rotateAnim;

            // Picks the direction from old and new angles. For example, 0 to 90, 90 to 180 and 270
            // to 0 use rotateLeftAnim; 0 to 270 and 180 to 90 use rotateRightAnim.
            if( (ori > this.orientation && this.orientation != 0) || (ori == 0 && this.orientation == 270) || (ori == 90 && this.orientation == 0)){
                AppLog.logDebug("RotateLayout", "RotateLeft orientation="+ori +", mOrientation="+this.orientation);
                rotateAnim = rotateLeftAnim;
            }
            else{
                AppLog.logDebug("RotateLayout", "RotateRight orientation="+ori +", mOrientation="+this.orientation);
                rotateAnim = rotateRightAnim;
            }
            startAnimation(rotateAnim);
        }

        this.orientation = ori;
        requestLayout();
    }

    private Animation rotateRightAnim = null;
    private Animation rotateLeftAnim = null;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        rotationMatrix.mapPoints(mappedTouchPoint, touchPoint);
        // Maps the point through rotationMatrix for the children, then restores the original
        // coordinates so the caller's event is unchanged. The point arrays are reused for every
        // event.
        event.setLocation(mappedTouchPoint[0], mappedTouchPoint[1]);
        boolean result = super.dispatchTouchEvent(event);
        event.setLocation(touchPoint[0], touchPoint[1]);
        return result;
    }

    public int getOrientation() {
        return orientation;
    }



    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect r) {
        return super.invalidateChildInParent(location, r);
    }

    @Override
    protected void onFinishInflate() {
        child = getChildAt(0);
        // A top-left pivot makes the child's rotation predictable; onMeasure's translations assume
        // it.
        child.setPivotX(0);
        child.setPivotY(0);
    }

    //lay out the children
    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b ) {

        int width = r - l, height = b - t;

        //on the first layout, find the bounds of the rotated source rect
        if( layoutPending ) {
            final RectF sourceRect = this.sourceRect;
            final RectF rotatedRect = this.rotatedRect;
            sourceRect.set( 0, 0, width, height );
            rotationMatrix.setRotate( rotation, sourceRect.centerX(), sourceRect.centerY() );
            rotationMatrix.mapRect( rotatedRect, sourceRect );
            rotatedRect.round( layoutBounds );
            layoutPending = false;
        }

        //set child's layout at (0,0) with new width/height
        switch( orientation ) {
            // Quarter turns lay the child out with width and height swapped. An angle outside the
            // four cases leaves the child where it was.
            case 270:
                child.layout( 0, 0, height, width );
                break;
            case 180:
            case 0:
                child.layout( 0, 0, width, height );
                break;
            case 90:
                child.layout( 0, 0, height, width );
                break;
        }
    }

    //measure the view and its child
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

        //width/height are taken from the measured child, 0 for other orientations
        int width = 0, height = 0;

        //set spec based on rotation
        switch( orientation ) {
            case 0:
                measureChild( child, widthMeasureSpec, heightMeasureSpec );
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
                break;
            case 90:
                // The parent's height spec limits the child's width, because the child lies
                // sideways on screen.
                measureChild( child, heightMeasureSpec, widthMeasureSpec );
                width = child.getMeasuredHeight();
                height = child.getMeasuredWidth();
                break;
            case 180:
                measureChild( child, widthMeasureSpec, heightMeasureSpec );
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
                break;
            case 270:
                measureChild( child, heightMeasureSpec, widthMeasureSpec );
                width = child.getMeasuredHeight();
                height = child.getMeasuredWidth();
                break;
        }

        setMeasuredDimension( width, height );

        switch( orientation ) {
            case 0:
                child.setTranslationX( 0 );
                child.setTranslationY( 0 );
                break;
            case 90:
                child.setTranslationX( 0 );
                // Rotated -90 about its top-left, the child sits above the origin. Shifting it
                // down by the layout's height brings it back. For 180 both axes are shifted, and
                // for 270 only x is.
                child.setTranslationY( height );
                break;
            case 180:
                child.setTranslationX( width );
                child.setTranslationY( height );
                break;
            case 270:
                child.setTranslationX( width );
                child.setTranslationY( 0 );
                break;
        }
        // A negative rotation turns counter-clockwise, opposite to the orientation value.
        child.setRotation( -orientation );
    }

    private boolean layoutPending = true;
    private final Matrix rotationMatrix = new Matrix();
    private final Rect layoutBounds = new Rect();
    private final RectF sourceRect = new RectF();
    private final RectF rotatedRect = new RectF();

    private final float[] touchPoint = new float[2];
    private final float[] mappedTouchPoint = new float[2];
}
