/*
 * Builds AlbumListPresenterImpl instances. createPresenter pulls the repository, view and
 * scheduler provider from their providers and calls the constructor. It then runs the members
 * injector on the new object before returning it, so attachView has already handed the presenter
 * to its view when get() returns. Each get() builds a fresh presenter; nothing is cached here.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class AlbumListPresenterImpl_Factory implements Factory
{
    private static final boolean assertionsDisabled;
    private final Provider<SchedulerProvider> helper;
    private final MembersInjector<AlbumListPresenterImpl> presenterInjector;
    private final Provider<RepositoryImpl> repository;
    private final Provider<AlbumListContract.AlbumListView> view;
    
    static {
        assertionsDisabled = true;
    }
    
    public AlbumListPresenterImpl_Factory(final MembersInjector<AlbumListPresenterImpl> presenterInjector, final Provider<RepositoryImpl> repository, final Provider<AlbumListContract.AlbumListView> view, final Provider<SchedulerProvider> helper) {
        // The flag is true, so none of these checks throws. Null providers are stored and fail
        // only when createPresenter calls get on them.
        if (!AlbumListPresenterImpl_Factory.assertionsDisabled && presenterInjector == null) {
            throw new AssertionError();
        }
        this.presenterInjector = presenterInjector;
        if (!AlbumListPresenterImpl_Factory.assertionsDisabled && repository == null) {
            throw new AssertionError();
        }
        this.repository = repository;
        if (!AlbumListPresenterImpl_Factory.assertionsDisabled && view == null) {
            throw new AssertionError();
        }
        this.view = view;
        if (!AlbumListPresenterImpl_Factory.assertionsDisabled && helper == null) {
            throw new AssertionError();
        }
        this.helper = helper;
    }
    
    public static Factory<AlbumListPresenterImpl> create(final MembersInjector<AlbumListPresenterImpl> membersInjector, final Provider<RepositoryImpl> provider, final Provider<AlbumListContract.AlbumListView> provider2, final Provider<SchedulerProvider> provider3) {
        return new AlbumListPresenterImpl_Factory(membersInjector, provider, provider2, provider3);
    }
    
    public AlbumListPresenterImpl createPresenter() {
        // Arguments are evaluated left to right, so repository, view and helper are requested in
        // that order, all before injection runs.
        return MembersInjectors.injectMembers(this.presenterInjector, new AlbumListPresenterImpl(this.repository.get(), this.view.get(), this.helper.get()));
    }

    @Override
    public Object get() {
        return this.createPresenter();
    }
}
