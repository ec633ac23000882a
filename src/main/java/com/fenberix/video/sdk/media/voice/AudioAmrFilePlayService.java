/*
 * Plays one audio file at a time through a single MediaPlayer field: playAudio stops the previous
 * player, prepares a new one synchronously and starts it, and the completion callback releases it
 * and then notifies the listener.
 */
package com.fenberix.video.sdk.media.voice;

import android.content.Context;
import android.media.MediaPlayer;

import com.github.snowdream.android.util.Log;

/**
 * AMR 语音文件播放服务，同一时间只播放一个文件
 */
public class AudioAmrFilePlayService {
	private MediaPlayer mediaPlayer;

	public AudioAmrFilePlayService() {
	}

	public AudioAmrFilePlayService(Context context) {
	}

	/**
	 * 播放文件，播放到结尾时回调 playCompletion
	 */
	public void playAudio(String path, final VoicePlayCompletionListener listener) {
		stopAudio();
		final MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
		} catch (Exception e) {
			// The failed player is released before rethrowing, and the field stays null from
			// stopAudio above.
			player.release();
			throw new IllegalArgumentException("cannot play " + path, e);
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Cleared only if still current, so a finishing player never drops a newer one.
				if (mediaPlayer == player) {
					mediaPlayer = null;
				}
				mp.release();
				if (listener != null) {
					listener.playCompletion();
				}
			}
		});
		mediaPlayer = player;
		player.start();
		Log.d("FenberixLive", "play " + path);
	}

	public void stopAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}
}
