/*
 * Works on the app's SQLite tables directly. It covers CategoryDao lookups over categories saved
 * through DB, MyTopicDao paging that depends on the signed-in user, and the DataBaseHelper upgrade
 * from version 1 to 2. Robolectric gives each test a fresh application, so every test begins with
 * its own database state.
 */
package com.evdanix.kj.kjb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.google.gson.Gson;
import com.evdanix.kj.kjb.ForumTesting;

import duia.com.shejijun.db.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumTablesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only id, groupId and name are set, and type keeps its default.
     */
    private static KjbCategory category(int id, int groupId, String name) {
        KjbCategory c = new KjbCategory();
        c.setId(id);
        c.setGroupId(groupId);
        c.setCategory(name);
        return c;
    }

    @Test
    public void categoriesAreFoundByGroupAndName() throws Exception {
        DB.getDB(context).saveOrUpdateAll(Arrays.asList(category(218, 12, "毕业设计"), category(219, 12, "原创彩绘"),
                category(233, 14, "毕业设计")));
        // Group 12 holds 218 and 219, while 233 belongs to group 14.
        List<KjbCategory> group = CategoryDao.getCategoryIdByGid(context, 12);
        assertEquals(2, group.size());
        // The lookup needs both group and name, because "毕业设计" exists in groups 12 and 14. For
        // group 14 it gives 233, and a name missing from the group gives 0 rather than an
        // exception.
        assertEquals(233, CategoryDao.getCategoryIdByGidAndCate(context, 14, "毕业设计"));
        assertEquals(0, CategoryDao.getCategoryIdByGidAndCate(context, 14, "原创彩绘"));
    }

    @Test
    public void myTopicsArePagedInServerOrderForASignedInUserOnly() {
        List<MyTopic> topics = new ArrayList<MyTopic>();
        for (int i = 0; i < 5; i++) {
            // the server's order, kept in sortNums, is not the id order
            topics.add(new Gson().fromJson("{id:" + (100 - i * 7) + ",title:'t" + i + "',sortNums:" + (4 - i) + "}",
                    MyTopic.class));
        }
        MyTopicDao.saveAllMyTopicOrCollect(context, topics);
        ForumTesting.signIn(0);
        // With signIn(0) the query returns null instead of a list.
        assertNull(MyTopicDao.getMyTopicByPsAndPd(context, 2, 1));

        ForumTesting.signIn(3);
        // Two rows per page, second page. Sorted by ascending sortNums the rows are t4, t3, t2,
        // t1, t0, so the second pair is t2, t1. That order shows paging follows sortNums rather
        // than id.
        List<MyTopic> page2 = MyTopicDao.getMyTopicByPsAndPd(context, 2, 2);
        assertEquals(Arrays.asList("t2", "t1"), Arrays.asList(page2.get(0).getTitle(), page2.get(1).getTitle()));
        MyTopicDao.deleteAllMyTopic(context);
        // Once the rows are deleted, a signed-in query returns an empty list, not null.
        assertEquals(0, MyTopicDao.getMyTopicByPsAndPd(context, 2, 1).size());
    }

    @Test
    public void versionTwoRekeysTheTopicTableAndEmptiesTheCategories() {
        // A version-1 helper stands in for an old install. KjbCategory is created by hand here,
        // while the KjbTopic inserts rely on the helper having created that table.
        DataBaseHelper v1 = new DataBaseHelper(context, "kjb.db", null, 1);
        SQLiteDatabase db = v1.getWritableDatabase();
        db.execSQL("CREATE TABLE KjbCategory (id INTEGER PRIMARY KEY, category TEXT)");
        db.execSQL("INSERT INTO KjbCategory VALUES (218, '毕业设计')");
        // Both topic rows share id 1 and differ only in type and localType, which the old table
        // accepts.
        db.execSQL("INSERT INTO KjbTopic (id, type, title, localType, localCategoryId, groupId) VALUES (1, 1, 'a', 1, 218, 12)");
        db.execSQL("INSERT INTO KjbTopic (id, type, title, localType, localCategoryId, groupId) VALUES (1, 2, 'a', 2, 218, 12)");
        v1.close();

        // Opening at version 2 runs the upgrade. Both rows reach KjbTopic1, KjbTopic is dropped,
        // and KjbCategory survives but empty.
        SQLiteDatabase upgraded = new DataBaseHelper(context, "kjb.db", null, 2).getWritableDatabase();
        Cursor topics = upgraded.rawQuery("SELECT localType FROM KjbTopic1 ORDER BY localType", null);
        assertEquals(2, topics.getCount());
        topics.close();
        Cursor old = upgraded.rawQuery("SELECT name FROM sqlite_master WHERE name = 'KjbTopic'", null);
        assertFalse(old.moveToFirst());
        old.close();
        Cursor categories = upgraded.rawQuery("SELECT * FROM KjbCategory", null);
        assertEquals(0, categories.getCount());
        categories.close();
    }
}
