/*
 * Holds the onboarding activity view and a context, and hands out what the onboarding presenter is
 * built from: that view, the scheduler instance from AppSchedulers, and a string provider obtained
 * for the stored context on each call.
 */
package com.torsatra.tribeescam.activities.onboarding;

import android.content.Context;

import com.torsatra.tribeescam.base.resources.AndroidStringProvider;
import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class OnboardingModule {
    private final OnboardingContract.OnboardingActivityView view;
    private final Context context;

    public OnboardingModule(Context context, OnboardingContract.OnboardingActivityView view) {
        this.context = context;
        this.view = view;

    }
    OnboardingContract.OnboardingActivityView getView(){ return view;}

    SchedulerProvider getService(){ return AppSchedulers.getInstance(); }

    StringProvider getStrings() {return AndroidStringProvider.getInstance(context); }
}
