/*
 * Helpers for the native functions. One mirrors a status code and message both to logcat and to
 * AIR as a status event. The other turns an exception's stack trace into text for that message.
 */
package com.midefen.yaya.utils;

import android.text.TextUtils;
import android.util.Log;

import com.adobe.fre.FREContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <pre>
 * desc：常用方法封装
 * 
 * </pre>
 */

public class Utils {

	public static final String DEBUG = "debug";
	public static final String ERROR = "error";
	public static final String TRACE = "trace";

	/**
	 * 控制台输出同时发送给AS方法
	 * 
	 * @param context
	 * @param status
	 *            事件代码
	 * @param text
	 *            要输出的文本数据
	 */
	public static void PrintToAsAndJava(FREContext context, String status, String text) {
		// Null or empty status and text are replaced with empty, so the log call and the
		// dispatched event both get a non-empty value.
		if (TextUtils.isEmpty(status)) {
			status = "empty";
		}

		if (TextUtils.isEmpty(text)) {
			text = "empty";
		}
		Log.d(status, text);
		context.dispatchStatusEventAsync(status, text);
	}
	
	/**
	 * 异常信息
	 * 
	 * @param e
	 * @return 异常堆栈文本
	 */
	public static String getErrorInfoFromException(Exception e) {
		// Returned unchanged if writing the stack trace throws; otherwise the trace is wrapped in
		// CRLF line breaks.
		String errorMessage = "bad getErrorInfoFromException";
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			errorMessage = "\r\n" + sw.toString() + "\r\n";
		} catch (Exception e2) {
		}
		return errorMessage;
	}
}
