/*
 * Base for list adapters that report item clicks and long clicks. A subclass wires each holder's
 * itemView once through bindClickListeners. The listeners set on the adapter are looked up only
 * when a click arrives, so they can be set or replaced at any time.
 */
package com.torsatra.tribeescam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter that reports clicks and long clicks on its item views. Subclasses call
 * bindClickListeners on each new holder.
 */
public abstract class ClickableRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.Adapter<?> parent, View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    protected void bindClickListeners(final VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it reflects items
                // inserted or removed since the holder was bound; NO_POSITION while a change is
                // pending means the click is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(ClickableRecyclerAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // With no listener or no position this returns false, so the long press is not
                // consumed and the view may still deliver a normal click.
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(ClickableRecyclerAdapter.this, v, position);
            }
        });
    }
}
