/*
 * Callbacks for the engine's responses and notifications. TroopsHandler calls ten of them on the
 * main thread, one per message constant, unpacking each argument from the message's Object array
 * by position.
 */
package com.fenberix.video.sdk;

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

import java.util.List;

/**
 * 语音和视频引擎的消息回调接口
 */
public interface VideoTroopsRespondListener {
	void initComplete();

	/**
	 * The id stays a boxed Long, so a null from the message array reaches the implementer
	 * unchanged and must be handled there.
	 */
	void onLoginResp(int resultCode, String msg, Long id);

	void onLogoutResp(int resultCode, String msg);

	void onSendTextMessageResp(int resultCode, String msg);

	void onTextMessageNotify(TextMessageNotify notify);

	void onMicResp(int resultCode, String micId, String micType);

	/**
	 * TroopsHandler passes the response object as the sole argument.
	 */
	void onModeSettingResp(ModeSettingResp resp);

	void onTroopsModeChangeNotify(TroopsModeChangeNotify notify);

	void onTroopsKickOutNotify(String troopsId);

	void onInviteUserVideoNotify(InviteUserVideoNotify notify);

	void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify);

	void onVideoStateNotify(VideoStateNotify vsNotify);

	void onUsersVideoStateNotify(List<TroopsUser> troopsUserList);

	void onUserVideoManageNotify(int reqType);

	void onOnlyUploadVoiceMessageResp(int resultCode, String voiceUrl);

	/**
	 * TroopsHandler passes code, type, URL, then voiceTime unboxed from a Long, then the two text
	 * values, in that order.
	 */
	void onUploadVoiceMessageResp(int resultCode, String type, String voiceUrl, long voiceTime, String textReg,
			String textRegName);

	void onUploadBdVoiceMessageResp(int resultCode, String voiceUrl, long voiceTime, String troopsId, String userId,
			String bdMsgMineTxt);

	void onBdMineTxtMsg(String userId);

	/**
	 * Runs before any auto-play download starts, so implementers get the notice even when
	 * auto-play is off.
	 */
	void onVoiceMessageNotify(VoiceMessageNotify vmNotify);

	void onSendRealTimeVoiceMessageResp(int resultCode, String msg);

	void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify notify);

	void onUserStateNotify(UserStateNotify userStateNotify);

	void onUserLoginNotify(UserLoginNotify notify);

	void onQueryUserListResp(QueryUserListResp resp);

	void onQueryBlackUserResp(QueryBlackUserResp resp);
}
