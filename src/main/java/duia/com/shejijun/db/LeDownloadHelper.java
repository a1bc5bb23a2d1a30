/*
 * Creates the LecloudDownload.db file with one download-record table at version 1. Any version
 * change runs onUpgrade, which drops the table and recreates it empty, so stored rows do not
 * survive an upgrade.
 */
package duia.com.shejijun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LeDownloadHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "LecloudDownload.db";
	private static final int VERSION = 1;
	public static final String INFO_TABLE = "com_lecloud_download_info_LeDownloadInfo";
	private static final String FIST_SQL = "create table "
			+ INFO_TABLE
			+ " (id integer primary key autoincrement,"
			+ "retryCount interger,"
			+ "autoResume interger,"
			+ "fileName TEXT,"
			+ "vu TEXT,"
			+ "fileSavePath TEXT,"
			+ "progress interger,"
			+ "autoRename interger,"
			+ "downloadUrl TEXT,"
			+ "state interger,"
			+ "downloadState interger,"
			+ "uu TEXT,"
			+ "fileLength interger"
			+ ")";

	public LeDownloadHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FIST_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Without IF EXISTS, this drop throws if the table is absent.
		db.execSQL("drop table " + INFO_TABLE);
		onCreate(db);
	}

}
