/*
 * Checks two record DAOs on Robolectric's SQLite. VideoSendQuesDao keeps whether a question was
 * sent, keyed by user id and video id. VideoStateDao keeps a watch flag and play length per video
 * and user. Each test writes beans, changes them through update and reads them back; lookups with
 * a different key show that the rows are kept apart.
 */
package duia.com.shejijun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import duia.com.shejijun.bean.VideoSendQues;
import duia.com.shejijun.bean.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordDaoTest {

    @Test
    public void questionAskedIsKeptPerUserAndVideo() {
        VideoSendQuesDao dao = new VideoSendQuesDao(RuntimeEnvironment.getApplication());
        VideoSendQues asked = new VideoSendQues();
        asked.setUserId("u1");
        asked.setVideoId("v1");
        asked.setvId("11");
        asked.setVideoName("lesson 1");
        asked.setVideoSKU("7");
        asked.setIsSendQues("false");
        assertTrue(dao.add(asked));
        // A stored "false" reads back as false, the same as a missing row would.
        assertFalse(dao.findIsSendQues("u1", "v1"));

        asked.setIsSendQues("true");
        assertTrue(dao.update("u1", "v1", asked));
        assertTrue(dao.findIsSendQues("u1", "v1"));
        // Another user id on the same video matches nothing, so the lookup is false and update on
        // that pair returns false.
        assertFalse(dao.findIsSendQues("u2", "v1"));
        assertFalse(dao.update("u2", "v1", asked));

        VideoSendQues found = dao.findOne("u1", "v1");
        assertEquals("lesson 1", found.getVideoName());
        assertEquals("7", found.getVideoSKU());
        // findOne on a missing pair returns an empty bean rather than null, so its fields read as
        // null.
        assertNull(dao.findOne("u1", "v9").getVideoName());
    }

    @Test
    public void watchStateIsKeptPerVideo() {
        Context context = RuntimeEnvironment.getApplication();
        VideoStateDao dao = new VideoStateDao(context);
        VideoState state = new VideoState();
        state.setUserId("u1");
        state.setVideoId("v1");
        state.setVideoName("lesson 1");
        state.setVideoPlayLength("0");
        state.setIsWatch("false");
        state.setVideoSubject("932");
        assertTrue(dao.add(state));
        // findBoolean only reports that a row for the video exists; findIsWatched reads the stored
        // flag, which is still "false".
        assertTrue(dao.findBoolean("v1"));
        assertFalse(dao.findIsWatched("v1", "u1"));

        state.setIsWatch("true");
        state.setVideoPlayLength("120");
        // update takes the whole bean and picks the row from the bean's own video and user ids.
        assertTrue(dao.update(state));
        assertTrue(dao.findIsWatched("v1", "u1"));
        assertEquals("120", dao.findOne("v1", "u1").getVideoPlayLength());
        // The update changed the row in place, so there is still only one row.
        assertEquals(1, dao.findAll().size());

        assertTrue(dao.delete("v1"));
        assertFalse(dao.findBoolean("v1"));
    }

    @Test
    public void oneUsersWatchStateLeavesAnotherUsersRowAlone() {
        VideoStateDao dao = new VideoStateDao(RuntimeEnvironment.getApplication());
        VideoState state = new VideoState();
        state.setVideoId("v1");
        state.setVideoPlayLength("0");
        state.setIsWatch("false");
        state.setUserId("u2");
        // The same bean is added twice, once per user, which gives two rows for v1.
        dao.add(state);
        state.setUserId("u1");
        dao.add(state);

        state.setIsWatch("true");
        state.setVideoPlayLength("120");
        // The bean now carries u1, so only u1's row may change; u2 keeps play length 0 and stays
        // unwatched.
        assertTrue(dao.update(state));
        assertEquals("0", dao.findOne("v1", "u2").getVideoPlayLength());
        assertFalse(dao.findIsWatched("v1", "u2"));
    }
}
