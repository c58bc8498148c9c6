/*
 * Performs one blocking HTTP call and turns the reply into either a parsed object or a
 * ServiceError. request checks connectivity and then calls fetchBody, which builds the URL from a
 * host string resource plus the interface path, sends the GET, POST, PUT or DELETE through a
 * client from createHttpClient, and returns the body as text. fetchBody writes the reply status
 * into the statusCode field, and request reads it right afterwards, so fetchBody must run before
 * that check. A status of 400 or more becomes a ServiceError, and anything lower is parsed with
 * fastjson into the interface's class.
 */
package com.dortefen.crm.mx.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.core.ServiceError;
import com.dortefen.crm.mx.util.AppInfoUtils;
import com.dortefen.crm.mx.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientHttpClient {
	/**
	 * Set by request and later read by fetchBody to resolve the host string resource.
	 */
	Context context;
	/**
	 * Overwritten by each fetchBody call, and zero until the first reply arrives.
	 */
	int statusCode=0;
	public Object request(Context applicationContext, RequestParams requestParams) throws JSONException, IOException {
		Object obj=null;
		this.context = applicationContext;
		// With a null context the connectivity check is skipped and the request is sent anyway.
		if(applicationContext !=null && !AppUtils.isNetworkAvailable(applicationContext)){
			ServiceError error=new ServiceError();
			// -1 marks a local failure, unlike the branch below, which stores the HTTP status.
			error.setErrors(-1);
			error.setMessage(context.getString(R.string.error_no_network));
			obj=error;
		}else{
			String json = fetchBody(requestParams);
	        Class<?> insClazz = requestParams.getApiInterface().getClazz();
	        ServiceError error=new ServiceError();
	        if(statusCode >=400){
	        	error.setErrors(statusCode);
	        	if(json==null || json.trim().length()==0){
	        		error.setMessage("服务不可用，请稍后重试");
	        	}else{
	        		try {
						JSONObject jsonObject=new JSONObject(json);
						// Expects a body like {"errors":{"message":...}}. A missing "message"
						// gives an empty string. If "errors" is absent, errorobj is null and the
						// resulting exception on the next line leads to the generic message in the
						// catch.
						JSONObject errorobj=jsonObject.optJSONObject("errors");
						String msg=errorobj.optString("message");
						error.setMessage(msg);
					} catch (Exception e) {
						error.setMessage("服务不可用，请稍后重试");
						e.printStackTrace();
					}
	        	}
	        	obj=error;
	        }else{
	        	// Below 400, for example 200, the body is mapped onto the class from getClazz. A
	        	// malformed body makes fastjson throw an unchecked exception out of this method.
	        	obj = JSON.parseObject(json, insClazz);
	        }
		}		
		return obj;
	}

	public String fetchBody(RequestParams requestParams) throws ClientProtocolException, IOException {

		HttpMethod httpMethod = requestParams.getMethod();
		TreeMap<String, String> headers = requestParams.getHeaders();
		List<NameValuePair> formParamList = requestParams.getParams();
		Interface inter = requestParams.getApiInterface();
		// The interface supplies only the path, so the final URL is the host resource string with
		// that path appended.
		String url = AppInfoUtils.getResourceString(context, R.string.client_conf_http_host) + inter.getFormatFace();
		// A new client with its own connection manager is built for every call.
		HttpClient httpClient = createHttpClient();
		HttpRequestBase requestBase = null;

		if (httpMethod == HttpMethod.GET) {
			// Query parameters are appended only for GET, and a null list leaves the URL
			// unchanged.
			if (formParamList != null) {
				StringBuilder builder = new StringBuilder(url + "?");
				for (NameValuePair nameValuePair : formParamList) {
					String key = nameValuePair.getName();
					String value = nameValuePair.getValue();
					// Names and values are URL-encoded as UTF-8. For example,
					// a=1 and b=2 give url?a=1&b=2&.
					builder.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") + "&");
				}
				// Drops the trailing '&', giving url?a=1&b=2. For a non-null but empty list it
				// drops the '?' instead, leaving the bare URL.
				builder.deleteCharAt(builder.length() - 1);
				url = builder.toString();
			}
			requestBase = new HttpGet(url);
		}
		// The four checks are independent ifs, and exactly one of them matches a non-null method.
		if (httpMethod == HttpMethod.POST) {
			requestBase = new HttpPost(url);
		}
		if (httpMethod == HttpMethod.DELETE) {
			requestBase = new HttpDelete(url);
		}
		if (httpMethod == HttpMethod.PUT) {
			requestBase = new HttpPut(url);
		}
		/* 设置请求头 */
		if (headers != null && headers.size() > 0) {
			Set<Entry<String, String>> headerSet = headers.entrySet();
			// Headers are added in the TreeMap's sorted key order.
			for (Entry<String, String> entry : headerSet) {
				requestBase.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// POST and PUT send the parameters as a UTF-8 application/x-www-form-urlencoded body
		// instead of a query string.
		if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) {

			/* 设置请求参数 */
			UrlEncodedFormEntity formEntity;
			formEntity = new UrlEncodedFormEntity(formParamList, "UTF-8");

			if (httpMethod == HttpMethod.POST) {
				HttpPost httpPost = (HttpPost) requestBase;
				httpPost.setEntity(formEntity);
			}
			if (httpMethod == HttpMethod.PUT) {
				HttpPut httpPut = (HttpPut) requestBase;
				httpPut.setEntity(formEntity);
			}
		}
		
		Log.e("ClientHttpClient", "url=" + url);
		/* 执行请求并获取结果 */
		try {
			HttpResponse response = httpClient.execute(requestBase);
			
			// Recorded before the entity check, so request can classify the reply even when it has
			// no body.
			statusCode=response.getStatusLine().getStatusCode();
			Log.v("ClientHttpClient", "code=" + statusCode);
			if (response.getEntity() == null) {
				// When the status is 400 or more, request turns this empty string into the generic
				// unavailable message.
				return "";
			}
			InputStream inputStream = response.getEntity().getContent();
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len = 0;
			// Reads the whole body in 8192-byte chunks until end of stream.
			while ((len = inputStream.read(buffer)) != -1) {
				arrayOutputStream.write(buffer, 0, len);
			}
			// Decoded with the platform default charset rather than any charset the response
			// declares.
			String json = new String(arrayOutputStream.toByteArray());
			try {
				inputStream.close();
				arrayOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.v(inter.getInsType(), "json=" + json);
			return json;
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Builds an Apache client whose https scheme uses TrustAllSocketFactory. If any step throws,
	 * for instance when no X509 trust manager is found, it falls back to a plain
	 * DefaultHttpClient.
	 */
	public HttpClient createHttpClient() {
		HttpClient httpClient;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty keystore, which is only passed to the
			// SSLSocketFactory superclass.
			trustStore.load(null, null);

			SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
			// Browser-compatible verification lets a wildcard certificate match subdomains at any
			// depth.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// Follow redirects automatically.
			HttpClientParams.setRedirecting(params, true);

			// Register standard protocols.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Support http://* and https://*
			schemeRegistry.register(new Scheme("https", sf, 443));

			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

			httpClient = new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
}
