/*
 * Runs one request off the UI thread with AsyncTask. onPreExecute may show a progress dialog, and
 * doInBackground calls runRequest. runRequest uses a fresh ClientHttpClient and turns every caught
 * exception except an org.json JSONException into a ServiceError. onPostExecute dismisses the
 * dialog and passes the result to the callback. The success flag is set in the background step and
 * decides whether onSuccess or onError is called.
 */
package com.dortefen.crm.mx.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.core.BaseCallBack;
import com.dortefen.crm.mx.core.ServiceError;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

public class HttpRequestTask extends AsyncTask<RequestParams, Void, Object> {
	private BaseCallBack callBack;
	private Context context;
	private boolean success = false;
	private ProgressDialog progressDialog = null;

	public HttpRequestTask(BaseCallBack callBack) {
		this.callBack = callBack;
		// The callback must be non-null, and its context is used for the request and for error
		// strings.
		this.context = callBack.getContext();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created only when showProgress is true, so otherwise progressDialog stays
		// null.
		if (callBack.showProgress) {
			progressDialog = ProgressDialog.show(callBack.getContext(), callBack.title, callBack.message, true);

		}
	}

	@Override
	public Object doInBackground(RequestParams... args) {
		return this.runRequest(args);
	}

	public Object runRequest(RequestParams... args) {
		Object obj = null;
		RequestParams requestParams = args[0];
		ClientHttpClient clientHttpClient = new ClientHttpClient();
		try {
			obj = clientHttpClient.request(context, requestParams);
			System.out.println("obj:"+obj);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}catch(HttpHostConnectException e){
			e.printStackTrace();
			ServiceError error=new ServiceError();
			error.setErrors(-1);
			error.setMessage(context.getString(R.string.error_no_network));
			obj=error;
			
			
		}catch (Exception e) {
			e.printStackTrace();
			ServiceError error=new ServiceError();
			error.setErrors(-1);
			error.setMessage("连接异常,稍后重试");
			obj=error;
		}
		// Success depends only on the result type, so any non-ServiceError, including null, goes
		// to onSuccess.
		if(obj instanceof ServiceError){
			this.success=false;
		}else{
			this.success=true;
		}
		return obj;
	}

	public void deliverResult(Object obj) {
		if (success) {
			this.callBack.onSuccess(obj);
		} else {
			this.callBack.onError((ServiceError) obj);
		}
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (callBack != null) {
			// The dialog is dismissed before delivery, and either branch invokes the callback
			// exactly once.
			if (callBack.showProgress && progressDialog.isShowing()) {
				progressDialog.dismiss();
				this.deliverResult(result);
			} else {
				this.deliverResult(result);
			}
		}

	}
}
