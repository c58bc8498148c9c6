package com.dortefen.crm.mx.upgrade;

/**
 * 下载进度监听器
 *
 */
public interface DownloadListener2 {

	/**
	 * 进度通知
	 * @param progress
	 */
	void onProgress(long progress);
	
	/**
	 * 通知下载完成
	 * @param filePath 文件保存路径
	 */
	void onFinished(String filePath);
	
}
