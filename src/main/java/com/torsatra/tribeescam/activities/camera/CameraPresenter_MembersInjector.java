/*
 * Finishes a CameraPresenter after construction by calling its attachView and rejects null with
 * NullPointerException; it holds no state, so one instance serves every presenter.
 */
package com.torsatra.tribeescam.activities.camera;

import dagger.MembersInjector;

public final class CameraPresenter_MembersInjector implements MembersInjector<CameraPresenter> {
    public CameraPresenter_MembersInjector() {
    }

    public static MembersInjector<CameraPresenter> create() {
        return new CameraPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(CameraPresenter presenter) {
        if (presenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            presenter.attachView();
        }
    }
}
