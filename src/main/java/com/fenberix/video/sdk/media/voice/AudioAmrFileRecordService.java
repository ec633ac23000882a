/*
 * Records microphone audio as AMR narrowband into a new millisecond-named file and reports it once
 * through stopRecord, whether the caller stops it or the max-duration timer does. startRecord and
 * stopRecord share the recorder, stream, file, listener and timing fields, and the timer runs on
 * the main looper.
 */
package com.fenberix.video.sdk.media.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * AMR 录音服务：录到指定目录下的新文件，达到最长时间自动停止
 */
public class AudioAmrFileRecordService {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private FileOutputStream output;
	private File file;
	private RecordOnCompleteListener listener;
	private long startTime;
	private int minDuration;

	private final Runnable maxDurationReached = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onMaxDuration();
			}
			stopRecord();
		}
	};

	public AudioAmrFileRecordService(Context context) {
	}

	/**
	 * 开始录音；最短 minDuration、最长 maxDuration 毫秒
	 */
	public void startRecord(String folder, RecordOnCompleteListener listener, int minDuration, int maxDuration)
			throws IOException {
		// A recording still running is stopped first and reported to its own listener, because
		// listener is replaced only after the new start.
		stopRecord();
		file = new File(folder, System.currentTimeMillis() + ".amr");
		output = new FileOutputStream(file);
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(output.getFD());
		recorder.prepare();
		recorder.start();
		this.listener = listener;
		this.minDuration = minDuration;
		startTime = SystemClock.uptimeMillis();
		// When this fires, onMaxDuration runs and then stopRecord, so the listener hears both, max
		// first.
		handler.postDelayed(maxDurationReached, maxDuration);
	}

	/**
	 * 停止录音并回调 onComplete；短于最短时间的录音被删除，数据和路径为 null
	 */
	public void stopRecord() {
		if (recorder == null) {
			return;
		}
		handler.removeCallbacks(maxDurationReached);
		// Example: minDuration 1000 and a stop after 600 ms deletes the file and reports
		// onComplete(null, 600, null).
		long duration = SystemClock.uptimeMillis() - startTime;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 尚未录到数据时 stop 会失败
		}
		recorder.release();
		recorder = null;
		byte[] data = null;
		String path = file.getAbsolutePath();
		try {
			output.close();
			if (duration < minDuration) {
				file.delete();
				path = null;
			} else {
				RandomAccessFile in = new RandomAccessFile(file, "r");
				// The whole file is read into memory at once.
				data = new byte[(int) in.length()];
				in.readFully(data);
				in.close();
			}
		} catch (IOException e) {
			// On a read failure data is null while path still names the file.
			data = null;
		}
		if (listener != null) {
			listener.onComplete(data, duration, path);
		}
	}
}
