/*
 * ButterKnife binding that fills MultiSelectActivity's view fields from a source view and wires
 * two click handlers. unbind undoes both and can run only once.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class MultiSelectActivity_ViewBinding implements Unbinder
{
    private MultiSelectActivity target;

    /**
     * Kept because unbind must clear the click listeners after the target's fields have been
     * nulled.
     */
    private View selectedItemCounterView;
    private View homeCancelView;

    public MultiSelectActivity_ViewBinding(final MultiSelectActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // it names the field in the message. A layout without these views therefore fails at bind
        // time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", ProgressBar.class);
        target.mRecyclerMediaFiles = Utils.findRequiredViewAsType(source, R.id.recycler_media_files, "field 'mRecyclerMediaFiles'", RecyclerView.class);
        target.mTvItemSelected = Utils.findRequiredViewAsType(source, R.id.tv_item_selected, "field 'mTvItemSelected'", TextView.class);
        // The counter layout is both a field and a click source, so it is stored on the target and
        // locally.
        view = Utils.findRequiredView(source, R.id.layout_selected_item_counter, "field 'mLayoutSelectItemCounter' and method 'onSelectedItemCounterClick'");
        target.mLayoutSelectItemCounter = view;
        selectedItemCounterView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // it calls the activity method.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSelectedItemCounterClick();
            }
        });
        // The cancel icon is only a click source, so no target field is set for it.
        view = Utils.findRequiredView(source, R.id.iv_home_cancel, "method 'onHomeCancelButtonClick'");
        homeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onHomeCancelButtonClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        MultiSelectActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mProgressLoading = null;
        target.mRecyclerMediaFiles = null;
        target.mTvItemSelected = null;
        target.mLayoutSelectItemCounter = null;

        selectedItemCounterView.setOnClickListener(null);
        selectedItemCounterView = null;
        homeCancelView.setOnClickListener(null);
        homeCancelView = null;
    }
}
