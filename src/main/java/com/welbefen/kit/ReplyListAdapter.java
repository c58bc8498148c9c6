/*
 * Adapter that shows a message's replies, one row each. The row text is HTML: the sender name in a
 * colored span, an optional marker for a replied-to checklist item, then the reply's rich body.
 * Attachments are inflated as icons in a horizontal container. Tapping an image opens
 * ImageDetailsActivity over the reply's images, starting at the one tapped. Tapping any other file
 * downloads it. filterImageAttachments and collectImageUrls build the gallery list and the start
 * index.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.internal.common.ImageDetailsActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter
{
	Context context;

	/**
	 * Parent message. Its task check items are searched to find the number of a replied-to item.
	 */
	MessagePO message;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up on the next
	 * redraw.
	 */
	ArrayList<MessagePO> replies;

	public ReplyListAdapter(Context mContext, MessagePO oriMessage, ArrayList<MessagePO> replies)
	{
		context = mContext;
		message = oriMessage;
		this.replies = replies;
	}

	@Override
	public int getCount()
	{
		return replies.size();
	}

	@Override
	public Object getItem(int position)
	{
		return replies.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MessagePO reply = replies.get(position);
		ReplyViewHolder holder = null;
		// A new row is inflated once and its child views are cached in a ReplyViewHolder stored as
		// the tag. Recycled rows read them back.
		if (null == convertView)
		{
			holder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.mx_message_reply_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.attachmentsView = (LinearLayout) convertView.findViewById(R.id.attachement_file);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ReplyViewHolder) convertView.getTag();
		}
		// Looks up the sender in the shared cache by id converted to a string, and falls back to
		// the sender object carried by the reply.
		HashMap<String, WBPersonPO> cache = UserCache.getInstance().getPersons();
		WBPersonPO person = cache.get(String.valueOf(reply.getSenderPO().getId()));
		if (person == null)
		{
			person = reply.getSenderPO();
		}
		String name = "<font color='#576b95'>" + person.getName() + ":" + "</font>";
		if (reply.getMessageItemPO().getReplied_to_objects() != null)
		{
			String replyType = reply.getMessageItemPO().getRepliedToType();
			// Only check_item replies get a marker, and only when the parent task has an item with
			// the matching id. The loop stops at the first match.
			if (replyType != null && replyType.equals("check_item"))
			{
				int id = reply.getMessageItemPO().getRepliedToId();
				List<WBTaskItemPO> pos = message.getMessageItemPO().getTaskVO().getCheck_items();
				for (WBTaskItemPO po : pos)
				{
					if (po.getId() == id)
					{
						holder.replyView.setVisibility(View.VISIBLE);
						name += "回复 #" + po.getNumber();
						break;
					}
				}
			}
		}
		else
		{
			holder.replyView.setVisibility(View.GONE);
		}
		final ArrayList<WBNormalMessageAttachmentPO> attachments = reply.getMessageItemPO().getAttachments();
		// A recycled row still holds the previous reply's icons, so they are cleared before adding
		// this reply's attachments.
		holder.attachmentsView.removeAllViews();

		if (attachments != null && attachments.size() > 0)
		{
			holder.attachmentsView.setVisibility(View.VISIBLE);
			for (final WBNormalMessageAttachmentPO attachment : attachments)
			{
				FileType fileType = attachment.getFileType();
				View attachWapper = LayoutInflater.from(context).inflate(R.layout.mx_comm_attach_icon, null);
				ImageView icon = (ImageView) attachWapper.findViewById(R.id.attach_icon);
				ImageView playIcon = (ImageView) attachWapper.findViewById(R.id.play_icon);
				// Audio and video get a play overlay. The overlay is reset on each bind because
				// the icon views are inflated fresh.
				switch (fileType)
				{
					case AUDIO:
					case VIDEO:
						playIcon.setVisibility(View.VISIBLE);
						break;
					default:
						playIcon.setVisibility(View.GONE);
						break;
				}
				// The default icon stays visible until ImageLoader replaces it, and it remains if
				// the thumbnail fails to load.
				icon.setImageResource(R.drawable.mx_default_icon_attach);
				ImageLoader.getInstance().displayImage(attachment.getThumbnail_url(), icon, null, AppConstants.DEFAULT_LOADING_LISTENER);
				attachWapper.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (attachment.getFileType() == FileType.IMAGE)
						{
							ArrayList<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
							// Filtering first matters because collectImageUrls returns the loop
							// index i. That index matches the position in imageUrls only if every
							// input is an image. Example: attachments [doc, img1, img2] and a tap
							// on img2 give the filtered list [img1, img2] and index 1.
							int index = collectImageUrls(filterImageAttachments(attachments),
									attachment.getOpen_preview_url(), imageUrls);
							Intent intent = new Intent(context, ImageDetailsActivity.class);
							intent.putExtra("image_position", index);
							intent.putExtra("image_urls", imageUrls);
							context.startActivity(intent);
						}
						else
						{
							MxKitUtils.downloadAttachment(context, attachment, true);
						}
					}
				});
				holder.attachmentsView.addView(attachWapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		else
		{
			holder.attachmentsView.setVisibility(View.GONE);
		}
		// The body is appended as raw rich text, so any markup it carries is rendered by
		// Html.fromHtml together with the name span.
		name += reply.getMessageItemPO().getBody().getRich();
		holder.nameView.setText(Html.fromHtml(name));
		return convertView;
	}

	final List<WBNormalMessageAttachmentPO> filterImageAttachments(List<WBNormalMessageAttachmentPO> attachments)
	{
		List<WBNormalMessageAttachmentPO> filterList = new ArrayList<WBNormalMessageAttachmentPO>();
		for (WBNormalMessageAttachmentPO attachment : attachments)
		{
			if (attachment.getFileType() == FileType.IMAGE)
			{
				filterList.add(attachment);
			}
		}
		return filterList;
	}

	// fills urls with the image attachments and returns the index of the one whose preview url is targetUrl
	final int collectImageUrls(List<WBNormalMessageAttachmentPO> attachments, String targetUrl, ArrayList<ImageUrl> urls)
	{
		// Stays 0 when no preview url equals targetUrl, or when the tapped image has no preview
		// url, so the gallery opens at the first image.
		int index = 0;
		if (attachments != null && !attachments.isEmpty())
		{
			for (int i = 0; i < attachments.size(); i++)
			{
				final WBNormalMessageAttachmentPO attachment = attachments.get(i);
				final FileType fileType = attachment.getFileType();
				if (fileType == FileType.IMAGE)
				{
					ImageUrl imageUrl = new ImageUrl();
					String previewUrl = attachment.getOpen_preview_url();
					String thumbnailUrl = attachment.getThumbnail_url();
					String downloadUrl = attachment.getDownload_url();

					imageUrl.setThumbnailUrl(thumbnailUrl);
					// With a preview url: normal is the preview, original is the download url, or
					// the preview if there is no download url. Without one, both fall back to the
					// thumbnail.
					if (previewUrl != null && !"".equals(previewUrl))
					{
						imageUrl.setNormalUrl(previewUrl);
						if (previewUrl.equals(targetUrl))
						{
							index = i;
						}

						if (downloadUrl != null && !"".equals(downloadUrl))
						{
							imageUrl.setOrignalUrl(downloadUrl);
						}
						else
						{
							imageUrl.setOrignalUrl(previewUrl);
						}
					}
					else
					{
						imageUrl.setNormalUrl(thumbnailUrl);
						imageUrl.setOrignalUrl(thumbnailUrl);
					}
					urls.add(imageUrl);
				}
			}
		}
		return index;
	}
}
