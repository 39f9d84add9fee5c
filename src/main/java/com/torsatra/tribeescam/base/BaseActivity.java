/*
 * Common base for screens. It tracks at most one progress dialog and the ButterKnife unbinder, and
 * releases both in onDestroy so neither outlives the activity.
 */
package com.torsatra.tribeescam.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torsatra.tribeescam.activities.MediaObserverActivity;

import butterknife.Unbinder;

/**
 * Base of the app's screens: keeps the ButterKnife binding and shows the common alert and progress dialogs.
 */
public abstract class BaseActivity extends MediaObserverActivity {

    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showAlertDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showAlertResource(int messageId) {
        showAlertDialog(null, getString(messageId));
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Any dialog already showing is closed first, because only one reference is kept and an
        // older dialog could not be dismissed later.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void showProgressDialogResource(int messageId) {
        showProgressDialog(getString(messageId), false);
    }

    public void dismissProgressDialog() {
        // With no dialog, or one already dismissed, the call just clears the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and the unbinder is cleared after
        // use so views are unbound only once, before super.onDestroy.
        dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
