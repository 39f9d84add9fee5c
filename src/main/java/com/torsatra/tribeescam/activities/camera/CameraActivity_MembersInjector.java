/*
 * Injects a CameraPresenter into a CameraActivity: the provider given at construction or through
 * create is asked for a presenter on each injectMembers call, and the result is stored in the
 * activity's navigationPresenter field.
 */
package com.torsatra.tribeescam.activities.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
    private static final boolean $assertionsOff;
    /**
     * Nothing is cached here, so every injection gets whatever this provider returns at that
     * moment; in DaggerCameraComponent that is a new presenter each time.
     */
    private final Provider<CameraPresenter> presenterProvider;

    static {
        $assertionsOff = true;
    }

    public CameraActivity_MembersInjector(Provider<CameraPresenter> presenterProvider) {
        if (!$assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        } else {
            this.presenterProvider = presenterProvider;
        }
    }

    public static MembersInjector<CameraActivity> create(Provider<CameraPresenter> presenterProvider) {
        return new CameraActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CameraActivity activity) {
        // A null activity is rejected before the provider is asked, so no presenter is built for
        // it.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            activity.navigationPresenter = this.presenterProvider.get();
        }
    }
}
