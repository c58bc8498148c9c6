/*
 * Shows an announcement message as a list row. attachView inflates the row, keeps the title and
 * content views, and adds the row to the container at full width and wrapped height, so it must
 * run before binding. Each bind sets the title and renders the content as HTML.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.AnnouceAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.view.SpannableTextView;

import java.util.HashMap;

public class AnnouceItemView extends MessageItemBinder {

    public TextView titleView;

    private SpannableTextView contentView;

    public View itemView;

    public Context mContext;

    public MessageActionListener host;

    boolean visible = false;

    public AnnouceItemView(Context context, MessageActionListener host, boolean visible) {
        this.mContext = context;
        this.host = host;
        this.visible = visible;
    }

    @Override
    public void attachView(View parentView, RelativeLayout itemLayout) {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_type_annouce_item,
                null);
        contentView = (SpannableTextView) itemView.findViewById(R.id.content);
        titleView = (TextView) itemView.findViewById(R.id.annouce_title);
        itemLayout.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void bindMessageWithPoll(MessagePO message, boolean start,
                                    HashMap<String, WBPersonPO> personCache) {
        // The title and content both come from the announcement attachment of the message item.
        AnnouceAttachmentPO annouceVO = message.getMessageItemPO().getAnnouceVO();
        titleView.setText(annouceVO.getTitle());
        // The content view is made visible on every bind before its HTML is rendered.
        contentView.setVisibility(View.VISIBLE);
        contentView.renderHtml(annouceVO.getContent());
    }

}
