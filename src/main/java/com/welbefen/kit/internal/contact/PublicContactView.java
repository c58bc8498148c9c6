/*
 * Shows a public account's profile (avatar, name, signature) and chooses its actions. The
 * constructor reads the auto-subscribed flag from UserCache's cached account info, then inflates
 * the layout and binds data. bindData combines that flag with whether the account is in personal
 * contacts to decide which of the enter row and the add/remove button appear. Click listeners in
 * the same package read this view's activity, verityApi and ocuOwner fields directly.
 */
package com.welbefen.kit.internal.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PublicContactView extends LinearLayout
{
    ContactDetailPublicActivity activity;

    /**
     * Created in the constructor; RemoveStarClickListener calls subscribeOcu on it to change the
     * subscription.
     */
    ConversationApi verityApi = null;

    ConversationOCUOwner ocuOwner;

    private View rootView = null;

    private ImageView avatarView = null;

    private TextView nameView = null;//公众号名字

    private TextView functionView = null;//公众号功能

    private RelativeLayout enterLayout = null;//进入公众号

    private Button operationButton = null;

    private boolean inPersonalContacts = false;

    /**
     * Defaults to true, so when no cached account info exists the add/remove button stays hidden.
     */
    private boolean isAutoSubscribed = true;

    public PublicContactView(ContactDetailPublicActivity activity, ConversationOCUOwner ocuOwner,
            boolean inPersonalContacts)
    {
        super(activity);
        this.activity = activity;
        verityApi = new ConversationApi();
        this.ocuOwner = ocuOwner;
        this.inPersonalContacts = inPersonalContacts;
        // Cache lookup uses the current user id as a string plus the account id; a null result
        // keeps the default flag.
        ConversationOcuInfo conversationOcuInfo = UserCache.getInstance()
                .getOcuInfo(String.valueOf(ocuOwner.getCurrent_user_id()), ocuOwner.getOcuID());
        if (conversationOcuInfo != null)
        {
            isAutoSubscribed = conversationOcuInfo.isAuto_subscribed();
        }
        // initViews has to run before addView because it creates rootView; otherwise addView would
        // receive null.
        this.initViews();
        this.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void initViews()
    {
        // Inflated with a null parent, so the layout's own root params are not applied and the
        // MATCH_PARENT params given in the constructor are used instead.
        rootView = LayoutInflater.from(activity).inflate(R.layout.mx_person_detail_simple_public, null);
        avatarView = (ImageView) this.rootView.findViewById(R.id.avatar);
        nameView = (TextView) this.rootView.findViewById(R.id.name);
        functionView = (TextView) this.rootView.findViewById(R.id.function);
        enterLayout = (RelativeLayout) this.rootView.findViewById(R.id.enter_conversation_layout);
        operationButton = (Button) this.rootView.findViewById(R.id.operation_btn);

        bindData();
    }

    private void loadAvatar(String avatar_url_small, ImageView svAvatar)
    {
        ImageLoader.getInstance().displayImage(avatar_url_small, svAvatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
    }

    private void bindData()
    {
        // The avatar loads asynchronously through Universal Image Loader with the shared avatar
        // display options and loading listener.
        loadAvatar(ocuOwner.getAvatar_url(), avatarView);

        nameView.setText(ocuOwner.getPerson_name());
        functionView.setText(ocuOwner.getSignature());

        // Four cases: in contacts and auto-subscribed shows only the enter row; in contacts and
        // not auto-subscribed adds a red remove button; not in contacts hides the enter row and,
        // unless auto-subscribed, shows a blue add button.
        if (inPersonalContacts)
        {
            enterLayout.setOnClickListener(new EnterConversationClickListener(this));
            if (isAutoSubscribed)
            {
                operationButton.setVisibility(View.GONE);
            }
            else
            {
                operationButton.setVisibility(View.VISIBLE);
                operationButton.setBackgroundResource(R.drawable.mx_comm_red_button);
                operationButton.setText(R.string.mx_delete_star_to_personal_contact);
                operationButton.setOnClickListener(new RemoveStarClickListener(this));
            }
        }
        else
        {
            enterLayout.setVisibility(View.GONE);
            if (isAutoSubscribed)
            {
                operationButton.setVisibility(View.GONE);
            }
            else
            {
                operationButton.setVisibility(View.VISIBLE);
                operationButton.setBackgroundResource(R.drawable.mx_comm_blue_button);
                operationButton.setText(R.string.mx_add_star_to_personal_contact);
                operationButton.setOnClickListener(new ContactAddClickListener(this));
            }
        }
    }
}
