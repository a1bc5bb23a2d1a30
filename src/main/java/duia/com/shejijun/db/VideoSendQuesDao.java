/*
 * Stores whether a user has asked a question on a video, one row per add call in the videosendques
 * table that VideoSendQuesHelper creates. The constructor opens a writable database, getDB reopens
 * it if closed, and every method calls getDB first. add, update and closeDB synchronize on the DAO
 * instance; the two readers take no lock.
 */
package duia.com.shejijun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.VideoSendQues;

/**
 * 用户视频是否发送过提问问题dao
 * 
 * 
 */
public class VideoSendQuesDao {
	private VideoSendQuesHelper helper; // 数据库操作工具类
	private SQLiteDatabase db; // 可用的数据库实例

	public VideoSendQuesDao(Context context) {
		helper = new VideoSendQuesHelper(context);
		db = helper.getWritableDatabase();
	}
	/**
	 * 关闭资源
	 */
	public synchronized void closeDB() {
		db.close();
	}
	/**
	 *  获取可用的数据库
	 */
	public SQLiteDatabase getDB() {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		return db;
	}
	
	/**
	 *  添加
	 */
	public synchronized boolean add(VideoSendQues vsq) {
		getDB(); // 检查可用性
		ContentValues values = new ContentValues();
		values.put("userId", vsq.getUserId());
		values.put("videoId", vsq.getVideoId());
		values.put("vId", vsq.getvId());
		values.put("videoName", vsq.getVideoName());
		values.put("videoSKU", vsq.getVideoSKU());
		values.put("isSendQues", vsq.getIsSendQues());

		// insert returns -1 on failure, so true means a row was added; no existing row is checked
		// for, so calling add twice for the same user and video stores two rows.
		return (db.insert("videosendques", null, values) != -1);
	} 
	
	/**
	 * 根据用户userId 和视频id videoId 查询该用户该视频的提问记录
	 * @param userId
	 * @param videoSubject 视频id
	 * @return VideoSendQues
	 */
	public VideoSendQues findOne(String userId,String videoSubject) {
		// 检查可用性
		getDB();

		Cursor cursor = db.query("videosendques", null,
				"userId=? AND videoId=?", new String[] { userId ,videoSubject },
				null, null, null);
		// Always returns a bean, even with no match, in which case none of its fields are set; if
		// several rows match, the loop leaves the last row's values.
		VideoSendQues vsq=new VideoSendQues();
		while (cursor.moveToNext()) {
			// 获取数据
			String vId = cursor.getString(cursor.getColumnIndex("vId"));
			String videoName = cursor.getString(cursor
					.getColumnIndex("videoName"));
			String videoSKU = cursor.getString(cursor
					.getColumnIndex("videoSKU"));
			String isSendQues = cursor.getString(cursor.getColumnIndex("isSendQues"));
			
			vsq.setUserId(userId);
			vsq.setVideoId(videoSubject);
			vsq.setvId(vId);
			vsq.setVideoName(videoName);
			vsq.setVideoSKU(videoSKU);
			vsq.setIsSendQues(isSendQues);
			
		}
		cursor.close();
		return vsq;
	}
	/**
	 * 找到当前视频下是否已提问
	 * @param userId
	 * @param videoId
	 * @return 已提问为true 否则 false
	 */
	public boolean findIsSendQues(String userId, String videoId) {
		getDB();
		Cursor cursor = db.query("videosendques", null,
				"userId=? AND videoId=?", new String[] { userId,videoId },
				null, null, null);
		String isSendQues ="false";
		if (cursor.moveToNext()) {
			isSendQues = cursor.getString(cursor.getColumnIndex("isSendQues"));
		}
		cursor.close();
		// True only when the stored text is exactly true; a missing row, a null value or any other
		// text gives false.
		return "true".equals(isSendQues)?true:false;
	}
	/**
	 * 根据用户id userId 和视频id videoId 更新
	 * @param userId
	 * @param videoId
	 * @param vsq
	 * @return
	 */
	public synchronized boolean update(String userId ,String videoId ,VideoSendQues vsq) {
		getDB(); // 检查可用性
		ContentValues values = new ContentValues();
		values.put("vId", vsq.getvId());
		values.put("videoName", vsq.getVideoName());
		values.put("videoSKU", vsq.getVideoSKU());
		values.put("isSendQues", vsq.getIsSendQues());
		// The keys come from the arguments, so the userId and videoId inside vsq are not used
		// here.
		int count = db.update("videosendques", values, "userId=? AND videoId=?", new String[] {
			userId,videoId });
		return count > 0 ? true : false; // 大于0则表示更新成功
	}
}
