package com.evdanix.kj.kjb.db;

import android.content.Context;

import com.evdanix.kj.kjb.entity.MyCollect;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import duia.com.shejijun.db.DB;

/** The collected topics kept on the device, in the server's order. */
public class MyCollectDao {

	/** Keeps a page of collects; each row carries its place in the server's order (sortNums). */
	public static void saveMyCollects(Context context, List<MyCollect> collects) {
		try {
			DB.getDB(context).saveOrUpdateAll(collects);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** A page (from 1) of the kept collects; empty when there are none or the query fails. */
	public static List<MyCollect> getMyCollectByPsAndPd(Context context, int pageSize, int pageNumber) {
		try {
			List<MyCollect> collects = DB.getDB(context).findAll(Selector.from(MyCollect.class).orderBy("sortNums").limit(pageSize)
					.offset((pageNumber - 1) * pageSize));
			return collects != null ? collects : new ArrayList<MyCollect>();
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<MyCollect>();
		}
	}

	public static void deleteMyCollect(Context context, int topicId) {
		try {
			DB.getDB(context).delete(MyCollect.class, WhereBuilder.b("id", "=", topicId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAllMyCollect(Context context) {
		try {
			DB.getDB(context).deleteAll(MyCollect.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
