package com.torsatra.tribeescam;

import android.app.Application;
import android.content.Context;

/**
 * Supplies the application-wide Context to the app component.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }
}
