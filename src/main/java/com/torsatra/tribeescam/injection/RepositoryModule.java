/*
 * Builds the concrete data sources from a Context, LocalRepository for local data and
 * RemoteRepository for the api service, with a new object on each call.
 */
package com.torsatra.tribeescam.injection;

import android.content.Context;

import com.torsatra.tribeescam.local.LocalRepository;
import com.torsatra.tribeescam.remote.RemoteRepository;

import javax.inject.Singleton;

public class RepositoryModule {
    @Singleton
    DataSources.LocalDataSource provideLocalDataSource(Context context) {
        return new LocalRepository(context);
    }

    @Singleton
    DataSources.ApiService provideApiService(Context context) {
        return new RemoteRepository(context);
    }
}
