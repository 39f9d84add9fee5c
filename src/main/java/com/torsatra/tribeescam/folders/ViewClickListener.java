package com.torsatra.tribeescam.folders;

import android.view.View;

/**
 * Single-method callback that receives the view that was clicked.
 */
public interface ViewClickListener {
    void onViewClick(View view);
}
