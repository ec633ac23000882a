/*
 * Connects the U8 SDK to an Adobe AIR native extension. The constructor registers this context
 * with the AIR activity wrapper for activity results and lifecycle changes, and installs one SDK
 * listener. That listener turns each SDK event into a JSON payload and passes it to
 * Global.callBack with an event name and a code. getFunctions exposes the ActionScript-callable
 * entry points, one FREFunction class each, while onActivityResult and onActivityStateChanged
 * forward Android activity events to the U8SDK singleton. The wrapper listeners stay registered
 * until dispose removes them.
 */
package com.zalteBex;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.zalteBex.fun.ExitFunction;
import com.zalteBex.fun.GetIsSupportFunction;
import com.zalteBex.fun.InitFunction;
import com.zalteBex.fun.LoginFunction;
import com.zalteBex.fun.LogoutFunction;
import com.zalteBex.fun.PayFunction;
import com.zalteBex.fun.SettingFunction;
import com.zalteBex.fun.ShowAccountCenterFunction;
import com.zalteBex.fun.SubmitExtraDataFunction;
import com.zalteBex.fun.SwitchLoginFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalteBexContext extends FREContext implements ActivityResultCallback, StateChangeCallback {

	/**
	 * Kept so dispose can remove the listeners from the same wrapper this constructor registered
	 * with.
	 */
	private AndroidActivityWrapper activityWrapper;
	
	/**
	 * Every new context registers its own wrapper listeners and sets the SDK listener again;
	 * ZalteBexExtension creates one per createContext call.
	 */
	public ZalteBexContext() {
		activityWrapper =  AndroidActivityWrapper.GetAndroidActivityWrapper();
		activityWrapper.addActivityResultListener(this);
		activityWrapper.addActivityStateChangeListner(this);
		
		Deb.d();
		
		// Named alias for this, needed inside the anonymous listener and Runnables, where this
		// would mean the inner object.
		final ZalteBexContext context = this;
		
		U8SDK.getInstance().setSDKListener(new IU8SDKListener(){

			@Override
			public void onAuthResult(final UToken authResult) {
				Deb.d();
				// The payload is built and delivered on the activity's UI thread, so getActivity
				// must still return a live activity when the SDK calls back.
				context.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Deb.d();
						if(authResult.isSuc()){
							Deb.d(" 获取 Token 成功:" + authResult.getToken());
							
						}else{
							Deb.d("获取 Token 失败");
						}	
						
						// A getter that returns null leaves its key out, since JSONObject.put
						// removes the mapping for a null value; a JSONException skips only the
						// remaining keys, and the partly filled object is still sent.
						JSONObject json = new JSONObject();
						
						try {
							json.put("isSuc", authResult.isSuc());
							json.put("userID", authResult.getUserID());
							json.put("begDate", authResult.getBegDate());
							json.put("endDate", authResult.getEndDate());
							json.put("extension", authResult.getExtension());
							json.put("option", authResult.getOption());
							json.put("probability", authResult.getProbability());
							json.put("sdkUserID", authResult.getSdkUserID());
							json.put("sdkUsername", authResult.getSdkUsername());
							json.put("status", authResult.getStatus());
							json.put("token", authResult.getToken());
							json.put("username", authResult.getUsername());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The code is always 0 here; success or failure travels only in isSuc.
						Global.callBack(context, "onAuthResult", 0, json);
					}
				});

			}

			@Override
			public void onInitResult(InitResult result) {
				// Unlike the auth, pay, logout and switch callbacks, this one and onLoginResult
				// call Global.callBack directly on the SDK's calling thread, without posting to
				// the UI thread.
				Deb.d();
				JSONObject json = new JSONObject();
				try {
					json.put("extension", result.getExtension());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Global.callBack(context, "onInitResult", 0, json);
			}

			@Override
			public void onLoginResult(String result) {
				Deb.d(result);
				JSONObject json = new JSONObject();
				try {
					// The SDK's login string is passed on unparsed; a null result leaves the
					// object empty.
					json.put("result", result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Global.callBack(context, "onLoginResult", 0, json);
			}

			@Override
			public void onLogout() {
				Deb.d();
				context.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Deb.d("个人中心退出帐号成功，游戏退出到登录界面");
						Global.callBack(context, "ONLOGOUT", 0, null);
					}
				});
			}

			@Override
			public void onPayResult(final PayResult result) {
				Deb.d();
				context.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Deb.d("支付成功,商品:" + result.getProductID());
						// Only product id, name and extension are forwarded; the key is productID,
						// while PayFunction reads productId.
						JSONObject json = new JSONObject();
						try {
							json.put("productID", result.getProductID());
							json.put("productName", result.getProductName());
							json.put("extension", result.getExtension());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Global.callBack(context, "onPayResult", 0, json);
					}
				});
			}

			@Override
			public void onResult(final int code, final String message) {
				Deb.d(code + "," + message);
				// Posted through U8SDK.runOnMainThread rather than the activity, so this path does
				// not call getActivity.
				U8SDK.getInstance().runOnMainThread(new Runnable(){

					@Override
					public void run() {
						// The switch only picks a log line; every code, unknown ones included, is
						// forwarded unchanged as the callback code, with the SDK message in the
						// payload.
						switch(code){
						case 5: Deb.d("登录失败");break;
						case 1: Deb.d("初始化成功");break;
						case 2: Deb.d("初始化失败");break;
						case 8: Deb.d("登出成功");break;
						case 23: Deb.d("分享成功");break;
						case 24: Deb.d("分享失败");break;
						case 30:Deb.d("玩家确认退出");break;
						case 31:Deb.d("玩家取消退出");break;
						default:Deb.d("onResult:" + message);break;
						}
						JSONObject json = new JSONObject();
						try {
							json.put("message", message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Global.callBack(context, "onResult", code, json);						
					}
				});
			}

			@Override
			public void onSwitchAccount() {
				context.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Deb.d("切换帐号成功，游戏退出到登录界面");
						// Both onSwitchAccount overloads use the same event name: this one sends a
						// null payload, the other one sends {result}, so the ActionScript handler
						// must accept both.
						Global.callBack(context, "onSwitchAccount", 0, null);
					}
				});
			}

			@Override
			public void onSwitchAccount(final String result) {
				context.getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Deb.d("切换帐号并登录成功，游戏退出到登录界面");
						JSONObject json = new JSONObject();
						try {
							json.put("result", result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Global.callBack(context, "onSwitchAccount", 0, json);
					}
				});
			}
		
		});
		
		Deb.d();
		
	}

	/**
	 * Undoes only the two wrapper registrations made in the constructor.
	 */
	@Override
	public void dispose() {
		activityWrapper.removeActivityResultListener(this);
		activityWrapper.removeActivityStateChangeListner(this);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map and new function objects are built on each call; the keys are the names
		// ActionScript passes to ExtensionContext.call, and a name not in the map cannot be
		// invoked.
		Map< String, FREFunction > functionMap = new HashMap<String, FREFunction>();
		functionMap.put("Setting", new SettingFunction());
		functionMap.put("Init", new InitFunction());
		functionMap.put("Login", new LoginFunction());
		functionMap.put("Pay", new PayFunction());
		functionMap.put("GetIsSupport", new GetIsSupportFunction());
		functionMap.put("Exit", new ExitFunction());
		functionMap.put("Logout", new LogoutFunction());
		functionMap.put("ShowAccountCenter", new ShowAccountCenterFunction());
		functionMap.put("SubmitExtraData", new SubmitExtraDataFunction());
		functionMap.put("SwitchLogin", new SwitchLoginFunction());
		return functionMap;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Deb.d();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Deb.d();
		// Every result the wrapper reports is passed to the SDK unfiltered, whatever its request
		// code.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// Maps each AIR activity state to the matching SDK lifecycle method and only logs any
		// other state; onCreate is not driven from here but called by InitFunction after init.
		switch (state){
		case STARTED: 
			Deb.d("started");
			U8SDK.getInstance().onStart();
			break;
		case RESTARTED: 
			Deb.d("restarted");
			U8SDK.getInstance().onRestart();
			break;
		case RESUMED: 
			Deb.d("resumed");
			U8SDK.getInstance().onResume();
			break;
		case PAUSED: 
			Deb.d("paused");
			U8SDK.getInstance().onPause();
			break;
		case STOPPED: 
			Deb.d("stopped");
			U8SDK.getInstance().onStop();
			break;
		case DESTROYED: 
			Deb.d("destroyed");
			U8SDK.getInstance().onDestroy();
			break;
		default:
			Deb.d("state:" + state);
			break;
		}
	}

}
