/*
 * Callback taking a URL string and a long; ApproveDetailActivity uses the long as the progress
 * maximum.
 */
package com.dortefen.crm.oa;

public interface DownloadListener {
	
	public void download(String urlStr,long bar);
}
