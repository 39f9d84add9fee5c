/*
 * Shows a bottom-sheet confirmation with a title and two buttons: cancel calls the listener's
 * reload and confirm calls its clearSelection. setupDialog inflates and binds the layout and makes
 * hiding the sheet dismiss the dialog. It sets the peek height to the measured content once laid
 * out, then writes the stored title into the bound TextView. setTitle and setListener may be
 * called before the dialog is set up, and the title is kept and applied later.
 */
package com.torsatra.tribeescam.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.DisplayUtils;

public class DeleteConfirmDialogFragment extends BottomSheetDialogFragment {
    protected Unbinder unbinder;
    Context context;

    @BindView(R.id.tv_delete_sheet_title)
    TextView mTvTitle;
    BottomSheetBehavior behavior;
    /**
     * Must be set before either button is tapped, since both handlers call it directly.
     */
    FragmentActions listener;
    /**
     * Kept so that a title given before binding is shown once applyTitle runs.
     */
    String title;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    private void applyTitle() {
        DisplayUtils.getDisplaySize(context);
        mTvTitle.setText(title);
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setListener(FragmentActions listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before binding the view is null, so only the field is stored and applyTitle shows it
        // later.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @OnClick(R.id.tv_file_delete_cancel)
    void onCancelButtonClick() {
        // Neither handler dismisses the sheet; they only notify the listener.
        listener.reload();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick(R.id.tv_file_delete_confirm)
    void onDeleteButtonClick() {
        listener.clearSelection();
    }

    @Override
    public void onDestroy() {
        // unbinder is set in setupDialog, so destroying the fragment before setupDialog ran throws
        // a NullPointerException; a second unbind throws IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        context = getContext();
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_delete_confirm, null);
        dialog.setContentView(contentView);

        // Binding also attaches the cancel and confirm click handlers, and it must precede
        // applyTitle, which writes to mTvTitle.
        setUnbinder(ButterKnife.bind(this, contentView));

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            this.behavior = (BottomSheetBehavior) behavior;
            this.behavior.setBottomSheetCallback(sheetCallback);

            ViewTreeObserver vto = contentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself on the first call makes the peek height get set exactly
                    // once.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    int contentHeight = contentView.getMeasuredHeight();
                    DeleteConfirmDialogFragment.this.behavior.setPeekHeight(contentHeight);
                }
            });


        }
        applyTitle();
    }


}
