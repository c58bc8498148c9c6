package com.welbefen.kit;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.core.MXMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads files one after another on its own thread, in chunks, to the config's resumable upload
 * interface. Each chunk goes with the upload's seed, its offset, the file size and the file name;
 * the server answers {"offset": n} with the bytes it holds until the last chunk, which it answers
 * with the uploaded files' JSON. An upload therefore resumes from the state's offset. Listener
 * calls arrive on the upload thread.
 */
public class FileUploader {

    private static final String TAG = "FileUploader";

    private static final int CHUNK_SIZE = 128 * 1024;

    private volatile boolean stopped = false;

    private int total;

    private int current;

    private int currentProgress;

    public void upload(final Context context, final List<FileUploadState> states, final RequestConfig config,
                       final UploadListener listener) {
        total = states.size();
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAll(context, states, config, listener);
            }
        }, TAG).start();
    }

    /**
     * A failure stops the whole upload and is reported by onFail alone; a stop, or a state set to
     * STATUS_PENDING, ends it with onComplete for that state.
     */
    private void uploadAll(Context context, List<FileUploadState> states, RequestConfig config, UploadListener listener) {
        FileUploadState last = null;
        for (int i = 0; i < states.size(); i++) {
            current = i;
            FileUploadState state = states.get(i);
            last = state;
            if (stopped || state.getStatus() == FileUploadState.STATUS_PENDING) {
                state.setStatus(FileUploadState.STATUS_PENDING);
                listener.onComplete(state);
                return;
            }
            try {
                if (!uploadOne(context, state, config, listener)) {
                    listener.onComplete(state);
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "upload failed: " + e);
                state.setStatus(FileUploadState.STATUS_FAILED);
                MXError error = new MXError();
                error.setErrors(-1);
                error.setMessage("文件上传失败");
                listener.onFail(state, error);
                return;
            }
            if (state.getStatus() == FileUploadState.STATUS_FAILED) {
                return;
            }
        }
        listener.onComplete(last);
    }

    /**
     * Returns false when the upload was stopped before the file was done.
     */
    private boolean uploadOne(Context context, FileUploadState state, RequestConfig config, UploadListener listener)
            throws Exception {
        File file = state.getUploadFile().getFile();
        long size = file.length();
        String name = state.getUploadFile().getFileName();
        if (name == null || "".equals(name)) {
            name = file.getName();
        }
        state.setStatus(FileUploadState.STATUS_UPLOADING);
        File chunk = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".part");
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            while (true) {
                if (stopped || state.getStatus() == FileUploadState.STATUS_PENDING) {
                    state.setStatus(FileUploadState.STATUS_PENDING);
                    return false;
                }
                long offset = Math.min(state.getOffset(), size);
                int length = (int) Math.min(CHUNK_SIZE, size - offset);
                byte[] bytes = new byte[length];
                in.seek(offset);
                in.readFully(bytes);
                FileOutputStream out = new FileOutputStream(chunk);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }

                RequestConfig conf = new RequestConfig();
                conf.setMethod(MXMethod.POST);
                conf.setApiInterface(config.getApiInterface());
                conf.setParams(config.getParams());
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("seed", state.getSeed() == null ? "" : state.getSeed()));
                pairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
                pairs.add(new BasicNameValuePair("file_size", String.valueOf(size)));
                pairs.add(new BasicNameValuePair("file_name", name));
                conf.setNameValuePairs(pairs);
                List<UploadFile> files = new ArrayList<UploadFile>();
                files.add(new UploadFile("file", chunk));
                conf.setUploadFiles(files);

                Object result = new MXHttpClientAsync(null).request(conf);
                if (result instanceof MXError) {
                    state.setStatus(FileUploadState.STATUS_FAILED);
                    listener.onFail(state, (MXError) result);
                    return true;
                }
                if (result instanceof JSONObject && ((JSONObject) result).containsKey("offset")) {
                    long held = ((JSONObject) result).getLongValue("offset");
                    state.setOffset(held);
                    setProgress(state, size == 0 ? 100 : (int) (held * 100 / size));
                    if (held != offset + length) {
                        // The server holds another part of the file than was sent: go on from there.
                        listener.onReupload(state);
                    }
                    listener.onProgress(state);
                    continue;
                }
                state.setOffset(size);
                setProgress(state, 100);
                state.setStatus(FileUploadState.STATUS_DONE);
                listener.onProgress(state);
                listener.onSuccess(state, result == null ? null : JSON.toJSONString(result));
                return true;
            }
        } finally {
            in.close();
            chunk.delete();
        }
    }

    private void setProgress(FileUploadState state, int progress) {
        state.setProgress(progress);
        currentProgress = progress;
    }

    /**
     * The whole upload's percent: the files done plus the share of the current one.
     */
    public int getTotalProgress() {
        if (total == 0) {
            return 100;
        }
        return (current * 100 + currentProgress) / total;
    }

    /**
     * The place of the current file, for example "2/3".
     */
    public String getProgressText() {
        return (current + 1) + "/" + total;
    }

    /**
     * Ends the upload before its next chunk.
     */
    public void stopUpload() {
        stopped = true;
    }

    /**
     * Reports one upload's steps; each upload ends with onFail or onComplete.
     */
    public interface UploadListener {

        void onFail(FileUploadState state, MXError error);

        void onSuccess(FileUploadState state, String result);

        void onProgress(FileUploadState state);

        void onComplete(FileUploadState state);

        void onReupload(FileUploadState state);
    }

    /**
     * Reports a multi-file upload to a screen: progress, failure, and the uploaded names in order.
     */
    public interface UploadResultListener {

        void onError(FileUploadState state, int progress, String description);

        void onFail(FileUploadState state, MXError error);

        void onFinished(ArrayList<String> fileList);
    }
}
