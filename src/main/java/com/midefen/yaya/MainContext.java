/*
 * Exposes seven native functions to ActionScript by name. getFunctions builds a new map on each
 * call, pairing each name constant with a new function object. The three listener-name constants
 * are not entries in that map; the value of VIDEO_TROOPS_RESPOND_LISTENER matches the event name
 * that MainManager passes when it sends results back.
 */
package com.midefen.yaya;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.midefen.yaya.func.DestroyFunction;
import com.midefen.yaya.func.InitFunction;
import com.midefen.yaya.func.PlayAudioFunction;
import com.midefen.yaya.func.StartRecordFunction;
import com.midefen.yaya.func.StopAudioFunction;
import com.midefen.yaya.func.StopRecordFunction;
import com.midefen.yaya.func.UploadVoiceMessageFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 与as3交互的上下文
 *
 */
public class MainContext extends FREContext {


	/**
	 * These strings are the names ActionScript uses to call each function, so changing one breaks
	 * callers that use the old name.
	 */
	public final static String INIT_FUNCTION = "initFunction";
    public final static String DESTROY_FUNCTION = "destroyFunction";
    public final static String START_RECORD_FUNCTION = "startRecordFunction";
    public final static String STOP_RECORD_FUNCTION = "stopRecordFunction";
    public final static String UPLOAD_VOICE_MESSAGE_FUNCTION = "uploadVoiceMessageFunction";
    public final static String PLAY_AUDIO_FUNCTION = "playAudioFunction";
    public final static String STOP_AUDIO_FUNCTION = "stopAudioFunction";

    /**
     * These are event names for messages sent back to ActionScript, not callable functions.
     */
    public final static String VIDEO_TROOPS_RESPOND_LISTENER = "videoTroopsRespondListener";
    public final static String RECORD_ON_COMPLETE_LISTENER = "recordOnCompleteListener";
    public final static String VOICE_PLAY_COMPLETION_LISTENER = "voicePlayCompletionListener";
	
	
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map with new function instances is built each time the runtime asks for the
		// function set.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
        functions.put(INIT_FUNCTION,new InitFunction());
		functions.put(DESTROY_FUNCTION,new DestroyFunction());
		functions.put(START_RECORD_FUNCTION,new StartRecordFunction());
		functions.put(STOP_RECORD_FUNCTION,new StopRecordFunction());
		functions.put(UPLOAD_VOICE_MESSAGE_FUNCTION,new UploadVoiceMessageFunction());
		functions.put(PLAY_AUDIO_FUNCTION,new PlayAudioFunction());
		functions.put(STOP_AUDIO_FUNCTION,new StopAudioFunction());

		return functions;
	}

}
