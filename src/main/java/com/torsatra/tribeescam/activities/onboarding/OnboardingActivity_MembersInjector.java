/*
 * Sets OnboardingActivity's injected presenter field from a provider, asking the provider for a
 * value on each injectMembers call.
 */
package com.torsatra.tribeescam.activities.onboarding;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector
        implements dagger.MembersInjector<OnboardingActivity> {
    private final Provider<OnboardingPresenter> presenterProvider;

    public OnboardingActivity_MembersInjector(
            Provider<OnboardingPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<OnboardingActivity> create(
            Provider<OnboardingPresenter> presenterProvider) {
        return new OnboardingActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OnboardingActivity instance) {
        // A null activity is rejected before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the package-private field directly, so the activity needs no setter.
        instance.presenterImpl = presenterProvider.get();
    }
}
