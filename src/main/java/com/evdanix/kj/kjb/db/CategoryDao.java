/*
 * Static lookups of KjbCategory rows through the shared DB instance, filtered by groupId and, in
 * one method, also by category name.
 */
package com.evdanix.kj.kjb.db;

import android.content.Context;

import com.evdanix.kj.kjb.entity.KjbCategory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.db.DB;

import java.util.List;

/**
 * 分类的查询
 * 
 */
public class CategoryDao {

	/**
	 * 根据分类名和groupId查询分类id
	 */
	public static int getCategoryIdByGidAndCate(Context context, int groupId ,String category) {
		try {
			KjbCategory kc = DB.getDB(context).findFirst(Selector.from(KjbCategory.class).where("groupId" ,"=" ,groupId).and("category" ,"=" ,category));
			// Gives 0 both when no row matches and when the query throws, so a caller cannot tell
			// those cases apart.
			if (kc != null) {
				return  kc.getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0 ;
	}

	/**
	 * 根据gid来查询分类列表
	 */
	public static List<KjbCategory> getCategoryIdByGid(Context context, int groupId) {
		List<KjbCategory> findAll = null;
		try {
			findAll = DB.getDB(context).findAll(Selector.from(KjbCategory.class).where("groupId" ,"=" ,groupId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Stays null when the query throws.
		return findAll;
	}

}
