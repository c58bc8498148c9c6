/*
 * Represents one mail with its recipients and attachments in two forms: JSON strings (to_json,
 * cc_json, bcc_json, attachments_json) and parsed lists. The construct...Info methods parse a JSON
 * string into MailContact or MailAttachment lists, and the construct...Json methods serialize the
 * lists back into the string field, so callers pick a direction by which form they hold. Parsing
 * copies current_user_id, date and mail_id into the built objects, so those fields must be set
 * before the Info methods run. The flags full_mail and incluedAtt are stored as strings and read
 * through parseBoolean.
 */
package com.welbefen.kit.internal.mail.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MailEntity implements Serializable {
	/**
	 * Matches one or more stacked reply or forward prefixes at the start of a subject, in spaced
	 * and unspaced forms and with either ASCII or full-width colons; for example, "Re: Fw: Hello"
	 * matches "Re: Fw: ".
	 */
	public static final String SUBJECT_REGEX = "^(Re: |Fw: |回复：|转发：|转发: |回复: |Re:|Fw:)+";
	private static final long serialVersionUID = -4216004135914369784L;

	private List<MailAttachment> attachments;
	private String attachments_json;
	private int atts_size;
	private List<MailContact> bcc;
	private List<String> bccAddress;
	private String bcc_json;
	private List<MailContact> cc;
	private List<String> ccAddress;
	private String cc_json;
	private String content;
	private int current_user_id;
	private String date;
	private String full_mail;
	/**
	 * Kept as text and read through isIncluedAtt; the default "false" makes that method return
	 * false until the field is set.
	 */
	private String incluedAtt = "false";
	private int id;
	private boolean isDetail;
	private boolean isDisplayAddress;
	private String mail_id;
	private String org_subject;
	private String reference_id;
	private String sender_avatar;
	private String sender_email;
	private String sender_name;
	private String sender_type;
	/**
	 * Defaults to -999 rather than 0 until setSender_id is called.
	 */
	private int sender_id = -999;
	private String short_content;
	private String subject;
	private int thread_id;
	private List<MailContact> to;
	private List<String> toAddress;
	private String to_json;
	private List<String> uploadedFiles;

	/**
	 * Rebuilds attachments from attachments_json; a null or empty string leaves the current list
	 * untouched, while any other value replaces it with a fresh list. Received attachments take
	 * create_at and mail_id from this mail, so date and mail_id should be set first; local ones
	 * read create_at from the JSON instead.
	 */
	@SuppressWarnings("unchecked")
	public void constructAttachmentInfo() {
		if (attachments_json != null && !"".equals(attachments_json)) {
			JSONArray atts = JSONArray.parseArray(attachments_json);
			attachments = new ArrayList<MailAttachment>();
			// The raw cast assumes every array element is a JSON object; a bare number or string
			// in the array would throw ClassCastException here.
			for (JSONObject att : (Iterable<JSONObject>) (Iterable) atts) {
				MailAttachment mailAtt = new MailAttachment();
				// getIntValue returns 0 when "state" is absent, so such entries take the received
				// branch.
				int state = att.getIntValue("state");
				switch (state) {
					case MailAttachment.MAIL_ATTACHMENT_STATE_RECEIVE:
						mailAtt.setId(att.getString("id"));
						mailAtt.setFilename(att.getString("filename"));
						mailAtt.setAvatar_url(att.getString("avatar_url"));
						mailAtt.setSize(att.getLongValue("size"));
						mailAtt.setFile_type(att.getString("file_type"));
						mailAtt.setContent_type(att.getString("content_type"));
						mailAtt.setCreate_at(date);
						mailAtt.setMail_id(this.mail_id);
						break;
					case MailAttachment.MAIL_ATTACHMENT_STATE_LOCAL:
						mailAtt.setFilename(att.getString("filename"));
						mailAtt.setFile_path(att.getString("file_path"));
						mailAtt.setThumbail_path(att.getString("thumbail_path"));
						mailAtt.setCreate_at(att.getString("create_at"));
						mailAtt.setVideoFile(att.getString("videoFile"));
						break;
				}
				// State is set for every entry, so a value that matches neither case still yields
				// an attachment with only its state filled.
				mailAtt.setState(state);
				attachments.add(mailAtt);
			}
		}
	}

	/**
	 * Serializes attachments through their getters into attachments_json; keys such as filename
	 * and file_path match what constructAttachmentInfo reads back. A null or empty list, or one
	 * whose entries are all null, leaves attachments_json as it was.
	 */
	public void constructAttachmentJson() {
		if (attachments != null && !attachments.isEmpty()) {
			JSONArray ja = new JSONArray();
			for (MailAttachment att : attachments) {
				if (att != null) {
					JSONObject jo = (JSONObject) JSONObject.toJSON(att);
					if (jo != null) {
						ja.add(jo);
					}
				}
			}
			if (!ja.isEmpty()) {
				this.attachments_json = ja.toJSONString();
			}
		}
	}

	/**
	 * Rebuilds bcc and bccAddress from bcc_json in matching order, one address per contact, so
	 * index i of both lists refers to the same recipient; a missing "email" adds null to
	 * bccAddress. A null or empty string leaves both lists untouched.
	 */
	@SuppressWarnings("unchecked")
	public void constructBCCInfo() {
		if (bcc_json != null && !"".equals(bcc_json)) {
			JSONArray bcc_jsonArray = JSONArray.parseArray(bcc_json);
			bcc = new ArrayList<MailContact>();
			bccAddress = new ArrayList<String>();
			for (JSONObject bcc_obj : (Iterable<JSONObject>) (Iterable) bcc_jsonArray) {
				MailContact bcc_e = new MailContact();
				String type = bcc_obj.getString("type");
				bcc_e.setType(type);
				// Only "user" entries keep the JSON id, stored as user_id, and the avatar; other
				// types leave user_id at 0.
				if (type != null) {
					if ("user".equals(type)) {
						bcc_e.setUser_id(bcc_obj.getIntValue("id"));
						bcc_e.setUser_avatar(bcc_obj.getString("avatar_url"));
					}
				}
				bcc_e.setName(bcc_obj.getString("name"));
				bcc_e.setEmail(bcc_obj.getString("email"));
				bcc_e.setLogin_name(bcc_obj.getString("login_name"));
				// Copies this mail's current_user_id, so it must be set before this call.
				bcc_e.setCurrent_user_id(this.current_user_id);
				bcc.add(bcc_e);
				bccAddress.add(bcc_e.getEmail());
			}
		}
	}

	/**
	 * Writes bcc back to bcc_json, skipping null entries; a null, empty or all-null list leaves
	 * bcc_json unchanged.
	 */
	public void constructBCCJson() {
		if (bcc != null && !bcc.isEmpty()) {
			JSONArray ja = new JSONArray();
			for (MailContact bcc_e : bcc) {
				if (bcc_e != null) {
					JSONObject jo = (JSONObject) JSONObject.toJSON(bcc_e);
					if (jo != null) {
						// the server expects the user id under "id"
						jo.put("id", jo.get("user_id"));
						// The rename overwrites the contact's own id property: a contact with id 5
						// and user_id 42 is written as "id":42, which is the key constructBCCInfo
						// reads back into user_id.
						jo.remove("user_id");
						ja.add(jo);
					}
				}
			}
			if (!ja.isEmpty()) {
				this.bcc_json = ja.toJSONString();
			}
		}
	}

	/**
	 * Same parsing as constructBCCInfo, applied to cc_json, cc and ccAddress.
	 */
	@SuppressWarnings("unchecked")
	public void constructCCInfo() {
		if (cc_json != null && !"".equals(cc_json)) {
			JSONArray cc_jsonArray = JSONArray.parseArray(cc_json);
			cc = new ArrayList<MailContact>();
			ccAddress = new ArrayList<String>();
			for (JSONObject cc_obj : (Iterable<JSONObject>) (Iterable) cc_jsonArray) {
				MailContact cc_e = new MailContact();
				String type = cc_obj.getString("type");
				cc_e.setType(type);
				if (type != null) {
					if ("user".equals(type)) {
						cc_e.setUser_id(cc_obj.getIntValue("id"));
						cc_e.setUser_avatar(cc_obj.getString("avatar_url"));
					}
				}
				cc_e.setName(cc_obj.getString("name"));
				cc_e.setEmail(cc_obj.getString("email"));
				cc_e.setLogin_name(cc_obj.getString("login_name"));
				cc_e.setCurrent_user_id(this.current_user_id);
				cc.add(cc_e);
				ccAddress.add(cc_e.getEmail());
			}
		}
	}

	/**
	 * Same as constructBCCJson, writing cc into cc_json with user_id moved to "id".
	 */
	public void constructCCJson() {
		if (cc != null && !cc.isEmpty()) {
			JSONArray ja = new JSONArray();
			for (MailContact cc_e : cc) {
				if (cc_e != null) {
					JSONObject jo = (JSONObject) JSONObject.toJSON(cc_e);
					if (jo != null) {
						jo.put("id", jo.get("user_id"));
						jo.remove("user_id");
						ja.add(jo);
					}
				}
			}
			if (!ja.isEmpty()) {
				this.cc_json = ja.toJSONString();
			}
		}
	}

	/**
	 * Same parsing as constructBCCInfo for to_json, to and toAddress; contacts get a user_id only
	 * for type "user".
	 */
	@SuppressWarnings("unchecked")
	public void constructToInfo() {
		if (to_json != null && !"".equals(to_json)) {
			JSONArray to_jsonArray = JSONArray.parseArray(to_json);
			to = new ArrayList<MailContact>();
			toAddress = new ArrayList<String>();
			for (JSONObject to_obj : (Iterable<JSONObject>) (Iterable) to_jsonArray) {
				MailContact to_e = new MailContact();
				String type = to_obj.getString("type");
				to_e.setType(type);
				if (type != null) {
					if ("user".equals(type)) {
						to_e.setUser_id(to_obj.getIntValue("id"));
						to_e.setUser_avatar(to_obj.getString("avatar_url"));
					}
				}
				to_e.setName(to_obj.getString("name"));
				to_e.setEmail(to_obj.getString("email"));
				to_e.setLogin_name(to_obj.getString("login_name"));
				to_e.setCurrent_user_id(this.current_user_id);
				to.add(to_e);
				toAddress.add(to_e.getEmail());
			}
		}
	}

	/**
	 * Same as constructBCCJson for the to list and to_json.
	 */
	public void constructToJson() {
		if (to != null && !to.isEmpty()) {
			JSONArray ja = new JSONArray();
			for (MailContact to_e : to) {
				if (to_e != null) {
					JSONObject jo = (JSONObject) JSONObject.toJSON(to_e);
					if (jo != null) {
						// For example, a contact parsed from {"type":"user","id":7} has user_id 7
						// and is written back with "id":7, while a contact of any other type is
						// written with "id":0.
						jo.put("id", jo.get("user_id"));
						jo.remove("user_id");
						ja.add(jo);
					}
				}
			}
			if (!ja.isEmpty()) {
				this.to_json = ja.toJSONString();
			}
		}
	}

	public List<MailAttachment> getAttachments() {
		return attachments;
	}

	public String getAttachments_json() {
		return attachments_json;
	}

	public int getAtts_size() {
		return atts_size;
	}

	public List<MailContact> getBcc() {
		return bcc;
	}

	public List<String> getBccAddress() {
		return bccAddress;
	}

	public String getBcc_json() {
		return bcc_json;
	}

	public List<MailContact> getCc() {
		return cc;
	}

	public List<String> getCcAddress() {
		return ccAddress;
	}

	public String getCc_json() {
		return cc_json;
	}

	public String getContent() {
		return content;
	}

	public int getCurrent_user_id() {
		return current_user_id;
	}

	public String getDate() {
		return date;
	}

	public String getFull_mail() {
		return full_mail;
	}

	public int getId() {
		return id;
	}

	public String getIncluedAtt() {
		return incluedAtt;
	}

	public String getMail_id() {
		return mail_id;
	}

	public String getOrg_subject() {
		return org_subject;
	}

	public String getReference_id() {
		return reference_id;
	}

	public String getSender_avatar() {
		return sender_avatar;
	}

	public String getSender_email() {
		return sender_email;
	}

	public int getSender_id() {
		return sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public String getSender_type() {
		return sender_type;
	}

	public String getShort_content() {
		return short_content;
	}

	public String getSubject() {
		return subject;
	}

	public int getThread_id() {
		return thread_id;
	}

	public List<MailContact> getTo() {
		return to;
	}

	public List<String> getToAddress() {
		return toAddress;
	}

	public String getTo_json() {
		return to_json;
	}

	public List<String> getUploadedFiles() {
		return uploadedFiles;
	}

	public boolean isDetail() {
		return isDetail;
	}

	public boolean isDisplayAddress() {
		return isDisplayAddress;
	}

	/**
	 * Null or any text other than "true" (in any letter case) reads as false.
	 */
	public boolean isFullMail() {
		return Boolean.parseBoolean(full_mail);
	}

	public boolean isIncluedAtt() {
		return Boolean.parseBoolean(incluedAtt);
	}

	public void setAttachments(List<MailAttachment> attachments) {
		this.attachments = attachments;
	}

	public void setAttachments_json(String attachments_json) {
		this.attachments_json = attachments_json;
	}

	public void setAtts_size(int atts_size) {
		this.atts_size = atts_size;
	}

	public void setBcc(List<MailContact> bcc) {
		this.bcc = bcc;
	}

	public void setBccAddress(List<String> bccAddress) {
		this.bccAddress = bccAddress;
	}

	public void setBcc_json(String bcc_json) {
		this.bcc_json = bcc_json;
	}

	public void setCc(List<MailContact> cc) {
		this.cc = cc;
	}

	public void setCcAddress(List<String> ccAddress) {
		this.ccAddress = ccAddress;
	}

	public void setCc_json(String cc_json) {
		this.cc_json = cc_json;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}

	public void setDisplayAddress(boolean isDisplayAddress) {
		this.isDisplayAddress = isDisplayAddress;
	}

	public void setFull_mail(String full_mail) {
		this.full_mail = full_mail;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIncluedAtt(String incluedAtt) {
		this.incluedAtt = incluedAtt;
	}

	public void setMail_id(String mail_id) {
		this.mail_id = mail_id;
	}

	public void setOrg_subject(String org_subject) {
		this.org_subject = org_subject;
	}

	public void setReference_id(String reference_id) {
		this.reference_id = reference_id;
	}

	public void setSender_avatar(String sender_avatar) {
		this.sender_avatar = sender_avatar;
	}

	public void setSender_email(String sender_email) {
		this.sender_email = sender_email;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public void setSender_type(String sender_type) {
		this.sender_type = sender_type;
	}

	public void setShort_content(String short_content) {
		this.short_content = short_content;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	public void setTo(List<MailContact> to) {
		this.to = to;
	}

	public void setToAddress(List<String> toAddress) {
		this.toAddress = toAddress;
	}

	public void setTo_json(String to_json) {
		this.to_json = to_json;
	}

	public void setUploadedFiles(List<String> uploadedFiles) {
		this.uploadedFiles = uploadedFiles;
	}

}
