/*
 * Native function that plays an audio file at a path from AIR, using the play service MainManager
 * returns for the current activity. When playback finishes, the listener sends AIR a JSON status
 * event of type playCompletion. Failures in either step go out on the same
 * voicePlayCompletionListener event code.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;
import com.fenberix.video.sdk.media.voice.VoicePlayCompletionListener;

import org.json.JSONObject;

/**
 * desc：播放音频
 */

public class PlayAudioFunction implements FREFunction {

	private FREContext _context;
	private String _filePath;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		try {
			// 获取外部参数
			_filePath = args[0].getAsString();

			MainManager.getInstance().GetAudioAmrFilePlayService(_context.getActivity()).playAudio(_filePath,
					mVoicePlayCompletionListener);

		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "voicePlayCompletionListener", Utils.getErrorInfoFromException(e));
		}

		return null;
	}

	/**
	 * 语音播放完成后回调函数
	 */
	private VoicePlayCompletionListener mVoicePlayCompletionListener = new VoicePlayCompletionListener() {

		@Override
		public void playCompletion() {
			try {
				JSONObject json = new JSONObject();
				json.put("type", "playCompletion");
				// Reads _context as set by the latest call, so the event goes to whichever context
				// last invoked this function.
				Utils.PrintToAsAndJava(_context, "voicePlayCompletionListener", json.toString());
			} catch (Exception e) {
				Utils.PrintToAsAndJava(_context, "voicePlayCompletionListener", Utils.getErrorInfoFromException(e));
			}
		}
	};

}
