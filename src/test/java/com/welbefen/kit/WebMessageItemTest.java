package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dortefen.crm.CrmServer;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBTextBodyPO;
import com.welbefen.kit.internal.common.bean.circle.WBWebAttachmentPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A third-party message expanded: its page opens, with the signed-in user's kit token only where the
 * page is on the kit's own server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMessageItemTest {

	private static MessagePO message(String url) {
		WBWebAttachmentPO web = new WBWebAttachmentPO();
		web.setM_url(url);
		MessageItemPO item = new MessageItemPO();
		item.setWebVO(web);
		item.setBody(new WBTextBodyPO());
		MessagePO message = new MessagePO();
		message.setMessageItemPO(item);
		return message;
	}

	@Test
	public void kitTokenGoesOnlyToTheKitsOwnServer() throws Exception {
		CrmServer server = new CrmServer();
		try {
			server.startKitSignedIn();
			UserToken token = new UserToken();
			token.setAccess_token("t-1");
			UserCache.getInstance().saveUserToken(token);
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			WebMessageItem item = new WebMessageItem(activity, null);
			item.attachView(null, new RelativeLayout(activity));
			WebView webView = item.itemView.findViewById(R.id.webview);

			item.loadWebContent(message("http://shop.example/vote/5"), true);
			assertEquals("http://shop.example/vote/5?auth_token=", shadowOf(webView).getLastLoadedUrl());
			assertNull(shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));

			item.loadWebContent(message(server.url() + "/vote/5"), true);
			assertEquals("Bearer t-1", shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
		} finally {
			MxKitUtils.deleteSerializable("user_token");
			server.stop();
		}
	}
}
