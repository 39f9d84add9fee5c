/*
 * Dagger module that hands out the album viewer view given to its constructor, and the
 * AppSchedulers singleton as the SchedulerProvider. The two factories below call these methods.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class AlbumViewerModule2
{
    private final AlbumViewerContract.AlbumViewerView view;

    public AlbumViewerModule2(AlbumViewerContract.AlbumViewerView view)
    {
        this.view = view;
    }

    @Provides
    AlbumViewerContract.AlbumViewerView provideView()
    {
        return view;
    }

    @Provides
    SchedulerProvider provideHelper()
    {
        return AppSchedulers.getInstance();
    }
}
