/*
 * Builds and sends the circle-message HTTP requests: loading message, reply, task and topic lists,
 * creating text, event, poll, story and task messages, and changing existing ones (replies, likes,
 * stores, topics, check items, deletion). Each public method fills a fresh RequestConfig with an
 * HTTP method, an MXInterface endpoint and a list of name-value pairs. It then builds an
 * ApiCallback whose success converts the response through MessageBuilder or a PO bean and hands
 * the result to mCallBack, and runs it on a new MXHttpClientAsync. queryMessages and loadReplies
 * only assemble a parameter map and delegate to the private requestMessages. The one piece of
 * shared state is the uploader field, which startUpload replaces and cancelUpload reads.
 */
package com.welbefen.kit;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.FileUploader.UploadListener;
import com.welbefen.kit.FileUploader.UploadResultListener;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.circle.plugin.TASKCOMPLETYPE;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBVoteAttachmentPO;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageService {

	/**
	 * FileUploader of the most recent startUpload call. It is null until the first upload, and
	 * each new upload replaces it, so cancelUpload and the progress text always refer to the
	 * latest batch.
	 */
	FileUploader uploader;

	/**
	 * Loads a message list; the endpoint is chosen by type and every entry of
	 * relatedObjectsKey is sent as a request parameter.
	 */
	private void requestMessages(final MessageQueryType type, int groupId, final int userId, final int threadId, final HashMap<String, Object> relatedObjectsKey,
                                 final boolean loadMore, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);

		// The query type alone picks the endpoint. A type with no case here falls to default, and
		// no API interface is set on requestConfig for that request.
		switch (type) {
			case MESSAGE_QUERY_TYPE_ALL:
				requestConfig.setApiInterface(MXInterface.DEFAULT_MESSAGE_LIST);
				break;
			case MESSAGE_QUERY_TYPE_MYSELF:
				requestConfig.setApiInterface(MXInterface.MY_MESSAGE_LIST);
				break;
			case MESSAGE_QUERY_TYPE_MY_ATTENTION:
				requestConfig.setApiInterface(MXInterface.ATTENTION_MESSAGE_LIST);
				break;
			case MESSAGE_QUERY_TYPE_MY_STORE:
				requestConfig.setApiInterface(MXInterface.STORAGED_MESSAGE_LIST);
				break;
			case MESSAGE_QUERY_TYPE_REPLYLIST:
				// Path-based lists insert only the id they need: reply and private lists use
				// threadId, user and topic lists use userId, and group lists use groupId. The
				// unused ids are ignored, which is why loadReplies can pass -1 for group and user.
				requestConfig.setApiInterface(MXInterface.REPLY_MESSAGE_LIST.insertParam(threadId));
				break;
			case MESSAGE_QUERY_TYPE_USER_MESSAGE_LIST:
				requestConfig.setApiInterface(MXInterface.USER_MESSAGE_LIST.insertParam(userId));
				break;
			case MESSAGE_QUERY_TYPE_PRIVATE_MESSAGE_LIST:
				requestConfig.setApiInterface(MXInterface.GET_PRIVATE_MESSAGE_LIST.insertParam(threadId));
				break;
			case MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST:
				requestConfig.setApiInterface(MXInterface.GROUP_MESSAGE_LIST.insertParam(groupId));
				break;
			case MESSAGE_QUERY_TYPE_ABOUT_TOPIC:
				requestConfig.setApiInterface(MXInterface.GET_TOPICS.insertParam(userId));
				break;
			default:
				break;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Every map entry becomes one pair, with the value converted by toString, so an Integer
        // limit of 20 is sent as "20". A null value would throw NullPointerException here, so
        // callers must put only non-null values. HashMap gives no fixed order, so the parameter
        // order is not guaranteed.
        Iterator iterator = relatedObjectsKey.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            String value = relatedObjectsKey.get(key).toString();
            params.add(new BasicNameValuePair(key, value));
        }

		// Params and upload files stay null; the whole query goes through the name-value list set
		// next.
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setNameValuePairs(params);

		// Errors pass to mCallBack unchanged. On success the response is cast to a HashMap and
		// parsed with the caller's loadMore flag, and the resulting list is forwarded.
		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> messages = builder.parseMessages(mContext, (HashMap<String, Object>) data, loadMore);

				mCallBack.success(messages);
			}
		};

		requestConfig.setCancelled(true);
		callback.setViewCallBack(toastCallBack);
		// Each request gets its own MXHttpClientAsync, and the result reaches the caller only
		// through the callback, since this method returns nothing.
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);

	}

	public void createTextMessage(int groupId, String sharedMessageId, ShareLink shareLink, String content, ArrayList<String> attachedList, List<TopicAttachmentPO> topicList,
                                  ToastCallBack toastCallBack) {
		Log.i("WBMessageService", "[createTextMessage]");
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// shared_message_id is sent only when it is non-null and non-empty, so an empty string
		// means the message is not shared.
		if (sharedMessageId != null && !"".equals(sharedMessageId))
			params.add(new BasicNameValuePair("shared_message_id", sharedMessageId));

		// Each share-link field is copied only when it is non-empty, and some are renamed:
		// thumbnail goes under image_url and desc under description. The object is nested as
		// story.share_link; a link with only a url is sent as {"share_link":{"url":...}}, and a
		// link whose fields are all empty still sends a story with an empty share_link.
		if (shareLink != null) {
			JSONObject shareJson = new JSONObject();

			if (shareLink.getUrl() != null && !"".equals(shareLink.getUrl()))
				shareJson.put("url", shareLink.getUrl());

			if (shareLink.getTitle() != null && !"".equals(shareLink.getTitle()))
				shareJson.put("title", shareLink.getTitle());

			if (shareLink.getThumbnail() != null && !"".equals(shareLink.getThumbnail()))
				shareJson.put("image_url", shareLink.getThumbnail());

			if (shareLink.getDesc() != null && !"".equals(shareLink.getDesc()))
				shareJson.put("description", shareLink.getDesc());

			if (shareLink.getAppUrl() != null && !"".equals(shareLink.getAppUrl()))
				shareJson.put("app_url", shareLink.getAppUrl());

			if (shareLink.getOcu_id() != null && !"".equals(shareLink.getOcu_id()))
				shareJson.put("ocu_id", shareLink.getOcu_id());

			JSONObject storyJson = new JSONObject();
			storyJson.put("share_link", shareJson);
			params.add(new BasicNameValuePair("story", storyJson.toJSONString()));

		}
		// group_id and body are always added, whatever the share state.
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		params.add(new BasicNameValuePair("body", content));

		// Each attachment id is repeated under the same key attached[], in list order. A null or
		// empty list adds nothing.
		if (attachedList != null && !attachedList.isEmpty()) {
			for (String attached : attachedList) {
				params.add(new BasicNameValuePair("attached[]", attached));
			}
		}

		// Topics are sent by name only, one topic[] pair per topic; ids in the PO are not used.
		if (topicList != null && !topicList.isEmpty()) {
			for (TopicAttachmentPO topicPO : topicList) {
				params.add(new BasicNameValuePair("topic[]", topicPO.getName()));
			}
		}

		requestConfig.setNameValuePairs(params);

		// All create methods and replyMessage post to this same NEW_MESSAGE endpoint. They differ
		// only in the story JSON and body they send.
		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				// Created messages are parsed with loadMore false and forwarded as a list, even
				// though one message was posted.
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);
				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void createEventMessage(int groupId, String title, String location, String description, String startDateTime, String endDateTime, String endConfirmDateTime,
                                   ArrayList<String> attachedList, List<TopicAttachmentPO> topicList, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		// All six event fields are put into the properties unconditionally, with the dates passed
		// on as the caller's strings without reformatting.
		JSONObject eventProperties = new JSONObject();
		eventProperties.put("description", description);
		eventProperties.put("title", title);
		eventProperties.put("location", location);
		eventProperties.put("start", startDateTime);
		eventProperties.put("end", endDateTime);
		eventProperties.put("confirm_end_time", endConfirmDateTime);

		// The app_name "event" tells the story type. body and cc are sent empty because the event
		// content lives entirely in the story.
		JSONObject story = new JSONObject();
		story.put("properties", eventProperties);
		story.put("app_name", "event");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("story", story.toJSONString()));
		params.add(new BasicNameValuePair("body", ""));
		params.add(new BasicNameValuePair("cc", ""));

		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		if (attachedList != null && !attachedList.isEmpty()) {
			for (String attached : attachedList) {
				params.add(new BasicNameValuePair("attached[]", attached));
			}
		}
		if (topicList != null && !topicList.isEmpty()) {
			for (TopicAttachmentPO topicPO : topicList) {
				params.add(new BasicNameValuePair("topic[]", topicPO.getName()));
			}
		}

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);
				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void createPollMessage(int groupId, String initiatorName, String title, ArrayList<String> options, String deadline, ArrayList<String> attachedList,
                                  List<TopicAttachmentPO> topicList, ToastCallBack toastCallBack) {

		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		JSONObject pollProperties = new JSONObject();
		pollProperties.put("title", title);

		// Options are copied into the JSON array in list order, and the deadline goes under the
		// key endDate. A null options list would make addAll throw.
		JSONArray optionsArray = new JSONArray();
		optionsArray.addAll(options);
		pollProperties.put("options", optionsArray);
		pollProperties.put("endDate", deadline);

		JSONObject story = new JSONObject();
		story.put("app_name", "poll");
		story.put("properties", pollProperties);

		// The poll's body text is built from initiatorName with a fixed template; among the create
		// methods only this one generates its own body.
		String body = String.format("%s发起了一个投票。", initiatorName);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		params.add(new BasicNameValuePair("body", body));
		params.add(new BasicNameValuePair("story", story.toJSONString()));

		if (attachedList != null && !attachedList.isEmpty()) {
			for (String attached : attachedList) {
				params.add(new BasicNameValuePair("attached[]", attached));
			}
		}

		if (topicList != null && !topicList.isEmpty()) {
			for (TopicAttachmentPO topicPO : topicList) {
				params.add(new BasicNameValuePair("topic[]", topicPO.getName()));
			}
		}
		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);
				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void createStoryMessage(int groupId, String body, String story, ArrayList<String> attachedList, List<TopicAttachmentPO> topicList, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		// A null body or story is sent as an empty string rather than being left out. The story is
		// posted exactly as the caller's prebuilt JSON text.
		params.add(new BasicNameValuePair("body", body == null ? "" : body));
		params.add(new BasicNameValuePair("story", story == null ? "" : story));

		if (attachedList != null && !attachedList.isEmpty()) {
			for (String attached : attachedList) {
				params.add(new BasicNameValuePair("attached[]", attached));
			}
		}

		if (topicList != null && !topicList.isEmpty()) {
			for (TopicAttachmentPO topicPO : topicList) {
				params.add(new BasicNameValuePair("topic[]", topicPO.getName()));
			}
		}

		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);
				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void createTaskMessage(int groupId, String taskTitle, ArrayList<WBNewTaskItemPO> taskItems, ArrayList<String> attachedList, List<TopicAttachmentPO> topicList,
                                  ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		JSONArray checkItemsArray = new JSONArray();

		// Each task item becomes a JSON object of string values; checked is the text "true" or
		// "false", not a boolean. taskItems must be non-null, since it is iterated without a
		// check.
		for (WBNewTaskItemPO taskItem : taskItems) {
			JSONObject dic = new JSONObject();
			dic.put("content", taskItem.getTaskItemContent());
			dic.put("checked", taskItem.isChecked() ? "true" : "false");
			// An assignee id is sent only when a person is set and its id is non-zero; otherwise
			// assignee_id is an empty string.
			if (taskItem.getPerson() != null && taskItem.getPerson().getId() != 0) {
				dic.put("assignee_id", String.valueOf(taskItem.getPerson().getId()));
			} else {
				dic.put("assignee_id", "");
			}
			if (taskItem.getCompleteDate() != null) {
				// The completion date gets a fixed midnight time and a +08:00 offset appended, so
				// a date string D becomes D followed by T00:00:00+08:00. A missing date is sent as
				// an empty string.
				dic.put("due_date", taskItem.getCompleteDate() + "T00:00:00+08:00");
			} else {
				dic.put("due_date", "");
			}

			checkItemsArray.add(dic);
		}

		JSONObject taskProperties = new JSONObject();
		taskProperties.put("check_items", checkItemsArray);
		taskProperties.put("title", taskTitle);
		// group_id is written both inside the task properties, as a string, and as the outer
		// request parameter below.
		taskProperties.put("group_id", String.valueOf(groupId));

		JSONObject story = new JSONObject();
		story.put("properties", taskProperties);
		story.put("app_name", "mini_task");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("story", story.toJSONString()));
		// body is empty because the task content is carried in the story.
		params.add(new BasicNameValuePair("body", ""));

		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		if (attachedList != null && !attachedList.isEmpty()) {
			for (String attached : attachedList) {
				params.add(new BasicNameValuePair("attached[]", attached));
			}
		}

		if (topicList != null && !topicList.isEmpty()) {
			for (TopicAttachmentPO topicPO : topicList) {
				params.add(new BasicNameValuePair("topic[]", topicPO.getName()));
			}
		}

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);

				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void mergeTaskItems(final int taskId, ArrayList<WBNewTaskItemPO> taskItems, String taskTitle, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		// Edits go to the task's own TASK_OPERATION path with method=merge instead of to
		// NEW_MESSAGE. No group_id or body is sent, and the properties hold only the items and the
		// title.
		requestConfig.setApiInterface(MXInterface.TASK_OPERATION.insertParam(taskId));

		JSONArray checkItemsArray = new JSONArray();

		for (WBNewTaskItemPO taskItem : taskItems) {
			JSONObject dic = new JSONObject();
			dic.put("content", taskItem.getTaskItemContent());
			dic.put("checked", taskItem.isChecked() ? "true" : "false");

			// 指派人
			if (taskItem.getPerson() != null && taskItem.getPerson().getId() != 0) {
				dic.put("assignee_id", String.valueOf(taskItem.getPerson().getId()));
			} else {
				dic.put("assignee_id", "");
			}

			// 完成时间
			if (taskItem.getCompleteDate() != null) {
				dic.put("due_date", taskItem.getCompleteDate() + "T00:00:00+08:00");
			} else {
				dic.put("due_date", "");
			}

			// 如果taskItem的ID大于0，表示已经存在的taskItem
			if (taskItem.getID() > 0) {
				// An item with id 7 carries "id":"7". Items with an id of zero or less are sent
				// without an id key.
				dic.put("id", String.valueOf(taskItem.getID()));
			}

			checkItemsArray.add(dic);
		}

		JSONObject taskProperties = new JSONObject();
		taskProperties.put("check_items", checkItemsArray);
		taskProperties.put("title", taskTitle);

		JSONObject story = new JSONObject();
		story.put("properties", taskProperties);
		story.put("app_name", "mini_task");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("story", story.toJSONString()));
		params.add(new BasicNameValuePair("method", "merge"));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				// The merge response is parsed into task attachments, not messages, so the success
				// payload is a list of WBTaskAttachmentPO.
				ArrayList<WBTaskAttachmentPO> taskList = builder.parseTaskAttachments((HashMap<String, Object>) data);

				mCallBack.success(taskList);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void startUpload(Context context, final List<FileUploadState> uploadStates, final UploadResultListener resultListener) {
		// Only the endpoint is set on this config; the uploader takes the files from uploadStates.
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setApiInterface(MXInterface.UPLOAD_FILE_BREAK_POINT_CIRCLE);
		// A new uploader replaces any earlier one, so after a second call cancelUpload can no
		// longer reach the first batch.
		uploader = new FileUploader();

		uploader.upload(context, uploadStates, requestConfig, new UploadListener() {
			@Override
			public void onFail(FileUploadState currentState, MXError error) {
				resultListener.onFail(currentState, error);
			}

			@Override
			public void onSuccess(FileUploadState currentState, String result) {
				// The server's result text is parsed with fastjson and converted to FilePO
				// objects. The current state's file name is then rewritten to uploaded_file plus
				// the id, so id 42 becomes "uploaded_file:42". If several files come back, the
				// last one's id is kept.
				FilePO file = new FilePO();
				Object filesData = JSON.parseObject(result, Object.class);

				List<FilePO> files = (ArrayList<FilePO>) file.collectionConvert(filesData, FilePO.class);
				for (FilePO f : files) {
					currentState.setFileName(String.format("uploaded_file:%d", f.getId()));
				}

				// After each success the uploader's overall progress and progress text are passed
				// to resultListener, the same report that onProgress sends.
				resultListener.onError(currentState, uploader.getTotalProgress(), uploader.getProgressText());
			}

			@Override
			public void onProgress(FileUploadState currentState) {
				resultListener.onError(currentState, uploader.getTotalProgress(), uploader.getProgressText());
			}

			@Override
			public void onComplete(FileUploadState currentState) {
				Log.i("WBMessageService", "[onComplete]");
				// The names of all states are gathered in input order. States rewritten in
				// onSuccess now hold uploaded_file ids, which match the attached[] values the
				// create methods take; states never rewritten keep their existing name.
				ArrayList<String> finishedList = new ArrayList<String>();

				for (FileUploadState state : uploadStates) {
					finishedList.add(state.getFileName());
				}

				resultListener.onFinished(finishedList);
			}

			// Re-upload notifications are ignored.
			@Override
			public void onReupload(FileUploadState currentState) {
			}
		});
	}

	public void queryMessages(MessageQueryType type, int groupId, int userId, int threadId, int olderThan, int newerThan, String lastModifiedMessages, String lastReplyThreads,
							  int limit, ToastCallBack toastCallBack) {
		// Paging values are added only when greater than 0. For example, olderThan 0, newerThan
		// 120 and limit 20 give newer_than=120, limit=20 and threaded=extended, with loadMore
		// true.
		HashMap<String, Object> params = new HashMap();
		boolean loadMore = false;
		if (olderThan > 0) {
			params.put("older_than", olderThan);
		}
		if (newerThan > 0) {
			params.put("newer_than", newerThan);

			// The last-modified and last-reply markers are sent only together with newer_than, and
			// only when they are non-empty.
			if (lastModifiedMessages != null && !"".equals(lastModifiedMessages))
				params.put("last_modified_at", lastModifiedMessages);

			if (lastReplyThreads != null && !"".equals(lastReplyThreads))
				params.put("last_reply_ids", lastReplyThreads);

			// loadMore becomes true only on the newer_than path; an older_than-only query parses
			// with loadMore false.
			loadMore = true;
		}

		// limit and threaded=extended are sent on every call, including the first page.
		params.put("limit", limit);

		params.put("threaded", "extended");

		requestMessages(type, groupId, userId, threadId, params, loadMore, toastCallBack);
	}

	/**
	 * [MESSAGE_QUERY_ALL_TASK|MESSAGE_QUERY_CREATE_BY_ME_TASK|MESSAGE_QUERY_OWNER_BY_ME_TASK],
	 * any other type loads the tasks of the group
	 * 
	 * @param taskCompletion
	 *            [TASK_COMPLETION_ALL|TASK_COMPLETION_YES|TASK_COMPLETION_NO]
	 */
	public void queryTasks(MessageQueryType type, int groupId, TASKCOMPLETYPE taskCompletion, final int page, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		requestConfig.setMethod(MXMethod.GET);
		// The name-value list stays empty; page and filter are written into the path string built
		// below.
		requestConfig.setNameValuePairs(params);

		StringBuffer sb = new StringBuffer();

		// The three personal task types use fixed list paths. Any other type lists a group's
		// tasks, with groupId appended after a slash.
		switch (type) {
			case MESSAGE_QUERY_CREATE_BY_ME_TASK:
				sb.append(MXInterface.GET_CREATE_BY_ME_TASK_LIST.getInsType());
				break;
			case MESSAGE_QUERY_OWNER_BY_ME_TASK:
				sb.append(MXInterface.GET_ASSIGNED_BY_ME_TASK_LIST.getInsType());
				break;
			case MESSAGE_QUERY_ALL_TASK:
				sb.append(MXInterface.GET_ALL_TASK_LIST.getInsType());
				break;
			default:
				sb.append(MXInterface.GET_GROUP_TASK_LIST.getInsType()).append("/").append(groupId);
				break;
		}
		// Page 2 with TASK_COMPLETION_NO ends the path in ?page=2&finished=false.
		// TASK_COMPLETION_ALL adds no finished filter.
		sb.append("?page=").append(page);
		switch (taskCompletion) {
			case TASK_COMPLETION_YES:
				sb.append("&finished=true");
				break;
			case TASK_COMPLETION_NO:
				sb.append("&finished=false");
				break;
			case TASK_COMPLETION_ALL:
				break;
		}

		// The full path string, query included, is passed through NO_OPERATION_MAP.
		requestConfig.setApiInterface(MXInterface.NO_OPERATION_MAP.insertParam(sb));

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();

                // Task lists are parsed with parseTaskMessages, not parseMessages, and forwarded
                // as messages.
                ArrayList<MessagePO> taskList = builder.parseTaskMessages((HashMap<String, Object>) data);

				mCallBack.success(taskList);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void markCheckItem(final String messageId, final int checkItemId, final boolean finished, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);

		// The operation is addressed to the message's path, and the method pair below names the
		// action for the server.
		requestConfig.setApiInterface(MXInterface.NO_OPERATION.insertParam(messageId));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("check_item_id", String.valueOf(checkItemId)));
		// The finished flag is sent as the text "true" or "false".
		params.add(new BasicNameValuePair("checked", finished ? "true" : "false"));

		params.add(new BasicNameValuePair("method", "mark_check_item"));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				// The raw response is forwarded without parsing.
				mCallBack.success(data);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void updateEvent(final String messageId, final String title, final String location, final String description, final String startTime, final String endTime, final String confirmTime,
			final ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setMethod(MXMethod.POST);
		requestConfig.setApiInterface(MXInterface.NO_OPERATION.insertParam(messageId));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Updates are sent as flat fields with proc_name=update, not as the story JSON that
		// createEventMessage uses.
		params.add(new BasicNameValuePair("proc_name", "update"));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("location", location));
		params.add(new BasicNameValuePair("description", description));
		params.add(new BasicNameValuePair("start", startTime));
		params.add(new BasicNameValuePair("end", endTime));
		params.add(new BasicNameValuePair("confirm_end_time", confirmTime));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				// The response goes through parseActivityAttachment, so the payload is that parsed
				// attachment rather than a message list.
				mCallBack.success(builder.parseActivityAttachment(data));
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void replyMessage(String content, ArrayList<String> images, String threadId, String checkId, String userId, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setMethod(MXMethod.POST);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("body", content));
		// group_id and cc are sent empty; the reply is tied to its thread only through
		// replied_to_id.
		params.add(new BasicNameValuePair("group_id", ""));
		params.add(new BasicNameValuePair("cc", ""));
		params.add(new BasicNameValuePair("replied_to_id", threadId));

		// Both targets use the same key replied_to_objects and may both be present, so check item
		// 3 and user 9 give "check_item:3" and "user:9". The check item is tested only for null,
		// while userId must also be non-empty.
		if (checkId != null)
			params.add(new BasicNameValuePair("replied_to_objects", "check_item:" + checkId));

		if (userId != null && !"".equals(userId))
			params.add(new BasicNameValuePair("replied_to_objects", "user:" + userId));

		// images is iterated without a null check, so callers pass an empty list when there are no
		// images.
		for (String img : images) {
			params.add(new BasicNameValuePair("attached[]", img));
		}

		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.NEW_MESSAGE);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> message = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);

				mCallBack.success(message);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	/**
	 * This request is the only one that sets upload files, and it sends no name-value pairs.
	 */
	public void uploadFile(List<UploadFile> uploadFiles, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setParams(null);
		requestConfig.setMethod(MXMethod.POST);

		requestConfig.setApiInterface(MXInterface.UPLOAD_FILE);

		requestConfig.setUploadFiles(uploadFiles);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				// Each returned file becomes a string such as "uploaded_file:42", ready to pass as
				// attachedList to the create methods.
				ArrayList<String> attached_ids = new ArrayList<String>();
				FilePO file = new FilePO();
				List<FilePO> list = (ArrayList<FilePO>) file.collectionConvert(data, FilePO.class);

				for (FilePO f : list) {
					attached_ids.add(String.format("uploaded_file:%d", f.getId()));
				}
				mCallBack.success(attached_ids);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void storeMessage(int messageId, boolean storage, ToastCallBack toastCallBack) {

		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setParams(null);

		requestConfig.setUploadFiles(null);

		// Storing posts the message id in the body. Unstoring sends DELETE with the id in the path
		// and an empty parameter list.
		if (storage) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("message_id", String.valueOf(messageId)));

			requestConfig.setMethod(MXMethod.POST);

			requestConfig.setApiInterface(MXInterface.STORE_MESSAGE);

			requestConfig.setNameValuePairs(params);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			requestConfig.setNameValuePairs(params);

			requestConfig.setMethod(MXMethod.DELETE);

			requestConfig.setApiInterface(MXInterface.UNSTORE_MESSAGE.insertParam(messageId));
		}

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				mCallBack.success(data);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void likeMessage(int message_id, boolean like, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setParams(null);

		requestConfig.setUploadFiles(null);

		// Same split as storeMessage: liking posts message_id, and unliking sends DELETE to a path
		// that holds the id.
		if (like) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("message_id", String.valueOf(message_id)));

			requestConfig.setMethod(MXMethod.POST);

			requestConfig.setApiInterface(MXInterface.LIKE_MESSAGE);

			requestConfig.setNameValuePairs(params);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			requestConfig.setNameValuePairs(params);

			requestConfig.setMethod(MXMethod.DELETE);

			requestConfig.setApiInterface(MXInterface.UNLIKE_MESSAGE.insertParam(message_id));
		}

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				mCallBack.success(data);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void addThreadTopic(int message_id, String name, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setMethod(MXMethod.POST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.ADD_THREAD_TOPIC.insertParam(message_id));

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				// A non-null response is mapped to a TopicAttachmentPO; a null response is
				// forwarded as null.
				if (data != null) {
					mCallBack.success(new TopicAttachmentPO().mapToBean(data));
				} else {
					mCallBack.success(data);
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);

	}

	public void moveCheckItem(String messageId, final int index, final ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		requestConfig.setMethod(MXMethod.POST);

		requestConfig.setApiInterface(MXInterface.NO_OPERATION.insertParam(messageId));

		// The new position is sent as an index string to the message's path, with no method pair,
		// unlike markCheckItem.
		params.add(new BasicNameValuePair("index", String.valueOf(index)));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				if (data != null) {
					mCallBack.success(new WBVoteAttachmentPO().mapToBean(data));
				} else {
					mCallBack.success(data);
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);

	}

	public void updateTaskStatus(String taskId, String status, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setMethod(MXMethod.POST);

		requestConfig.setApiInterface(MXInterface.NO_OPERATION.insertParam(taskId));

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The status change is sent with proc_name=merge, and the response is parsed like
		// updateEvent's.
		params.add(new BasicNameValuePair("proc_name", "merge"));
		params.add(new BasicNameValuePair("status", status));
		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				mCallBack.success(builder.parseActivityAttachment(data));
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void cancelUpload() {
		// This stops only the latest uploader, and does nothing before the first startUpload.
		if (uploader != null)
			uploader.stopUpload();
	}

	public void loadMessageThread(int message_id, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setMethod(MXMethod.GET);

		requestConfig.setApiInterface(MXInterface.LOAD_MESSAGE_THREAD.insertParam(message_id));

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// threaded=extended requests the thread with its replies, the same flag the list queries
		// send.
		params.add(new BasicNameValuePair("threaded", "extended"));

		requestConfig.setParams(null);

		requestConfig.setUploadFiles(null);

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				ArrayList<MessagePO> messages = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);
				// Only the first parsed message is forwarded. An empty or null result gives
				// success(null), so callers must handle a null success payload.
				if (messages == null || messages.isEmpty())
					mCallBack.success(null);
				else {
					mCallBack.success(messages.get(0));
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void autocompleteTopics(String query, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// models=topic:50 is always sent, and q only when the query is non-empty, so an empty
		// query sends just the models pair.
		params.add(new BasicNameValuePair("models", "topic:50"));
		if (query != null && !"".equals(query))
			params.add(new BasicNameValuePair("q", query));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.TOPIC_AUTOCOMPLETE);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				if (data != null) {
					TopicAttachmentPO topicAttachment = new TopicAttachmentPO();

					// The response is converted to a list of TopicAttachmentPO; a null response is
					// forwarded as null.
					ArrayList<TopicAttachmentPO> ttList = (ArrayList<TopicAttachmentPO>) topicAttachment.collectionConvert(data, TopicAttachmentPO.class);

					mCallBack.success(ttList);
				} else {
					mCallBack.success(data);
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void deleteMessage(int message_id, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		requestConfig.setNameValuePairs(params);
		requestConfig.setMethod(MXMethod.DELETE);

		// Deletion uses DELETE with the id in the path; the raw response is forwarded.
		requestConfig.setApiInterface(MXInterface.DELETE_MESSAGE.insertParam(message_id));

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				mCallBack.success(data);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void getModuleOperators(int groupId, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		requestConfig.setMethod(MXMethod.GET);
		// The groupId goes into the path, and the GET has no parameters.
		requestConfig.setApiInterface(MXInterface.MODULES_OPERATOR.insertParam(groupId));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				if (data != null) {
					mCallBack.success(new WBVoteAttachmentPO().mapToBean(data));
				} else {
					mCallBack.success(data);
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	/**
	 * 加载回复列表
	 * 
	 * @param olderThreadId
	 *            only sent as older_than when greater than 0
	 */
	public void loadReplies(int threadId, int olderThreadId, ToastCallBack toastCallBack) {
		HashMap<String, Object> params = new HashMap();
		if (olderThreadId > 0) {
			params.put("older_than", olderThreadId);
		}

		// Replies always load in pages of 5. Group and user are -1 because the reply-list endpoint
		// uses only threadId, and loadMore stays false.
		params.put("limit", 5);

		requestMessages(MessageQueryType.MESSAGE_QUERY_TYPE_REPLYLIST, -1, -1, threadId, params, false, toastCallBack);
	}

	public void loadTopics(int pageNum, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The page size is fixed at 20, and pageNum is sent as last_id only when it is greater
		// than 0, so 0 loads the first page.
		params.add(new BasicNameValuePair("limit", "20"));
		if (pageNum > 0)
			params.add(new BasicNameValuePair("last_id", String.valueOf(pageNum)));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.TOPICS_LIST);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				if (data != null) {
					TopicAttachmentPO topicAttachment = new TopicAttachmentPO();

					ArrayList<TopicAttachmentPO> ttList = (ArrayList<TopicAttachmentPO>) topicAttachment.collectionConvert(data, TopicAttachmentPO.class);

					mCallBack.success(ttList);
				} else {
					mCallBack.success(data);
				}

			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	public void loadCheckItemReplies(final int messageId, final int checkItemId, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		requestConfig.setMethod(MXMethod.GET);
		// Both ids go into the path, along with threaded=extended, so message 12 and check item 3
		// give "12/check_items/3/replies?threaded=extended".
		requestConfig.setApiInterface(MXInterface.TASK_OPERATION.insertParam(String.format("%d/check_items/%d/replies?threaded=extended", messageId, checkItemId)));
		requestConfig.setNameValuePairs(new ArrayList<NameValuePair>());
		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				MessageBuilder builder = new MessageBuilder();
				// Check-item replies are parsed like any message list with loadMore false.
				ArrayList<MessagePO> messages = builder.parseMessages(mContext, (HashMap<String, Object>) data, false);

				mCallBack.success(messages);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}

	/**
	 * 删除message下的话题
	 */
	public void deleteThreadTopic(int message_id, int topic_id, ToastCallBack toastCallBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		requestConfig.setMethod(MXMethod.DELETE);

		// The message id comes first and the topic id second in the path; a non-null response is
		// mapped back to a TopicAttachmentPO.
		requestConfig.setApiInterface(MXInterface.DELETE_THREAD_TOPIC.insertParam(message_id, topic_id));

		requestConfig.setNameValuePairs(params);

		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object data) {
				if (data != null) {
					mCallBack.success(new TopicAttachmentPO().mapToBean(data));
				} else {
					mCallBack.success(data);
				}
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync task = new MXHttpClientAsync(callback);
		task.execute(requestConfig);
	}
}
