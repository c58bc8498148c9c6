/*
 * Records microphone audio to an AMR-NB file of at most 60 seconds and drives its UI through
 * uiHandler. startRecording sets up MediaRecorder, then starts an AmplitudeThread for level
 * messages and a TimerHandler that calls tick() each second; stopRecording tears all of these
 * down. finishRecording hands the file to the RecordListener, or deletes it when the clip is
 * shorter than two seconds, and cancelRecording deletes it. The recorder, handler, recording flag
 * and elapsedSeconds are package fields because the thread and the handler read them.
 */
package com.welbefen.kit;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

public class VoiceRecorder {
    /**
     * Null when no recording is active; AmplitudeThread stops once it sees null.
     */
    MediaRecorder recorder = null;
    private static final int MIN_DURATION_MS = 2000;
    private static final int MAX_DURATION_SECONDS = 60;
    private RecordListener recordListener;
    private String filePath = null;
    /**
     * Receives level messages 0 to 6 from AmplitudeThread and messages 98 and 99 from tick().
     */
    Handler uiHandler;
    private AmplitudeThread amplitudeThread;

    private Context context;
    private long startTime;
    int elapsedSeconds = 0;
    boolean recording = true;
    /**
     * Replaced on each start and set to null on stop, which keeps TimerHandler from reposting.
     */
    Handler handler = null;

    public VoiceRecorder(Context context, RecordListener recordListener, Handler uiHandler) {
        this.context = context;
        this.recordListener = recordListener;
        this.uiHandler = uiHandler;
    }

    private void deleteFile(String path) {
        new File(path).delete();
    }

    public void startRecording(final String fileDir) {
        recording = true;
        elapsedSeconds = 0;

        // Created on the calling thread, so startRecording must run on a thread that has a Looper.
        handler = new TimerHandler(this);

        // fileDir is concatenated as is, so it needs a trailing separator. For example, "/v/"
        // gives "/v/<millis>.amr".
        filePath = fileDir + System.currentTimeMillis() + ".amr";
        deleteFile(filePath);

        recorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder, all
        // before the output file and prepare().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 60 seconds in milliseconds; MediaRecorder stops recording on its own when this limit is
        // reached.
        recorder.setMaxDuration(MAX_DURATION_SECONDS * 1000);
        try {
            File mp3File = new File(filePath);
            mp3File.createNewFile();
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Releasing and nulling the recorder here leaves stopRecording nothing to stop.
            recorder.release();
            recorder = null;
            recording = false;
            startTime = Long.MAX_VALUE;
            return;
        }
        // The level thread and the timer start only after recorder.start() has succeeded.
        amplitudeThread = new AmplitudeThread(this);
        amplitudeThread.start();
        // The first timer message is handled without delay, so elapsedSeconds reaches 1 at the
        // start and tick() runs one second ahead of real time.
        handler.sendEmptyMessage(0);
    }

    /**
     * 停止录音，包括停止音量检测线程、录音器和计时的Handler
     */
    public void stopRecording() {

        if (amplitudeThread != null) {
            // The thread is signalled before the recorder is nulled; it also checks for null, so
            // it stops either way.
            amplitudeThread.exit();
            amplitudeThread = null;
        }

        // stop() is called without a catch and can throw here, but the recorder is released either way.
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
        recording = false;
        elapsedSeconds = 0;
        // Clearing both recording and handler stops the TimerHandler chain from reposting.
        handler = null;
    }

    public void cancelRecording() {
        MxKitUtils.showToastText(context, "取消录音！", Toast.LENGTH_SHORT);
        deleteFile(filePath);
    }

    public void finishRecording() {
        // startTime is set once start() succeeds; a failed start puts it at Long.MAX_VALUE, so
        // its clip always counts as too short.
        if (System.currentTimeMillis() - startTime < MIN_DURATION_MS) {
            MxKitUtils.showToastText(context, "时间太短！", Toast.LENGTH_SHORT);
            deleteFile(filePath);
        } else {
            // The listener is optional; without one, a long enough file stays on disk unreported.
            if (recordListener != null)
                recordListener.onRecordFinished(filePath);
        }
    }


    /**
     * 剩余时间提示：最后10秒发送倒计时消息，时间到时发送结束消息
     */
    final void tick() {
        // For example, elapsedSeconds 52 leaves 8, so message 98 carries "8". At 60, message 99 is
        // sent once, and past 60 nothing is sent.
        int leftTIme = MAX_DURATION_SECONDS - elapsedSeconds;
        if (leftTIme >= 0) {
            if (leftTIme == 0) {
                uiHandler.sendEmptyMessage(99);
            } else if (leftTIme <= 10) {
                Message message = uiHandler.obtainMessage(98,
                        String.valueOf(leftTIme));
                uiHandler.sendMessage(message);
            }
        }
    }

    public interface RecordListener {

        public void onRecordFinished(String filePath);
    }
}
