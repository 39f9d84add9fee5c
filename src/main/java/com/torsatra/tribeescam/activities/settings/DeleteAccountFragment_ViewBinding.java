/*
 * Finds the cancel and delete buttons in DeleteAccountFragment's layout and sends their debounced
 * clicks to the matching fragment methods. unbind detaches both listeners and can run only once.
 */
package com.torsatra.tribeescam.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
    private DeleteAccountFragment target;

    public DeleteAccountFragment_ViewBinding(final DeleteAccountFragment target, View source) {
        this.target = target;
        View view;
        // The local view variable is reused for the second button, so each reference is copied
        // into a field at once for unbind.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDeleteAccountCancelClick'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteAccountCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_account, "method 'onDeleteAccountConfirmClick'");
        deleteAccountButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteAccountConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        // No local copy of target is needed because no fragment fields are cleared; nulling it
        // only makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the fragment that each one captured.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        deleteAccountButton.setOnClickListener(null);
        deleteAccountButton = null;
    }

    private View cancelButton;
    private View deleteAccountButton;
}
