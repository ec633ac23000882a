/*
 * AIR function returning one object that maps names to the app's private and external directories,
 * the system directories and the external storage state, all as absolute path strings. Any
 * exception discards the whole object and returns null.
 */
package com.mirezo.fun;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

public class ToolGetAppDir implements FREFunction {

	private FREContext _context;
	private String TAG = "ToolGetAppDir";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Activity activity = _context.getActivity();

		FREObject rc = null;

		try {
			// Properties are set one by one, and rc is reset to null on failure, so a half-filled
			// object is never returned.
			rc = FREObject.newObject("Object", null);
			rc.setProperty("CacheDir", FREObject.newObject(activity.getCacheDir().getAbsolutePath()));
			rc.setProperty("FilesDir", FREObject.newObject(activity.getFilesDir().getAbsolutePath()));
			// The external directories are null when storage is unavailable; they are then set to
			// null and the other directories are still given.
			File externalCacheDir = activity.getExternalCacheDir();
			File externalFilesDir = activity.getExternalFilesDir(null);
			rc.setProperty("ExternalCacheDir", FREObject.newObject(externalCacheDir == null ? null : externalCacheDir.getAbsolutePath()));
			rc.setProperty("ExternalFilesDir",FREObject.newObject(externalFilesDir == null ? null : externalFilesDir.getAbsolutePath()));
			rc.setProperty("SysDataDirectory",FREObject.newObject(Environment.getDataDirectory() .getAbsolutePath()));
			rc.setProperty("SysDownloadCacheDirectory",FREObject.newObject(Environment.getDownloadCacheDirectory() .getAbsolutePath()));
			rc.setProperty("SysRootDirectory",FREObject.newObject(Environment.getRootDirectory() .getAbsolutePath()));
			// These Environment paths are device-wide rather than per app; SysExternalStorageState
			// is a state string such as mounted.
			rc.setProperty("SysExternalStorageDirectory",FREObject.newObject(Environment.getExternalStorageDirectory()
									.getAbsolutePath()));
			rc.setProperty("SysExternalStorageState",FREObject.newObject(Environment.getExternalStorageState()));
		} catch (Exception e) {
			Log.e(TAG, "GetAppDir Error");
			e.printStackTrace();
			rc = null;
		}

		return rc;
	}
}
