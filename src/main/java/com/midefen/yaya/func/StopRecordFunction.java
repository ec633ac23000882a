/*
 * Native function that stops voice recording through the record service MainManager returns for
 * the current activity. Any exception is reported to AIR as a stopRecordFunction status event, and
 * the call always returns null.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;

/**
 * desc：停止语音录制
 */

public class StopRecordFunction implements FREFunction {

	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		try {
			// 停止录制音频
			MainManager.getInstance().GetAudioAmrFileRecordService(_context.getActivity()).stopRecord();
			
		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "stopRecordFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}
}
