/*
 * Checks that the database returned by DB.getDB stores and reads back several bean types through
 * xUtils DbUtils. Pictures are saved with category and like flags, then queried with where, and
 * and limit selectors. A saveOrUpdate on a loaded row changes that row in place. Liked pictures
 * keep an id set by the caller. User rows are read straight from the shejijun.db file with SQLite,
 * and lectures and play states are read back through selectors.
 */
package duia.com.shejijun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import duia.com.shejijun.bean.OtherUser;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PicMyLikeList;
import duia.com.shejijun.bean.SSXLecture;
import duia.com.shejijun.bean.VideoPlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a picture bean in which only the category, picture id and like type vary; the other
     * values are fixed so reads can be checked against them, such as width 200 and view count 6.
     */
    private static PicCategoriesList picture(int categoryId, int pictureId, int ifLikeType) {
        return new PicCategoriesList(categoryId, 3, 0, 4, 300, pictureId, "http://pic/" + pictureId, 200, 5, "pic " + pictureId, 6, ifLikeType);
    }

    @Test
    public void pictureCacheIsSavedAndQueriedByCategory() throws Exception {
        DbUtils db = DB.getDB(context);
        for (int i = 1; i <= 12; i++) {
            // Pictures 1 to 11 go in category 4 and picture 12 in category 5, all unliked; picture
            // 99 goes in category 4 as liked, so the ifLikeType filter excludes it.
            db.save(picture(i <= 11 ? 4 : 5, i, 0));
        }
        db.save(picture(4, 99, 1));

        Selector category4 = Selector.from(PicCategoriesList.class).where("categoryId", "=", 4).and("ifLikeType", "=", 0);
        // Eleven rows match category 4 unliked, and a second getDB call sees the same data.
        assertEquals(11, DB.getDB(context).count(category4));
        List<PicCategoriesList> page = db.findAll(Selector.from(PicCategoriesList.class)
                .where("categoryId", "=", 4).and("ifLikeType", "=", 0).limit(10));
        // limit(10) caps the page at ten of the eleven matching rows.
        assertEquals(10, page.size());
        PicCategoriesList first = page.get(0);
        assertEquals("pic 1", first.getTitle());
        assertEquals(200, first.getPictureWidth());
        assertEquals(6L, first.getViewCount());
        // A positive id shows that save filled in the generated key, which saveOrUpdate needs in
        // order to update the row in place.
        assertTrue(first.getId() > 0);

        // a like flips the flag of the stored row, not a new one
        first.setIsLike(1);
        db.saveOrUpdate(first);
        // Still 13 rows, the 12 pictures plus picture 99, so the update inserted no duplicate.
        assertEquals(13, db.findAll(PicCategoriesList.class).size());
        assertEquals(1, ((PicCategoriesList) db.findFirst(Selector.from(PicCategoriesList.class)
                .where("pictureId", "=", 1))).getIsLike());
    }

    @Test
    public void likedPicturesKeepTheirOwnIds() throws Exception {
        DbUtils db = DB.getDB(context);
        PicMyLikeList liked = new PicMyLikeList();
        // The id is set by hand; two saveOrUpdate calls with id 42 leave a single row holding the
        // second title.
        liked.setId(42);
        liked.setTitle("liked");
        db.saveOrUpdate(liked);
        liked.setTitle("liked again");
        db.saveOrUpdate(liked);
        List<PicMyLikeList> all = db.findAll(Selector.from(PicMyLikeList.class));
        assertEquals(1, all.size());
        assertEquals(42, all.get(0).getId());
        assertEquals("liked again", all.get(0).getTitle());

        // Deleting by id with a WhereBuilder leaves the table empty.
        db.delete(PicMyLikeList.class, WhereBuilder.b("id", "=", 42));
        assertEquals(0, db.findAll(PicMyLikeList.class).size());
    }

    @Test
    public void userLecturesAndPlayStatesAreStoredInTheirTables() throws Exception {
        DbUtils db = DB.getDB(context);
        OtherUser user = new OtherUser();
        user.setId(7);
        user.setEmail("a@b.com");
        user.setAlarmword(2);
        db.save(user);

        SSXLecture lecture = new SSXLecture();
        lecture.setId("L1");
        lecture.setChapterName("chapter 1");
        db.save(lecture);

        VideoPlayState state = new VideoPlayState();
        state.setVideoId("v1");
        state.setWatch(true);
        db.save(state);

        // Opens the file directly to show that OtherUser rows land in a table named User, with
        // email and alarmword columns.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("shejijun.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = raw.rawQuery("select email, alarmword from User where id = 7", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("a@b.com", cursor.getString(0));
        assertEquals(2, cursor.getInt(1));
        cursor.close();
        raw.close();

        SSXLecture readLecture = db.findFirst(Selector.from(SSXLecture.class).where("id", "=", "L1"));
        assertEquals("chapter 1", readLecture.getChapterName());
        // findFirst returns null when no row matches.
        assertNull(db.findFirst(Selector.from(SSXLecture.class).where("id", "=", "L2")));
        VideoPlayState readState = db.findFirst(Selector.from(VideoPlayState.class).where("videoId", "=", "v1"));
        assertTrue(readState.isWatch());
        // A non-zero id shows that the play state received a generated key on save.
        assertFalse(readState.getId() == 0);
    }
}
