/*
 * Fills SettingsActivity's toolbar, root layout and content frame fields from the content view by
 * id. No click listeners are attached. unbind nulls the three fields and throws if called again.
 */
package com.torsatra.tribeescam.activities.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class SettingsActivity_ViewBinding implements Unbinder {

    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        // Only the toolbar is type-checked; the other two are kept as plain View.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLayoutRoot = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayoutRoot'");
        target.mContentFrame = Utils.findRequiredView(source, R.id.contentFrame, "field 'mContentFrame'");
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLayoutRoot = null;
        target.mContentFrame = null;
    }
}
