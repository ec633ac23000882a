/*
 * Runs at startup from the AIR side: it can start a background fetch of the server version file,
 * then either reports the splash as closed at once or shows SplashActivity and reports when it
 * closes. The fetch writes its results into static ToolConfig fields that the update check reads
 * later. call does not wait for the fetch, so the splash flow and the request run in parallel.
 * Both splash paths end in the same "SplashClose" callback to the AIR context.
 */
package com.mirezo.fun;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.mirezo.view.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ToolSplash implements FREFunction {

	private String TAG = "ToolSplash";
	private FREContext _context;

	public FREObject call(FREContext context, FREObject[] args) {
		// Stored so that the close listener and showToast, which run later, can reach the
		// activity; showToast fails if call has never run.
		_context = context;
		//是否需要升级（需要再判断是否需要跳转）
		if (ToolConfig.isNeedCheckUpdate()) {
			// Returns immediately; the request runs on its own thread.
			getServerVer();
		}
		// 不需要闪屏直接关闭，并发送状态通知
		if (!ToolConfig.isNeedSplash()) {
			ToolConfig.callback(_context, "SplashClose");
		} else {
			splash(context);
		}
		return null;
	}
	
	//获取服务器最新版本信息
	public void getServerVer() {
        new Thread() {
            @Override
            public void run() {
            	try {
                	// The URL is the base URL, then the URL-encoded platform, then /ver.json, with
                	// a random query value so that every request URL differs.
                	String url = ToolConfig.apkVerUrl + URLEncoder.encode(ToolConfig.resPlat,"utf-8") + "/ver.json?v=" + Math.random();
                	Log.d(TAG, ">> 请求版本文件URL:" + url);
                	URL address = new URL(url);                	
                    HttpURLConnection connection = (HttpURLConnection) address.openConnection();
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                    	baos.write(buffer, 0, len);
                    }
                    String jsonStr = new String(baos.toByteArray(), "UTF-8");
                    Log.d(TAG, ">> 获取版本信息：" + jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    Log.d(TAG, ">> 获取版本信息：" + json.toString());
                    // The switch is stored first, and the other fields are read only when it
                    // equals 1, so otherwise they keep their earlier values. A missing key throws
                    // into the catch, and any field assigned before that point keeps its new
                    // value.
                    ToolConfig.newVerSwitch = json.getInt("switch");
                    if (ToolConfig.newVerSwitch == 1) {
                    	ToolConfig.newVerCode 		= json.getInt("verCode");
                        ToolConfig.newVerName 		= json.getString("verName");
                        ToolConfig.newVerDownUrl 	= json.getString("url");
                        ToolConfig.newVerGoto 		= json.getInt("isGoto");
                        ToolConfig.UPDATE_SERVERAPK = json.getString("apkName");
                    }
                    Log.d(TAG, ">> 获取版本NewVerCode: " + ToolConfig.newVerCode
                    		+ " NewVerName:"+ ToolConfig.newVerName );
                    connection.disconnect();
                    baos.close();
                } catch (Exception e) {
                	// No callback is sent on failure; the update check later reads whatever
                	// ToolConfig holds.
                	Log.e(TAG, ">> 请求APK更新版本异常" + e.getMessage());
            		e.printStackTrace();
                }
            }}.start();
    }
	
	public void showToast(String msg) {
		Toast.makeText(_context.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	//启动闪屏
	public void splash(FREContext context) {
		// Static handoff of the context to SplashActivity, set before the activity is started.
		SplashActivity.__context = context;
		SplashActivity.setOnCloseSplashListner(new GameCallbackListener() {
			@Override
			public void onCloseSplash() {
				Log.d(TAG, ">> SplashActivity close");
				// Sends the same event as the no-splash path, so the AIR side gets one signal
				// either way.
				ToolConfig.callback(_context, "SplashClose");//发送状态
			}
			
		});
		Log.d(TAG, "ToolSplash show");
		Intent intent = new Intent(context.getActivity(), SplashActivity.class);
		context.getActivity().startActivityForResult(intent,1);
	}
}
