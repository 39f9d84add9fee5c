/*
 * Builds the object graph for the account screen and injects it into an AccountActivity. A Builder
 * collects an AccountModule and an AppComponent, then initialize chains providers in dependency
 * order. The repository comes from the AppComponent and the screen and schedulers from the module,
 * and all three feed the presenter factory. That factory in turn feeds the activity's members
 * injector, which inject runs on the given activity.
 */
package com.torsatra.tribeescam.activities.account;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class DaggerAccountActivityComponent implements AccountActivityComponent {
   private dagger.MembersInjector<AccountPresenterImpl> presenterMembersInjector;

   private Provider<RepositoryImpl> repositoryProvider;

   private Provider<AccountContract.AccountScreen> screenProvider;

   private Provider<SchedulerProvider> schedulersProvider;

   private Provider<AccountPresenterImpl> presenterProvider;

   private dagger.MembersInjector<AccountActivity> membersInjector;

   /**
    * Only reachable through Builder.build, which has already checked that both dependencies are
    * set.
    */
   private DaggerAccountActivityComponent(Builder builder) {
      assert builder != null;
      initialize(builder);
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   private void initialize(final Builder builder) {

      this.presenterMembersInjector = AccountPresenterImpl_MembersInjector.create();

      // Asks the AppComponent for the repository on every get; a null result fails with a
      // NullPointerException before it can reach the presenter.
      this.repositoryProvider = new dagger.internal.Factory<RepositoryImpl>() {
         private final AppComponent appComponent = builder.appComponent;

         @Override
         public RepositoryImpl get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.repository(), "Cannot return null from a non-@Nullable component method");
         }
      };

      this.screenProvider = AccountModule_ProvideScreenFactory.create(builder.module);

      this.schedulersProvider = AccountModule_ProvideSchedulersFactory.create(builder.module);

      // Must come after presenterMembersInjector and the three providers above, because the
      // factory captures them when it is created.
      this.presenterProvider = AccountPresenterImpl_Factory.create(presenterMembersInjector, repositoryProvider, screenProvider, schedulersProvider);

      // Created last because it needs presenterProvider; the activity's presenter is obtained
      // through it on each inject.
      this.membersInjector = AccountActivity_MembersInjector.create(presenterProvider);
   }

   @Override
   public void inject(AccountActivity activity) {
      membersInjector.injectMembers(activity);
   }

   public static final class Builder {
      private AccountModule module;

      private AppComponent appComponent;

      private Builder() {
      }

      /**
       * Fails with an IllegalStateException naming the missing type if either setter was never
       * called; the setters themselves reject null.
       */
      public AccountActivityComponent build() {
         if (module == null) {
            throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
         }
         if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
         }
         return new DaggerAccountActivityComponent(this);
      }

      public Builder setModule(AccountModule module) {
         this.module = dagger.internal.Preconditions.checkNotNull(module);
         return this;
      }

      public Builder setAppComponent(AppComponent appComponent) {
         this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
         return this;
      }
   }
}
