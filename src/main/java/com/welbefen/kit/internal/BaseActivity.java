/*
 * Hides the soft keyboard before an activity finishes and routes ACTION_VIEW intents by their URL.
 * A mailto link opens the kit's mail draft screen when the kit's mail option is on; otherwise it
 * goes to an external mail app if one resolves. A tel link passes straight through, and a file
 * link opens only if some activity resolves it. Any other URL opens in the kit's conversation web
 * view. An intent whose boolean extra "direct" is true skips all of this routing.
 */
package com.welbefen.kit.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.im.ConversationWebViewActivity;
import com.welbefen.kit.internal.mail.MailDraftActivity;
import com.welbefen.kit.ui.RootActivity;

public class BaseActivity extends RootActivity {

	@Override
	public void finish() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public void startActivity(Intent i) {
		if(i.getAction() != null && Intent.ACTION_VIEW.equals(i.getAction())){
			// Setting "direct" is how a caller sends an ACTION_VIEW intent unchanged, so the web
			// view fallback never catches it.
			if(i.getBooleanExtra("direct", false)){
				super.startActivity(i);
			}else{
				String url = i.getDataString();
				// A null result means no installed activity can handle the intent, which drives
				// the toasts in the mailto and file branches.
				ResolveInfo resolvedInfo = getPackageManager().resolveActivity(i, 0);
				
				Uri uri = Uri.parse(url);
				// This branch compares the parsed scheme exactly, while the later branches only
				// look for the substring anywhere in the URL.
				if(uri != null && "mailto".equals(uri.getScheme()) && MXKit.getInstance().getKitConfiguration().isMxMail()){
					Intent intent = new Intent(this, MailDraftActivity.class);
					UserCache.getInstance().setAttachment(uri);
					intent.putExtra("is_start_type_app2app", true); 
					intent.putExtra("app2app_data_type", 3);
					super.startActivity(intent);
				}else if(url.indexOf("mailto:") != -1){
					if(resolvedInfo == null){
						MxKitUtils.showToastText(this, "请先安装电子邮箱应用", Toast.LENGTH_SHORT);
					}else{
						super.startActivity(i);
					}
				}else if(url.indexOf("tel:") != -1){
					super.startActivity(i);
				}else if(url.indexOf("file://") != -1){
					if(resolvedInfo == null){
						MxKitUtils.showToastText(this, "暂不支持打开该文件", Toast.LENGTH_SHORT);
					}else{
						super.startActivity(i);
					}
				}else{
					// This intent has no action, so the startActivity call below falls through to
					// the plain super.startActivity branch instead of looping back here.
					Intent intent = new Intent(this, ConversationWebViewActivity.class);
					intent.putExtra("conversation_webview_url", url);
					intent.putExtra("conversation_webview_title", url);
					startActivity(intent);
				}
			}
		}else{
			super.startActivity(i);
		}
	}
}
