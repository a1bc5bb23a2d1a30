/*
 * Keeps per-user watch state for videos in the videostate table that VideoStateHelper creates,
 * converting rows to and from VideoState beans. The constructor opens a writable database and each
 * method calls getDB first, which reopens it after closeDB. Lookups and updates key on videoId
 * plus userId, but delete and findBoolean use videoId alone. add, update, delete and closeDB lock
 * the instance, findIsWatched holds dbLock, and closeDB holds both.
 */
package duia.com.shejijun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.VideoState;

import java.util.ArrayList;
import java.util.List;

/**
 * 视屏状态dao
 * 
 * 
 */
public class VideoStateDao {
	private VideoStateHelper helper; // 数据库操作工具类
	private SQLiteDatabase db; // 可用的数据库实例

	/**
	 * Held only by findIsWatched and closeDB; the synchronized methods use the instance monitor
	 * instead.
	 */
	private Object dbLock = new Object(); // 使用内部锁

	public VideoStateDao(Context context) {
		helper = new VideoStateHelper(context);
		db = helper.getWritableDatabase();
	}
	// 获取可用的数据库
	public SQLiteDatabase getDB() {
		if(db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		
		return db;
	}
	
	//关闭资源
	public synchronized void closeDB() {
		synchronized (dbLock) {
			db.close();
		}
	}
	/**
	 * 添加
	 */
	public synchronized boolean add(VideoState videoState) {
		getDB(); // 检查可用性
		ContentValues values = new ContentValues();
		values.put("userId", videoState.getUserId());
		values.put("videoId", videoState.getVideoId());
		values.put("videoName", videoState.getVideoName());
		values.put("videoUrl", videoState.getVideoUrl());
		values.put("videoPlayLength", videoState.getVideoPlayLength());
		values.put("isWatch", videoState.getIsWatch());
		values.put("videoSubject", videoState.getVideoSubject());
		
		// No existing row is checked for, so a second add for the same video and user stores a
		// duplicate; true means insert did not return -1.
		return (db.insert("videostate", null, values) != -1);
		
	}
	
	// 根据视频id查询该视频对象
	public VideoState findOne(String videoId,String userId) {
		getDB(); // 检查可用性
		Cursor cursor = db.query("videostate", null,
				"videoId=? AND userId=?", new String[] { videoId,userId }, null,
				null, null);
		// Never null: with no match the bean comes back with nothing set, and with several matches
		// the last row's values remain.
		VideoState vs = new VideoState();
		while (cursor.moveToNext()) {
			// 获取数据
			String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
			String videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
			String videoPlayLength = cursor.getString(cursor.getColumnIndex("videoPlayLength"));
			String isWatch = cursor.getString(cursor.getColumnIndex("isWatch"));
			String videoSubject = cursor.getString(cursor.getColumnIndex("videoSubject"));
			vs.setUserId(userId);
			vs.setVideoId(videoId);
			vs.setVideoName(videoName);
			vs.setVideoUrl(videoUrl);
			vs.setVideoPlayLength(videoPlayLength);
			vs.setIsWatch(isWatch);
			vs.setVideoSubject(videoSubject);
			
		}
		cursor.close();
		return vs;
	}
	/**
	 * 根据视频id videoId 和用户userId查询该用户该视频是否已观看
	 * @param videoId
	 * @param userId
	 * @return true or false
	 */
	public boolean findIsWatched (String videoId,String userId){
		String isWatched = "";
		synchronized (dbLock) {
			getDB();
			Cursor cursor = db.query("videostate", null, "videoId=? AND userId=?", new String[]{videoId,userId}, null, null, null);
			// If several rows match, the last row's isWatch is kept.
			while(cursor.moveToNext()){
				isWatched = cursor.getString(cursor.getColumnIndex("isWatch"));
			}
			cursor.close();
		}
		// True only when the text equals true; with no row isWatched stays empty and the result is
		// false.
		return isWatched.equals("true")?true:false;
	}
	public boolean findBoolean(String videoId) {
		getDB();
		SQLiteDatabase sd=helper.getWritableDatabase();
		// Matches videoId for any user, so this is true when anyone has a row for the video.
		Cursor cursor = sd.query("videostate", null,
				"videoId=?", new String[] { videoId },
				null, null, null);
		boolean exist = cursor.moveToNext(); // 判断是否存在这么一条记录（如果不为空则存在）
		cursor.close();
		return exist;
	}
	
	// 更新该视屏对象
	public synchronized boolean update(VideoState videoState) {
		getDB(); // 检查可用性
		// The bean's videoId and userId act as keys, so they must match an existing row or count
		// is 0 and false is returned.
		String videoId = videoState.getVideoId();
		String isWatch = videoState.getIsWatch();
		String videoPlayLength = videoState.getVideoPlayLength();
		SQLiteDatabase sd=helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isWatch", isWatch);
		values.put("videoPlayLength", videoPlayLength);
		// Matches videoId and userId, so only this user's row for the video is updated. Other columns
		// keep their values.
		int count = sd.update("videostate", values, "videoId = ? AND userId = ?", new String[] {
				videoId, videoState.getUserId() });
		return count > 0 ? true : false; // 大于0则表示更新成功
	}
	
	// 根据视频id删除该视频
	public synchronized boolean delete(String videoId) {
		getDB(); // 检查可用性
		// Keyed on videoId alone, so rows for every user who has this video are removed.
		int count = db.delete("videostate", "videoId=?", new String[] { videoId });
		return count > 0 ? true : false; // 大于0则表示删除成功
	}

	/**
	 * 查询所有视频
	 */
	public List<VideoState> findAll() {
		getDB(); // 检查可用性
		List<VideoState> list = new ArrayList<VideoState>();
		// Returns every row of all users with no ordering; an empty table gives an empty list.
		Cursor cursor = db.query("videostate", null, null, null, null, null, null, null);
		while (cursor.moveToNext()){
			// 获取数据
			String userId = cursor.getString(cursor.getColumnIndex("userId"));
			String videoId = cursor.getString(cursor.getColumnIndex("videoId"));
			String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
			String videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
			String videoPlayLength = cursor.getString(cursor.getColumnIndex("videoPlayLength"));
			String isWatch = cursor.getString(cursor.getColumnIndex("isWatch"));
			String videoSubject = cursor.getString(cursor.getColumnIndex("videoSubject"));
			
			VideoState vs = new VideoState();
			vs.setUserId(userId);
			vs.setVideoId(videoId);
			vs.setVideoName(videoName);
			vs.setVideoUrl(videoUrl);
			vs.setVideoPlayLength(videoPlayLength);
			vs.setIsWatch(isWatch);
			vs.setVideoSubject(videoSubject);
			
			list.add(vs);	
		}
		cursor.close();
		return list;
	}

}
