/*
 * Declares the one entry point that injects a MultiSelectActivity.
 */
package com.torsatra.tribeescam.activities.albumviewer;

public interface MultiSelectActivityInjector
{
    void inject(final MultiSelectActivity p0);
}
