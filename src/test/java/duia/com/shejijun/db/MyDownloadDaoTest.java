/*
 * Exercises MyDownloadDao against Robolectric's SQLite. The first test adds three cached videos,
 * then checks lookups by title and subject or by video id, updates, the lecture-path write, lookup
 * of the whole bean, and deletion. The second test builds a version-3 sjjssx table by hand before
 * the DAO opens it, so the DAO must still read the old row's filePath and also find a new row's
 * path. The show helper fills every field the DAO writes, so test rows differ only in id, title,
 * subject, state and path.
 */
package duia.com.shejijun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.CachedShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadDaoTest {

    /**
     * Builds a CachedShow whose video id string equals its numeric db id, so a lookup by "3" in
     * findBoolean or findFilePath hits the row added with id 3; size, video URL, user and SD flag
     * are fixed for every row.
     */
    static CachedShow show(int id, String title, String subject, String state, String path) {
        CachedShow show = new CachedShow();
        show.setDb_video_id(id);
        show.setVideoId(String.valueOf(id));
        show.setTitle(title);
        show.setSize("12M");
        show.setVideoPath("http://video/" + id);
        show.setDownloadState(state);
        show.setUserId("u1");
        show.setVideoSubject(subject);
        show.setIs_save_sd("true");
        show.setNewfilePath(path);
        return show;
    }

    @Test
    public void cachedVideosAreFoundUpdatedAndDeleted() {
        MyDownloadDao dao = new MyDownloadDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.add(show(1, "lesson 1", "932", "false", "/sd/1.mp4")));
        assertTrue(dao.add(show(2, "lesson 2", "932", "true", "/sd/2.mp4")));
        assertTrue(dao.add(show(3, "lesson 3", "933", "true", "/sd/3.mp4")));

        // A miss on title plus subject comes back as an empty string, not null: lesson 1 exists
        // only under subject 932, not 933.
        assertEquals("false", dao.find("lesson 1", "932"));
        assertEquals("", dao.find("lesson 1", "933"));
        assertTrue(dao.findBoolean("lesson 2", "932"));
        // The one-argument finders match by video id; "9" was never added, so findBoolean reports
        // false.
        assertTrue(dao.findBoolean("3"));
        assertFalse(dao.findBoolean("9"));
        assertEquals("/sd/2.mp4", dao.findFilePath("lesson 2", "932"));
        assertEquals("/sd/3.mp4", dao.findFilePath("3"));
        assertEquals("true", dao.findIsSaveSD("lesson 3", "933"));
        // findIsSaveSD yields "false" when title and subject match no row, even though every added
        // row stored "true".
        assertEquals("false", dao.findIsSaveSD("lesson 3", "932"));
        // Two rows, lessons 1 and 2, share subject 932; lesson 3 is under 933, so it is not
        // counted.
        assertEquals(2, dao.findSubAllFilePath("932").size());

        assertTrue(dao.update("lesson 1", "932", "true"));
        assertEquals("true", dao.find("lesson 1", "932"));
        // update returns false when title and subject match no row, here subject 999.
        assertFalse(dao.update("lesson 1", "999", "true"));
        assertTrue(dao.updateLecturePath("lesson 1", "/sd/1.pdf"));
        CachedShow found = dao.findBean("lesson 1");
        // findBean finds the row by title alone and brings back its stored db id together with the
        // lecture path just written.
        assertEquals(1, found.getDb_video_id());
        assertEquals("/sd/1.pdf", found.getLecturePath());
        assertNull(dao.findBean("lesson 9"));

        assertTrue(dao.delete("lesson 3", "933"));
        // A second delete of the same row returns false, so the result tells whether a row was
        // removed.
        assertFalse(dao.delete("lesson 3", "933"));
        List<CachedShow> all = dao.findAll();
        assertEquals(2, all.size());
        // findAll is expected in insertion order: lesson 1 first, then lesson 2 under subject 932.
        assertEquals("1", all.get(0).getVideoId());
        assertEquals("932", all.get(1).getVideoSubject());
    }

    @Test
    public void versionThreeTableGetsTheNewFilePathColumn() {
        Context context = RuntimeEnvironment.getApplication();
        // The databases directory may not exist yet in a fresh test environment, and
        // openOrCreateDatabase needs the parent folder.
        context.getDatabasePath("sjjssx.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("sjjssx.db"), null);
        old.execSQL("create table sjjssx (id integer primary key autoincrement, db_video_id interger, title varchar(20),"
                + " videoId varchar(100), size varchar(20), videoPath varchar(100), lecturePath varchar(100),"
                + " downloadState varchar(20), userId varchar(20), videoSubject varchar(20), is_save_sd TEXT, filePath TEXT)");
        old.execSQL("insert into sjjssx (title, videoSubject, filePath, downloadState) values ('old', '932', '/old.mp4', 'true')");
        // Setting the version to 3 makes the DAO's open helper find an existing database at that
        // version instead of creating the table itself.
        old.setVersion(3);
        // The handle is closed before the DAO opens the same file.
        old.close();

        MyDownloadDao dao = new MyDownloadDao(context);
        // the old row keeps its filePath; a new row's path goes to newfilePath
        assertEquals("/old.mp4", dao.findFilePath("old", "932"));
        assertTrue(dao.add(show(4, "new", "932", "true", "/new.mp4")));
        assertEquals("/new.mp4", dao.findFilePath("new", "932"));
    }
}
