/*
 * Lazily creates one shared manager that holds the ActionScript context, an AMR recording service
 * and an AMR playback service, along with a listener for the video SDK. Each service is built on
 * the first getter call and then reused. destroy shuts down the SDK, stops recording and any
 * playback in progress, and clears every field including the singleton, so the next getInstance
 * builds a new manager and listener. The listener sends results to ActionScript as JSON through
 * whatever context was set last, so setFreContext must run before events arrive. Only the
 * upload-only response and initComplete forward anything; the other callbacks are empty.
 */
package com.midefen.yaya;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.midefen.yaya.utils.Utils;
import com.fenberix.video.sdk.VideoTroopsRespondListener;
import com.fenberix.video.sdk.FenberixVideoTroops;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.fenberix.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsModeChangeNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsUser;
import com.fenberix.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.fenberix.video.sdk.interfaces.logic.model.UserStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;
import com.fenberix.video.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.video.sdk.media.voice.AudioAmrFileRecordService;

import java.util.List;

import org.json.JSONObject;

public class MainManager {
	/**
	 * Null before the first getInstance call and again after destroy.
	 */
	private static MainManager _instance = null;
	private FREContext _context;
	private AudioAmrFileRecordService _audioAmrFileRecordService;
	private AudioAmrFilePlayService _audioAmrFilePlayService;
	public static MainManager getInstance(){
		if (_instance == null) {
			_instance = new MainManager();
		}
		return _instance;
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing service whatever
	 * context they pass.
	 */
	public AudioAmrFilePlayService GetAudioAmrFilePlayService(Context context) {
        if (_audioAmrFilePlayService == null)
            _audioAmrFilePlayService = new AudioAmrFilePlayService(context);

        return _audioAmrFilePlayService;
    }
	
	/**
	 * Same lazy rule as the playback getter: the first caller's context builds the service, and
	 * later calls reuse it.
	 */
	public AudioAmrFileRecordService GetAudioAmrFileRecordService(Context context) {
        if (_audioAmrFileRecordService == null) {
            _audioAmrFileRecordService = new AudioAmrFileRecordService(context);
        }

        return _audioAmrFileRecordService;
    }
	
    /**
     * 销毁
     */
    public void destroy() {
        //SDK销毁
        FenberixVideoTroops.getInstance().onDestroy();

        // Recording is stopped whenever a service exists; playback is stopped only while isPlaying
        // reports true.
        if (_audioAmrFileRecordService != null)
            _audioAmrFileRecordService.stopRecord();

        if (_audioAmrFilePlayService != null && _audioAmrFilePlayService.isPlaying())
            _audioAmrFilePlayService.stopAudio();

        _context = null;
        _audioAmrFileRecordService = null;
        _audioAmrFilePlayService = null;
        videoTroopsRespondListener = null;
        // Clearing the singleton makes the next getInstance create a new manager with null
        // services and a new listener.
        _instance = null;
    }

	public FREContext getFreContext() {
		return _context;
	}

	public void setFreContext(FREContext _context) {
		this._context = _context;
	}
	
    /**
     * The anonymous class reads the outer _context each time a callback runs, so it uses the most
     * recent setFreContext value, or null after destroy.
     */
    public VideoTroopsRespondListener videoTroopsRespondListener = new VideoTroopsRespondListener() {
        @Override
        public void onTextMessageNotify(TextMessageNotify notify) {
        }

        @Override
        public void onModeSettingResp(ModeSettingResp resp) {

        }

        @Override
        public void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify) {

        }

        @Override
        public void onInviteUserVideoNotify(InviteUserVideoNotify notify) {

        }

        @Override
        public void onVideoStateNotify(VideoStateNotify vsNotify) {

        }

        @Override
        public void onUserVideoManageNotify(int reqType) {
        }

        @Override
        public void onSendTextMessageResp(int resultCode, String msg) {
        }

        @Override
        public void onMicResp(int resultCode, String micId, String micType) {
        }

        @Override
        public void onOnlyUploadVoiceMessageResp(int resultCode, String voiceUrl) {
            //仅上传录音结果返回
            try {
                // Produces, for example,
                // {"type":"onOnlyUploadVoiceMessageResp","resultCode":0,"voiceUrl":"…"}, sent
                // under the event name videoTroopsRespondListener.
                JSONObject obj = new JSONObject();
                obj.put("type", "onOnlyUploadVoiceMessageResp");
                obj.put("resultCode", resultCode);
                obj.put("voiceUrl", voiceUrl);
                Utils.PrintToAsAndJava(_context, "videoTroopsRespondListener", obj.toString());
            } catch (Exception e) {
            	// On failure the error text is sent in place of JSON under the same event name, so
            	// the receiver can get either form.
            	Utils.PrintToAsAndJava(_context, "videoTroopsRespondListener", Utils.getErrorInfoFromException(e));
            }
        }

        @Override
        public void onLogoutResp(int resultCode, String msg) {
        }

        @Override
        public void onLoginResp(int resultCode, String msg, Long id) {
        }

        @Override
        public void onVoiceMessageNotify(VoiceMessageNotify vmNotify) {
        }

        @Override
        public void onUserStateNotify(UserStateNotify userStateNotify) {
        }

        @Override
        public void onUserLoginNotify(UserLoginNotify notify) {
        }

        @Override
        public void onTroopsModeChangeNotify(TroopsModeChangeNotify notify) {
        }

        @Override
        public void onTroopsKickOutNotify(String troopsId) {
            //会议或直播被剔除
            
        }

        @Override
        public void onUploadBdVoiceMessageResp(int resultCode, String voiceUrl,
                                               long voiceTime, String troopsId, String userId, String bdMsgMineTxt) {

        }

        @Override
        public void onUploadVoiceMessageResp(int resultCode, String type,
                                             String voiceUrl, long voiceTime, String textReg, String textRegName) {
            //上传录音以及语音识别结果返回
        }

        @Override
        public void onSendRealTimeVoiceMessageResp(int resultCode, String msg) {
        }

        @Override
        public void onRealTimeVoiceMessageNotify(
                RealTimeVoiceMessageNotify notify) {
        }

        @Override
        public void onQueryUserListResp(QueryUserListResp resp) {
        }

        @Override
        public void onQueryBlackUserResp(QueryBlackUserResp resp) {
        }

        @Override
        public void onBdMineTxtMsg(String userId) {

        }

        @Override
        public void onUsersVideoStateNotify(List<TroopsUser> troopsUserList) {

        }

        @Override
        public void initComplete() {
            // 初始化完成
        	try {
	            JSONObject obj = new JSONObject();
	            obj.put("type", "initComplete");
	            // getExternalFilesDir returns null when external storage is unavailable, and a
	            // null _context also throws here; both cases end in the catch below instead of the
	            // JSON message.
	            obj.put("storage", _context.getActivity().getExternalFilesDir("yaya_voice_message").getAbsolutePath());
	            Utils.PrintToAsAndJava(_context, "videoTroopsRespondListener", obj.toString());
	        } catch (Exception e) {
        		// The error text goes out on the same event name, so the receiver gets it in place
        		// of the initComplete JSON.
        		Utils.PrintToAsAndJava(_context, "videoTroopsRespondListener", Utils.getErrorInfoFromException(e));
	        }
        }
    };

}
