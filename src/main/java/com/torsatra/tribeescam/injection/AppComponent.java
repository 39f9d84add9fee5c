/*
 * Declares the component's single accessor, repository(), which hands out the RepositoryImpl built
 * by AppComponentImpl.
 */
package com.torsatra.tribeescam.injection;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {
    RepositoryImpl repository();
}
