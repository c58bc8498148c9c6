/*
 * Holds one chat message as a mutable bean and converts between its stored JSON strings and the
 * objects built from them. convertArticleList and convertShareGraph parse articles_json and
 * graph_json into articleList and shareLink. convertShareGraphJson and convertUploadFilesJson
 * write shareLink and uploadFiles back into graph_json and localAttach_json, and
 * convertUploadFiles reads localAttach_json again. getMessageMode picks a display Mode from the
 * system flag, the placeholder flag, message_type and whether sender_id equals current_user_id, so
 * current_user_id must be set before it is called. Equality and hashing depend on message_id
 * alone.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.bean.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConversationMessage {

	/**
	 * These strings are the values message_type is compared with. getMessageMode repeats the same
	 * literals instead of using these constants, so a change here must be made there as well.
	 */
	public static final String MESSAGE_TYPE_TEXT_MESSAGE = "text_message";
	public static final String MESSAGE_TYPE_RICH_CONTENT_MESSAGE = "rich_content_message";
	public static final String MESSAGE_TYPE_VOICE = "voice_file";
	public static final String MESSAGE_TYPE_IMAGE = "image";
	public static final String MESSAGE_TYPE_VIDEO = "video";
	public static final String MESSAGE_TYPE_FILE = "file";
	public static final String MESSAGE_TYPE_SYSTEM_MESSAGE = "system_message";
	public static final String MESSAGE_TYPE_NOTIFICATION = "notification";
	public static final String MESSAGE_TYPE_GRAPH = "share_link";
	/**
	 * Copied onto each parsed article, and the only key used by equals and hashCode.
	 */
	private int message_id;
	private int direct_to_user_id = -999;
	private String message_type;
	private String body_text;
	private int sender_id;
	private int article_count;
	private String articles_json;
	private String content_type;
	private String created_at;
	private String name;
	private String new_flag;
	private long file_upload_start_index;
	private int duration;
	private String thumbnail_url;
	private String preview_url;
	private String open_preview_url;
	private String download_url;
	private List<ConversationMessageArticle> articleList;
	/**
	 * Holds one of the MESSAGE_STATE_* values. It starts as MESSAGE_STATE_NORMAL (0), so a new
	 * message is marked neither sending nor failed.
	 */
	private int messageSendState = MESSAGE_STATE_NORMAL;
	private boolean isPlaying;
	/**
	 * Local files to send. convertUploadFiles rebuilds this list and convertUploadFilesJson
	 * serializes it.
	 */
	private List<UploadFile> uploadFiles;
	private String type;
	private String icon;
	private int size;
	private String preview;
	private int conversation_id;
	/**
	 * While file_id is zero or below, both attachment conversions run; any positive value makes
	 * them do nothing.
	 */
	private int file_id;
	private int network_id;
	private int id;
	/**
	 * Text flag that isSystem and getMessageMode read as a boolean.
	 */
	private String system;
	/**
	 * When set, getMessageMode returns PLACE_HOLDER unless the system flag is true.
	 */
	private boolean isPlaceHolder;
	/**
	 * 图文消息的JSON
	 */
	private String graph_json;
	/**
	 * 图文消息的ID
	 */
	private String graph_id;
	/**
	 * 图文消息的对象
	 */
	private ShareLink shareLink;
	/**
	 * 首次发送,保存本地附件的路径
	 */
	private String localAttach_json;
	
	/**
	 * Values for messageSendState.
	 */
	public static final int MESSAGE_STATE_NORMAL = 0;
	public static final int MESSAGE_STATE_SENDING = 1;
	public static final int MESSAGE_STATE_FAIL = 2;
	private boolean isNeedTime;

	public boolean isNeedTime() {
		return isNeedTime;
	}

	public void setNeedTime(boolean isNeedTime) {
		this.isNeedTime = isNeedTime;
	}

	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so "1", "yes" or null
	 * give false.
	 */
	public boolean isSystem() {
		return Boolean.parseBoolean(system);
	}

	// 解析当前消息中的图文消息集合
	public void convertArticleList() {
		// A null or empty articles_json leaves articleList as it was, which is null on a fresh
		// object.
		if (this.articles_json != null && !"".equals(this.articles_json)) {
			JSONArray array = JSONArray.parseArray(this.articles_json);
			// Each call builds a new list, so earlier results are replaced rather than appended
			// to.
			this.articleList = new ArrayList<ConversationMessageArticle>();
			for (Object obj : array) {
				// Every array element must be a JSON object; any other element makes this cast
				// throw ClassCastException.
				JSONObject object = (JSONObject) obj;
				ConversationMessageArticle article = new ConversationMessageArticle();
				// convertFromJson fills the article passed to it and returns that same instance.
				article = article.convertFromJson(article, object);
				// message_id and conversation_id are copied when the articles are parsed, so set
				// them before calling; later changes do not reach the articles.
				article.setMessageID(this.message_id);
				article.setConversationID(this.conversation_id);
				this.articleList.add(article);
			}
		}
	}

	// 解析图文消息
	public void convertShareGraph() {
		// A null or empty graph_json leaves shareLink unchanged.
		if (this.graph_json != null && !"".equals(this.graph_json)) {
			JSONObject jsonObject = JSONObject.parseObject(this.graph_json);
			shareLink = new ShareLink();
			// getString returns null for an absent key, so the matching ShareLink property is set
			// to null.
			shareLink.setTitle(jsonObject.getString("title"));
			shareLink.setDesc(jsonObject.getString("desc"));
			shareLink.setThumbnail(jsonObject.getString("thumbnail"));
			shareLink.setUrl(jsonObject.getString("url"));
			shareLink.setAppUrl(jsonObject.getString("appUrl"));
			shareLink.setOcu_id(jsonObject.getString("ocu_id"));
		}
	}

	// 生成图文消息内容
	public void convertShareGraphJson() {
		// With no shareLink, graph_json keeps its current value; otherwise fastjson serializes the
		// whole ShareLink bean into it.
		if (this.shareLink != null) {
			this.graph_json = JSONObject.toJSONString(this.shareLink);
		}
	}

	// 解析待发送的附件
	public void convertUploadFiles() {
		// Runs only while file_id is zero or below and localAttach_json holds text; otherwise
		// uploadFiles is left as it was.
		if (this.file_id <= 0 && this.localAttach_json != null && !"".equals(this.localAttach_json)) {
			JSONArray array = JSONArray.parseArray(this.localAttach_json);
			// The list is replaced on each call, so entries set earlier through setUploadFiles are
			// dropped.
			this.uploadFiles = new ArrayList<UploadFile>();
			for (Object obj : array) {
				JSONObject object = (JSONObject) obj;
				String path = object.getString("path");
				UploadFile file = null;
				// Entries with a missing or empty path are skipped. A non-empty name is applied
				// through setFileName.
				if (path != null && !"".equals(path)) {
					file = new UploadFile(new File(path));
					String name = object.getString("name");
					if (name != null && !"".equals(name)) {
						file.setFileName(name);
					}
				}
				if (file != null) {
					this.uploadFiles.add(file);
				}
			}
		}
	}

	// 生成待发送的附件
	public void convertUploadFilesJson() {
		// Does nothing when file_id is positive or when there are no upload files.
		if (this.file_id <= 0 && this.uploadFiles != null && !this.uploadFiles.isEmpty()) {
			JSONArray array = new JSONArray();
			for (UploadFile file : this.uploadFiles) {
				// Null entries and entries without a File are left out. The stored path is
				// absolute, so convertUploadFiles can read it back without depending on the
				// working directory. For example, two files where one has a null File give a
				// one-element array.
				if (file != null && file.getFile() != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("path", file.getFile().getAbsolutePath());
					if (file.getFileName() != null && !"".equals(file.getFileName())) {
						jsonObject.put("name", file.getFileName());
					}
					array.add(jsonObject);
				}
			}
			// If every entry was skipped, localAttach_json keeps its previous value instead of
			// becoming "[]".
			if (!array.isEmpty()) {
				this.localAttach_json = array.toJSONString();
			}
		}
	}

	public boolean isSingleArticle() {
		// Uses the same test as ARTICLE_SINGLE in getMessageMode; a count of 0, or of 2 and above,
		// is not single.
		if (this.article_count == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Reads new_flag the same way isSystem reads system: only "true" counts, and letter case is
	 * ignored.
	 */
	public boolean isNewVoiceMessage() {
		return Boolean.parseBoolean(new_flag);
	}

	public int getMessage_id() {
		return message_id;
	}

	public int getDirect_to_user_id() {
		return direct_to_user_id;
	}

	public void setDirect_to_user_id(int direct_to_user_id) {
		this.direct_to_user_id = direct_to_user_id;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getBody_text() {
		return body_text;
	}

	public int getSender_id() {
		return sender_id;
	}

	public int getArticle_count() {
		return article_count;
	}

	public String getArticles_json() {
		return articles_json;
	}

	public String getContent_type() {
		return content_type;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getName() {
		return name;
	}

	public String getNew_flag() {
		return new_flag;
	}

	public long getFile_upload_start_index() {
		return file_upload_start_index;
	}

	public int getDuration() {
		return duration;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getPreview_url() {
		return preview_url;
	}

	public List<ConversationMessageArticle> getArticleList() {
		return articleList;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setBody_text(String body_text) {
		this.body_text = body_text;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	public void setArticle_count(int article_count) {
		this.article_count = article_count;
	}

	public void setArticles_json(String articles_json) {
		this.articles_json = articles_json;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNew_flag(String new_flag) {
		this.new_flag = new_flag;
	}

	public void setFile_upload_start_index(long file_upload_start_index) {
		this.file_upload_start_index = file_upload_start_index;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public void setPreview_url(String preview_url) {
		this.preview_url = preview_url;
	}

	public int getMessageSendState() {
		return messageSendState;
	}

	public void setMessageSendState(int messageSendState) {
		this.messageSendState = messageSendState;
	}

	public int getConversation_id() {
		return conversation_id;
	}

	public void setConversation_id(int conversation_id) {
		this.conversation_id = conversation_id;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public List<UploadFile> getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadFiles(List<UploadFile> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getOpen_preview_url() {
		return open_preview_url;
	}

	public void setOpen_preview_url(String open_preview_url) {
		this.open_preview_url = open_preview_url;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public int getFile_id() {
		return file_id;
	}

	public void setFile_id(int file_id) {
		this.file_id = file_id;
	}

	public void setPlaceHolder(boolean isPlaceHolder) {
		this.isPlaceHolder = isPlaceHolder;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * Checks run in a fixed order and the first match wins: a true system flag comes before
	 * everything, then the placeholder flag, then message_type. For example, system "true" with
	 * message_type "image" gives SYSTEM. Rich content and notification messages ignore the sender.
	 */
	public Mode getMessageMode() {
		if (Boolean.parseBoolean(this.system)) {
			return Mode.SYSTEM;
		} else if (isPlaceHolder) {
			return Mode.PLACE_HOLDER;
		} else if ("text_message".equals(this.message_type)) {
			// current_user_id defaults to 0, so if it was never set, a message whose sender_id is
			// 0 counts as sent by the current user.
			if (sender_id == current_user_id) {
				return Mode.SENDER_TEXT;
			} else {
				return Mode.RECEIVE_TEXT;
			}
		} else if ("voice_file".equals(this.message_type)) {
			if (sender_id == current_user_id) {
				return Mode.SENDER_VOICE;
			} else {
				return Mode.RECEIVE_VOICE;
			}
		} else if ("rich_content_message".equals(this.message_type)) {
			if (this.article_count == 1) {
				return Mode.ARTICLE_SINGLE;
			} else {
				return Mode.ARTICLE_MULTI;
			}
		} else if ("image".equals(this.message_type)) {
			if (sender_id == current_user_id) {
				return Mode.SENDER_IMAGE;
			} else {
				return Mode.RECEIVE_IMAGE;
			}
		} else if ("video".equals(this.message_type)) {
			if (sender_id == current_user_id) {
				return Mode.SENDER_VIDEO;
			} else {
				return Mode.RECEIVE_VIDEO;
			}
		} else if ("share_link".equals(this.message_type)) {
			if (sender_id == current_user_id) {
				return Mode.SENDER_GRAPH;
			} else {
				return Mode.RECEIVE_GRAPH;
			}
		} else if ("notification".equals(this.message_type)) {
			return Mode.NOTIFICATION;
		} else {
			if (sender_id == current_user_id) {
				return Mode.SENDER_FILE;
			} else {
				return Mode.RECEIVE_FILE;
			}
		}
	}

	public int getNetwork_id() {
		return network_id;
	}

	public void setNetwork_id(int network_id) {
		this.network_id = network_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Read only by getMessageMode, to tell sent messages from received ones.
	 */
	private int current_user_id;

	public int getCurrent_user_id() {
		return current_user_id;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	/**
	 * Equality uses only message_id, so unsaved messages that share the default id 0 all compare
	 * equal. hashCode uses message_id as well to match.
	 */
	@Override
	public int hashCode() {
		return this.message_id;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ConversationMessage) {
			return this.message_id == ((ConversationMessage) o).getMessage_id();
		} else {
			return false;
		}
	}

	public String getGraph_id() {
		return graph_id;
	}

	public void setGraph_id(String graph_id) {
		this.graph_id = graph_id;
	}

	public String getGraph_json() {
		return graph_json;
	}

	public void setGraph_json(String graph_json) {
		this.graph_json = graph_json;
	}

	public ShareLink getShareLink() {
		return shareLink;
	}

	public void setShareLink(ShareLink shareLink) {
		this.shareLink = shareLink;
	}

	public String getLocalAttach_json() {
		return localAttach_json;
	}

	public void setLocalAttach_json(String localAttach_json) {
		this.localAttach_json = localAttach_json;
	}

	/**
	 * One value for each display layout that getMessageMode can choose.
	 */
	public enum Mode {
		/**
		 * 会话中的系统信息
		 */
		SYSTEM,
		/**
		 * 图文信息，且只有一篇图文
		 */
		ARTICLE_SINGLE,
		/**
		 * 图文消息，而且是多篇图文消息
		 */
		ARTICLE_MULTI,
		/**
		 * 接收到的文本消息
		 */
		RECEIVE_TEXT,
		/**
		 * 发出去的文本信息
		 */
		SENDER_TEXT,
		/**
		 * 接收到的音频消息
		 */
		RECEIVE_VOICE,
		/**
		 * 发出去的音频消息
		 */
		SENDER_VOICE,
		/**
		 * 接收到的图片消息
		 */
		RECEIVE_IMAGE,
		/**
		 * 发送的图片文件
		 */
		SENDER_IMAGE,
		/**
		 * 接收到的视频消息
		 */
		RECEIVE_VIDEO,
		/**
		 * 发送的视频文件消息
		 */
		SENDER_VIDEO,
		/**
		 * 接收到的图文链接
		 */
		RECEIVE_GRAPH,
		/**
		 * 发送的图文消息
		 */
		SENDER_GRAPH,
		/**
		 * 接收到的其他类型的文件 ，比如zip，rar文件
		 */
		RECEIVE_FILE,
		/**
		 * 发送的其他类型文件
		 */
		SENDER_FILE,
		/**
		 * Returned for "notification" messages whoever sent them.
		 */
		NOTIFICATION,
		/**
		 * Returned whenever the placeholder flag is set and the system flag is not true.
		 */
		PLACE_HOLDER;
	}
}
