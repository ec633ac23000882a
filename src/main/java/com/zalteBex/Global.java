/*
 * Wraps a type, code and data in one JSON object and sends it as an asynchronous status event on
 * an Adobe AIR extension context, using the type as the event code.
 */
package com.zalteBex;

import com.adobe.fre.FREContext;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class Global {

	public static void callBack(FREContext context, String type,
			int code, JSONObject data) {
		Deb.d();
		JSONObject ret = new JSONObject();
		try {
			ret.put("type", type);
			ret.put("code", code);
			ret.put("data", data);
		} catch (JSONException e1) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e1.printStackTrace(pw);
			Deb.e(sw.getBuffer().toString());
		}
		// The event is still sent if a put failed, carrying only the fields already set.
		context.dispatchStatusEventAsync(type, ret.toString());

	}
}
