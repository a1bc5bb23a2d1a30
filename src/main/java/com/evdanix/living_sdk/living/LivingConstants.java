/*
 * Holds shared constants for the SDK. They are the operation codes carried by broadcasts, service
 * base URLs split into RD, test and production variants, and string keys for intents, preferences
 * and config lookups.
 */
package com.evdanix.living_sdk.living;

public class LivingConstants {

	/**
	 * These are the values LivingUtils puts under RECEIVER_OPERATOR. A single receiver uses them
	 * to tell a login broadcast (0) from a chat broadcast (1).
	 */
	public final static int LOGIN_RECEIVER = 0;
	public final static int XIAONENG_RECEIVER = 1;

	/**
	 * Base for the main API in each environment. Each ends in a slash, so endpoint paths can be
	 * appended directly.
	 */
	public final static String URL_RD = "http://api.rd.vendor.example/mainApp/";
	public final static String URL_TEST = "http://api.test.vendor.example/mainApp/";
	public final static String URL = "http://api.vendor.example/mainApp/";
	
	/**
	 * The same three-environment split, applied to the chat service base.
	 */
	public final static String CacheUrl = "http://api.vendor.example/chatApp/";
	public final static String CacheUrl_RD = "http://api.rd.vendor.example/chatApp/";
	public final static String CacheUrl_TEST = "http://api.test.vendor.example/chatApp/";

	/**
	 * The file host has only a production and a test variant.
	 */
	public final static String FILE_URL = "http://tu.vendor.example/";
	public final static String FILE_URL_TEST = "http://tu.so.vendor.example/";
	public static final String TIP_SHOW = "tip_to_change_ppt";
	public static final String UMENG_FEEDBACK = "umeng_feedback";
	
	public static final String TEACHER_KJZCB_QQ = "800000000"; // 会计赚C班讲师QQ
	public static final String JOIN = "DUIA_JOIN";
	public static final String ROOMJOIN_USERID = "JOIN_ROOM_USER_ID";
	public static final String FUNCTIONSTRING = "funcstring";
	public static final String LESSONID = "lessonId";

	public final static String USERID = "livinguserId";

	public final static String USERINFO = "USERINFO";
	public static final String LIVEID = "LIVEID";
	public static final String LOCAL_LIVEID = "LOCAL_LIVEID";
	public static final String DIVIDE = "DIVIDE";
	public final static String CLASS_ID = "CLASS_ID";
	public final static String COURSE_ID = "COURSE_ID";
	public final static String STUDENT_ID = "STUDENT_ID";
	public final static String TEACHER_ID = "TEACHER_ID";
	public final static String CLASS_TYPE = "CLASS_TYPE";
	public final static String SKU_ID = "skuId";
	public final static String SKU_NAME = "skuName";

	/**
	 * Not final, so it can be reassigned at runtime. getDuiaChatType compares the online config
	 * value against it to choose XIAONENG.
	 */
	public static String XIAONENG_ONLINE_PARAM = "XIAONENG";

	public static final String XIAONENG_ID = "XIAONENG_ID";
	public static final String XIAONENG_GROUP = "XIAONENG_GROUP";

	public final static String PLAYMSG = "record_playurl";
	public final static String VODMSG = "record_vodmsg";
	public static final String RECOMMENTLIST = "recommendList";
	/**
	 * Class types are kept as strings, matching the String type field that LivingCommentFragment
	 * defaults to "1" before reading it from the activity.
	 */
	public final static String PUBLIC_CLASS_TYPE = "1";
	public final static String FORMAL_CLASS_TYPE = "2";
	public final static String PUBLIC_CLASS_TYPE_NEW = "3";
	public final static String BEFINISH = "befinish";
	public final static String RECORD_ONLINE = "record_online";
	public final static String RECORE_OFFLINE = "record_offline";
	public final static String RECORD_RECOMMENT = "record_recomment";
	public static final String BROAD_LOGIN = "com.evdanix.duiaapp";
	public static final String BROAD_LOGIN_VALUE = "com.evdanix.duiaapp.ui.user.LoginActivity";
	public static final String URL_ADDRESS = "URL_ADDRESS";
	public static final String ACTION = "action";
	/**
	 * This is the extra key whose int value is LOGIN_RECEIVER or XIAONENG_RECEIVER.
	 */
	public static final String RECEIVER_OPERATOR = "receiver_operator";

	public static final String CLASS_NAME = "ClassName";
	public static final String ISVIP = "ISVIP";
	public static final String ISBANG = "ISBANG";
	public static final String REALVIP = "REALVIP";
	public static final String ISLOGINED = "islogin";
	public final static String LIVING_CLASS = "living_class";
	public final static String LIVING_FREE = "cast_free";
	public final static String LIVING_OTHERCLASS = "living_otherclass";
	public static final String ZMGX = "zmgx";
	public final static String RECOMMEND_LESSON_POSITION = "recommend_lesson_position";
	public static final String LIVE_PLAY_COMPLETE = "LIVE_PLAY_COMPLETE";

	/**
	 * xiaonengSendBroadcast uses this extra key for the QQ number it forwards.
	 */
	public final static String QQ_NUMBER = "qq_number";
	public final static String QQ_NUM = "QQ_NUM";

	public final static String XIAONENG_ID_KJZC = "YOUR_XIAONENG_ID_KJZC";
	public final static String XIAONENG_ID_KJZ = "YOUR_XIAONENG_ID_KJZ";

	public final static String XIAONENG_ID_JS = "YOUR_XIAONENG_ID_JS";

	
	public final static String PACKAGE_DIFF = "diff_pacage";
	public final static String PACKAGE_OTHER = "other_package";

}
