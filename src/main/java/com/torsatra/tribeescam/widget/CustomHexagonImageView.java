/*
 * Builds on the shapeimageview HexagonImageView so that its mask comes from the vertical_hexagon
 * raw SVG resource. It also keeps drag, touch, long-press and item-id state that callers set on
 * each view. Apart from getItemId, nothing in this class reads that state back.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.torsatra.tribeescam.R;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;
import com.github.siyamed.shapeimageview.shader.SvgShader;

public class CustomHexagonImageView extends HexagonImageView {
    boolean draggable = false;
    boolean dragEnabled = false;
    boolean dragging = false;
    /**
     * A value of -1 means no index is being dragged, and setDraggingMode always resets it to -1.
     */
    int draggingIndex = -1;
    /**
     * Holds the square of the radius given to setDraggingDestRadius, so 40 is stored as 1600.
     */
    int draggingDestRadius;
    private OnStatusEventListener statusListener;
    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public interface OnStatusEventListener {
    }

    public void setOnStatusEventListener(OnStatusEventListener statusListener) {
        this.statusListener = statusListener;
    }

    private boolean touchEnabled = false;
    private boolean longPressed = false;
    /**
     * Stays at -2 until setItemId is called.
     */
    private int itemId = -2;

    public CustomHexagonImageView(Context context) {
        super(context);
    }

    public CustomHexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomHexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setDraggingState(boolean dragging, int draggingIndex) {
        this.dragging = dragging;
        this.draggingIndex = draggingIndex;
    }

    @Override
    public ShaderHelper createImageViewHelper() {
        return new SvgShader(R.raw.vertical_hexagon);
    }

    public int getItemId() {
        return itemId;
    }

    public void setDraggingDestRadius(int radius) {
        this.draggingDestRadius = radius * radius;
    }

    public void setDraggingMode(boolean dragging) {
        setDraggingState(dragging, -1);
    }

    public void setItemId(int id) {
        this.itemId = id;
    }

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }


    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }
}
