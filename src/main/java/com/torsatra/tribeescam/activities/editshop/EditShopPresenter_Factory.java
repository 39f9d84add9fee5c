/*
 * Builds a new EditShopPresenter on each get(): it pulls the repository, view and scheduler
 * provider from their providers, calls the constructor, then passes the instance through the
 * members injector, which for this class calls register() so the view receives the presenter. The
 * value returned is the instance handed back by MembersInjectors.injectMembers.
 */
package com.torsatra.tribeescam.activities.editshop;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditShopPresenter_Factory implements Factory<EditShopPresenter> {
    private final MembersInjector<EditShopPresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<ShopContract.ShopInputProductView> viewProvider;
    private final Provider<SchedulerProvider> schedulersProvider;

    public EditShopPresenter_Factory(
            MembersInjector<EditShopPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ShopContract.ShopInputProductView> viewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        // These asserts run only when assertions are enabled; without them, a null provider fails
        // later, at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert schedulersProvider != null;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public EditShopPresenter get() {
        // The constructor runs before member injection, so register() sees every final field
        // already set.
        return MembersInjectors.injectMembers(
                membersInjector,
                new EditShopPresenter(
                        repositoryProvider.get(), viewProvider.get(), schedulersProvider.get()));
    }

    public static Factory<EditShopPresenter> create(
            MembersInjector<EditShopPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ShopContract.ShopInputProductView> viewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        return new EditShopPresenter_Factory(
                membersInjector, repositoryProvider, viewProvider, schedulersProvider);
    }
}
