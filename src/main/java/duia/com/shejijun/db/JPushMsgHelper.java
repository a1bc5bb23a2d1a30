/*
 * Creates and versions the jpushMsg.db SQLite file holding one push-message table. onCreate builds
 * the table with every column at once. onUpgrade walks each version from the old to the new one
 * inside a transaction, adding the columns introduced at version 2. If any statement throws, the
 * exception is printed, setTransactionSuccessful is skipped, and endTransaction rolls back every
 * ALTER in that run.
 */
package duia.com.shejijun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.util.LogUtils;

public class JPushMsgHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jpushMsg.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, and the
     * switch below needs a case for each new number.
     */
    private static final int VERSION = 2;
    public static final String INFO_TABLE = "com_jpush_msginfo";

    public JPushMsgHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get the final column layout here, so onUpgrade never runs for them.
        db.execSQL("create table "
                + INFO_TABLE
                + " (id integer primary key autoincrement, msgID integer, sku integer, skuName text,  appType integer, title text, content text, image text, publishType integer, publishTime text, viewNum integer, createTime text, endTime text, hasContent integer, opentime text, msgState text )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.e("数据库升级onUpgrade方法调用");
        try {
            db.beginTransaction(); //开启事务
            // 依次执行从旧版本到新版本的每一步升级
            for (int i = oldVersion; i <= newVersion; i++) {
                switch (i) {
                    case 2:
                        LogUtils.e("数据库升级了2：添加一个字段sku");
                        // In SQLite, ADD COLUMN fails when the column already exists, which jumps
                        // to the catch block and rolls back the whole batch.
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN sku integer ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN skuName text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN appType integer ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN title text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN content text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN image text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN publishType integer ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN publishTime text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN viewNum integer ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN createTime text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN endTime text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN hasContent integer ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN opentime text ");
                        db.execSQL("ALTER TABLE " + INFO_TABLE + " ADD COLUMN msgState text ");
                        break;
                    default:
                        break;
                }
            }
            db.setTransactionSuccessful(); //设置事务成功完成
        } catch (Exception e) {
            // Errors are printed, not rethrown, so onUpgrade returns normally even when a
            // statement failed.
            e.printStackTrace();
        } finally {
            db.endTransaction(); //结束事务
        }
    }

}
