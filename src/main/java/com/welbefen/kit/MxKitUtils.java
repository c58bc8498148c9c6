/*
 * Static helpers for the kit, built around a few shared resources: two private SharedPreferences
 * files, a folder of serialized objects under the configured ROM cache path, the Universal Image
 * Loader singleton and the file download manager. The preference helpers mostly come in set, get
 * and clear groups. Each key is a fixed prefix plus a user, account, circle or part id, and each
 * getter's default decides what an unset or cleared key means. The download helpers build a FilePO
 * from a message, attachment or mail attachment. They open the local copy when the manager reports
 * it downloaded, and otherwise attach a listener and start a download. Other helpers decode and
 * rotate photos, build HTML link text for notifications, start contact screens after a network
 * check, and apply activity results to a circle message list and its adapter.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.circle.MessageOperator;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.circle.plugin.ScheduleStatus;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.PopCenterEntity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.bean.WBNotificationPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBRequestPO;
import com.welbefen.kit.internal.common.bean.circle.WBTargetPO;
import com.welbefen.kit.internal.common.bean.circle.WBThreadStatusPO;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.util.FileStatus;
import com.welbefen.kit.internal.common.util.NotificationType;
import com.welbefen.kit.internal.contact.ContactDetailActivity;
import com.welbefen.kit.internal.contact.ContactDetailMeActivity;
import com.welbefen.kit.internal.contact.ContactDetailPublicActivity;
import com.welbefen.kit.internal.mail.entity.MailAttachment;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Declares no fields. Every method is static and reads paths, ids and tokens from MXKit's kit
 * configuration or UserCache at call time, so results follow whatever those hold at that moment.
 */
public class MxKitUtils {
    /**
     * 计算整数的CRC32校验值
     * 
     * @param value
     * @return
     */
    public static String getCrc32String(int value) {
        // Four bytes in ByteBuffer's default big-endian order, so 1 is hashed as 00 00 00 01; the
        // same int always gives the same checksum.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(value);
        CRC32 crc = new CRC32();
        crc.update(buffer.array());
        // getValue holds an unsigned 32-bit result in a long, so the decimal string runs from 0 to
        // 4294967295 and is never negative.
        return Long.toString(crc.getValue());
    }

    /**
     * 按配置的起止位置用星号遮盖手机号码
     * 
     * @param cellphone
     * @return
     */
    public static String maskCellphone(String cellphone) {
        // The configured value is read as "start,end" character offsets. Null, empty, or a value
        // that does not split into exactly two parts leaves the number unchanged.
        String encryptCellphone = MXKit.getInstance().getKitConfiguration().getEncryptCellphone();
        if (encryptCellphone != null && !"".equals(encryptCellphone)) {
            String[] range = encryptCellphone.split(",");
            if (range.length == 2) {
                try {
                    // Non-numeric offsets throw NumberFormatException, which is caught and
                    // printed, and the input comes back unmasked.
                    int start = Integer.parseInt(range[0]);
                    int end = Integer.parseInt(range[1]);
                    // Dashes are stripped before validation, and cellphone must be non-null once a
                    // range is configured. Longer input keeps only its last 11 characters, so
                    // "+8613812345678" is checked as "13812345678".
                    String number = cellphone.replaceAll("-", "");
                    if (number.length() > 11) {
                        number = number.substring(number.length() - 11);
                    }
                    // end may be at most 10, so index 10, the last digit of an 11-digit number, is
                    // always left visible. start must be below end.
                    if (start < end && start <= 10 && end <= 10 && ValidateUtils.isCellphone(number)) {
                        // The mask starts with one star and the loop adds end - start more. Trace
                        // with config "3,7" and "138-1234-5678": number is "13812345678", the mask
                        // has five stars, and replace(3, 7, mask) gives "138*****5678".
                        String mask = "*";
                        for (int i = 0; i < end - start; i++) {
                            mask = mask + "*";
                        }
                        StringBuilder builder = new StringBuilder(number);
                        builder.replace(start, end, mask);
                        // Only here is the result replaced, and it is the dash-free, trimmed form.
                        // Every other path returns the argument exactly as passed, dashes
                        // included.
                        cellphone = builder.toString();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return cellphone;
    }

    /**
     * Maps four lowercase words to enum constants by exact, case-sensitive match. Null or any
     * other text, "Ongoing" included, gives null, so callers must handle a null status.
     */
    public static ScheduleStatus parseScheduleStatus(String status) {
        ScheduleStatus scheduleStatus = null;
        if (status != null && status.equals("ongoing")) {
            scheduleStatus = ScheduleStatus.ONGOING;
        } else if (status != null && status.equals("ending")) {
            scheduleStatus = ScheduleStatus.ENDING;
        } else if (status != null && status.equals("overdue")) {
            scheduleStatus = ScheduleStatus.OVERDUE;
        } else if (status != null && status.equals("unsetting")) {
            scheduleStatus = ScheduleStatus.UNSETTING;
        }
        return scheduleStatus;
    }

    /**
     * 删除序列化缓存文件，文件不存在时删除过滤器匹配到的文件
     * 
     * @param name
     */
    public static void deleteSerializable(String name) {
        // Cache files live at <AppRomCache>/serializable/<name>.so. The read and write helpers
        // below build the same path, so the name given here must match the one used to save.
        File file = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/serializable/" + name
                + ".so");
        if (file.exists()) {
            file.delete();
        } else {
            // The filter sweep runs only when the exact file is missing. SerializableNameFilter
            // decides which names match, and every file it accepts in the folder is deleted.
            File dir = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/serializable");
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new SerializableNameFilter(name));
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].exists()) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取序列化缓存文件
     * 
     * @param name
     * @return
     */
    public static Serializable readSerializable(String name) {
        ObjectInputStream stream = null;
        try {
            // Checking existence first returns null without opening a stream, so a cache miss is
            // quiet and nothing is printed.
            if (!new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/serializable/" + name
                    + ".so").exists()) {
                return null;
            }
            stream = new ObjectInputStream(new FileInputStream(MXKit.getInstance().getKitConfiguration()
                    .getAppRomCache() + "/serializable/" + name + ".so"));
            // Any failure, such as an unreadable file or a stored class that no longer
            // deserializes, is caught below and also reported as null. A caller cannot tell a miss
            // from a broken entry.
            return (Serializable) stream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the file handle on the success path and on the error
            // path.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入序列化缓存文件
     * 
     * @param name
     * @param serializable
     */
    public static void saveSerializable(String name, Serializable serializable) {
        try {
            // Creates the folder tree on first use, so the first save does not fail with
            // FileNotFoundException.
            File dir = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/serializable/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/serializable/" + name
                    + ".so");
            // FileOutputStream truncates an existing file, so a save replaces the earlier entry in
            // full rather than appending to it.
            if (!file.exists()) {
                file.createNewFile();
            }
            ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(MXKit.getInstance()
                    .getKitConfiguration().getAppRomCache() + "/serializable/" + name + ".so"));
            // The whole object graph reachable from serializable is written, so every referenced
            // object must also be Serializable. Otherwise NotSerializableException, an
            // IOException, is caught and printed and no error reaches the caller.
            stream.writeObject(serializable);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as saveSerializable.
     */
    public static void writeSerializable(String name, Serializable serializable) {
        saveSerializable(name, serializable);
    }

    /**
     * Copies src to dest byte for byte through a 5 KB buffer. dest is created or truncated, its
     * parent folder must already exist, and any failure is printed and swallowed, so the caller
     * gets no signal that the copy failed.
     */
    public static void copyFile(File src, File dest) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[5120];
            int read;
            // read returns -1 only at end of stream. A short read writes just the bytes read, so
            // the last partial buffer is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close. Closing the buffered output also flushes it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存圈子消息草稿
     * 
     * @param context
     */
    public static void saveCircleMessageDraft(Context context, String msgContent, int userId) {
        // Drafts go in the system preference file under "circle_message_draft" plus the user id.
        // For example, user 42 uses key "circle_message_draft42", so each identity keeps its own
        // draft.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putString("circle_message_draft" + userId, msgContent);

        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here, as in every preference helper in this class.
        editor.commit();
    }

    /**
     * 获取圈子消息草稿
     * 
     * @param context
     * @return
     */
    public static String getCircleMessageDraft(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Returns null, not an empty string, when no draft was saved or it was cleared.
        return sp.getString("circle_message_draft" + userId, null);
    }

    /**
     * 清除圈子消息草稿
     * 
     * @param context
     */
    public static void clearCircleMessageDraft(Context context, int userId) {
        // Removing the key makes getCircleMessageDraft return null again. clearUserCaches calls
        // this for the current identity.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("circle_message_draft" + userId);

        editor.commit();
    }

    /**
     * 保存评论草稿
     * 
     * @param context
     */
    public static void saveCircleReplyDraft(Context context, String msgContent, int userId) {
        // Same pattern as the message draft but under the prefix "circle_reply_draft", so a user's
        // reply draft and message draft never overwrite each other.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putString("circle_reply_draft" + userId, msgContent);

        editor.commit();
    }

    /**
     * 获取评论草稿
     * 
     * @param context
     * @return
     */
    public static String getCircleReplyDraft(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Null when nothing is saved for this user.
        return sp.getString("circle_reply_draft" + userId, null);
    }

    /**
     * 清除评论草稿
     * 
     * @param context
     */
    public static void clearCircleReplyDraft(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("circle_reply_draft" + userId);

        editor.commit();
    }

    /**
     * 保存转发草稿
     * 
     * @param context
     */
    public static void saveCircleShareDraft(Context context, String msgContent, int userId) {
        // Share drafts use the prefix "circle_share_draft". clearUserCaches clears all three draft
        // kinds together.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putString("circle_share_draft" + userId, msgContent);

        editor.commit();
    }

    /**
     * 获取转发草稿
     * 
     * @param context
     * @return
     */
    public static String getCircleShareDraft(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        return sp.getString("circle_share_draft" + userId, null);
    }

    /**
     * 清除转发草稿
     * 
     * @param context
     */
    public static void clearCircleShareDraft(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("circle_share_draft" + userId);

        editor.commit();
    }

    /** 保存圈子的排序数据 */
    public static void saveCircleOrder(Context context, String order, int userId) {
        // The order is stored per user as an opaque string that nothing here parses. There is no
        // clear helper for it, and clearUserCaches leaves it in place.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putString("circle_order" + userId, order);

        editor.commit();
    }

    /** 获取圈子的排序数据 */
    public static String getCircleOrder(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Null until saveCircleOrder has run for this user.
        return sp.getString("circle_order" + userId, null);
    }

    /**
     * 保存当前会话ID
     * 
     * @param context
     * @param conversationID 当前会话ID
     */
    public static void saveCurrentConversationId(Context context, int conversationID) {
        // Conversation and mail state lives in a second file,
        // com.welbefen.kit.conversation.preference, separate from the system file that holds
        // drafts and contact data.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.putInt("currentConversationID", conversationID);

        editor.commit();
    }

    /**
     * 获取当前会话ID
     * 
     * @param context
     * @return
     */
    public static int getCurrentConversationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        // -999 stands for no current conversation, so a real id of -999 could not be told apart
        // from unset.
        return sp.getInt("currentConversationID", -999);
    }

    /**
     * 清除当前会话ID
     * 
     * @param context
     */
    public static void clearCurrentConversationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // After removal the getter falls back to -999.
        editor.remove("currentConversationID");
        editor.commit();
    }

    /**
     * 保存当前邮件线程ID
     * 
     * @param context
     * @param threadID 当前线程ID
     */
    public static void saveCurrentMailThreadId(Context context, int threadID) {
        // Same file as the current conversation id but a different key, so a conversation id and a
        // mail thread id can both be set at once.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.putInt("currentMailThreadID", threadID);
        editor.commit();
    }

    /**
     * 获取当前邮件线程ID
     * 
     * @param context
     * @return
     */
    public static int getCurrentMailThreadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // -999 when unset or cleared, the same marker getCurrentConversationId uses.
        return sp.getInt("currentMailThreadID", -999);
    }

    /**
     * 清除当前邮件线程ID
     * 
     * @param context
     */
    public static void clearCurrentMailThreadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("currentMailThreadID");
        editor.commit();
    }

    /**
     * 刷新圈子列表
     * 
     * @param context
     */
    public static void setCircleRefresh(Context context) {
        // A dirty flag: set here, read by isCircleRefresh, removed by clearCircleRefresh. It is
        // not keyed by user, so every identity on the device shares this one flag.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putBoolean("circle_refresh", true);

        editor.commit();
    }

    /**
     * 圈子列表是否刷新
     * 
     * @param context
     * @return
     */
    public static boolean isCircleRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // False when the key is absent, so clearing has the same effect on reads as writing false.
        return sp.getBoolean("circle_refresh", false);
    }

    /**
     * 清除圈子刷新标志
     * 
     * @param context
     */
    public static void clearCircleRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("circle_refresh");

        editor.commit();
    }

    /**
     * 刷新会话列表
     * 
     * @param context
     */
    public static void setConversationRefresh(Context context) {
        // Same set, read and clear group as circle_refresh, under the key conversation_refresh.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putBoolean("conversation_refresh", true);

        editor.commit();
    }

    /**
     * 会话列表是否刷新
     * 
     * @param context
     * @return
     */
    public static boolean isConversationRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        return sp.getBoolean("conversation_refresh", false);
    }

    /**
     * 清除会话刷新标志
     * 
     * @param context
     */
    public static void clearConversationRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("conversation_refresh");

        editor.commit();
    }

    /**
     * 刷新邮件线程列表
     * 
     * @param context
     */
    public static void setMailThreadListRefresh(Context context) {
        // Same group again under mail_thread_list_refresh, also shared by all users.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putBoolean("mail_thread_list_refresh", true);

        editor.commit();
    }

    /**
     * 邮件线程列表是否刷新
     * 
     * @param context
     * @return
     */
    public static boolean isMailThreadListRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        return sp.getBoolean("mail_thread_list_refresh", false);
    }

    /**
     * 清除邮件线程列表刷新标志
     * 
     * @param context
     */
    public static void clearMailThreadListRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("mail_thread_list_refresh");

        editor.commit();
    }

    /**
     * 设置联系人数据版本号
     * 
     * @param version
     * @param userId
     */
    public static void saveContactsDataVersion(Context context, String version, int userId) {
        // Version, size and date of the contacts data are three separate per-user keys, and
        // nothing in this class ties them together.
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putString("contacts_data_version" + userId, version);

        editor.commit();
    }

    /**
     * 获取联系人数据版本号
     * 
     * @param context
     * @return 版本号
     */
    public static String getContactsDataVersion(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Null means no version has been saved for this user.
        return sp.getString("contacts_data_version" + userId, null);
    }

    /**
     * 保存联系人数据文件大小
     * 
     * @param context
     */
    public static void saveContactsDataSize(Context context, long size, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Stored as a long, so sizes above the int range fit.
        editor.putLong("contacts_data_size" + userId, size);

        editor.commit();
    }

    /**
     * 获取联系人文件大小
     * 
     * @param context
     * @return 文件大小
     */
    public static long getContactsDataSize(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // -1 when nothing is saved, which a caller can tell apart from a real size of 0.
        return sp.getLong("contacts_data_size" + userId, -1);
    }

    /**
     * 设置联系人数据更新时间
     * 
     * @param date
     * @param userId
     */
    public static void saveContactsDataDate(Context context, String date, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // The date is kept as the caller's string; no format is imposed or checked.
        editor.putString("contacts_data_date" + userId, date);

        editor.commit();
    }

    /**
     * 获取联系人数据更新时间
     * 
     * @param context
     * @return 更新时间
     */
    public static String getContactsDataDate(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        return sp.getString("contacts_data_date" + userId, null);
    }

    /**
     * 设置通话提醒状态
     * 
     * @param enable
     * @param userId
     */
    public static void saveCallRemindEnable(Context context, boolean enable, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Per-user switch under "call_remind_enable" plus the user id.
        editor.putBoolean("call_remind_enable" + userId, enable);

        editor.commit();
    }

    /**
     * 获取通话提醒状态
     * 
     * @param context
     * @return 是否启用
     */
    public static boolean isCallRemindEnable(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // False until saveCallRemindEnable has stored true for this user.
        return sp.getBoolean("call_remind_enable" + userId, false);
    }

    /**
     * 保存部件未读数目
     * 
     * @param context
     * @param ocuId 部件ID
     * @param userId 用户ID
     * @param count 未读数目
     */
    public static void saveOcuUnreadCount(Context context, String ocuId, int userId, int count) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // The key joins user and ocu id, so user 12 with ocuId "ab" gives
        // "ocu_unread_count12ocuIDab".
        editor.putInt("ocu_unread_count" + userId + "ocuID" + ocuId, count);

        editor.commit();
    }

    /**
     * 获取部件未读数目
     * 
     * @param context
     * @param ocuId 部件ID
     * @param userId 用户ID
     * @return 未读数目
     */
    public static int getOcuUnreadCount(Context context, String ocuId, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // 0 when nothing is stored, so an unknown id reads as having no unread items.
        return sp.getInt("ocu_unread_count" + userId + "ocuID" + ocuId, 0);
    }

    /**
     * 保存部件同步时间戳
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void saveOcuSyncTimestamp(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Takes no time argument and stores the wall-clock milliseconds of this call.
        editor.putLong("ocu_sync_timestamp" + userId, System.currentTimeMillis());

        editor.commit();
    }

    /**
     * 获取部件同步时间戳
     * 
     * @param context
     * @param userId 用户ID
     * @return 时间戳
     */
    public static long getOcuSyncTimestamp(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // 0 means no stamp was ever saved, which is older than any real stamp.
        return sp.getLong("ocu_sync_timestamp" + userId, 0);
    }

    /**
     * 保存处理进度时间戳
     * 
     * @param context
     * @param timestamp
     */
    public static void saveProcessTimestamp(Context context, long timestamp) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Not keyed by user, unlike the ocu timestamps, so all identities share one value.
        editor.putLong("c_process_timestamp", timestamp);

        editor.commit();
    }

    /**
     * 获取处理进度时间戳
     * 
     * @param context
     * @return
     */
    public static long getProcessTimestamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // 0 when unset or cleared.
        return sp.getLong("c_process_timestamp", 0);
    }

    /**
     * 清除处理进度时间戳
     * 
     * @param context
     */
    public static void clearProcessTimestamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("c_process_timestamp");

        editor.commit();
    }

    /**
     * 禁用联系人同步
     * 
     * @param context
     */
    public static void disableContactSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Writes false, the only value here that differs from the default of isContactSync.
        editor.putBoolean("contact_sync_flag", false);

        editor.commit();
    }

    /**
     * 判断联系人同步是否启用
     * 
     * @param context
     * @return
     */
    public static boolean isContactSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Defaults to true. A fresh install, or one where clearContactSyncFlag removed the key,
        // reports sync as enabled.
        return sp.getBoolean("contact_sync_flag", true);
    }

    /**
     * 清除联系人同步标识
     * 
     * @param context
     */
    public static void clearContactSyncFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // After removal the getter returns true, the same read result that notifyContactSync gives
        // by writing true.
        editor.remove("contact_sync_flag");

        editor.commit();
    }

    /**
     * 通知联系人需要同步: marks the contacts as due for a sync on the next load.
     * 
     * @param context
     */
    public static void notifyContactSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putBoolean("contact_sync_flag", true);

        editor.commit();
    }

    /**
     * 禁用联系人更新同步
     * 
     * @param context
     */
    public static void disableContactMultiSync(Context context) {
        // Kept in the conversation file, whereas contact_sync_flag is in the system file.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.putBoolean("contact_multi_sync", false);

        editor.commit();
    }

    /**
     * 判断联系人多次同步标识
     * 
     * @param context
     * @return
     */
    public static boolean isContactMultiSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // Defaults to true. disableContactMultiSync is the only writer of false, and
        // clearContactMultiSync restores the default.
        return sp.getBoolean("contact_multi_sync", true);
    }

    /**
     * 清除联系人多次同步标志
     * 
     * @param context
     */
    public static void clearContactMultiSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("contact_multi_sync");

        editor.commit();
    }

    /**
     * 刷新联系人列表
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void setContactRefresh(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Per-user dirty flag, read by isContactRefresh and removed by clearContactRefresh.
        editor.putBoolean("contact_refresh" + userId, true);

        editor.commit();
    }

    /**
     * 联系人列表是否刷新
     * 
     * @param context
     * @param userId 用户ID
     * @return
     */
    public static boolean isContactRefresh(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        return sp.getBoolean("contact_refresh" + userId, false);
    }

    /**
     * 清除联系人刷新标志
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void clearContactRefresh(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("contact_refresh" + userId);

        editor.commit();
    }

    /**
     * 重置是否需要刷新会话详情
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void resetConversationForceReload(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // Writes false. No method in this class writes true or removes this key, so after a reset
        // the flag stays off for that user.
        editor.putBoolean("conversation_force_reload" + userId, false);

        editor.commit();
    }

    /**
     * 重置邮件会话初始化标志
     * 
     * @param context
     * @param userId
     */
    public static void resetConversationMailInit(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // Same pattern as the force-reload flag: only false is ever written here, and the getter's
        // default is true.
        editor.putBoolean("conversation_mail_init" + userId, false);

        editor.commit();
    }

    /**
     * 判断是否强制刷新会话详情
     * 
     * @param context
     * @param userId 用户ID
     * @return
     */
    public static boolean isConversationForceReload(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // Default true, so a user's first check asks for a reload until
        // resetConversationForceReload has run.
        return sp.getBoolean("conversation_force_reload" + userId, true);
    }

    /**
     * 是否需要刷新邮件会话初始数据
     * 
     * @param context
     * @param userId 用户ID
     * @return
     */
    public static boolean isConversationMailInit(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // Default true until resetConversationMailInit has stored false for this user.
        return sp.getBoolean("conversation_mail_init" + userId, true);
    }

    /**
     * 保存存放拍照照片文件夹
     * 
     * @param context
     * @param path 路径
     */
    public static void saveConversationPicPath(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // One fixed key shared by all users; getConversationPicPath returns null until this has
        // been called.
        editor.putString("conversation_pic_path", path);

        editor.commit();
    }

    /**
     * Records that the account's messages were fully synced on this install, so later logins sync
     * only what is new; see installApk(Context, int).
     */
    public static void saveConversationPicPath(Context context, int accountId) {
        // Shares only the method name with the String overload. The key is "conversation_synced_"
        // plus the account id, so it never touches conversation_pic_path.
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        sp.edit().putBoolean("conversation_synced_" + accountId, true).commit();
    }

    /**
     * True while the account has not been fully synced on this install, so the first sync after
     * an install reloads every message.
     */
    public static boolean installApk(Context context, int accountId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        // Negates the stored value: absent or false reads as true, and once the int overload of
        // saveConversationPicPath has stored true it reads as false. The APK installer below
        // reuses the name with a String path instead.
        return !sp.getBoolean("conversation_synced_" + accountId, false);
    }

    /**
     * 获取存放拍照照片文件夹
     * 
     * @param context
     * @return
     */
    public static String getConversationPicPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // Null until a path has been saved.
        return sp.getString("conversation_pic_path", null);
    }

    /**
     * 设置选中的分组
     */
    public static void saveSelectedGroup(Context context, int groupId, int personId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Keyed by group id, with personId as the stored value; the getter returns -1 when nothing
        // is stored.
        editor.putInt("seleced_group" + groupId, personId);

        editor.commit();
    }

    /**
     * 获取选中的分组
     * 
     * @param context
     * @return
     */
    public static int getSelectedGroup(Context context, int groupId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        return sp.getInt("seleced_group" + groupId, -1);
    }

    /**
     * 判断部件是否隐藏
     * 
     * @param context
     * @return 是否隐藏
     */
    public static boolean isOcuHidden(Context context, int userId, String ocuId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Same key shape as the unread count but with prefix "ocu_hide". The default false means
        // an entry is shown.
        return sp.getBoolean("ocu_hide" + userId + "ocuID" + ocuId, false);
    }

    /**
     * 设置部件隐藏
     * 
     * @param context
     * @param userId 用户ID
     * @param ocuId 部件ID
     */
    public static void setOcuHidden(Context context, int userId, String ocuId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Stores true under the same key that isOcuHidden reads.
        editor.putBoolean("ocu_hide" + userId + "ocuID" + ocuId, true);

        editor.commit();
    }

    /**
     * 部件显示
     * 
     * @param context
     * @param userId 用户ID
     * @param ocuId 部件ID
     */
    public static void clearOcuHidden(Context context, int userId, String ocuId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // Removing the key brings back the default false.
        editor.remove("ocu_hide" + userId + "ocuID" + ocuId);

        editor.commit();
    }

    /**
     * 设置圈子未读标志
     * 
     * @param circleId
     */
    public static void setCircleUnread(Context context, String circleId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Keyed by circle id only, not by user.
        editor.putBoolean("circle_unread" + circleId, true);
        editor.commit();
    }

    /**
     * 获取圈子未读标志
     * 
     * @param context
     * @return
     */
    public static boolean isCircleUnread(Context context, String circleId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // False when unset or cleared.
        return sp.getBoolean("circle_unread" + circleId, false);
    }

    /**
     * 清除圈子未读标志
     * 
     * @param context
     */
    public static void clearCircleUnread(Context context, String circleId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("circle_unread" + circleId);
        editor.commit();
    }

    /**
     * 保存当前草稿会话ID
     * 
     * @param context
     * @param mailId
     */
    public static void saveDraftConversationId(Context context, String mailId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        // Only one draft id is kept, so saving a new one replaces the previous one.
        editor.putString("currentDraftConversationID", mailId);

        editor.commit();
    }

    /**
     * 清除当前草稿会话ID
     * 
     * @param context
     */
    public static void clearDraftConversationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("currentDraftConversationID");

        editor.commit();
    }

    /**
     * 判断是否是草稿会话
     * 
     * @param context
     * @return
     */
    public static boolean isCurrentDraftConversation(Context context, String mailId) {
        SharedPreferences sp = context.getSharedPreferences(
                "com.welbefen.kit.conversation.preference", Context.MODE_PRIVATE);

        // mailId must be non-null because equals is called on it. The result is true only when it
        // matches the stored id exactly.
        return mailId.equals(sp.getString("currentDraftConversationID", ""));
    }

    /**
     * Deletes the files left in the app's cache folder, such as upload chunks from an earlier run.
     */
    public static void clearAppCaches(Context context) {
        // listFiles returns null when the cache folder is missing or unreadable, and the null
        // check turns that into a no-op.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files at the top level are deleted; subfolders and everything in them
                // are kept.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 清除用户的所有草稿
     * 
     * @param context
     * @param userAccount
     */
    public static void clearUserCaches(Context context, UserAccount userAccount) {

        // Needs both an account and a current identity; without either, nothing is cleared.
        if (userAccount == null || userAccount.getCurrentIdentity() == null)
            return;

        // Only the three circle drafts are removed. Other per-user keys, such as circle_order,
        // contact data and ocu flags, stay.
        clearCircleMessageDraft(context, userAccount.getCurrentIdentity().getId());

        clearCircleReplyDraft(context, userAccount.getCurrentIdentity().getId());

        clearCircleShareDraft(context, userAccount.getCurrentIdentity().getId());
    }

    /**
     * Formats a byte count with two decimals and a unit of KB, M or G, each step being 1024.
     * Traces: 512 gives "0.50KB", 1536 gives "1.50KB" and 5242880 gives "5.00M". Exactly 1048576
     * gives "1024.00KB" because the test is strictly greater than 1, and G starts only above 1024
     * MB.
     */
    public static String formatFileSize(double size) {
        final double M = 1024 * 1024;
        String result = "";
        if (size / 1024 / 1024 > 1024) {
            // DecimalFormat follows the default locale, so the decimal separator can be a comma on
            // some devices, and it rounds half-even.
            result = new DecimalFormat("#0.00")
                    .format(size / 1024 / 1024 / 1024) + "G";
        } else if (size / M > 1) {
            result = new DecimalFormat("#0.00").format(size / M)
                    + "M";
        } else {
            result = new DecimalFormat("#0.00").format(size / 1024)
                    + "KB";
        }
        return result;
    }

    /**
     * Builds two HTML fragments for one notification: element 0 links each actor, and element 1
     * links the groups, users or networks the notification concerns. Each link is an a tag
     * followed by a space, with person links "#users/<id>" and group links "group:<id>". Ids
     * missing from personMap or groupMap are skipped with no placeholder.
     */
    public static String[] buildNotificationTexts(WBNotificationPO notification,
            HashMap<String, WBPersonPO> personMap, HashMap<String, GroupPO> groupMap) {
        StringBuilder headerNames = new StringBuilder();

        // Actor ids must be Integer elements, or the cast throws ClassCastException. Maps are
        // keyed by the id as a string, so actor 7 is looked up under "7".
        JSONArray actors = notification.getActivityPO().getActor_ids();
        for (int i = 0; i < actors.size(); i++) {
            WBPersonPO person = personMap.get(String.valueOf((Integer) actors.get(i)));
            StringBuilder htmlString = new StringBuilder();
            if (person != null) {
                htmlString.append("<a href='#users/"
                        + person.getId()
                        + "'>"
                        + person.getName() + "</a>");
                htmlString.append(" ");
                headerNames.append(htmlString);
            }
        }

        StringBuilder bodyNames = new StringBuilder();
        // Message notifications link the group of the first message, "others" notifications link
        // activity targets, and every other type links request targets and then activity targets.
        if (notification.getNotificationType().equals(NotificationType.NOTIFICATION_MESSAGE)) {

            if (notification.getMessagePOList() != null
                    && notification.getMessagePOList().size() > 0) {
                MessagePO messagePO = notification.getMessagePOList().get(0);

                // Only the first message is considered; if it is deleted, the body stays empty.
                if (!messagePO.isDeleted()) {

                    GroupPO group = groupMap.get(String.valueOf(messagePO.getMessageItemPO()
                            .getGroup_id()));
                    if (group != null) {
                        StringBuilder htmlString = new StringBuilder();
                        htmlString.append("<a href='group:" + group.getId() + "'>" + group.getName()
                                + "</a>");
                        htmlString.append(" ");
                        bodyNames.append(htmlString);
                    }
                }

            }

        } else if (notification.getNotificationType().equals(
                NotificationType.NOTIFICATION_OTHERS)) {

            for (WBTargetPO targets : notification.getActivityPO().getTargetList()) {
                // Only target types "group" and "user" produce links; any other type is ignored.
                if (targets.getType().equals("group")) {
                    StringBuilder htmlString = new StringBuilder();
                    GroupPO group = groupMap.get(String.valueOf(targets.getId()));
                    if (group != null) {
                        htmlString.append("<a href='group:" + group.getId() + "'>" + group.getName()
                                + "</a>");
                        htmlString.append(" ");
                        bodyNames.append(htmlString);
                    }

                } else if (targets.getType().equals("user")) {
                    WBPersonPO person = personMap.get(String.valueOf(targets.getId()));
                    if (person != null) {
                        StringBuilder htmlString = new StringBuilder();
                        htmlString.append("<a href='#users/"
                                + person.getId()
                                + "'>"
                                + person.getName() + "</a>");
                        htmlString.append(" ");
                        bodyNames.append(htmlString);
                    }
                }
            }

        } else {

            for (WBRequestPO requests : notification.getRequestPOList()) {
                // Network links come from the request's own network object, not from a map lookup,
                // so they appear even when both maps are empty.
                if (requests.getTargetPO().getType().equals("network")) {
                    StringBuilder htmlString = new StringBuilder();
                    htmlString.append("<a href='network:"
                            + requests.getNetworkPO().getId()
                            + "'>"
                            + requests.getNetworkPO().getName()
                            + "</a>");
                    htmlString.append(" ");
                    bodyNames.append(htmlString);
                } else if (requests.getTargetPO().getType().equals("group")) {
                    GroupPO group = groupMap.get(String.valueOf(requests.getTargetPO().getId()));
                    if (group != null) {
                        StringBuilder htmlString = new StringBuilder();
                        htmlString.append("<a href='group:" + group.getId() + "'>" + group.getName()
                                + "</a>");
                        htmlString.append(" ");
                        bodyNames.append(htmlString);
                    }
                } else if (requests.getTargetPO().getType().equals("user")) {
                    WBPersonPO person = personMap.get(String.valueOf(requests.getTargetPO().getId()));
                    if (person != null) {
                        StringBuilder htmlString = new StringBuilder();
                        htmlString.append("<a href='#users/"
                                + person.getId()
                                + "'>"
                                + person.getName() + "</a>");
                        htmlString.append(" ");
                        bodyNames.append(htmlString);
                    }
                }
            }

            // Every element of targets is read as a JSON object and its "id" is treated as a group
            // id. getIntValue gives 0 when the field is absent, and 0 is then looked up like any
            // other id.
            JSONArray activityTarget = notification.getActivityPO().getTargets();

            for (int i = 0; i < activityTarget.size(); i++) {
                JSONObject target = (JSONObject) activityTarget.get(i);
                GroupPO group = groupMap.get(String.valueOf(target
                        .getIntValue("id")));
                if (group != null) {
                    StringBuilder htmlString = new StringBuilder();
                    htmlString.append("<a href='group:" + group.getId() + "'>" + group.getName()
                            + "</a>");
                    htmlString.append(" ");
                    bodyNames.append(htmlString);
                }
            }

        }
        // Both strings are empty, not null, when nothing matched.
        return new String[] { headerNames.toString(), bodyNames.toString() };
    }

    /**
     * 判断应用是否在前台且屏幕未锁定
     * 
     * @param context
     * @return
     */
    public static boolean isAppForeground(Context context) {
        // Foreground here means the top task's top activity belongs to this package and the
        // keyguard is not showing.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is true while the lock screen is up, and that overrides a
        // foreground result.
        boolean isLockState = km.inKeyguardRestrictedInputMode();

        // Only the single top task is asked for, and an empty list counts as background.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        boolean isForeground = !rti.isEmpty()
                && rti.get(0).topActivity.getPackageName().equals(context.getPackageName());

        return isForeground && !isLockState;

    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as unavailable; otherwise isConnected decides, so a network
        // that is still connecting reports false.
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }

    /**
     * 应用在前台时显示提示
     */
    public static void showToast(Context context, int resId, int duration) {
        // Toasts are dropped quietly while the app is in the background or the screen is locked,
        // so callers cannot rely on one appearing.
        if (isAppForeground(context)) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    /**
     * 应用在前台时显示提示
     */
    public static void showToast(Context context, String text, int duration) {
        if (isAppForeground(context)) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * The same as showToast with a text.
     */
    public static void showToastText(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    /**
     * Shows a two-button dialog labelled with R.string.mx_ok and R.string.mx_cancel, and wraps the
     * caller's listeners in PositiveButtonListener and NegativeButtonListener instead of passing
     * them directly. cancelable decides whether the back key and outside taps dismiss it. Any
     * exception while building or showing is printed, and no dialog appears.
     */
    public static void showConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.mx_ok, new PositiveButtonListener(positiveListener));
            builder.setNegativeButton(R.string.mx_cancel, new NegativeButtonListener(negativeListener));
            AlertDialog dialog = builder.create();
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the action com.welbefen.kit.dispatch.unread. With isFromNetwork false the intent is
     * broadcast at once with no extras. With true, the unread count is requested and the same
     * intent is handed to UnreadCountCallback, and this method does not send it itself.
     */
    public static void sendUnreadBroadcast(final Context context, boolean isFromNetwork) {
        final Intent dispatchUnreadIntent = new Intent();
        dispatchUnreadIntent.setAction("com.welbefen.kit.dispatch.unread");

        if (isFromNetwork) {
            NotificationApi api = new NotificationApi();
            api.getUnreadCount(new UnreadCountCallback(context, dispatchUnreadIntent));
        } else {
            context.sendBroadcast(dispatchUnreadIntent);
        }

    }

    public static void downloadAttachment(final Context context,
            WBNormalMessageAttachmentPO attachment, boolean bkgd) {

        // Copies the attachment's metadata into a fresh FilePO, the object whose status the
        // download manager is then asked for.
        FilePO filePo = new FilePO();
        filePo.setCreated_at(attachment.getCreated_at());
        filePo.setDownload_url(attachment.getDownload_url());
        filePo.setThumbnail_url(attachment.getThumbnail_url());
        filePo.setSize(attachment.getSize());
        filePo.setName(attachment.getName());
        filePo.setContent_type(attachment.getContent_type());
        filePo.setCatalog(attachment.getCatalog());

        final FileDownloadManager downloadManager = FileDownloadManager
                .getInstance(context);

        final FileOpener fileOpener = new FileOpener(context);

        // A downloaded file is opened at once from the download root plus its name. The two are
        // joined with no separator added, so the configured root has to end with one.
        FileStatus fileStatus = downloadManager.getFileStatus(filePo);
        if (fileStatus == FileStatus.DOWNLOADED)
            fileOpener.openAttachment(
                    MXKit.getInstance().getKitConfiguration().getDownloadFileRoot()
                            + filePo.getName(), attachment, context);
        else {

            // The listener is attached before the download starts, so it is already in place when
            // the manager begins.
            filePo.setListener(new AttachmentDownloadListener(filePo, context, attachment, fileOpener));
            // bkgd picks downloadInBackground over download; both get the same target root.
            if (bkgd) {
                downloadManager.downloadInBackground(filePo,
                        MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
            } else {

                downloadManager.download(filePo,
                        MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
            }
        }
    }

    public static void downloadConversationFile(final Context context,
            final ConversationMessage message, boolean bkgd) {

        String fileName = message.getName();
        FilePO filePo = new FilePO();
        // created_at must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException, which is not caught here.
        filePo.setCreated_at(DateUtils.formatIso8601(Long.parseLong(message.getCreated_at())));
        filePo.setDownload_url(message.getDownload_url());
        filePo.setThumbnail_url(message.getThumbnail_url());
        filePo.setSize(message.getSize());
        filePo.setContent_type(message.getContent_type());

        final FileDownloadManager downloadManager = FileDownloadManager
                .getInstance(context);

        // This first status check runs before a name is set and only chooses the name. A
        // downloaded file keeps the name the manager recorded for its URL, and a new file gets a
        // name not already taken in the download root.
        FileStatus fileStatus = downloadManager.getFileStatus(filePo);
        if (fileStatus == FileStatus.DOWNLOADED) {
            fileName = downloadManager.getFileNameByUrl(filePo
                    .getDownload_url());
        } else {
            // uniqueFileName adds "(1)" until the name is free, so "a.pdf" becomes "a(1).pdf" when
            // a.pdf exists.
            fileName = uniqueFileName(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot(),
                    fileName);
        }

        filePo.setName(fileName);

        final FileOpener fileOpener = new FileOpener(context);

        // Status is asked again now that the name is set, and only this second answer decides
        // between opening and downloading.
        if (downloadManager.getFileStatus(filePo) == FileStatus.DOWNLOADED)
            fileOpener.openMessageFile(
                    MXKit.getInstance().getKitConfiguration()
                            .getDownloadFileRoot() + filePo.getName(), message, context);
        else {
            // Unlike the attachment listener, this one is also given the download manager.
            filePo.setListener(new ConversationFileDownloadListener(filePo, context, downloadManager, message,
                    fileOpener));
            if (bkgd) {
                downloadManager.downloadInBackground(filePo,
                        MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
            } else {

                downloadManager.download(filePo,
                        MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
            }
        }
    }

    /**
     * 打开联系人详情页面
     */
    public static void openContactDetail(Context context,int userId) {
        // The network is checked before anything else. Offline callers get a short toast, shown
        // only in the foreground, and no screen.
        if (!MxKitUtils.isNetworkAvailable(context)) {
            MxKitUtils.showToast(context,R.string.mx_error_no_network,
                    Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("person_id", userId);
        // CLEAR_TOP closes the activities above an existing ContactDetailActivity in the task, so
        // repeated opens do not stack copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openPersonDetail(Context context, WBPersonPO wbsharePersonPO) {
        // The network check runs before the person check, so a null person while offline still
        // shows the toast. An id of 0 or below opens nothing.
        if (!MxKitUtils.isNetworkAvailable(context)) {
            MxKitUtils.showToast(context,R.string.mx_error_no_network,
                    Toast.LENGTH_SHORT);
            return;
        }
        if (wbsharePersonPO == null || wbsharePersonPO.getId()<=0) {
            return;
        }

        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("person_id", wbsharePersonPO.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开公共通信录详情页面
     * 
     * @param context
     * @param uid
     */
    public static void openPublicContactDetail(Context context, int uid) {
        if (!MxKitUtils.isNetworkAvailable(context)) {
            MxKitUtils.showToast(context,R.string.mx_error_no_network,
                    Toast.LENGTH_SHORT);
            return;
        }

        // No CLEAR_TOP here, so each call pushes a new public contact screen.
        Intent contactDetailIntent = new Intent(context, ContactDetailPublicActivity.class);
        contactDetailIntent.putExtra("person_id", uid);
        context.startActivity(contactDetailIntent);
    }

    /**
     * 打开自己通信录详情页面
     * 
     * @param context
     * @param uid
     */
    public static void openMeContactDetail(Context context, int uid) {
        if (!MxKitUtils.isNetworkAvailable(context)) {
            MxKitUtils.showToast(context,R.string.mx_error_no_network,
                    Toast.LENGTH_SHORT);
            return;
        }

        // Same as the public variant but for ContactDetailMeActivity; both pass the id as
        // "person_id".
        Intent contactDetailIntent = new Intent(context, ContactDetailMeActivity.class);
        contactDetailIntent.putExtra("person_id", uid);
        context.startActivity(contactDetailIntent);
    }

    public static void downloadMailAttachment(final Context context, MailAttachment attachment,
            boolean bkgd) {

        // The URL is the configured mail servlet base plus "<mail id>/<attachment id>", so mail 55
        // with attachment 3 appends "55/3" to the base as given.
        FilePO filePo = new FilePO();
        // create_at must be a decimal number string, or Long.parseLong throws
        // NumberFormatException.
        filePo.setCreated_at(DateUtils.formatIso8601(Long.parseLong(attachment.getCreate_at())));
        filePo.setDownload_url(MXKit.getInstance().getKitConfiguration().getMailattservlet()
                + attachment.getMail_id() + "/" + attachment.getId());
        filePo.setSize(attachment.getSize());
        filePo.setName(attachment.getFilename());
        filePo.setContent_type(attachment.getContent_type());

        final FileDownloadManager downloadManager = FileDownloadManager
                .getInstance(context);

        FileStatus fileStatus = downloadManager.getFileStatus(filePo);
        // Mail files use the mail download root, not the general one, and keep the attachment's
        // own filename without the uniqueness step used for conversation files.
        if (fileStatus == FileStatus.DOWNLOADED)
            new FileOpener(context).openMailFile(
                    MXKit.getInstance().getKitConfiguration().getMailDownloadRoot()
                            + filePo.getName(), attachment, context);
        else {
            filePo.setListener(new MailAttachmentDownloadListener(filePo, context, attachment));
            if (bkgd) {
                downloadManager.downloadInBackground(filePo,
                        MXKit.getInstance().getKitConfiguration().getMailDownloadRoot());
            } else {

                downloadManager.download(filePo,
                        MXKit.getInstance().getKitConfiguration().getMailDownloadRoot());
            }
        }
    }

    /**
     * 文件已存在时在文件名后追加 (1)
     */
    private static String uniqueFileName(String dir, String fileName) {

        // Recurses until the name is free, adding one "(1)" per step: "a.pdf", then "a(1).pdf",
        // then "a(1)(1).pdf".
        if (new File(dir, fileName).exists()) {

            // Only the last dot splits off the extension, so "x.tar.gz" becomes "x.tar(1).gz".
            // With no dot, "(1)" goes at the end, and ".cfg" becomes "(1).cfg".
            int dot = fileName.lastIndexOf(".");

            String fileNameOnly = dot < 0 ? fileName : fileName.substring(0, dot);

            String ext = dot < 0 ? "" : fileName.substring(dot);

            fileName = uniqueFileName(dir, fileNameOnly + "(1)" + ext);
        }

        return fileName;
    }

    /**
     * Decodes the image at path scaled toward 480 by 800, turns it upright from its EXIF
     * orientation, and writes a JPEG at quality 90 into the image cache folder. The file is named
     * by the current millisecond time with no extension. Returns that file's absolute path, or
     * null when decoding yields no bitmap or memory runs out.
     */
    public static String compressAndSaveImage(String path) {

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The decoder uses power-of-two sample sizes and rounds other values down, so a computed 3
        // decodes at half size.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(path,
                    options);
            int angle = 0;
            try {
                // A missing tag gives -1, which matches no case and leaves angle at 0. Mirrored
                // orientations are also left unrotated.
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, -1);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                }
                if (angle != 0) {
                    if (bitmap != null) {
                        // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
                        Matrix m = new Matrix();
                        // Rotates about the centre with filtering. createBitmap sizes the result
                        // to fit the rotated image, so a 480 by 800 bitmap turned 90 degrees
                        // becomes 800 by 480.
                        m.setRotate(angle, (float) bitmap.getWidth() / 2,
                                (float) bitmap.getHeight() / 2);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), m, true);
                        // createBitmap can return the same object when the matrix changes nothing,
                        // so the original is recycled only when it is a distinct bitmap.
                        if (bitmap != rotatedBitmap)
                            bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Written under CachePaths.getImageCacheDir, so CachePaths.init from initImageLoader
            // has to have run first.
            File compressImageFile = new File(CachePaths.getImageCacheDir(),
                     ""+ System.currentTimeMillis());
            FileOutputStream fos = null;
            try {
                compressImageFile.createNewFile();
                fos = new FileOutputStream(compressImageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The bitmap is recycled after writing, so only the returned path stays usable. A null
            // bitmap skips the write, and the method ends with null.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap.recycle();
                return compressImageFile.getAbsolutePath();
            }

        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from decoding or rotating is caught here and turned into a null
            // result.
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns the smaller of the rounded height and width ratios, or 1 when the image already
     * fits. For an image 1080 wide and 1920 high against 480 by 800, the ratios are round(2.4)=2
     * and round(2.25)=2, giving 2. For 3000 wide and 4000 high they are 5 and 6, giving 5.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 原始图片的高宽
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Runs when either side is over its target, and can still give 1. For 500 wide and 700
        // high, round(0.875)=1 and round(1.04)=1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Resolves a content Uri to a file path through the DATA column. A null uri gives null, but a
     * query that returns no cursor throws IllegalArgumentException.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }

            try {
                // Only a result of exactly one row is used; zero or several rows leave the path
                // null. getColumnIndexOrThrow throws when the provider has no DATA column, and
                // finally still closes the cursor.
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    filePath = path;
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    public static void installApk(Context context, String file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = Uri.parse("file://" + file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and setFlags replaces any
        // flags set earlier rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("direct", true);
        context.startActivity(intent);

    }

    /**
     * Finds the joined network whose id equals the current identity's network_id. Returns null
     * when no account is cached or no joined network matches. A cached account must have a current
     * identity.
     */
    public static WBNetworkPO getCurrentNetwork() {
        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        if (userAccount != null) {
            int networkID = userAccount.getCurrentIdentity().getNetwork_id();
            for (WBNetworkPO network : userAccount.getJoined_networks()) {
                if (network.getId() == networkID) {
                    return network;
                }
            }
        }

        return null;
    }

    /**
     * Returns four entries in a fixed order taken from the MessageQueryType descriptions: my
     * attention, all, myself, my store.
     */
    public static ArrayList<PopCenterEntity> getMessageFilterEntries() {
        ArrayList<PopCenterEntity> list_popSubItems = new ArrayList<PopCenterEntity>();

        PopCenterEntity me = new PopCenterEntity();
        me.setName(MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION.getDesc());

        PopCenterEntity all = new PopCenterEntity();
        all.setName(MessageQueryType.MESSAGE_QUERY_TYPE_ALL.getDesc());

        PopCenterEntity track = new PopCenterEntity();
        track.setName(MessageQueryType.MESSAGE_QUERY_TYPE_MYSELF.getDesc());

        PopCenterEntity process = new PopCenterEntity();
        process.setName(MessageQueryType.MESSAGE_QUERY_TYPE_MY_STORE.getDesc());

        list_popSubItems.add(me);
        list_popSubItems.add(all);
        list_popSubItems.add(track);
        list_popSubItems.add(process);

        return list_popSubItems;
    }

    /**
     * Two entries in order: followed by me, then uploaded by me.
     */
    public static ArrayList<PopCenterEntity> getFileFilterEntries() {
        ArrayList<PopCenterEntity> list_popSubItems = new ArrayList<PopCenterEntity>();

        PopCenterEntity follow = new PopCenterEntity();
        follow.setName(FileQueryType.FILE_FOLLOW_BY_ME.getDesc());

        PopCenterEntity upload = new PopCenterEntity();
        upload.setName(FileQueryType.FILE_UPLOAD_BY_ME.getDesc());

        list_popSubItems.add(follow);
        list_popSubItems.add(upload);

        return list_popSubItems;
    }

    /** 更新圈子消息点赞 */
    public static void toggleLike(final Context context, final MessagePO messagePO,
            final MessageActionListener delegate) {
        // Liked-by ids are strings, so the current user is matched by its decimal string. Without
        // a liked_by attribute, no request is sent.
        int messageId = messagePO.getMessageItemPO().getId();
        MessageAttributePO messageAttributePO = messagePO.getMessageItemPO()
                .getLiked_by();
        if (messageAttributePO != null) {
            List<String> ids = messageAttributePO.getIds();

            // Needs a cached account with a current identity. The server is asked for the opposite
            // of the current state.
            int userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
            final boolean liked = ids.contains(String.valueOf(userId));
            // The listener gets the state from before the toggle, plus the id list, user id,
            // delegate and message. This method changes nothing locally itself.
            new MessageService().likeMessage(messageId, !liked,
                    new LikeMessageListener(context, messageAttributePO, liked, ids, userId,
                            delegate, messagePO));
        }
    }

    /** 更新圈子消息收藏 */
    public static void toggleBookmark(final Context context, final MessagePO messagePO,
            final MessageActionListener delegate) {
        // Same flow as toggleLike but for bookmarks, through storeMessage; a missing bookmarked_by
        // attribute sends nothing.
        int messageId = messagePO.getMessageItemPO().getId();
        MessageAttributePO messageAttributePO = messagePO.getMessageItemPO()
                .getBookmarked_by();
        if (messageAttributePO != null) {
            List<String> ids = messageAttributePO.getIds();

            int userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
            final boolean bookmarked = ids.contains(String.valueOf(userId));
            // Beyond what toggleLike passes, the listener also gets true and a title and message
            // string.
            new MessageService().storeMessage(messageId, !bookmarked,
                    new StoreMessageListener(context, true, "提示", "处理中...", messageAttributePO,
                            bookmarked, ids, userId, delegate, messagePO));
        }
    }

    /**
     * 将字符串转为 Date
     *
     * @param dateTime
     * @param formatter
     * @return
     */
    public static Date parseDate(String dateTime, String formatter) {
        // A new SimpleDateFormat is built per call because that class keeps mutable state and is
        // not safe to share between threads. A bad pattern throws IllegalArgumentException here,
        // outside the try, while an unparseable or null dateTime is printed and gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将当前时间转换为固定格式的string
     *
     * @param formatter
     * @return
     */
    public static String formatNow(String formatter) {
        // Uses the default locale and time zone; a bad pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获取 dimensionId 对应的 dimension 的数据并转为Int类型
     *
     * @param context
     * @param dimensionId
     * @return
     */
    public static int getDimensionInt(Context context, int dimensionId) {
        // getDimension returns pixels for this device's density as a float, and the cast
        // truncates, so 10.7 becomes 10.
        return (int) (context.getResources().getDimension(dimensionId));
    }

    /**
     * Scans every installed package for an exact, case-sensitive name and stops at the first
     * match; a null list counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        boolean isInstalled = false;
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageName
                        .equals(packageInfoList.get(i).packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    public static void initImageLoader(Context context) {

        // Runs in a fixed order: cache paths first, then the image loader, then smileys. Request
        // headers are set last from whatever account and token UserCache holds at that moment.
        CachePaths.init(context);
        configImageLoader(context);
        SmileyManager.init(context);
        setRequestHeaders();
    }

    public static void clearImageCache(String pathDir) {
        // The argument is used as the image URI key in both caches. The disk entry is removed, and
        // MemoryCacheUtils removes every cached size of that URI from memory.
        ImageLoader.getInstance().getDiskCache().remove(pathDir);
        MemoryCacheUtils.removeFromCache(pathDir, ImageLoader.getInstance().getMemoryCache());
    }

    public static void configImageLoader(Context context) {
        // The loader is a process-wide singleton, so it gets the application context; keeping a
        // caller's Activity would hold that Activity for as long as the loader lives.
        Context appContext = context.getApplicationContext();


        File cacheDir = new File(MXKit.getInstance().getKitConfiguration()
                .getImageEnginePath());

        // Keeps one decoded size per URI in an LRU memory cache bounded by
        // AppConstants.MEMORY_CACHE_SIZE_BYTES. Disk files have no size limit and are named by the
        // URI's hash code. Downloads go through MxImageDownloader, which is given the caller's own
        // context.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                appContext)
                .threadPoolSize(AppConstants.IMAGE_LOADER_THREAD_POOL_SIZE)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(
                        new LruMemoryCache(
                                AppConstants.MEMORY_CACHE_SIZE_BYTES))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheFileNameGenerator(
                        new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(AppConstants.CACHED_DISPLAY_OPTIONS)
                .imageDownloader(new MxImageDownloader(context)).build();
        // ImageLoader keeps its first configuration, so a later init while already initialised
        // does not reconfigure it.
        ImageLoader.getInstance().init(config);
    }

    public static void setRequestHeaders() {

        UserAccount account = UserCache.getInstance().getUserAccount();
        UserToken token = UserCache.getInstance().getUserToken();
        Map<String, String> headerMap;
        // Headers are built only when both an account and a token are cached; otherwise
        // MxImageDownloader.extraHeaders keeps its earlier map.
        if (account != null && token != null) {
            headerMap = new HashMap<String, String>();

            if (token.getAccess_token() != null && !"".equals(token.getAccess_token())) {
                // A null or empty access token leaves out Authorization; a token "abc" is sent as
                // "Bearer abc".
                headerMap.put("Authorization", "Bearer " + token.getAccess_token());
            }

            // NETWORK_ID is always included when headers are built, as the current identity's
            // network id in decimal.
            headerMap.put("NETWORK_ID", String.valueOf(account.getCurrentIdentity()
                    .getNetwork_id()));

            // Swaps in a new map on the shared static field rather than changing the old map in
            // place.
            MxImageDownloader.extraHeaders = headerMap;
        }
    }

    /**
     * 显示头像
     * 
     * @param uri
     * @param view
     */
    public static void displayImage(String uri, ImageView view) {

        // Every call uses the avatar display options and the default loading listener.
        ImageLoader.getInstance().displayImage(uri, view, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);

    }

    /**
     * Index 0 is the camera and index 1 the media library; the chosen index goes to
     * ImageSourceClickListener.
     */
    public static void showImageSourceDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择图片来源")
                .setItems(new String[] { "从照相机", "从媒体库" },
                        new ImageSourceClickListener(context)).show();
    }

    /**
     * Index 0 is the video camera and index 1 the media library, passed to
     * VideoSourceClickListener.
     */
    public static void showVideoSourceDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择视频来源")
                .setItems(new String[] { "从摄像机", "从媒体库" },
                        new VideoSourceClickListener(context)).show();
    }

    /**
     * Index 0 is the recorder and index 1 the media library, passed to AudioSourceClickListener.
     */
    public static void showAudioSourceDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择音频来源")
                .setItems(new String[] { "从录音机", "从媒体库" },
                        new AudioSourceClickListener(context)).show();
    }

    /**
     * 获取主群组提示标志
     * 
     * @param context
     * @param userId 用户ID
     * @return
     */
    public static boolean isMainGroupAlert(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        // Defaults to true. The alert shows until disableMainGroupAlert writes false, and
        // clearMainGroupAlert brings the default back.
        return sp.getBoolean("main_group_alert" + userId, true);
    }

    /**
     * 关闭主群组提示
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void disableMainGroupAlert(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.putBoolean("main_group_alert" + userId, false);
        editor.commit();
    }

    /**
     * 清除主群组提示标志
     * 
     * @param context
     * @param userId 用户ID
     */
    public static void clearMainGroupAlert(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences("com.welbefen.kit.system.preference",
                Context.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.remove("main_group_alert" + userId);
        editor.commit();
    }

    /**
     * Any IOException from the copy, such as a missing asset, is printed and swallowed.
     */
    public static void initConversationDb(Context context) {
        try {
            copyConversationDb(context);
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Replaces CONVERSATION.db under <AppRomCache>/databases with the copy bundled in assets. This
     * happens on every call, so rows added to the previous file do not survive.
     */
    private static void copyConversationDb(Context context) throws IOException {
        // 1. 删除已存在的数据库
        File srcFile = new File(
                MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/databases/",
                "CONVERSATION.db");
        // Deletion comes before the asset is opened; if opening fails, the method stops with the
        // old file already gone.
        if (srcFile.exists()) {
            srcFile.delete();
        }

        // 2. 加载asset数据库
        InputStream is = context.getAssets().open("CONVERSATION.db");
        // 3. 在用户的空间里面创建一个文件夹用于存储从asset里面拷贝过来的数据库
        File filesDir = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache()
                + "/databases");
        // mkdirs creates the databases folder and any missing parents.
        if (!filesDir.isDirectory()) {
            filesDir.mkdirs();
        }
        // The old file was deleted above, so the copy always starts from an empty file.
        File destFile = new File(filesDir, "CONVERSATION.db");
        // 4. 开始拷贝
        FileOutputStream fos = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies in 1 KB chunks until read reports no more bytes.
        while ((len = is.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
        }
        fos.flush();
        fos.close();
        is.close();

    }

    /**
     * Applies the result of a child screen to messageList and then asks the adapter to redraw.
     * Code 0 puts a returned message on top as a draft item. Code 1 updates or deletes a message
     * and adds shares made from it. Code 2 attaches new replies, and code 3 raises share counts
     * and adds new shares. A null data intent does nothing, and a groupID of -1 accepts shares
     * from any group.
     */
    @SuppressWarnings("unchecked")
    public static void handleActivityResult(Context context, ArrayList<MessagePO> messageList,
            final MessageListAdapter messageAdapter, int requestCode, int resultCode, Intent data,
            int groupID) {
        if (data == null)
            return;

        switch (requestCode) {
            case 0:

                // Only this case checks resultCode; the others act on any result that carries
                // data.
                if (resultCode == Activity.RESULT_OK) {
                    // The "messagePO" extra must be present, since setDraftItem is called on it
                    // directly.
                    MessagePO messagePO = (MessagePO) data.getSerializableExtra("messagePO");
                    messagePO.setDraftItem(true);
                    messageList.add(0, messagePO);
                    messageAdapter.notifyDataSetChanged();
                }
                break;

            case 1:

                // Without an operator extra the whole case is skipped, new shares included.
                MessageOperator operator = (MessageOperator) data.getSerializableExtra("operator");

                if (operator != null) {
                    // 得到更新或者删除的消息msgID
                    MessagePO changedMessagePO = (MessagePO) data.getSerializableExtra("message");

                    MessagePO oldMessagePO = null;
                    // The walk stops at the first item on the changed message's thread. On DELETE,
                    // each item seen up to and including that one whose shared copy has the
                    // changed message's id gets its shared body replaced with a deleted notice;
                    // items after the match are not visited.
                    int index = 0;
                    // 删除 匹配所有分享出去的消息的内容
                    for (index = 0; index < messageList.size(); index++) {
                        MessageItemPO sharedMessagePO = messageList.get(index).getSharedMessagePO();

                        if (sharedMessagePO != null
                                && sharedMessagePO.getId() == changedMessagePO.getMessageItemPO()
                                        .getId()) {
                            // 删除原始消息的操作
                            if (operator == MessageOperator.DELETE) {
                                sharedMessagePO.getBody().setPlain("消息已经被删除");
                                sharedMessagePO.getBody().setRich("消息已经被删除");
                            }
                        }

                        // 找到thread对应的消息
                        if (messageList.get(index).getThreadVO().getId() == changedMessagePO
                                .getThreadVO().getId()) {
                            // break leaves index on the match, and UPDATE reuses it to put the new
                            // version back in the same slot.
                            oldMessagePO = messageList.get(index);
                            break;
                        }

                    }

                    // 操作匹配到的删除并更新
                    if (oldMessagePO != null) {
                        // The old item is removed for every operator. DELETE leaves it out, UPDATE
                        // inserts the changed message where it was, and any other operator also
                        // leaves it removed.
                        messageList.remove(oldMessagePO);
                        // 执行操作
                        switch (operator) {
                            case DELETE:
                                // 已经移除
                                messageAdapter.notifyDataSetChanged();
                                break;
                            case UPDATE:
                                // 代表已经更新，加入新内容
                                messageList.add(index, changedMessagePO);
                                messageAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }

                    // 新分享出来的消息
                    ArrayList<MessagePO> sharedMessageList = (ArrayList<MessagePO>) data
                            .getSerializableExtra("share");
                    if (sharedMessageList != null && sharedMessageList.size() > 0) {
                        // Unless groupID is -1, only shares posted to that group are kept, and
                        // shares with no group are dropped. Accepted shares go to the top in the
                        // order received.
                        if (groupID != -1) {
                            List<MessagePO> temp = new ArrayList<MessagePO>();
                            // 只添加自己所属的组
                            for (MessagePO messagePO : sharedMessageList) {
                                if (messagePO.getGroupPO() != null
                                        && messagePO.getGroupPO().getId() == groupID) {
                                    temp.add(messagePO);
                                }
                            }
                            if (!temp.isEmpty()) {
                                messageList.addAll(0, temp);
                                messageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            messageList.addAll(0, sharedMessageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case 2:
                // Each reply is matched by thread id. Only the first source message on that thread
                // gets it, and a reply with no match is dropped.
                ArrayList<MessagePO> replyMessageList = (ArrayList<MessagePO>) data
                        .getSerializableExtra("reply");
                if (replyMessageList != null && !replyMessageList.isEmpty()) {
                    for (MessagePO messagePO : replyMessageList) {
                        // 新增的消息回复属于哪个消息，使用ThreadID
                        int thradID = messagePO.getThreadVO().getId();
                        for (MessagePO sourceMessagePO : messageList) {
                            if (sourceMessagePO.getThreadVO().getId() == thradID) {
                                // A missing reply list is created so the first reply can be added.
                                if (sourceMessagePO.getReplyList() == null) {
                                    sourceMessagePO.setReplyList(new ArrayList<MessagePO>());
                                }
                                // 添加进source
                                sourceMessagePO.getReplyList().add(messagePO);
                                // The update count is raised on the thread object the source held,
                                // and then the reply's thread object replaces it.
                                int num = sourceMessagePO.getThreadVO().getStats().getUpdates();
                                sourceMessagePO.getThreadVO().getStats().setUpdates(num + 1);

                                // 将新的Thread更新进source
                                sourceMessagePO.setThreadVO(messagePO.getThreadVO());
                                break;
                            }
                        }
                    }
                }

                // Notifies even when no reply matched.
                messageAdapter.notifyDataSetChanged();
                break;

            case 3:
                ArrayList<MessagePO> sharedMessageList = (ArrayList<MessagePO>) data
                        .getSerializableExtra("share");

                // messageID holds a thread id as text. Integer.valueOf runs inside the loop, so
                // only when messageList is not empty, and it throws NumberFormatException for null
                // or non-numeric text. Every message on that thread gets one more share, with no
                // early stop.
                String threadID = data.getStringExtra("messageID");

                for (MessagePO messagePO : messageList) {
                    if (messagePO.getThreadVO().getId() == Integer.valueOf(threadID)) {
                        WBThreadStatusPO statusPO = messagePO.getThreadVO().getStats();
                        statusPO.setShares(statusPO.getShares() + 1);

                    }
                }

                // Same group filter as code 1, with one notify after the counts and insertions.
                if (sharedMessageList != null && sharedMessageList.size() > 0) {
                    if (groupID != -1) {
                        List<MessagePO> temp = new ArrayList<MessagePO>();
                        // 只添加自己所属的组
                        for (MessagePO messagePO : sharedMessageList) {
                            if (messagePO.getGroupPO() != null
                                    && messagePO.getGroupPO().getId() == groupID) {
                                temp.add(messagePO);
                            }
                        }
                        if (!temp.isEmpty()) {
                            messageList.addAll(0, temp);
                        }
                    } else {
                        messageList.addAll(0, sharedMessageList);
                    }

                }
                messageAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

}
