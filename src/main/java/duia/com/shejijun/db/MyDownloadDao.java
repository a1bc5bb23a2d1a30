/*
 * Reads and writes rows of the sjjssx table that MyDownloadHelper creates, one row per cached
 * video, converting between rows and CachedShow beans. The constructor opens a writable database
 * and every operation first calls getDB, which reopens it if it was closed, so calls after closeDB
 * still work. Most lookups key on title plus the videoSubject column, a few on videoId or title
 * alone, and single-row lookups read only the first match. Writers synchronize on the DAO
 * instance, find and both findBoolean overloads hold dbLock, closeDB holds both, and the other
 * readers take no lock.
 */
package duia.com.shejijun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import duia.com.shejijun.bean.CachedShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存视频dao
 * 
 * 
 */
public class MyDownloadDao {
	private MyDownloadHelper helper; // 数据库操作工具类
	private SQLiteDatabase db; // 可用的数据库实例

	/**
	 * Separate monitor from the instance lock used by the synchronized methods; closeDB takes
	 * both, so it waits for a synchronized writer or a dbLock reader to finish.
	 */
	private Object dbLock = new Object(); // 使用内部锁

	public MyDownloadDao(Context context) {
		helper = new MyDownloadHelper(context);
		db = helper.getWritableDatabase();
	}

	// 获取可用的数据库
	public SQLiteDatabase getDB() {
		// Reassigns the shared db field, so callers can ignore the return value and use db
		// directly, as every method here does.
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		return db;
	}

	// 关闭资源
	public synchronized void closeDB() {
		synchronized (dbLock) {
			db.close();
		}
	}

	// 添加
	public synchronized boolean add(CachedShow cachedShow) {
		getDB(); // 检查可用性
		ContentValues values = new ContentValues();
		values.put("db_video_id", cachedShow.getDb_video_id());
		values.put("videoId", cachedShow.getVideoId());
		values.put("title", cachedShow.getTitle());
		values.put("size", cachedShow.getSize());
		values.put("videoPath", cachedShow.getVideoPath());
		values.put("lecturePath", cachedShow.getLecturePath());
		values.put("downloadState", cachedShow.getDownloadState());
		values.put("userId", cachedShow.getUserId());
		values.put("videoSubject", cachedShow.getVideoSubject());
		values.put("is_save_sd", cachedShow.getIs_save_sd());
		// filePath is not put here, so rows added by this method leave it null and the path
		// lookups below fall back to newfilePath for them.
		values.put("newfilePath", cachedShow.getNewfilePath());

		// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so true means
		// one row was added.
		return (db.insert("sjjssx", null, values) != -1);
	}

	// 根据标题查询状态
	public String find(String title, String userId) {
		synchronized (dbLock) {
			getDB();
			// The second argument is matched against the videoSubject column.
			Cursor cursor = db.query("sjjssx", null, "title=? AND videoSubject=?",
					new String[] { title, userId }, null, null, null);
			// Returned unchanged when no row matches, so an empty string means not found; with
			// several matches only the first row's state is read.
			String downloadState = "";
			if (cursor.moveToFirst()) {
				downloadState = cursor.getString(cursor.getColumnIndex("downloadState"));
			}
			cursor.close();
			return downloadState;
		}
	}
	/**
	 * Matches on title only, so with the same title under several subjects the first row returned
	 * wins; returns null when none match, and videoId, userId and videoSubject are left unset on
	 * the bean.
	 */
	public CachedShow findBean(String title) {
		getDB();
		Cursor cursor=db.query("sjjssx", null, "title=?", new String[]{title}, null, null, null);
		CachedShow cachedShow = null;
		if(cursor.moveToFirst()){
			int video_id = cursor.getInt(cursor.getColumnIndex("db_video_id"));
			String size = cursor.getString(cursor.getColumnIndex("size"));
			String path = cursor.getString(cursor.getColumnIndex("videoPath"));
			String zhuangtai = cursor.getString(cursor.getColumnIndex("downloadState"));
			String isSdCard=cursor.getString(cursor.getColumnIndex("is_save_sd"));
			String filePath=cursor.getString(cursor.getColumnIndex("filePath"));
			String newfilePath=cursor.getString(cursor.getColumnIndex("newfilePath"));
			String lecturePath=cursor.getString(cursor.getColumnIndex("lecturePath"));
			cachedShow=new CachedShow();
			cachedShow.setDb_video_id(video_id);
			cachedShow.setTitle(title);
			cachedShow.setSize(size);
			cachedShow.setVideoPath(path);
			cachedShow.setLecturePath(lecturePath);
			cachedShow.setDownloadState(zhuangtai);
			cachedShow.setIs_save_sd(isSdCard);
			cachedShow.setFilePath(filePath);
			cachedShow.setNewfilePath(newfilePath);
		}
		cursor.close();
		return cachedShow;
	}
	public boolean findBoolean(String title, String videoSubject) {
		synchronized (dbLock) {
			getDB();
			Cursor cursor = db.query("sjjssx", null,
					"title=? AND videoSubject=?", new String[] { title,
							videoSubject }, null, null, null);
			// On a fresh cursor moveToNext behaves like moveToFirst, so this is true exactly when
			// at least one row matches.
			boolean exist = cursor.moveToNext(); // 判断是否存在这么一条记录（如果不为空则存在）
			cursor.close();
			return exist;
		}
	}
	public boolean findBoolean(String vu) {
		synchronized (dbLock) {
			getDB(); // 检查可用性

			Cursor cursor = db.query("sjjssx", null,
					"videoId=?", new String[] { vu },
					null, null, null);
			boolean exist = cursor.moveToNext(); // 判断是否存在这么一条记录（如果不为空则存在）
			cursor.close();
			return exist;
		}
	}
	/**
	 * 根据标题和所属科目查询文件的在SD卡或者SO卡中的绝对路径
	 * @param title
	 * @param userId
	 * @return
	 */
	public String findFilePath(String title, String userId) {
		getDB(); // 检查可用性
		Cursor cursor = db.query("sjjssx", null,
				"title=? AND videoSubject=?", new String[] { title, userId },
				null, null, null,null);
		// 判断是否存在这么一条记录（如果不为空则存在）
		String filePath = "";
		if (cursor.moveToFirst()) {
			// TextUtils.isEmpty treats null and empty alike, so filePath wins only when it has
			// text; for example filePath null and newfilePath /a/b.mp4 gives /a/b.mp4, and if both
			// are null the result is null rather than the empty default.
			if(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("filePath")))){
				filePath = cursor.getString(cursor.getColumnIndex("newfilePath"));
			}else{
				filePath = cursor.getString(cursor.getColumnIndex("filePath"));
			}
		}
		cursor.close();
		return filePath;
	}
	/**
	 * 根据视频id查询文件的在SD卡或者SO卡中的绝对路径
	 * @param vu 视频id
	 * @return
	 */
	public String findFilePath(String vu) {
		getDB();
		// Same fallback as the title overload, keyed on videoId instead; an unmatched id yields
		// the empty string.
		Cursor cursor = db.query("sjjssx", null,
				"videoId=?", new String[] { vu },
				null, null, null,null);
		// 判断是否存在这么一条记录（如果不为空则存在）
		String filePath = "";
		if (cursor.moveToFirst()) {
			if(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("filePath")))){
				filePath = cursor.getString(cursor.getColumnIndex("newfilePath"));
			}else{
				filePath = cursor.getString(cursor.getColumnIndex("filePath"));
			}
		}
		cursor.close();
		return filePath;
	}
	/**
	 * 根据科目，查询该科目下的所有filePath
	 * @param subject
	 * @return
	 */
	public List<String> findSubAllFilePath(String subject){
		getDB();
		List<String>list=new ArrayList<String>();
		Cursor cursor = db.query("sjjssx", null,
				"videoSubject=?", new String[] { subject },
				null, null, null,null);
		// One entry per matching row using the same filePath-then-newfilePath rule, so entries can
		// be null; no match gives an empty list, never null.
		while(cursor.moveToNext()){
			if(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("filePath")))){
				list.add(cursor.getString(cursor.getColumnIndex("newfilePath")));
			}else{
				list.add(cursor.getString(cursor.getColumnIndex("filePath")));
			}
		}
		cursor.close();
		
		return list;
	}
	/**
	 * 判断是否保存在SD卡
	 * @param title
	 * @param userId
	 * @return
	 */
	public String findIsSaveSD(String title, String userId) {
		getDB();
		Cursor cursor = db.query("sjjssx", null,
				"title=? AND videoSubject=?", new String[] { title, userId },
				null, null, null);
		// 判断是否存在这么一条记录（如果不为空则存在）
		String isSaveSD = "false";
		// Returns the stored text as is, which may be null; the string false is only the default
		// for a missing row.
		if (cursor.moveToFirst()) {
			isSaveSD = cursor.getString(cursor.getColumnIndex("is_save_sd"));
		}
		cursor.close();
		return isSaveSD;
	}
	/**
	 * 根据标题更新lecturePath路径
	 * 
	 * @param title
	 * @param new_lecturePath
	 * @return
	 */
	public synchronized boolean updateLecturePath(String title,
			String new_lecturePath) {
		getDB();
		ContentValues values = new ContentValues();
		values.put("lecturePath", new_lecturePath);
		// Matches on title alone, so every row with this title is changed whatever its subject.
		int count = db.update("sjjssx", values, "title = ?", new String[] {
				title });
		return count > 0 ? true : false; // 大于0则表示更新成功
	}
	/**
	 * 根据标题更新下载状态
	 * 
	 * @param title
	 * @param new_downloadState
	 * @return
	 */
	public synchronized boolean update(String title, String videoSubject,
			String new_downloadState) {
		getDB();
		ContentValues values = new ContentValues();
		values.put("downloadState", new_downloadState);
		// Only downloadState is written; the other columns of the matched rows keep their values.
		int count = db.update("sjjssx", values, "title=? AND videoSubject=?",
				new String[] { title, videoSubject });
		return count > 0 ? true : false; // 大于0则表示更新成功
	}

	/**
	 * 根据标题删除
	 * 
	 * @param title
	 * @return
	 */
	public synchronized boolean delete(String title, String videoSubject) {
		getDB();
		// Removes every row with this title and subject, so duplicate rows stored by repeated add
		// calls all go together.
		int count = db.delete("sjjssx", "title=? AND videoSubject=?",
				new String[] { title, videoSubject });
		return count > 0 ? true : false; // 大于0则表示删除成功
	}

	/**
	 * 查询所有已缓存过的视频
	 */
	public List<CachedShow> findAll() {
		getDB();
		List<CachedShow> list = new ArrayList<CachedShow>();
		// No selection or order, so this returns every row for every user and subject in whatever
		// order SQLite yields; an empty table gives an empty list.
		Cursor cursor = db.query("sjjssx", null, null, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			int video_id = cursor.getInt(cursor.getColumnIndex("db_video_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String vu = cursor.getString(cursor.getColumnIndex("videoId"));
			String size = cursor.getString(cursor.getColumnIndex("size"));
			String path = cursor.getString(cursor.getColumnIndex("videoPath"));
			String lecturePath = cursor.getString(cursor
					.getColumnIndex("lecturePath"));
			String downloadState = cursor.getString(cursor
					.getColumnIndex("downloadState"));
			String userId = cursor.getString(cursor.getColumnIndex("userId"));
			String videoSubject = cursor.getString(cursor.getColumnIndex("videoSubject"));
			String isSaveSD	=	cursor.getString(cursor.getColumnIndex("is_save_sd"));
			String filePath	=	cursor.getString(cursor.getColumnIndex("filePath"));
			String newfilePath	=	cursor.getString(cursor.getColumnIndex("newfilePath"));

			// The autoincrement id column is not copied; db_video_id is a separate stored column.
			CachedShow show = new CachedShow();
			show.setDb_video_id(video_id);
			show.setTitle(title);
			show.setVideoId(vu);
			show.setSize(size);
			show.setVideoPath(path);
			show.setLecturePath(lecturePath);
			show.setDownloadState(downloadState);
			show.setUserId(userId);
			show.setVideoSubject(videoSubject);
			show.setIs_save_sd(isSaveSD);
			show.setFilePath(filePath);
			show.setNewfilePath(newfilePath);

			list.add(show);
		}
		cursor.close();
		return list;
	}
}
