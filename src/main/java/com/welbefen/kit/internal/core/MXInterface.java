/*
 * Maps each server endpoint to a path template and a class, and turns templates into concrete
 * paths per thread. A caller picks a constant, calls insertParam with values for the template's %d
 * and %s placeholders, then reads getFormatFace on the same thread. Enum constants are single
 * shared instances, so the formatted path is kept in a ThreadLocal and concurrent requests on one
 * endpoint do not overwrite each other. getInsType always returns the unformatted template, and
 * getClazz the class the constant was declared with.
 */
package com.welbefen.kit.internal.core;

import java.util.ArrayList;
import java.util.HashMap;

public enum MXInterface {
	PING("/api/v1/ping?a", Object.class), 
	OAUTH2("/oauth2/token", Object.class), 
	USER_IDENTIFY("/api/v1/users/current/networks", Object.class),
	GET_USER_IDS_BY_LOGINNAMES("/api/v1/networks/about_user", Object.class),
	DEFAULT_MESSAGE_LIST("/api/v1/messages", HashMap.class), 
	ATTENTION_MESSAGE_LIST("/api/v1/messages/following", HashMap.class), 
	MY_MESSAGE_LIST("/api/v1/messages/from_user/current", HashMap.class), 
	LIKED_MESSAGE_LIST("/api/v1/messages/liked_by/current", HashMap.class), 
	STORAGED_MESSAGE_LIST("/api/v1/messages/bookmarked_by/current",	HashMap.class), 
	/**
	 * A %d placeholder needs an integral argument: GROUP_MESSAGE_LIST.insertParam(42) yields
	 * /api/v1/messages/in_group/42, while passing a String makes String.format throw
	 * IllegalFormatConversionException.
	 */
	GROUP_MESSAGE_LIST("/api/v1/messages/in_group/%d", HashMap.class), 
	USER_MESSAGE_LIST("/api/v1/messages/from_user/%d", HashMap.class),
	/**
	 * REPLY_MESSAGE_LIST and LOAD_MESSAGE_THREAD share one template but remain distinct constants
	 * that compare unequal.
	 */
	REPLY_MESSAGE_LIST("/api/v1/messages/in_thread/%d", HashMap.class), 
	LOAD_MESSAGE_THREAD("/api/v1/messages/in_thread/%d", HashMap.class), 
	GET_PRIVATE_MESSAGE_LIST("/api/v1/messages/in_conversation/%d", HashMap.class), 
	ADDRESS_BOOK_LIST("/api/v1/users?page_size=999999999&is_followed_by=%d", HashMap.class), 
	GET_USER_LIST("/api/v1/autocomplete?q=&limit=5&models=user%3A999999999", HashMap.class), 
	STORE_MESSAGE("/api/v1/messages/bookmarked_by/current", Object.class), 
	UNSTORE_MESSAGE ("/api/v1/messages/bookmarked_by/current?message_id=%d", Object.class), 
	LIKE_MESSAGE("/api/v1/messages/liked_by/current", Object.class), 
	UNLIKE_MESSAGE("/api/v1/messages/liked_by/current?message_id=%d", Object.class), 
	DELETE_MESSAGE("/api/v1/messages/%d", Object.class), 
	/**
	 * Placeholders are filled in order, so insertParam(5, 9) gives /api/v1/threads/5/topics/9; too
	 * few arguments make String.format throw MissingFormatArgumentException.
	 */
	DELETE_THREAD_TOPIC("/api/v1/threads/%d/topics/%d", Object.class), 
	ADD_THREAD_TOPIC("/api/v1/threads/%d/topics", Object.class), 
	TOPIC_AUTOCOMPLETE("/api/v1/autocomplete", Object.class), 
	NEW_MESSAGE("/api/v1/messages", HashMap.class),
	TASK_OPERATION("/api/v1/mini_tasks/%s", HashMap.class),
	/**
	 * A bare %s template means the caller supplies the whole path, so insertParam("/x/y") makes
	 * getFormatFace return /x/y; NO_OPERATION_MAP and COMMON_SERVER_REQUEST work the same and
	 * differ only in their class.
	 */
	NO_OPERATION("%s", Object.class),
	GET_ALL_TASK_LIST("/api/v1/mini_tasks/all", HashMap.class),
	GET_CREATE_BY_ME_TASK_LIST("/api/v1/mini_tasks/created_by/current", HashMap.class),
	GET_ASSIGNED_BY_ME_TASK_LIST("/api/v1/mini_tasks/assigned_by/current", HashMap.class),
	GET_GROUP_TASK_LIST("/api/v1/mini_tasks/in_group",HashMap.class),
	NO_OPERATION_MAP("%s", HashMap.class),
	MODULES_OPERATOR("/api/v1/mmodules/%d", Object.class), 
	UPLOAD_FILE("/api/v1/uploaded_files", Object.class), 
	DELETE_UPLOAD_FILE("/api/v1/uploaded_files/%d", Object.class),
	UPLOAD_FILE_BREAK_POINT_CONVERSATION("/api/v1/uploaded_files/conv_file", Object.class), 
	UPLOAD_FILE_BREAK_POINT_CIRCLE("/api/v1/uploaded_files/group_file", Object.class),
	SIGNOUT("/api/v1/users/current/devices/%s", Object.class), 
	/**
	 * Both placeholders are %s, so any object is accepted and rendered with toString, and a null
	 * argument becomes the text null.
	 */
	GET_PERSONAL_INFO("/api/v1/users/%s?include_user_info=true&is_followed_by=%s", HashMap.class), 
	SAVE_ACCOUNT_INFO("/api/v1/users/%d", Object.class), 
	UPLOAD_HEADER("/api/v1/photos?auto_save=true", Object.class),
	RESET_PASSWORD("/api/v1/users/reset_password", Object.class),
	GET_PRIVATE_MSG_LIST("/api/v1/messages/private?threaded=extended",HashMap.class),
	GET_ALL_GROUPS("/api/v1/groups", HashMap.class),
	GET_GROUP_MEMBERS("/api/v1/groups/%d/all_members", Object.class),
	CHANGE_GROUP_NAME("/api/v1/groups/%d", HashMap.class),
	NEW_GROUP("/api/v1/groups", Object.class),
	DELETE_GROUP("/api/v1/groups/%d", HashMap.class),
	DELETE_GROUP_MEMBER("/api/v1/groups/%d/members/%d", HashMap.class),
	OPERATE_GROUPS("/api/v1/groups/%s/members", Object.class), 
	RELATED_NETWORKS ("/api/v1/networks/related", ArrayList.class), 
	MY_NETWORKS ("/api/v1/networks/my_joined", ArrayList.class), 
	OUR_NETWORKS ("/api/v1/networks/ours",ArrayList.class), 
	OPERATE_NETWORKS("/api/v1/networks/%s/members", HashMap.class), 
	GET_UPLOADED_FILE_LIST("/api/v1/uploaded_files/uploaded_by_me",HashMap.class),
	GET_FOLLOWED_FILE_LIST("/api/v1/uploaded_files/followed_by_me",HashMap.class),
	GET_GROUP_FILE_LIST("/api/v1/uploaded_files/in_group/%d",HashMap.class),
	GET_USER_FILE_LIST("/api/v1/uploaded_files/uploaded_by/%d",	HashMap.class),
	GET_TOPIC_FILE_LIST("/api/v1/topics/%d/uploaded_files", HashMap.class),
	FOLLOW_FILE("/api/v1/subscriptions/uploaded_files/%d", Object.class), 
	GET_MINI_APPS("/api/v1/mini_apps", Object.class), 
	GET_NEW_PRIVATE_MSG_LIST("/api/v1/messages/private_with_notifications",	HashMap.class), 
	GET_NOTIFICATION_LIST("/api/v1/streams/notifications", HashMap.class), 
	CLEAR_UNREAD_NOTIFICATION("/api/v1/streams/notifications?mark_seen=true&limit=10000", HashMap.class), 
	GET_UNREAD_COUNT("/api/v1/networks/notification_counts", ArrayList.class), 
	APPLY_REQUEST("/api/v1/pendings/requests/%d/approve", Object.class), 
	REJECT_REQUEST("/api/v1/pendings/requests/%d/reject", Object.class), 
	CLEAR_UNREAD_MESSAGE("/api/v1/messages/last_seen",	Object.class), 
	REGIST_NOTIFICATION("/api/v1/users/current/devices", Object.class), 
	UPGRADE("/api/v1/mobile/update_info",Object.class),
	CONVERSATION_MESSAGE_SYNC("/api/v1/conversations/from_last_seen", Object.class),
	CONVERSATION_NEW_SINGLE("/api/v1/conversations/to_user/%d", Object.class),
	CONVERSATION_NEW_MULTI("/api/v1/conversations", Object.class),
	CONVERSATION_REPLY("/api/v1/conversations/%d/messages", Object.class), 
	CONVERSATION_INFO("/api/v1/conversations/%d", Object.class) ,
	CONVERSATION_MARK_SEEN("/api/v1/conversations/mark_seen", Object.class) ,
	CONVERSATION_MESSAGE_SIGN_DATA("/api/v1/oauth/data_sign/%d", Object.class),
	CONVERSATION_DELETE("/api/v1/conversations/%d", Object.class), 
	CONVERSATION_INVITE("/api/v1/conversations/%d/users", Object.class), 
	CONVERSATION_DELETE_PEOPLE("/api/v1/conversations/%d/users/%d", Object.class), 
	CONVERSATION_CHANGE_NAME("/api/v1/conversations/%d", Object.class), 
	CONVERSATION_API_EVENT("/api/v1/conversations/%d/ocu_menus/%d", Object.class),
	CONVERSATION_QUERY_BY_OCU("/api/v1/conversations/about_ocu/%d", Object.class),
	
	CONVERSATION_SYNC_MULTI("/api/v1/users/current/conversations", Object.class),
	CONVERSATION_ADD_MULTI("/api/v1/users/current/conversations", Object.class),
	CONVERSATION_DELETE_MULTI("/api/v1/users/current/conversations/%d", Object.class),
	CONVERSATION_SYNC_NOTIFY("/api/v1/conversations/%d/setting", Object.class),
	
	CONVERSATION_GRAPH_MULTI("/api/v1/conversations/about_graph/%d", Object.class),
	CONVERSATION_GRAPH_CREATE("/api/v1/graphs", Object.class), 
	
	
	SYNC_PERSONAL_CONTACT_TO_SERVER("/api/v1/subscriptions/users/%d", Object.class),
	SYNC_PERSONAL_CONTACT_DEPT_TO_SERVER("/api/v1/subscriptions/departments/%d", Object.class),
	
	SYNC_PERSONAL_CONTACT_FROM_SERVER("/api/v1/subscriptions/users", Object.class),
	OCUS_UNSUBSCRIBED_BY_TYPE("/api/v1/ocus/unsubscribed?ocu_type=%s", Object.class), 
	OCUS_SUBSCRIBED_BY_TYPE("/api/v1/subscriptions/ocus", Object.class), 
	OCUS_SUBSCRIBED_SYNC("/api/v1/subscriptions/ocus/%d", Object.class), 
	OCUS_DETAIL ("/api/v1/ocus/%d", Object.class), 
	CONTACT_LIST("/api/v1/departments", Object.class), 
	CONTACT_SEARCH("/api/v1/departments/search", Object.class),
	
	
	CONTACT_AUTOCOMPLETE("/api/v1/autocomplete", Object.class), 
	MAIL_DETAIL ("/api/v1/mails/%s", Object.class), 
	SEND_MAIL ("/api/v1/mails", Object.class), 
	GET_TOPICS ("/api/v1/messages/about_topic/%d", HashMap.class), 
	SQLITE_CONTACTS ("/api/v1/networks/sqlite_contacts", Object.class), 
	OCU_SSO_TOKEN ("/api/v1/ocus/%s/sso_token", Object.class), 
	
	TOPICS_LIST ("/api/v1/topics", Object.class),
	COMMON_SERVER_REQUEST("%s", Object.class);
	
	private Class<?> mClazz;
	/**
	 * Fallback for threads that never called insertParam on this constant; it holds the same
	 * template as mInterface and is never reassigned.
	 */
	private String formatFace;
	private String mInterface;
	/**
	 * Each constant owns its own ThreadLocal, so a path set on PING is never seen through OAUTH2.
	 * The value persists until the same thread calls insertParam on this constant again, so
	 * getFormatFace without a new insertParam returns the previous request's path.
	 */
	private final ThreadLocal<String> mThreadFace = new ThreadLocal<String>();

	private MXInterface(String interFace, Class<?> clazz) {
		mInterface = interFace;
		formatFace = interFace;
		mClazz = clazz;
	}

	public Class<?> getClazz() {
		return mClazz;
	}

	/**
	 * Returns this thread's last formatted path for this constant, or the raw template with its
	 * placeholders still in it.
	 */
	public String getFormatFace() {
		String face = mThreadFace.get();
		return face != null ? face : formatFace;
	}
	
	public String getInsType(){
		return mInterface;
	}

	/**
	 * Always formats the raw template, never an earlier result, so repeated calls do not compound.
	 * An explicit null array stores the raw template; a call with no arguments passes an empty
	 * array, which fails for any template with placeholders. Returns this for chaining, as in
	 * DELETE_MESSAGE.insertParam(3).getFormatFace().
	 */
	public MXInterface insertParam(Object... objects) {
		if (objects != null)
			mThreadFace.set(String.format(mInterface, objects));
		else {
			mThreadFace.set(mInterface);
		}
		return this;
	}
}
