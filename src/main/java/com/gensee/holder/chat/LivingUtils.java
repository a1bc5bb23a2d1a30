/*
 * Static helpers for the chat screens: dp-to-pixel conversion, installed-app and network checks,
 * empty-value tests and span-tag stripping. It also has two message checks, one for exact control
 * markers and one for blocked words. None of them keep state between calls.
 */
package com.gensee.holder.chat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivingUtils {
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 5dp at density 1.5 is 7.5, plus 0.5 is 8.0, which gives 8.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();

		List<String> pName = new ArrayList<String>();
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(PackageManager.PERMISSION_GRANTED);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String appPackageName = packageInfos.get(i).packageName;
				pName.add(appPackageName);
			}
		}
		return pName.contains(packageName);
	}

	public static boolean isNull(String str) {
		// A blank string such as " " is not treated as null here.
		if (str == null || str.length() == 0 || "null".equals(str)
				|| str.equals("[]")) {
			return true;
		}
		return false;
	}

	public static final boolean hasNetWorkConection(Context context) {
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo networkinfo = connectivitymanager
				.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isAvailable();
	}

	public static boolean checkChatByNet(String s) {
		boolean flag = false;
		String as[] = "@@M@@,@@T@@,##join##,##grade##,##JOIN##,##GRADE##"
				.split(",");
		for (int i = 0;; i++) {
			if (i >= as.length) {
				break;
			}
			// This is a case-sensitive exact match, so "@@m@@" gives false. s must not be null.
			if (s.equals(as[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static boolean checkChat(String msg, Context context, String keyword) {
		boolean flag = false;
		String tmpkeywords[] = ("^日[^常记程],^操[^作],^日$,^操$,^逼$,"
				+ "艹+,妈[\\s]*(的|蛋|逼),你[\\s]*(妈|妹|奶|大爷|丫),草[\\s]*(泥妈|你妈|泥马),"
				+ "退[\\s]*(钱|款|费),傻[\\s]*(逼|差|B|b|叉|子),傻[\\s]*([\\s]*),别[\\s]*(报|上当|交|吹),"
				+ "不[\\s]*(要报|要交|要上当),(直|推|传)[\\s]*销,(踢|坑)[\\s]*(我|人),(把我)踢,老(子|娘),(骂|弄|去|聊)死,你们*.*(假的|赚钱),"
				+ "不是(免费吗|免费的吗),进入(主题|正题),(肉|狗|二|呆|s|S)[\\s]*逼(肉|狗|二|呆|s|S)[\\s]*货")
				.split(",");

		boolean retflag = false;
		for (int i = 0; i < tmpkeywords.length; i++) {
			retflag = false;
			try {
				// Each pattern is compiled on every call and matched anywhere in msg with find().
				// The first hit returns true, and a pattern that throws is skipped.
				Pattern p = Pattern.compile(tmpkeywords[i]);
				Matcher m = p.matcher(msg);
				if (retflag = m.find()) {
					retflag = true;
					return retflag;
				}
			} catch (Exception e) {
			}
		}
		if (keyword != null) {
			// Only CJK ideographs, word characters, '|' and ',' survive, so " foo, bar!" becomes
			// "foo,bar", and a msg of "a bar b" is then flagged.
			String tmp = keyword.replaceAll("[^\\u4e00-\\u9fa5|\\w|,]", "");
			if (!tmp.equals("")) {
				String[] falgs = tmp.split(",");
				for (int i = 0; i < falgs.length; i++) {
					if (falgs[i].length() == 0) continue;
					if (msg.contains(falgs[i])) {
						retflag = true;
						return retflag;
					} else {
						if (falgs[i].equals(msg)) {
							retflag = true;
							return retflag;
						}
					}
				}

			}

		}

		return retflag;
	}

	public static String removeSpan(String content) {
		// Tags are stripped only when the text begins with one. "<span>hi</span>" becomes "hi",
		// but "hi<span>x</span>" and "<Span>hi" are returned unchanged.
		if (content.startsWith("<SPAN>") || content.startsWith("<span>")) {
			return content.replaceAll("<SPAN>", "").replaceAll("<span>", "")
					.replaceAll("</span>", "").replaceAll("</SPAN>", "");
		} else {
			return content;
		}
	}

	public enum DUIA_CHAT_TYPE {
		QQ,   // 利用QQ聊天方式
		XIAONENG   // 小能聊天
	}
}
