/*
 * Builds EditAlbumPresenter for EditAlbumActivity. The Builder collects an EditAlbumModule and an
 * AppComponent, and build refuses to finish unless both are set. inject then constructs a fresh
 * presenter from the component's repository and the module's view and schedulers, lets it register
 * itself with the view, and stores it in the activity's presenterImpl field.
 */
package com.torsatra.tribeescam.activities.editalbum;

import com.torsatra.tribeescam.injection.AppComponent;

import dagger.internal.Preconditions;

/**
 * Fills EditAlbumActivity's injected presenter. Each inject builds a new presenter, which then
 * hands itself to the view through attachView.
 */
public final class EditAlbumComponentImpl {
    private final EditAlbumModule editAlbumModule;
    private final AppComponent appComponent;

    private EditAlbumComponentImpl(Builder builder) {
        this.editAlbumModule = builder.editAlbumModule;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call makes a new presenter, so a second inject leaves the view and the activity holding
     * the newer one. Each checkNotNull throws if its dependency comes back null.
     */
    public void inject(EditAlbumActivity activity) {
        EditAlbumPresenter presenter = new EditAlbumPresenter(
                Preconditions.checkNotNull(appComponent.repository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(editAlbumModule.getView(), "Cannot return null from a non-@Nullable @Provides method"),
                Preconditions.checkNotNull(editAlbumModule.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method"));
        // The presenter hands itself to the view through setPresenter before the activity's field
        // is filled.
        presenter.attachView();
        activity.presenterImpl = presenter;
    }

    public static final class Builder {
        private EditAlbumModule editAlbumModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder editAlbumModule(EditAlbumModule editAlbumModule) {
            this.editAlbumModule = Preconditions.checkNotNull(editAlbumModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both setters already reject null, so these checks only fire when a setter was never
         * called.
         */
        public EditAlbumComponentImpl build() {
            if (editAlbumModule == null) {
                throw new IllegalStateException(EditAlbumModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new EditAlbumComponentImpl(this);
        }
    }
}
