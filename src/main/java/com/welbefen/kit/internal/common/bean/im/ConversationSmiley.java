/*
 * Holds one smiley entry as plain serializable data: an image id, an index, a key, a replacement
 * key and text, with no logic linking them.
 */
package com.welbefen.kit.internal.common.bean.im;

import java.io.Serializable;

public class ConversationSmiley implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 5147631164760276419L;
	private int imageID;
	private int index;
	private String key;
	private String replaceKey;
	private String text;

	public int getImageID() {
		return imageID;
	}

	public int getIndex() {
		return index;
	}

	public String getKey() {
		return key;
	}

	public String getReplaceKey() {
		return replaceKey;
	}

	public String getText() {
		return text;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setReplaceKey(String replaceKey) {
		this.replaceKey = replaceKey;
	}

	public void setText(String text) {
		this.text = text;
	}
}
