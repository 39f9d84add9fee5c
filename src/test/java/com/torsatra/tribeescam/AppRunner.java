/*
 * Runs the app's Robolectric tests with a class-loader configuration that is built per test method
 * from the default one and extended so that EGL classes and their native backing are loaded and
 * instrumented inside the sandbox.
 */
package com.torsatra.tribeescam;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The app's test runner: Robolectric's, with EGL loaded inside the sandbox. Robolectric never acquires javax.*,
 * so EGLContext.getEGL() (the camera's texture-size query) would load the platform's EGLImpl outside the sandbox,
 * where its native init fails; acquired, its natives are Robolectric's no-ops, as for the rest of the framework.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for this method. Adding the gles_jni package to
        // the instrumented ones replaces its native methods, as happens for the rest of the
        // framework.
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
                super.createClassLoaderConfig(method)).addInstrumentedPackage("com.google.android.gles_jni");
        // The builder's lists are handed to the constructor one by one because an anonymous
        // subclass is needed to override shouldAcquire. The arguments must follow the
        // constructor's order.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire,
                b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Acquires every class of the EGL package on top of what the default rules
                // acquire. Other javax classes still come from the host loader.
                return name.startsWith("javax.microedition.khronos.egl.") || super.shouldAcquire(name);
            }
        };
    }
}
