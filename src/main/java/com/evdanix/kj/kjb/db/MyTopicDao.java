/*
 * Stores, pages through and clears the user's own topics or collections in the shared DB; the
 * paged read only queries when a user is logged in.
 */
package com.evdanix.kj.kjb.db;

import android.content.Context;

import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.db.DB;

import java.util.List;

/**"我的数据库操作"  */
public class MyTopicDao {
	public static void saveAllMyTopicOrCollect(Context context , List<MyTopic> listTopics) {
		try {
			DB.getDB(context).saveOrUpdateAll(listTopics);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<MyTopic> getMyTopicByPsAndPd(Context context, int pageSize, int pageNumber) {
		List<MyTopic> myTopics = null;
		try {
			if (AccountUtils.getUserId(context) !=0) {//是否登录
				// Pages start at 1: with pageSize 20 and pageNumber 3 the offset is (3 - 1) * 20 =
				// 40, giving rows 41 to 60 in sortNums order.
				myTopics = DB.getDB(context).findAll(Selector.from(MyTopic.class).limit(pageSize).offset((pageNumber - 1) * pageSize).orderBy("sortNums"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Null when no user is logged in (user id 0) or when the query throws.
		return myTopics;
	}

	/**删除所有我的帖子的数据*/
	public static void deleteAllMyTopic(Context context) {
		try {
			DB.getDB(context).deleteAll(MyTopic.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}

}
