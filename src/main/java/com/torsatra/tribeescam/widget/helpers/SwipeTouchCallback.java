/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchAdapter. Long-press drags become
 * onItemMove calls and swipes become onItemDismiss calls. View holders that implement
 * ItemTouchHolder are told when they are picked up and when they are released. The allowed
 * directions depend on the layout manager, and swiped items fade as they move. The adapter can be
 * replaced with setAdapter, and it must be non-null before any touch arrives.
 */
package com.torsatra.tribeescam.widget.helpers;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.torsatra.tribeescam.activities.camera.FolderAdapter;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {
    private ItemTouchAdapter adapter;

    public SwipeTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAdapter(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // onChildDraw lowers the alpha during a swipe, so it is reset here; otherwise a returned
        // or recycled view could stay faded.
        viewHolder.itemView.setAlpha(1);

        if (viewHolder instanceof ItemTouchHolder) {
            ItemTouchHolder itemViewHolder = (ItemTouchHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between different view types are refused, so items are only reordered among items
        // of the same kind. Returning true tells ItemTouchHelper that the move was applied.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first. Grids
        // drag in all four directions, linear lists drag only sideways, and neither allows
        // swiping.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        else {
            // Only layout managers that are not linear reach this branch. They drag vertically and
            // swipe sideways, so it is the only branch in which onSwiped can fire.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped away
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
        else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHolder) {
                ItemTouchHolder itemViewHolder = (ItemTouchHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        // FolderAdapter gets every action-state change, including the return to idle, which
        // ItemTouchHolder views receive through clearView instead.
        if (adapter instanceof FolderAdapter) {
            FolderAdapter folderAdapter = (FolderAdapter) adapter;
            folderAdapter.onTouchStateChanged(actionState);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
