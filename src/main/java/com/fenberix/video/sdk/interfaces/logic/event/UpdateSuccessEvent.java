package com.fenberix.video.sdk.interfaces.logic.event;

/**
 * SDK 已是最新版本，由更新逻辑通过 EventBus 发出
 */
public class UpdateSuccessEvent {
}
