/*
 * Native function that starts voice recording, with minimum and maximum durations taken from AIR.
 * Recordings are saved under the app's external files directory yaya_voice_message, using the
 * record service MainManager returns for the current activity. On completion, the listener logs
 * the duration and path. It then sends AIR a JSON status event of type onComplete under
 * recordOnCompleteListener, carrying the byte length, duration and file path.
 */
package com.midefen.yaya.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.midefen.yaya.MainManager;
import com.midefen.yaya.utils.Utils;
import com.fenberix.video.sdk.media.voice.RecordOnCompleteListener;

import org.json.JSONObject;

/**
 * desc：开始语音录制
 */

public class StartRecordFunction implements FREFunction {

	private FREContext _context;
	private int _minRecordTime;
	private int _maxRecordTime;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		try {
			// 获取外部参数
			_minRecordTime = args[0].getAsInt();
			_maxRecordTime = args[1].getAsInt();

			// 开始录制音频
			MainManager.getInstance().GetAudioAmrFileRecordService(_context.getActivity()).startRecord(_context.getActivity().getExternalFilesDir("yaya_voice_message").getAbsolutePath(), recordOnCompleteListener, _minRecordTime, _maxRecordTime);
		} catch (Exception e) {
			Utils.PrintToAsAndJava(_context, "startRecordFunction", Utils.getErrorInfoFromException(e));
		}

		return null;
	}
	
	//底层录音结束回调方法
	private RecordOnCompleteListener recordOnCompleteListener = new RecordOnCompleteListener() {
		
		private long downTimes = 0;
		private long mVoiceDuration;
		
		@Override
		public void onMaxDuration() {
		}
		
		@Override
		public void onComplete(byte[] voiceData, long mVoiceDuration, String filePath) {
			Utils.PrintToAsAndJava(_context, "log-recordOnCompleteListener", "发送语音聊天 ：时间(毫秒)："+mVoiceDuration + "");
			Utils.PrintToAsAndJava(_context, "log-recordOnCompleteListener", "发送语音聊天 ：filePath："+ filePath);
			
			this.mVoiceDuration=mVoiceDuration;
			
			try {
				JSONObject jsonParams = new JSONObject();
				jsonParams.put("type", "onComplete");
				// A null byte array is reported as length 0 instead of throwing.
				jsonParams.put("voiceDataLength", (voiceData == null ? 0 : voiceData.length));
				// The key is spelled voiceDuraion, so AIR code reading the event must use that
				// exact name.
				jsonParams.put("voiceDuraion", mVoiceDuration);
				jsonParams.put("filePath", filePath);
				Utils.PrintToAsAndJava(_context, "recordOnCompleteListener", jsonParams.toString());
			} catch (Exception e) {
				Utils.PrintToAsAndJava(_context, "recordOnCompleteListener", Utils.getErrorInfoFromException(e));
			}
		}
	};
}
