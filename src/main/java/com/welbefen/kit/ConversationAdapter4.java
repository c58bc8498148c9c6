/*
 * Binds a list of ConversationMessage objects to chat rows in an Android list. Each row gets one
 * of seventeen layouts, chosen by message mode, and is filled from the message, the cached persons
 * map and the current account. The adapter does not act on gestures itself. Each click or long
 * click becomes a Message with a numeric what code and is sent to the Handler given through
 * setHandler. Voice playback state (playingPosition, isPlaying, autoPlayNext) is shared between
 * the row listeners, playVoice, stopPlayback and autoPlayVoice. Each change is followed by
 * notifyDataSetChanged, which also reloads the persons map before the list redraws.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage.Mode;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;
import com.welbefen.kit.internal.common.view.RoundImageView;
import com.welbefen.kit.internal.common.view.SpannableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Follows the view holder pattern. getView inflates a layout only when no convertView is passed
 * and keeps a MessageRowViewHolder in the view's tag. On every call it rebinds the widgets the
 * current message needs, because a recycled row still carries the previous message's text,
 * visibility and listeners.
 */
public class ConversationAdapter4 extends BaseAdapter {

    /**
     * Used for layout inflation, resource lookups, the main looper in onUploadUpdated and
     * LocalDataManager access in retry listeners.
     */
    Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after the
     * next notifyDataSetChanged. Row positions index it directly, and the time header also reads
     * the entry at position - 1.
     */
    List<ConversationMessage> messages;
    /**
     * Keyed by sender id converted to a String. While it is null, getCount reports zero rows, so
     * nothing is drawn until notifyDataSetChanged reloads a non-null map from UserCache.
     */
    private HashMap<String, WBPersonPO> personsById = null;
    /**
     * Longest side, in pixels, that image and video thumbnails are scaled to by computeScaledSize
     * once they finish loading.
     */
    int picMaxSize;
    /**
     * Index into messages of the voice row last handed to playVoice, or -1 when none. A row shows
     * the playing animation only when this matches its position and isPlaying is true.
     */
    int playingPosition = -1;
    private boolean showSenderName = false;
    /**
     * Changed only through setPlaying, and cleared by stopPlayback. playVoice does not set it, so
     * a row's animation starts only after some caller sets it to true.
     */
    boolean isPlaying = false;
    /**
     * Set by the click on a received voice row (true when that voice is still new) and cleared for
     * own voice rows. autoPlayVoice continues to the next unheard voice only while it is true.
     */
    boolean autoPlayNext = false;
    /**
     * Read once in the constructor and used for the avatar URL of every outgoing row through
     * getCurrentIdentity().
     */
    private UserAccount currentAccount;
    Handler handler;
    /**
     * Compared with message_id only in notification rows to show the news mark. The field defaults
     * to 0 until setHighlightedId is called.
     */
    private int highlightedMessageId;

    /**
     * Prepares shared resources once. The image loader is initialised before any row can call
     * displayImage, and the account and persons are read from UserCache. The picture size
     * dimension is resolved to pixels here instead of on every bind.
     */
    public ConversationAdapter4(Context context, List<ConversationMessage> messages) {
        super();
        mContext = context;
        MxKitUtils.initImageLoader(mContext);
        this.messages = messages;
        currentAccount = UserCache.getInstance().getUserAccount();
        // May be null at this point. getCount then reports zero rows until a later
        // notifyDataSetChanged finds the persons loaded.
        personsById = UserCache.getInstance().getPersons();
        isPlaying = false;
        picMaxSize = mContext.getResources().getDimensionPixelSize(R.dimen.mx_conversation_message_pic_size);
    }

    /**
     * Scales a bitmap so its longer side equals maxSize and keeps the aspect ratio. Small bitmaps
     * are scaled up as well as large ones down. Example: 400x200 with maxSize 200 gives scale 0.5
     * and returns {200, 100}, while 100x300 gives scale 0.6667 and returns {66, 200} after
     * truncation.
     */
    final int[] computeScaledSize(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;
        // A square bitmap takes this branch, so the width sets the scale. With 50x50 and maxSize
        // 200 the scale is 4 and the result is {200, 200}.
        if (width >= height) {
            scale = (float) maxSize / width;
        } else {
            scale = (float) maxSize / height;
        }
        // Casting to int truncates toward zero, so a side can come out one pixel short of the
        // exact product. A zero-sized bitmap gives an infinite scale, 0 times infinity is NaN, and
        // NaN casts to 0, so the result is {0, 0}.
        int scaleWidth = (int) (width * scale);
        int scaleHeight = (int) (height * scale);
        int[] result = {scaleWidth, scaleHeight};
        return result;
    }

    /**
     * Only stores the id. Rows pick it up the next time getView binds them, so the caller has to
     * refresh the list for the mark to move.
     */
    public void setHighlightedId(int highlightedId) {
        this.highlightedMessageId = highlightedId;
    }

    /**
     * Releases the shared AudioPlayer only when it reports that it is playing. Otherwise
     * playingPosition and isPlaying are left as they are. The player is released whatever position
     * is passed in, because the player holds only one track.
     */
    protected void stopPlayback(int position) {

        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().releasePlayer();
            // The state is reset before the refresh so that every rebound voice row sees no
            // playing position and shows its static icon instead of the animation.
            playingPosition = -1;
            setPlaying(false);
            notifyDataSetChanged();
        }

    }

    /**
     * Starts playback by asking the handler with code 1 and the position as a decimal string. The
     * handler must already be set, or obtainMessage throws a NullPointerException.
     */
    protected void playVoice(int position) {
        {
            Message msg = handler.obtainMessage(1, String.valueOf(position));
            // playingPosition is updated before the refresh so the rebound row can match it.
            // isPlaying is not changed here, so the animation needs setPlaying(true) from
            // elsewhere.
            playingPosition = position;
            handler.sendMessage(msg);
            notifyDataSetChanged();
        }

    }

    /**
     * Must be called before any row is clicked, before playVoice or autoPlayVoice run, and before
     * a thumbnail finishes loading. Every one of those paths calls methods on this handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rows read upload progress from ConversationMessageSender's task map each time they are
     * bound, so a full refresh is enough to show new progress.
     */
    public void onUploadUpdated(ConversationMessage message, FileUploadState uploadFileWrapper) {
        // Posting to a Handler on the main looper makes notifyDataSetChanged run on the UI thread
        // even when upload callbacks arrive from a worker thread. Android requires adapter changes
        // to be announced on that thread.
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }

        });
    }

    /**
     * Chains playback to the next unheard received voice after the one at playingPosition. The
     * earpiece mode is switched off whenever the chain ends. An empty list skips the loop
     * entirely, so nothing is played and the earpiece mode is not touched.
     */
    public void autoPlayVoice() {

        for (int i = 0; i < messages.size(); i++) {
            ConversationMessage message = messages.get(i);
            // When auto-play is off, the very first iteration switches the earpiece mode off and
            // leaves the loop, so no later message is examined.
            if (!autoPlayNext) {
                // 不是自动播放
                AudioPlayer.getInstance().setEarpieceMode(false);
                break;
            }
            // Only received voice messages after the current one count. Example: with
            // playingPosition 3 and voices at 2 and 5, index 2 is skipped and index 5 is the one
            // examined. With playingPosition -1 the search starts at index 0.
            if (i > playingPosition && message.getMessageMode() == ConversationMessage.Mode.RECEIVE_VOICE) {
                //是语音
                if (!message.isNewVoiceMessage()) {
                    AudioPlayer.getInstance().setEarpieceMode(false);
                    break;
                } else {
                    // 没听过的语音消息
                    if (message.isNewVoiceMessage()) {
                        playVoice(i);
                    }
                    // When the voice just started is the last message, there is nothing left to
                    // chain to, so the earpiece mode is switched off right away.
                    if (i + 1 == messages.size()) {
                        AudioPlayer.getInstance().setEarpieceMode(false);
                    }
                    break;
                }
            }
            // When the loop reaches the final message without meeting a later received voice, the
            // earpiece mode is switched off as well.
            if (i + 1 == messages.size()) {
                AudioPlayer.getInstance().setEarpieceMode(false);
            }
        }

    }

    @Override
    public int getCount() {
        if (personsById == null) {
            return 0;
        } else {
            return messages.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 17;
    }

    @Override
    public int getItemViewType(int position) {

        ConversationMessage message = messages.get(position);
        int viewType = 0;

        switch (message.getMessageMode()) {
            case SYSTEM:
                viewType = 0;
                break;
            case ARTICLE_SINGLE:
                viewType = 1;
                break;
            case ARTICLE_MULTI:
                viewType = 2;
                break;
            case RECEIVE_TEXT:
                viewType = 3;
                break;
            case SENDER_TEXT:
                viewType = 4;
                break;
            case RECEIVE_VOICE:
                viewType = 5;
                break;
            case SENDER_VOICE:
                viewType = 6;
                break;
            case RECEIVE_IMAGE:
                viewType = 7;
                break;
            case SENDER_IMAGE:
                viewType = 8;
                break;
            case RECEIVE_VIDEO:
                viewType = 9;
                break;
            case SENDER_VIDEO:
                viewType = 10;
                break;
            case RECEIVE_GRAPH:
                viewType = 11;
                break;
            case SENDER_GRAPH:
                viewType = 12;
                break;
            case RECEIVE_FILE:
                viewType = 13;
                break;
            case SENDER_FILE:
                viewType = 14;
                break;
            case NOTIFICATION:
                viewType = 15;
                break;
            case PLACE_HOLDER:
                viewType = 16;
                break;
            // Modes without a case fall back to the system layout. The bind switch in getView may
            // then use holder fields that layout never sets.
            default:
                viewType = 0;
        }

        return viewType;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {

        View view = null;

        final ConversationMessage message = messages.get(position);
        String avatarURL = null;
        String senderName = null;

        MessageRowViewHolder holder = null;

        // Inflating with a null root means the root element's layout parameters in each layout
        // file are not applied. The list then assigns default parameters when it adds the row.
        if (convertView == null) {
            holder = new MessageRowViewHolder(this);

            // Each case fills only the holder fields its layout contains and leaves the rest null.
            // The shared stage after the mode switch relies on this through its null checks on
            // voiceLength, systemTime, senderName and avatar.
            switch (getItemViewType(position)) {
                case 0:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_system, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.systemText = (TextView) view.findViewById(R.id.message_text);
                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_biz, null);
                    holder.singleTitle = (TextView) view.findViewById(R.id.single_title);
                    holder.singleTime = (TextView) view.findViewById(R.id.single_time);
                    holder.singleCover = (ImageView) view.findViewById(R.id.single_cover);
                    holder.singleMask = (ImageView) view.findViewById(R.id.single_mask);
                    holder.singleDigest = (TextView) view.findViewById(R.id.single_digest);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_biz_multi, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.headerContainer = (LinearLayout) view.findViewById(R.id.header);
                    holder.headerCoverContainer = (RelativeLayout) view.findViewById(R.id.header_cover_container);
                    holder.headerCover = (ImageView) view.findViewById(R.id.header_cover);
                    holder.headerMask = (ImageView) view.findViewById(R.id.header_mask);
                    holder.headerTitleInImage = (TextView) view.findViewById(R.id.header_title_textview_in_image);
                    holder.headerNoCoverContainer = (RelativeLayout) view.findViewById(R.id.header_nocover_container);
                    holder.headerTitleNoCover = (TextView) view.findViewById(R.id.header_title_without_conver);
                    holder.middleContainer = (LinearLayout) view.findViewById(R.id.middle_container);
                    holder.bottomContainer = (LinearLayout) view.findViewById(R.id.bottom);
                    holder.bottomTitle = (TextView) view.findViewById(R.id.bottom_title);
                    holder.bottomCover = (ImageView) view.findViewById(R.id.bottom_cover);
                    holder.bottomMask = (ImageView) view.findViewById(R.id.bottom_mask);
                    holder.bottomCoverArea = (RelativeLayout) view.findViewById(R.id.bottom_cover_area);
                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.messageText = (SpannableTextView) view.findViewById(R.id.message_text);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    break;
                case 4:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.messageText = (SpannableTextView) view.findViewById(R.id.message_text);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    holder.uploadingProgressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
                    break;
                case 5:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_voice_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    holder.voicePlayContent = (LinearLayout) view.findViewById(R.id.message_voice_play_content);
                    holder.voicePlayAnim = (TextView) view.findViewById(R.id.message_voice_play_anim_tv);
                    holder.voiceLength = (TextView) view.findViewById(R.id.message_voice_length);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    break;
                case 6:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_voice_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.voiceSendingBackground = (TextView) view.findViewById(R.id.message_voice_sending_bg);
                    holder.uploadingProgressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
                    holder.voicePlayContent = (LinearLayout) view.findViewById(R.id.message_voice_play_content);
                    holder.voicePlayAnim = (TextView) view.findViewById(R.id.message_voice_play_anim_tv);
                    holder.voiceLength = (TextView) view.findViewById(R.id.message_voice_length);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    break;
                case 7:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_picture_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    holder.imageClickArea = (FrameLayout) view.findViewById(R.id.image_click_area);
                    holder.imageContent = (ImageView) view.findViewById(R.id.image_content);
                    break;
                case 8:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_picture_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.imageClickArea = (FrameLayout) view.findViewById(R.id.image_click_area);
                    holder.imageContent = (ImageView) view.findViewById(R.id.image_content);
                    holder.uploadingProgressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    holder.uploadProgress = (TextView) view.findViewById(R.id.upload_progress);
                    break;
                case 9:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_video_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    holder.videoClickArea = (FrameLayout) view.findViewById(R.id.video_click_area);
                    holder.videoCover = (ImageView) view.findViewById(R.id.video_cover);
                    holder.videoMask = (ImageView) view.findViewById(R.id.video_mask);
                    break;
                case 10:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_video_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.videoClickArea = (FrameLayout) view.findViewById(R.id.video_click_area);
                    holder.videoCover = (ImageView) view.findViewById(R.id.video_cover);
                    holder.uploadingProgressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
                    holder.videoMask = (ImageView) view.findViewById(R.id.video_mask);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    holder.uploadProgress = (TextView) view.findViewById(R.id.upload_progress);
                    break;
                case 11:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_appmsg_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    holder.graphClickArea = (LinearLayout) view.findViewById(R.id.graph_click_area);
                    holder.graphTopTitle = (TextView) view.findViewById(R.id.graph_top_title);
                    holder.graphThumb = (ImageView) view.findViewById(R.id.graph_thumb);
                    holder.graphDesc = (TextView) view.findViewById(R.id.graph_desc);
                    break;
                case 12:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_appmsg_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.graphClickArea = (LinearLayout) view.findViewById(R.id.graph_click_area);
                    holder.graphTopTitle = (TextView) view.findViewById(R.id.graph_top_title);
                    holder.graphThumb = (ImageView) view.findViewById(R.id.graph_thumb);
                    holder.graphDesc = (TextView) view.findViewById(R.id.graph_desc);
                    holder.uploadingProgressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
                    holder.messageState = (ImageView) view.findViewById(R.id.message_state);
                    break;
                case 13:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_file_from, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.senderName = (TextView) view.findViewById(R.id.sender_name);
                    holder.fileClickArea = (LinearLayout) view.findViewById(R.id.file_click_area);
                    holder.fileThumb = (ImageView) view.findViewById(R.id.file_thumb);
                    holder.fileName = (TextView) view.findViewById(R.id.file_name);
                    holder.fileSize = (TextView) view.findViewById(R.id.file_size);
                    break;
                case 14:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_file_to, null);
                    holder.systemTime = (TextView) view.findViewById(R.id.message_time);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
                    holder.fileClickArea = (LinearLayout) view.findViewById(R.id.file_click_area);
                    holder.fileThumb = (ImageView) view.findViewById(R.id.file_thumb);
                    holder.fileName = (TextView) view.findViewById(R.id.file_name);
                    holder.fileSize = (TextView) view.findViewById(R.id.file_size);
                    break;
                case 15:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_notification, null);
                    holder.notificationContent = (LinearLayout) view.findViewById(R.id.notification_content);
                    holder.notificationAvatar = (RoundImageView) view.findViewById(R.id.notification_avatar);
                    holder.notificationTitle = (TextView) view.findViewById(R.id.notification_title);
                    holder.notificationMessage = (TextView) view.findViewById(R.id.notification_message);
                    holder.notificationTime = (TextView) view.findViewById(R.id.notification_time);
                    holder.notificationNewsMark = (LinearLayout) view.findViewById(R.id.notification_news_mark);
                    break;
                case 16:
                    view = LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_placeholder, null);
                    // Leaving systemTime null makes the time header block skip placeholder rows.
                    holder.systemTime = null;
                    break;

            }

            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view always comes from the same view type, so its tagged holder has the
            // fields this message's mode needs.
            holder = (MessageRowViewHolder) view.getTag();
        }

        // Resets the avatar first so a recycled row does not show the previous sender's picture
        // while the new one loads or when no URL is found.
        if (holder.avatar != null) {
            holder.avatar.setImageResource(R.drawable.mx_default_icon_avatar);
        }

        ImageLoader imageLoader = ImageLoader.getInstance();

        switch (message.getMessageMode()) {

            case SYSTEM: {
                holder.systemText.setText(message.getBody_text());
            }
            break;
            case ARTICLE_SINGLE: {
                // Expects at least one article; an empty list makes get(0) throw. Only the first
                // article is shown in this layout.
                final ConversationMessageArticle article = message.getArticleList().get(0);

                holder.singleTitle.setText(article.getTitle());
                // created_at must be a decimal string of epoch milliseconds, or parseLong throws a
                // NumberFormatException. It is shown as month and day only.
                holder.singleTime.setText(new DateTime(Long.parseLong(message.getCreated_at())).toString("M月d日"));

                // A cover is shown only for a non-empty URL starting with "http" or "/". A path
                // such as "/img/a.png" is prefixed with the configured server host, while any
                // other scheme hides both the cover and the mask.
                if (article.getPic_url() != null && !"".equals(article.getPic_url())
                        && (article.getPic_url().startsWith("http") || article.getPic_url().startsWith("/"))) {
                    if (article.getPic_url().startsWith("/")) {
                        imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + article.getPic_url(), holder.singleCover,
                                AppConstants.NO_CACHE_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    } else {
                        imageLoader.displayImage(article.getPic_url(), holder.singleCover, AppConstants.NO_CACHE_DISPLAY_OPTIONS,
                                AppConstants.DEFAULT_LOADING_LISTENER);
                    }

                    holder.singleCover.setVisibility(View.VISIBLE);

                    // A secret article gets the mask image laid over its cover. The mask is hidden
                    // otherwise so a recycled row does not keep it.
                    if (article.isSecret()) {
                        holder.singleMask.setVisibility(View.VISIBLE);
                    } else {
                        holder.singleMask.setVisibility(View.GONE);
                    }

                } else {
                    holder.singleCover.setVisibility(View.GONE);
                    holder.singleMask.setVisibility(View.GONE);
                }

                if (article.getDescription() != null && !"".equals(article.getDescription())) {
                    // The description is parsed as HTML, so tags in it become styled text rather
                    // than showing literally.
                    holder.singleDigest.setText(Html.fromHtml(article.getDescription()));
                }

                // Looked up through the view on each bind because the holder keeps no reference to
                // this container. The click sends code 2 with the article object itself, not a
                // position.
                view.findViewById(R.id.single_content).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(2, article);
                        handler.sendMessage(msg);
                    }
                });

                view.findViewById(R.id.single_content).setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });

            }
            break;
            case ARTICLE_MULTI: {
                // The multi-article layout uses the first article as the header, the last as the
                // footer, and inflates a slot for every article in between.
                List<ConversationMessageArticle> articleList = message.getArticleList();

                final ConversationMessageArticle topArticle = articleList.get(0);

                if (topArticle.getPic_url() != null && !"".equals(topArticle.getPic_url())
                        && (topArticle.getPic_url().startsWith("http") || topArticle.getPic_url().startsWith("/"))) {
                    // Two mutually exclusive headers. With a usable cover the title is drawn over
                    // the image; without one the plain-title header is shown instead.
                    holder.headerCoverContainer.setVisibility(View.VISIBLE);
                    holder.headerNoCoverContainer.setVisibility(View.GONE);

                    if (topArticle.getPic_url().startsWith("/")) {
                        imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + topArticle.getPic_url(), holder.headerCover,
                                AppConstants.NO_CACHE_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    } else {
                        imageLoader.displayImage(topArticle.getPic_url(), holder.headerCover, AppConstants.NO_CACHE_DISPLAY_OPTIONS,
                                AppConstants.DEFAULT_LOADING_LISTENER);
                    }

                    if (topArticle.isSecret()) {
                        holder.headerMask.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerMask.setVisibility(View.GONE);
                    }

                    holder.headerTitleInImage.setText(topArticle.getTitle());

                } else {
                    holder.headerCoverContainer.setVisibility(View.GONE);
                    holder.headerNoCoverContainer.setVisibility(View.VISIBLE);
                    holder.headerTitleNoCover.setText(topArticle.getTitle());
                }

                // Header, middle slots and footer each send code 2 with their own article on
                // click, but all send code 5 with the row position on long press, so the whole
                // message is the long-press target.
                holder.headerContainer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(2, topArticle);
                        handler.sendMessage(msg);
                    }
                });

                holder.headerContainer.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });

                // Slots from the message this recycled view showed before are removed first, or
                // they would pile up under the new message's slots.
                holder.middleContainer.removeAllViews();

                // Covers indexes 1 to size - 2. Example: 4 articles give middle slots for 1 and 2.
                // With 2 articles the loop does not run, and with 1 article the top and bottom
                // both show index 0.
                for (int i = 1; i < articleList.size() - 1; i++) {
                    final ConversationMessageArticle article = articleList.get(i);

                    // A slot is inflated for every middle article on each bind. Each slot gets its
                    // own listeners capturing its article.
                    LinearLayout container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mx_conversation_message_item_biz_slot_middle,
                            null);

                    RelativeLayout coverContainer = (RelativeLayout) container.findViewById(R.id.middle_cover_area);
                    TextView middleTitle = (TextView) container.findViewById(R.id.middle_title);
                    ImageView cover = (ImageView) container.findViewById(R.id.middle_cover);
                    ImageView mask = (ImageView) container.findViewById(R.id.middle_mask);

                    middleTitle.setText(article.getTitle());

                    if (article.getPic_url() != null && !"".equals(article.getPic_url())
                            && (article.getPic_url().startsWith("http") || article.getPic_url().startsWith("/"))) {

                        coverContainer.setVisibility(View.VISIBLE);

                        if (article.getPic_url().startsWith("/")) {
                            // Middle and bottom covers use DISK_ONLY_OPTIONS, while the header and
                            // single-article covers use NO_CACHE_DISPLAY_OPTIONS.
                            imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + article.getPic_url(), cover, AppConstants.DISK_ONLY_OPTIONS,
                                    AppConstants.DEFAULT_LOADING_LISTENER);
                        } else {
                            imageLoader.displayImage(article.getPic_url(), cover, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                        }

                        if (article.isSecret()) {
                            mask.setVisibility(View.VISIBLE);
                        } else {
                            mask.setVisibility(View.GONE);
                        }

                    } else {
                        // Hiding the whole cover area also hides the mask, which sits inside it.
                        coverContainer.setVisibility(View.GONE);
                    }

                    container.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message msg = handler.obtainMessage(2, article);
                            handler.sendMessage(msg);
                        }
                    });

                    container.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            Message msg = handler.obtainMessage(5, String.valueOf(position));
                            handler.sendMessage(msg);
                            return true;
                        }
                    });

                    holder.middleContainer.addView(container);
                }

                // The footer is always the last element. For a one-article list this is the same
                // article as the header, so it appears twice.
                final ConversationMessageArticle bottomArticle = articleList.get(articleList.size() - 1);

                holder.bottomTitle.setText(bottomArticle.getTitle());

                if (bottomArticle.getPic_url() != null && !"".equals(bottomArticle.getPic_url())
                        && (bottomArticle.getPic_url().startsWith("http") || bottomArticle.getPic_url().startsWith("/"))) {

                    holder.bottomCoverArea.setVisibility(View.VISIBLE);

                    if (bottomArticle.getPic_url().startsWith("/")) {
                        imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + bottomArticle.getPic_url(), holder.bottomCover,
                                AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    } else {
                        imageLoader.displayImage(bottomArticle.getPic_url(), holder.bottomCover, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    }

                    if (bottomArticle.isSecret()) {
                        holder.bottomMask.setVisibility(View.VISIBLE);
                    } else {
                        holder.bottomMask.setVisibility(View.GONE);
                    }
                } else {
                    holder.bottomCoverArea.setVisibility(View.GONE);
                }

                holder.bottomContainer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(2, bottomArticle);
                        handler.sendMessage(msg);
                    }
                });

                holder.bottomContainer.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case RECEIVE_TEXT: {
                // Sender ids are turned into strings to match the map's keys. An unknown sender
                // leaves avatarURL and senderName null, so the default avatar stays and no avatar
                // listeners or name are set later.
                WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                if (person != null) {
                    avatarURL = person.getAvatar_url();
                    senderName = person.getName();
                }

                // SpannableTextView handles the markup of the body text. The long press on the
                // text bubble sends code 5 with the row position.
                holder.messageText.setSpannableText(message.getBody_text());

                holder.messageText.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case SENDER_TEXT: {
                // Outgoing rows always show the current identity's avatar. senderName stays null,
                // so the avatar gets no mention long press.
                avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();

                // Send state 0 hides both indicators, 1 shows the progress bar, and 2 shows the
                // state icon, whose click sends code 8 with the position. Any other value leaves
                // both as the recycled row had them.
                switch (message.getMessageSendState()) {
                    case 0:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.messageState.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.uploadingProgressBar.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.messageState.setVisibility(View.VISIBLE);
                        holder.messageState.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Message msg = handler.obtainMessage(8, String.valueOf(position));
                                handler.sendMessage(msg);
                            }
                        });
                        break;
                }
                holder.messageText.setSpannableText(message.getBody_text());

                holder.messageText.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;

                    }
                });
            }
            break;
            case RECEIVE_VOICE: {
                WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                if (person != null) {
                    avatarURL = person.getAvatar_url();
                    senderName = person.getName();
                }

                // The state icon on a received voice row marks a voice that isNewVoiceMessage
                // reports as unheard.
                if (message.isNewVoiceMessage()) {
                    holder.messageState.setVisibility(View.VISIBLE);
                } else {
                    holder.messageState.setVisibility(View.GONE);
                }

                // The bubble width grows with duration: defaultWidth plus the fraction of a minute
                // times widthUnit, capped at the maximum bubble width. Example with a default of
                // 100 px, a unit of 120 px and a cap of 200 px: 30 s gives 100 + 60 = 160 px, and
                // 90 s gives 280 px, which is capped to 200 px.
                ViewGroup.LayoutParams lp = holder.voicePlayAnim.getLayoutParams();

                int defaultWidth = mContext.getResources().getDimensionPixelSize(R.dimen.mx_conversation_voice_message_default_width);
                int widthUnit = mContext.getResources().getDimensionPixelSize(R.dimen.mx_conversation_voice_message_width_unit);
                double second = message.getDuration();
                int delta = (int) ((second / 60) * widthUnit);
                int length = defaultWidth + delta;
                int maxLength = mContext.getResources().getDimensionPixelSize(R.dimen.mx_wb_common_message_bg_max_width);
                if (length > maxLength) {
                    length = maxLength;
                }

                lp.width = length;

                holder.voicePlayAnim.setLayoutParams(lp);

                // The animated icon is built from resources on each bind and started at once. It
                // is shown only for the row matching playingPosition while isPlaying is true.
                if (playingPosition == position && isPlaying) {
                    AnimationDrawable animDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.mx_voice_from_icon_anim);
                    holder.voicePlayAnim.setCompoundDrawablesWithIntrinsicBounds(animDrawable, null, null, null);
                    animDrawable.start();
                } else {
                    holder.voicePlayAnim.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mx_icon_others_voice4, 0, 0, 0);
                    holder.voicePlayAnim.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Starting an unheard voice turns on auto-play so autoPlayVoice can
                            // continue to the next unheard one; replaying a heard voice turns it
                            // off.
                            if (messages.get(position).isNewVoiceMessage()) {
                                autoPlayNext = true;
                            } else {
                                autoPlayNext = false;
                            }
                            // Tapping the playing row stops it. Tapping another row while
                            // something plays stops the current voice and starts this one.
                            // Otherwise this one starts straight away.
                            if (playingPosition == position && isPlaying) {
                                stopPlayback(position);
                            } else if (isPlaying) {
                                stopPlayback(playingPosition);
                                playVoice(position);
                            } else {
                                playVoice(position);
                            }

                        }
                    });
                }

                holder.voicePlayAnim.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });

            }
            break;
            case SENDER_VOICE: {
                // Own voice rows have no sender name; their layout and visibility depend on the
                // send state below.
                avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();

                switch (message.getMessageSendState()) {
                    case 0:
                        // In send state 0 the play bubble and length are shown, and the bubble
                        // width is computed with the same formula as received voices.
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.voiceSendingBackground.setVisibility(View.GONE);
                        holder.voicePlayContent.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.GONE);
                        holder.voiceLength.setVisibility(View.VISIBLE);

                        ViewGroup.LayoutParams lp = holder.voicePlayAnim.getLayoutParams();

                        int defaultWidth = mContext.getResources().getDimensionPixelSize(R.dimen.mx_conversation_voice_message_default_width);
                        int widthUnit = mContext.getResources().getDimensionPixelSize(R.dimen.mx_conversation_voice_message_width_unit);
                        double second = message.getDuration();
                        int delta = (int) ((second / 60) * widthUnit);
                        int length = defaultWidth + delta;
                        int maxLength = mContext.getResources().getDimensionPixelSize(R.dimen.mx_wb_common_message_bg_max_width);
                        if (length > maxLength) {
                            length = maxLength;
                        }

                        lp.width = length;

                        holder.voicePlayAnim.setLayoutParams(lp);
                        break;
                    case 1:
                        // In send state 1 the sending background and progress replace the play
                        // bubble while an upload for this message is still in progress.
                        holder.uploadingProgressBar.setVisibility(View.VISIBLE);
                        holder.voiceSendingBackground.setVisibility(View.VISIBLE);
                        holder.voicePlayContent.setVisibility(View.GONE);

                        // Upload tasks are looked up by message id. A null result means no upload
                        // is registered for this message.
                        FileUploadState uploadFileWrapper = ConversationMessageSender.getInstance().getUploadTasks()
                                .get(message.getMessage_id());

                        if (uploadFileWrapper != null) {
                            // still uploading while the first attachment is the task's file
                            List<UploadFile> uploadFiles = message.getUploadFiles();
                            // The upload counts as current only when the first attachment is the
                            // very same UploadFile object as the task's, compared by reference. In
                            // that case the row keeps showing the sending views and exits the
                            // switch.
                            if (uploadFiles != null && !uploadFiles.isEmpty() && uploadFiles.get(0) == uploadFileWrapper.getUploadFile()) {
                                holder.messageState.setVisibility(View.GONE);
                                break;
                            }
                            // With a task but no attachments the sending views stay as set above
                            // and the state icon is not changed.
                            if (uploadFiles == null || uploadFiles.isEmpty()) {
                                break;
                            }
                        }

                        // Reached when no task exists, or when the task belongs to a different
                        // file. The row is then shown like send state 2, with a visible state icon
                        // that retries the send.
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.voiceSendingBackground.setVisibility(View.GONE);
                        holder.voicePlayContent.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.VISIBLE);
                        holder.voiceLength.setVisibility(View.GONE);

                        holder.messageState.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The retry sets send state 1 and stores it through
                                // LocalDataManager before the refresh, so the rebound row shows
                                // the sending views. Only then is code 8 with the position sent to
                                // the handler.
                                message.setMessageSendState(1);
                                LocalDataManager.getInstance(mContext).updateMessage(message);

                                notifyDataSetChanged();

                                Message msg = handler.obtainMessage(8, String.valueOf(position));
                                handler.sendMessage(msg);
                            }
                        });

                        break;
                    case 2:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.voiceSendingBackground.setVisibility(View.GONE);
                        holder.voicePlayContent.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.VISIBLE);
                        holder.voiceLength.setVisibility(View.GONE);

                        holder.messageState.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Message msg = handler.obtainMessage(8, String.valueOf(position));
                                handler.sendMessage(msg);
                            }
                        });

                        break;
                }

                // Own voice rows put the animated or static icon at the right-hand side of the
                // bubble, while received rows use the left.
                if (playingPosition == position && isPlaying) {
                    AnimationDrawable animDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.mx_voice_to_icon_anim);
                    holder.voicePlayAnim.setCompoundDrawablesWithIntrinsicBounds(null, null, animDrawable, null);
                    animDrawable.start();
                } else {
                    holder.voicePlayAnim.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_my_voice4, 0);
                    holder.voicePlayAnim.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Own voices never chain into auto-play.
                            autoPlayNext = false;
                            if (playingPosition == position && isPlaying) {
                                stopPlayback(position);
                            } else if (isPlaying) {
                                stopPlayback(position);
                                playVoice(position);
                            } else {
                                playVoice(position);
                            }
                        }
                    });
                }

                holder.voicePlayAnim.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case RECEIVE_IMAGE: {
                WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                if (person != null) {
                    avatarURL = person.getAvatar_url();
                    senderName = person.getName();
                }


                if (message.getThumbnail_url() != null && !"".equals(message.getThumbnail_url())) {

                    holder.imageContent.setVisibility(View.VISIBLE);
                    String iconURL = message.getThumbnail_url().startsWith("file://") ? message.getThumbnail_url() : MXKit.getInstance()
                            .getKitConfiguration().getServerHost() + message.getThumbnail_url();
                    // The background is cleared to transparent so the placeholder does not show
                    // around an image scaled smaller than the view.
                    holder.imageContent.setBackgroundResource(R.drawable.mx_transparent);
                    imageLoader.displayImage(iconURL, holder.imageContent, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // After loading, the image view and the mask are resized to the scaled
                            // size, e.g. 800x600 with a 200 px limit becomes 200x150. The view's
                            // parent must be a FrameLayout whose child at index 1 is the mask
                            // ImageView, or the casts throw. Code 99 is then sent empty to the
                            // handler.
                            int[] dims = computeScaledSize(loadedImage, picMaxSize);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dims[0], dims[1]);
                            view.setLayoutParams(layoutParams);
                            FrameLayout parent = (FrameLayout) view.getParent();
                            ImageView mask = (ImageView) parent.getChildAt(1);
                            mask.setLayoutParams(layoutParams);
                            handler.sendEmptyMessage(99);
                        }

                    });

                } else {
                    holder.imageContent.setVisibility(View.GONE);
                }


                // The click that sends code 3 with the whole message is attached only when the
                // message has an open preview URL.
                if (message.getOpen_preview_url() != null && !"".equals(message.getOpen_preview_url())) {

                    holder.imageClickArea.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message msg = handler.obtainMessage(3, message);
                            handler.sendMessage(msg);
                        }
                    });
                }

                holder.imageClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case SENDER_IMAGE: {
                avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();

                if (message.getThumbnail_url() != null && !"".equals(message.getThumbnail_url())) {

                    holder.imageContent.setVisibility(View.VISIBLE);

                    String iconURL = message.getThumbnail_url().startsWith("file://") ? message.getThumbnail_url() : MXKit.getInstance()
                            .getKitConfiguration().getServerHost() + message.getThumbnail_url();
                    holder.imageContent.setBackgroundResource(R.drawable.mx_transparent);
                    imageLoader.displayImage(iconURL, holder.imageContent, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            int[] dims = computeScaledSize(loadedImage, picMaxSize);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dims[0], dims[1]);
                            view.setLayoutParams(layoutParams);
                            FrameLayout parent = (FrameLayout) view.getParent();
                            ImageView mask = (ImageView) parent.getChildAt(1);
                            mask.setLayoutParams(layoutParams);
                            handler.sendEmptyMessage(99);
                        }

                    });

                } else {
                    holder.imageContent.setVisibility(View.GONE);
                }

                // Logging under the "upload-file" tag traces how the send state and upload task
                // decide this row's appearance.
                Log.i("upload-file", "message.getMessageSendState():" + message.getMessageSendState());

                switch (message.getMessageSendState()) {
                    case 0:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.imageClickArea.setClickable(true);
                        holder.messageState.setVisibility(View.GONE);
                        holder.uploadProgress.setVisibility(View.GONE);
                        // Once the message is in send state 0, its entry is removed from the
                        // sender's upload task map. The id is boxed explicitly so the call removes
                        // by key.
                        ConversationMessageSender.getInstance().getUploadTasks().remove(Integer.valueOf(message.getMessage_id()));
                        break;
                    case 1:
                        holder.uploadingProgressBar.setVisibility(View.VISIBLE);
                        // The image click area is made unclickable while the upload is in
                        // progress, and it is made clickable again in every other branch.
                        holder.imageClickArea.setClickable(false);
                        holder.messageState.setVisibility(View.GONE);

                        FileUploadState uploadFileWrapper = ConversationMessageSender.getInstance().getUploadTasks()
                                .get(message.getMessage_id());

                        Log.i("upload-file", "uploadFileWrapper:" + uploadFileWrapper);

                        if (uploadFileWrapper != null) {
                            List<UploadFile> uploadFiles = message.getUploadFiles();

                            Log.i("upload-file", "uploadFiles:" + uploadFiles);

                            if (uploadFiles != null && !uploadFiles.isEmpty()) {
                                holder.uploadProgress.setVisibility(View.VISIBLE);
                                // Shows the task's progress followed by a percent sign, e.g.
                                // progress 42 reads "42%". This happens only when the message
                                // still has attachments.
                                holder.uploadProgress.setText(uploadFileWrapper.getProgress() + "%");
                                holder.messageState.setVisibility(View.GONE);
                            }
                        } else {
                            // Send state 1 with no registered upload task is shown like a failure:
                            // the progress is hidden and the state icon offers a retry.
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.messageState.setVisibility(View.VISIBLE);
                            holder.uploadingProgressBar.setVisibility(View.GONE);
                            holder.imageClickArea.setClickable(true);
                            holder.messageState.setVisibility(View.VISIBLE);
                            holder.messageState.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    message.setMessageSendState(1);
                                    LocalDataManager.getInstance(mContext).updateMessage(message);
                                    notifyDataSetChanged();

                                    Message msg = handler.obtainMessage(8, String.valueOf(position));
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                        break;
                    case 2:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.imageClickArea.setClickable(true);
                        holder.messageState.setVisibility(View.VISIBLE);

                        holder.messageState.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                message.setMessageSendState(1);
                                LocalDataManager.getInstance(mContext).updateMessage(message);
                                notifyDataSetChanged();

                                Message msg = handler.obtainMessage(8, String.valueOf(position));
                                handler.sendMessage(msg);
                            }
                        });

                        holder.uploadProgress.setVisibility(View.GONE);
                        break;
                }

                if (message.getOpen_preview_url() != null && !"".equals(message.getOpen_preview_url())) {

                    holder.imageClickArea.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message msg = handler.obtainMessage(3, message);
                            handler.sendMessage(msg);
                        }
                    });
                }

                holder.imageClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case RECEIVE_VIDEO: {
                WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                if (person != null) {
                    avatarURL = person.getAvatar_url();
                    senderName = person.getName();
                }

                // The play mask is hidden first and shown again only when a cover is present, so a
                // row without a thumbnail has no mask.
                holder.videoMask.setVisibility(View.GONE);

                if (message.getThumbnail_url() != null && !"".equals(message.getThumbnail_url())) {

                    holder.videoCover.setVisibility(View.VISIBLE);
                    String thumbnailUrl = message.getThumbnail_url().startsWith("file://") ? message.getThumbnail_url() : MXKit.getInstance()
                            .getKitConfiguration().getServerHost() + message.getThumbnail_url();
                    imageLoader.displayImage(thumbnailUrl, holder.videoCover, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            int[] dims = computeScaledSize(loadedImage, picMaxSize);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dims[0], dims[1]);
                            view.setLayoutParams(layoutParams);
                            FrameLayout parent = (FrameLayout) view.getParent();
                            ImageView mask = (ImageView) parent.getChildAt(1);
                            mask.setLayoutParams(layoutParams);

                            handler.sendEmptyMessage(99);
                        }

                    });

                    holder.videoMask.setVisibility(View.VISIBLE);

                } else {
                    holder.videoCover.setVisibility(View.GONE);
                }

                // Received videos become clickable only when they have a download URL. The click
                // sends code 4 with the row position.
                if (message.getDownload_url() != null && !"".equals(message.getDownload_url())) {

                    holder.videoClickArea.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message msg = handler.obtainMessage(4, String.valueOf(position));
                            handler.sendMessage(msg);
                        }
                    });

                }

                holder.videoClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case SENDER_VIDEO: {
                avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();

                if (message.getThumbnail_url() != null && !"".equals(message.getThumbnail_url())) {

                    holder.videoCover.setVisibility(View.VISIBLE);

                    String thumbnailUrl = message.getThumbnail_url().startsWith("file://") ? message.getThumbnail_url() : MXKit.getInstance()
                            .getKitConfiguration().getServerHost() + message.getThumbnail_url();
                    imageLoader.displayImage(thumbnailUrl, holder.videoCover, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            int[] dims = computeScaledSize(loadedImage, picMaxSize);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dims[0], dims[1]);
                            view.setLayoutParams(layoutParams);
                            FrameLayout parent = (FrameLayout) view.getParent();
                            ImageView mask = (ImageView) parent.getChildAt(1);
                            mask.setLayoutParams(layoutParams);
                            handler.sendEmptyMessage(99);
                        }

                    });

                } else {
                    holder.videoCover.setVisibility(View.GONE);
                }

                // Own videos use the preview URL to decide clickability. When it is missing the
                // listener is cleared, so a recycled row cannot open a video that does not exist.
                if (message.getPreview_url() != null && !"".equals(message.getPreview_url())) {

                    holder.videoClickArea.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message msg = handler.obtainMessage(4, String.valueOf(position));
                            handler.sendMessage(msg);
                        }
                    });

                } else {
                    holder.videoClickArea.setOnClickListener(null);
                }

                // Send state 0 shows the play mask. In state 1 the mask gives way to the progress
                // views while a task exists. In state 2, or in state 1 without a task, the mask is
                // back and the state icon offers a retry.
                switch (message.getMessageSendState()) {
                    case 0:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.videoMask.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.GONE);
                        holder.uploadProgress.setVisibility(View.GONE);
                        break;
                    case 1:

                        holder.uploadingProgressBar.setVisibility(View.VISIBLE);
                        holder.videoMask.setVisibility(View.GONE);
                        holder.messageState.setVisibility(View.GONE);

                        FileUploadState uploadFileWrapper = ConversationMessageSender.getInstance().getUploadTasks()
                                .get(message.getMessage_id());

                        if (uploadFileWrapper != null) {
                            holder.uploadProgress.setVisibility(View.VISIBLE);
                            // The upload percentage is taken from the task on each bind, which is
                            // why onUploadUpdated only needs to refresh the list.
                            holder.uploadProgress.setText(uploadFileWrapper.getProgress() + "%");
                            holder.messageState.setVisibility(View.GONE);
                        } else {

                            holder.uploadingProgressBar.setVisibility(View.GONE);
                            holder.uploadProgress.setVisibility(View.GONE);

                            holder.videoMask.setVisibility(View.VISIBLE);
                            holder.messageState.setVisibility(View.VISIBLE);
                            holder.messageState.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    message.setMessageSendState(1);
                                    LocalDataManager.getInstance(mContext).updateMessage(message);
                                    notifyDataSetChanged();

                                    Message msg = handler.obtainMessage(8, String.valueOf(position));
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                        break;
                    case 2:
                        holder.uploadingProgressBar.setVisibility(View.GONE);
                        holder.uploadProgress.setVisibility(View.GONE);
                        holder.videoMask.setVisibility(View.VISIBLE);
                        holder.messageState.setVisibility(View.VISIBLE);

                        holder.messageState.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                message.setMessageSendState(1);
                                LocalDataManager.getInstance(mContext).updateMessage(message);
                                notifyDataSetChanged();

                                Message msg = handler.obtainMessage(8, String.valueOf(position));
                                handler.sendMessage(msg);
                            }
                        });
                        break;
                }

                holder.videoClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case RECEIVE_GRAPH:
            case SENDER_GRAPH: {

                // Received and sent share links use one layout. Only the sender lookup and,
                // further down, the send state display depend on the direction.
                if (message.getMessageMode() == Mode.RECEIVE_GRAPH) {
                    WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                    if (person != null) {
                        avatarURL = person.getAvatar_url();
                        senderName = person.getName();
                    }
                } else {
                    avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();
                }

                ShareLink link = message.getShareLink();

                // The thumbnail is used as is when it starts with "http" and is otherwise prefixed
                // with the server host. An empty or null value hides it.
                String thumnailURL = link.getThumbnail();
                if (thumnailURL != null && !"".equals(thumnailURL)) {
                    if (thumnailURL.startsWith("http")) {
                        imageLoader.displayImage(thumnailURL, holder.graphThumb, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    } else {
                        imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + thumnailURL, holder.graphThumb,
                                AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    }

                    holder.graphThumb.setVisibility(View.VISIBLE);
                } else {
                    holder.graphThumb.setVisibility(View.GONE);
                }

                holder.graphTopTitle.setText(link.getTitle());

                // The description line prefers the link's own description. Without one, links that
                // have an app URL show an empty line, and other links show the link URL.
                String desc = link.getUrl();
                String appURL = link.getAppUrl();

                if (link.getDesc() != null && !"".equals(link.getDesc())) {
                    desc = link.getDesc();
                    holder.graphDesc.setText(desc);
                } else if (appURL != null && !"".equals(appURL)) {
                    holder.graphDesc.setText("");
                } else {
                    holder.graphDesc.setText(desc);
                }

                // The click sends code 9 with the row position, for either direction.
                holder.graphClickArea.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(9, String.valueOf(position));
                        handler.sendMessage(msg);
                    }
                });

                // Only sent links show the progress bar and state icon. Received link layouts do
                // not contain those views.
                if (message.getMessageMode() == Mode.SENDER_GRAPH) {
                    switch (message.getMessageSendState()) {
                        case 0:
                            holder.uploadingProgressBar.setVisibility(View.GONE);
                            holder.messageState.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.uploadingProgressBar.setVisibility(View.VISIBLE);
                            holder.messageState.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.uploadingProgressBar.setVisibility(View.GONE);
                            holder.messageState.setVisibility(View.VISIBLE);
                            holder.messageState.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Message msg = handler.obtainMessage(8, String.valueOf(position));
                                    handler.sendMessage(msg);
                                }
                            });
                            break;
                    }
                }

                holder.graphClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });
            }
            break;
            case RECEIVE_FILE:
            case SENDER_FILE: {

                if (message.getMessageMode() == Mode.RECEIVE_FILE) {
                    WBPersonPO person = personsById.get(String.valueOf(message.getSender_id()));
                    if (person != null) {
                        avatarURL = person.getAvatar_url();
                        senderName = person.getName();
                    }
                } else {
                    avatarURL = currentAccount.getCurrentIdentity().getAvatar_url();
                }

                if (message.getThumbnail_url() != null && !"".equals(message.getThumbnail_url())) {
                    imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + message.getThumbnail_url(), holder.fileThumb,
                            AppConstants.NO_CACHE_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                }

                holder.fileName.setText(message.getName());
                // The byte size is turned into readable text by MxKitUtils.formatFileSize.
                holder.fileSize.setText(MxKitUtils.formatFileSize(message.getSize()));

                // The file click downloads directly through MxKitUtils instead of going through
                // the handler. It is attached only when a download URL exists.
                if (message.getDownload_url() != null && !"".equals(message.getDownload_url())) {
                    holder.fileClickArea.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MxKitUtils.downloadConversationFile(mContext, message, true);
                        }
                    });
                }

                holder.fileClickArea.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });

            }
            break;
            case NOTIFICATION: {
                // Notifications are built from the first article of the message and require at
                // least one.
                final ConversationMessageArticle article = message.getArticleList().get(0);

                // With a description, the title ends with a full-width colon. Smiley codes in the
                // description are replaced before the HTML is parsed. Without one, the message
                // line is cleared.
                if (article.getDescription() != null && !"".equals(article.getDescription())) {
                    holder.notificationTitle.setText(article.getTitle() + "：");
                    holder.notificationMessage.setText(Html.fromHtml(SmileyManager.getInstance(mContext).replaceSmileys(article.getDescription())));
                } else {
                    holder.notificationTitle.setText(article.getTitle());
                    holder.notificationMessage.setText("");
                }

                if (article.getPic_url() != null && !"".equals(article.getPic_url())
                        && (article.getPic_url().startsWith("http") || article.getPic_url().startsWith("/"))) {
                    if (article.getPic_url().startsWith("/")) {
                        imageLoader.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost() + article.getPic_url(), holder.notificationAvatar,
                                AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    } else {
                        imageLoader.displayImage(article.getPic_url(), holder.notificationAvatar, AppConstants.DISK_ONLY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    }
                } else {
                    // The round avatar is hidden when the picture URL is missing or has an
                    // unsupported prefix. The branch above does not set it visible again.
                    holder.notificationAvatar.setVisibility(View.GONE);
                }

                long time = Long.parseLong(message.getCreated_at());
                // Unlike the article header, notification times include hours and minutes.
                holder.notificationTime.setText(new DateTime(time).toString("M月d日 HH:mm"));

                // Rows alternate backgrounds: even positions are white and odd positions have
                // none, e.g. position 4 is white and 5 is plain.
                if (position % 2 == 0) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.mx_white));
                } else {
                    view.setBackgroundDrawable(null);
                }

                holder.notificationContent.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(2, article);
                        handler.sendMessage(msg);
                    }
                });

                holder.notificationContent.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Message msg = handler.obtainMessage(5, String.valueOf(position));
                        handler.sendMessage(msg);
                        return true;
                    }
                });

                // The news mark appears only on the notification whose id equals the highlighted
                // id.
                if (message.getMessage_id() == highlightedMessageId) {
                    holder.notificationNewsMark.setVisibility(View.VISIBLE);
                } else {
                    holder.notificationNewsMark.setVisibility(View.GONE);
                }

            }
            break;
            case PLACE_HOLDER: {

            }
        }

        // Runs for every row whose layout has a length label. The label is hidden first, so a
        // recycled row with no duration shows nothing.
        if (holder.voiceLength != null) {
            holder.voiceLength.setVisibility(View.GONE);
            if (message.getDuration() > 0) {
                // Durations are shown in whole seconds capped at 59, followed by a double quote,
                // e.g. 75 reads 59" and 12 reads 12".
                holder.voiceLength.setText((message.getDuration() > 59 ? 59 : message.getDuration()) + "\"");
                holder.voiceLength.setVisibility(View.VISIBLE);
            }
        }

        // Only rows that found an avatar URL load it and send code 6 with the position on click.
        // Other rows keep the default icon set earlier.
        if (avatarURL != null) {
            imageLoader.displayImage(avatarURL, holder.avatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
            holder.avatar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage(6, String.valueOf(position));
                    handler.sendMessage(msg);
                }
            });
        }

        // Long pressing a named sender's avatar sends code 7 with "@" + name + " ". Only received
        // rows with a known person reach this, since outgoing rows never set senderName.
        if (senderName != null && !"".equals(senderName)) {
            final String name = senderName;
            holder.avatar.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Message msg = handler.obtainMessage(7, "@" + name + " ");
                    handler.sendMessage(msg);
                    return true;
                }
            });
        }

        // Layouts without a time view (the single article, notification and placeholder rows) skip
        // the time header.
        if (holder.systemTime != null) {
            // The header is shown only in send state 0. Rows in any other state always hide it.
            if (message.getMessageSendState() == 0) {
                long time = Long.parseLong(message.getCreated_at());
                if (position == 0) {
                    // 第一条记录，直接展示
                    holder.systemTime.setText(new DateTime(time).toString("M月d日 HH:mm"));
                    holder.systemTime.setVisibility(View.VISIBLE);
                } else {
                    // 不是第一条记录，计算与前一条消息的发送时间。如果大于3分钟直接展示
                    long previousTime = Long.parseLong(messages.get(position - 1).getCreated_at());

                    // The gap is measured in milliseconds against 180000. Example: 10:00:00
                    // followed by 10:04:00 is 240000, so the time shows; 10:00:00 followed by
                    // 10:02:30 hides it unless isNeedTime is set.
                    if (time - previousTime > 3 * 60 * 1000 || message.isNeedTime()) {
                        // 大于3分钟或者需要显示时间，直接展示
                        holder.systemTime.setText(new DateTime(time).toString("M月d日 HH:mm"));
                        holder.systemTime.setVisibility(View.VISIBLE);
                    } else {
                        // 不超过3分钟且不需要显示时间，不展示
                        holder.systemTime.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.systemTime.setVisibility(View.GONE);
            }
        }

        // Sender names appear only when setShowSenderName(true) was called and the layout has a
        // name view. In every other case an existing name view is hidden so a recycled row does
        // not keep an old name.
        if (showSenderName && holder.senderName != null) {
            if (senderName != null && !"".equals(senderName)) {
                holder.senderName.setText(senderName);
                holder.senderName.setVisibility(View.VISIBLE);
            } else {
                holder.senderName.setVisibility(View.GONE);
            }
        } else {
            if (holder.senderName != null) {
                holder.senderName.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void notifyDataSetChanged() {
        personsById = UserCache.getInstance().getPersons();
        super.notifyDataSetChanged();
    }

    /**
     * Sets the playback flag without refreshing. Callers must call notifyDataSetChanged for the
     * voice rows to switch between the animated and static icons.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Affects only rows bound after this call, so callers should refresh the list afterwards.
     */
    public void setShowSenderName(boolean showSenderName) {
        this.showSenderName = showSenderName;
    }

}
