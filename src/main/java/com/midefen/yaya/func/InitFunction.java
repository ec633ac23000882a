/*
 * Native function that starts the SDK. It registers the AIR context with MainManager, then reads
 * the app id, test flag and video flag from the arguments. It creates the FenberixVideoTroops
 * instance with MainManager's response listener.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;
import com.fenberix.video.sdk.FenberixVideoTroops;

/**
 * desc：初始化SDK
 */

public class InitFunction implements FREFunction {

	private FREContext _context;
	private String _appId;
	private boolean _hasVideo;
	private boolean _isTest;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		// Done outside the try, so the context is registered even when reading the arguments
		// fails.
		MainManager.getInstance().setFreContext(_context);

		try {
			// 获取外部参数
			_appId = args[0].getAsString();
			_isTest = args[1].getAsBool();
			_hasVideo = args[2].getAsBool();
			FenberixVideoTroops.getInstance(_context.getActivity(), _appId, MainManager.getInstance().videoTroopsRespondListener, _isTest, _hasVideo);
		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "initFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}
	
}
