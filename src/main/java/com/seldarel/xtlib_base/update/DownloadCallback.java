package com.seldarel.xtlib_base.update;

public interface DownloadCallback<T> {
    /**
     * 下载进度
     * @param contentLength 总共需要下载的字节长度
     * @param bytesRead 已经下载的字节数
     */
    void onProgress(long contentLength, long bytesRead);

    void onSuccess(T data);

    void onFailure(String error);
}
