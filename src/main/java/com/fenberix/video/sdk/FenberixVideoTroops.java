/*
 * Wraps VideoTroopsSdk in one facade that holds shared state for the app. The constructor starts
 * UpdateVersionLogic and subscribes to EventBus. When the update event arrives, the SDK is built
 * with the facade's handler, the listener gets initComplete, and the timeout alarm is restarted.
 * Until then, most public calls forward nothing. Recognition text and rich text are kept in fields
 * until both have arrived, and onDestroy stops the alarm, the players, the SDK and the update
 * logic before clearing the singleton.
 */
package com.fenberix.video.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.widget.Toast;

import com.github.snowdream.android.util.Log;
import com.google.gson.Gson;
import com.fenberix.video.sdk.interfaces.alarm.AlarmUtil;
import com.fenberix.video.sdk.interfaces.android.receiver.FenberixReceiver;
import com.fenberix.video.sdk.interfaces.logic.UpdateVersionLogic;
import com.fenberix.video.sdk.interfaces.logic.VideoTroopsSdk;
import com.fenberix.video.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.fenberix.video.sdk.interfaces.service.VioceService;
import com.fenberix.video.sdk.interfaces.util.CallTipPrefs;
import com.fenberix.video.sdk.media.voice.AudioAmrFilePlayService;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Process-wide singleton: one instance lives from getInstance(context, ...) until onDestroy clears
 * mInstance. Every SDK call is a no-op until an UpdateSuccessEvent has created
 * fenberixVideoTroopsSdk.
 */
public class FenberixVideoTroops {

	/**
	 * Zero-length array used only as the lock object in the five-argument getInstance.
	 */
	private static byte[] syncKey = new byte[0];
	/**
	 * Set by the five-argument getInstance and cleared by onDestroy, so the no-argument
	 * getInstance returns null before creation and after destruction.
	 */
	private static FenberixVideoTroops mInstance = null;
	private final String TAG = "FenberixLive";
	Context context;
	private String appId;
	VideoTroopsRespondListener listener;
	AudioAmrFilePlayService audioAmrFilePlayService;
	/**
	 * Assigned only in onUpdateSuccessEventMainThread; each forwarding method checks it for null
	 * first.
	 */
	VideoTroopsSdk fenberixVideoTroopsSdk = null;

	/**
	 * The same action string goes to both AlarmUtil.startRepeating and AlarmUtil.cancel with
	 * FenberixReceiver, so a stop call targets the alarm that its matching start call scheduled.
	 */
	private final String ACTION_TROOPS_HEARTBEAT = "video.troops.sdk.troops.heartbeat";// 发送组队心跳
	private final String ACTION_VIDEO_HEARTBEAT = "video.troops.sdk.video.heartbeat";// 发送视频心跳
	private final String ACTION_CHECK_TIMEOUT_HEARTBEAT = "video.troops.sdk.check.timeout.heartbeat";// 检索超时

	/** 是否自动播放音频文件 */
	boolean isAutoPlayVoiceMessage = false;
	public static boolean isCloseProgressDialog = false;

	Gson gson = new Gson();
	Long fenberixId;
	/** 是否为测试环境 */
	private boolean isTest;
	/** 是否有视频 */
	private boolean hasVideo;
	/** 是否关闭呼叫监控 */
	private boolean isCloseCallsToMonitor = false;
	/**
	 * 扩展参数，客户端需要传递给服务端
	 */
	private String expand;

	/**
	 * Kept so that onDestroy can call release on the instance that the constructor initialised.
	 */
	private UpdateVersionLogic updateVersionLogic;

	/**
	 * 私有化构造方法
	 *
	 * @param context
	 *            Context
	 * @param appID
	 *            应用ID
	 * @param listener
	 *            消息回调接口对象
	 * @param isTest
	 *            true 为测试环境，反之，为正式上线环境
	 * @param hasVideo
	 *            是否有视频
	 */
	private FenberixVideoTroops(Context context, String appID, VideoTroopsRespondListener listener, boolean isTest, boolean hasVideo) {
		Log.setEnabled(false);
		Log.setTag("video_troops_sdk");
		Log.setPolicy(0);
		// Unregistering first keeps this subscriber from being registered twice, which EventBus
		// rejects.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// EventBus 2 matches handler methods by this name prefix, and the MainThread suffix of
		// onUpdateSuccessEventMainThread makes the event arrive on the main thread.
		EventBus.getDefault().register(this, "onUpdateSuccessEvent");
		
		this.context = context;
		this.appId = appID;
		this.listener = listener;
		this.isTest = isTest;
		this.hasVideo = hasVideo;
		// The update logic gets the test flag and appId, and its UpdateSuccessEvent is what later
		// creates the SDK.
		updateVersionLogic = UpdateVersionLogic.getInstance();
		updateVersionLogic.init(context, isTest);
		updateVersionLogic.setAppId(appID);
		audioAmrFilePlayService = new AudioAmrFilePlayService();
	}

	public static FenberixVideoTroops getInstance() {
		return mInstance;
	}
	
	/**
	 *         获取单列类对象使用该方法
	 * 
	 * @return 单例对象返回
	 */
	public static FenberixVideoTroops getInstance(Context context, String appID, VideoTroopsRespondListener listener, boolean isTest, boolean hasVideo) {
		// Only the first caller's context, listener and flags are used; later calls get the
		// existing instance, and the listener can be swapped with setLvieRespondListener.
		synchronized (syncKey) {
			if (mInstance == null) {
				mInstance = new FenberixVideoTroops(context, appID, listener, isTest, hasVideo);
			}
		}

		return mInstance;
	}

	/**
	 * 更新完成后创建SDK对象并重新开始超时检测
	 */
	public void onUpdateSuccessEventMainThread(UpdateSuccessEvent event) {
		// The handler passed here is how the SDK reports back to this facade; a repeated event
		// builds a new SDK object and replaces the reference.
		fenberixVideoTroopsSdk = new VideoTroopsSdk(context, handler, appId, isTest, hasVideo);
		if (listener != null) {
			listener.initComplete();
		}
		// Cancel comes before start, so each update event starts the timeout alarm from a
		// cancelled state.
		stopCheckTimeoutHeartbeat();
		startCheckTimeoutHeartbeat();
	}

	/**
	 * 播放百度语音识别的服务
	 */
	private AudioAmrFilePlayService playVoiceService = new AudioAmrFilePlayService();

	/**
	 * 开启检索超时循环发送心跳
	 */
	private void startCheckTimeoutHeartbeat() {
		// The interval is 10 * 1000 = 10000, which is one thirtieth of the heartbeats' 1000 * 60 *
		// 5 = 300000.
		AlarmUtil.startRepeating(context, FenberixReceiver.class, ACTION_CHECK_TIMEOUT_HEARTBEAT, 10 * 1000);
	}

	/**
	 * 开启组队循环发送心跳
	 */
	final void startSendTroopsHeartbeat() {
		// Stopped by stopSendTroopsHeartbeat, which uses the same action.
		AlarmUtil.startRepeating(context, FenberixReceiver.class, ACTION_TROOPS_HEARTBEAT, 1000 * 60 * 5);
	}

	/**
	 * 开启视频循环发送心跳
	 */
	final void startSendVideoHeartbeat() {
		AlarmUtil.startRepeating(context, FenberixReceiver.class, ACTION_VIDEO_HEARTBEAT, 1000 * 60 * 5);
	}

	/**
	 * 停止检索超时循环发送心跳
	 */
	private void stopCheckTimeoutHeartbeat() {
		AlarmUtil.cancel(context, FenberixReceiver.class, ACTION_CHECK_TIMEOUT_HEARTBEAT);
	}

	/**
	 * 停止组队循环发送心跳
	 */
	final void stopSendTroopsHeartbeat() {
		AlarmUtil.cancel(context, FenberixReceiver.class, ACTION_TROOPS_HEARTBEAT);
	}

	/**
	 * 停止视频循环发送心跳
	 */
	final void stopSendVideoHeartbeat() {
		AlarmUtil.cancel(context, FenberixReceiver.class, ACTION_VIDEO_HEARTBEAT);
	}

	/**
	 * 
	 * @Title: encoderBdRecordVoiceEvent
	 * @Description: 录音文件编码成amr格式
	 */
	public void encoderBdRecordVoiceEvent(byte[] data, Integer singLen, long timeLen) {
		// Encoding also requires recognition support, which setSupportVoiceAndTxt turns on; by
		// default it is false.
		if (fenberixVideoTroopsSdk != null && isSupportVoiceAndATxt) {
			fenberixVideoTroopsSdk.encodeBdRecordVoice(data, singLen, timeLen);
		}
	}

	/**
	 * 
	 * @Description: 邀请加入参与开启或关闭视频传输服务
	 */
	public void inviteUserVideo(String userId, String troopsId, List<Byte> videoWord) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.inviteUserVideo(userId, troopsId, videoWord);
		}
	}

	/**
	 * 
	 * @Description: 邀请用户开启或关闭视频传输服务响应
	 */
	public void inviteUserVideoResp(String userId, String troopsId, Byte type, Byte videoWord, String input) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.inviteUserVideoResp(userId, troopsId, type, videoWord, input);
		}
	}

	/**
	 * 
	 * @Title: isPausePlayAudio
	 * @Description: 获取播放暂停/播放 音频文件标示
	 * @return boolean
	 */
	public boolean isPausePlayAudio() {
		// Before the SDK exists this reports true (paused).
		if (fenberixVideoTroopsSdk != null) {
			return fenberixVideoTroopsSdk.isPausePlayAudio();
		}
		return true;
	}

	/**
	 * 
	 * @Description: 提交登录信息到服务器
	 */
	public void login(Long userId, String appId, String key) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.login(userId, appId, key);
		}
		// The tip runs even if the SDK is still null, and it clears its preference flag, so it
		// appears at most once until the flag is set again. The same block appears in each login
		// overload and in thirdAuth.
		if (isCloseCallsToMonitor && CallTipPrefs.shouldShowCallTip(context)) {
			// Toast.makeText needs a Looper on the calling thread, so this overload must be called
			// from the main thread or another Looper thread.
			Toast.makeText(context, "当来电时，建议您先退出语音队伍，以保证正常通话。", Toast.LENGTH_LONG).show();
			CallTipPrefs.setShowCallTip(context, false);
		}
	}

	/**
	 * 
	 * @Description: 提交登录信息到服务器
	 */
	public void login(String jsonString) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.login(jsonString);
		}
		if (isCloseCallsToMonitor && CallTipPrefs.shouldShowCallTip(context)) {
			Toast.makeText(context, "当来电时，建议您先退出语音队伍，以保证正常通话。", Toast.LENGTH_LONG).show();
			CallTipPrefs.setShowCallTip(context, false);
		}
	}

	/**
	 * 
	 * @方法名 login
	 * @功能描述 提交登录信息到服务器
	 */
	public void login(String token, boolean isThird, byte code, int key) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.login(token, isThird, code, key);
		}
		if (isCloseCallsToMonitor && CallTipPrefs.shouldShowCallTip(context)) {
			Toast.makeText(context, "当来电时，建议您先退出语音队伍，以保证正常通话。", Toast.LENGTH_LONG).show();
			CallTipPrefs.setShowCallTip(context, false);
		}
	}

	/**
	 * 
	 * @方法名 loginBinding
	 * @功能描述 提交openId、token等绑定登录信息
	 */
	public void loginBinding(String openId, String token, boolean isThird, byte code, int key) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.loginBinding(openId, token, isThird, code, key);
		}
	}

	/**
	 * 
	 * @方法名 logout
	 * @功能描述 退出登录
	 */
	public void logout() {
		// Logging out also closes video, so callers need not call it separately.
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.logout();
			fenberixVideoTroopsSdk.closeVideo();
		}
	}

	/**
	 * 
	 * @Description: 请求视频麦上麦下服务
	 */
	public void mic(String state, String id) {
		if (fenberixVideoTroopsSdk != null) {
			// Any state other than "1", including null, closes video and then blocks the calling
			// thread for 1000 ms before the mic request. For example, mic("0", id) waits about a
			// second, while mic("1", id) forwards at once.
			if(!"1".equals(state))
			{
				fenberixVideoTroopsSdk.closeVideo();
				SystemClock.sleep(1000);
			}
			fenberixVideoTroopsSdk.mic(state, id);
		}
	}

	/**
	 * 
	 * @Description: 同屏模式设置
	 */
	public void modeSettingReq(Byte modeCode, Byte mode) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.modeSettingReq(modeCode, mode);
		}
	}

	public void mute() {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.mute();
		}
	}

	/**
	 * 
	 * @方法名 onBdErrorReset
	 * @功能描述 语音识别错误回调函数
	 */
	public void onBdErrorReset() {
		// Drops a half-received text/rich-text pair so that the next result cannot be joined with
		// stale data.
		bdRichTxt = null;
		bdTxt = null;
	}

	public void onDestroy() {
		// The alarm is stopped and the subscriber unregistered first, so no update event can build
		// a new SDK while the rest is torn down.
		stopCheckTimeoutHeartbeat();
		EventBus.getDefault().unregister(this);
		if (audioAmrFilePlayService != null) {
			audioAmrFilePlayService.stopAudio();
			audioAmrFilePlayService = null;
		}
		// This is the second player, used by playBaiduVoice and separate from
		// audioAmrFilePlayService, so each one is stopped on its own.
		playVoiceService.stopAudio();
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.destroy();
		}
		if (updateVersionLogic != null) {
			updateVersionLogic.release();
		}
		// After this, the no-argument getInstance returns null and the five-argument one
		// constructs a fresh facade.
		mInstance = null;
		bdRichTxt = null;
		bdTxt = null;
	}

	/** 是否开启识别和显示识别文字 */
	private Boolean isSupportVoiceAndATxt = false;
	/** 是否开启自动文字识别 */
	private Boolean isAutoSendBdMsg = false;

	/**
	 * A field initialiser runs before the constructor body, so the handler already exists when the
	 * update event passes it to VideoTroopsSdk.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new TroopsHandler(this);

	/**
	 * The voice is played on playVoiceService, not on the player that downloaded voice messages
	 * use.
	 */
	public void playBaiduVoice(String path) {
		if (playVoiceService != null) {
			playVoiceService.playAudio(path, new BaiduPlayListener(this));
		}
	}

	/** 百度识别结果 */
	String bdRichTxt = null;
	/** 百度识别文字 */
	String bdTxt = null;

	/**
	 * 
	 * @方法名 queryBlackUserReq
	 * @功能描述 查询黑名单用户
	 */
	public void queryBlackUserReq(Byte appId) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.queryBlackUserReq(appId);
		}
	}

	/**
	 * 
	 * @Description: 列出已加入的队伍队员列表
	 */
	public void queryUserList() {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.queryUserList();
		}
	}

	/**
	 * 举报视频内容
	 *
	 * @param originateUserId
	 *            被举报者ID
	 * @return 视频流水号，只有视频处于传输中时才返回，否则为null
	 */
	public String reportVideo(byte originateUserId) {
		if (fenberixVideoTroopsSdk != null) {
			return fenberixVideoTroopsSdk.reportVideo(originateUserId);
		}
		return null;
	}

	/**
	 * A blank or null argument leaves the stored value unchanged, so the pair can arrive over
	 * several calls. For example, ("", json, null) stores only bdRichTxt, then ("hi", null, null)
	 * stores bdTxt and the pair is sent.
	 */
	public void sendBdTextMessage(String recognitionTxt, String json, String expand) {
		if (json != null && json.trim().length() > 0) {
			bdRichTxt = json;
		}
		if (recognitionTxt != null && recognitionTxt.trim().length() > 0) {
			bdTxt = recognitionTxt;
		}
		if (expand != null && expand.trim().length() > 0) {
			this.expand = expand;
		}

		// With no SDK yet, stored values stay in place and nothing is sent or cleared.
		if (fenberixVideoTroopsSdk != null) {
			if (isSupportVoiceAndATxt) {
				// 发送识别文字
				if (bdRichTxt != null && bdTxt != null) {
					if (isAutoSendBdMsg) {
						fenberixVideoTroopsSdk.sendTextMessage(bdTxt, bdRichTxt, this.expand);
					}
					// bdRichTxt is '|'-separated. Indexes 1 to 3 are read and index 4 is read when
					// present; with fewer than 4 fields nothing is reported. Example: "a|b|1200|c"
					// gives voiceTime 1200 and expand from the stored field.
					String[] arr = bdRichTxt.split("\\|");

					// voiceTime stays 0 when field 2 is missing or not numeric, because the catch
					// takes both the index and the parse exception. For example, "a|b|x|c" gives
					// 0.
					long voiceTime = 0L;
					try {
						voiceTime = Long.parseLong(arr[2]);
					} catch (Exception e) {
					}
					if (listener != null && arr.length > 4) {
						listener.onUploadBdVoiceMessageResp(0, arr[1], voiceTime, arr[3], arr[4], bdTxt);
					} else if (listener != null && arr.length > 3) {
						listener.onUploadBdVoiceMessageResp(0, arr[1], voiceTime, arr[3], this.expand, bdTxt);
					}

					// The state is cleared once a complete pair has arrived. A
					// half-received pair stays until the next call, onBdErrorReset, or onDestroy.
					bdRichTxt = null;
					bdTxt = null;
					this.expand = null;
				}
			} else {
				// 仅发送文字
				if (recognitionTxt != null && recognitionTxt.trim().length() > 0) {
					if (isAutoSendBdMsg) {
						// Here expand is the method parameter, so a value stored by an earlier
						// call is not sent.
						fenberixVideoTroopsSdk.sendTextMessage(recognitionTxt, null, expand);
					}
					if (listener != null) {
						listener.onBdMineTxtMsg(recognitionTxt);
					}
				}
				bdTxt = null;
				bdRichTxt = null;
				this.expand = null;

			}
		}

	}
	/**
	 * 
	 * @方法名 sendTextMessage
	 * @功能描述 发送文本消息
	 */
	public void sendTextMessage(String message, String expand) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.sendTextMessage(message, null, expand);
		}
	}

	/**
	 * 打开减低回音功能
	 */
	public void setAecEnableDelay(int enableAecm, int delayMs) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setAecEnableDelay(enableAecm, delayMs);
		}
	}

	public void setAudioPlayStreamType(int streamType) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setAudioPlayStreamType(streamType);
		}
	}

	public void setAutoMute(boolean isAutoMute) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setAutoMute(isAutoMute);
		}
	}

	/**
	 * 是否自动播放语音消息
	 *
	 * @param isAutoPlayVoiceMessage
	 *            true:自动播放
	 */
	public void setAutoPlayVoiceMessage(boolean isAutoPlayVoiceMessage) {
		this.isAutoPlayVoiceMessage = isAutoPlayVoiceMessage;
	}

	/**
	 * 打开自动发送识别文字信息
	 *
	 * @param isAutoSendBdMsg
	 *            true 自动发送， 默认为false
	 */
	public void setAutoSendRecognitionResult(Boolean isAutoSendBdMsg) {
		// Read by sendBdTextMessage; while it is false, recognition results reach only the
		// listener and nothing is sent.
		this.isAutoSendBdMsg = isAutoSendBdMsg;
	}

	/**
	 * 
	 * @方法名 setCloseCallsToMonitor
	 * @功能描述 当来电时，建议您先退出语音队伍，以保证正常通话。
	 */
	public void setCloseCallsToMonitor(boolean isCloseCallsToMonitor) {
		// When true, the login overloads and thirdAuth show the incoming-call tip once, as
		// CallTipPrefs allows.
		this.isCloseCallsToMonitor = isCloseCallsToMonitor;
	}

	/**
	 * 
	 * @Description: 绑定消息回调接口对象
	 */
	public void setLvieRespondListener(VideoTroopsRespondListener respondListener) {
		// This replaces the listener given at construction; initComplete and the recognition
		// callbacks go to whichever listener is set at the time.
		this.listener = respondListener;
	}

	/**
	 * 
	 * @方法名 setNativeSurface
	 * @功能描述 对象传递前端surface对象--创建surface 对象
	 */
	public void setNativeSurface_0(Surface surface, int width, int height, int draw) {
		// Each setNativeSurface_N forwards to the matching setNativeSurfaceN, and a surface passed
		// before initComplete is dropped.
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setNativeSurface0(surface, width, height, draw);
		}
	}

	/**
	 * 
	 * @方法名 setNativeSurface
	 * @功能描述 对象传递前端surface对象--创建surface 对象
	 */
	public void setNativeSurface_1(Surface surface, int width, int height, int draw) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setNativeSurface1(surface, width, height, draw);
		}
	}

	/**
	 * 
	 * @方法名 setNativeSurface
	 * @功能描述 对象传递前端surface对象--创建surface 对象
	 */
	public void setNativeSurface_2(Surface surface, int width, int height, int draw) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setNativeSurface2(surface, width, height, draw);
		}
	}

	/**
	 * 
	 * @方法名 setNativeSurface
	 * @功能描述 对象传递前端surface对象--创建surface 对象
	 */
	public void setNativeSurface_3(Surface surface, int width, int height, int draw) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setNativeSurface3(surface, width, height, draw);
		}
	}

	/**
	 * 
	 * @Title: setPausePlayAudio
	 * @Description: 设置播放暂停/播放 音频文件标示
	 * @param isPause
	 *            true 暂停，false 播放
	 */
	public void setPausePlayAudio(boolean isPause) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setPausePlayAudio(isPause);
		}
	}

	/**
	 * 1：用户在线状态
	 * 2：用户离线
	 */
	public void setSendStateReq(String status) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setSendStateReq(status);
		}
	}

	/**
	 * 设置是否支援语音和显示文字识别
	 */
	public void setSupportVoiceAndTxt(Boolean isSupport) {
		// Clearing pending text here keeps a half-received pair from the old mode from being
		// paired in the new one.
		isSupportVoiceAndATxt = isSupport;
		onBdErrorReset();
	}

	/**
	 * 设置视频帧率
	 *
	 * @param frameRate
	 *            视频帧率
	 */
	public void setVideoFrameRate(int frameRate) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setVideoFrameRate(frameRate);
		}
	}

	/**
	 * 设置视频分辨率（高，宽）
	 *
	 * @param h
	 *            高
	 * @param w
	 *            宽
	 */
	public void setVideoSize(int h, int w) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.setVideoSize(h, w);
		}
	}

	/**
	 * 停止语音服务
	 */
	public void stopVioceService() {
		// Stops VioceService through the context; Android treats stopService on a service that is
		// not running as a no-op.
		if (context != null) {
			Intent service = new Intent(context, VioceService.class);
			context.stopService(service);
		}
	}
	/**
	 * 不用微信、QQ或平台账号登录，直接认证并登录服务器
	 * @param fenberixId fenberixId
	 * @param thirdOpenID 第三方openId
	 * @param thirdToken 第三方token
	 * @param appIdFrom 第三方appId
	 * @param nickName 昵称
	 */
	public void thirdAuth(Long fenberixId, String thirdOpenID, String thirdToken, String appIdFrom, String nickName) {
		// This shows the same one-time call tip as login.
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.thirdAuth(fenberixId, thirdOpenID, thirdToken, appIdFrom, nickName);
		}
		if (isCloseCallsToMonitor && CallTipPrefs.shouldShowCallTip(context)) {
			Toast.makeText(context, "当来电时，建议您先退出语音队伍，以保证正常通话。", Toast.LENGTH_LONG).show();
			CallTipPrefs.setShowCallTip(context, false);
		}
	}

	/**
	 * 
	 * @Description: 进入连麦模式
	 */
	public void unMute() {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.unMute();
		}
	}

	/**
	 * 
	 * @Description: 上传语音留言文件
	 */
	public void uploadVoiceMessage(String file) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.uploadVoiceMessage(file);
		}
	}

	/**
	 * 
	 * @Description: 上传语音留言文件
	 */
	public void uploadVoiceMessage(String file, long timeLen, String clientNumber) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.uploadVoiceMessage(file, timeLen, clientNumber);
		}
	}

	/**
	 * 
	 * @Description: 视频状态切换
	 */
	public void videoStateNotifyReq(String userId, String troopsId, Byte action) {
		if (fenberixVideoTroopsSdk != null) {
			fenberixVideoTroopsSdk.videoStateNotifyReq(userId, troopsId, action);
		}
	}

}
