/*
 * Holds process-wide static configuration for the extension and sends JSON status events back to
 * ActionScript. ToolInit sets platform and platformMedia first. initConfig then reads the manifest
 * meta-data and the installed version into the static fields and reports an InitOver event
 * carrying them. isNeedCheckUpdate and isNeedSplash answer from what initConfig stored, so both
 * give false before it has run.
 */
package com.mirezo.fun;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;

import org.json.JSONObject;

public class ToolConfig{
	static public String TAG = "ToolConfig";
	/**
	 * platform and platformMedia are set by ToolInit from the ActionScript call and stay empty
	 * until then; resPlat is filled from manifest meta-data in initConfig.
	 */
	static public String platform = "", platformMedia = "", resPlat = "";
	static public String hotswapUrl = null;
	static public String apkVerUrl = null;
	static public String isSplash = null;
	static public String splashRes = null;
	static public String verName = "";
	/**
	 * Stays -1 until initConfig reads the installed version; getVerCode also returns -1 when the
	 * package lookup fails.
	 */
	static public int verCode = -1;
	static public boolean isNeedUpdate = false;
	static public String newVerName = "";
	static public int newVerCode = -1;
	static public String newVerDownUrl = "";
	static public int newVerSwitch = 0;
	static public int newVerGoto = 1;
	static public String UPDATE_SERVERAPK = "nzsgz.apk";
	static public String CALLBACK_CODE_SUCCESS = "0";
	public long apkSize = 0;
	ProgressDialog pd = null;
	
	/**
	 * Sends a success event whose code is always 0. With a null context the event is only logged,
	 * and any failure while building or dispatching it is logged and swallowed, never thrown.
	 */
	static public void callback (FREContext _context, String callbackType ) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("callbackType", callbackType);
			msg.put("code", 0);
			Log.d(TAG, "回调消息返回:"+msg.toString());
			if(_context != null){			
				_context.dispatchStatusEventAsync(msg.toString(), "");
			} else {
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}
	
	static public void callback (FREContext _context, String callbackType, int errCode ) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("callbackType", callbackType);
			msg.put("code", errCode);
			Log.d(TAG, "回调消息返回:"+msg.toString());
			if(_context != null){			
				_context.dispatchStatusEventAsync(msg.toString(), "");
			} else {
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}
	
	/**
	 * Same as the other overloads but nests data under "data", giving for example
	 * {"callbackType":"InitOver","code":0,"data":{...}}.
	 */
	static public void callback (FREContext _context,String callbackType, int errCode, JSONObject data ) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("callbackType", callbackType);
			msg.put("code", errCode);
			msg.put("data", data);
			Log.d(TAG, "回调消息返回:"+msg.toString());
			if(_context != null){			
				_context.dispatchStatusEventAsync(msg.toString(), "");
			} else {
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}
	
	static public String getPackageName(FREContext _context){
		return _context.getActivity().getPackageName();
	}
	static public int getVerCode(FREContext _context){
		int verCode = -1;
		try {
			verCode = _context.getActivity()
					.getPackageManager()
					.getPackageInfo(_context.getActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "版本号获取异常: " + e.getMessage());
		}
		return verCode;
	}
	static public String getVerName(FREContext _context){
		String verName = "";
		try {
			verName = _context.getActivity()
					.getPackageManager()
					.getPackageInfo(_context.getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "版本名称获取异常: " + e.getMessage());
		}
		return verName;
	}
	
	/**
	 * Must run after platform and platformMedia are set, since they are copied into the InitOver
	 * data. A missing meta-data key leaves its field null; if the app has no meta-data at all,
	 * metaData is null, the exception is logged and no InitOver event is sent.
	 */
	static public void initConfig(FREContext _context){
		try {
			ApplicationInfo appInfo = _context.getActivity().getPackageManager()
					.getApplicationInfo(_context.getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			splashRes 		= appInfo.metaData.getString("HZ_SPLASH");
			apkVerUrl 		= appInfo.metaData.getString("HZ_APK_URL");
			hotswapUrl 		= appInfo.metaData.getString("HZ_HOTSWAP_URL");
			resPlat 		= appInfo.metaData.getString("HZ_RES_PLAT");
			verCode 		= ToolConfig.getVerCode(_context);
			verName 		= ToolConfig.getVerName(_context);
			Log.d(TAG, ">> init config apkVerUrl: " + apkVerUrl);
			Log.d(TAG, ">> init config hotswapUrl: " + hotswapUrl);
			JSONObject msgData = new JSONObject();
			msgData.put("hotswapUrl", hotswapUrl);
			msgData.put("resPlat",	resPlat);
			msgData.put("platform", 		platform);
			msgData.put("platformMedia", platformMedia);
			ToolConfig.callback(_context, "InitOver", 0, msgData);
		} catch (Exception e) {
			Log.e(TAG, "getMetaData Error:" + e.toString());
		}
	}
	
	/**
	 * True exactly when HZ_APK_URL was present in the manifest; the URL's scheme is not checked,
	 * and the indexOf result is only logged.
	 */
	static public Boolean isNeedCheckUpdate(){
		Log.d(TAG, ">> urlVer can update: " + (apkVerUrl != null));
		if(apkVerUrl != null){
			Log.d(TAG, ">> urlVer can update: " + apkVerUrl.indexOf("http://"));
		}
		if(apkVerUrl != null){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * An empty HZ_SPLASH value counts the same as a missing one.
	 */
	static public Boolean isNeedSplash(){
		if(splashRes != null && !splashRes.equals("")){
			return true;
		} else {
			return false;
		}
	}
}
