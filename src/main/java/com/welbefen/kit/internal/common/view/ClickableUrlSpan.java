package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.circle.TopicsDetailActivity;
import com.welbefen.kit.internal.mail.MailDraftActivity;

/**
 * 可点击的 URL Span
 * 
 * 用于处理文本中的链接点击事件，支持以下类型的链接：
 * <ul>
 *   <li>@用户 ID (#users/userId) - 跳转到用户详情页</li>
 *   <li>话题 ID (#topics/topicId) - 跳转到话题详情页</li>
 *   <li>群组 ID (#groups/groupId) - 切换到群组</li>
 *   <li>邮件链接 (mailto:) - 打开邮件编写页面</li>
 *   <li>普通 URL - 在浏览器中打开</li>
 * </ul>
 * 
 */
class ClickableUrlSpan extends ClickableSpan {

	/**
	 * URL 或链接标识符
	 */
	private String url;
	
	/**
	 * 话题名称（仅用于话题类型的链接）
	 */
	private String topicName;

	/**
	 * 构造函数
	 * @param url URL 或链接标识符
	 */
	ClickableUrlSpan(String url) {
		super();
		this.url = url;
	}

	/**
	 * 设置话题名称
	 * @param topicName 话题名称
	 */
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	/**
	 * 点击事件处理
	 * 
	 * 根据链接类型执行不同的操作：
	 * <ul>
	 *   <li>用户链接：打开用户详情页</li>
	 *   <li>话题链接：打开话题详情页</li>
	 *   <li>群组链接：切换到群组页面</li>
	 *   <li>邮件链接：打开邮件编写页面</li>
	 *   <li>其他链接：在浏览器中打开</li>
	 * </ul>
	 */
	public void onClick(View widget) {
		// 长按或弹出菜单后跳过这一次点击，并清除抑制标志
		if (SpannableTextView.suppressLinkClick) {
			// Only the one click that follows is skipped.
			SpannableTextView.suppressLinkClick = false;
			return;
		}
		// Prefixes are checked in order. Anything not starting with #users, #topics or #groups is
		// parsed as a URI.
		if (url.startsWith("#users")) {
			// 处理用户链接 (#users/userId)
			String[] parms = url.split("/");
			// Expects "#users/<id>": "#users/42" opens contact 42. A missing or non-numeric id
			// throws.
			MxKitUtils.openContactDetail(widget.getContext(), Integer.parseInt(parms[1]));
		} else if (url.startsWith("#topics")) {
			// 处理话题链接 (#topics/topicId)
			int topicId = Integer.valueOf(url.replaceFirst("#topics/", ""));
			// Topic id comes from removing the first "#topics/": "#topics/7" gives 7.
			Intent intent = new Intent(widget.getContext(), TopicsDetailActivity.class);
			intent.putExtra("topic_id", topicId);
			// Drops the first and last character, so "#abc#" gives "abc". setTopicName must have
			// been called with at least 2 characters.
			intent.putExtra("topic_name", topicName.substring(1, topicName.length() - 1));
			// CLEAR_TOP finishes activities above an existing TopicsDetailActivity rather than
			// stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			widget.getContext().startActivity(intent);
		} else if (url.startsWith("#groups")) {
			// 处理群组链接 (#groups/groupId)
			String[] parms = url.split("/");
			MXUIEngine.getInstance().switchToCircle(widget.getContext(), Integer.parseInt(parms[1]));
		} else {
			// 处理普通 URL 和邮件链接
			Uri uri = Uri.parse(url);
			// mailto opens in-app only when the kit's mail module is on. Otherwise it goes to the
			// viewer like any link.
			if (uri != null
					&& "mailto".equals(uri.getScheme())
					&& MXKit.getInstance().getKitConfiguration().isMxMail()) {
				// 邮件链接：在邮箱模块打开邮件编写页面
				UserCache.getInstance().setAttachment(uri);
				// The mailto Uri is passed through UserCache, not the intent extras.
				Context context = widget.getContext();
				Intent intent = new Intent(context, MailDraftActivity.class);
				intent.putExtra("is_start_type_app2app", true);
				intent.putExtra("app2app_data_type", 3);
				context.startActivity(intent);
			} else {
				// 网络链接、其他链接：在浏览器中打开
				Context context = widget.getContext();
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Tags the view request with this app's package as the browser application id.
				intent.putExtra("com.android.browser.application_id", context.getPackageName());
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 更新绘制状态
	 * 
	 * 移除链接的下划线样式
	 * 
	 * @param ds TextPaint 对象
	 */
	public void updateDrawState(TextPaint ds) {
		// Keeps the link colour set by the parent but removes the underline.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

}
