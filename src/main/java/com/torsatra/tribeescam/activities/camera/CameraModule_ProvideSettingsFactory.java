/*
 * Each get() asks the module held since construction for its SchedulerProvider, and a null answer
 * becomes a NullPointerException. DaggerCameraComponent hands this factory to
 * CameraPresenter_Factory as the schedulers provider, the fourth presenter constructor argument.
 */
package com.torsatra.tribeescam.activities.camera;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SchedulerProvider returned by CameraModule.getSchedulers().
 */
public final class CameraModule_ProvideSettingsFactory implements Factory {
    private static final boolean $assertionsOff = true;
    private final CameraModule module;

    public CameraModule_ProvideSettingsFactory(CameraModule module) {
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
        }
    }

    public static Factory<SchedulerProvider> create(CameraModule module) {
        return new CameraModule_ProvideSettingsFactory(module);
    }

    public SchedulerProvider provideSettings() {
        // The message text appears in the NullPointerException when getSchedulers() returns null.
        return Preconditions.checkNotNull(this.module.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return this.provideSettings();
    }
}
