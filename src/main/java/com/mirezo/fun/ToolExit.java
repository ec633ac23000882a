/*
 * AIR function that asks the user to confirm leaving the game. call only shows a confirm/cancel
 * dialog and returns null at once. Confirming sends a ToolExit status event with code 0 to
 * ActionScript; cancelling only closes the dialog.
 */
package com.mirezo.fun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONObject;

public class ToolExit implements com.adobe.fre.FREFunction {
	private com.adobe.fre.FREContext _context;
	private String TAG = "ToolExit";
	
	/**
	 * Builds the same message shape as ToolConfig.callback, using the context stored by the last
	 * call.
	 */
	private void logout() {
		try {
			JSONObject msg = new JSONObject();
			msg.put("callbackType", "ToolExit");
			msg.put("code", 0);		
			if(_context != null){			
				_context.dispatchStatusEventAsync(msg.toString(), "");
			} else {
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}
	
	public com.adobe.fre.FREObject call(com.adobe.fre.FREContext context, com.adobe.fre.FREObject[] args) {
		_context = context;
		dialog();
		return null;
	}
	
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context.getActivity());

		builder.setMessage("确认退出游戏吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						logout();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});


		builder.create().show();
	}
}
