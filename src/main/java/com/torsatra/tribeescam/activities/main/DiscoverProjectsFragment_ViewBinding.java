/*
 * Binds mRecyclerProjects of DiscoverProjectsFragment to its view, throwing if that view is
 * missing or of another type, and sets the field to null on unbind.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class DiscoverProjectsFragment_ViewBinding implements Unbinder {
  private DiscoverProjectsFragment target;

  public DiscoverProjectsFragment_ViewBinding(DiscoverProjectsFragment target, View source) {
    this.target = target;

    target.mRecyclerProjects = Utils.findRequiredViewAsType(source, R.id.recycler_projects, "field 'mRecyclerProjects'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverProjectsFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerProjects = null;
  }
}
