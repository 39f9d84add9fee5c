/*
 * Builds the dependency graph for MainActivity. Builder collects a ContextModule and an
 * AppComponent. initialize creates a repository provider from the AppComponent, plus MainPresenter
 * and SchedulerProvider providers from the ContextModule. It passes these three with the presenter
 * members injector into MainActivityPresenterFactory, then wraps the resulting presenter provider
 * in the activity's members injector. Unlike the sibling fragment components, this one feeds the
 * presenter factory only three providers.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.activities.main.MainActivityMembersInjector;
import com.torsatra.tribeescam.activities.main.MainActivityPresenterFactory;
import com.torsatra.tribeescam.activities.main.MainActivityPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MainActivityComponentImpl implements MainActivityInjector {
  private Provider<com.torsatra.tribeescam.activities.main.MainActivityPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  /**
   * Holds a MainPresenter, built from the ContextModule by ActivityContextFactory.
   */
  private Provider<MainPresenter> hubServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.MainActivityPresenter>
      presenterMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * build() is the only caller, so builder is non-null; the assert is checked only with assertions
   * enabled.
   */
  private MainActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.presenterMembersInjector =
        MainActivityPresenterMembersInjector.create();

    // repository() is called on each get(), against the AppComponent captured at initialize time.
    // A null result throws NullPointerException with the message below.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.hubServiceProvider = ActivityContextFactory.create(builder.module);

    this.settingsProvider = ActivityConfigFactory.create(builder.module);

    // All three providers must be assigned before this call, because their field values are read
    // here; otherwise the factory would receive null.
    this.presenterProvider =
        MainActivityPresenterFactory.create(
            presenterMembersInjector, clientProvider, hubServiceProvider, settingsProvider);

    // Built after presenterProvider, whose value it takes when this line runs.
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MainActivity target) {
    // Delegates to the injector set in initialize; there is no null check on target here.
    mainActivityMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ContextModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder contextModule(ContextModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The setters already reject null with NullPointerException, so this catches only an unset
     * module. For example, builder().appComponent(c).build() throws
     * "com.torsatra.tribeescam.activities.main.providers.ContextModule must be set".
     */
    public MainActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainActivityComponentImpl(this);
    }
  }
}
