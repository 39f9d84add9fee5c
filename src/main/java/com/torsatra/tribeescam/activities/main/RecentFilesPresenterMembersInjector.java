package com.torsatra.tribeescam.activities.main;

public final class RecentFilesPresenterMembersInjector implements a.a_2<RecentFilesPresenter> {

    public static a.a_2<RecentFilesPresenter> create() {
        return new RecentFilesPresenterMembersInjector();
    }

    @Override
    public void a(RecentFilesPresenter instance) {
        // Rejects null with a NullPointerException. Otherwise it runs attachView, which wires the
        // presenter into the grid view.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}
