/*
 * Builds a person's detail card as a LinearLayout hosted by a given activity. The constructor
 * stores the person and the id of the current identity, then inflates the layout. It hides the
 * action buttons for the viewer's own record or an inactive person, and adds one row per detail
 * item. Rows get click handlers for phone and e-mail values, and the avatar, message and add
 * buttons are wired too. Helpers convert the person to a ContactPeople, clear a conversation's
 * unread count and send an unread broadcast.
 */
package com.welbefen.kit.internal.contact;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.ContactApi;
import com.welbefen.kit.ContactDetailMenu;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserDetailShow;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonDetailView extends LinearLayout {
    Activity activity;
    ContactApi detailHelper = null;
    WBPersonExtension person = null;
    private View rootView = null;
    LinearLayout detailContent = null;
    private LinearLayout detailContainer = null;
    private ImageView avatarView = null;
    private RelativeLayout confirmAddLayout = null;
    private Button confirmAddButton = null;
    private Button sendSmsButton = null;
    /**
     * Set from person.isIs_followed_by() in the constructor.
     */
    private boolean followed = false;
    /**
     * Set to the same value as followed in the constructor and kept as the starting state.
     */
    private boolean wasFollowed = false;
    private boolean hideAddButton = false;
    /**
     * The menu most recently opened by PersonDetailDialClickListener.
     */
    ContactDetailMenu dialog = null;
    private LayoutInflater inflater = null;
    /**
     * Id of the current identity of the account in UserCache, compared with person.getId() to
     * detect the viewer's own record.
     */
    int identityId;

    /**
     * Copies the person into a new PEOPLE-type ContactPeople. cellvoice1 becomes the mobile number
     * and workvoice the work number. The avatar uses the DB form of the URL rather than
     * getAvatar_url.
     */
    ContactPeople toContactPeople(WBPersonExtension from) {
        ContactPeople to = new ContactPeople(IContact.ContactType.PEOPLE);
        to.setPerson_id(from.getId());
        to.setPerson_name(from.getName());
        to.setPreferred_mobile(from.getPreferred_mobile());
        to.setMobile_number(from.getCellvoice1());
        to.setPinyin(from.getPinyin());
        to.setShort_pinyin(from.getShort_pinyin());
        to.setRole_code(from.getRole_code());
        to.setDept_name(from.getDepartment());
        to.setAvatar_url(from.getAvatar_urlForDB());
        to.setEmail(from.getEmail());
        to.setWork_number(from.getWorkvoice());
        to.setCall_phones(from.getCall_phones());
        return to;
    }

    /**
     * Inflates the layout, looks up its views and then binds the details. It reads person,
     * identityId and inflater, so all three must be set before it runs.
     */
    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.mx_person_detail_simple, null);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        detailContent = (LinearLayout) rootView.findViewById(R.id.detail_content);
        detailContainer = (LinearLayout) rootView
                .findViewById(R.id.detail_content_container);
        confirmAddButton = (Button) rootView.findViewById(R.id.confirm_add);
        confirmAddLayout = (RelativeLayout) rootView
                .findViewById(R.id.confirm_add_layout);
        sendSmsButton = (Button) rootView.findViewById(R.id.send_sms);
        // The button row and divider are hidden when the person id equals identityId or the person
        // is not active.
        if (person.getId() == identityId || !person.isActived()) {
            rootView.findViewById(R.id.btn_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        bindDetails();
    }

    /**
     * Zeroes the unread count, in local data and on the object, only when it is above zero. It
     * then posts a RefreshRunnable to a Handler on the calling thread's looper, so the refresh
     * runs later even for a conversation already read.
     */
    void markConversationRead(Conversation conversation) {
        if (conversation.getUnread_msg_count() > 0) {
            LocalDataManager.getInstance(activity)
                    .updateConversationUnreadCount(conversation, 0);
            conversation.setUnread_msg_count(0);
        }

        new Handler().post(new RefreshRunnable(this));
    }

    /**
     * Displays the image through the shared ImageLoader with the app's avatar display options and
     * default loading listener.
     */
    private void loadAvatar(String avatar_url, ImageView avatarImageView) {
        ImageLoader.getInstance().displayImage(avatar_url, avatarImageView,
                AppConstants.AVATAR_DISPLAY_OPTIONS,
                AppConstants.DEFAULT_LOADING_LISTENER);
    }

    /**
     * Adds one row to detailContainer for each UserDetailShow item, and a null or empty list adds
     * none. Each row shows the item name with a full-width colon, then one of four value forms.
     * The message, add and avatar listeners are attached either way.
     */
    private void bindDetails() {
        loadAvatar(person.getAvatar_url(), avatarView);
        avatarView.setOnClickListener(new PersonDetailAvatarClickListener(this));
        List<UserDetailShow> items = person.getUserShow();
        if (items != null && !items.isEmpty()) {
            View child = null;
            TextView item_name = null;
            TextView item_value = null;
            TextView item_click_value = null;
            for (UserDetailShow item : items) {
                child = inflater.inflate(R.layout.mx_person_detail_simple_item,
                        null);
                item_name = (TextView) child.findViewById(R.id.item_name);
                item_value = (TextView) child.findViewById(R.id.item_value);
                item_click_value = (TextView) child
                        .findViewById(R.id.item_value_click);
                item_name.setText(item.getName() + "：");

                String value = item.getValue();
                // Blank values, whitespace-only included, show the placeholder string in the plain
                // text view.
                if (value == null || "".equals(value.trim())) {
                    item_value.setVisibility(View.VISIBLE);
                    item_click_value.setVisibility(View.GONE);
                    item_value.setText(R.string.mx_contact_detail_null_value);
                } else if (item.isDial()) {
                    item_value.setVisibility(View.GONE);
                    item_click_value.setVisibility(View.VISIBLE);

                    item_click_value.setText(MxKitUtils.maskCellphone(value));
                    item_click_value
                            .setOnClickListener(new PersonDetailDialClickListener(this, value));
                } else if (TextHelper.isEmail(value)) {
                    item_value.setVisibility(View.GONE);
                    item_click_value.setVisibility(View.VISIBLE);
                    item_click_value.setText(value);
                    item_click_value.setOnClickListener(new MailtoClickListener(this, value));
                } else {
                    item_value.setVisibility(View.VISIBLE);
                    item_click_value.setVisibility(View.GONE);
                    // The name row of an inactive person gets a fixed suffix appended; other plain
                    // values are shown unchanged.
                    if ("name".equals(item.getColumn()) && !person.isActived()) {
                        item_value.setText(value + "（已删除）");
                    } else {
                        item_value.setText(value);
                    }
                }
                detailContainer.addView(child);
            }
        }
        sendSmsButton.setOnClickListener(new ConversationClickListener(this));
        // When hideAddButton is set, the whole add layout is hidden and no listener is attached to
        // the button.
        if (!hideAddButton) {
            confirmAddButton.setOnClickListener(new SubscribeClickListener(this));
        } else {
            confirmAddLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an unread broadcast through MxKitUtils with false as its flag.
     */
    final void hideProgress() {
        MxKitUtils.sendUnreadBroadcast(activity, false);
    }

    /**
     * Reads the current identity from UserCache, so the account and its identity must be present
     * when the view is created.
     */
    public PersonDetailView(Activity pActivity, WBPersonExtension pPerson,
                            boolean pHideAdd, boolean globalPerson) {
        super(pActivity);
        activity = pActivity;
        detailHelper = new ContactApi();
        person = pPerson;
        followed = person.isIs_followed_by();
        wasFollowed = followed;
        hideAddButton = pHideAdd;
        identityId = UserCache.getInstance().getUserAccount()
                .getCurrentIdentity().getId();
        inflater = LayoutInflater.from(activity);

        // Called after all field assignments, because initViews and bindDetails read person,
        // identityId and inflater.
        initViews();
        // The inflated layout is added so that it fills this view in both directions.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

}
