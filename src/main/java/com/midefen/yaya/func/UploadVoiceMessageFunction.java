/*
 * Native function that uploads the voice file at the path in args[0]. It uses
 * FenberixVideoTroops.getInstance() without arguments, unlike InitFunction, which passes the
 * activity, app id and listener. A missing argument or any thrown exception is reported as an
 * uploadVoiceMessageFunction status event.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.utils.Utils;
import com.fenberix.video.sdk.FenberixVideoTroops;

/**
 * desc：上传语音消息
 */

public class UploadVoiceMessageFunction implements FREFunction {

	private FREContext _context;
	private String _filePath;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		try {
			// 获取外部参数
			_filePath = args[0].getAsString();

			// 上传语音
			FenberixVideoTroops.getInstance().uploadVoiceMessage(_filePath);
		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "uploadVoiceMessageFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}
}
