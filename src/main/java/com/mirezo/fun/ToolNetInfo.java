/*
 * AIR function returning an object whose networkType is the active connection's type name, or
 * "none" when no network is active; any exception returns null.
 */
package com.mirezo.fun;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolNetInfo implements FREFunction {

	private FREContext _context;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject rc = null;
		this._context = context;

		try {
			rc = FREObject.newObject("Object", null);
			
			ConnectivityManager connectivity = (ConnectivityManager)_context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connectivity.getActiveNetworkInfo();
			// getActiveNetworkInfo gives null when no network is connected, and this early return
			// avoids dereferencing it.
			if (ni == null) {
				rc.setProperty("networkType", FREObject.newObject("none"));
				return rc;
			} 
			
			rc.setProperty("networkType", FREObject.newObject(ni.getTypeName()));
		} 
		catch (Exception e) {
			e.printStackTrace();
			rc = null;
		}

		return rc;
	}
}
