/*
 * Builds CameraPresenter instances from five providers plus a members injector. newInstance
 * constructs the presenter with values taken from the providers, then passes it to
 * MembersInjectors.injectMembers, which runs membersInjector on it and returns it. With
 * CameraPresenter_MembersInjector that second step calls attachView, so attaching happens only
 * once construction has finished. get() is what CameraActivity_MembersInjector calls, so each
 * activity injection creates a fresh presenter.
 */
package com.torsatra.tribeescam.activities.camera;

import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.camera.CameraService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CameraPresenter_Factory implements Factory {
    private static final boolean $assertionsOff = true;
    /**
     * Runs on each presenter after its constructor returns; in DaggerCameraComponent this is
     * CameraPresenter_MembersInjector.
     */
    private final MembersInjector<CameraPresenter> membersInjector;
    /**
     * This provider and the four below are each asked once per newInstance call, never at
     * construction, so a failing provider only shows up when a presenter is requested.
     */
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<CameraContract.CameraView> viewProvider;
    private final Provider<CameraService> serviceProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<StringProvider> stringsProvider;

    public CameraPresenter_Factory(MembersInjector<CameraPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<CameraContract.CameraView> viewProvider, Provider<CameraService> serviceProvider, Provider<SchedulerProvider> schedulersProvider, Provider<StringProvider> stringsProvider) {
        if (!$assertionsOff && membersInjector == null) {
            throw new AssertionError();
        } else {
            this.membersInjector = membersInjector;
            if (!$assertionsOff && repositoryProvider == null) {
                throw new AssertionError();
            } else {
                this.repositoryProvider = repositoryProvider;
                if (!$assertionsOff && viewProvider == null) {
                    throw new AssertionError();
                } else {
                    this.viewProvider = viewProvider;
                    if (!$assertionsOff && serviceProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.serviceProvider = serviceProvider;
                        if (!$assertionsOff && schedulersProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.schedulersProvider = schedulersProvider;
                            if (!$assertionsOff && stringsProvider == null) {
                                throw new AssertionError();
                            } else {
                                this.stringsProvider = stringsProvider;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only forwards to the constructor; DaggerCameraComponent passes the CameraModule-backed
     * factories and an AppComponent-backed repository provider here.
     */
    public static Factory<CameraPresenter> create(MembersInjector<CameraPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<CameraContract.CameraView> viewProvider, Provider<CameraService> serviceProvider, Provider<SchedulerProvider> schedulersProvider, Provider<StringProvider> stringsProvider) {
        return new CameraPresenter_Factory(membersInjector, repositoryProvider, viewProvider, serviceProvider, schedulersProvider, stringsProvider);
    }

    /**
     * Providers are read in constructor-argument order: repository, view, service, schedulers,
     * strings. Every call asks each provider again, and nothing is cached here.
     */
    public CameraPresenter newInstance() {
        // If any provider throws, for example a module factory whose method returned null, the
        // presenter is never built and the members injector does not run.
        return MembersInjectors.injectMembers(this.membersInjector, new CameraPresenter(repositoryProvider.get(), viewProvider.get(), serviceProvider.get(), schedulersProvider.get(), stringsProvider.get()));
    }

    @Override
    public Object get() {
        // Factory is used without a type argument here, so get() is declared as Object;
        // DaggerCameraComponent still receives it as a Provider of CameraPresenter.
        return this.newInstance();
    }
}
