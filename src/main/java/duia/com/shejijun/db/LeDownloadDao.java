/*
 * Keeps local download records in LecloudDownload.db, one row per file, looked up by fileName or
 * by the uu/vu pair, with save path, progress and state codes. Each method gets the shared
 * database through getDB, and all but findAllLeTV close it again through closeDB.
 * addSSXDownloadDBToLeTVDownload copies finished entries from another dao's cache into this table.
 * It keeps entries whose state is "true", skips pairs already stored, builds one record per video
 * with createLeDownloadInfo, and passes the batch to addListToLeDB, which checks each pair again
 * and inserts rows one at a time.
 */
package duia.com.shejijun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class LeDownloadDao {
	private LeDownloadHelper helper;
	private SQLiteDatabase db;
	private Object dbLock = new Object();// 数据库操作锁
	public LeDownloadDao(Context context) {
		super();
		helper = new LeDownloadHelper(context);
		db = helper.getWritableDatabase();
	}
	/**
	 * Reopens when closeDB has run since the last call; the returned object is the same shared
	 * field that closeDB acts on.
	 */
	public SQLiteDatabase getDB(){
		if(db == null||!db.isOpen()){
			db = helper.getWritableDatabase();
		}
		return db;
	}

	public synchronized void closeDB(){
		synchronized (dbLock) {
			if(db.isOpen()){
				db.close();
			}
		}
	}
	/**
	 * 删除一条数据
	 * @param fileName
	 * @return
	 */
	public boolean deleteOne(String fileName) {
		SQLiteDatabase db = getDB();
		// fileName is bound as an argument, so quotes in names need no escaping; every row with
		// that name is removed.
		int delInt = db.delete(LeDownloadHelper.INFO_TABLE, "fileName=?", new String[] {fileName});
		closeDB();
		return delInt > 0;
	}
	
	/**
	 * 查询一条数据是否存在
	 * @param fileName
	 * @return
	 */
	public boolean isExits(String fileName) {
        SQLiteDatabase db = getDB();
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, "fileName=?", new String[]{fileName}, null, null, null);
        boolean result = cursor.moveToNext();
        cursor.close();
        closeDB();
        return result;
    }
	/**
	 * 查询一条数据是否存在
	 * @param uu
	 * @param vu
	 * @return
	 */
	public boolean isExits(String uu, String vu) {
        SQLiteDatabase db = getDB();
        String selection = "uu=? AND vu=?";
        // True when at least one row has both this uu and this vu.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, selection, new String[]{uu, vu}, null, null, null);
        boolean result = cursor.moveToNext();
        cursor.close();
        closeDB();
        return result;
    }
	/**
	 * 查询已存在数据的文件保存路径
	 * @param uu
	 * @param vu
	 * @return 文件保存路径，不存在时为null
	 */
	public String getVodPath(String uu, String vu) {
        SQLiteDatabase db = getDB();
        String selection = "uu=? AND vu=?";
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, selection, new String[]{uu, vu}, null, null, null);
        String url = null;
        // The first matching row wins; null comes back both when nothing matches and when that
        // row's fileSavePath is NULL.
        if(cursor.moveToFirst()){
        	url = cursor.getString(cursor.getColumnIndex("fileSavePath"));
        }
        cursor.close();
        closeDB();
        return url;
    }
	public synchronized boolean update(String fileName,String downloadState) {
		SQLiteDatabase db = getDB();
		ContentValues values = new ContentValues();
		values.put("downloadState", downloadState);
		// Updates every row with this fileName; false means no row matched.
		int updateInt = db.update(LeDownloadHelper.INFO_TABLE, values, "fileName=?", new String[] {fileName});
		closeDB();
		return updateInt > 0;
	}

	/**
	 * 查询本地下载器的所有数据
	 * @return
	 */
	public synchronized List<LeDownloadInfo> findAllLeTV(){
		SQLiteDatabase db = getDB();
        List<LeDownloadInfo> infos = new ArrayList<LeDownloadInfo>();
        // Reads the whole table without ordering, and only fileName, vu, uu and fileSavePath are
        // copied into each record.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
			String vu = cursor.getString(cursor.getColumnIndex("vu"));
			String uu = cursor.getString(cursor.getColumnIndex("uu"));
			String fileSavePath = cursor.getString(cursor.getColumnIndex("fileSavePath"));

			LeDownloadInfo info = new LeDownloadInfo();
			info.setFileName(fileName);
			info.setFileSavePath(fileSavePath);
			info.setUu(uu);
			info.setVu(vu);

			infos.add(info);
		}
        cursor.close();
        return infos;
	}

	/**
	 * 添加一条数据到软件下载器中
	 * @param info
	 * @return 添加成功true,失败false
	 */
	public synchronized boolean addOneToLeDB(LeDownloadInfo info) {
		// Inserts without an existence check; addListToLeDB runs isExits before calling this to
		// avoid duplicate uu/vu pairs.
		SQLiteDatabase db=getDB();
        ContentValues values = new ContentValues();
		values.put("fileName",info.getFileName());
		values.put("fileSavePath", info.getFileSavePath());
		values.put("state", info.getState());
		values.put("downloadUrl", info.getDownloadUrl());
		values.put("downloadState", info.getDownloadState());
		values.put("vu", info.getVu());
		values.put("uu", info.getUu());
		values.put("retryCount", info.getRetryCount());
		values.put("autoResume", info.getAutoResume());
		values.put("progress", info.getProgress());
		values.put("autoRename", info.getAutoRename());
		values.put("fileLength", info.getFileLength());
		values.put("downloadUrl", info.getDownloadUrl());

        long insert = db.insert(LeDownloadHelper.INFO_TABLE, null, values);
        closeDB();
		// insert yields -1 on failure and the new row id otherwise.
		return insert != -1;
	}
	/**
	 * 添加一组数据到软件下载器中，已存在的数据跳过
	 * @param infos
	 * @return 有添加失败的数据时true，否则false
	 */
	public synchronized boolean addListToLeDB(List<LeDownloadInfo> infos) {
		int errorCount = 0;
		// Entries already stored are skipped and do not count as errors; for three items with one
		// already present and one failed insert, errorCount is 1 and the result is true.
		for (int i = 0; i < infos.size(); i++) {
			LeDownloadInfo info = infos.get(i);
			if(!isExits(info.getUu(),info.getVu())){
				if(!addOneToLeDB(info)){
					++errorCount;
				}
			}
		}
		// True means at least one insert failed, not that the batch succeeded.
		return errorCount != 0;
	}
	/**
	 * 把缓存DB中已下载完成、乐视DB中还没有的视频添加到乐视DB
	 * @param myDownloadDao
	 * @param userId
	 * 当前用户userdId
	 */
	public synchronized boolean addSSXDownloadDBToLeTVDownload(MyDownloadDao myDownloadDao,String userId) {
		boolean result=false;//返回值
		List<CachedShow> cacheList = myDownloadDao.findAll();//查询缓存DB里面全部的值
		// A null or empty cache list adds nothing and returns false.
		if(cacheList != null && cacheList.size()>0)
		{
			NetworkUtils.reset();
			List<LeDownloadInfo> leList =new ArrayList<LeDownloadInfo>();
			for (int i = 0; i < cacheList.size(); i++)
			{
				final CachedShow cached = cacheList.get(i);
				// Only entries whose download state is exactly the string "true" are copied.
				if(!cached.getDownloadState().equals("true")){
					continue;
				}
                /*******************刷新数据库开始**************************/
                final String vuClent =String.valueOf(cached.getDb_video_id()) ; // 视频id
				// uu and vu both hold the video id, so the existence check and the stored row use
				// the same value for both.
				final String uu = vuClent;
                if(this.isExits(uu,vuClent)){//乐视DB如果存在，就不需要添加
                    continue;
                }
                /*********准备数据***********/
				final String fileName = cached.getTitle();// 视频名称
                final boolean isSdCache = "true".equals(cached.getIs_save_sd()) ? true : false;// 是否sd卡缓存，true为sd卡缓存，false为手机缓存
                // The save path is looked up in the other dao by video id, while the cached video
                // path goes into the record's download URL.
                String fileSavePath = myDownloadDao.findFilePath(vuClent);// 文件的路径
                final String vodPath=cached.getVideoPath();
                final int progress=100;//文件总长度
                LeDownloadInfo leInfo=createLeDownloadInfo(uu, vuClent, progress, fileName, fileSavePath, vodPath);
                if (isSdCache) {
                }
                leList.add(leInfo);
			}
            /*************批量插入数据**************/
            result=this.addListToLeDB(leList);
		}
		return result;
	}
	/**
	 * 封装一个下载信息的对象
	 * @param uId
	 * @param vId
	 * @param progress 进度条基本完成
	 * @param fileName 准备文件名称
	 * @param leInfoFileSavePath 准备文件的路径
	 * @param leInfoDownloadUrl 文件下载路径
	 * @return
	 */
	public LeDownloadInfo createLeDownloadInfo(String uId,String vId,final int progress,final String fileName,String leInfoFileSavePath,final String leInfoDownloadUrl)
	{
		// Builds an in-memory record only; nothing is written here, and state 5, downloadState 3
		// and the zeroed rename, resume and retry fields are the same for every record.
		LeDownloadInfo leInfo =new  LeDownloadInfo();
		leInfo.setState(5);
		leInfo.setFileName(fileName);
		leInfo.setUu(uId);
		leInfo.setVu(vId);
		leInfo.setDownloadState(3);
		/*********基本完成***********/
		leInfo.setFileLength(progress);
		leInfo.setProgress(progress);
		/*********基本完成***********/
		leInfo.setAutoRename(0);
		leInfo.setAutoResume(0);
		leInfo.setRetryCount(0);
		leInfo.setDownloadUrl(leInfoDownloadUrl);
		leInfo.setFileSavePath(leInfoFileSavePath);
		return leInfo;
	}
	
}
