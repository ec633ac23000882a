// Stand-in for the vendor's voice and video engine, whose servers can't be had. It takes every
// call FenberixVideoTroops makes and answers through the handler, as TroopsHandler reads them,
// those that have an answer in VideoTroopsRespondListener, computed from the call (result code 0
// is success). Uploaded voice files are kept in the app's cache under voice_server, their URL the
// kept file's file:// URI; an upload with time and client number is echoed back to the team as a
// voice message notify.
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.fenberix.video.sdk.TroopsHandler;
import com.fenberix.video.sdk.interfaces.logic.download.listener.DownloadListener;
import com.fenberix.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class VideoTroopsSdk {
	private final Handler handler;
	private final File store;
	private boolean pausePlayAudio;

	public VideoTroopsSdk(Context context, Handler handler, String appId, boolean isTest, boolean hasVideo) {
		this.handler = handler;
		this.store = new File(context.getCacheDir(), "voice_server");
		store.mkdirs();
	}

	private void answer(int what, Object... args) {
		handler.obtainMessage(what, args).sendToTarget();
	}

	public void login(Long userId, String appId, String key) {
		answer(TroopsHandler.LOGIN_RESP, 0, "login " + userId, userId);
	}

	public void login(String jsonString) {
		try {
			long userId = new JSONObject(jsonString).getLong("userId");
			answer(TroopsHandler.LOGIN_RESP, 0, "login " + userId, userId);
		} catch (Exception e) {
			answer(TroopsHandler.LOGIN_RESP, -1, "bad login " + jsonString, null);
		}
	}

	public void login(String token, boolean isThird, byte code, int key) {
		long userId = token.hashCode() & 0x7fffffffL;
		answer(TroopsHandler.LOGIN_RESP, 0, "login " + userId, userId);
	}

	public void loginBinding(String openId, String token, boolean isThird, byte code, int key) {
	}

	public void thirdAuth(Long fenberixId, String thirdOpenID, String thirdToken, String appIdFrom, String nickName) {
		answer(TroopsHandler.LOGIN_RESP, 0, "login " + nickName, fenberixId);
	}

	public void logout() {
		answer(TroopsHandler.LOGOUT_RESP, 0, "logout");
	}

	public void sendTextMessage(String message, String richText, String expand) {
		answer(TroopsHandler.SEND_TEXT_MESSAGE_RESP, 0, message);
	}

	public void mic(String state, String id) {
		answer(TroopsHandler.MIC_RESP, 0, id, state);
	}

	public void modeSettingReq(Byte modeCode, Byte mode) {
		answer(TroopsHandler.MODE_SETTING_RESP, new ModeSettingResp());
	}

	public void queryUserList() {
		answer(TroopsHandler.QUERY_USER_LIST_RESP, new QueryUserListResp());
	}

	public void queryBlackUserReq(Byte appId) {
		answer(TroopsHandler.QUERY_BLACK_USER_RESP, new QueryBlackUserResp());
	}

	/** Keeps the file; its URL, or null when it can't be read. */
	private String keep(String file) {
		File source = new File(file);
		File kept = new File(store, source.getName());
		try {
			copy(new FileInputStream(source), new FileOutputStream(kept));
			return Uri.fromFile(kept).toString();
		} catch (IOException e) {
			return null;
		}
	}

	private static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int total = 0;
		for (int len; (len = in.read(buffer)) != -1; total += len) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
		return total;
	}

	public void uploadVoiceMessage(String file) {
		String url = keep(file);
		answer(TroopsHandler.ONLY_UPLOAD_VOICE_MESSAGE_RESP, url == null ? -1 : 0, url);
	}

	public void uploadVoiceMessage(String file, long timeLen, String clientNumber) {
		String url = keep(file);
		answer(TroopsHandler.UPLOAD_VOICE_MESSAGE_RESP, url == null ? -1 : 0, "voice", url, timeLen, null, null);
		if (url != null) {
			answer(TroopsHandler.VOICE_MESSAGE_NOTIFY, new VoiceMessageNotify(url));
		}
	}

	/** Downloads a kept voice message to filePath and reports through the handler's thread. */
	public void downloadVoiceMessage(String url, final String filePath, final DownloadListener listener) {
		int len = -1;
		try {
			File kept = new File(store, new File(Uri.parse(url).getPath()).getName());
			OutputStream out = new FileOutputStream(filePath);
			try {
				len = copy(new FileInputStream(kept), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// the download failed: len stays -1
		}
		final int result = len;
		handler.post(new Runnable() {
			public void run() {
				listener.onDownloadResult(result < 0 ? 0 : 1, result < 0 ? "download failed" : "ok", filePath, Math.max(result, 0));
			}
		});
	}

	public boolean isPausePlayAudio() {
		return pausePlayAudio;
	}

	public void setPausePlayAudio(boolean isPause) {
		pausePlayAudio = isPause;
	}

	public void encodeBdRecordVoice(byte[] data, Integer singLen, long timeLen) {
	}

	public void inviteUserVideo(String userId, String troopsId, List<Byte> videoWord) {
	}

	public void inviteUserVideoResp(String userId, String troopsId, Byte type, Byte videoWord, String input) {
	}

	public void videoStateNotifyReq(String userId, String troopsId, Byte action) {
	}

	public void closeVideo() {
	}

	/** The video's serial number while video is sent; no video is sent here. */
	public String reportVideo(byte originateUserId) {
		return null;
	}

	public void mute() {
	}

	public void unMute() {
	}

	public void setAutoMute(boolean isAutoMute) {
	}

	public void setAecEnableDelay(int enableAecm, int delayMs) {
	}

	public void setAudioPlayStreamType(int streamType) {
	}

	public void setSendStateReq(String status) {
	}

	public void setVideoFrameRate(int frameRate) {
	}

	public void setVideoSize(int h, int w) {
	}

	public void setNativeSurface0(Surface surface, int width, int height, int draw) {
	}

	public void setNativeSurface1(Surface surface, int width, int height, int draw) {
	}

	public void setNativeSurface2(Surface surface, int width, int height, int draw) {
	}

	public void setNativeSurface3(Surface surface, int width, int height, int draw) {
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
