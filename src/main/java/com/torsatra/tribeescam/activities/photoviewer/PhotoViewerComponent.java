/*
 * Declares the single injection point that fills a PhotoViewerActivity's dependencies.
 */
package com.torsatra.tribeescam.activities.photoviewer;

public interface PhotoViewerComponent {
    void inject(PhotoViewerActivity selectionActivity);
}
