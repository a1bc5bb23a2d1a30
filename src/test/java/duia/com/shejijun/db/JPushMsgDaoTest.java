/*
 * Tests the push-message store JPushMsgDao over jpushMsg.db. Messages are added by id, and
 * addMsgInfo refuses an id that is already present. getMsgInfoList for a product returns that
 * product's unread messages plus those with sku 0, newest first, and update marks them read. The
 * last test builds a version 1 table by hand to check that opening the DAO upgrades it, keeping
 * old rows and adding the sku and msgState columns.
 */
package duia.com.shejijun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.PushMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JPushMsgDaoTest {

    /**
     * Builds a message with an id, sku and open time; the title and image are derived from the id
     * so reads can be traced back to it.
     */
    private static PushMessageInfo message(int id, int sku, String openTime) {
        PushMessageInfo info = new PushMessageInfo();
        info.setId(id);
        info.setSku(sku);
        info.setTitle("title " + id);
        info.setImage("http://img/" + id);
        info.setOpenTime(openTime);
        return info;
    }

    @Test
    public void inboxListsOneProductsUnreadMessagesAndMarksThemRead() {
        JPushMsgDao dao = new JPushMsgDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.addMsgInfo(message(1, 5, "2016-01-01 10:00")));
        assertTrue(dao.addMsgInfo(message(2, 0, "2016-01-02 10:00")));
        assertTrue(dao.addMsgInfo(message(3, 6, "2016-01-03 10:00")));
        // the same message id is not stored twice
        assertFalse(dao.addMsgInfo(message(1, 5, "2016-01-04 10:00")));

        // For sku 5 the list holds message 1 (sku 5) and message 2 (sku 0), but not message 3 (sku
        // 6).
        List<PushMessageInfo> inbox = dao.getMsgInfoList(5);
        assertEquals(2, inbox.size());
        // newest first; sku 0 messages belong to every product
        assertEquals(2, inbox.get(0).getId());
        // Message 2, opened on 2 January, comes before message 1 from 1 January.
        assertEquals(1, inbox.get(1).getId());
        assertEquals("title 1", inbox.get(1).getTitle());
        assertEquals("http://img/1", inbox.get(1).getImage());
        assertEquals("title 3", dao.getMsgInfo(3).getTitle());

        // After marking sku 5 read, neither its own message nor the sku 0 one is listed for it,
        // while sku 6 still has message 3.
        assertTrue(dao.update(5));
        assertEquals(0, dao.getMsgInfoList(5).size());
        assertEquals(1, dao.getMsgInfoList(6).size());

        assertTrue(dao.deleteOne(3));
        assertFalse(dao.isExits(3));
        assertTrue(dao.isExits(1));
        // delete clears the table and returns false once there is nothing left to delete.
        assertTrue(dao.delete());
        assertFalse(dao.isExits(1));
        assertFalse(dao.delete());
    }

    @Test
    public void messageAddedByIdAloneIsKnownButNotListed() {
        JPushMsgDao dao = new JPushMsgDao(RuntimeEnvironment.getApplication());
        // An id-only message is stored once and found by getMsgInfo but appears in no product
        // list; an unknown id yields a message with id 0.
        assertTrue(dao.addMsgInfo(7));
        assertFalse(dao.addMsgInfo(7));
        assertEquals(7, dao.getMsgInfo(7).getId());
        assertEquals(0, dao.getMsgInfo(8).getId());
        assertEquals(0, dao.getMsgInfoList(0).size());
    }

    @Test
    public void versionOneDatabaseGetsTheMessageColumns() {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("jpushMsg.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jpushMsg.db"), null);
        // The old schema has only id and msgID columns, and version 1 marks it as needing an
        // upgrade.
        old.execSQL("create table " + JPushMsgHelper.INFO_TABLE + " (id integer primary key autoincrement, msgID integer)");
        old.execSQL("insert into " + JPushMsgHelper.INFO_TABLE + " (msgID) values (9)");
        old.setVersion(1);
        old.close();

        JPushMsgDao dao = new JPushMsgDao(context);
        assertTrue(dao.isExits(9));
        assertTrue(dao.addMsgInfo(message(10, 3, "2016-02-01 08:00")));
        assertEquals(10, dao.getMsgInfoList(3).get(0).getId());

        Cursor cursor = dao.getDB().rawQuery("select sku, msgState from " + JPushMsgHelper.INFO_TABLE + " where msgID = 10", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(3, cursor.getInt(0));
        // The upgraded table keeps the given sku and stores the new message with msgState 1.
        assertEquals(1, cursor.getInt(1));
        cursor.close();
        dao.closeDB();
    }
}
