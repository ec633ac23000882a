/*
 * Deletes a file by path; a null path returns false without deleting.
 */
package com.fenberix.video.sdk.interfaces.util;

import java.io.File;

public class FileUtil {

	/** 删除文件，返回文件是否已被删除 */
	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}
}
