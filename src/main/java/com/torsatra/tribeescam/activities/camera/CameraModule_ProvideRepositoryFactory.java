/*
 * Each get() asks the module held since construction again, and a null result from getStrings()
 * becomes a NullPointerException instead of being returned. DaggerCameraComponent passes this
 * factory to CameraPresenter_Factory as its strings provider, the last presenter constructor
 * argument.
 */
package com.torsatra.tribeescam.activities.camera;

import com.torsatra.tribeescam.base.resources.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the StringProvider returned by CameraModule.getStrings().
 */
public final class CameraModule_ProvideRepositoryFactory implements Factory {
    private static final boolean $assertionsOff = true;
    private final CameraModule module;

    public CameraModule_ProvideRepositoryFactory(CameraModule module) {
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
        }
    }

    public static Factory<StringProvider> create(CameraModule module) {
        return new CameraModule_ProvideRepositoryFactory(module);
    }

    public StringProvider provideRepository() {
        // checkNotNull returns the value unchanged when it is not null.
        return Preconditions.checkNotNull(this.module.getStrings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideRepository();
    }
}
