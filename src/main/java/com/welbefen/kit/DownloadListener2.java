package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.FilePO;

import java.io.File;

public interface DownloadListener2 {
    /**
     * 当下载进度有变化时，触发方法
     *
     * @param progress 下载进度
     * @param knownLen filesize 是否已知
     */
    public void onProgress(long progress, boolean knownLen);

    /**
     * 下载完毕
     *
     * @param f 下载文件
     */
    public void onComplete(File f);

    /**
     * 下载中返回文件信息
     */
    public void onFileInfo(FilePO filePO);
}
