/*
 * Opens sjjssx.db at schema version 4 for MyDownloadDao: new installs get the whole sjjssx table,
 * newfilePath included, from onCreate, while databases created at an older version are brought
 * forward in onUpgrade instead.
 */
package duia.com.shejijun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.util.LogUtils;

/**
 * 缓存视频表
 * 
 * 
 */
public class MyDownloadHelper extends SQLiteOpenHelper {
	private static final String DB_NAME 		= 	"sjjssx.db"; 		// 数据库的名称
	private static final int VSERSION			= 	4; 					// 数据库版本号
	public static final String INFO_TABLE 		= 	"sjjssx"; 		// 表名
	
	private static final String FIRST_SQL ="create table "
			+ INFO_TABLE
			+ " (id integer primary key autoincrement,"
			+ "db_video_id interger,"
			+ "title varchar(20),"
			+ "videoId varchar(100),"
			+ "size varchar(20),"
			+ "videoPath varchar(100) ,"
			+ "lecturePath varchar(100),"
			+ "downloadState varchar(20),"
			+ "userId varchar(20),"
			+ "videoSubject varchar(20),"
			+ "is_save_sd TEXT,"
			+ "filePath TEXT,"
			+ "newfilePath TEXT)";

	private static final String ADD_COLUMN="ALTER TABLE sjjssx ADD COLUMN newfilePath TEXT ";
	
	public MyDownloadHelper(Context context) {
		super(context, DB_NAME, null, VSERSION);

	}

	// 第一次操作数据库的时候执行
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 表结构为 id,课次名称title，视屏id vu,视频大小，播放地址,讲义地址,下载状态,所属账号，视频所属科目
		db.execSQL(FIRST_SQL);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.e("数据库升级onUpgrade方法调用");
		try {
			db.beginTransaction();
			// Walks every version from oldVersion to newVersion inclusive; for example an upgrade
			// from 3 to 4 does nothing for i = 3, then case 4 adds the newfilePath column.
			for(int i=oldVersion;i<=newVersion;i++){
				switch (i) {
				case 4:
					// 添加一个字段newfilePath
					LogUtils.e("数据库升级了3：添加一个字段filePath");
					db.execSQL(ADD_COLUMN);
					break;
				default:
					break;
				}
				
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception skips setTransactionSuccessful, so endTransaction in finally rolls the
			// changes back and the error is only printed, letting the upgrade return normally.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

}
