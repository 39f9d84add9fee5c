/*
 * Binds the two recycler fields of AlbumsDockFragment to views in the inflated layout and clears
 * them on unbind; a view that is missing or of the wrong type makes construction throw.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class AlbumsDockFragment_ViewBinding implements Unbinder {
  private AlbumsDockFragment target;

  public AlbumsDockFragment_ViewBinding(AlbumsDockFragment target, View source) {
    this.target = target;

    target.mFavouriteAlbumsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_favorite_albums_list, "field 'mFavouriteAlbumsRecycler'", RecyclerView.class);
    target.mAlbumsDockRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_album_dock, "field 'mAlbumsDockRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumsDockFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavouriteAlbumsRecycler = null;
    target.mAlbumsDockRecycler = null;
  }
}
