/*
 * Connects the U8SDK layer to the DalbebexApi service. A lazily created singleton reads AppId,
 * AppKey and the pay URL from SDKParams, creates and initializes the DalbebexApi, and forwards its
 * init, login and pay callbacks to U8SDK as numeric result codes. A small state machine tracks
 * progress through initialization and login, and a login requested before initialization first
 * runs initialization and then replays the login. Payment first posts the order ID and channel to
 * the pay URL on a background task. It starts the DalbebexApi payment only when the JSON reply has
 * state 1.
 */
package com.u8.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.UToken;
import com.dalbebex.sdk.api.DalbebexApi;
import com.dalbebex.sdk.interfaces.InitCallBack;
import com.dalbebex.sdk.interfaces.LoginCallBack;
import com.dalbebex.sdk.interfaces.PayCallBack;
import com.dalbebex.sdk.util.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DalbeBexNewSDK {
	
	/**
	 * Static and read by the pay task; it is set only in parseSDKParams, so initSDK(SDKParams)
	 * must run before pay.
	 */
	private static String payUrl;
	private String AppId;
	private String AppKey;	
	
	private static DalbeBexNewSDK instance = null;
	
	/**
	 * Written by PayControlTask in the background and read again in onPostExecute, so the payment
	 * started there uses the same order that was checked.
	 */
	PayParams payParams;
	
	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static DalbeBexNewSDK getInstance(){
		if(instance == null){
			instance = new DalbeBexNewSDK();
		}
		return instance;
	}
	public DalbebexApi mDalbebexApi;
	
	private SDKState state = SDKState.StateDefault;	
	private boolean loginAfterInit = false;	
	
	/**
	 * Declaration order matters because login compares ordinals: any state declared before
	 * StateInited counts as not yet initialized.
	 */
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	public void initSDK(SDKParams params) {
		parseSDKParams(params);
		initSDK();
	}
	
	/**
	 * Must run before initSDK(), which passes AppId and AppKey to DalbebexApi.getDalbebexApi.
	 */
	private void parseSDKParams(SDKParams params){
		this.AppId = params.getString("DalbeBex_AppId");
		this.AppKey = params.getString("DalbeBex_AppKey");
		Log.e("U8SDK", "AppId:"+AppId);
		payUrl = params.getString("DalbeBex_PayUrl");
		
	}
	
	private void initSDK(){
		Log.e("U8SDK", "AppId:"+AppId);
		// Stays StateIniting if any step below throws, since StateInited is only set after every
		// setup call returns.
		this.state = SDKState.StateIniting;
			try{
				
				Log.e("U8SDK", "init before");
				mDalbebexApi = DalbebexApi.getDalbebexApi(U8SDK.getInstance().getContext(), AppId, AppKey);
				mDalbebexApi.init();
				Log.e("U8SDK", "init after");
				mDalbebexApi.setCancelEnable(false);
				mDalbebexApi.setInitCallBack(new InitCallBack() {
					
					@Override
					public void onSuccess() {
						Log.e("U8SDK", "初始化成功");
						U8SDK.getInstance().onResult(1, "init success");
					}
					
					@Override
					public void onFailure(String message) {
						U8SDK.getInstance().onResult(2, "init fail.message:"+message);
					}
				});
				
				mDalbebexApi.setLoginCallBack(new LoginCallBack() {
					
					@Override
					public void onSuccess(User user) {
						DalbeBexNewSDK.this.state = SDKState.StateLogined;
						String id = user.getId();
						String username = user.getUsername();
						String nickname = user.getNickName();
						String phonenum = user.getPhoneNum();
						String sign = user.getSign();
						
						// Each value is concatenated with "", so a null field is stored as the
						// text "null" rather than being left out of the JSON.
						JSONObject json = new JSONObject();
						try {
							json.put("nickName", nickname+"");
							json.put("id", id+"");
							json.put("userName", username+"");
							json.put("phoneNum", phonenum+"");
							json.put("sign", sign+"");
							
							Log.e("U8SDK", "进入weiuu的login，准备重走登录逻辑");
							Log.e("U8SDK", "id:"+id+",username:"+username+",nickName:"+nickname+",phonenum:"+phonenum+",sign:"+sign);
							Log.e("U8SDK", "json:"+json.toString());
							U8SDK.getInstance().onLoginResult(json.toString());
							U8SDK.getInstance().onResult(4,"SDK登录成功");	
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFailure(String message) {
						// Failure and cancel both fall back to StateInited, so a later login()
						// skips initialization and calls DalbebexApi.login again.
						DalbeBexNewSDK.this.state = SDKState.StateInited;
						U8SDK.getInstance().onResult(5, "login fail");
					}
					
					@Override
					public void onCancel(String message) {
						DalbeBexNewSDK.this.state = SDKState.StateInited;
						U8SDK.getInstance().onResult(5, "login cancel.message:"+message);
					}
				});

				
				U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
					@Override
					public void onResume() {
						super.onResume();
						DalbebexApi.onResume();
					}
					
					@Override
					public void onPause() {
						super.onPause();
						DalbebexApi.onPause();
					}
					
					@Override
					public void onStop() {
						super.onStop();
						DalbebexApi.onStop();
					}
					
				});
				
				// Marks initialization done as soon as setup returns, regardless of when
				// InitCallBack reports success.
				this.state = SDKState.StateInited;
				
				if(this.loginAfterInit){
					// The flag is cleared before calling login(), which now sees StateInited and
					// goes to the network check instead of re-entering initSDK.
					this.loginAfterInit = false;
					this.login();
				}
				
				
			}catch(Exception e){
				e.printStackTrace();
				U8SDK.getInstance().onResult(2, "init fail.exception:"+e.getMessage());
			}
			
	
	}
	
	public void login(){
		// For example, StateDefault (ordinal 0) and StateIniting (1) are below StateInited (2), so
		// the login is deferred until initialization finishes.
		if(this.state.ordinal() < SDKState.StateInited.ordinal()){
			this.loginAfterInit = true;
			this.initSDK();
			return;
		}else if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
			U8SDK.getInstance().onResult(0, "the network now is anavailable");
		}else{
			
			try {
				this.state = SDKState.StateLogin;
				this.mDalbebexApi.login();	
			}catch(Exception e){
				e.printStackTrace();
				U8SDK.getInstance().onResult(5, "login fail.exception:"+e.getMessage());
				
			}
		}
	}
	
	/**
	 * Returns at once; the server check and the payment happen asynchronously.
	 */
	public void pay(PayParams data){
		new PayControlTask().execute(data);
	}
	private void startPay(PayParams data) {
		Log.e("U8SDK", "进入pay");
		
		//打印返回的字段
		UToken tokenInfo = U8SDK.getInstance().getUToken();
		Log.e("U8SDK", "change字段：~~~~"+tokenInfo.getOption()+","+tokenInfo.getBegDate()+","+tokenInfo.getEndDate());
		Log.e("U8SDK", "给订单赋值");
		String body 		= data.getProductName();
		// The product of quantity and unit price, passed to DalbebexApi as text.
		String price 		= data.getBuyNum() * data.getPrice()+"";
		String extraInfo	= "YOUR_DALBEBEX_EXTRA_INFO";
		String gamePayNo	= data.getOrderID();
		Log.d("U8SDK","准备调用支付方法");
		this.mDalbebexApi.pay(body, price, gamePayNo, extraInfo, new PayCallBack() {
			
			@Override
			public void onSuccess() {
				U8SDK.getInstance().onResult(10, "pay success");
			}
			
			@Override
			public void onFailure() {
				U8SDK.getInstance().onResult(11, "pay fail");
			}
			
			@Override
			public void onCancel() {
				U8SDK.getInstance().onResult(11, "pay cancel");
			}
		});
	}
	
	/**
	 * Closes the current session, starts a new login, and notifies U8SDK of the switch as soon as
	 * login() returns.
	 */
	public void switchLogin(){
		Log.e("U8SDK", "进入weiuu切换账号");
		this.mDalbebexApi.exit();
		Log.e("U8SDK", "进入weiuu的login");
		this.login();
		Log.e("U8SDK", "准备给游戏抛出切换账号的回调");
		U8SDK.getInstance().onSwitchAccount();
	}
	
	public void exit(){
		this.mDalbebexApi.exit();
		U8SDK.getInstance().onResult(30, "user exit");
	}
	
	class PayControlTask extends  AsyncTask<PayParams, Void, String>{
		
		@Override
		protected String doInBackground(PayParams... args) {
			Log.e("U8SDK","ready to start request");
			payParams = args[0];
			//===核对订单相关参数===
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("orderID", payParams.getOrderID());
			mapParams.put("channelID", U8SDK.getInstance().getCurrChannel()+"");
			Log.e("U8SDK", "orderID="+payParams.getOrderID());
			// Runs off the main thread; the raw response string is handed to onPostExecute.
			return U8HttpUtils.httpPost(payUrl, mapParams);
	}
	
		@Override
		protected void onPostExecute(String result){
			try {
				// Any other state value, or a reply that is not JSON with an integer state, leaves
				// the payment unstarted, and the error is only printed.
				JSONObject json = new JSONObject(result);
				int state = json.getInt("state");
				Log.e("U8SDK", "state:"+state);
				if(state == 1){
					startPay(payParams);
				}
			} catch (Exception e) {
				e.printStackTrace();				
			}
			
		}
	}

	
}
