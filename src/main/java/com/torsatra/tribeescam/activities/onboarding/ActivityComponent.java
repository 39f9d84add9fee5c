/*
 * Declares the single injection entry point that fills an OnboardingActivity's dependencies.
 */
package com.torsatra.tribeescam.activities.onboarding;

public interface ActivityComponent {
    void inject(OnboardingActivity onboardingActivity);
}
