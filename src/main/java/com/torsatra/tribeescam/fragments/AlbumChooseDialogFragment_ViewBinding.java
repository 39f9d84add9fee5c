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

public class AlbumChooseDialogFragment_ViewBinding implements Unbinder {
    private AlbumChooseDialogFragment target;

    public AlbumChooseDialogFragment_ViewBinding(AlbumChooseDialogFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, naming the field in its
        // error.
        target.mLayoutRoot = Utils.findRequiredView(source, R.id.album_list_sheet, "field 'mLayoutRoot'");
        target.mRecyclerAlbumList = Utils.findRequiredViewAsType(source, R.id.recycler_album_list, "field 'mRecyclerAlbumList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumChooseDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mRecyclerAlbumList = null;
    }
}
