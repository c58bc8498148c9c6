/*
 * Backs a ListView of messages. A single ArrayList holds the messages, and every mutator locks on
 * that list object. getItemViewType maps each message type to its own view type, so ListView only
 * passes back a recycled row of the same type. getView builds or recovers the per-type holder from
 * the row tag, then binds the message together with a person cache that is refreshed on each
 * notifyDataSetChanged.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welbefen.kit.internal.circle.MessageType;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseAdapter
{

	private Context mContext = null;

	private MessageActionListener listener;

	/**
	 * Snapshot of UserCache persons handed to every bind; it is replaced only by the constructor
	 * and by notifyDataSetChanged.
	 */
	private HashMap<String, WBPersonPO> userCache = null;

	public MessageListAdapter(Context c, MessageActionListener ls)
	{
		mContext = c;
		listener = ls;
		userCache = UserCache.getInstance().getPersons();
	}

	/**
	 * Locked by the mutators below; getMessages returns this same object, so outside code that
	 * changes it must also lock on it.
	 */
	private ArrayList<MessagePO> messages = new ArrayList<MessagePO>();

	public ArrayList<MessagePO> getMessages()
	{
		return messages;
	}

	/**
	 * Inserts at position, then rebuilds the list without duplicates (by equals). For a duplicate,
	 * an inserted copy takes the place of the first one, so inserted fresh copies overwrite stale
	 * ones without moving them. Example: [A,B] plus [B'] at 0 gives [B',A].
	 */
	public void addMessages(int position, ArrayList<MessagePO> messagesList)
	{
		ArrayList<MessagePO> temp = new ArrayList<MessagePO>();
		synchronized (messages)
		{
			messages.addAll(position, messagesList);
			// drop duplicates: an inserted equal message replaces the earlier one at its position
			for (MessagePO m : messages)
			{
				if (!temp.contains(m))
				{
					temp.add(m);
				}
				else
				{
					int index = temp.indexOf(m);
					// Replace when the later copy m was inserted, or when the kept copy was not.
					// Two old duplicates: the later one wins, at the first position. Kept copy
					// inserted and m old: the inserted copy stays.
					if (containsSame(messagesList, m) || !containsSame(messagesList, temp.get(index)))
					{
						temp.remove(index);
						temp.add(index, m);
					}
				}
			}

			// Copy back into the same list object so every caller keeps locking on one monitor.
			messages.clear();
			messages.addAll(temp);
		}
	}

	/**
	 * Compares by identity rather than equals, because the point is to tell inserted objects apart
	 * from equal ones already in the list.
	 */
	private static boolean containsSame(List<MessagePO> list, MessagePO m)
	{
		for (MessagePO o : list)
		{
			if (o == m)
			{
				return true;
			}
		}
		return false;
	}

	public void removeMessage(MessagePO messagePO)
	{
		synchronized (messages)
		{
			messages.remove(messagePO);
		}
	}

	public void clear()
	{
		synchronized (messages)
		{
			messages.clear();
		}
	}

	/**
	 * Moves a message that is already present to the end, so it is never listed twice.
	 */
	public void addOrMoveMessage(MessagePO messagePO)
	{
		synchronized (messages)
		{
			if (messages.contains(messagePO))
			{
				messages.remove(messagePO);
				messages.add(messagePO);
			}
			else
			{
				messages.add(messagePO);
			}
		}
	}

	public void setMessages(List<MessagePO> messagesList)
	{
		synchronized (messages)
		{
			messages.clear();
			messages.addAll(messagesList);
		}
	}

	public void removeMessages(ArrayList<MessagePO> removeMessages)
	{
		synchronized (messages)
		{
			messages.removeAll(removeMessages);
		}
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	@Override
	public Object getItem(int i)
	{
		return messages.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the id, so ids are not stable across inserts or sorts.
		return i;
	}

	@Override
	public int getViewTypeCount()
	{
		// One view type per MessageType constant, which matches the ordinal values that
		// getItemViewType returns.
		return MessageType.values().length;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The cast of convertView.getTag() below relies on this: a recycled row always comes from
		// a message with the same type ordinal.
		return messages.get(position).getType().ordinal();
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Every row reports itself disabled, so ListView never treats a row as a selectable or
		// clickable item.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReplyMessageItemView replyView = null;
		ReplyPollMessageItemView pollView = null;
		ActivityMessageView activityView = null;
		PluginMessageItemView pluginView = null;
		AnnouncementMessageView announcementView = null;
		final MessagePO m = messages.get(position);
		// Each new holder builds its own root view. Activity and announcement holders store
		// themselves as the root's tag, and that tag is what the else branch reads back.
		if (convertView == null)
		{
			switch (m.getType())
			{

				case MESSAGE_TYPE_TEXT:
					replyView = new ReplyMessageItemView(mContext, listener);
					break;
				case MESSAGE_TYPE_TASK:
					pollView = new ReplyPollMessageItemView(mContext, listener);
					break;
				case MESSAGE_TYPE_ACTIVITY:
					activityView = new ActivityMessageView(mContext, listener);
					break;
				case MESSAGE_TYPE_POLL:
					pluginView = new PluginMessageItemView(mContext, listener);
					break;
				case MESSAGE_TYPE_ANNOUCEMENT:
					announcementView = new AnnouncementMessageView(mContext, listener);
					break;
				default:
					replyView = new ReplyMessageItemView(mContext, listener);
					break;
			}
		}
		else
		{

			// Unknown types fall back to ReplyMessageItemView in all three switches, so the cast
			// matches what the default case created.
			switch (m.getType())
			{

				case MESSAGE_TYPE_TEXT:
					replyView = (ReplyMessageItemView) convertView.getTag();
					break;
				case MESSAGE_TYPE_TASK:
					pollView = (ReplyPollMessageItemView) convertView.getTag();
					break;
				case MESSAGE_TYPE_ACTIVITY:
					activityView = (ActivityMessageView) convertView.getTag();
					break;
				case MESSAGE_TYPE_POLL:
					pluginView = (PluginMessageItemView) convertView.getTag();
					break;
				case MESSAGE_TYPE_ANNOUCEMENT:
					announcementView = (AnnouncementMessageView) convertView.getTag();
					break;
				default:
					replyView = (ReplyMessageItemView) convertView.getTag();
					break;
			}
		}

		View rowView = null;
		switch (m.getType())
		{
			case MESSAGE_TYPE_TEXT:
				// Each bind call returns the holder's root view, and that view becomes the row
				// shown in the list.
				rowView = replyView.bindMessage(m, userCache);
				break;
			case MESSAGE_TYPE_TASK:
				rowView = pollView.bindMessage(m, userCache);
				break;
			case MESSAGE_TYPE_ACTIVITY:
				rowView = activityView.bindView(m, userCache);
				break;
			case MESSAGE_TYPE_POLL:
				rowView = pluginView.bindMessage(m, userCache);
				break;
			case MESSAGE_TYPE_ANNOUCEMENT:
				rowView = announcementView.bindView(m, userCache);
				break;
			default:
				rowView = replyView.bindMessage(m, userCache);
				break;
		}
		return rowView;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The cache is re-read before redrawing, so the rows bind against the current persons map.
		userCache = UserCache.getInstance().getPersons();
		super.notifyDataSetChanged();
	}

	public void sort()
	{
		synchronized (messages)
		{
			// Uses the natural ordering of MessagePO. Sorting under the lock keeps it from
			// interleaving with concurrent add or remove calls.
			Collections.sort(messages);
		}
	}

	public void sort(Comparator<MessagePO> comparator)
	{
		synchronized (messages)
		{
			Collections.sort(messages, comparator);
		}
	}
}
