package com.zentero.framework.multipart;

/**
 * 上传进度监听器
 */
interface ProgressListener {
    /**
     * @param uploadedBytes 已上传字节数
     * @param totalBytes    上传总字节数
     */
    void sendRequestProgressMessage(long uploadedBytes, long totalBytes);
}
