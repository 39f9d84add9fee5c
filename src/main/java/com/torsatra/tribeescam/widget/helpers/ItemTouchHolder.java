/*
 * Implemented by view holders that react when SwipeTouchCallback picks them up or releases them.
 */
package com.torsatra.tribeescam.widget.helpers;

public interface ItemTouchHolder {
    void onItemSelected();
    void onItemClear();
}
