/*
 * Holds one mail attachment's metadata as a serializable bean with a getter and setter per field;
 * MailEntity fills it from JSON and turns it back into JSON through these getters. Two derived
 * views turn string fields into typed values: getFileType maps file_type onto FileType, and
 * isVideo parses videoFile as a boolean. The state field tells which group of fields is filled:
 * received attachments carry server fields such as id and size, and local ones carry file paths.
 */
package com.welbefen.kit.internal.mail.entity;

import com.welbefen.kit.internal.common.util.FileType;

import java.io.Serializable;

public class MailAttachment implements Serializable {

	/**
	 * The two state values select which keys MailEntity.constructAttachmentInfo reads, and a new
	 * instance starts as received.
	 */
	public static final int MAIL_ATTACHMENT_STATE_RECEIVE = 0;
	public static final int MAIL_ATTACHMENT_STATE_LOCAL = 1;
	private static final long serialVersionUID = -4320655719128701827L;

	private String avatar_url;
	private String content_type;
	private String create_at;
	private String file_path;
	private String file_type;
	private String filename;
	private String id;
	private String mail_id;

	private long size;

	private String thumbail_path;
	private String videoFile;

	private int state = MAIL_ATTACHMENT_STATE_RECEIVE;

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getContent_type() {
		return content_type;
	}

	public String getCreate_at() {
		return create_at;
	}

	/**
	 * Matching is exact and case-sensitive, so null, "Image" or any other unlisted string gives
	 * UNKNOWN; only "image", "video", "audio" and "doc" map to their own constants.
	 */
	public FileType getFileType() {
		return file_type == null ? FileType.UNKNOWN : file_type.equals("image") ? FileType.IMAGE : file_type.equals("video") ? FileType.VIDEO : file_type.equals("audio") ? FileType.AUDIO : file_type.equals("doc") ? FileType.DOC : file_type.equals("unknown") ? FileType.UNKNOWN : FileType.UNKNOWN;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getFile_type() {
		return file_type;
	}

	public String getFilename() {
		return filename;
	}

	public String getId() {
		return id;
	}

	public String getMail_id() {
		return mail_id;
	}

	public long getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

	public String getThumbail_path() {
		return thumbail_path;
	}

	public String getVideoFile() {
		return videoFile;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
	 * yields false.
	 */
	public boolean isVideo() {
		return Boolean.parseBoolean(videoFile);
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMail_id(String mail_id) {
		this.mail_id = mail_id;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setThumbail_path(String thumbail_path) {
		this.thumbail_path = thumbail_path;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

}
