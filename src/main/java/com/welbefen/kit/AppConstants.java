/*
 * Holds app-wide values in static fields of one class: Intent action strings, preference names and
 * key strings, type and status strings, numeric modes and codes, and Universal Image Loader
 * display options. The String and int fields marked final are compile-time constants, so classes
 * that use them keep the value they were built with until they are rebuilt. The display options,
 * image size limits, cache and pool sizes, CURRENT_STATE and IS_ENABLED are plain static fields,
 * so any code may reassign them and every later reader gets the new value. Loading the class runs
 * only the option builder chains and one listener constructor.
 */
package com.welbefen.kit;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AppConstants {
    /**
     * Caches in memory and on disk, and shows mx_default_icon_avatar both while a load runs and
     * when the URI is null or empty; no image for a failed load is set here.
     */
    public static DisplayImageOptions AVATAR_DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.mx_default_icon_avatar).showImageForEmptyUri(R.drawable.mx_default_icon_avatar).build();
    /**
     * An IntentFilter matches an action only on the exact full string, so changing one of these
     * strings breaks delivery until senders and receivers are rebuilt together.
     */
    public static final String ACTION_CONVERSATION_LIST_REFRESH = "com.welbefen.action.conversationList.refresh";
    public static final String ACTION_CONVERSATION_UPDATE = "com.welbefen.action.conversation.update";
    public static final String ACTION_MAIL_THREAD_LIST_REFRESH = "com.welbefen.action.mailthread.list.refresh";
    public static final String ACTION_MAIL_THREAD_REFRESH = "com.welbefen.action.mailthread.refresh";
    public static final String ACTION_MESSAGE_REFRESH = "com.welbefen.action.message.refresh";
    public static final String ACTION_MESSAGE_UPDATE = "com.welbefen.action.message.update";
    public static final String ACTION_NETWORK_STATUS = "com.welbefen.action.network.status";
    /**
     * The two push-service actions use the com.welbefen.kit prefix, unlike the com.welbefen.action
     * strings above.
     */
    public static final String ACTION_PUSH_SERVICE_LAUNCH = "com.welbefen.kit.push.service.launch";
    public static final String ACTION_PUSH_SERVICE_LAUNCH_ALARM = "com.welbefen.kit.push.service.launch.alarm";
    public static final String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";
    /**
     * A value saved under a key is found again only under the exact same string, so renaming a key
     * leaves data saved under the old name unread.
     */
    public static final String APP2APP_DATA_TYPE_KEY = "app2app_data_type";
    /**
     * One listener object, built at class load, is shared by every load that passes this field.
     */
    public static ImageLoadingListener DEFAULT_LOADING_LISTENER = new FadeInOnceImageListener();
    public static final String CALL_REMIND_ENABLE_KEY = "call_remind_enable";
    public static final String CIRCLE_MESSAGE_DRAFT_KEY = "circle_message_draft";
    public static final String CIRCLE_ORDER_KEY = "circle_order";
    public static final String CIRCLE_REFRESH_KEY = "circle_refresh";
    public static final String CIRCLE_REPLY_DRAFT_KEY = "circle_reply_draft";
    public static final String CIRCLE_SHARE_DRAFT_KEY = "circle_share_draft";
    public static final String CIRCLE_UNREAD_KEY = "circle_unread";
    public static final String CONTACTS_DATA_DATE_KEY = "contacts_data_date";
    public static final String CONTACTS_DATA_SIZE_KEY = "contacts_data_size";
    public static final String CONTACTS_DATA_VERSION_KEY = "contacts_data_version";
    public static final String CONTACT_MULTI_SYNC_KEY = "contact_multi_sync";
    public static final String CONTACT_REFRESH_KEY = "contact_refresh";
    public static final String CONTACT_SYNC_FLAG_KEY = "contact_sync_flag";
    public static final String CONVERSATION_FORCE_RELOAD_KEY = "conversation_force_reload";
    public static final String CONVERSATION_MAIL_INIT_KEY = "conversation_mail_init";
    public static final String CONVERSATION_PIC_PATH_KEY = "conversation_pic_path";
    /**
     * CONVERSATION_PREFERENCE_NAME and SYSTEM_PREFERENCE_NAME differ, so stores opened under each
     * keep separate keys.
     */
    public static final String CONVERSATION_PREFERENCE_NAME = "com.welbefen.kit.conversation.preference";
    public static final String CONVERSATION_REFRESH_KEY = "conversation_refresh";
    /**
     * Same settings as DEFAULT_DISPLAY_OPTIONS, but a separate object, so reassigning one field
     * leaves the other unchanged.
     */
    public static DisplayImageOptions CACHED_DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Type strings are compared by exact text, so "email" and "Email" would not match.
     */
    public static final String CONVERSATION_TYPE = "conversation";
    public static final String CURRENT_CONVERSATION_ID_KEY = "currentConversationID";
    public static final String CURRENT_DRAFT_CONVERSATION_ID_KEY = "currentDraftConversationID";
    public static final String CURRENT_MAIL_THREAD_ID_KEY = "currentMailThreadID";
    public static final String CURRENT_USER_KEY = "current_user";
    /**
     * Shared process-wide value that starts at 0 and changes only when some code assigns it.
     */
    public static int CURRENT_STATE = 0;
    public static DisplayImageOptions DEFAULT_DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * With memory caching off, each display decodes the disk-cached file again, trading decode
     * time for RAM.
     */
    public static DisplayImageOptions DISK_ONLY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
    public static final String EMAIL_TYPE = "email";
    public static final String GROUP_TYPE = "group";
    public static final String HASH_KEY = "YOUR_HASH_KEY";
    public static final String HELP_PAGE_PATH = "/html/help.html";
    /**
     * Non-final limits; at RGB_565, 2 bytes per pixel, a 500 by 500 bitmap takes 500 × 500 × 2 =
     * 500,000 bytes.
     */
    public static int IMAGE_MAX_HEIGHT = 500;
    public static int IMAGE_MAX_WIDTH = 500;
    public static final String IS_START_TYPE_APP2APP_KEY = "is_start_type_app2app";
    /**
     * EXACTLY decodes the image scaled down to the target size, and RGB_565 drops alpha and halves
     * memory against ARGB_8888: a 1000 by 800 bitmap takes 1,600,000 bytes instead of 3,200,000.
     */
    public static DisplayImageOptions LARGE_IMAGE_OPTIONS = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Load modes run from 0 to 3.
     */
    public static final int LOAD_MODE_FIRST = 1;
    public static final int LOAD_MODE_NONE = 0;
    public static final int LOAD_MODE_SECOND = 2;
    public static final int LOAD_MODE_THIRD = 3;
    public static final String MAIL_THREAD_LIST_REFRESH_KEY = "mail_thread_list_refresh";
    public static final String MAIN_GROUP_ALERT_KEY = "main_group_alert";
    public static int IMAGE_LOADER_THREAD_POOL_SIZE = 5;
    /**
     * The MODE_ values run from 4 to 14, continuing after LOAD_MODE_THIRD's 3.
     */
    public static final int MODE_EIGHT = 8;
    public static final int MODE_ELEVEN = 11;
    public static final int MODE_FIVE = 5;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FOURTEEN = 14;
    public static final int MODE_NINE = 9;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_SIX = 6;
    /**
     * Equal to MODE_SIX, so code that compares a mode int cannot tell the two apart, and a switch
     * cannot have a case for both.
     */
    public static final int MODE_SIX_ALT = 6;
    public static final int MODE_TEN = 10;
    public static final int MODE_THIRTEEN = 13;
    public static final int MODE_TWELVE = 12;
    public static int MEMORY_CACHE_CAPACITY = 100;
    /**
     * 2097152 is 2 × 1024 × 1024, that is 2 MiB, which holds about four 500,000-byte bitmaps.
     */
    public static int MEMORY_CACHE_SIZE_BYTES = 2097152;
    public static final String NOTIFICATION_TYPE = "notification";
    /**
     * Despite the name, this is the same setting as DISK_ONLY_OPTIONS: memory caching off and disk
     * caching on.
     */
    public static DisplayImageOptions NO_CACHE_DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
    /**
     * Differs from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int NO_RESULT_CODE = -9991;
    public static final String OCU_HIDE_KEY = "ocu_hide";

    public static final String OCU_SYNC_TIMESTAMP_KEY = "ocu_sync_timestamp";

    public static final String OCU_UNREAD_COUNT_KEY = "ocu_unread_count";

    public static final String OFFLINE_STATUS = "offline";

    public static final String ONLINE_STATUS = "online";

    /**
     * Caches on disk only, and shows mx_image_placeholder while loading and for a null or empty
     * URI.
     */
    public static DisplayImageOptions PLACEHOLDER_IMAGE_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).showImageOnLoading(R.drawable.mx_image_placeholder).showImageForEmptyUri(R.drawable.mx_image_placeholder).build();

    /**
     * Twenty items per page, so 45 items fill pages of 20, 20 and 5.
     */
    public static final int PAGE_SIZE = 20;

    public static final String PRIVATE_MESSAGE_TYPE = "private_message";

    public static final String PROCESS_TIMESTAMP_KEY = "c_process_timestamp";

    public static final String PUSH_TYPE = "push";

    /**
     * The four request codes differ from one another, so a result handler can tell which request
     * came back by its code.
     */
    public static final int REQUEST_CODE_MAIN = 998876;

    public static final int REQUEST_CODE_ONE = 18881;

    public static final int REQUEST_CODE_THREE = 18883;

    public static final int REQUEST_CODE_TWO = 18882;

    public static final String RECEIPT_TYPE = "receipt";

    public static final String RESPONSE_TYPE = "response";

    public static final int ROLE_SECOND = 2;

    public static final int ROLE_THIRD = 3;

    public static final String SELECTED_GROUP_KEY = "seleced_group";

    public static final String SYNC_TYPE = "sync";

    public static final String SYSTEM_PREFERENCE_NAME = "com.welbefen.kit.system.preference";

    /**
     * With both caches off, every display loads from the source again, decoded to the exact target
     * size at 2 bytes per pixel.
     */
    public static DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static final String USER_TYPE = "user";

    /**
     * Non-final flag that starts false.
     */
    public static boolean IS_ENABLED = false;

    /**
     * Five status ints, 0 through 4; STATUS_ZERO holds the same value as LOAD_MODE_NONE and the
     * starting CURRENT_STATE.
     */
    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE  = 1;
    public static final int STATUS_TWO  = 2;
    public static final int STATUS_THREE  = 3;
    public static final int STATUS_FOUR  = 4;
}
