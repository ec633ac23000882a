/*
 * Handles a voice-message download result. Result code 1 stops whatever is playing on the owner
 * facade's audioAmrFilePlayService and plays the downloaded file. Any other code deletes the file.
 */
package com.fenberix.video.sdk;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.interfaces.logic.download.listener.DownloadListener;
import com.fenberix.video.sdk.interfaces.util.FileUtil;

/**
 * 语音留言下载监听器
 */
class VoiceDownloadListener implements DownloadListener {
    final TroopsHandler owner;

    VoiceDownloadListener(TroopsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadResult(int result, String description, String fileName, int len) {
        switch (result) {
        case 1:
            Log.d("FenberixLive", "语音留言下载成功：" + fileName);
            // Stopping first means a new message replaces the current playback instead of
            // overlapping it.
            owner.videoTroops.audioAmrFilePlayService.stopAudio();
            owner.videoTroops.audioAmrFilePlayService.playAudio(fileName, new PlayDoneListener(this));
            break;
        default:
            Log.d("FenberixLive", "语音留言下载失败：" + fileName);
            FileUtil.deleteFile(fileName);
            break;
        }
    }

    @Override
    public void onStatus(String state, int code, int percent, int progerssCount) {
    }
}
