package com.dortefen.crm.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Posts text fields and files to a full URL through the app's request queue and reports the
 * outcome to a {@link TextResponseHandler}.
 */
public final class RequestSender {

	private static RequestSender instance;

	private RequestSender() {
	}

	public static synchronized RequestSender getInstance(Context context) {
		if (HttpClientHolder.getRequestQueue() == null) {
			HttpClientHolder.init(context.getApplicationContext());
		}
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}

	/**
	 * @param multipart true to send the fields and files as multipart/form-data; false sends the
	 *            text fields alone as a form
	 */
	public void post(String url, RequestParams params, TextResponseHandler handler, boolean multipart) {
		handler.onStart();
		HttpClientHolder.getRequestQueue().add(new PostRequest(url, params, handler, multipart));
	}

	/** One post; fields and files without a value are left out. */
	private static class PostRequest extends Request<String> {

		private final RequestParams params;
		private final TextResponseHandler handler;
		private final boolean multipart;
		private HttpEntity multipartBody;
		private int statusCode;

		PostRequest(String url, RequestParams params, TextResponseHandler handler, boolean multipart) {
			super(Method.POST, url, null);
			this.params = params;
			this.handler = handler;
			this.multipart = multipart;
			setShouldCache(false);
		}

		@Override
		protected Map<String, String> getParams() {
			Map<String, String> form = new HashMap<String, String>();
			for (Map.Entry<String, String> text : params.texts.entrySet()) {
				if (text.getValue() != null) {
					form.put(text.getKey(), text.getValue());
				}
			}
			return form;
		}

		private HttpEntity multipartBody() {
			if (multipartBody == null) {
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				ContentType textType = ContentType.create("text/plain", Consts.UTF_8);
				for (Map.Entry<String, String> text : getParams().entrySet()) {
					builder.addTextBody(text.getKey(), text.getValue(), textType);
				}
				for (Map.Entry<String, File> file : params.files.entrySet()) {
					if (file.getValue() != null) {
						builder.addBinaryBody(file.getKey(), file.getValue());
					}
				}
				multipartBody = builder.build();
			}
			return multipartBody;
		}

		@Override
		public String getBodyContentType() {
			return multipart ? multipartBody().getContentType().getValue() : super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (!multipart) {
				return super.getBody();
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				multipartBody().writeTo(body);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return body.toByteArray();
		}

		@Override
		protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
			statusCode = response.statusCode;
			try {
				return com.android.volley.Response.success(text(response), null);
			} catch (UnsupportedEncodingException e) {
				return com.android.volley.Response.error(new com.android.volley.ParseError(e));
			}
		}

		private static String text(NetworkResponse response) throws UnsupportedEncodingException {
			return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		}

		@Override
		protected void deliverResponse(String reply) {
			handler.onSuccess(statusCode, reply);
			handler.onFinish();
		}

		@Override
		public void deliverError(VolleyError error) {
			NetworkResponse response = error.networkResponse;
			String reply = null;
			if (response != null && response.data != null) {
				try {
					reply = text(response);
				} catch (UnsupportedEncodingException e) {
					reply = null;
				}
			}
			handler.onFailure(response != null ? response.statusCode : 0, reply, StringJsonRequest.toAppError(error));
			handler.onFinish();
		}
	}
}
