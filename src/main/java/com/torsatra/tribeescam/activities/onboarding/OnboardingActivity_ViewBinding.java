/*
 * Binds OnboardingActivity's toolbar views from the inflated layout and clears them on unbind.
 * Each view is required, so a layout missing one of them fails at bind time. The action text is
 * stored in a field and also given a debouncing listener that calls onTitleActionClick.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
    private OnboardingActivity target;

    private View viewAction;

    public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
        this.target = target;

        View view;
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Looked up once as a plain View, so the same instance serves for the click listener and,
        // after a type check, for the mTvAction field.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onTitleActionClick'");
        target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
        viewAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleActionClick();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppbar = null;
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvAction = null;

        // The listener is removed as well as the field, so the view no longer calls into the
        // activity.
        viewAction.setOnClickListener(null);
        viewAction = null;
    }
}
