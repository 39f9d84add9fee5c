package com.torsatra.tribeescam.activities.main;

public final class GalleryPresenterMembersInjector implements a.a_2<GalleryPresenter> {

    public static a.a_2<GalleryPresenter> create() {
        return new GalleryPresenterMembersInjector();
    }

    @Override
    public void a(GalleryPresenter instance) {
        // Rejects null with a NullPointerException. Otherwise it runs attachView, which hands this
        // presenter to GalleryFragment2.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}
