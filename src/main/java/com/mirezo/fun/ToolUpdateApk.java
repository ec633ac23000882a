/*
 * Decides whether to update the app from the version data in ToolConfig. When the server reports a
 * newer code, it asks the user, downloads the APK with a progress dialog and opens the package
 * installer. call compares ToolConfig.newVerCode with verCode; a switch that is off, a code that
 * is not newer, or a set goto flag all end in skip, which sends "SkipUpdate" to the AIR context.
 * After the user confirms, a worker thread streams the file to external storage and reports start,
 * progress, success or failure through sendMsg. The handler turns those messages into dialog
 * updates, install or skip.
 */
package com.mirezo.fun;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ToolUpdateApk implements FREFunction {

	private String TAG = "ToolUpdateApk";
	private FREContext _context;
	
    /**
     * Message codes for the handler's switch; sendMsg puts one in what and a byte count or 0 in
     * arg1.
     */
    public final int MSG_VER_GET_SUCCESS 	= 1;
	public final int MSG_VER_GET_FAIL 		= 2;
    public final int MSG_PROGRESS_UPDATE 	= 3;
    public final int MSG_DOWNLOAD_START 	= 4;
    public final int MSG_DOWNLOAD_SUCCESS 	= 5;
    public final int MSG_DOWNLOAD_FAIL 		= 6; 
    public final int MSG_SKIP		 		= 7;
    
    /**
     * Content length from the download response. It stays 0 before the download and is negative
     * when the server sends no length; in both cases no percent updates are made.
     */
    public long apkSize = 0;
    /**
     * Created only when the user taps update; call and skip dismiss it and reset it to null.
     */
    ProgressDialog pd = null;
	
	/**  
     * 发出Handler消息  
     * @param msgId  
     * @param msgInt  
     */  
    private void sendMsg(int msgId, int msgInt) {      
        // obtainMessage takes a pooled Message already aimed at handler, and sendMessage queues it
        // on the handler's thread, which hands the UI work over from the download thread.
        Message msg = handler.obtainMessage();    
        msg.what = msgId;
        msg.arg1 = msgInt;
        handler.sendMessage(msg);    
    }
    
    /**  
     * 接收消息处理消息 
     */  
    Handler handler = new Handler() {    
        // Runs on the looper of the thread that built this object, because the Handler was made
        // without one; each message from the download thread becomes a dialog change, install or
        // skip here.
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case MSG_VER_GET_SUCCESS:
            	if(pd != null){
            		pd.dismiss();
            		pd = null;
            	}
            	Log.d(TAG, ">> 版本文件拉取成功，校验是否更新[Switch:"+ToolConfig.newVerSwitch+" NewVerCode: "+ToolConfig.newVerCode+ 
            			" verCode: "+ToolConfig.verCode+" IsGoto: "+ToolConfig.newVerGoto+"]");
            	// Same decision as call: only switch 1 together with a server code above the local
            	// one leads anywhere but skip.
            	if (ToolConfig.newVerSwitch != 1){
                	skip();	
            	} else {
                	if (ToolConfig.newVerCode > ToolConfig.verCode) {
                    	if (ToolConfig.newVerGoto == 1){
                    		doNewVersionGoto();
                    	}else{
                        	doNewVersionUpdate();
                    	}
                    }else{
                    	skip();
                    }	
            	}
				break;
			case MSG_VER_GET_FAIL:
				Log.d(TAG, ">> 收到消息：版本拉取失败，跳过更新");
				skip();
				break;
			case MSG_PROGRESS_UPDATE:   
				int fSize = msg.arg1;
				// 未知文件大小时无法计算进度
				if (apkSize > 0) {
					// Integer percent: with fSize 512000 and apkSize 2048000, 512000*100/2048000
					// gives 25. The long cast keeps fSize*100 from overflowing int before the
					// division.
					double percent = Math.round((long) fSize*100/apkSize)/1.0;
					pd.setProgress(toProgress(percent));
				}
				break;
			case MSG_DOWNLOAD_START:           
				Log.d(TAG, ">> 收到消息：开始下载");
	                if(pd != null){
	                	// Sent once apkSize is known and shown in whole kilobytes, so 2048000
	                	// bytes gives 2000.
	                	pd.setMessage("游戏文件大小["+ apkSize / 1024 +"Kb]，请耐心等待...");
	                }
				break;
			case MSG_DOWNLOAD_SUCCESS:
                Log.d(TAG, ">> 收到消息：下载完成");
                if(pd != null){
                	pd.setTitle("下载完成");
                	pd.setMessage("安装完成后请重启游戏");
                	pd.setProgress(100);
                }
                // 下载成功后需要安装新的程序
                install();
				break;
				case MSG_DOWNLOAD_FAIL:
		                Log.d(TAG, ">> 收到消息：下载失败");
		                skip();
					break;
			}    
            super.handleMessage(msg);    
        }    
    };
    
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		// Clears any dialog left from an earlier call before deciding again.
		if(pd != null){
    		pd.dismiss();
    		pd = null;
    	}
		Log.d(TAG, ">> 校验APK更新[Switch:"+ToolConfig.newVerSwitch+" NewVerCode: "+ToolConfig.newVerCode+ 
    			" verCode: "+ToolConfig.verCode+" IsGoto: "+ToolConfig.newVerGoto+"]");
		if (ToolConfig.newVerSwitch != 1){
			skip();	
		} else {
			// Versions are compared as integer codes; a server code that is equal or lower leads
			// to skip.
			if (ToolConfig.newVerCode > ToolConfig.verCode) {
		    	if (ToolConfig.newVerGoto == 1)
		    		doNewVersionGoto();
		    	else
		        	doNewVersionUpdate();
		    }else{
		    	skip();
		    }	
		}
		return null;
	}
	
	//需要跳转的新版本，直接跳过
	public void doNewVersionGoto(){
		// The goto flag ends the flow the same way as having no update: pd is cleared and
		// SkipUpdate is sent.
		skip();
	}
	
	//有新版本，进行升级
	public void doNewVersionUpdate(){
		StringBuffer sb = new StringBuffer();
        sb.append("当前版本：");
        sb.append(ToolConfig.verName);
        sb.append("\n发现版本：");
        sb.append(ToolConfig.newVerName);
        sb.append("\n游戏需要更新运行（建议在WIFI环境下下载）\n如果已经下载，请先重新安装");
        // Only a positive button and no cancel listener are set, so dismissing the dialog sends no
        // SkipUpdate and starts no download.
        Dialog dialog = new AlertDialog.Builder(_context.getActivity())
                .setTitle("更新提示")
                .setMessage(sb.toString())
                .setPositiveButton("更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                            	// pd is built here, before downFile, which calls pd.show and needs
                            	// pd to be non-null.
                            	pd = new ProgressDialog(_context.getActivity());
                            	pd.setTitle("正在请求下载");
                            	pd.setMessage("请稍等。。。");
                                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                pd.setIndeterminate(false);
                                pd.setCancelable(false);
                                pd.setProgress(0);
                                pd.setMax(100);
                                pd.incrementProgressBy(1);
                                downFile(ToolConfig.newVerDownUrl);
                            }
                        }).create();
        dialog.show();
	}
	
    //下载APK文件
    public void downFile(String url) {
    	Log.d(TAG, ">> 开始下载新版本APK：" + url);
        // Shown on the calling thread; the transfer itself runs on the new thread below.
        pd.show();
        new Thread() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                try {
                    HttpResponse response = httpClient.execute(get);    
                    // Any status other than 200 is thrown into the catch and reported as
                    // MSG_DOWNLOAD_FAIL.
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException("download answered " + response.getStatusLine());
                    }
                    HttpEntity entity = response.getEntity();       
                    // Written on the worker thread and read by the handler for the percentages and
                    // the size message.
                    apkSize = entity.getContentLength();
                    InputStream is = entity.getContent();   
                    FileOutputStream fileOutputStream = null;   
                    if (is != null) {
                    	Log.d(TAG, ">> 读取下载输出流");
                        // apkFile throws when the configured name resolves outside external
                        // storage, and that also ends in the fail message.
                        File file = apkFile();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024 * 8];    
                        int ch = -1;                        
                        int count = 0;
                        //下载开始消息
                        sendMsg(MSG_DOWNLOAD_START,0);
                        while ((ch = is.read(buf)) != -1) { 
                            fileOutputStream.write(buf, 0, ch); 
                            count += ch;    
                            // Sends one message per buffer read, carrying the running total in
                            // bytes, which the handler turns into a percent.
                            sendMsg(MSG_PROGRESS_UPDATE,count);
                        }
                        Log.d(TAG, ">> 读取下载输出流完成[count:"+count+"]");
                    }
                    fileOutputStream.flush();   
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                        is.close();
                    }
                    //下载完成，通知安装
                    sendMsg(MSG_DOWNLOAD_SUCCESS,0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception above, including the status check and file creation, reaches
                    // skip through the handler.
                    sendMsg(MSG_DOWNLOAD_FAIL,0);
                }
            }}.start();
    }
	
    /**
     * Truncates to int and wraps a negative value into range, so -30.0 gives 70, while values from
     * 0 to 100 pass unchanged.
     */
    public int toProgress(double d) {
    	int result = (int)d;
    	if (result < 0){
    		result = 100 - Math.abs(result);
    	}
		return result;
	}

	//安装文件
    public void install() {
        File file;
        try {
            // Rebuilds the same path used for the download; if the name check fails, the flow
            // falls back to skip.
            file = apkFile();
        } catch (IOException e) {
            e.printStackTrace();
            skip();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type makes the system route this view intent to the package installer.
        intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");
        _context.getActivity().startActivity(intent);
    }

    /**
     * Resolves ToolConfig.UPDATE_SERVERAPK under external storage and compares canonical paths, so
     * a name such as ../x.apk, whose path leaves that directory, raises IOException instead of
     * returning a file.
     */
    private File apkFile() throws IOException {
        File base = Environment.getExternalStorageDirectory();
        File file = new File(base, ToolConfig.UPDATE_SERVERAPK);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + ToolConfig.UPDATE_SERVERAPK);
        }
        return file;
    }
    
    public void skip(){
    	Log.d(TAG, ">> 跳过版本更新");
    	if(pd != null){
    		pd.dismiss();
    		pd = null;
    	}
    	// Tells the AIR side the update step is over; this is also reached from version and
    	// download failures.
    	ToolConfig.callback(_context, "SkipUpdate");//发送状态
    }
}
