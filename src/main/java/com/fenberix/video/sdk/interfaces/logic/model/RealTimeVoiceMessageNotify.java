/*
 * Empty type with no fields; the parameter of onRealTimeVoiceMessageNotify.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

public class RealTimeVoiceMessageNotify {
}
