/*
 * Declares the one entry point that injects an AlbumViewerActivity.
 */
package com.torsatra.tribeescam.activities.albumviewer;

public interface AlbumViewerActivityInjector
{
    void inject(final AlbumViewerActivity p0);
}
