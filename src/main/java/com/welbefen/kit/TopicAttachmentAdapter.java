/*
 * Adapter that lists topics by name. In mode 1 each row shows a delete button. Pressing it sends
 * the row's topic to the Handler set through setHandler, as message what 0 with the topic as obj.
 * In any other mode the button is hidden, disabled and has no listener. Rows are recycled through
 * a TopicViewHolder stored as each row's tag.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.ArrayList;
import java.util.List;

public class TopicAttachmentAdapter extends BaseAdapter
{

	private List<TopicAttachmentPO> topics;

	private Context mContext;

	/**
	 * Only the value 1 enables deletion. Every other value renders the rows as read-only.
	 */
	private int mode;

	/**
	 * Has to be set before a delete button is pressed in mode 1, because the click handler
	 * dereferences it directly.
	 */
	Handler handler = null;

	public TopicAttachmentAdapter(Context c, List<TopicAttachmentPO> topics, int mode)
	{
		mContext = c;
		this.mode = mode;

		// A null topic list becomes an empty list, so getCount returns 0 instead of failing.
		this.topics = topics == null ? new ArrayList<TopicAttachmentPO>() : topics;
	}

	public void setHandler(Handler hd)
	{
		this.handler = hd;
	}

	@Override
	public int getCount()
	{
		return topics.size();
	}

	@Override
	public Object getItem(int position)
	{
		return topics.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final TopicAttachmentPO topic = topics.get(position);
		TopicViewHolder holder = null;
		if (convertView == null)
		{
			holder = new TopicViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mx_message_topic_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.topic_name);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TopicViewHolder) convertView.getTag();
		}
		holder.nameView.setText(topic.getName());
		// mode 1 shows a delete button for each topic
		if (mode == 1)
		{
			holder.deleteButton.setBackgroundResource(R.drawable.mx_comm_red_button);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setEnabled(true);
			// The listener is reattached on every bind so that a recycled row sends its current
			// topic, not the one it showed before.
			holder.deleteButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Message msg = handler.obtainMessage(0, topic);
					handler.sendMessage(msg);
				}
			});
		}
		else
		{
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteButton.setEnabled(false);
			// The listener is cleared so that a recycled row does not keep a delete action left
			// over from an earlier bind.
			holder.deleteButton.setOnClickListener(null);
		}
		return convertView;
	}
}
