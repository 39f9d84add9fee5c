package com.torsatra.tribeescam.widget.helpers;

/**
 * Receives drag and swipe results from SwipeTouchCallback as adapter positions.
 */
public interface ItemTouchAdapter {
    void onItemDismiss2(int position);

    boolean onItemMove2(int fromPosition, int toPosition);

    void onDragStarted();

    void onDragFinished();
}
