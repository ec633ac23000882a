/*
 * Native function that stops audio playback through the play service MainManager returns for the
 * current activity. Any exception is sent to AIR as a stopAudioFunction status event, and null is
 * returned.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;

/**
 * desc：停止播放音频
 */

public class StopAudioFunction implements FREFunction {

	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		try {
			// 停止播放音频
			MainManager.getInstance().GetAudioAmrFilePlayService(_context.getActivity()).stopAudio();
		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "stopAudioFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}
}
