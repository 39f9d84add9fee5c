/*
 * Builds the injection graph for SettingsActivity by hand. The Builder collects an app component
 * and a settings module, and build checks both before constructing the component. initialize then
 * creates the providers so that each one exists before anything that takes it. injectMembers
 * passes the activity to the injector that holds the presenter provider.
 */
package com.torsatra.tribeescam.activities.settings;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires SettingsActivity: the SettingsPresenter gets the app component's repository and the
 * module's account view and scheduler provider.
 */
public final class SettingsComponent implements SettingsActivityInjector {
    private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;
    private Provider<RepositoryImpl> dataManagerProvider;
    private Provider<SettingsContract.AccountView> provideAccountViewProvider;
    private Provider<SchedulerProvider> providePresenterHelperProvider;
    private Provider<SettingsPresenter> settingsPresenterProvider;
    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private SettingsComponent(Builder builder) {
        // Checked only when assertions are enabled; build already ensures a non-null builder with
        // both parts set.
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        // Created first because the presenter factory below takes it as an argument.
        settingsPresenterMembersInjector = SettingsPresenter_MembersInjector.create();
        dataManagerProvider = new Factory<RepositoryImpl>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RepositoryImpl get() {
                // Asks the app component for the repository on every get; a null result throws
                // NullPointerException with this message.
                return Preconditions.checkNotNull(appComponent.repository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        provideAccountViewProvider = SettingsModule_ProvideViewFactory.create(builder.settingsModule);
        providePresenterHelperProvider = SettingsModule_ProvideAuthServiceFactory.create(builder.settingsModule);
        // Combines the presenter's members injector with the repository, account view and
        // scheduler providers.
        settingsPresenterProvider = SettingsPresenter_Factory.create(settingsPresenterMembersInjector, dataManagerProvider,
                provideAccountViewProvider, providePresenterHelperProvider);
        // The activity's injector receives the presenter through this provider.
        settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(settingsPresenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity settingsActivity) {
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    public static final class Builder {

        private Builder(){
        }

        private AppComponent appComponent;
        private SettingsModule settingsModule;

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected in the setter, so build only has to check whether a part was never
            // set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder settingsModule(SettingsModule settingsModule) {
            this.settingsModule = Preconditions.checkNotNull(settingsModule);
            return this;
        }

        public SettingsActivityInjector build() {
            // settingsModule is checked first, so when both are missing the error names
            // SettingsModule.
            if (settingsModule == null) {
                throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SettingsComponent(this);
        }
    }

    /**
     * Each call returns a new, empty builder, and both setters must be called before build.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

}
