/*
 * Assigns ChildAlbumsFragment's RecyclerView from the inflated layout on construction and clears
 * it in unbind. unbind works only once: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class ChildAlbumsFragment_ViewBinding implements Unbinder {
    private ChildAlbumsFragment target;

    public ChildAlbumsFragment_ViewBinding(ChildAlbumsFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a RecyclerView.
        target.mRecyclerChildAlbums = Utils.findRequiredViewAsType(source, R.id.recycler_child_albums, "field 'mRecyclerChildAlbums'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChildAlbumsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerChildAlbums = null;
    }
}
