/*
 * Binds FrontPageFragment's views from an inflated layout and clears them again. The constructor
 * looks up the shop image and two buttons, failing if any of them is missing. It also sets
 * debouncing click listeners that call the fragment's handlers. unbind reverses each of these
 * steps.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.CcHexagonImageView;

public class FrontPageFragment_ViewBinding implements Unbinder {
    private FrontPageFragment target;

    /**
     * Kept only so that unbind can detach the listener set on the how-it-works button.
     */
    private View viewHowItWorks;

    private View viewSkip;

    public FrontPageFragment_ViewBinding(final FrontPageFragment target, View source) {
        this.target = target;

        View view;
        target.mIvShopAlbum = Utils.findRequiredViewAsType(source, R.id.iv_shop_album, "field 'mIvShopAlbum'", CcHexagonImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_how_it_works, "method 'onHowItWorksClick'");
        viewHowItWorks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHowItWorksClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick();
            }
        });
    }

    @Override
    public void unbind() {
        FrontPageFragment target = this.target;
        // A second call throws, because the first call sets target to null; callers must unbind at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvShopAlbum = null;

        viewHowItWorks.setOnClickListener(null);
        viewHowItWorks = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
