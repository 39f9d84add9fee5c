/*
 * Fills MediaPicturesFragment's recycler field from a laid-out view, and nulls it again in unbind,
 * which may run once before later calls throw.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class MediaPicturesFragment_ViewBinding implements Unbinder {
  private MediaPicturesFragment target;

  public MediaPicturesFragment_ViewBinding(MediaPicturesFragment target, View view) {
    this.target = target;

    target.mRecyclerPictures = Utils.findRequiredViewAsType(view, R.id.recycler_pictures, "field 'mRecyclerPictures'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MediaPicturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind fails at the null check above.
    this.target = null;

    target.mRecyclerPictures = null;
  }
}
