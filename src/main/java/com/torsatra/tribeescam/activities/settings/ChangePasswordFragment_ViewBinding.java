/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor finds the two text
 * fields and the button by id, stores them in the fragment's fields and sends button clicks to
 * onChangePasswordButtonClick. unbind undoes all of this and may be called only once.
 */
package com.torsatra.tribeescam.activities.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;
        target.mEtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'mEtCurrentPassword'", EditText.class);
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
        View view;
        // One lookup serves both the field and the click handler; if the id is missing, the quoted
        // text describes both in the error.
        view = Utils.findRequiredView(source, R.id.btn_change_password, "field 'mBtnChangePassword' and method 'onChangePasswordButtonClick'");
        target.mBtnChangePassword = view;
        // Kept apart from the fragment's field so that unbind can still reach the button after
        // target.mBtnChangePassword has been nulled.
        changePasswordButton = view;
        // Debounced, so rapid repeat taps do not each reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangePasswordButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // Nulling target first makes a second call fail here instead of writing to a cleared
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCurrentPassword = null;
        target.mEtNewPassword = null;
        target.mBtnChangePassword = null;

        // The listener captured the fragment, so removing it stops the button from keeping the
        // fragment reachable.
        changePasswordButton.setOnClickListener(null);
        changePasswordButton = null;
    }

    private View changePasswordButton;
}
