/*
 * AIR function that writes the caller's first argument to the Android log at info level; a bad or
 * missing argument is swallowed.
 */
package com.mirezo.fun;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolLogcat implements FREFunction {
	private String TAG = "ToolLogcat";

	public FREObject call(FREContext context, FREObject[] params) {
		try {
			String msg = params[0].getAsString();
			Log.i(TAG, "==HZtool Log: "+msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
