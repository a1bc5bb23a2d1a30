/*
 * Opens videostate.db at version 1 and creates the videostate table of per-user watch records on
 * first use, for VideoStateDao.
 */
package duia.com.shejijun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 视屏状态表
 * 
 * 
 */
public class VideoStateHelper extends SQLiteOpenHelper {
	/**
	 * @param context 上下文
	 */
	public VideoStateHelper(Context context) {
		super(context, "videostate.db", null, 1);
		
	}
	/**
	 * @param db 第一次创建数据库时执行
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建视频状态表
		db.execSQL("create table videostate (id integer primary key autoincrement,"
				+ "userId varchar(40),"
				+ "videoId varchar(40),"
				+ "videoName varchar(20),"
				+ "videoUrl varchar(20),"
				+ "videoPlayLength varchar(20),"
				+ "isWatch varchar(20),"
				+ "videoSubject varchar(20))");
	
	}
	/**
	 * Left empty, so a higher version number would not change the existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}

}
