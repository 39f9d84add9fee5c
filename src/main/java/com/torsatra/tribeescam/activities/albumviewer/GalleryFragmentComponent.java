/*
 * DaggerGalleryFragmentComponent implements this single method to fill a GalleryFragment's
 * presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

public interface GalleryFragmentComponent {

    void inject(GalleryFragment fragment);

}
