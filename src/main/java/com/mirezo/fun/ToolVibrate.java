/*
 * Vibrates the device for the number of milliseconds given in the first argument, or stops any
 * current vibration when that value is 0; failures are printed, and the call always returns null.
 */
package com.mirezo.fun;

import android.app.Service;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolVibrate implements FREFunction {

	private FREContext _context;
	
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		int vTime = 0;
		try {
			vTime = args[0].getAsInt();
			Vibrator vs = (Vibrator) _context.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
			if (vTime == 0) {
				vs.cancel();
			} else {
				vs.vibrate(vTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
