/*
 * Holds one voice URL fixed at construction, with a getter and no setter.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

/**
 * 语音留言通知
 */
public class VoiceMessageNotify {
	private String voiceUrl;

	public VoiceMessageNotify(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}
}
