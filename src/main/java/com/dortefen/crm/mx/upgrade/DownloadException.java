/*
 * Checked exception for a failed download, optionally carrying an extra string beside the message;
 * getExtra returns null after the one-argument constructor.
 */
package com.dortefen.crm.mx.upgrade;

public class DownloadException extends Exception {

	private static final long serialVersionUID = 7985340174166864851L;
	
	private String mExtra;
	
	public DownloadException(String message) {
		super(message);
	}
	
	public DownloadException(String message, String extra) {
		super(message);
		mExtra = extra;
	}

	/**
	 * @return mExtra
	 */
	public String getExtra() {
		return mExtra;
	}
	
}
