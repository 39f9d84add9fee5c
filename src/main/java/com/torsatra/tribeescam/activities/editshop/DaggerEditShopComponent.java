/*
 * Builds the object graph that supplies an EditShopActivity with its presenter. Builder needs both
 * an EditShopModule and an AppComponent; build throws IllegalStateException naming whichever is
 * missing. initialize wires the providers in dependency order: the repository comes from the app
 * component, the view and schedulers come from the module, and a presenter factory is built over
 * those. The activity injector is built last, on top of that factory. inject passes the activity
 * to that injector.
 */
package com.torsatra.tribeescam.activities.editshop;

import javax.inject.Provider;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerEditShopComponent implements EditShopComponent {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private MembersInjector<EditShopPresenter> presenterInjector;
  private Provider<RepositoryImpl> repositoryProvider;
  private Provider<ShopContract.ShopInputProductView> view;
  private Provider<SchedulerProvider> schedulersProvider;
  private Provider<EditShopPresenter> presenterFactory;
  private MembersInjector<EditShopActivity> activityInjector;

  private DaggerEditShopComponent(
      Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterInjector = EditShopPresenter_MembersInjector.create();

    // Asks the app component captured here on every get, and throws NullPointerException with this
    // message if it returns null.
    this.repositoryProvider = new Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(appComponent.repository(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.view = EditShopModule_ProvideViewFactory.create(builder.shopModule);

    this.schedulersProvider = EditShopModule_ProvideSchedulersFactory.create(builder.shopModule);

    // This needs the four fields assigned above. activityInjector needs this in turn, so the
    // assignments cannot be reordered.
    this.presenterFactory =
        EditShopPresenter_Factory.create(
            presenterInjector, repositoryProvider, view, schedulersProvider);

    this.activityInjector = EditShopActivityMembersInjector.create(presenterFactory);
  }

  @Override
  public void inject(EditShopActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EditShopModule shopModule;
    private AppComponent appComponent;

    private Builder() {}

    public Builder setShopModule(EditShopModule shopModule) {
      // A null module is rejected here, at set time, instead of in build.
      this.shopModule = Preconditions.checkNotNull(shopModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null component is rejected here as well.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public EditShopComponent build() {
      if (shopModule == null) {
        throw new IllegalStateException(EditShopModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditShopComponent(this);
    }
  }
}
