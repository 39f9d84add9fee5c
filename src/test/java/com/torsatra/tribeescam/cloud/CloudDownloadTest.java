/*
 * Tests that a sync downloads remote files. The test signs in and waits for the start's sync. It
 * then places a picture and a sound in the Moments album as another device would: an object in the
 * S3 server plus a file record on the API. RemoteSyncService is started with SYNC_TYPE 1, and
 * services run until two rows in tbFiles have uploadState 12. Finally the test checks that each
 * file landed in its type's folder with its content, that both have records by path, and what
 * notification 0 says.
 */
package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.services.RemoteSyncService;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Files a sync brings by URL are downloaded into the media folder of their type. */
public class CloudDownloadTest extends AppTest {

    @Rule
    public final Cloud cloud = new Cloud();

    @Test
    public void syncedPicturesAndSoundsAreDownloadedByType() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Cloud.signIn();
        cloud.runServices(() -> SharedPrefs.getSyncExecutedTime(app) > 0);

        // Another device put a picture and a sound into Moments.
        RepositoryImpl repository = AccountScreens.repository();
        // Finds the server uid of the local Moments album by joining its folder row to its item
        // row.
        android.database.Cursor c = com.torsatra.tribeescam.room.TribeesDatabase.getInstance(app).getOpenHelper()
                .getReadableDatabase().query("SELECT I.uid FROM tbFolders F JOIN tbItems I ON F.itemId = I._id"
                        + " WHERE F.name = 'Moments'");
        c.moveToFirst();
        String moments = c.getString(0);
        c.close();
        remoteFile(repository, moments, "beach.jpg", 1, "image/jpeg");
        // remoteFile writes "picture " plus the name into every object, so the sound's expected
        // content starts with "picture" too.
        remoteFile(repository, moments, "waves.ogg", 2, "audio/ogg");

        app.startService(new Intent(app, RemoteSyncService.class).putExtra("SYNC_TYPE", 1));
        // The wait ends only when both rows reach uploadState 12, not just one.
        cloud.runServices(() -> AccountScreens.dbLong("SELECT count(*) FROM tbFiles WHERE uploadState = 12") == 2);

        File picture = new File(FileUtils.getPublicMediaDir(app), "beach.jpg");
        File sound = new File(FileUtils.getAudioDir(app), "waves.ogg");
        assertEquals("picture beach.jpg", new String(Files.readAllBytes(picture.toPath())));
        assertEquals("picture waves.ogg", new String(Files.readAllBytes(sound.toPath())));
        // Each File's string form is its full path, and that must match the stored filePath
        // exactly.
        assertEquals(2, AccountScreens.dbLong("SELECT count(*) FROM tbFiles WHERE filePath IN ('" + picture + "', '"
                + sound + "')"));
        Cloud.assertNotice(0, "Download finished");
    }

    /** An object in the bucket the downloads read, and its file record on the API. */
    private void remoteFile(RepositoryImpl repository, String album, String name, int mediaType, String mime)
            throws Exception {
        // The object key is the user's uid, then Moments, then the file name.
        String key = repository.getUserUid() + "/Moments/" + name;
        File object = cloud.s3.object("sample-media-bucket", key);
        object.getParentFile().mkdirs();
        Files.write(object.toPath(), ("picture " + name).getBytes());
        TBFile file = new TBFile();
        file.name = name;
        file.fileUrl = cloud.s3.url() + "/" + key;
        file.mediaType = mediaType;
        file.mimeType = mime;
        repository.createFile(file, Collections.singletonList(album), "").blockingFirst();
    }
}
