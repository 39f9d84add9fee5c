/*
 * Holds the view passed at construction and returns it from provideView; provideHelper returns
 * whatever AppSchedulers.getInstance() gives. The two provider factories call these methods.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class AlbumListModule
{
    private final AlbumListContract.AlbumListView view;
    
    public AlbumListModule(AlbumListContract.AlbumListView view) {
        this.view = view;
    }
    
    AlbumListContract.AlbumListView provideView() {
        return view;
    }
    
    SchedulerProvider
    provideHelper() {
        return AppSchedulers.getInstance();
    }
}
