/*
 * Member injection for MediaPicturesFragment. Each injectMembers call sets its picturesManager
 * field to a new value from the RecentFilesPresenter provider, and a null fragment throws
 * NullPointerException. create just wraps the constructor.
 */
package com.torsatra.tribeescam.activities.main;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class MediaPicturesFragmentMembersInjector implements MembersInjector<MediaPicturesFragment> {

    /**
     * Set true in the static block, so the constructor stores picturesManagerProvider without its
     * null check.
     */
    private static final boolean assertionsOff;
    private final Provider<RecentFilesPresenter> picturesManagerProvider;

    public MediaPicturesFragmentMembersInjector(Provider<RecentFilesPresenter> picturesManagerProvider) {
        if (!assertionsOff && picturesManagerProvider == null) {
            throw new AssertionError();
        } else {
            this.picturesManagerProvider = picturesManagerProvider;
        }
    }

    public static MembersInjector<MediaPicturesFragment> create(Provider<RecentFilesPresenter> picturesManagerProvider) {
        return new MediaPicturesFragmentMembersInjector(picturesManagerProvider);
    }

    @Override
    public void injectMembers(MediaPicturesFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on every call; nothing is cached here.
            instance.picturesManager = this.picturesManagerProvider.get();
        }
    }

    static {
        assertionsOff = true;
    }
}
