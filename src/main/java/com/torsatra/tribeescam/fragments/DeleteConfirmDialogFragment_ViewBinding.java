/*
 * Finds the title view and the cancel and confirm views in the inflated sheet and fills the
 * fragment's title field. Clicks on the two buttons go to the fragment's handler methods through
 * debouncing listeners. unbind releases the field and both click listeners, and it may run only
 * once.
 */
package com.torsatra.tribeescam.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class DeleteConfirmDialogFragment_ViewBinding implements Unbinder {
    private DeleteConfirmDialogFragment target;

    private View cancelView;
    private View deleteView;

    public DeleteConfirmDialogFragment_ViewBinding(final DeleteConfirmDialogFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_delete_sheet_title, "field 'mTvTitle'", TextView.class);
        cancelView = Utils.findRequiredView(source, R.id.tv_file_delete_cancel, "method 'onCancelButtonClick'");
        // A DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
        // it after a click, so a rapid double tap calls the handler once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelButtonClick();
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.tv_file_delete_confirm, "method 'onDeleteButtonClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeleteConfirmDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        // Removing the listeners stops the views from holding the fragment through the click
        // handlers after unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
