/*
 * A linear layout manager that centres its items when together they are narrower than the given
 * size. It pads both sides by half of the leftover space, recomputed from the current item count
 * each time padding is requested.
 */
package com.torsatra.tribeescam.widget.helpers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {
    private int size;
    private int itemSize;

    public CenterLayoutManager(Context context, int size, int itemSize) {
        super(context);
        this.size = size;
        this.itemSize = itemSize;
    }

    @Override
    public int getPaddingLeft() {
        // Example: size 1000 with itemSize 200 and 3 items gives (1000 - 600) / 2 = 200 on each
        // side; with 5 or more items the items fill the space and padding is 0.
        if (size > itemSize * getItemCount()) {
            return Math.round((float) (size - itemSize * getItemCount()) / 2);
        }
        return 0;
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }
}
