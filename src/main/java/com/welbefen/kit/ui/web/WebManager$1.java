package com.welbefen.kit.ui.web;

import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker$NativeOperationInvokerListener;

class WebManager$1
  implements NativeOperationInvoker$NativeOperationInvokerListener
{
  final WebManager webManager;
  final WebView webView;
  final NativeOperation operation;

  WebManager$1(WebManager webManager, WebView webView, NativeOperation operation)
  {
    this.webManager = webManager;
    this.webView = webView;
    this.operation = operation;
  }

  @Override
  public void onNativeOperationCallBack(Object callbackData)
  {
    JSONObject result = null;
    if ((callbackData instanceof JSON))
    {
      result = this.webManager.generateCallBackResult(true, null);
      result.put("data", callbackData);
    }
    else if ((callbackData instanceof String))
    {
      result = this.webManager.generateCallBackResult(false, (String)callbackData);
    }
    this.webManager.callBackJSBridge(this.webView, this.operation.getCallbackIndex(), result.toJSONString());
  }

  @Override
  public void onNativeOperationInvoked()
  {
  }

  @Override
  public void onNativeViewPlugin(View view)
  {
  }
}
