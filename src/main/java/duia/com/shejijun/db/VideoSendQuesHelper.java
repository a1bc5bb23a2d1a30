/*
 * Opens videosendques.db at version 1 and creates the videosendques table of question records on
 * first use, for VideoSendQuesDao.
 */
package duia.com.shejijun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoSendQuesHelper extends SQLiteOpenHelper {
	/**
	 * @param context 上下文
	 */
	public VideoSendQuesHelper(Context context) {
		super(context, "videosendques.db", null, 1);
		
	}
	/**
	 * @param db 第一次创建数据库时执行
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建提问记录表
		db.execSQL("create table videosendques (id integer primary key autoincrement,"
				+ "userId varchar(40),"
				+ "videoId varchar(40),"
				+ "vId varchar(20),"
				+ "videoName varchar(40),"
				+ "videoSKU varchar(20),"
				+ "isSendQues varchar(20))");
	
	}
	/**
	 * Does nothing, so raising the version passed to super would leave the existing table
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}

}
