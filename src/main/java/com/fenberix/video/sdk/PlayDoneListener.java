/*
 * Play-completion callback holding a VoiceDownloadListener owner; when playback ends it only
 * writes one debug log line.
 */
package com.fenberix.video.sdk;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.media.voice.VoicePlayCompletionListener;

/**
 * 语音留言播放完成监听器
 */
class PlayDoneListener implements VoicePlayCompletionListener {
    final VoiceDownloadListener owner;

    PlayDoneListener(VoiceDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void playCompletion() {
        Log.d("FenberixLive", "语音留言播放完成");
    }
}
