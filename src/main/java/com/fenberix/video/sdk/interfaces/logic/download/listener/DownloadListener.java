/*
 * Download callbacks: one result call with file name and length, plus progress status calls.
 */
package com.fenberix.video.sdk.interfaces.logic.download.listener;

/**
 * 下载监听器
 */
public interface DownloadListener {
	/** 下载结果：result 为 1 表示成功 */
	void onDownloadResult(int result, String description, String fileName, int len);

	void onStatus(String state, int code, int percent, int progerssCount);
}
