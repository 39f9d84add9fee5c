/*
 * Synchronizes local albums and files with the remote service, then reports back through the
 * caller's ResultReceiver. onHandleIntent decides from SYNC_TYPE and the last recorded sync time
 * whether to start; each step subscribes an RxJava stream on the background scheduler and adds it
 * to disposables. finishSync posts message 1001 to the handler made in onStartCommand, which
 * stores lastSyncTime in SharedPrefs and sends the success result. onCreate must run before
 * onHandleIntent because every step uses the repository, database and scheduler it sets, and
 * onStartCommand must set handler before finishSync can use it.
 */
package com.torsatra.tribeescam.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import timber.log.Timber;

import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.s3.S3DownloadService;
import com.torsatra.tribeescam.util.DisplayUtils;
import com.torsatra.tribeescam.util.SharedPrefs;
import com.torsatra.tribeescam.retrofit.models.ResCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.ResCreateFile;
import com.torsatra.tribeescam.retrofit.models.ResDeleteItem;
import com.torsatra.tribeescam.retrofit.models.ResEditAlbum;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubAlbums;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the sync as a chain of steps, each started from the previous step's callbacks: down-sync
 * albums, up-sync created then modified albums, down-sync files, then up-sync created, deleted and
 * modified files, then finishSync. Through downSyncFiles, both error and completion start the
 * next step. From upSyncCreatedFiles on, only completion does, so an error stops the chain.
 * syncState values used: 0 created locally, 1 deleted, 2 modified, 3 synced.
 */
public class RemoteSyncService extends IntentService
{
    /**
     * Read from each intent; when absent, sendResult drops every result silently.
     */
    protected ResultReceiver resultReceiver;

    /**
     * Holds the latest root album response seen by downSyncAlbums.
     */
    ResRootAlbums rootAlbums;

    Context context;

    MediaLibraryManager syncHelper;

    TribeesDatabase database;

    TribeesApplication application;

    private RepositoryImpl syncRepository;

    private SchedulerProvider schedulerProvider;

    private CompositeDisposable disposables;

    Handler handler;

    /**
     * 0 runs only when the last recorded sync is older than ten minutes, 1 always runs, and any
     * other value never runs.
     */
    private int syncType = 0;

    /**
     * Stays 0 until finishSync runs, and the handler skips the SharedPrefs write while it is 0.
     */
    private long lastSyncTime = 0;

    /**
     * Emptied, or created, at the start of both album upload steps.
     */
    HashMap<String, TBFolderItemJoin> folderJoins = null;

    public RemoteSyncService()
    {
        super("RemoteSyncService");
    }

    public RemoteSyncService(String name)
    {
        super(name);
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void sendResult(int resultCode, String message)
    {
        // With no receiver the result is discarded, so callers that pass none get no feedback.
        if (resultReceiver == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("RESULT_MESSAGE", message);
        resultReceiver.send(resultCode, bundle);
    }

    /**
     * For each remote sub album, an unknown uuid that is not marked deleted is inserted under the
     * local folder matching parentUUID, then its item takes the remote uuid, syncState 3 and the
     * remote stamp. An unknown parent skips the album. A known uuid changes only when the remote
     * stamp is newer.
     */
    private void downSyncSubAlbums(ArrayList<ResSubAlbums.SubAlbum> subAlbums)
    {
        for (ResSubAlbums.SubAlbum subAlbum : subAlbums)
        {
            Timber.d("downSyncSubAlbums() uid=" + subAlbum.uuid);
            TBFolderItemJoin j = syncRepository.getFolderItemJoin(subAlbum.uuid);
            if (j == null)
            {
                if (subAlbum.syncState != 1)
                {
                    //Remote subalbum, create local
                    //Get parent folder by uuid
                    TBFolderItemJoin jRoot = syncRepository.getFolderItemJoin(subAlbum.parentUUID);
                    if (jRoot != null)
                    {
                        // The parent's local item id is passed where downSyncRootAlbum passes -1.
                        TBFolder folder = syncRepository.insertFolder(subAlbum.uuid, jRoot.getItemId(), subAlbum.name, subAlbum.imgUrl, false);
                        if (folder != null)
                        {
                            // uid, syncState and syncStamp live on the TBItem row, so they are
                            // written through the folder's item rather than the folder.
                            TBItem item = folder.getTBItem(database);
                            item.uid = subAlbum.uuid;
                            item.syncState = 3;
                            item.syncStamp = DisplayUtils.parseSyncStamp(subAlbum.syncStamp);
                            syncRepository.saveItem(item);
                        }
                    }
                }
            } else
            {
                // Stamps are compared as parsed longs: remote 2000 against local 1500 applies the
                // change, while equal stamps leave the local copy as it is.
                long syncTime = DisplayUtils.parseSyncStamp(subAlbum.syncStamp);

                Timber.d("syncSubAlbum-updateFolder() uid=" + subAlbum.uuid + " , syncTime=" + syncTime);

                if (syncTime > j.syncStamp)
                {
                    // Remote copy is newer
                    if (subAlbum.syncState == 1)
                    {
                        //Sub album is deleted -deselect local
                        syncRepository.deleteFolderTreeNow(j.getId(), false);
                    } else if (subAlbum.syncState == 2)
                    {
                        // The join's fields are copied into a fresh folder and overlaid with the
                        // remote name and image urls before updateFolder.
                        TBFolder folder = j.mapToTBFolder(new TBFolder());
                        folder.name = subAlbum.name;
                        folder.imgUrl = subAlbum.imgUrl;
                        folder.bgImgUrl = subAlbum.bgImgUrl;

                        syncRepository.updateFolder(folder, false, false);
                    }
                }
            }
        }
    }

    /**
     * Applies one remote root album to the local store with the same rules as sub albums, except
     * that an update also writes the remote stamp and syncState 3 back to the item.
     */
    private void downSyncRootAlbum(ResRootAlbums.RootAlbum rootAlbum)
    {
        TBFolderItemJoin j = syncRepository.getFolderItemJoin(rootAlbum.uuid);

        long syncTime = DisplayUtils.parseSyncStamp(rootAlbum.syncStamp);

        Timber.d("downSyncRootAlbum-createFolder() uid=" + rootAlbum.uuid + " , syncTime=" + syncTime);

        if (j == null)
        {
            Timber.d("downSyncRootAlbum-createFolder() uid=" + rootAlbum.uuid);
            if (rootAlbum.syncState != 1)
            {
                TBFolder folder = syncRepository.insertFolder(rootAlbum.uuid, -1, rootAlbum.name, rootAlbum.imgUrl, false);
                // A failed insert leaves no join for this uuid, so the next sync finds it missing
                // again and retries the insert.
                if (folder == null)
                {
                    return;
                }

                TBItem item = folder.getTBItem(database);
                item.uid = rootAlbum.uuid;
                item.syncState = 3;
                item.syncStamp = syncTime;

                syncRepository.saveItem(item);
            }
        } else
        {
            j.getItemId();

            long syncStamp = j.syncStamp;

            if (syncTime > syncStamp)
            {
                // Remote copy is newer
                if (rootAlbum.syncState == 1)
                {
                    //Album is deleted -deselect local
                    syncRepository.deleteFolderTreeNow(j.getId(), false);
                } else if (rootAlbum.syncState == 2)
                {
                    // Once this item carries the remote stamp and state 3, a later sync with an
                    // unchanged stamp skips this branch, because syncTime > syncStamp is then
                    // false.
                    TBFolder folder = j.mapToTBFolder();
                    folder.name = rootAlbum.name;
                    folder.imgUrl = rootAlbum.imgUrl;
                    folder.bgImgUrl = rootAlbum.bgImgUrl;

                    syncRepository.updateFolder(folder, false, false);

                    TBItem item = folder.getTBItem(database);
                    item.syncStamp = syncTime;
                    item.syncState = 3;
                    syncRepository.saveItem(item);
                }
            }
        }
    }

    private void downSyncAlbums()
    {
        // Every root album is written locally in the first concatMap, and only then are sub albums
        // requested one root at a time; concatMap keeps the requests sequential and in the order
        // of the response list.
        Disposable disposable = syncRepository.getRootAlbums().concatMap(new Function<ResRootAlbums, Observable<ResRootAlbums.RootAlbum>>()
        {
            @Override
            public Observable<ResRootAlbums.RootAlbum> apply(ResRootAlbums rootAlbums)
            {
                RemoteSyncService.this.rootAlbums = rootAlbums;
                // An unsuccessful response or a null album list yields an empty stream, so no sub
                // album requests are made and completion moves straight on to upSyncCreatedAlbums.
                if (rootAlbums.success && rootAlbums.message.albums != null)
                {
                    for (ResRootAlbums.RootAlbum album : rootAlbums.message.albums)
                    {
                        // Root albums are written before any sub albums are fetched, so parents
                        // exist when downSyncSubAlbums looks them up by parentUUID.
                        downSyncRootAlbum(album);
                    }
                    return Observable.fromIterable(rootAlbums.message.albums);
                }
                return Observable.empty();
            }
        }).concatMap(new Function<ResRootAlbums.RootAlbum, Observable<ResSubAlbums>>()
        {
            @Override
            public Observable<ResSubAlbums> apply(ResRootAlbums.RootAlbum rootAlbum)
            {
                return syncRepository.getSubAlbums(rootAlbum.uuid);
            }
        })
                .subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<ResSubAlbums>()
                {
                    @Override
                    public void accept(ResSubAlbums resSubAlbums)
                    {
                        // Unsuccessful sub album responses are skipped without stopping the
                        // stream, so later roots are still processed.
                        if (resSubAlbums.success)
                        {
                            if (resSubAlbums.message.subalbum != null)
                            {
                                downSyncSubAlbums(resSubAlbums.message.subalbum);
                            }

                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "downSyncAlbums() error");
                        upSyncCreatedAlbums();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("downSyncAlbums() completed!!!");

                        upSyncCreatedAlbums();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Uploads each local album still in syncState 0. A successful create stores the returned
     * remote uuid on the item and marks it 3; anything else leaves it at 0, so the next sync tries
     * it again.
     */
    private void upSyncCreatedAlbums()
    {
        if (folderJoins != null)
        {
            folderJoins.clear();
        } else
        {
            folderJoins = new HashMap<>();
        }

        Disposable disposable = syncRepository.observeFolderItemJoins()
                .concatMap(new Function<List<TBFolderItemJoin>, Observable<TBFolderItemJoin>>()
                {
                    @Override
                    public Observable<TBFolderItemJoin> apply(List<TBFolderItemJoin> tbFolderItemJoins)
                    {
                        return Observable.fromIterable(tbFolderItemJoins);
                    }
                })
                .filter(folderItemJoin -> folderItemJoin.syncState == 0)//Get created albums
                .concatMap(new Function<TBFolderItemJoin, ObservableSource<Object>>()
                {
                    @Override
                    public ObservableSource<Object> apply(final TBFolderItemJoin folderItemJoin)
                    {
                        final TBFolder folder = folderItemJoin.mapToTBFolder();

                        // Every created album is posted with this empty parent uid, whatever its
                        // local parent.
                        String parentUUID = "";

                        // zipWith pairs the single create response with the join it was sent for,
                        // so the BiFunction can map that join to its TBItem.
                        return syncRepository.createAlbum(parentUUID, folder)
                                .zipWith(Observable.just(folderItemJoin), new BiFunction<ResCreateAlbum, TBFolderItemJoin, Object>()
                                {
                                    @Override
                                    public Object apply(ResCreateAlbum resCreateAlbum, TBFolderItemJoin tbFolderItemJoin)
                                    {
                                        // Only the first returned album's uuid is kept; a failure
                                        // emits a placeholder value that the empty consumer below
                                        // ignores.
                                        if (resCreateAlbum.success && resCreateAlbum.message.album != null && resCreateAlbum.message.album.size() > 0)
                                        {
                                            //Save remote uid and mark as synced
                                            TBItem item = tbFolderItemJoin.mapToTBItem(new TBItem());
                                            item.uid = resCreateAlbum.message.album.get(0).uuid;
                                            item.syncState = 3;

                                            return syncRepository.saveItem(item);
                                        }
                                        return Observable.just(new TBItem());
                                    }
                                });
                    }
                }).subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object item)
                    {

                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "upSyncCreatedAlbums - error!");
                        upSyncModifiedAlbums();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("upSyncCreatedAlbums - create remote Albums complete!");
                        upSyncModifiedAlbums();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Pushes albums in syncState 2 to editAlbum using their stored remote uid; a successful edit
     * marks the item 3 and saves it, otherwise it stays at 2 for the next sync.
     */
    private void upSyncModifiedAlbums()
    {
        if (folderJoins != null)
        {
            folderJoins.clear();
        } else
        {
            folderJoins = new HashMap<>();
        }

        Disposable disposable = syncRepository.observeFolderItemJoins()
                .concatMap(new Function<List<TBFolderItemJoin>, ObservableSource<TBFolderItemJoin>>()
                {
                    @Override
                    public ObservableSource<TBFolderItemJoin> apply(List<TBFolderItemJoin> tbFolderItemJoins)
                    {
                        return Observable.fromIterable(tbFolderItemJoins);
                    }
                })
                .filter(folderItemJoin -> (folderItemJoin.syncState == 2))//Get modified albums
                .concatMap(new Function<TBFolderItemJoin, ObservableSource<TBItem>>()
                {
                    @Override
                    public ObservableSource<TBItem> apply(TBFolderItemJoin folderItemJoin)
                    {
                        TBFolder folder = folderItemJoin.mapToTBFolder();
                        // Albums created in the step just before already carry the remote uid
                        // saved there, so they are addressed by it here if they are also in state
                        // 2.
                        return syncRepository.editAlbum(folderItemJoin.uid, folder)
                                .zipWith(Observable.just(folderItemJoin), new BiFunction<ResEditAlbum, TBFolderItemJoin, TBItem>()
                                {
                                    @Override
                                    public TBItem apply(ResEditAlbum resEditAlbum, TBFolderItemJoin tbFolderItemJoin)
                                    {
                                        TBItem item = tbFolderItemJoin.mapToTBItem();
                                        if (resEditAlbum.success)
                                        {
                                            //Mark as synced
                                            item.syncState = 3;
                                            return syncRepository.saveItem(item);
                                        }

                                        return item;
                                    }
                                });
                    }
                }).subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<TBItem>()
                {
                    @Override
                    public void accept(TBItem tbFile)
                    {

                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "upSyncModifiedAlbums - error!");
                        downSyncFiles();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("upSyncModifiedAlbums - modified Albums complete!");
                        downSyncFiles();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Applies the remote media list to local files one item at a time. A remote delete only looks
     * up the local file, an unknown file is saved from the remote data, and a known file is
     * updated only when the remote stamp is newer.
     */
    private void downSyncFiles()
    {
        Disposable disposable = syncRepository.getMediaFiles()
                .concatMap(new Function<ResMediaFiles, Observable<ResMediaFiles.MediaFile>>()
                {
                    @Override
                    public Observable<ResMediaFiles.MediaFile> apply(ResMediaFiles resMedia)
                    {
                        if (resMedia.success)
                        {
                            // fromIterable rejects a null media list, which turns into onError,
                            // and errors here still move on to upSyncCreatedFiles.
                            return Observable.fromIterable(resMedia.message.media);
                        }
                        return Observable.empty();
                    }
                }).concatMap(new Function<ResMediaFiles.MediaFile, Observable<TBFile>>()
        {
            @Override
            public Observable<TBFile> apply(ResMediaFiles.MediaFile media)
            {
                long syncStamp = DisplayUtils.parseSyncStamp(media.syncStamp);
                if (media.syncState == 1)
                {
                    //Deleted remote file
                    return Maybe.fromCallable(() -> syncRepository.getFileByName(media.itemUUID)).toObservable();
                }

                // Local files are found by name using the remote item uuid.
                TBFile localFile = syncRepository.getFileByName(media.itemUUID);
                if (localFile != null)
                {
                    //Modify local file
                    if (syncStamp > localFile.getTBItem(database).syncStamp)
                    {
                        //Get linked file
                        TBItem linkedItem = syncRepository.getItemByUid(media.linkedFileId);
                        if (linkedItem != null)
                        {
                            if (localFile.linkedFileId != linkedItem.getId())
                            {
                                localFile.linkedFileId = linkedItem.getId();
                            }
                        }

                        return syncRepository.updateFile(localFile);
                    }
                } else
                {
                    //Create local file
                    return syncRepository.saveMediaFile(media);
                }

                // A local file that is not older than the remote one is emitted unchanged.
                return Observable.just(localFile);
            }
        }).subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<TBFile>()
                {
                    @Override
                    public void accept(TBFile file)
                    {
                        Timber.d("downSyncFiles() - file id= " + file.getItemId());
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error downSyncFiles()");
                        upSyncCreatedFiles();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("downSyncFiles() - completed!");
                        //call upSync functions
                        upSyncCreatedFiles();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Posts every file with syncState 0, together with the uids of its folders and of its linked
     * file. Only completion moves on to upSyncDeletedFiles, so an error here stops the chain.
     */
    private void upSyncCreatedFiles()
    {
        // Uploads every file in syncState 0. A success stores the first returned item uuid and
        // marks the item 3; a failed response emits the item unsaved, so it stays at 0.
        Disposable disposable = syncRepository.observeFiles(0)
                .concatMap(new Function<List<TBFile>, ObservableSource<TBFile>>()
                {
                    @Override
                    public ObservableSource<TBFile> apply(List<TBFile> files)
                    {
                        return Observable.fromIterable(files);
                    }
                })
                .concatMap(new Function<TBFile, ObservableSource<TBItem>>()
                {
                    @Override
                    public ObservableSource<TBItem> apply(TBFile file)
                    {
                        // The uids of the folders returned by getChildFolders are sent with the
                        // file.
                        List<TBFolder> tbFolders = syncRepository.getChildFolders(file.getItemId());
                        List<String> folderUUIDs = new ArrayList<>();
                        for (TBFolder tbFolder : tbFolders)
                        {
                            folderUUIDs.add(tbFolder.getTBItem(database).uid);
                        }

                        String linkedFileUid = "";
                        // A linkedFileId of 0 or less means no linked file; an id with no matching
                        // item also leaves the uid empty.
                        if (file.linkedFileId > 0)
                        {
                            TBItem item = syncRepository.getItemById(file.linkedFileId);
                            if (item != null)
                            {
                                linkedFileUid = item.uid;
                            }
                        }

                        return syncRepository.createFile(file, folderUUIDs, linkedFileUid)
                                .zipWith(Observable.just(file.getTBItem(database)), new BiFunction<ResCreateFile, TBItem, TBItem>()
                                {
                                    @Override
                                    public TBItem apply(ResCreateFile resCreateFile, TBItem item)
                                    {
                                        if (resCreateFile.success && resCreateFile.message != null && resCreateFile.message.size() > 0)
                                        {
                                            //Save remote uid on the item and mark as synced
                                            item.uid = resCreateFile.message.get(0).itemUUID;
                                            item.syncState = 3;
                                            return syncRepository.saveItem(item);
                                        }

                                        return item;
                                    }
                                });
                    }
                })
                .subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<TBItem>()
                {
                    @Override
                    public void accept(TBItem item)
                    {
                        Timber.d("upSyncCreatedFiles() - created file=" + item.uid);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error upSyncCreatedFiles()");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("upSyncCreatedFiles() - completed!");
                        upSyncDeletedFiles();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Sends a remote delete for each file in syncState 1 using its item uid, then removes the
     * local file once the response arrives.
     */
    private void upSyncDeletedFiles()
    {
        //Delete remote files
        Disposable disposable = syncRepository.observeFiles(1)
                .concatMap(new Function<List<TBFile>, Observable<TBFile>>()
                {
                    @Override
                    public Observable<TBFile> apply(List<TBFile> tbFiles)
                    {
                        return Observable.fromIterable(tbFiles);
                    }
                })
                .concatMap(new Function<TBFile, ObservableSource<Boolean>>()
                {
                    @Override
                    public ObservableSource<Boolean> apply(TBFile file)
                    {
                        TBItem item = file.getTBItem(database);
                        return syncRepository.deleteItem(item.uid)
                                .zipWith(Observable.just(item), new BiFunction<ResDeleteItem, TBItem, Boolean>()
                                {
                                    // The emitted Boolean comes from removeFile(file), whatever
                                    // the delete response holds.
                                    @Override
                                    public Boolean apply(ResDeleteItem resDeleteItem, TBItem item)
                                    {
                                        //Delete local file
                                        return syncRepository.removeFile(file);
                                    }
                                });
                    }
                })
                .subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean success)
                    {
                        Timber.d("upSyncFiles() - deleted file=" + success);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error upSyncDeletedFiles()");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("upSyncDeletedFiles() - completed!");
                        upSyncModifiedFiles();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Re-uploads each file in syncState 2 with its folder and linked file uids. Only files whose
     * item already has a remote uid are sent; the rest are emitted unchanged and keep state 2.
     */
    private void upSyncModifiedFiles()
    {
        Disposable disposable = syncRepository.observeFiles(2)
                .concatMap(new Function<List<TBFile>, ObservableSource<TBFile>>()
                {
                    @Override
                    public ObservableSource<TBFile> apply(List<TBFile> files)
                    {
                        return Observable.fromIterable(files);
                    }
                })
                .concatMap(new Function<TBFile, ObservableSource<TBItem>>()
                {
                    @Override
                    public ObservableSource<TBItem> apply(TBFile file)
                    {
                        final TBItem tbItem = file.getTBItem(database);

                        List<TBFolder> tbFolders = syncRepository.getChildFolders(file.getItemId());

                        List<String> folderUUIDs = new ArrayList<>();

                        for (TBFolder tbFolder : tbFolders)
                        {
                            folderUUIDs.add(tbFolder.getTBItem(database).uid);
                        }

                        String linkedFileUid = "";
                        if (file.linkedFileId > 0)
                        {
                            TBItem item = syncRepository.getItemById(file.linkedFileId);
                            if (item != null)
                            {
                                linkedFileUid = item.uid;
                            }
                        }

                        if (!TextUtils.isEmpty(tbItem.uid))
                        {
                            // Any response that arrives marks the item 3, because its content is
                            // not examined.
                            return syncRepository.uploadMediaFiles(tbItem.uid, file, folderUUIDs, linkedFileUid)
                                    .zipWith(Observable.just(tbItem), new BiFunction<Object, TBItem, TBItem>()
                                    {
                                        @Override
                                        public TBItem apply(Object response, TBItem item)
                                        {
                                            //Mark as synced
                                            item.syncState = 3;
                                            return syncRepository.saveItem(item);
                                        }
                                    });
                        } else
                        {
                            return Observable.just(tbItem);
                        }
                    }
                })
                .subscribeOn(this.schedulerProvider.backgroundScheduler())
                .observeOn(this.schedulerProvider.backgroundScheduler())
                .subscribe(new Consumer<TBItem>()
                {
                    @Override
                    public void accept(TBItem item)
                    {
                        Timber.d("upSyncModifiedFiles() - modified file itemId=" + item.getId());
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.d(throwable, "error upSyncModifiedFiles()");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        Timber.d("upSyncModifiedFiles() - completed!");
                        finishSync();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void onCreate()
    {
        // Everything set below is needed before onHandleIntent, since every sync step reads these
        // fields.
        super.onCreate();

        this.context = this;
        this.application = (TribeesApplication)getApplication();
        this.syncRepository = this.application.getAppComponent().repository();
        this.schedulerProvider = AppSchedulers.getInstance();
        this.disposables = new CompositeDisposable();
        database = TribeesDatabase.getInstance(context);

        this.syncHelper = new MediaLibraryManager(this.context, this.database);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Last step of the chain, reached only from upSyncModifiedFiles's completion.
     * The files the sync saved by URL (upload state 10) go to the download queue.
     */
    private void finishSync()
    {
        // Disposes the subscriptions collected by all steps of this run.
        disposables.clear();
        lastSyncTime = new Date().getTime();
        // The handler runs on the main thread, where it persists lastSyncTime and sends the
        // success result.
        handler.sendEmptyMessage(1001);
        startService(new Intent("action_download_queue").setClass(this, S3DownloadService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        //Get which source triggered the sync
        resultReceiver = intent.getParcelableExtra("com.torsatra.tribees.RECEIVER");
        syncType = intent.getIntExtra("SYNC_TYPE", 0);

        if (resultReceiver == null)
        {
            Timber.wtf("No receiver received. There is nowhere to send the results.");
        }

        //Check last sync time, if less than 10 mins ago then dont sync
        boolean execSync = false;

        // For a throttled sync, a last run five minutes ago gives 300000 ms, which is not above
        // 600000, so the result is 2 "Not executed"; eleven minutes gives 660000 and the sync
        // starts. The saved time changes only when finishSync is reached.
        if ((syncType == 0))
        {
            Date dtNow = new Date();
            long mins = dtNow.getTime() - SharedPrefs.getSyncExecutedTime(context);
            if (mins > 600000)
            {
                execSync = true;
            }
        } else if (syncType == 1)
        {
            execSync = true;
        }

        if (execSync)
        {
            // This only subscribes the first step; onHandleIntent returns at once and the chain
            // continues on the background scheduler.
            downSyncAlbums();
        } else
        {
            //Prevent resync
            sendResult(2, "Not executed");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // onStartCommand runs on the main thread, so this handler is bound to the main looper;
        // each start replaces it, and finishSync posts to whichever was assigned last.
        handler = new Handler()
        {
            @Override
            public void handleMessage(final Message message)
            {
                super.handleMessage(message);
                if (message.what == 1001)
                {
                    // A stored time of 0 would be read as a sync long ago, so the write is skipped
                    // until finishSync sets a real time.
                    if (lastSyncTime > 0)
                    {
                        SharedPrefs.setSyncExecutedTime(context, lastSyncTime);
                    }

                    sendResult(-1, "Success");
                }
            }
        };

        // The handler is assigned before super queues the intent for onHandleIntent, so it exists
        // before any sync can finish.
        return super.onStartCommand(intent, flags, startId);
    }
}
