package com.torsatra.tribeescam.activities.onboarding;

import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;

/**
 * Field names differ from what they supply. analyticsProvider yields the SchedulerProvider,
 * repositoryProvider the StringProvider, and appPresenterProvider the RepositoryImpl; go by the
 * Provider types.
 */
public final class DaggerOnboardingComponent implements ActivityComponent {
    private Provider<OnboardingContract.OnboardingActivityView> activityPresenterProvider;
    private Provider<SchedulerProvider> analyticsProvider;
    private Provider<RepositoryImpl> appPresenterProvider;
    private dagger.MembersInjector<OnboardingActivity> activityInjector;
    private Provider<StringProvider> repositoryProvider;
    private Provider<OnboardingPresenter> presenterProvider;
    private dagger.MembersInjector<OnboardingPresenter> presenterMembersInjector;

    private DaggerOnboardingComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created before the factory that takes it. activityInjector
     * comes last because it wraps presenterProvider.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = OnboardingPresenterMembersInjector.create();
        // The repository is fetched from the app component on every get rather than kept here.
        this.appPresenterProvider =
                new dagger.internal.Factory<RepositoryImpl>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RepositoryImpl get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.repository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // All three module factories share the one module passed to the builder.
        this.activityPresenterProvider = OnboardingModuleProvideViewFactory.create(builder.module);
        this.analyticsProvider = OnboardingModuleProvideServiceFactory.create(builder.module);
        this.repositoryProvider = OnboardingModuleProvideStringsFactory.create(builder.module);
        this.presenterProvider =
                OnboardingPresenterFactory.create(
                        presenterMembersInjector,
                        appPresenterProvider,
                        activityPresenterProvider,
                        analyticsProvider,
                        repositoryProvider);
        this.activityInjector = OnboardingActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(OnboardingActivity onboardingActivity) {
        activityInjector.injectMembers(onboardingActivity);
    }

    public static final class Builder {
        private OnboardingModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setModule(OnboardingModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both setModule and setAppComponent must be called first, or build throws naming the
         * missing one.
         */
        public ActivityComponent build() {
            if (module == null) {
                throw new IllegalStateException(OnboardingModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOnboardingComponent(this);
        }
    }
}
