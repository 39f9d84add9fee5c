/*
 * Member injection for GalleryFragment2. Each injectMembers call reads a new value from
 * galleryPresenterProvider into the fragment's galleryPresenter field, and a null fragment throws
 * NullPointerException. create just wraps the constructor.
 */
package com.torsatra.tribeescam.activities.main;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class GalleryFragment2MembersInjector implements MembersInjector<GalleryFragment2> {

    private final Provider<GalleryPresenter> galleryPresenterProvider;
    /**
     * Set true in the static block, so the constructor stores the provider without its null check.
     */
    private static final boolean assertionsOff;

    public GalleryFragment2MembersInjector(Provider<GalleryPresenter>
                                                   galleryPresenterProvider) {
        if (!assertionsOff && galleryPresenterProvider == null) {
            throw new AssertionError();
        } else {
            this.galleryPresenterProvider = galleryPresenterProvider;
        }
    }

    public static MembersInjector<GalleryFragment2> create(
            Provider<GalleryPresenter> galleryPresenterProvider) {
        return new GalleryFragment2MembersInjector(galleryPresenterProvider);
    }

    @Override
    public void injectMembers(GalleryFragment2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() runs on every injection, so injecting the same fragment twice replaces
            // galleryPresenter with whatever the provider yields next.
            instance.galleryPresenter = this.galleryPresenterProvider.get();
        }
    }

    static {
        assertionsOff = true;
    }
}
