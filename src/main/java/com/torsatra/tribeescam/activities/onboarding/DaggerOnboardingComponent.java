/*
 * Wires the onboarding screen's object graph with Dagger. A Builder collects an OnboardingModule
 * and an AppComponent, and build checks that both are set. The constructor then turns them into a
 * chain of providers. The view, scheduler and string providers come from the module and the
 * repository comes from the app component; all four feed the presenter provider, which feeds the
 * activity's member injector. inject hands the activity to that injector, which sets its
 * presenterImpl field.
 */
package com.torsatra.tribeescam.activities.onboarding;

import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class DaggerOnboardingComponent implements ActivityComponent {
    private Provider<OnboardingContract.OnboardingActivityView> viewProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<RepositoryImpl> repositoryProvider;
    private dagger.MembersInjector<OnboardingActivity> activityInjector;
    private Provider<StringProvider> stringsProvider;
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
     * Order matters here. Each provider must exist before it is passed to the next factory, so the
     * presenter provider is built after its four inputs and the activity injector is built last.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = OnboardingPresenterMembersInjector.create();
        // Wraps the app component so that each get asks it for the repository again. If the app
        // component returns null, get fails with a NullPointerException.
        this.repositoryProvider =
                new dagger.internal.Factory<RepositoryImpl>() {
                    // Captured once when initialize runs, so later calls to the builder do not
                    // change what this factory uses.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RepositoryImpl get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.repository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.viewProvider = OnboardingModuleProvideViewFactory.create(builder.module);
        this.schedulersProvider = OnboardingModuleProvideServiceFactory.create(builder.module);
        this.stringsProvider = OnboardingModuleProvideStringsFactory.create(builder.module);
        this.presenterProvider =
                OnboardingPresenterFactory.create(
                        presenterMembersInjector,
                        repositoryProvider,
                        viewProvider,
                        schedulersProvider,
                        stringsProvider);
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
         * Fails fast with an IllegalStateException naming the missing type, so a component is
         * never built with a null module or a null app component.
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
