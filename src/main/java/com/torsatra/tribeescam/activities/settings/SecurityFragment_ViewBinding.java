/*
 * Attaches debounced click listeners to the change-password and delete-account items in
 * SecurityFragment's layout and forwards taps to onChangePasswordClickItem and
 * onDeleteAccountItemClick. unbind removes the listeners and throws if run a second time.
 */
package com.torsatra.tribeescam.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class SecurityFragment_ViewBinding implements Unbinder {
    private SecurityFragment target;

    public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
        this.target = target;
        View view;
        // Fails with an error naming the handler method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.layout_change_password_item, "method 'onChangePasswordClickItem'");
        changePasswordItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangePasswordClickItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_delete_account_item, "method 'onDeleteAccountItemClick'");
        deleteAccountItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteAccountItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target serves only as the bound flag here; the listeners captured the constructor
        // parameter, not this field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners releases the fragment they captured.
        changePasswordItem.setOnClickListener(null);
        changePasswordItem = null;
        deleteAccountItem.setOnClickListener(null);
        deleteAccountItem = null;
    }

    private View changePasswordItem;
    private View deleteAccountItem;
}
