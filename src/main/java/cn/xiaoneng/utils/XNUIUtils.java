/*
 * Restores chat SDK state after the process has lost it, formats timestamps, and copies SDK
 * settings from a bundled raw XML resource into shared preferences. checkNeedReInit reads the
 * persisted session map from XNChatSDK, re-runs Ntalker init and login from its "basicinfo" entry,
 * re-initializes each stored ChatSessionData, and can then request the current session's history.
 * saveXNSDKconfigsToSP writes the preference values, and getXNSDKconfigsFromSP returns a config
 * map from CacheHandler.
 */
package cn.xiaoneng.utils;

import android.content.Context;
import android.os.Environment;

import cn.xiaoneng.cache.CacheHandler;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.sdk.res.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class XNUIUtils {
	/**
	 * Returns true only when a persisted session map exists and every rebuild step finishes; a
	 * null map, a missing "basicinfo" entry or any failed cast or lookup lands in the catch block
	 * and yields false. When needgetmessagefromserver is true, the session id comes from the
	 * stored "currentChatSessionid" instead of the argument.
	 */
	public static boolean checkNeedReInit(Context context, boolean needgetmessagefromserver, String chatsessionid, int settingid) {
		try {
			Map<String, Map<String, Object>> _sessionMap = null;
			Map<String, Object> BasicConfigInfo = null;
			
			XNLOG.i("重建","1");			

			_sessionMap = XNChatSDK.getInstance().getSessionMap(context);
			if(_sessionMap != null) { //扔存在chatsession对应数据，则重建						
				XNLOG.i("重建","2");
				BasicConfigInfo = _sessionMap.get("basicinfo");
				Ntalker.getInstance().initSDK(context, (String)BasicConfigInfo.get("siteid"), (String)BasicConfigInfo.get("appkey"), (Integer)BasicConfigInfo.get("model"), (Integer)BasicConfigInfo.get("servertype"));
				// A stored suid starting with "guest" skips login, so only non-guest users are
				// logged in again; a missing suid throws here and the method returns false.
				if (!((String)BasicConfigInfo.get("suid")).startsWith("guest")) {  //如果是客户登陆
					Ntalker.getInstance().login((String)BasicConfigInfo.get("suid"), (String)BasicConfigInfo.get("uname"), (Integer)BasicConfigInfo.get("userlevel"));				 
				}
				XNLOG.i("重建","3");
				if(needgetmessagefromserver){
					XNLOG.i("重建","4");
					chatsessionid = (String)BasicConfigInfo.get("currentChatSessionid");
					settingid = (Integer)BasicConfigInfo.get("model");
				}							
				// Removing "basicinfo" leaves only per-session maps for the loop below.
				_sessionMap.remove("basicinfo");
				XNLOG.i("重建","5");
				// Each remaining entry needs a ChatSessionData already registered in XNSDKUICore
				// under its chatsessionid; init rebinds it to the current XNSDKUICore with its
				// stored setting, agent and chat parameters.
				for (Map<String, Object> _map_new : _sessionMap.values()) {   //将其他类的指向也重建
					XNLOG.i("重建","6"); 
					((ChatSessionData)XNSDKUICore.getInstance().getChatSessionData((String)_map_new.get("chatsessionid"))).init(XNSDKUICore.getInstance(), (String)_map_new.get("chatsessionid"),(String)_map_new.get("settingid"),(String)_map_new.get("settingname"),(String)_map_new.get("kfuid"),(String)_map_new.get("kfuname"),(ChatParamsBody)_map_new.get("chatparams"));
				}
				XNLOG.i("重建","7");
				if(needgetmessagefromserver){
					XNLOG.i("重建","8");
					//取出所有该CHATID下的聊天记录
					ChatSessionData sessionInfo = (ChatSessionData)XNSDKUICore.getInstance().getChatSessionData(chatsessionid);
					// Fetches the session and its chat records, taking setting and agent fields
					// from that session's ChatSessionData.
					XNSDKUICore.getInstance().getChatSessionAndChatData(context,false,true,chatsessionid,sessionInfo._settingid,sessionInfo._settingname,sessionInfo._kfid,sessionInfo._kfname,sessionInfo._chatParams);
				}				
				return true;
			}
		} catch (Exception ex) {
			XNLOG.e("Exception checkNeedReInit ", ex.toString());
		}
		return false;
	}
	
	/*
	 * @return 获取当前时间
	 */
	public static String getTime() throws ParseException {
		// Formatting to whole seconds and parsing back drops the milliseconds, so the result is
		// current epoch milliseconds as decimal text that always ends in 000.
		String time = "";
		Date date = new Date();
		SimpleDateFormat simple = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String strDate = simple.format(date);
		Date t;
		t = simple.parse(strDate);
		Long mes = t.getTime();
		time = mes + "";
		return time;
	}
	
	public static String getTimeFromStr(String time){
		String result=null;
		// A null time formats the current moment; otherwise time must be epoch milliseconds as
		// decimal text, and non-numeric text throws NumberFormatException to the caller. Both
		// branches give month-day hour:minute in the default time zone, such as "03-07 14:05".
		if(time==null){
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		result=format.format(new Date());
		}
		else {
			Long timel=Long.parseLong(time);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			result=format.format(new Date(timel));
		}
		return result;
	}
	
	public static Map<String,String> getXNSDKconfigsFromSP(){
		return CacheHandler.getInstance().getConfigs();
	}
	
	public static void saveXNSDKconfigsToSP(Context context){
		Map<String,String> configsMap=null;
		
		try{
		// Values from the xnsdkconfig raw XML win; each key it lacks gets the default set below,
		// so every value written afterwards is non-null.
		configsMap=XNCoreUtils.pullFromXMLToMapFU("config","", context.getResources().openRawResource(R.raw.xnsdkconfig));
		XNSPHelper xnSharedPreferenceHelper = new XNSPHelper(context,"xnsdkconfig");
		if(configsMap.get("xn_flashserver_url_online")==null)configsMap.put("xn_flashserver_url_online","http://downt.ntalker.com/t2d/func/getflashserver.php");
		if(configsMap.get("xn_flashserver_url_rd")==null)configsMap.put("xn_flashserver_url_rd","http://downt.rd.ntalker.com/t2d/func/getflashserver.php");
		if(configsMap.get("xn_flashserver_url_test")==null)configsMap.put("xn_flashserver_url_test","http://downtest.ntalker.com/t2d/func/getflashserver.php");
		if(configsMap.get("xn_spname")==null)configsMap.put("xn_spname","XNSDKStore1.0");
		if(configsMap.get("xn_trailsessionrefreshtime")==null)configsMap.put("xn_trailsessionrefreshtime","24");
		if(configsMap.get("xn_pic_dir")==null)configsMap.put("xn_pic_dir","/xnlocalstorage/picture/");
		if(configsMap.get("xn_pic_thumb_dir")==null)configsMap.put("xn_pic_thumb_dir","/xnlocalstorage/picture/thumb/");
		if(configsMap.get("xn_audio_dir")==null)configsMap.put("xn_audio_dir","/xnlocalstorage/recordaudio/");
		if(configsMap.get("xn_file_dir")==null)configsMap.put("xn_file_dir", "/xnlocalstorage/file/");
		if(configsMap.get("xn_pic_user_manage_dir")==null)configsMap.put("xn_pic_user_manage_dir","/xnuserstorage/");
		
		xnSharedPreferenceHelper.putValue("xn_flashserver_url_online", configsMap.get("xn_flashserver_url_online"));
		xnSharedPreferenceHelper.putValue("xn_flashserver_url_rd", configsMap.get("xn_flashserver_url_rd"));
		xnSharedPreferenceHelper.putValue("xn_flashserver_url_test", configsMap.get("xn_flashserver_url_test"));
		xnSharedPreferenceHelper.putValue("xn_spname", configsMap.get("xn_spname"));
		xnSharedPreferenceHelper.putValue("xn_trailsessionrefreshtime", configsMap.get("xn_trailsessionrefreshtime"));
		
		// Directory settings are stored as absolute paths: the external storage root is prepended
		// to each configured relative path.
		xnSharedPreferenceHelper.putValue("xn_pic_dir", Environment.getExternalStorageDirectory().getAbsolutePath()+configsMap.get("xn_pic_dir"));
		xnSharedPreferenceHelper.putValue("xn_pic_thumb_dir", Environment.getExternalStorageDirectory().getAbsolutePath()+configsMap.get("xn_pic_thumb_dir"));
		xnSharedPreferenceHelper.putValue("xn_audio_dir", Environment.getExternalStorageDirectory().getAbsolutePath()+configsMap.get("xn_audio_dir"));
		xnSharedPreferenceHelper.putValue("xn_file_dir", Environment.getExternalStorageDirectory().getAbsolutePath()+configsMap.get("xn_file_dir"));
		xnSharedPreferenceHelper.putValue("xn_pic_user_manage_dir", Environment.getExternalStorageDirectory().getAbsolutePath()+configsMap.get("xn_pic_user_manage_dir"));				
		
		}
		catch(Exception ex)
		{
			// A failure, such as an unreadable resource, is only printed; keys not yet written
			// keep their earlier preference values.
			ex.printStackTrace();
		}
	}
	
}
