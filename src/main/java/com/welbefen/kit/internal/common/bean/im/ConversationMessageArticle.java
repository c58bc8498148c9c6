/*
 * Holds one article of a rich content message. convertFromJson fills it from a JSON object, and
 * ConversationMessage.convertArticleList then stamps it with its message and conversation ids.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.alibaba.fastjson.JSONObject;

/**
 * 用于单篇、多篇图文消息的Bean对象
 */
public class ConversationMessageArticle {

	private int messageID;
	private int conversationID;
	private String title;
	private String description;
	private String pic_url;
	private String url;
	private String app_url;
	private boolean isSecret;

	/**
	 * Writes into the article passed in, not into this, and returns it. Missing string keys give
	 * null, and a missing secret gives false.
	 */
	public ConversationMessageArticle convertFromJson(ConversationMessageArticle article, JSONObject jsonObject) {
		article.setTitle(jsonObject.getString("title"));
		article.setDescription(jsonObject.getString("description"));
		if (!"http://".equals(jsonObject.getString("pic_url"))) {
			article.setPic_url(jsonObject.getString("pic_url"));
		}
		article.setUrl(jsonObject.getString("url"));
		article.setApp_url(jsonObject.getString("app_url"));
		article.setSecret(jsonObject.getBooleanValue("secret"));
		return article;
	}

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getConversationID() {
		return conversationID;
	}

	public void setConversationID(int conversationID) {
		this.conversationID = conversationID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public boolean isSecret() {
		return isSecret;
	}

	public void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}
}
