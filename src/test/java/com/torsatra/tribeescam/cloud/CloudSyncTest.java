/*
 * Tests RemoteSyncService against the fake cloud that the Cloud rule provides. sync(type) starts
 * the service the way a caller does and records each answer in results. The tests then check three
 * things: that list, the sync-executed time kept in SharedPrefs, and the local database through
 * AccountScreens.dbLong. Each test signs in first and waits for the sync that follows sign-in to
 * store its executed time, so the ten-minute throttle is counted from that run.
 */
package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.services.RemoteSyncService;
import com.torsatra.tribeescam.util.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The remote sync with the API, its throttle and its result. */
public class CloudSyncTest extends AppTest {

    /**
     * Drives the services with runServices, and gives the S3 URL used for album covers.
     */
    @Rule
    public final Cloud cloud = new Cloud();
    /**
     * Each answer of a sync receiver as "resultCode message", in arrival order. The list keeps
     * growing across the sync calls of one test, which is why the asserts compare the whole
     * history.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void theStartSyncsAlbumsUpAndDownOnceInTenMinutesUnlessForced() throws Exception {
        Cloud.signIn();
        RepositoryImpl repository = AccountScreens.repository();
        // The wait ends once the sync started after sign-in has written a non-zero executed time.
        cloud.runServices(() -> SharedPrefs.getSyncExecutedTime(RuntimeEnvironment.getApplication()) > 0);
        List<String> remote = new ArrayList<>();
        for (ResRootAlbums.RootAlbum album : repository.getRootAlbums().blockingFirst().message.albums) {
            remote.add(album.name);
        }
        assertTrue(remote.toString(), remote.contains("Moments") && remote.contains("Family"));
        // Zero rows means every local album row (itemType 1) already carries syncState 3 after the
        // first sync.
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbItems WHERE itemType = 1 AND syncState <> 3"));

        // Another device adds an album with a cover, and a sub-album in it.
        TBFolder trip = new TBFolder();
        trip.name = "Trip";
        trip.imgUrl = cloud.s3.url() + "/tribees-images/someone/albumImage/trip.jpg";
        // An empty parent makes Trip a root album on the server; its returned uuid becomes the
        // parent of Day one.
        String tripUid = repository.createAlbum("", trip).blockingFirst().message.album.get(0).uuid;
        TBFolder dayOne = new TBFolder();
        dayOne.name = "Day one";
        repository.createAlbum(tripUid, dayOne).blockingFirst();

        // Type 0 inside the ten minutes after the last run answers code 2, "Not executed", so Trip
        // exists only on the server.
        sync(0);
        assertEquals("[2 Not executed]", results.toString());
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Trip'"));
        long firstSync = SharedPrefs.getSyncExecutedTime(RuntimeEnvironment.getApplication());

        // Type 1 runs anyway and answers -1 "Success". Trip arrives with syncState 3, and Day one
        // is linked under it through tbItemLink.
        sync(1);
        assertEquals("[2 Not executed, -1 Success]", results.toString());
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders F JOIN tbItems I ON F.itemId = I._id"
                + " WHERE F.name = 'Trip' AND I.syncState = 3"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders F JOIN tbItemLink L"
                + " ON L.itemId = F.itemId JOIN tbFolders P ON P.itemId = L.parentItemId"
                + " WHERE F.name = 'Day one' AND P.name = 'Trip'"));
        assertTrue(SharedPrefs.getSyncExecutedTime(RuntimeEnvironment.getApplication()) > firstSync);

        // Eleven minutes later the start's sync runs again.
        SharedPrefs.setSyncExecutedTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 660000);
        sync(0);
        assertEquals("[2 Not executed, -1 Success, -1 Success]", results.toString());
        // Nothing came back as a copy.
        List<String> names = new ArrayList<>();
        for (ResRootAlbums.RootAlbum album : repository.getRootAlbums().blockingFirst().message.albums) {
            names.add(album.name);
        }
        // Exactly one Trip at the root shows that the albums pulled down earlier were not pushed
        // back as new ones. Day one stays a sub-album and never shows among the root albums.
        assertEquals(names.toString(), 1, Collections.frequency(names, "Trip"));
        assertEquals(names.toString(), 0, Collections.frequency(names, "Day one"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Day one'"));
    }

    @Test
    public void aFileGoesUpWithTheUidOfTheFileItIsLinkedTo() throws Exception {
        Cloud.signIn();
        RepositoryImpl repository = AccountScreens.repository();
        cloud.runServices(() -> SharedPrefs.getSyncExecutedTime(RuntimeEnvironment.getApplication()) > 0);
        TBFile original = Cloud.file(Cloud.takePicture("IMG_1.jpg", repository.getSelectedFolderId()));
        // The forced sync uploads the first picture, so it has a server uid before the second file
        // links to it.
        sync(1);
        TBFile linked = Cloud.file(Cloud.takePicture("IMG_2.jpg", repository.getSelectedFolderId()));
        // The link is stored as the local item id. The check below expects the server to receive
        // the first file's uid instead.
        linked.linkedFileId = original.getItemId();
        repository.updateFile(linked).blockingFirst();
        sync(1);
        Map<String, String> links = new HashMap<>();
        for (ResMediaFiles.MediaFile media : repository.getMediaFiles().blockingFirst().message.media) {
            links.put(media.itemUUID, media.linkedFileId);
        }
        TribeesDatabase database = TribeesDatabase.getInstance(RuntimeEnvironment.getApplication());
        String originalUid = Cloud.file(new File(original.filePath)).getTBItem(database).uid;
        // The server's linkedFileId for the second file must equal the uid of the first file's
        // item.
        assertEquals(originalUid, links.get(Cloud.file(new File(linked.filePath)).getTBItem(database).uid));
    }

    /** Starts the sync as a caller does, with a receiver, and runs it until it answers. */
    private void sync(int type) throws InterruptedException {
        // Counting first makes the wait end on this call's own answer, not on an earlier one
        // already in results.
        int before = results.size();
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                RemoteSyncService.class).putExtra("SYNC_TYPE", type)
                .putExtra("com.torsatra.tribees.RECEIVER", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        results.add(resultCode + " " + resultData.getString("RESULT_MESSAGE"));
                    }
                }));
        cloud.runServices(() -> results.size() > before);
    }
}
