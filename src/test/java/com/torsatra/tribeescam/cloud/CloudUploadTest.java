/*
 * Checks that files the app saves reach the S3 endpoint served by the Cloud rule, and that their
 * URLs are written back to the local rows and to the API. Each test signs in and creates data
 * through the camera helper or the repository. It then lets cloud.runServices poll a predicate
 * until the background work has produced the expected state, and only after that wait do the
 * assertions read the stored rows and S3 objects. The second test stops S3 first, so the same path
 * ends in the failure notice.
 */
package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Pictures and videos the camera saves and album covers go up to S3 under <userUid>/<album>/<file>. */
public class CloudUploadTest extends AppTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets a fresh Cloud rule with
     * its own S3.
     */
    @Rule
    public final Cloud cloud = new Cloud();

    @Test
    public void aTakenPictureAnAlbumCoverAndAVideoAreUploadedAndTheirUrlsKept() throws Exception {
        Cloud.signIn();
        // Waiting for a recorded sync time first means the album already exists on the API before
        // the picture is taken, which the remote-cover check below relies on.
        cloud.runServices(() -> SharedPrefs.getSyncExecutedTime(RuntimeEnvironment.getApplication()) > 0);
        RepositoryImpl repository = AccountScreens.repository();
        File picture = Cloud.takePicture("IMG_1.jpg", repository.getSelectedFolderId());
        // The picture becomes the album's cover, as the album editor saves it.
        TBFolder album = repository.getFolderById(repository.getSelectedFolderId()).blockingFirst();
        album.imgPath = picture.getAbsolutePath();
        repository.observeFolder(album, true, false).blockingFirst();
        // One-element arrays let the polling lambda keep the rows it last read, since a lambda
        // cannot assign to local variables; the assertions then see exactly the rows that ended
        // the wait.
        TBFile[] file = new TBFile[1];
        TBFolder[] cover = new TBFolder[1];
        cloud.runServices(() -> (file[0] = Cloud.file(picture)).uploadState == 4
                && (cover[0] = repository.getFolderById(album.getItemId()).blockingFirst()).imgState == 4);

        // The key is the user's uid, the selected album's name and the file name; the selected
        // album here is the one named Moments.
        String key = repository.getUserUid() + "/Moments/IMG_1.jpg";
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(cloud.s3.object("tribees-images", key).toPath()));
        assertEquals(cloud.s3.url() + "/tribees-images/" + key, file[0].fileUrl);
        // The thumbnail is expected in a separate bucket, under the same key with a resized-
        // prefix.
        assertEquals(cloud.s3.url() + "/tribees-imagesresized/resized-" + key, file[0].thumbnailUrl);
        Cloud.assertNotice(1, "Upload finished");
        // A cover is keyed under albumImage instead of the album's name, though its bytes are
        // those of the same picture.
        String coverKey = repository.getUserUid() + "/albumImage/IMG_1.jpg";
        assertEquals(cloud.s3.url() + "/tribees-images/" + coverKey, cover[0].imgUrl);
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(cloud.s3.object("tribees-images", coverKey).toPath()));
        // The start's sync made the album on the API; the cover's URL goes there too.
        List<String> remoteCovers = new ArrayList<>();
        // Every remote album named Moments is collected rather than only the first, so the
        // singleton comparison also fails if the album was made twice.
        for (ResRootAlbums.RootAlbum remote : repository.getRootAlbums().blockingFirst().message.albums) {
            if (remote.name.equals("Moments")) remoteCovers.add(remote.imgUrl);
        }
        assertEquals(Collections.singletonList(cover[0].imgUrl), remoteCovers);
        // A video over the SDK's 5 MB part size goes up in parts (a multipart upload).
        File video = new File(picture.getParentFile(), "VID_1.mp4");
        // 6 << 20 is 6,291,456 bytes, above the 5 MB part size, so at least two parts are sent;
        // the seeded Random gives the same content on every run.
        byte[] frames = new byte[6 << 20];
        new Random(1).nextBytes(frames);
        Files.write(video.toPath(), frames);
        repository.saveFile(video, album.getItemId()).blockingFirst();
        cloud.runServices(() -> Cloud.file(video).uploadState == 4);
        assertArrayEquals(frames, Files.readAllBytes(cloud.s3.object("tribees-images",
                repository.getUserUid() + "/Moments/VID_1.mp4").toPath()));
    }

    @Test
    public void aFailedUploadGoesBackToTheQueueWithANotice() throws Exception {
        Cloud.signIn();
        File picture = Cloud.takePicture("IMG_2.jpg", AccountScreens.repository().getSelectedFolderId());
        // With S3 stopped before the services run, the picture's upload cannot reach it.
        cloud.s3.stop();
        // The wait ends only when the notice text and the file's state agree, so neither is read
        // part-way through the failure handling.
        cloud.runServices(() -> "Upload failed".equals(Cloud.noticeText(1)) && Cloud.file(picture).uploadState == 2);
        Cloud.assertNotice(1, "Upload failed");
    }
}
