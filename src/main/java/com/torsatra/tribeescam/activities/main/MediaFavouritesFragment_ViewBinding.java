/*
 * Fills MediaFavouritesFragment's recycler field from a laid-out view, and nulls it again in
 * unbind, which runs once; a second call throws.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class MediaFavouritesFragment_ViewBinding implements Unbinder {
  private MediaFavouritesFragment target;

  public MediaFavouritesFragment_ViewBinding(MediaFavouritesFragment target, View view) {
    this.target = target;

    target.mRecyclerFavourites = Utils.findRequiredViewAsType(view, R.id.recycler_favourites, "field 'mRecyclerFavourites'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MediaFavouritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any repeated unbind fail at the null check above.
    this.target = null;

    target.mRecyclerFavourites = null;
  }
}
