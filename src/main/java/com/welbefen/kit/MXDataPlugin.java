package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.ShareLink;

/**
 * Holds the app-supplied scan and share-link listeners. The lazy getInstance is unsynchronized, so
 * first use should happen on one thread.
 */
public class MXDataPlugin {

	private static MXDataPlugin instance;
	private MXShareLinkListener linkListener;
	private MXScanListener scanListener;

	private MXDataPlugin() {

	}

	public static MXDataPlugin getInstance() {
		if (instance == null) {
			instance = new MXDataPlugin();
		}
		return instance;
	}

	// **********************Scan Zone Begin **************************

	public MXScanListener getMXScanListener() {
		return scanListener;
	}

	/**
	 * Passing null removes the listener.
	 */
	public void setMXScanListener(MXScanListener listener) {
		this.scanListener = listener;
	}

	// **********************Scan Zone End **************************

	// **********************Share Link Zone Begin **************************

	public MXShareLinkListener getMXShareLinkListener() {
		return linkListener;
	}

	public void setMXShareLinkListener(MXShareLinkListener listener) {
		this.linkListener = listener;
	}

	// **********************Share Link Zone End **************************

	/**
	 * 设置扫描二维码回调函数
	 */
	public interface MXScanListener {

		/**
		 * 二维码扫描结果
		 * 
		 * @param context
		 *            Activity的context
		 * @param result
		 *            扫描返回的内容
		 * @return true:不做sdk处理；false:sdk处理
		 */
		boolean onScanSuccessed(Context context, String result);
	}

	/**
	 * 设置点击分享链接回调函数
	 */
	public interface MXShareLinkListener {

		/**
		 * 点击分享链接的回调函数。
		 * 
		 * @param context
		 *            Activity的context
		 * @param shareLink
		 *            ShareLink对象，分享链接的相关信息
		 * @return true:不做sdk处理；false:sdk处理
		 */
		boolean onLinkClicked(Context context, ShareLink shareLink);
	}

}
