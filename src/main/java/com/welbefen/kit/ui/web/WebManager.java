/*
 * Routes URLs loaded in a kit WebView. Pages starting with http reload in place, and mailto opens
 * the kit mail composer when mx mail is enabled; otherwise geo, tel and mailto open through
 * ACTION_VIEW. Any other URL is parsed as a NativeOperation. Requests to toggle the host screen's
 * title, toolbar, option menu, back key or window go to the registered listener, deleteMsg and
 * download run here, and the rest go to NativeOperationInvoker. Results return to the page through
 * window.MXBridge.callback, which receives the operation's numeric callback index and a JSON
 * object with success, errorMessage and data.
 */
package com.welbefen.kit.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.DownloadNotifier;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.mail.MailDraftActivity;

import java.util.ArrayList;
import java.util.List;

public class WebManager
{
  private static String LOGTAG = "WebManager";
  /**
   * Set from the WebView on each handleUrl call and null before the first one, so deleteMsgByID
   * and downloadFile only work after handleUrl has run.
   */
  private Context context;
  /**
   * Optional; each UI operation skips the call when this is null but still answers the page.
   */
  private OnWebViewStateChangeListener onWebViewStateChangeListener;

  /**
   * Builds a javascript: URL so the page evaluates the reply, and inserts result as raw script, so
   * it must already be JSON text. For example, index "7" with {"success":true} loads
   * javascript:window.MXBridge.callback(7,{"success":true}). A null or empty index means no reply
   * is wanted. A non-digit index is logged and dropped, because it is placed into the script
   * unquoted.
   */
  final void callBackJSBridge(WebView webView, String callbackIndex, String result)
  {
    if ((callbackIndex == null) || ("".equals(callbackIndex)))
      return;
    if (!isCallbackIndex(callbackIndex))
    {
      Log.e(LOGTAG, "invalid callbackIndex");
      return;
    }
    webView.loadUrl("javascript:window.MXBridge.callback(" + callbackIndex + "," + result + ")");
  }

  /**
   * Returns true only if every char is an ASCII digit: "12" passes, while "1a" and "-1" fail. An
   * empty string would pass, but callBackJSBridge rejects empty strings before calling this.
   */
  private static boolean isCallbackIndex(String value)
  {
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if ((c < '0') || (c > '9'))
        return false;
    }
    return true;
  }

  /**
   * Works on the current identity's store. An unknown id does nothing. The message is removed from
   * storage and from the memory cache. getLatestMessage runs after the delete, so the
   * conversation's last message is taken from what remains, and the conversation list is then
   * flagged for refresh.
   */
  private void deleteMsgByID(String messageId)
  {
    LocalDataManager dataManager = LocalDataManager.getInstance(this.context);
    int identityId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
    ConversationMessage message = dataManager.findMessageById(messageId, identityId);
    if (message == null)
      return;
    // deleteMessages takes a list, so the single message is wrapped in one.
    ArrayList messages = new ArrayList();
    messages.add(message);
    dataManager.deleteMessages(messages, identityId);
    ConversationMessageCache.getInstance().removeMessage(message);
    dataManager.updateConversationLastMessage(dataManager.getLatestMessage(message.getConversation_id(), identityId), message.getConversation_id(), identityId);
    MxKitUtils.setConversationRefresh(this.context);
  }

  private void downloadFile(String url)
  {
    // The cookie string that the WebView's CookieManager holds for this URL is handed to
    // DownloadNotifier along with the URL.
    String cookie = CookieManager.getInstance().getCookie(url);
    new DownloadNotifier(this.context, url, cookie).startDownload();
  }

  /**
   * Returns {"success":true} on success, or {"success":false,"errorMessage":...} on failure.
   * errorMessage is ignored when success is true, and callers add a data field themselves.
   */
  final JSONObject generateCallBackResult(boolean success, String errorMessage)
  {
    JSONObject result = new JSONObject();
    result.put("success", Boolean.valueOf(success));
    if (!success)
      result.put("errorMessage", errorMessage);
    return result;
  }

  /**
   * Returns true when the URL was dealt with here. Only the NativeOperationInvoker fallback can
   * return false, by passing on that invoker's answer.
   */
  public boolean handleUrl(WebView webView, String url)
  {
    boolean handled = true;
    Log.e(LOGTAG, "url>>>" + url);
    // Refreshed on every call; the branches and helpers below start activities and open stores
    // with this context.
    this.context = webView.getContext();
    Uri uri = Uri.parse(url);
    // Any URL starting with http, including https, is reloaded in the same WebView.
    if (url.startsWith("http"))
    {
      webView.loadUrl(url);
    }
    else if ((uri != null) && ("mailto".equals(uri.getScheme())) && (MXKit.getInstance().getKitConfiguration().isMxMail()))
    {
      // Reached only for mailto while mx mail is on. The mailto URI is stored in UserCache instead
      // of being put in the intent, and the composer starts with the app2app extras.
      Intent mailIntent = new Intent(this.context, MailDraftActivity.class);
      UserCache.getInstance().setAttachment(uri);
      mailIntent.putExtra("is_start_type_app2app", true);
      mailIntent.putExtra("app2app_data_type", 3);
      this.context.startActivity(mailIntent);
    }
    else if ((url.startsWith("geo:")) || (url.startsWith("tel:")) || (url.startsWith("mailto:")))
    {
      // Without mx mail, mailto lands here with geo and tel. If no app handles the intent,
      // startActivity throws; the exception is caught and printed, and handled stays true.
      try
      {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        this.context.startActivity(viewIntent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      NativeOperationInvoker.getInstance().setWebView(webView);
      NativeOperation operation = new NativeOperation();
      // construct parses the URL into the operation name, params and callback index that the
      // branches below read.
      operation.construct(url);
      if ("native://hideOptionMenu".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.hideOptionMenu();
        // Toggle operations reply with success right after notifying, even when no listener is
        // registered.
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://showOptionMenu".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.showOptionMenu();
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://hideWebViewTitle".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.hideWebViewTitle();
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://showWebViewTitle".equals(operation.getOperation()))
      {
        // The title is the first param of the operation.
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.showWebViewTitle(operation.getParam().getString(0));
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://hideToolbar".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.hideToolbar();
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://showToolbar".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.showToolbar();
        callBackJSBridge(webView, operation.getCallbackIndex(), generateCallBackResult(true, null).toJSONString());
      }
      else if ("native://closeWindow".equals(operation.getOperation()))
      {
        // closeWindow and disableBackKey send no reply to the page.
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.closeWindow();
      }
      else if ("native://disableBackKey".equals(operation.getOperation()))
      {
        if (this.onWebViewStateChangeListener != null)
          this.onWebViewStateChangeListener.disableBackKey();
      }
      else if ("native://deleteMsg".equals(operation.getOperation()))
      {
        // The message id is the first param; no reply is sent.
        deleteMsgByID(operation.getParam().getString(0));
      }
      else if ("native://download".equals(operation.getOperation()))
      {
        // The download URL is the first param; no reply is sent.
        downloadFile(operation.getParam().getString(0));
      }
      else
      {
        // Final copies let the anonymous listener answer the right page and callback index when
        // the invoker reports back later.
        final NativeOperation invokedOperation = operation;
        final WebView invokingWebView = webView;
        // The context is cast to Activity, so this branch needs a WebView whose context is an
        // Activity; the invoker's return value becomes the handled result.
        handled = NativeOperationInvoker.getInstance().handleNativeInvoke((Activity)this.context, operation, null, new NativeOperationInvoker.NativeOperationInvokerListener()
        {
          @Override
          public void onNativeOperationCallBack(Object callbackData)
          {
            // A JSON value becomes a success reply carrying it as data; a String becomes a failure
            // reply using that text as errorMessage.
            JSONObject result = null;
            if ((callbackData instanceof JSON))
            {
              result = generateCallBackResult(true, null);
              result.put("data", callbackData);
            }
            else if ((callbackData instanceof String))
            {
              result = generateCallBackResult(false, (String)callbackData);
            }
            callBackJSBridge(invokingWebView, invokedOperation.getCallbackIndex(), result.toJSONString());
          }

          @Override
          public void onNativeOperationInvoked()
          {
          }

          @Override
          public void onNativeViewPlugin(View view)
          {
          }
        });
      }
    }
    return handled;
  }

  /**
   * Sends person-picker results back to the page. The returned intent must carry callbackIndex so
   * the right JS callback is called. A null intent sends nothing, and resultCode is not consulted.
   */
  public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data)
  {
    if (data == null)
      return;
    switch (requestCode)
    {
    default:
      break;
    // This code expects a single WBPersonPO under singleChoiceResult.
    case 18881:
      {
        // Single person chosen
        WBPersonPO person = (WBPersonPO)data.getSerializableExtra("singleChoiceResult");
        // These keys define the JSON shape the page receives. The 18882 branch builds the same
        // object for each person, so keep the two in step.
        JSONObject personJson = new JSONObject();
        personJson.put("id", Integer.valueOf(person.getId()));
        personJson.put("email", person.getEmail());
        personJson.put("name", person.getName());
        personJson.put("login_name", person.getLogin_name());
        personJson.put("avatar_url", person.getAvatar_url());
        personJson.put("dept_id", Integer.valueOf(person.getDept_id()));
        personJson.put("dept_code", person.getDept_code());
        personJson.put("dept_name", person.getDept_name());
        String callbackIndex = data.getStringExtra("callbackIndex");
        JSONObject result = generateCallBackResult(true, null);
        result.put("data", personJson);
        // For example, this produces callback(5,{"success":true,"data":{"id":...}}) when
        // callbackIndex is "5".
        callBackJSBridge(webView, callbackIndex, result.toJSONString());
        break;
      }
    // This code expects a List of WBPersonPO under multiChoiceResult.
    case 18882:
      {
        // Several persons chosen
        List persons = (List)data.getSerializableExtra("multiChoiceResult");
        JSONArray personArray = new JSONArray();
        // An empty list still replies with success and an empty data array.
        for (int index = 0; index < persons.size(); index++)
        {
          WBPersonPO person = (WBPersonPO)persons.get(index);
          JSONObject personJson = new JSONObject();
          personJson.put("id", Integer.valueOf(person.getId()));
          personJson.put("email", person.getEmail());
          personJson.put("name", person.getName());
          personJson.put("login_name", person.getLogin_name());
          personJson.put("avatar_url", person.getAvatar_url());
          personJson.put("dept_id", Integer.valueOf(person.getDept_id()));
          personJson.put("dept_code", person.getDept_code());
          personJson.put("dept_name", person.getDept_name());
          personArray.add(personJson);
        }
        String callbackIndex = data.getStringExtra("callbackIndex");
        JSONObject result = generateCallBackResult(true, null);
        result.put("data", personArray);
        callBackJSBridge(webView, callbackIndex, result.toJSONString());
        break;
      }
    }
  }

  /**
   * Replaces any earlier listener; passing null makes UI operations do nothing on screen while
   * still replying success.
   */
  public void setOnWebViewStateChangeListener(OnWebViewStateChangeListener onWebViewStateChangeListener)
  {
    this.onWebViewStateChangeListener = onWebViewStateChangeListener;
  }

  /**
   * Lets the screen that shows a kit web page follow the page's requests to show or hide its
   * title, toolbar and option menu, to close the window and to disable the back key.
   */
  public interface OnWebViewStateChangeListener
  {
    void closeWindow();

    void disableBackKey();

    void hideOptionMenu();

    void hideToolbar();

    void hideWebViewTitle();

    void showOptionMenu();

    void showToolbar();

    void showWebViewTitle(String title);
  }
}
