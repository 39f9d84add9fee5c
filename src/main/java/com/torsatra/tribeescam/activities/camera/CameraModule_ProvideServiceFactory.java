/*
 * Supplies the CameraService from CameraModule.getPhotoService(). Each get() calls the module
 * again and throws NullPointerException if it returns null. DaggerCameraComponent feeds this
 * factory to CameraPresenter_Factory as the service provider.
 */
package com.torsatra.tribeescam.activities.camera;

import com.torsatra.tribeescam.services.camera.CameraService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraModule_ProvideServiceFactory implements Factory {
    private static final boolean $assertionsOff = true;
    private final CameraModule module;

    public CameraModule_ProvideServiceFactory(CameraModule module) {
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
        }
    }

    public static Factory<CameraService> create(CameraModule module) {
        return new CameraModule_ProvideServiceFactory(module);
    }

    public CameraService provideService() {
        // No result is stored, so repeated get() calls return whatever the module returns each
        // time.
        return Preconditions.checkNotNull(this.module.getPhotoService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideService();
    }
}
