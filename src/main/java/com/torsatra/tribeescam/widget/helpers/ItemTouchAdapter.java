/*
 * Callbacks an adapter implements so that SwipeTouchCallback can report swipes and moves of its
 * items.
 */
package com.torsatra.tribeescam.widget.helpers;

public interface ItemTouchAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);

    void onDragStarted();

    void onDragFinished();
}
