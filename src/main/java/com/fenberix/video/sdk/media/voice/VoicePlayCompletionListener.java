/*
 * Called once when a file started by AudioAmrFilePlayService plays to its end.
 */
package com.fenberix.video.sdk.media.voice;

/**
 * 语音播放完成回调
 */
public interface VoicePlayCompletionListener {
	void playCompletion();
}
