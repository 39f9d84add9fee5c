/*
 * Looks up the album RecyclerView by id in the given root view and stores it on the fragment;
 * unbind() clears that field and drops the target, so a second unbind() throws
 * IllegalStateException.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class AlbumsAllFragment_ViewBinding implements Unbinder {
  private AlbumsAllFragment target;

  public AlbumsAllFragment_ViewBinding(AlbumsAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view found is not a RecyclerView.
    target.mAllAlbumsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_all_albums_list, "field 'mAllAlbumsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumsAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllAlbumsRecycler = null;
  }
}
