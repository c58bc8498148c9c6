/*
 * Once-a-second timer for VoiceRecorder. Each message 0 received while recording adds a second,
 * runs tick() and reposts itself after 1000 ms. The chain ends when stopRecording clears recording
 * or handler. The no-argument Handler constructor binds it to the creating thread's Looper.
 */
package com.welbefen.kit;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    TimerHandler(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    final VoiceRecorder voiceRecorder;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && voiceRecorder.recording) {
            voiceRecorder.elapsedSeconds += 1;
            voiceRecorder.tick();
            if (voiceRecorder.handler != null) {
                voiceRecorder.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }
}
