/*
 * Runs as an Android service that uploads media files and album images to S3 and records each
 * result in the local database and on the server. onStartCommand picks a path from the Intent
 * action. Direct uploads go through uploadFileFromUri or uploadAlbumFromUri into beginFileUpload
 * or beginAlbumImageUpload, while queue actions post pollRunnable to find album images and files
 * still waiting. Each begin method marks its record as state 3, starts a TransferUtility upload,
 * stores the upload's details in uploadsByObserverId under the observer id, and attaches an
 * UploadListener. On completion the listener writes state 4 and the URL through
 * updateFileUploadState or the album update methods; a failed file goes back to state 2. The
 * update chains then give the task count back through stopUpload.
 */
package com.torsatra.tribeescam.services.s3;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.cloud.CloudClients;
import com.torsatra.tribeescam.cloud.CloudMarker;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.services.MediaLibraryManager;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBItem;

import timber.log.Timber;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * TaskCountingService supplies taskStarted and taskFinished, which bracket each upload request
 * here.
 */
public class S3UploadService extends TaskCountingService {


    /**
     * Filled by the S3UploadComponent injector in onCreate and then replaced there by
     * AppSchedulers.getInstance(). Its background scheduler both subscribes and observes every Rx
     * chain in this class.
     */
    @Inject
    public AppSchedulers schedulers;
    /**
     * Used only to build each upload's object URL from bucket and key.
     */
    AmazonS3Client s3Client;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the service, which for an Android service is the main thread. pollRunnable runs
     * there.
     */
    private Handler handler = new Handler();
    /**
     * Set by uploadMediaFile and cleared by stopUpload, by a URI failure, or when the poll finds
     * nothing. While it is true, a queue Intent starts no poll, and pollRunnable retries after a
     * second instead of starting another file.
     */
    private boolean uploading = false;
    private TribeesDatabase database;
    private MediaLibraryManager fileService;
    private Context context;

    /**
     * Last mode chosen by onStartCommand, uploadMediaFile or pollRunnable. Completion handling
     * reads each upload's own mode from its details map, not from this field.
     */
    private int uploadMode;
    /**
     * File picked by uploadMediaFile; modes 1000 and 1001 in uploadFileFromUri mark it as state 3.
     */
    private TBFile currentFile;


    /**
     * Keys of each upload's details map. adjustTaskCount and UploadListener.onError read back what
     * the begin methods store under them, so both sides must use these same fields.
     */
    private String folderIdKey = "tbFolderId";
    private String tbFileUidKey = "tbFileUid";
    private String tbFileIdKey = "tbFileId";
    private String fileIdKey = "fid";
    private String fileNameKey = "fname";
    private String uploadModeKey = "uploadMode";
    private String typeKey = "type";
    private String sizeKey = "size";
    private String uploadUrlKey = "upload_url";
    private String albumKey = "album";
    private String createdTimeKey = "cretedtime";


    /**
     * Shared transfer client from CloudClients; the observers it returns report to UploadListener.
     */
    private TransferUtility transferUtility;
    /**
     * Upload transfers found at onCreate. observerMaps holds one info map for each entry at the
     * same index, and refreshUploadState relies on that.
     */
    private List<TransferObserver> observers;
    private ArrayList<HashMap<String, Object>> observerMaps;
    /**
     * Stays -1 in this class, so refreshUploadState passes false for every index.
     */
    private int currentObserverIndex;

    // Store a Map containing information about the upload
    Map<String, HashMap<String, Object>> uploadsByObserverId = new ConcurrentHashMap<>();

    /**
     * Holds every Rx subscription started here; onDestroy clears it, which disposes chains still
     * running.
     */
    private CompositeDisposable disposables;

    /**
     * Source of folders, files, the user uid and the server calls; taken from the app component in
     * onCreate.
     */
    private RepositoryImpl repository;


    // Handles a completed transfer by updating the state of its file or album
    private void adjustTaskCount(int maskedId) {
        CloudMarker detailUploadsMap = CloudClients.getLambdaFactory(context).build(CloudMarker.class);
        // Keys are the observer id as a string, the form both begin methods use. Transfers
        // restored in onCreate have no entry in the map, so their completion changes nothing here.
        HashMap<String, Object> detailsMap = uploadsByObserverId.get(Integer.toString(maskedId));
        if (detailsMap == null) {
            return;
        }
        // These are unboxing casts. Both begin methods store every key read here except
        // tbFileIdKey, which only file uploads store and only the file branch reads.
        int uploadMode = (int) detailsMap.get(uploadModeKey);
        long folderId = (long) detailsMap.get(folderIdKey);
        String fileName = (String) detailsMap.get(fileNameKey);
        long uploadedBytes = (long) detailsMap.get(sizeKey);
        String albumName = (String) detailsMap.get(albumKey);
        String createdTime = (String) detailsMap.get(createdTimeKey);
        String uploadUrl = (String) detailsMap.get(uploadUrlKey);

        // Modes 1000 and 1002–1004 update the file record; 1001 and unknown modes match no branch.
        // For example, a completed 1005 upload writes its URL to the folder's imgUrl with imgState
        // 4.
        if (uploadMode == 1000 || uploadMode == 1002
                || uploadMode == 1003 || uploadMode == 1004) {
            long fileId = (long) detailsMap.get(tbFileIdKey);

            // A non-empty URL makes this the "Upload finished" notification, which replaces the
            // ongoing one under the same id.
            showFinishedNotification(uploadUrl, null);
            updateFileUploadState(fileId, 4, uploadUrl);
        } else if (uploadMode == 1005) {
            // Album uploads show no finished notification; the folder update ends with
            // updateAlbumStateRemote.
            updateAlbumImageUploadState(folderId, uploadUrl, 4);
        } else if (uploadMode == 1006) {
            updateAlbumBackgroundUploadState(folderId, uploadUrl, 4);
        }
    }


    /**
     * Looks up the folder on the background scheduler, marks its image or background state 3,
     * starts the S3 upload and records its details so the listener can finish it. A null path only
     * logs and subscribes to nothing. A mode other than 1005 or 1006 returns before any state
     * change or transfer.
     */
    private void beginAlbumImageUpload(final int uploadMode, final long folderId, final String filePath) {
        if (filePath == null) {
            Timber.d("Could not find the filepath of the selected file");
            return;
        }

        // In RxJava 2, an exception thrown inside the success lambda is routed to the error
        // handler, so both a failed lookup and a failure here end the task through stopUpload.
        disposables.add(
                repository.getFolderById(folderId).subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.backgroundScheduler())
                        .subscribe(tbFolder -> {

                            String albumName = tbFolder.name;

                            File file = new File(filePath);
                            // Key example: uid "u1", mode 1006 and file "bg.jpg" give
                            // "u1/albumBackground/bg.jpg"; an empty uid drops the first segment.
                            String uploadKey = "";
                            String uid = repository.getUserUid();
                            if (!TextUtils.isEmpty(uid)) {
                                uploadKey += uid + "/";
                            }
                            String typeString;
                            if (uploadMode == 1005) {
                                uploadKey += "albumImage/";
                                typeString = "albumImage";
                                // State 3 is saved before the transfer starts; completion later
                                // writes 4 through updateAlbumImageUploadState or
                                // updateAlbumBackgroundUploadState.
                                tbFolder.imgState = 3;
                                fileService.saveAlbum(tbFolder);
                            } else if (uploadMode == 1006) {
                                uploadKey += "albumBackground/";
                                typeString = "albumBackground";
                                tbFolder.bgImgState = 3;
                                fileService.saveAlbum(tbFolder);
                            } else {
                                Timber.d("Wrong upload mode!");
                                return;
                            }
                            uploadKey += file.getName();

                            // Uploads to the "tribees-images" bucket under uploadKey. The
                            // observer's id is the key under which the details are stored below.
                            TransferObserver observer = transferUtility.upload(
                                    "tribees-images",
                                    uploadKey,
                                    file
                            );
                            // The URL is built from bucket and key without waiting for the
                            // transfer, and is stored for the completion handler to write into the
                            // folder.
                            URL url = s3Client.getUrl("tribees-images", observer.getKey());

                            Timber.d("Start uploading URL=" + url.toString());

                            // Record info about this upload
                            Date lastModDate = new Date(file.lastModified());
                            // Records the file's last-modified time, not the upload time, in this
                            // pattern.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put(folderIdKey, folderId);
                            map.put(fileNameKey, file.getName());
                            map.put(uploadUrlKey, url.toString());
                            map.put(uploadModeKey, uploadMode);
                            map.put(typeKey, typeString);
                            map.put(sizeKey, observer.getBytesTotal());
                            map.put(albumKey, albumName);
                            map.put(createdTimeKey, df.format(lastModDate));

                            // Stored before the listener is attached, so any callback delivered to
                            // this listener finds the entry.
                            uploadsByObserverId.put(Integer.toString(observer.getId()), map);
                            // Each upload gets its own listener instance; all of them share the
                            // service's maps and state.
                            observer.setTransferListener(new UploadListener());
                        }, throwable -> {
                            Timber.d(throwable, "error beginAlbumImageUpload()");
                            stopUpload();
                        })
        );
    }


    /**
     * Same flow as beginAlbumImageUpload for modes 1002–1004, except that the key includes the
     * album name and the file record, not the folder, is marked state 3. The folder is fetched
     * only for its name.
     */
    private void beginFileUpload(final int uploadMode, final long folderId, String filePath, final long fileId) {
        if (filePath == null) {
            Timber.d("Could not find the filepath of the selected file");
            return;
        }

        disposables.add(
                repository.getFolderById(folderId).subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.backgroundScheduler())
                        .subscribe(tbFolder -> {

                            String albumName = tbFolder.name;

                            String typeString;
                            // The mode picks the type label stored in the details map. Any other
                            // mode returns before the file's state changes or a transfer starts.
                            if (uploadMode == 1002) {
                                typeString = "image";
                            } else if (uploadMode == 1003) {
                                typeString = "audio";
                            } else if (uploadMode == 1004) {
                                typeString = "video";
                            } else {
                                Timber.d("Wrong upload mode!");
                                return;
                            }


                            File file = new File(filePath);
                            // Key example: uid "u1", album "Trip" and file "a.jpg" give
                            // "u1/Trip/a.jpg"; an empty uid and album name leave just "a.jpg".
                            String uploadKey = "";
                            String uid = repository.getUserUid();
                            if (!TextUtils.isEmpty(uid)) {
                                uploadKey += uid + "/";
                            }

                            if (!TextUtils.isEmpty(albumName)) {
                                uploadKey += albumName + "/";
                            }
                            uploadKey += file.getName();

                            // update file state
                            TBFile tbFile = fileService.getFileByItemId(fileId);
                            // The file is marked 3 before its transfer starts, so its listener
                            // is set right after the start.
                            tbFile.uploadState = 3;
                            fileService.saveFile(tbFile);

                            TransferObserver observer = transferUtility.upload(
                                    "tribees-images",
                                    uploadKey,
                                    file
                            );
                            URL url = s3Client.getUrl("tribees-images", observer.getKey());

                            Timber.d("Start uploading URL=" + url.toString());

                            // Record info about this upload
                            Date lastModDate = new Date(file.lastModified());

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put(folderIdKey, folderId);
                            // adjustTaskCount reads this id to write state 4 and the URL to the
                            // file record on completion.
                            map.put(tbFileIdKey, fileId);
                            map.put(fileNameKey, file.getName());
                            map.put(uploadUrlKey, url.toString());
                            map.put(uploadModeKey, uploadMode);
                            map.put(typeKey, typeString);
                            map.put(sizeKey, observer.getBytesTotal());
                            map.put(albumKey, albumName);
                            map.put(createdTimeKey, df.format(lastModDate));

                            uploadsByObserverId.put(Integer.toString(observer.getId()), map);
                            // Attached after the details are stored, as in beginAlbumImageUpload,
                            // so COMPLETED can always resolve the entry.
                            observer.setTransferListener(new UploadListener());
                        }, throwable -> {
                            Timber.d(throwable, "error beginFileUpload() = " + fileId);
                            stopUpload();
                        })
        );

    }


    /**
     * Resolves the URI to a path and starts an album image (1005) or background (1006) upload.
     * Other modes fall out of the switch. A URI that cannot be resolved shows a toast and logs.
     */
    private void uploadAlbumFromUri(Uri src, long folderId, int uploadMode) {
        Timber.d("uploadFileFromUri:src:" + src.toString());
        // Mode 1001 is counted by onStartCommand before the poll is posted; every other mode is
        // counted here.
        if (uploadMode != 1001) {
            taskStarted();
        }

        switch (uploadMode) {
            case 1005:
                try {
                    // FileUtils.getPathFromUri may return null, which beginAlbumImageUpload only
                    // logs.
                    beginAlbumImageUpload(1005, folderId, FileUtils.getPathFromUri(context, src));
                } catch (URISyntaxException e) {
                    Toast.makeText(this,
                            "Unable to get the file from the given URI.  See error log for details",
                            Toast.LENGTH_LONG).show();

                    Timber.e("Unable to upload file from the given uri", e);
                }

                break;
            case 1006:
                try {
                    beginAlbumImageUpload(1006, folderId, FileUtils.getPathFromUri(context, src));
                } catch (URISyntaxException e) {
                    Toast.makeText(this,
                            "Unable to get the file from the given URI.  See error log for details",
                            Toast.LENGTH_LONG).show();

                    Timber.e("Unable to upload file from the given uri", e);
                }

                break;
        }

    }


    /**
     * The uploading notification is shown for every mode, including a path that fails to resolve
     * below. Modes 1000 and 1001 start no transfer here; they only mark currentFile, if any, as state 3.
     */
    private void uploadFileFromUri(Uri src, long fileId, long folderId, int uploadMode) {
        Timber.d("uploadFileFromUri:src:" + src.toString());
        if (uploadMode != 1001) {
            taskStarted();
        }

        showUploadingNotification();

        // currentFile stays null until uploadMediaFile runs, so an action_upload Intent received
        // before any queued upload only shows the notification.
        if ((uploadMode == 1000
                || uploadMode == 1001) && currentFile != null) {
            // update file
            currentFile.uploadState = 3;
            fileService.saveFile(currentFile);

        } else if (uploadMode == 1002) {
            try {
                beginFileUpload(1002, folderId, FileUtils.getPathFromUri(context, src), fileId);
            } catch (URISyntaxException e) {
                // Clears the flag so pollRunnable can start another file.
                uploading = false;
                Toast.makeText(this,
                        "Unable to get the file from the given URI.  See error log for details",
                        Toast.LENGTH_LONG).show();

                Timber.e("Unable to upload file from the given uri", e);
            }
        } else if (uploadMode == 1003) {
            try {
                beginFileUpload(1003, folderId, FileUtils.getPathFromUri(context, src), fileId);
            } catch (URISyntaxException e) {
                uploading = false;
                Toast.makeText(this,
                        "Unable to get the file from the given URI.  See error log for details",
                        Toast.LENGTH_LONG).show();

                Timber.e("Unable to upload file from the given uri", e);
            }
        } else if (uploadMode == 1004) {
            try {
                beginFileUpload(1004, folderId, FileUtils.getPathFromUri(context, src), fileId);
            } catch (URISyntaxException e) {
                uploading = false;
                Toast.makeText(this,
                        "Unable to get the file from the given URI.  See error log for details",
                        Toast.LENGTH_LONG).show();

                Timber.e("Unable to upload file from the given uri", e);
            }
        }
    }

    /**
     * Starts a queued file. It records the file as currentFile and maps its mediaType to a mode: 3
     * to 1004, 2 to 1003, anything else to 1002. It uses the first parent folder's item id as the
     * destination, or -1 when there is none, then hands off to uploadFileFromUri.
     */
    private void uploadMediaFile(TBFile file) {
        Timber.d("uploadMediaFile:path:" + file.filePath);
        // Set before the transfer starts, so a poll or queue Intent arriving in the meantime does
        // not start a second file.
        uploading = true;

        Uri fileUri = Uri.fromFile(new File(file.filePath));
        currentFile = file;

        int uploadMode;
        if (file.mediaType == 3) {
            uploadMode = 1004;
        } else if (file.mediaType == 2) {
            uploadMode = 1003;
        } else {
            uploadMode = 1002;
        }
        this.uploadMode = uploadMode;


        long folderId = -1;
        List<TBFolder> parentFolderList = fileService.getParentFolders(file);
        if (parentFolderList != null && parentFolderList.size() > 0) {
            // Only the first parent counts; its name becomes the album segment of the upload key
            // in beginFileUpload.
            folderId = parentFolderList.get(0).getItemId();
        }

        uploadFileFromUri(fileUri, file.getItemId(), folderId, uploadMode);
    }

    /**
     * Checks pending work in a fixed order: album image, then album background, then the first
     * file in upload state 2. The album branches return after starting one upload. A pending file
     * starts only when nothing is uploading; otherwise the check is reposted after 1000 ms. With
     * nothing pending, the queue task is counted as finished.
     */
    private Runnable pollRunnable = new Runnable() {
        public void run() {
            // A non-null folder here is uploaded from its imgPath before any file is considered.
            TBFolder wrongAlbum = fileService.getFolderWithImage();

            if (wrongAlbum != null) {
                uploadMode = 1005;
                Uri fileUri = Uri.fromFile(new File(wrongAlbum.imgPath));
                uploadAlbumFromUri(fileUri, wrongAlbum.getItemId(), uploadMode);
                return;
            }

            wrongAlbum = fileService.getFolderWithBgImage();
            if (wrongAlbum != null) {
                uploadMode = 1006;
                Uri fileUri = Uri.fromFile(new File(wrongAlbum.bgImgPath));
                uploadAlbumFromUri(fileUri, wrongAlbum.getItemId(), uploadMode);
                return;
            }

            // upload new file
            TBFile file = findPendingFile();
            if (file != null) {
                if(!uploading) {
                    uploadMediaFile(file);
                } else {
                    // Reposts itself on the same handler, so the loop keeps running every second
                    // until the current upload clears the flag.
                    handler.postDelayed(this, 1000);
                }
            } else {
                taskFinished();
                uploading = false;
            }
        }
    };


    /**
     * Sends the folder through repository.editAlbum only when the item has a non-empty uid. A
     * successful reply writes syncState 3 back locally. Each branch, including the one without a
     * uid, ends with stopUpload.
     */
    private void updateAlbumStateRemote(TBItem tbItem, TBFolder tbFolder) {
        if (!TextUtils.isEmpty(tbItem.uid)) {
            disposables.add(repository.editAlbum(tbItem.uid, tbFolder).subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.backgroundScheduler())
                    .subscribe(resEditAlbum -> {
                        // A failed reply leaves syncState at 2, as set by the caller, so the item
                        // still counts as changed.
                        if (resEditAlbum.success) {
                            tbItem.syncState = 3;
                            repository.saveItem(tbItem);
                            Timber.d("updateAlbumStateRemote = " + tbItem.uid);
                        }
                        stopUpload();
                    }, throwable -> {
                        Timber.d(throwable, "error updateAlbumStateRemote() = " + tbItem.uid);
                        stopUpload();
                    }));
        } else {
            stopUpload();
        }
    }


    /**
     * Reports success when downloadUrl is non-empty and failure otherwise; onError passes null for
     * the failure case.
     */
    private void showFinishedNotification(String downloadUrl, Uri fileUri) {
        // Make Intent to CameraActivity
        Intent intent = new Intent(this, CameraActivity.class)
                .putExtra("extra_download_url", downloadUrl)
                .putExtra("extra_file_uri", fileUri)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so tapping any
        // finished notification opens CameraActivity with the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean success = !TextUtils.isEmpty(downloadUrl);

        String caption = success ? "Upload finished" : "Upload failed";
        int icon = success ? android.R.drawable.stat_sys_upload_done : android.R.drawable.stat_notify_error;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(caption)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is shared with showUploadingNotification, so this replaces the ongoing uploading
        // notification.
        manager.notify(1, builder.build());
    }

    /**
     * Upload state 2 marks files waiting to upload. onError sets a failed file back to 2, so a
     * later poll picks it up again.
     */
    private TBFile findPendingFile() {
        TBFile pendingFile = fileService.getFirstFileByUploadState(2);
        return pendingFile;
    }

    /**
     * Returning null means clients can only start this service with Intents, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Init Upload Service
     */
    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // Builds the injector with this service as the module's source and injects schedulers;
        // build throws if either setter is skipped.
        S3UploadComponent.builder()
                .serviceModule(new ServiceModule(this))
                .appComponent(((TribeesApplication) getApplication()).getAppComponent())
                .build()
                .injectMembers(this);

        TribeesApplication tribeesApplication = (TribeesApplication)getApplication();
        repository = tribeesApplication.getAppComponent().repository();
        // Replaces the injected value, so the Rx chains use the AppSchedulers singleton.
        schedulers = AppSchedulers.getInstance();
        disposables = new CompositeDisposable();


        database = TribeesDatabase.getInstance(context);
        fileService = new MediaLibraryManager(context, database);

        uploading = false;

        // transferUtility and observerMaps must exist before restoreTransfers, which uses both.
        transferUtility = CloudClients.getTransferUtility(context);

        s3Client = CloudClients.getS3Client(context);
        currentObserverIndex = -1;

        observerMaps = new ArrayList<HashMap<String, Object>>();
        // Runs once for each service instance, so listeners are reattached to unfinished uploads
        // after the service is recreated.
        restoreTransfers();
    }

    /**
     * Starts the upload requested by the Intent's action.
     *
     * @param intent service Intent
     * @return always {@link Service#START_REDELIVER_INTENT}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each action is compared as a literal string; an unknown action starts nothing and only
        // logs.
        if ("action_upload".equals(intent.getAction())) {
            uploadMode = 1000;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            // Mode 1000 passes file id -1 and folder 0. It starts no transfer and only marks
            // currentFile, if one is set.
            uploadFileFromUri(file, -1, 0, 1000);
        } else if ("action_upload_queue".equals(intent.getAction()) || "action_resume_upload".equals(intent.getAction())) {
            uploadMode = 1001;

            // check is there any files to upload
            if(!uploading) {
                // A queue Intent counts a task and posts a poll only while idle; during an upload
                // it only logs.
                taskStarted();
                handler.post(pollRunnable);
            }
        } else if ("action_upload_image".equals(intent.getAction())) {
            uploadMode = 1002;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            // Missing extras default to file id -1 and folder id 0.
            long fileId = intent.getLongExtra("extra_tbfile_id", -1);
            long folderId = intent.getLongExtra("extra_dest_folder_id", 0);

            uploadFileFromUri(file, fileId, folderId, 1002);
        } else if ("action_upload_audio".equals(intent.getAction())) {
            uploadMode = 1003;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            long fileId = intent.getLongExtra("extra_tbfile_id", -1);
            long folderId = intent.getLongExtra("extra_dest_folder_id", 0);

            uploadFileFromUri(file, fileId, folderId, 1003);
        } else if ("action_upload_video".equals(intent.getAction())) {
            uploadMode = 1004;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            long fileId = intent.getLongExtra("extra_tbfile_id", -1);
            long folderId = intent.getLongExtra("extra_dest_folder_id", 0);

            uploadFileFromUri(file, fileId, folderId, 1004);
        } else if ("action_upload_album_image".equals(intent.getAction())) {
            uploadMode = 1005;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            long folderId = intent.getLongExtra("extra_dest_folder_id", 0);

            uploadAlbumFromUri(file, folderId, 1005);
        } else if ("action_upload_album_bg_image".equals(intent.getAction())) {
            uploadMode = 1006;

            Uri file = intent.getParcelableExtra("extra_file_uri");
            long folderId = intent.getLongExtra("extra_dest_folder_id", 0);

            uploadAlbumFromUri(file, folderId, 1006);
        }

        Timber.d("onStartCommand:" + intent + ":" + startId + ", mode =" + uploadMode);
        // START_REDELIVER_INTENT makes the system restart the service with the last delivered
        // Intent if the process is killed before the service stops.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Releases the transfer listeners and the pending subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("S3UploadService - onDestroy()");

        // Detaches listeners only from the transfers found at onCreate. clear then disposes the
        // pending Rx chains but leaves the container usable.
        if (observers != null && !observers.isEmpty()) {
            for (TransferObserver observer : observers) {
                observer.cleanTransferListener();
            }
        }

        disposables.clear();
    }

    // Class to handle status of each transfer Id
    private class UploadListener implements TransferListener {

        // Updates the stored transfer info when notified.
        @Override
        public void onProgressChanged(int id, long current, long total) {
            Timber.d(String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, total, current));

            // Refreshes the info maps of the transfers listed at onCreate, whichever transfer
            // reported.
            refreshUploadState();
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            Timber.d("onStateChanged: " + id + ", " + state);

            refreshUploadState();
            // Only COMPLETED finishes an upload here; other states only refresh the maps.
            if (state == TransferState.COMPLETED) {
                adjustTaskCount(id);
            }
        }

        @Override
        public void onError(int id, Exception ex) {
            Timber.d(ex, "Error during upload: " + id);
            refreshUploadState();

            // A null URL produces the "Upload failed" notification.
            showFinishedNotification(null, null);

            HashMap<String, Object> detailsMap = uploadsByObserverId.get(Integer.toString(id));
            // Only file uploads record a file id (album uploads have none).
            if (detailsMap == null || !detailsMap.containsKey(tbFileIdKey)) {
                return;
            }

            long fileId = (long) detailsMap.get(tbFileIdKey);
            // Returns the file to state 2, the state findPendingFile polls for. The empty URL is
            // ignored because URLs are written only for state 4.
            updateFileUploadState(fileId, 2, "");
        }
    }

    /**
     * Indeterminate progress (0, 0, true) and ongoing, so the user cannot swipe it away;
     * uploadFileFromUri shows it for every request it handles.
     */
    private void showUploadingNotification() {
        NotificationCompat.Builder uploadingNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Uploading...")
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setAutoCancel(false);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, uploadingNotification.build());
    }

    // Attach a new UploadListener to the remembered uploads for updated progress.
    private void restoreTransfers() {

        // Rebuilds observerMaps in step with observers, one map per transfer at the same index.
        observerMaps.clear();
        observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
        // One listener instance serves all restored transfers; it is attached only to those still
        // waiting, waiting for network or in progress.
        UploadListener observerUploadListener = new UploadListener();
        for (TransferObserver observer : observers) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            CloudClients.fillTransferInfo(map, observer, false);
            observerMaps.add(map);

            // Sets listeners to in progress transfers
            if (TransferState.WAITING.equals(observer.getState())
                    || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())
                    || TransferState.IN_PROGRESS.equals(observer.getState())) {
                observer.setTransferListener(observerUploadListener);
            }
        }
    }

    private void refreshUploadState() {
        // Iterates the transfers listed at onCreate by index into the parallel observerMaps.
        // Uploads started later are not in these lists.
        for (int i=0; i<observers.size(); i++) {
            TransferObserver observer = observers.get(i);
            CloudClients.fillTransferInfo(observerMaps.get(i), observer,
                    i == currentObserverIndex);
        }
    }

    private void stopUpload() {
        // Called once at the end of every success or failure path of the asynchronous chains.
        // taskFinished stops the service once no other task is counted.
        taskFinished();
        uploading = false;
    }



    /**
     * Applies an upload result to a file. It sets uploadState; on state 4 it also sets the URLs
     * and the item's syncState. It saves the file, then, if the item has a server uid, sends the
     * file with its linked folders and linked file to the server. The emitted boolean is true only
     * when that call succeeds, and stopUpload runs after each result or error.
     */
    void updateFileUploadState(final long beanId, final int uploadState, final String fileUrl) {
        disposables.add(repository.observeFile(beanId).concatMap(tbFile -> {

            // update file state
            tbFile.uploadState = uploadState;

            TBItem tbItem = tbFile.getTBItem(database);
            // Only a successful upload touches the URLs and the sync state; state 2 from onError
            // saves the state alone.
            if (uploadState == 4) {
                // update file url
                if (!TextUtils.isEmpty(fileUrl)) {
                    tbFile.fileUrl = fileUrl;
                    String uid = repository.getUserUid();
                    // Thumbnail example: ".../tribees-images/u1/Trip/a.jpg" with uid "u1" becomes
                    // ".../tribees-imagesresized/resized-u1/Trip/a.jpg". String.replace changes
                    // every occurrence of the uid in the URL.
                    tbFile.thumbnailUrl = fileUrl.replace("tribees-images", "tribees-imagesresized");
                    if (!TextUtils.isEmpty(uid)) {
                        tbFile.thumbnailUrl = tbFile.thumbnailUrl.replace(uid, "resized-" + uid);
                    }
                }

                // update item sync state
                if (tbItem.syncState == 3) {
                    // A successful remote edit writes 3, so dropping it to 2 marks the item as
                    // changed since the last sync.
                    tbItem.syncState = 2;
                }
                fileService.updateItem(tbItem);
            }

            // update file
            fileService.saveFile(tbFile);

            // An item without a server uid is only saved locally, and the chain emits false.
            if (!TextUtils.isEmpty(tbItem.uid)) {
                // update remotely
                List<TBFolder> linkedFolderList = repository.getChildFolders(tbFile.getItemId());
                List<String> foldersUids = new ArrayList<>();
                for (TBFolder folder : linkedFolderList) {
                    foldersUids.add(folder.getTBItem(database).uid);
                }

                // "empty" is sent when the file links to no item with a uid.
                String linkFileUid = "empty";
                if (tbFile.linkedFileId > 0) {
                    TBItem linkedItem = repository.getItemById(tbFile.linkedFileId);
                    if (linkedItem != null && !TextUtils.isEmpty(linkedItem.uid)) {
                        linkFileUid = linkedItem.uid;
                    }
                }

                // zipWith pairs the server reply with the item so the item can be marked synced
                // inside the chain.
                return repository.uploadMediaFiles(tbItem.uid, tbFile, foldersUids, linkFileUid)
                        .zipWith(Observable.just(tbItem), (resEditAlbum, tbItem1) -> {
                            boolean ok = false;
                            if (resEditAlbum.success) {
                                tbItem.syncState = 3;
                                fileService.updateItem(tbItem);
                                ok = true;
                            } else {
                                Timber.d("editFileRemoteRx() error: " + resEditAlbum.error);
                            }

                            return ok;
                        });
            } else {
                return Observable.just(false);
            }
        }).subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.backgroundScheduler())
                .subscribe(aBoolean -> {
                    Timber.d("uploading editFileRemote() - " + String.valueOf(aBoolean));
                    stopUpload();
                }, throwable -> {
                    Timber.d(throwable, "error updateTBFileUploadState() = " + beanId);

                    stopUpload();
                })
        );
    }

    /**
     * Writes the image URL and state to the folder and moves its item from synced (3) to 2. It
     * saves both, then hands off to updateAlbumStateRemote, which ends the task.
     */
    void updateAlbumImageUploadState(final long folderId, final String imageUrl, final int imgState) {

        disposables.add(
                repository.getFolderById(folderId).subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.backgroundScheduler())
                        .subscribe(tbFolder -> {
                            // update folder
                            tbFolder.imgState = imgState;
                            tbFolder.imgUrl = imageUrl;
                            fileService.saveAlbum(tbFolder);

                            // update the sync state
                            TBItem tbItem = tbFolder.getTBItem(database);
                            // The same 3-to-2 rule as in updateFileUploadState, applied to the
                            // folder's item.
                            if (tbItem.syncState == 3) {
                                tbItem.syncState = 2;
                            }
                            fileService.updateItem(tbItem);

                            // update album on the server (if not newly created)
                            updateAlbumStateRemote(repository.getItemById(tbFolder.getItemId()), tbFolder);
                        }, throwable -> {
                            Timber.d(throwable, "error updateAlbumImageUploadState() = " + folderId);
                            stopUpload();
                        }));
    }

    /**
     * Same as updateAlbumImageUploadState, but for the background image fields.
     */
    void updateAlbumBackgroundUploadState(final long folderId, final String backgroundImageUrl, final int bgImgState) {
        disposables.add(
                repository.getFolderById(folderId).subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.backgroundScheduler())
                        .subscribe(tbFolder -> {
                            // update folder
                            tbFolder.bgImgState = bgImgState;
                            tbFolder.bgImgUrl = backgroundImageUrl;
                            fileService.saveAlbum(tbFolder);

                            // update the sync state
                            TBItem tbItem = tbFolder.getTBItem(database);
                            if (tbItem.syncState == 3) {
                                tbItem.syncState = 2;
                            }
                            fileService.updateItem(tbItem);

                            // update album if not newly created on the server only
                            updateAlbumStateRemote(repository.getItemById(tbFolder.getItemId()), tbFolder);
                        }, throwable -> {
                            Timber.d(throwable, "error updateAlbumBackgroundUploadState() = " + folderId);
                            stopUpload();
                        })
        );
    }

}
