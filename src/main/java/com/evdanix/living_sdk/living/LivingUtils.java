/*
 * Holds static helpers shared by the SDK screens. They check installed apps and network state,
 * open QQ or XiaoNeng chat, and send broadcasts to a caller-named action for login, chat or
 * feedback. They also screen chat text against fixed lists and convert strings and dimensions. The
 * broadcast helpers share one pattern: the action is the name the caller passes, and the
 * RECEIVER_OPERATOR extra tells the receiver which operation is meant.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.evdanix.living_sdk.R;
import com.umeng.analytics.MobclickAgent;
import com.evdanix.xn.ChatSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class LivingUtils {

	/**
	 * Opens a QQ chat with the given number if QQ is installed.
	 */
	public static void joinQQ(Context context, String qqnumber) {
		// Installation is checked first so the user gets an explanatory toast. An empty number by
		// isNull does nothing and shows no toast.
		if (isAppInstalled(context, "com.tencent.mobileqq")) {
			if (!isNull(qqnumber)) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqnumber
						+ "&version=2";
				Uri uri = Uri.parse(url);
				// If starting the activity throws, for example when nothing handles the mqqwpa
				// URI, the qq_version_old toast is shown instead.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					context.startActivity(intent);
				} catch (Exception e) {
					LivingToast.showToast(context,
							context.getString(R.string.qq_version_old),Toast.LENGTH_SHORT);
				}

			}
		} else {
			LivingToast.showToast(context, context.getString(R.string.qq_un_install),Toast.LENGTH_SHORT);
		}
	}

	public static void joinXiaoNeng(Activity context) {
		ChatSdk.startChat(context);
	}

	/**
	 * 判断某个app是否安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		PackageManager pManager = context.getPackageManager();
		// Collects the name of every installed package and checks membership; a null list gives
		// false.
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);

		List<String> packageNames = new ArrayList<String>();
		if (paklist != null) {
			for (int i = 0; i < paklist.size(); i++) {
				packageNames.add(paklist.get(i).packageName);
			}
		}

		return packageNames.contains(packageName);

	}

	public static boolean isNull(String s) {
		// Null, the empty string, the literal "null" and "[]" all count as empty. Whitespace does
		// not: isNull(" ") is false.
		return s == null || s.length() == 0 || "null".equals(s)
				|| s.equals("[]");
	}

	/**
	 * The receiver sees RECEIVER_OPERATOR set to LOGIN_RECEIVER (0). LivingCommentFragment calls
	 * this when no user cache exists.
	 */
	public static void login(Context context, String pagerName) {
		Intent loginIntent = new Intent();
		loginIntent.setAction(pagerName);
		loginIntent.putExtra(LivingConstants.RECEIVER_OPERATOR,
				LivingConstants.LOGIN_RECEIVER);
		context.sendBroadcast(loginIntent);
	}

	public static void xiaonengSendBroadcast(Context context, String pagerName,
			String qqNumber) {
		Intent loginIntent = new Intent();
		loginIntent.setAction(pagerName);
		loginIntent.putExtra(LivingConstants.QQ_NUMBER, qqNumber);
		loginIntent.putExtra(LivingConstants.RECEIVER_OPERATOR,
				LivingConstants.XIAONENG_RECEIVER);
		context.sendBroadcast(loginIntent);
	}

	/**
	 * Sends no extras; the action alone carries the signal.
	 */
	public static void umengFeedBackBroadCast(Context context, String pkgName) {
		Intent intent = new Intent();
		intent.setAction(pkgName);
		context.sendBroadcast(intent);
	}

	/**
	 * 有网络连接
	 */
	public static final boolean hasNetWorkConection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which yields false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * GPRS连接
	 */
	public static final boolean hasGPRSConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Tests only whether the mobile network is available, not whether it is the active
		// connection.
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (ni != null && ni.isAvailable()) {
			return true;
		}
		return false;
	}

	public static boolean checkChatByNet(String chat) {

		// Only exact equality with one of the six markers matches. "@@M@@" gives true, while
		// "@@M@@ hi" gives false.
		String[] typeArray = "@@M@@,@@T@@,##join##,##grade##,##JOIN##,##GRADE##"
				.split(",");

		boolean match = false;
		for (int i = 0; i < typeArray.length; i++)
			if (chat.equals(typeArray[i])) {
				match = true;
				break;
			}
		return match;
	}

	public enum DUIA_CHAT_TYPE {
		QQ, XIAONENG
	}

	/**
	 * Reads the chat contact type from the online config, defaulting to QQ.
	 */
	public static DUIA_CHAT_TYPE getDuiaChatType(Context context) {
		// A null or unrecognized config value falls back to QQ, the same as an explicit "QQ".
		String type = MobclickAgent.getConfigParams(context, "DUIA_CHAT");
		if (type != null) {
			if (type.equals("QQ")) {
				return DUIA_CHAT_TYPE.QQ;
			} else if (type.equals(LivingConstants.XIAONENG_ONLINE_PARAM)) {
				return DUIA_CHAT_TYPE.XIAONENG;
			}
		}
		return DUIA_CHAT_TYPE.QQ;
	}

	public static boolean checkChat(String chat) {
		// First pass: each comma-separated entry is compiled as a regex and searched with find,
		// and the first hit returns true. Entries cannot contain commas, and one that fails to
		// compile is skipped by the empty catch.
		String[] typeArray = "^\u65e5[^\u5e38\u8bb0\u7a0b],^\u64cd[^\u4f5c],^\u65e5$,^\u64cd$,^\u903c$,\u8279+,\u5988[\\s]*(\u7684|\u86cb|\u903c),\u4f60[\\s]*(\u5988|\u59b9|\u5976|\u5927\u7237|\u4e2b),\u8349[\\s]*(\u6ce5\u5988|\u4f60\u5988|\u6ce5\u9a6c),\u9000[\\s]*(\u94b1|\u6b3e|\u8d39),\u50bb[\\s]*(\u903c|\u5dee|B|b|\u53c9|\u5b50),\u522b[\\s]*(\u62a5|\u4e0a\u5f53|\u4ea4|\u5439),\u4e0d[\\s]*(\u8981\u62a5|\u8981\u4ea4|\u8981\u4e0a\u5f53),(\u76f4|\u63a8|\u4f20)[\\s]*\u9500,(\u8e22|\u5751)[\\s]*(\u6211|\u4eba),(\u628a\u6211)\u8e22,\u8001(\u5b50|\u5a18),(\u9a82|\u5f04|\u53bb|\u804a)\u6b7b,\u4f60\u4eec*.*(\u5047\u7684|\u8d5a\u94b1),\u4e0d\u662f(\u514d\u8d39\u5417|\u514d\u8d39\u7684\u5417),\u8fdb\u5165(\u4e3b\u9898|\u6b63\u9898),(\u8089|\u72d7|\u4e8c|\u5446|s|S)[\\s]*\u903c"
				.split(",");

		boolean match = false;
		for (int i = 0; i < typeArray.length; i++) {
			try {
				match = false;
				Pattern pattern = Pattern.compile(typeArray[i]);
				Matcher matcher = pattern.matcher(chat);
				match = matcher.find();
				if (match) {
					return true;
				}
			} catch (Exception e) {
			}
		}

		// Second pass: a plain case-sensitive substring test against each entry. Any hit ends the
		// loop with true.
		typeArray = "\u5927\u7237,\u5a4a\u5b50,cao,\u5e9f\u8bdd,\u4e0d\u592a\u597d,\u6263\u6263,\u52a0\u7fa4,\u4e3e\u62a5,##JOIN##,\u4f18\u60e0,qq,\u522b\u62a5,\u5783\u573e,\u65e5\u7ed3,\u6dd8\u5b9d,\u65e0\u9700\u8d39\u7528,\u52a0Q,\u65e5\u7ed3,\u4e0d\u597d,\u5947\u8469,\u4e2d\u516c,\u5dee\u52b2,\u4e8c\u903c,566,233,\u80b2\u5fb7,\u534e\u56fe,\u5c4f\u853d,\u6208\u6bd4,\u4e2a\u6bd4,\u728a\u5b50,\u9cd6,\u738b\u516b,\u73a9\u610f,\u728a\u5b50,\u5c3c\u739b,\u8111\u6b8b,\u5ba3\u4f20\u624b\u6bb5,\u8425\u9500,\u4e0d\u662f\u514d\u8d39\u5417,\u5c41,\u8138,tuo,\u6eda,\u542c\u817b,\u715e\u7b14,\u6d17\u8111,\u70ae,\u81ed,\u505a\u7231,\u64e6,sb,shabi,\u62d6,\u6258,\u72d0\u903b,\u80e1\u6d1b,\u5e7f\u544a,\u9a97,\u59b9\u7684,\u4e2b,\u9a6c\u6241,\u5439\u725b,\u4ec1\u548c,\u6052\u4f01,\u4e2d\u534e\u4f1a,\u6295\u8bc9,\u6001\u5ea6\u4e0d\u597d,\u4e1c\u5965,huluo,\u83ca\u82b1,\u5ffd\u60a0,\u592a\u5dee,\u8bfe\u4e0d\u597d,\u795e\u7ecf,\u9ebb\u75f9,fuck"
				.split(",");

		match = false;
		for (int i = 0; i < typeArray.length; i++)
			if (chat.contains(typeArray[i])) {
				match = true;
				break;
			}

		return match;
	}

	public static String removeSpan(String str) {
		// Tags are stripped only when the string starts with an opening span tag in lower or upper
		// case. "<span>hi</span>" becomes "hi", while "a<span>b" is returned unchanged.
		if (str.startsWith("<SPAN>") || str.startsWith("<span>")) {
			return str.replaceAll("<SPAN>", "").replaceAll("<span>", "")
					.replaceAll("</span>", "").replaceAll("</SPAN>", "");
		}
		return str;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dpValue * scale + 0.5f);
	}

}
