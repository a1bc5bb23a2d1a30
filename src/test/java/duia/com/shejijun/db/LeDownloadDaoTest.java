/*
 * Tests copying finished entries from MyDownloadDao's cache into LeDownloadDao's rows for a user.
 * Only the cached item flagged true is copied, with its id used as both uu and vu, and a second
 * pass adds nothing. The rest checks path lookup, update and deletion by file name.
 */
package duia.com.shejijun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeDownloadDaoTest {

    @Test
    public void finishedCachedVideosAreCopiedOnceIntoTheDownloadRows() {
        Context context = RuntimeEnvironment.getApplication();
        MyDownloadDao cache = new MyDownloadDao(context);
        // MyDownloadDaoTest.show builds cache entries; lesson 1 is flagged true and lesson 2
        // false.
        cache.add(MyDownloadDaoTest.show(1, "lesson 1", "932", "true", "/sd/1.mp4"));
        cache.add(MyDownloadDaoTest.show(2, "lesson 2", "932", "false", "/sd/2.mp4"));
        LeDownloadDao dao = new LeDownloadDao(context);

        // true would mean an insert failed
        assertFalse(dao.addSSXDownloadDBToLeTVDownload(cache, "u1"));
        List<LeDownloadInfo> rows = dao.findAllLeTV();
        assertEquals(1, rows.size());
        assertEquals("lesson 1", rows.get(0).getFileName());
        // Cache id 1 becomes both uu and vu, and getVodPath uses that pair to find the local file
        // path.
        assertEquals("1", rows.get(0).getUu());
        assertEquals("1", rows.get(0).getVu());
        assertEquals("/sd/1.mp4", dao.getVodPath("1", "1"));
        assertNull(dao.getVodPath("2", "2"));

        // a second pass finds the row there already
        assertFalse(dao.addSSXDownloadDBToLeTVDownload(cache, "u1"));
        assertEquals(1, dao.findAllLeTV().size());

        // update returns false when no row has the given file name.
        assertTrue(dao.update("lesson 1", "4"));
        assertFalse(dao.update("lesson 9", "4"));
        assertTrue(dao.isExits("lesson 1"));
        assertTrue(dao.deleteOne("lesson 1"));
        assertFalse(dao.isExits("lesson 1"));
        // After lesson 1 is deleted, the uu/vu lookup finds nothing either.
        assertFalse(dao.isExits("1", "1"));
    }

    @Test
    public void emptyCacheCopiesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        LeDownloadDao dao = new LeDownloadDao(context);
        // With nothing cached the copy reports no failed insert and adds no rows.
        assertFalse(dao.addSSXDownloadDBToLeTVDownload(new MyDownloadDao(context), "u1"));
        assertEquals(0, dao.findAllLeTV().size());
    }
}
