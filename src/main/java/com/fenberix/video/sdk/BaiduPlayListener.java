/*
 * Play-completion callback holding a FenberixVideoTroops owner; when playback ends it only writes
 * one debug log line.
 */
package com.fenberix.video.sdk;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.media.voice.VoicePlayCompletionListener;

/**
 * 百度语音播放完成监听器
 */
class BaiduPlayListener implements VoicePlayCompletionListener {
    final FenberixVideoTroops owner;

    BaiduPlayListener(FenberixVideoTroops owner) {
        this.owner = owner;
    }

    @Override
    public void playCompletion() {
        Log.d("FenberixLive", "百度语音播放完成");
    }
}
