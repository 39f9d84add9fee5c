/*
 * Injects an EditShopPresenter by calling its register() method, which gives the view the
 * presenter; a null instance throws NullPointerException.
 */
package com.torsatra.tribeescam.activities.editshop;

import dagger.MembersInjector;

public final class EditShopPresenter_MembersInjector implements MembersInjector<EditShopPresenter> {
    public static MembersInjector<EditShopPresenter> create() {
        return new EditShopPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(EditShopPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.register();
    }
}
