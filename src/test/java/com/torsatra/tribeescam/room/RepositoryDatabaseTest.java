/*
 * Checks the repository's user, album and file rules against the database of the Robolectric
 * application. setUp takes the repository from the app's component; the tests call its RxJava
 * streams and wait with blockingFirst, and some assertions read the stored rows straight through
 * the database's DAO.
 */
package com.torsatra.tribeescam.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.room.models.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The database rules that sign-in and the album screens rest on, through the app's repository. */
public class RepositoryDatabaseTest extends AppTest {

    private Context context;
    private RepositoryImpl repository;

    @Before
    public void setUp() {
        // Under Robolectric the application is the app's TribeesApplication, which is what makes
        // the cast work.
        context = RuntimeEnvironment.getApplication();
        repository = ((TribeesApplication) context).getAppComponent().repository();
    }

    @Test
    public void signInSavesUserByUidAndUpdatesSameRowOnNextSignIn() {
        // Sign-in passes (uid, email, lastName, firstName).
        User first = repository.saveUser("uid-1", "jane@example.com", "Doe", "Jane").blockingFirst();
        // Same uid as the first call with different details, to show that a second sign-in updates
        // the row instead of adding one.
        User second = repository.saveUser("uid-1", "jane2@example.com", "Roe", "Jane").blockingFirst();

        UserDao users = TribeesDatabase.getInstance(context).userDao();
        User stored = users.getByUid("uid-1");
        // A count of 1, together with the equal ids, shows the second save updated the first row.
        assertEquals(1, users.count());
        assertEquals(first.id, second.id);
        assertEquals(first.id, stored.id);
        assertEquals("jane2@example.com", stored.email);
        assertEquals("Roe", stored.familyName);
        assertEquals("Jane", stored.givenName);
        // The display name is built from the given name, a space, then the family name, using the
        // values of the latest save.
        assertEquals("Jane Roe", stored.name);
        // The saved user is the current one, and a first sign-in made the system "Moments" album
        // that sign-in looks up next.
        assertEquals(first.id, repository.getCurrentUser().blockingFirst().id);
        assertTrue(repository.insertItem("Moments", true).blockingFirst() > 0);
    }

    @Test
    public void fileSavedIntoAlbumIsListedUnderIt() throws Exception {
        repository.saveUser("uid-2", "sam@example.com", "Smith", "Sam").blockingFirst();
        // Both albums use the parent -1, so they are siblings and the duplicate check below
        // applies to them.
        TBFolder album = repository.createFolder(-1, "Trip", 1018L, false).blockingFirst();
        TBFolder other = repository.createFolder(-1, "Work", 1019L, false).blockingFirst();
        // A second album of the same (trimmed) name under the same parent is refused.
        repository.createFolder(-1, " Trip ", 1018L, false).test().assertNoValues();

        // A three-byte file is enough for saveFile to have a real path to store.
        File photo = new File(context.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        TBFile saved = repository.saveFile(photo, album.getItemId()).blockingFirst();

        // A media type of -1 lists every file, in contrast with the filtered calls with 1 and 3
        // below.
        List<TBFile> files = repository.getFilesInFolder(album.getItemId(), -1).blockingFirst();
        assertEquals(1, files.size());
        assertEquals(saved.getItemId(), files.get(0).getItemId());
        assertEquals(photo.getAbsolutePath(), files.get(0).filePath);
        // The album screen's photo filter (media type 1) keeps the .jpg; the video filter (3) does not.
        assertEquals(1, repository.getFilesInFolder(album.getItemId(), 1).blockingFirst().size());
        assertTrue(repository.getFilesInFolder(album.getItemId(), 3).blockingFirst().isEmpty());
        // Files are listed only under the album they were saved into.
        assertTrue(repository.getFilesInFolder(other.getItemId(), -1).blockingFirst().isEmpty());
    }
}
