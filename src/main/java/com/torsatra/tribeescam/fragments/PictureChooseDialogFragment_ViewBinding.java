/*
 * Connects the fragment's two annotated view fields to views found by id in the inflated sheet and
 * clears them again on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.torsatra.tribeescam.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class PictureChooseDialogFragment_ViewBinding implements Unbinder {
    private PictureChooseDialogFragment target;

    public PictureChooseDialogFragment_ViewBinding(PictureChooseDialogFragment target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredView(source, R.id.cover_choose_sheet, "field 'mLayoutRoot'");
        // findRequiredViewAsType fails when the id is missing or the view is not a RecyclerView.
        target.mRecyclerCoverChoose = Utils.findRequiredViewAsType(source, R.id.recycler_cover_choose, "field 'mRecyclerCoverChoose'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PictureChooseDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mRecyclerCoverChoose = null;
    }
}
