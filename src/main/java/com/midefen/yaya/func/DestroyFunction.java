/*
 * Native function the AIR side calls to tear down the SDK through the MainManager singleton. Any
 * exception is sent back as a destroyFunction status event, and the call returns null.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;

/**
 * desc：销毁SDK
 */

public class DestroyFunction implements FREFunction {

	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			// 销毁sdk
			MainManager.getInstance().destroy();

		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "destroyFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}

}
