/*
 * Presenter for a list of child folders. It loads folders and per-folder counts from the
 * repository on a background scheduler, delivers the results on the UI scheduler and drives the
 * ChildAlbumsView. After Dagger constructs it, the @Inject attachView method wires it into the
 * view. onStart caches the view's AlbumViewerState, and onResume reloads the folder list into that
 * state. Favourite toggling and folder-detail lookups are asynchronous, each subscription is added
 * to disposables, and errors are only logged.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public final class ChildAlbumsPresenterImpl extends BasePresenter implements FolderCallback, ChildAlbumsContract.ChildAlbumsPresenter
{
    /**
     * View that receives folder lists and navigation requests, and the source of the
     * AlbumViewerState.
     */
    private ChildAlbumsContract.ChildAlbumsView view;
    /**
     * State taken from view.getState() in onStart. It is null until then, and onFolderSelected and
     * refreshChildFolders dereference it.
     */
    private AlbumViewerState state;

    /**
     * Sets repository, albumViewerView, schedulers and disposables, which are inherited from
     * BasePresenter. It starts with an empty CompositeDisposable that every subscription below is
     * added to.
     */
    @Inject
    ChildAlbumsPresenterImpl(RepositoryImpl repository, ChildAlbumsContract.ChildAlbumsView view, AlbumViewerContract.AlbumViewerView basePresenter, SchedulerProvider schedulers)
    {
        this.repository = repository;
        this.view = view;
        albumViewerView = basePresenter;
        this.schedulers = schedulers;
        disposables = new CompositeDisposable();
    }

    @Inject
    void attachView()
    {
        view.setItem(this);
        view.setView(albumViewerView);
    }

    @Override
    public void onFilterChanged(int enterMode)
    {
        // Only -3 turns on the refresh indicator; any other mode is ignored.
        if(enterMode == -3)
        {
            view.setRefreshing(true);
        }
    }

    @Override
    public void setFavourite(final SelectionChangeListener onSelectionChangeListener, final TBFolder folder, final boolean isFavourite)
    {
        // Both branches target the repository's favourite group and differ only in adding or
        // removing the folder.
        if(isFavourite)
        {
            disposables.add(repository.addFolderToGroup(folder, repository.getFavouriteGroup())
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(new Consumer<Boolean>()
                    {
                        @Override
                        public void accept(final Boolean success) throws Exception
                        {
                            // The listener hears about the change only when the repository reports
                            // true. A false result leaves it untouched, and an error is only
                            // logged.
                            if(success)
                            {
                                onSelectionChangeListener.onSelectionChanged(folder.getId(), isFavourite);
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(final Throwable throwable) throws Exception
                        {
                            Timber.d(throwable, "error- addFolderToFavouriteGroupRx()");
                        }
                    }));
        }
        else
        {
            disposables.add(repository.removeFolderFromGroup(folder, repository.getFavouriteGroup())
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(new Consumer<Boolean>()
                    {
                        @Override
                        public void accept(final Boolean success) throws Exception
                        {
                            if(success)
                            {
                                onSelectionChangeListener.onSelectionChanged(folder.getId(), isFavourite);
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(final Throwable throwable) throws Exception
                        {
                            Timber.d(throwable, "error-> removeFolderFromFavouriteGroupRx()");
                        }
                    }));
        }
    }

    /**
     * Fills folderInfo in place. The two counts are written inside the concatMap steps on the
     * background scheduler, so they are already set when the UI-thread consumer reads folderInfo
     * and passes it on.
     */
    @Override
    public void onFolderResult(final FolderInfo folderInfo, final FolderCallback.FolderResultListener resultListener)
    {
        // photo count (type 1), then video count (type 3), then the child folders
        disposables.add(repository.countItems(folderInfo.tbFolder, 1)
                .concatMap(count -> {
                    folderInfo.photoCount = count;
                    return repository.countItems(folderInfo.tbFolder, 3);
                })
                .concatMap(count -> {
                    folderInfo.videoCount = count;
                    return repository.observeFolderPath(folderInfo.tbFolder.getId());
                })
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(new Consumer<List<TBFolder>>()
                {
                    @Override
                    public void accept(final List<TBFolder> childFolders) throws Exception
                    {
                        folderInfo.childFolders = childFolders;
                        // The folder counts as a favourite when its id occurs in the view state's
                        // folderHistory. For example, id 7 with history ids 3 and 7 gives true.
                        folderInfo.isFavourite = containsFolder(folderInfo.tbFolder.getId(), view.getState().folderHistory);

                        // resultListener is called only on success; an error never reaches it.
                        resultListener.onFolderChosen(folderInfo);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(final Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error-> getChildFoldersRx()");
                    }
                }));
    }

    @Override
    public void onFolderSelected(TBFolder tbFolder)
    {
        // Always opens with mode 1 and the item id from the cached state, so onStart must have run
        // first.
        view.openChildFolder(1, state.itemId, tbFolder.getId());
    }

    /**
     * Deselection has no effect in this presenter.
     */
    @Override
    public void onFolderDeselected(TBFolder tbFolder)
    {

    }

    /**
     * Scans folderHistory linearly by id. It returns false for a negative id or a null list
     * without scanning, and false for an empty list after a loop with no iterations.
     */
    boolean containsFolder(long folderId, List<TBFolder> folderHistory)
    {
        if (folderId < 0)
        {
            return false;
        }

        if (folderHistory == null)
        {
            return false;
        }

        for (TBFolder folder : folderHistory)
        {
            if (folder.getId() == folderId)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The state is cached once per start, so a different state object returned by the view is
        // not seen until the next onStart.
        state = view.getState();
    }

    /**
     * Shows progress, then loads the list from observeFolderPath for state.itemId, stores it in
     * state.subFolders and shows it under state.parentFolder.
     */
    void refreshChildFolders()
    {
        view.showProgress();
        disposables.add(repository.observeFolderPath(state.itemId)
            .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(new Consumer<List<TBFolder>>()
                {
                    @Override
                    public void accept(final List<TBFolder> subFolders) throws Exception
                    {
                        state.subFolders = subFolders;
                        view.showChildFolders(state.parentFolder, subFolders);
                        // hideLoading runs only on success; the error branch only logs.
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(final Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error-> getChildFoldersRx()");
                    }
                }));
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads the child list on every resume, so returning to the screen picks up folder
        // changes.
        refreshChildFolders();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
