package com.welbefen.kit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * The kit's HTTP client: sends one RequestConfig to the configured server host off the main thread
 * and reports the parsed JSON (of the interface's class) or an MXError to the callback on the main
 * thread.
 */
public class MXHttpClientAsync extends AsyncTask<RequestConfig, Integer, Object> {

    private static final String TAG = "MXHttpClientAsync";

    /**
     * Shown for a response that carries no error message and for a failed connection.
     */
    private static final String SERVICE_UNAVAILABLE = "服务不可用，请稍后重试";

    private final DialogCallback callback;

    private ProgressDialog progressDialog;

    /**
     * Set in the background when the server refused the login token.
     */
    private boolean conflict;

    public MXHttpClientAsync(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback whose dialog settings apply: the view callback of a wrapper, else the callback
     * itself.
     */
    private DialogCallback viewCallback() {
        if (callback instanceof CallBackWrapper && ((CallBackWrapper) callback).mCallBack != null) {
            return ((CallBackWrapper) callback).mCallBack;
        }
        return callback;
    }

    @Override
    protected void onPreExecute() {
        DialogCallback view = viewCallback();
        if (view != null && view.isShowProgressDialog() && view.getContext() instanceof Activity) {
            progressDialog = ProgressDialog.show(view.getContext(), view.getDialogTitle(), view.getDialogContent(), true, false);
        }
    }

    @Override
    protected Object doInBackground(RequestConfig... configs) {
        RequestConfig conf = configs[0];
        try {
            return request(conf);
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + e);
            MXError error = new MXError();
            error.setErrors(-1);
            error.setMessage(SERVICE_UNAVAILABLE);
            return error;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        if (conflict) {
            MXKit.getInstance().callbackUserConflict((MXError) result);
        }
        if (result instanceof MXError) {
            if (callback != null) {
                callback.failure((MXError) result);
            }
        } else if (callback != null) {
            callback.success(result);
        }
    }

    /**
     * GET and DELETE carry the pairs in the query; POST and PUT send them as a form, or as parts
     * of a multipart body when files are attached. The config's params are request headers.
     */
    Object request(RequestConfig conf) throws IOException {
        MXKitConfiguration kitConfig = MXKit.getInstance().getKitConfiguration();
        MXMethod method = conf.getMethod();
        MXInterface mxi = conf.getApiInterface();
        String face = conf.getApiFace();
        List<NameValuePair> pairs = conf.getNameValuePairs();
        boolean hasBody = method == MXMethod.POST || method == MXMethod.PUT;

        StringBuilder url = new StringBuilder();
        if (!face.startsWith("http://") && !face.startsWith("https://")) {
            url.append(kitConfig.getServerHost());
        }
        url.append(face);
        if (!hasBody && pairs != null && !pairs.isEmpty()) {
            url.append(face.indexOf('?') == -1 ? '?' : '&');
            url.append(URLEncodedUtils.format(pairs, "UTF-8"));
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        if (conn instanceof HttpsURLConnection) {
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, null, new SecureRandom());
                ((HttpsURLConnection) conn).setSSLSocketFactory(ctx.getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(new AllowAllHostnameVerifier());
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        conn.setConnectTimeout(kitConfig.getConntimeout());
        conn.setReadTimeout(kitConfig.getSotimeout());
        conn.setInstanceFollowRedirects(kitConfig.isSupportredirect());
        conn.setRequestMethod(method.getMethod());
        applyHeaders(conn, conf, face);

        if (hasBody) {
            HttpEntity entity = buildBody(pairs, conf.getUploadFiles());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = conn.getOutputStream();
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
        }

        int status = conn.getResponseCode();
        String body = readBody(conn, status, kitConfig.getBuffsize());
        if (status >= 400) {
            return buildError(status, body, mxi);
        }
        if (body == null || body.trim().length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(body, mxi.getClazz());
        } catch (Exception e) {
            // Not JSON: the caller gets the text as it came.
            return body;
        }
    }

    /**
     * The login headers saved by MxKitUtils.setRequestHeaders, then the config's own headers. As for
     * socket requests, a result code other than -999 names the network, and the identity and
     * message sync calls go without one.
     */
    private void applyHeaders(HttpURLConnection conn, RequestConfig conf, String face) {
        boolean noNetwork = face.endsWith(MXInterface.USER_IDENTIFY.getInsType())
                || face.indexOf(MXInterface.CONVERSATION_MESSAGE_SYNC.getInsType()) != -1;
        if (MxImageDownloader.extraHeaders != null) {
            for (Map.Entry<String, String> entry : MxImageDownloader.extraHeaders.entrySet()) {
                if (!(noNetwork && "NETWORK_ID".equals(entry.getKey()))) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        TreeMap<String, String> headers = conf.getParams();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (!noNetwork && conf.getResultCode() != -999) {
            conn.setRequestProperty("NETWORK_ID", String.valueOf(conf.getResultCode()));
        }
        String version = MXKit.getInstance().getAppVersionName();
        conn.setRequestProperty("User-Agent", "WelbefenMessenger/"
                + (version == null || "".equals(version) ? "1.0.0" : version));
    }

    private HttpEntity buildBody(List<NameValuePair> pairs, List<UploadFile> files) throws IOException {
        if (pairs == null) {
            pairs = new ArrayList<NameValuePair>();
        }
        if (files == null || files.isEmpty()) {
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setCharset(Charset.forName("UTF-8"));
        ContentType text = ContentType.create("text/plain", "UTF-8");
        for (NameValuePair pair : pairs) {
            builder.addTextBody(pair.getName(), pair.getValue() == null ? "" : pair.getValue(), text);
        }
        for (UploadFile file : files) {
            String partName = file.getFileName() == null || "".equals(file.getFileName()) ? "file" : file.getFileName();
            builder.addBinaryBody(partName, file.getFile(), ContentType.DEFAULT_BINARY, file.getFile().getName());
        }
        return builder.build();
    }

    private String readBody(HttpURLConnection conn, int status, int buffSize) throws IOException {
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[buffSize];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    /**
     * The message comes from the body's errors.message, as in socket replies. A 401 outside the
     * login means the token was taken over by another device, which the host hears of through
     * MXKit's conflict listener.
     */
    private MXError buildError(int status, String body, MXInterface mxi) {
        MXError error = new MXError();
        error.setErrors(status);
        String message = null;
        try {
            JSONObject json = JSON.parseObject(body);
            JSONObject errors = json == null ? null : json.getJSONObject("errors");
            if (errors != null) {
                message = errors.getString("message");
            } else if (json != null) {
                message = json.getString("error_description");
            }
        } catch (Exception e) {
            // Not JSON: the default message stands.
        }
        error.setMessage(message == null ? SERVICE_UNAVAILABLE : message);
        if (status == 401 && mxi != MXInterface.OAUTH2) {
            conflict = true;
        }
        return error;
    }
}
