/*
 * AIR function returning the package name, APK code path and resource path of the running activity
 * as one object, or null if building it fails.
 */
package com.mirezo.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolGetPackageInfo  implements FREFunction {
	private FREContext _context;
	
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject rc = null;

		try {
			rc = FREObject.newObject("Object", null);

			rc.setProperty("packageName", FREObject.newObject(_context.getActivity().getPackageName()));
			rc.setProperty("packagePath",FREObject.newObject(_context.getActivity().getPackageCodePath()));
			rc.setProperty("packageResPath", FREObject.newObject(_context.getActivity().getPackageResourcePath()));
		} catch (Exception e) {
			e.printStackTrace();
			rc = null;
		}

		return rc;
	}
}
