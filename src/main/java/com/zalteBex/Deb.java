/*
 * Static logging helpers write to the Android log when the matching public flag is set. Each line
 * is tagged with the base tag plus the class and method taken from one frame of the current
 * thread's stack.
 */
package com.zalteBex;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Deb {
	public static String logTag = "ZalteBex";
	public static boolean isLogD = true;
	public static boolean isLogE = true;
	public static boolean isLogW = true;

	public static void e(String msg) {
		if (isLogE)
			Log.e(getTag(4), msg);
	}

	public static void e(Exception exception) {
		if (isLogE)
			{
				// The whole stack trace, causes included, is rendered into one string so it goes
				// out as a single log entry.
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				exception.printStackTrace(pw);
				Log.e(getTag(4), sw.getBuffer().toString());
            }
	    
	}

	public static void w(String msg) {
		if (isLogW)
			Log.w(getTag(4), msg);
	}

	public static void d(String msg) {
		 if (isLogD)
			Log.d(getTag(4), msg);
	}

	public static void d() {

		if (isLogD)
			Log.d(getTag(4), "call");

	}

	public static String getTag(int nBackLoc) {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		String log_tag = logTag;

		// An index outside the stack falls back to the bare base tag.
		if (nBackLoc >= 0 && nBackLoc < ste.length) {
			String class_name = ste[nBackLoc].getClassName();
			String func_name = ste[nBackLoc].getMethodName();

			int p = class_name.lastIndexOf('.');
			String tmp = "";
			if (p != -1)
				tmp = class_name.substring(p + 1);

			// Example: frame com.a.Foo.bar gives "ZalteBex Foo.bar"; a class with no dot gives
			// "ZalteBex .bar".
			log_tag += " " + tmp + "." + func_name;
		}

		return log_tag;
	}
}
