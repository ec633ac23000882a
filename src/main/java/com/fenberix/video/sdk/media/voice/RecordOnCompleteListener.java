package com.fenberix.video.sdk.media.voice;

/**
 * 录音结束回调
 */
public interface RecordOnCompleteListener {
	/** 录音完成：文件的字节（录音过短时为 null）、时长（毫秒）和文件路径 */
	void onComplete(byte[] voiceData, long mVoiceDuration, String filePath);

	/** 达到最长录音时间，录音随后自动停止 */
	void onMaxDuration();
}
