/*
 * AIR function that shows its first argument as a short toast on the activity; a missing argument
 * is caught and logged, and no toast is shown.
 */
package com.mirezo.fun;

import android.widget.Toast;

public class ToolShowToast implements com.adobe.fre.FREFunction {
	private com.adobe.fre.FREContext _context;
	
	public com.adobe.fre.FREObject call(com.adobe.fre.FREContext context, com.adobe.fre.FREObject[] args )
	{
		_context = context;
		try {
			String msg = args[0].getAsString();
			showToast(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public void showToast(final String msg) {
		Toast.makeText(_context.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
