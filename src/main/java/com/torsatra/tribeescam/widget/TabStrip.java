/*
 * Paints the selection bar and the dividers for a horizontal row of tab views. The owning layout
 * calls setIndicatorPosition as paging moves, and onDraw blends the bar between the selected tab
 * and the next one by the offset. Colours come from a custom TabColorizer when one is set,
 * otherwise from the built-in SimpleTabColorizer. Setting colours directly drops the custom
 * colorizer.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.torsatra.tribeescam.R;

/**
 * The row of tabs inside {@link SlidingTabLayout}. Draws a bar under the selected tab, sliding
 * between tabs with the pager offset, and a divider between neighbouring tabs.
 */
class TabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final int indicatorThickness;
    private final int dividerThickness;

    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

    TabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default, so without this call the bar and dividers would
        // never paint.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // Thicknesses are converted from dp: at density 2 the bar is 6 px and dividers are 2 px,
        // and the max keeps dividers at least 1 px on low densities.
        indicatorThickness = (int) (3 * density);
        dividerThickness = Math.max(1, (int) density);
        dividerPaint.setStrokeWidth(dividerThickness);
        defaultTabColorizer.setIndicatorColors(getResources().getColor(R.color.Default_TabIndicator));
        defaultTabColorizer.setDividerColors(getResources().getColor(R.color.Lighter_Gray));
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Clearing the custom colorizer makes onDraw fall back to the default one, which now holds
        // these colours.
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    void setIndicatorPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer colorizer = customTabColorizer != null
                ? customTabColorizer : defaultTabColorizer;

        // The bar is skipped when there are no tabs or the position is past the last tab.
        if (childCount > 0 && selectedPosition < childCount) {
            View selectedTab = getChildAt(selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View nextTab = getChildAt(selectedPosition + 1);
                // Linear blend toward the next tab: at offset 0.25, with the current tab spanning
                // 0 to 100 and the next 100 to 220, left is 25 and right is 130.
                left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        // Dividers span the middle half of the height and sit on each tab's right edge, except
        // after the last tab.
        final int dividerTop = height / 4;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, dividerPaint);
        }
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            // Colours cycle by position: with two colours, position 3 uses index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
