/*
 * AIR-callable function returning an object with a device id, network type, operator name and a
 * brand|model|release string. call stores the context that getUniqueId then reads. The device id
 * is a UUID derived from hashes of the Wi-Fi MAC, IMEI and SIM serial, and any exception returns
 * null instead of a partial object.
 */
package com.mirezo.fun;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class ToolDeviceInfo implements com.adobe.fre.FREFunction {
	private com.adobe.fre.FREContext _context;
	private String TAG = "ToolDeviceInfo";
	
	/**
	 * Each value is prefixed with "" so a null from the system becomes the string "null" and
	 * hashCode cannot fail. The same three values therefore always give the same UUID, and masking
	 * the SIM hash keeps a negative value from sign-extending over the IMEI bits.
	 */
	private String getUniqueId() {
		WifiManager wifi = (WifiManager) _context.getActivity().getSystemService(Context.WIFI_SERVICE);
		TelephonyManager tm = (TelephonyManager) _context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String macSerial = "" + wifi.getConnectionInfo().getMacAddress();
		String imei = "" + tm.getDeviceId();
		String sn = "" + tm.getSimSerialNumber();
		// The IMEI hash fills the high 32 bits and the SIM hash the low 32.
		UUID uuid = new UUID(macSerial.hashCode(), ((long) imei.hashCode() << 32) | (sn.hashCode() & 0xffffffffL));
		Log.d(TAG, "Mac: " + macSerial);
		Log.d(TAG, "Imei: " + imei);
		Log.d(TAG, "sn: " + sn);
		Log.d(TAG, "uuid: " + uuid.toString());
		return uuid.toString();
	}
	
	public com.adobe.fre.FREObject call(com.adobe.fre.FREContext context, com.adobe.fre.FREObject[] args) {
		_context = context;
		com.adobe.fre.FREObject rc = null;
		try {
			rc = com.adobe.fre.FREObject.newObject("Object", null);
			TelephonyManager tm = (TelephonyManager) _context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			rc.setProperty("deviceId", com.adobe.fre.FREObject.newObject(getUniqueId()));
			// simType is the TelephonyManager network type constant, passed as an int.
			rc.setProperty("simType", com.adobe.fre.FREObject.newObject(tm.getNetworkType()));
			rc.setProperty("simOperatorName", com.adobe.fre.FREObject.newObject(tm.getNetworkOperatorName()));
			rc.setProperty("deviceName", com.adobe.fre.FREObject.newObject(Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE));
			Log.i(TAG, Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE);
		} catch (Exception e) {
			Log.e(TAG, "getDeviceInfo Error:" + e.toString());
			e.printStackTrace();
			rc = null;
		}
		return rc;
	}

}
