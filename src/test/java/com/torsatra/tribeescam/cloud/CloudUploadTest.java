package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 12 job 1: pictures the camera saves, and album covers, go up to S3 under <userUid>/<album>/<file>. */
public class CloudUploadTest extends AppTest {

    private Cloud cloud;

    @Before
    public void servers() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void stopServers() throws Exception {
        cloud.stop();
    }

    @Test
    public void aTakenPictureAndAnAlbumCoverAreUploadedAndTheirUrlsKept() throws Exception {
        Cloud.signIn();
        RepositoryImpl repository = AccountScreens.repository();
        File picture = Cloud.takePicture("IMG_1.jpg", repository.getSelectedFolderId());
        // The picture becomes the album's cover, as the album editor saves it.
        TBFolder album = repository.getFolderById(repository.getSelectedFolderId()).blockingFirst();
        album.imgPath = picture.getAbsolutePath();
        repository.observeFolder(album, true, false).blockingFirst();
        TBFile[] file = new TBFile[1];
        TBFolder[] cover = new TBFolder[1];
        cloud.runServices(() -> (file[0] = Cloud.file(picture)).uploadState == 4
                && (cover[0] = repository.getFolderById(album.getItemId()).blockingFirst()).imgState == 4);

        String key = repository.getUserUid() + "/Moments/IMG_1.jpg";
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(cloud.s3.object("tribees-images", key).toPath()));
        assertEquals(cloud.s3.url() + "/tribees-images/" + key, file[0].fileUrl);
        assertEquals(cloud.s3.url() + "/tribees-imagesresized/resized-" + key, file[0].thumbnailUrl);
        Cloud.assertNotice(1, "Upload finished");
        // The start's sync made the file on the API; the upload gives it its URL there.
        String uid = file[0].getTBItem(TribeesDatabase.getInstance(RuntimeEnvironment.getApplication())).uid;
        List<String> remoteUrls = new ArrayList<>();
        for (ResMediaFiles.MediaFile media : repository.getMediaFiles().blockingFirst().message.media) {
            if (media.itemUUID.equals(uid)) remoteUrls.add(media.fileUrl);
        }
        assertEquals(Collections.singletonList(file[0].fileUrl), remoteUrls);
        String coverKey = repository.getUserUid() + "/albumImage/IMG_1.jpg";
        assertEquals(cloud.s3.url() + "/tribees-images/" + coverKey, cover[0].imgUrl);
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(cloud.s3.object("tribees-images", coverKey).toPath()));
    }

    @Test
    public void aFailedUploadGoesBackToTheQueueWithANotice() throws Exception {
        Cloud.signIn();
        File picture = Cloud.takePicture("IMG_2.jpg", AccountScreens.repository().getSelectedFolderId());
        cloud.runServices(() -> Cloud.file(picture).uploadState == 3);
        cloud.s3.stop();
        cloud.runServices(() -> Cloud.file(picture).uploadState == 2);
        Cloud.assertNotice(1, "Upload failed");
    }
}
