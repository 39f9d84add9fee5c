/*
 * Downloads media records from an S3 bucket into device directories, one at a time, and tracks
 * each record's state in the local database. Start commands either post fetchQueueTask, which
 * keeps taking the first record in state 10, or look up one record by id and hand it to
 * startDownload. startTransfer marks the record 11, picks the target directory from the mode,
 * starts a TransferUtility download and files the record's details in observerInfoMap under the
 * transfer id. DownloadListener callbacks read that map back: completion stores state 12 and the
 * local path, then posts fetchQueueTask again, while an error returns the record to state 10. The
 * busy flag, shared by all these paths, keeps the queue from starting a second download while one
 * runs.
 */
package com.torsatra.tribeescam.services.s3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.cloud.CloudClients;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.services.MediaLibraryManager;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class S3DownloadService extends TaskCountingService {
  @Inject
  public AppSchedulers schedulers;
  /**
   * Collects every Rx subscription the service makes: queue fetches, record lookups and state
   * updates.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;
  private TribeesDatabase database;
  private MediaLibraryManager tbFileManager;
  private Context context;
  /**
   * Created when the service is constructed, which Android does on the main thread, so
   * fetchQueueTask and its 500 ms re-posts run there.
   */
  private Handler handler = new Handler();
  /**
   * Set by downloadMediaFile and cleared on completion, on a transfer error and in every Rx error
   * handler; while true, fetchQueueTask waits instead of starting the next file.
   */
  private boolean busy = false;
  private TBFile currentFile;

  private RepositoryImpl tbFileRepository;
  private TransferUtility transferUtility;
  /**
   * Index of the row that gets the selected flag in refreshTransferStates; onCreate sets it to -1,
   * so no row is flagged.
   */
  private int selectedIndex;
  private List<TransferObserver> transferObservers;
  /**
   * Parallel to transferObservers: entry i holds the info filled in for observer i.
   */
  private ArrayList<HashMap<String, Object>> transferInfos;

  /**
   * The last mode chosen by onStartCommand or downloadMediaFile: 1001 is the queue, 1002 to 1004
   * are image, audio and video.
   */
  private int downloadMode;
  /**
   * Keys of the per-transfer info maps; startTransfer fills the file id, name, path, URL, type and
   * size entries.
   */
  private String folderIdKey = "tbFolderId";
  private String fileUidKey = "tbFileUid";
  private String fileIdKey = "tbFileId";
  private String downloadUrlKey = "downloadUrl";
  private String fileNameKey = "fname";
  private String filePathKey = "file_path";
  private String typeKey = "type";
  private String sizeKey = "size";
  private String albumKey = "album";
  private String createdTimeKey = "cretedtime";
  /**
   * Maps a transfer id, as a string, to the info startTransfer recorded for it; entries are put
   * from the background scheduler and read in listener callbacks.
   */
  Map<String, HashMap<String, Object>> observerInfoMap = new ConcurrentHashMap<>();

  private Runnable fetchQueueTask = new Runnable() {

    @Override
    public void run() {
      timber.log.Timber.d("run Download mFetchQueueTask");
      // RxJava 2 does not let fromCallable emit null, so when no record is queued a TBFile with
      // itemId -1 signals that there is none.
      disposables.add(Observable.fromCallable(() -> {
        TBFile nextTBFile = nextQueuedFile();
        if (nextTBFile != null) {
          return nextTBFile;
        }
        TBFile emptyTBFile = new TBFile();
        emptyTBFile.itemId = -1L;
        return emptyTBFile;
      })
          .subscribeOn(schedulers.backgroundScheduler())
          .observeOn(schedulers.uiScheduler())
          .subscribe(tbFile -> {
            // Nothing queued (itemId -1) or no context, with no download running, stops the
            // service; otherwise a running download makes the task re-post itself after 500 ms,
            // and an idle service downloads the record. With itemId -1 and busy true, the task
            // keeps polling until busy clears.
            if ((tbFile.itemId <= 0 || context == null) && !busy) {
              stopSelf();
              taskFinished();
              busy = false;
            } else {
              if (busy) {
                handler.postDelayed(this, 500);
              } else {
                downloadMediaFile(tbFile);
              }
            }
          }, throwable -> {
            timber.log.Timber.d(throwable, "mFetchQueueTask error!");
            stopSelf();
            taskFinished();
            busy = false;
          }));
    }
  };

  // Handles a completed download.
  private void adjustTaskCount(int id) {
    HashMap<String, Object> infoMap = observerInfoMap.get(Integer.toString(id));

    if (infoMap == null) {
      return;  // We don't know anything about this observer.
    }

    long fileId = (long)infoMap.get(fileIdKey);
    String type = (String) infoMap.get(typeKey);
    String fname = (String) infoMap.get(fileNameKey);
    String filePath = (String) infoMap.get(filePathKey);
    String downloadUrl = (String) infoMap.get(downloadUrlKey);
    long size = (long) infoMap.get(sizeKey);
    String album = (String) infoMap.get(albumKey);

    // Notify the user and mark the file as downloaded.
    busy = false;
    // Clearing busy first lets the fetchQueueTask posted below start the next queued file instead
    // of re-posting itself. A non-empty URL gives the "Download finished" caption, and state 12
    // marks the record done and stores its local path.
    showFinishedNotification(downloadUrl, null);
    updateDownloadState(fileId, 12, filePath);
    // The queue goes on with the next file.
    handler.post(fetchQueueTask);
  }

  /**
   * Runs on the main thread from fetchQueueTask. Maps mediaType to a mode: 3 gives 1004, 2 gives
   * 1003 and any other value 1002; for example, mediaType 2 sends the file to the audio directory
   * in startTransfer.
   */
  private void downloadMediaFile(TBFile tbFile) {
    timber.log.Timber.d("downloadMediaFile:url:" + tbFile.fileUrl);
    busy = true;
    currentFile = tbFile;
    // 1004 = video, 1003 = audio, 1002 = image
    if (tbFile.mediaType == 3) {
      downloadMode = 1004;
    }else{
      if (tbFile.mediaType == 2) {
        downloadMode = 1003;
      }else{
        downloadMode = 1002;
      }
    }
    startDownload(tbFile, downloadMode);
  }

  /**
   * Shows the ongoing notification, then for mode 1001 (treated as 1002) only saves currentFile in
   * state 11 without a transfer, and for 1002 to 1004 starts a transfer; any other mode does
   * nothing beyond the notification.
   */
  private void startDownload(TBFile tbFile, int uploadType) {
    timber.log.Timber.d("downloadFromUri()");
    boolean isQueuedFile = false;

    showProgressNotification();
    // 1001 = download queue
    if (uploadType == 1001) {
      isQueuedFile = true;
      uploadType = 1002;
    }

    if ((uploadType == 1002) ||
        (uploadType == 1003) ||
        (uploadType == 1004) ) {

      if (isQueuedFile) {
        currentFile.uploadState = 11;
        tbFileManager.saveFile(currentFile);
      } else {
        startTransfer(uploadType, tbFile);
      }

    }
  }

  /**
   * Builds a notification that opens CameraActivity with the URL and file URI as extras. A null or
   * empty URL means failure, so onError's "" gives "Download failed". It uses id 0, like
   * showProgressNotification, so it replaces the ongoing progress notification.
   */
  private void showFinishedNotification(String downloadUrl, Uri filePathUri) {
    Intent intent = new Intent(this, CameraActivity.class)
        .putExtra("extra_download_url", downloadUrl)
        .putExtra("extra_file_uri", filePathUri)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new notification
    // overwrites the extras of the last.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    boolean success = !TextUtils.isEmpty(downloadUrl);
    String caption = success ? "Download finished" : "Download failed";
    int icon = success
        ? android.R.drawable.stat_sys_upload_done
        : android.R.drawable.stat_notify_error;

    Notification notification = new NotificationCompat.Builder(this)
        .setSmallIcon(icon)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(caption)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .build();
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    manager.notify(0, notification);
  }

  /**
   * Looks up the record on the background scheduler and starts it on the main thread; unlike the
   * queue path, it does not check busy. A lookup error stops the service.
   */
  private void downloadByItemId(long fileId, int uploadType) {
    disposables.add(tbFileRepository.observeFile(fileId)
        .subscribeOn(schedulers.backgroundScheduler())
        .observeOn(schedulers.uiScheduler())
        .subscribe(tbFile -> {
          startDownload(tbFile, uploadType);
        }, throwable -> {
          timber.log.Timber.d(throwable,"error getTBFileByItemIdRx()");
          stopSelf();
          taskFinished();
          busy = false;
        }));
  }

  /**
   * State 10 is the queued state; completion moves records to 12 and errors move them back to 10.
   */
  private TBFile nextQueuedFile() {
    return tbFileManager.getFirstFileByUploadState(10);
  }

  private void startTransfer(int uploadType, TBFile tbFile) {
    // State 11 is written before the transfer starts, so nextQueuedFile stops returning this
    // record while it downloads.
    tbFile.uploadState = 11;
    // update TBFile in database
    disposables.add(tbFileRepository.updateFile(tbFile)
        .subscribeOn(schedulers.backgroundScheduler())
        .observeOn(schedulers.backgroundScheduler())
        .subscribe(tbFile1 -> {
          String fileType;
          File targetFile = null;

          // Image and video both go to the public media directory, audio to the audio directory;
          // each file keeps the name taken from its URL.
          if (uploadType == 1002) {
            fileType = "image";
            targetFile = FileUtils.getPublicMediaDir(context);

          } else if (uploadType == 1003) {
            fileType = "audio";
            targetFile = FileUtils.getAudioDir(context);

          } else if (uploadType == 1004) {
            fileType = "video";
            targetFile = FileUtils.getPublicMediaDir(context);
          } else {
            timber.log.Timber.d("Wrong upload mode!");
            return;
          }

          String fName = FileUtils.getFileNameFromUrl(tbFile.fileUrl);
          targetFile = new File(targetFile, fName);
          // The object key is the URL path without its leading slash.
          String folderFileStr = "";
          try {
            folderFileStr = new URL(tbFile.fileUrl).getPath();
            // For a URL path of /media/a.jpg the key becomes media/a.jpg.
            if (folderFileStr.charAt(0) == '/')
              folderFileStr = folderFileStr.substring(1);

          } catch (MalformedURLException e) {
            e.printStackTrace();
          }

          // The returned observer carries the transfer id that the listener callbacks receive.
          TransferObserver observer = transferUtility.download("sample-media-bucket" ,    // AWS bucket
              folderFileStr,      // folder/image key
              targetFile);                // File object for download

          timber.log.Timber.d("Start downloading id=" + observer.getId());


          // adjustTaskCount and onError read these entries back through the transfer id.
          HashMap<String, Object> infoMap = new HashMap<>();
          infoMap.put(fileIdKey, tbFile.getItemId());
          infoMap.put(fileNameKey, targetFile.getName());
          infoMap.put(filePathKey, targetFile.getAbsolutePath() );
          infoMap.put(downloadUrlKey, tbFile.fileUrl);
          infoMap.put(typeKey, fileType);
          infoMap.put(sizeKey, observer.getBytesTotal());

          // Entries are keyed by the string form of observer.getId(); listener callbacks look them up
          // with Integer.toString(id), so both must produce the same string for completion and
          // error handling to find the file.
          observerInfoMap.put(Integer.toString(observer.getId()), infoMap);
          // The listener is attached only after the map entry is stored, so its callbacks can find
          // the file's info.
          observer.setTransferListener(new DownloadListener());

        }, throwable -> {
          // A failed database update stops the service and clears busy.
          timber.log.Timber.d(throwable,"error getTBFileByItemIdRx()");
          stopSelf();
          taskFinished();
          busy = false;
        }));


  }

  /**
   * Indeterminate (0, 0, true) and ongoing, so it stays until the finished notification replaces
   * it under the same id 0.
   */
  private void showProgressNotification() {

    Notification notification = new NotificationCompat.Builder(this)
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setContentTitle(getString(R.string.app_name))
        .setContentText("Downloading...")
        .setProgress(0,0,true)
        .setOngoing(true)
        .setAutoCancel(false)
        .build();
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    manager.notify(0, notification);
  }

  /*
     * A TransferListener class that can listen to a download task and be
     * notified when the status changes.
     */
  class DownloadListener implements TransferListener {
    // Simply updates the list when notified.

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
      timber.log.Timber.d(String.format("onProgressChanged: %d, total: %d, current: %d",
          id, bytesTotal, bytesCurrent));
      // Each progress tick refreshes the info of all loaded transfers.
      refreshTransferStates();
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
      timber.log.Timber.d("onStateChanged: " + id + ", " + newState);
      refreshTransferStates();
      // Only COMPLETED leads to the completion path; other states just refresh the info.
      if (newState == TransferState.COMPLETED) {
        adjustTaskCount(id);
      }
    }

    @Override
    public void onError(int id, Exception ex) {
      timber.log.Timber.d( ex, "Error during download: " + id);
      refreshTransferStates();
      // busy is cleared even for an unknown id, but only a known id gets the failure notification
      // and is put back in state 10 with its stored path kept.
      busy = false;
      HashMap<String, Object> infoMap = observerInfoMap.get(Integer.toString(id));

      if (infoMap == null) {
        return;  // We don't know anything about this observer.
      }

      long fileId = (long)infoMap.get(fileIdKey);
      busy = false;
      showFinishedNotification("", null);
      updateDownloadState(fileId, 10, null);

    }
  }

  /**
   * Runs once from onCreate: rebuilds transferInfos as one map per download TransferUtility still
   * knows, and re-attaches one shared listener to those waiting or in progress. Their ids are not
   * in the new observerInfoMap, so adjustTaskCount returns early when they complete.
   */
  private void loadTransfers() {
    transferInfos.clear();

    transferObservers = transferUtility.getTransfersWithType(TransferType.DOWNLOAD);

    DownloadListener listener = new DownloadListener();
    for (TransferObserver observer : transferObservers) {
      HashMap<String, Object> map = new HashMap<String, Object>();
      CloudClients.fillTransferInfo(map, observer, false);
      transferInfos.add(map);

      // Sets listeners to in progress transfers
      if (TransferState.WAITING.equals(observer.getState())
          || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())
          || TransferState.IN_PROGRESS.equals(observer.getState())) {
        observer.setTransferListener(listener);
      }
    }
  }


  /**
   * Refreshes the info of all transfers.
   */
  private void refreshTransferStates() {
    // Relies on transferInfos holding one map per observer in the same order, as loadTransfers
    // builds them; only the row at selectedIndex gets true.
    for (int i = 0; i < transferObservers.size(); ++i) {
      TransferObserver observer = transferObservers.get(i);
      CloudClients.fillTransferInfo(transferInfos.get(i), observer, i == selectedIndex);
    }
  }


  /**
   * Reads the record by id on the background scheduler, sets its state and saves it; a null path,
   * as from onError, keeps the stored path.
   */
  void updateDownloadState(long fileId, int downloadState, String filePath) {
    disposables.add(tbFileRepository.observeFile(fileId)
        .subscribeOn(schedulers.backgroundScheduler())
        .observeOn(schedulers.backgroundScheduler())
        .subscribe(tbFile -> {
          tbFile.uploadState = downloadState;
          // A finished download gives the file its place on the device.
          if (filePath != null) {
            tbFile.filePath = filePath;
          }
          tbFileManager.saveFile(tbFile);
        }, throwable -> {
          timber.log.Timber.d(throwable,"error updateTBFileDownloadState()");
          stopSelf();
          taskFinished();
          busy = false;
        }));

  }
  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service is driven only by start commands.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The service is being created
    context = getApplicationContext();

    // context must be set first, because the database, manager and transfer utility below are all
    // built from it.
    tbFileRepository = ((TribeesApplication)getApplication()).getAppComponent().repository();

    // Assigned from the singleton here, and needed before any Rx chain in this class runs.
    schedulers = AppSchedulers.getInstance();
    disposables = new io.reactivex.disposables.CompositeDisposable();
    database = TribeesDatabase.getInstance(context);
    tbFileManager = new MediaLibraryManager(context, database);
    busy = false;

    // for AWS S3 transfers
    transferUtility = CloudClients.getTransferUtility(context);
    selectedIndex = -1;
    // transferInfos and selectedIndex must exist before loadTransfers, which clears and fills the
    // list.
    transferInfos = new ArrayList<HashMap<String, Object>>();
    loadTransfers();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The service is no longer used and is being destroyed
    timber.log.Timber.d("S3DownloadService - onDestroy()");
    // Detaches listeners from the transfers loaded in onCreate so they stop calling back into this
    // destroyed service.
    if (transferObservers != null && !transferObservers.isEmpty()) {
      for (TransferObserver observer : transferObservers) {
        observer.cleanTransferListener();
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String action = intent.getAction();

    if ("action_download_queue".equals(intent.getAction()) || "action_resume_download".equals(intent.getAction())) {
      // Queue and resume actions post fetchQueueTask only when idle; a running download posts it
      // again from adjustTaskCount when it completes.
      downloadMode = 1001;
      if (!busy) {
        // start download queue.
        handler.post(fetchQueueTask);
      }
    } else if ("action_download_image".equals(intent.getAction())) {
      // Single-file actions read the record id from the extra, defaulting to -1, and pass the
      // matching mode 1002, 1003 or 1004.
      int uploadMode = 1002;
      this.downloadMode = uploadMode;
      long fileId = intent.getLongExtra("extra_tbfile_id", -1L);
      downloadByItemId(fileId, uploadMode);

    } else if ("action_download_audio".equals(intent.getAction())) {
      int uploadMode = 1003;
      this.downloadMode = uploadMode;
      long fileId = intent.getLongExtra("extra_tbfile_id", -1L);
      downloadByItemId(fileId, uploadMode);

    } else if ("action_download_video".equals(intent.getAction())) {
      int uploadMode = 1004;
      this.downloadMode = uploadMode;
      long fileId = intent.getLongExtra("extra_tbfile_id", -1L);
      downloadByItemId(fileId, uploadMode);
    }
    timber.log.Timber.d("onStartCommand:" + intent + ":" + startId + ", mode =" + downloadMode);
    // Redelivered after the process is killed, so a restart never gets a null intent.
    return START_REDELIVER_INTENT;
  }
}
