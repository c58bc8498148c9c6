/*
 * Polls the VoiceRecorder's recorder about five times a second and turns each peak amplitude into
 * a level from 0 to 6. Each level goes to that recorder's uiHandler as an empty message. The loop
 * ends once exit() clears the flag or the recorder has been set to null.
 */
package com.welbefen.kit;

/**
 * 录音音量检测线程
 */
class AmplitudeThread extends Thread {

    final VoiceRecorder voiceRecorder;
    /**
     * Volatile, so a call to exit() from another thread is seen by the loop without locking.
     */
    private volatile boolean running = true;

    AmplitudeThread(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    public void exit() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            try {
                // An interrupt is only logged; the loop then checks the flag and the recorder as
                // usual.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked after the sleep because stopRecording can call exit() and null the recorder
            // during it.
            if (voiceRecorder.recorder == null || !running) {
                break;
            }
            int amplitude = voiceRecorder.recorder.getMaxAmplitude();
            // A zero reading is skipped, since log(0) is negative infinity.
            if (amplitude != 0) {
                // Ten times log10, truncated to an int. For example, amplitude 2000 gives 33,
                // which falls in the s < 34 branch and sends level 3.
                double s = (int) (Math.log(amplitude) * 10.0 / Math.log(10.0));
                if (s < 28) {
                    voiceRecorder.uiHandler.sendEmptyMessage(0);
                } else if (s < 30) {
                    voiceRecorder.uiHandler.sendEmptyMessage(1);
                } else if (s < 32) {
                    voiceRecorder.uiHandler.sendEmptyMessage(2);
                } else if (s < 34) {
                    voiceRecorder.uiHandler.sendEmptyMessage(3);
                } else if (s < 36) {
                    voiceRecorder.uiHandler.sendEmptyMessage(4);
                } else if (s < 40) {
                    voiceRecorder.uiHandler.sendEmptyMessage(5);
                } else {
                    voiceRecorder.uiHandler.sendEmptyMessage(6);
                }
            }
        }
    }


}
