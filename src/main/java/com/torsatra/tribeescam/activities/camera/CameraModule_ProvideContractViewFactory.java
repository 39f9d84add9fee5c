/*
 * Adapts CameraModule.getView() to a Factory of CameraContract.CameraView: each get() calls
 * provideContractView, which asks the module again and throws NullPointerException with the given
 * message if the module returns null.
 */
package com.torsatra.tribeescam.activities.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraModule_ProvideContractViewFactory implements Factory {
    private static final boolean $assertionsOff = true;
    private final CameraModule module;

    public CameraModule_ProvideContractViewFactory(CameraModule module) {
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
        }
    }

    /**
     * Same as calling the constructor; DaggerCameraComponent uses it to build the view provider
     * for the presenter.
     */
    public static Factory<CameraContract.CameraView> create(CameraModule module) {
        return new CameraModule_ProvideContractViewFactory(module);
    }

    public CameraContract.CameraView provideContractView() {
        return Preconditions.checkNotNull(this.module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideContractView();
    }
}
