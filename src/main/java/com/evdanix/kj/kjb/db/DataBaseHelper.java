/*
 * Creates and migrates the SQLite tables that hold topics. A fresh database gets both KjbTopic and
 * KjbTopic1, which have the same columns and differ only in primary key. The upgrade to version 2
 * copies KjbTopic into KjbTopic1, drops KjbTopic and empties KjbCategory.
 */
package com.evdanix.kj.kjb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**封装了打开数据库连接或创建数据库的过程*/
public class DataBaseHelper extends SQLiteOpenHelper{
	/**
	 * Primary key (id, type): two rows with the same id and type cannot both exist, while the same
	 * id under another type is a separate row.
	 */
	private final String CREATE_TABLE_SQL = "CREATE TABLE If Not Exists KjbTopic ( id  INTEGER ,vip  INTEGER,userId  INTEGER,audio  TEXT,content  TEXT,viewNum  INTEGER,light  INTEGER,groupId  INTEGER,userImage  TEXT,fullTime  TEXT,type  INTEGER ,isBangzhu  INTEGER,categoryId  INTEGER,topicType  INTEGER,date  TEXT,upYet  INTEGER,audioSecond  TEXT,localCategoryId  INTEGER,collectCount  INTEGER,replyNum  INTEGER,isTeacher  INTEGER,title  TEXT,username  TEXT,upNum  INTEGER,paperId  INTEGER,isCollect  INTEGER,top  INTEGER,replyType  INTEGER,localType  INTEGER,groupName  TEXT,imagesArray  TEXT,sortNum  INTEGER ,PRIMARY KEY(id,type));";
	/**
	 * Same columns in the same order as KjbTopic, so the upgrade's INSERT ... SELECT lines up
	 * column for column.
	 */
	private final String CREATE_TABLE1_SQL = "CREATE TABLE If Not Exists KjbTopic1 ( id  INTEGER ,vip  INTEGER,userId  INTEGER,audio  TEXT,content  TEXT,viewNum  INTEGER,light  INTEGER,groupId  INTEGER,userImage  TEXT,fullTime  TEXT,type  INTEGER ,isBangzhu  INTEGER,categoryId  INTEGER,topicType  INTEGER,date  TEXT,upYet  INTEGER,audioSecond  TEXT,localCategoryId  INTEGER,collectCount  INTEGER,replyNum  INTEGER,isTeacher  INTEGER,title  TEXT,username  TEXT,upNum  INTEGER,paperId  INTEGER,isCollect  INTEGER,top  INTEGER,replyType  INTEGER,localType  INTEGER,groupName  TEXT,imagesArray  TEXT,sortNum  INTEGER ,PRIMARY KEY(id,localType,localCategoryId,groupId));";
	public DataBaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
		// Both tables are created here, so a database created new still has KjbTopic, whereas an
		// upgraded one does not.
		db.execSQL(CREATE_TABLE1_SQL);
	}
	//升级到版本2：新建主键不同的topic表，把旧表数据复制过去，然后删除旧的数据表
	//原来的主键是id+type,修改为id+localType+localCategoryId+groupId
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Acts only when the target is 2: opening a version 1 database at version 2 calls
		// onUpgrade(db, 1, 2) and migrates, while any other target version leaves the schema
		// unchanged.
		if (newVersion == 2) {
			// IF NOT EXISTS lets this step succeed when KjbTopic1 is already there.
			db.execSQL(CREATE_TABLE1_SQL);
			// If two old rows differ only in type, they collide on the new key; only the first
			// of them is kept.
			db.execSQL("INSERT OR IGNORE INTO KjbTopic1 (id ,vip,userId,audio,content,viewNum,light,groupId,userImage,fullTime,type,isBangzhu,categoryId,topicType,date,upYet,audioSecond,localCategoryId,collectCount,replyNum,isTeacher,title,username,upNum,paperId,isCollect,top,replyType,localType,groupName,imagesArray,sortNum) SELECT id ,vip ,userId ,audio ,content ,viewNum ,light ,groupId ,userImage ,fullTime ,type ,isBangzhu ,categoryId ,topicType ,date ,upYet ,audioSecond ,localCategoryId ,collectCount ,replyNum ,isTeacher ,title ,username ,upNum ,paperId ,isCollect ,top ,replyType ,localType ,groupName ,imagesArray,sortNum FROM KjbTopic;");//KjbTopic数据表是要备份的数据表，KjbTopic1是新建的备份表
			db.execSQL("DROP TABLE KjbTopic");//建了一个备份表之后，就把原来的数据表删除
			// This class never creates KjbCategory, so the statement needs that table to exist
			// already.
			db.execSQL("DELETE FROM KjbCategory");//清空分类表
		}
	}
}
