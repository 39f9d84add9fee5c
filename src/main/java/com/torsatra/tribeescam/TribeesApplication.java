package com.torsatra.tribeescam;

import android.app.Application;

import com.torsatra.tribeescam.cloud.AppInitializer;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.AppComponentImpl;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;

/**
 * The application: builds the app component once and hands it to every screen and service.
 */
public class TribeesApplication extends Application {

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        appComponent = AppComponentImpl.builder()
                .setApp(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static TBFolderTemplate findFolderTemplate(long id) {
        return appComponent.repository().findFolderTemplate(id);
    }
}
