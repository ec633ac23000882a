/*
 * Delivers engine responses to the current VideoTroopsRespondListener on the main thread. A sender
 * posts a Message whose what is one of the ten constants and whose obj is an Object array laid out
 * for that listener method; each case casts entries by position, so senders must keep the order
 * and types shown. A voice message notice may also start a download for auto-play.
 */
package com.fenberix.video.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.io.File;

/**
 * 引擎应答的处理器：msg.what 为应答类型，msg.obj 为监听器方法的参数数组。
 */
public class TroopsHandler extends Handler {
	public static final int LOGIN_RESP = 1;
	public static final int LOGOUT_RESP = 2;
	public static final int SEND_TEXT_MESSAGE_RESP = 3;
	public static final int MIC_RESP = 4;
	public static final int MODE_SETTING_RESP = 5;
	public static final int QUERY_USER_LIST_RESP = 6;
	public static final int QUERY_BLACK_USER_RESP = 7;
	public static final int ONLY_UPLOAD_VOICE_MESSAGE_RESP = 8;
	public static final int UPLOAD_VOICE_MESSAGE_RESP = 9;
	public static final int VOICE_MESSAGE_NOTIFY = 10;

	final FenberixVideoTroops videoTroops;

	TroopsHandler(FenberixVideoTroops videoTroops) {
		super(Looper.getMainLooper());
		this.videoTroops = videoTroops;
	}

	@Override
	public void handleMessage(Message msg) {
		// Read on every message, so a listener set or cleared later applies to the next one; while
		// it is null, messages are dropped.
		VideoTroopsRespondListener listener = videoTroops.listener;
		Object[] args = (Object[]) msg.obj;
		if (listener == null) {
			return;
		}
		switch (msg.what) {
		case LOGIN_RESP:
			// Layout Integer, String, Long; only the Long may be null, since the Integer is
			// unboxed to int.
			listener.onLoginResp((Integer) args[0], (String) args[1], (Long) args[2]);
			break;
		case LOGOUT_RESP:
			listener.onLogoutResp((Integer) args[0], (String) args[1]);
			break;
		case SEND_TEXT_MESSAGE_RESP:
			listener.onSendTextMessageResp((Integer) args[0], (String) args[1]);
			break;
		case MIC_RESP:
			listener.onMicResp((Integer) args[0], (String) args[1], (String) args[2]);
			break;
		case MODE_SETTING_RESP:
			listener.onModeSettingResp((ModeSettingResp) args[0]);
			break;
		case QUERY_USER_LIST_RESP:
			listener.onQueryUserListResp((QueryUserListResp) args[0]);
			break;
		case QUERY_BLACK_USER_RESP:
			listener.onQueryBlackUserResp((QueryBlackUserResp) args[0]);
			break;
		case ONLY_UPLOAD_VOICE_MESSAGE_RESP:
			listener.onOnlyUploadVoiceMessageResp((Integer) args[0], (String) args[1]);
			break;
		case UPLOAD_VOICE_MESSAGE_RESP:
			// Six entries: Integer code, String, String, Long voice time, String, String; the Long
			// is unboxed to long here.
			listener.onUploadVoiceMessageResp((Integer) args[0], (String) args[1], (String) args[2], (Long) args[3],
					(String) args[4], (String) args[5]);
			break;
		case VOICE_MESSAGE_NOTIFY:
			VoiceMessageNotify notify = (VoiceMessageNotify) args[0];
			listener.onVoiceMessageNotify(notify);
			// 自动播放：下载到本地后由 VoiceDownloadListener 播放
			if (videoTroops.isAutoPlayVoiceMessage && videoTroops.fenberixVideoTroopsSdk != null) {
				File folder = videoTroops.context.getExternalFilesDir("yaya_voice_message");
				// Keeps only the URL's last path segment inside the app's external files
				// subfolder: "x/y/123.amr" becomes 123.amr in that folder.
				String fileName = new File(folder, new File(notify.getVoiceUrl()).getName()).getAbsolutePath();
				videoTroops.fenberixVideoTroopsSdk.downloadVoiceMessage(notify.getVoiceUrl(), fileName,
						new VoiceDownloadListener(this));
			}
			break;
		// Unknown what values are ignored.
		default:
			break;
		}
	}
}
