/*
 * Binds OnboardingFragment's root, onboarding and splash layouts from the inflated view and clears
 * them on unbind. It sets no listeners, because the fragment finds the rest of its views itself.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
    private OnboardingFragment target;

    public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayout'");
        target.mOnBoardingLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_layout, "field 'mOnBoardingLayout'", FrameLayout.class);
        target.mSplashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'mSplashLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnboardingFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of silently
        // clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayout = null;
        target.mOnBoardingLayout = null;
        target.mSplashLayout = null;
    }
}
