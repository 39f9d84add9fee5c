/*
 * Runs member injection on a GalleryPresenter: a null instance throws NullPointerException,
 * otherwise attachView links it to its GalleryRepository.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class GalleryPresenterMembersInjector implements MembersInjector<GalleryPresenter> {

    public static MembersInjector<GalleryPresenter> create() {
        return new GalleryPresenterMembersInjector();
    }

    @Override
    public void injectMembers(GalleryPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}
