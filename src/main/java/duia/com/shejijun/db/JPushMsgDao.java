/*
 * Caches push messages in the com_jpush_msginfo SQLite table and reads them back. Each public
 * method follows one pattern: getDB reopens the shared writable database if it is null or closed,
 * the statement runs, and closeDB shuts it again, so the single db field is opened and closed
 * around every call. Inserts skip a msgID that already exists, new full rows get msgState 1,
 * update writes 0, and getMsgInfoList returns only rows still at 1, which is how messages marked
 * read drop out of the list. In both update and getMsgInfoList, rows with sku 0 match whatever sku
 * is passed.
 */
package duia.com.shejijun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.PushMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class JPushMsgDao {
    private JPushMsgHelper msgHelper;
    private SQLiteDatabase db;
    /**
     * Held only while closing; the queries and writes do not take this lock.
     */
    private Object dbLock = new Object();// 数据库操作锁
    /**
     * Opening the writable database here means constructing a dao can run JPushMsgHelper's
     * onCreate or onUpgrade.
     */
    public JPushMsgDao(Context context) {
        super();
        msgHelper = new JPushMsgHelper(context);
        db = msgHelper.getWritableDatabase();
    }
    /**
     * After closeDB the field still holds the closed instance, so the isOpen test, not the null
     * test, is what normally causes a reopen.
     */
    public SQLiteDatabase getDB(){
        if(db == null||!db.isOpen()){
            db = msgHelper.getWritableDatabase();
        }
        return db;
    }

    /**
     * Closes only when open, so a second call does nothing.
     */
    public synchronized void closeDB(){
        synchronized (dbLock) {
            if(db.isOpen()){
                db.close();
            }
        }
    }
    /**
     * 删除一条数据
     *
     * @param id
     * @return
     */
    public boolean deleteOne(int id) {
        SQLiteDatabase db = getDB();
        // The int id is concatenated into the where clause as a numeric literal; the result counts
        // every row with that msgID.
        int delInt = db.delete(JPushMsgHelper.INFO_TABLE, "msgID=" + id, null);
        closeDB();
        return delInt > 0;
    }

    /**
     * 清空表所有数据
     * @return
     */
    public boolean delete() {
        SQLiteDatabase db = getDB();
        // A null where clause removes every row; on an empty table the count is 0, so false means
        // nothing was there rather than an error.
        int delInt = db.delete(JPushMsgHelper.INFO_TABLE, null, null);
        closeDB();
        return delInt > 0;
    }

    /**
     * 更新消息状态，将该sku及sku为0的消息的msgState字段写为0
     * @param sku
     * @return
     */
    public synchronized boolean update(int sku) {
        SQLiteDatabase db = getDB();
        ContentValues values = new ContentValues();
        values.put("msgState", 0);
        // The first placeholder takes the sku as text and the second the literal "0"; with sku 5,
        // rows whose sku is 5 or 0 get msgState 0.
        int updateInt = db.update(JPushMsgHelper.INFO_TABLE, values, "sku=? OR sku=?", new String[] {String.valueOf(sku),"0"});
        closeDB();
        return updateInt > 0;
    }
    /**
     * 查询该条消息是否存在
     *
     * @param id
     * @return
     */
    public boolean isExits(int id) {
        SQLiteDatabase db = getDB();
        Cursor cursor = db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + id, null, null, null, null);
        // On a fresh cursor moveToNext is true only if at least one row matched; several matching
        // rows still give true.
        boolean result = cursor.moveToNext();
        cursor.close();
        closeDB();
        return result;
    }

    /**
     * getMsgInfoList 获取msgState为1的缓存消息集合
     *
     * @return List MsgInfo集合
     */
    public List<PushMessageInfo> getMsgInfoList(int sku) {
        List<PushMessageInfo> infos = new ArrayList<PushMessageInfo>();
        SQLiteDatabase db = getDB();
        // Newest first by opentime, which is a text column, so the order is the text order of
        // those values.
        Cursor cursor = db.query(JPushMsgHelper.INFO_TABLE, null, "sku=? OR sku=?", new String[]{String.valueOf(sku),"0"}, null, null, "opentime desc");
        while (cursor.moveToNext()) {
            int msgState = cursor.getInt(cursor.getColumnIndex("msgState"));
            // Filtering happens here in Java rather than in the query, so every row for the sku
            // pair is read and those not at 1 are skipped.
            if(msgState==1) {
                // List entries carry only id, title, image and opentime; getMsgInfo reads the full
                // record.
                PushMessageInfo info = new PushMessageInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("msgID")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setImage(cursor.getString(cursor.getColumnIndex("image")));
                info.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
                infos.add(info);
            }
        }
        cursor.close();
        closeDB();
        return infos;
    }

    /**
     * 查询一条消息的具体信息
     *
     * @param msgID 消息ID
     * @return MsgInfo消息体对
     */
    public PushMessageInfo getMsgInfo(int msgID) {
        SQLiteDatabase db = getDB();
        // Never returns null. When no row matches, the object comes back with only defaults.
        PushMessageInfo mMsgInfo = new PushMessageInfo();
        Cursor cursor = db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + msgID, null, null, null, null);
        // moveToFirst reads only the first match, so if several rows share a msgID the others are
        // ignored.
        if (cursor.moveToFirst()) {
            mMsgInfo.setId(cursor.getInt(cursor.getColumnIndex("msgID")));
            mMsgInfo.setSku(cursor.getInt(cursor.getColumnIndex("sku")));
            mMsgInfo.setSkuName(cursor.getString(cursor.getColumnIndex("skuName")));
            mMsgInfo.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
            mMsgInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            mMsgInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            mMsgInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));
            mMsgInfo.setPublishType(cursor.getInt(cursor.getColumnIndex("publishType")));
            mMsgInfo.setPublishTime(cursor.getString(cursor.getColumnIndex("publishTime")));
            mMsgInfo.setViewNum(cursor.getInt(cursor.getColumnIndex("viewNum")));
            mMsgInfo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
            mMsgInfo.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
            mMsgInfo.setHasContent(cursor.getInt(cursor.getColumnIndex("hasContent")));
            mMsgInfo.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
        }
        cursor.close();
        closeDB();
        return mMsgInfo;
    }

    /**
     * 插入数据
     * @param msgID 消息ID
     * @return 插入成功返回true
     */
    public boolean addMsgInfo(int msgID) {
        boolean result = false;
        // isExits closes the database before returning and getDB reopens it; the check and the
        // insert are separate steps, not one transaction.
        if (!isExits(msgID)) {
            SQLiteDatabase db = getDB();
            ContentValues values = new ContentValues();
            // Only msgID is written; every other column, msgState included, is left NULL.
            values.put("msgID", msgID);
            long insert = db.insert(JPushMsgHelper.INFO_TABLE, null, values);
            closeDB();
            // insert returns the new row id, or -1 on error, so any other value counts as success.
            result = !(insert == -1);
        }
        return result;
    }
    /**
     * 插入数据
     * @param mMsgInfo
     * @return 插入成功返回true
     */
    public boolean addMsgInfo(PushMessageInfo mMsgInfo) {
        boolean result = false;
        // Deduplicates on getId(): a message already cached keeps its old values and the call
        // returns false.
        if (!isExits(mMsgInfo.getId())) {
            SQLiteDatabase db = getDB();
            ContentValues values = new ContentValues();
            values.put("msgID", mMsgInfo.getId());
            values.put("title", mMsgInfo.getTitle());
            values.put("opentime",mMsgInfo.getOpenTime());
            values.put("sku",mMsgInfo.getSku());
            values.put("skuName",mMsgInfo.getSkuName());
            values.put("appType",mMsgInfo.getAppType());
            values.put("content",mMsgInfo.getContent());
            values.put("image",mMsgInfo.getImage());
            values.put("publishType",mMsgInfo.getPublishType());
            values.put("publishTime",mMsgInfo.getPublishTime());
            values.put("viewNum",mMsgInfo.getViewNum());
            values.put("createTime",mMsgInfo.getCreateTime());
            values.put("hasContent",mMsgInfo.getHasContent());
            values.put("endTime",mMsgInfo.getEndTime());
            // Written as 1 on insert; update later sets it to 0, removing the row from
            // getMsgInfoList.
            values.put("msgState",1);//插入时，写入1，消息为缓存状态，如果已读后，写入0
            long insert = db.insert(JPushMsgHelper.INFO_TABLE, null, values);
            closeDB();
            result = !(insert == -1);
        }
        return result;
    }

}
