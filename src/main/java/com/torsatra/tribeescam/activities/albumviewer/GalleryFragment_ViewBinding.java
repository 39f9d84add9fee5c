/*
 * Binds GalleryFragment's grid RecyclerView on construction and clears it in unbind. unbind may
 * run only once: a second call finds target null and throws.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a RecyclerView; the
        // quoted field name goes into the error message.
        target.mRecyclerMediaFiles = Utils.findRequiredViewAsType(source, R.id.recycler_gallery, "field 'mRecyclerMediaFiles'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the field is cleared, so a repeated unbind stops at the check
        // above.
        this.target = null;

        target.mRecyclerMediaFiles = null;
    }
}
