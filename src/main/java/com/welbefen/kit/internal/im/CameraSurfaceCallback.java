/*
 * Ties the camera's lifetime to the preview surface. When the surface is created, it opens the
 * default camera, rotates its preview and unlocks it, then has the activity configure and prepare
 * its recorder. When the surface is destroyed, it stops recording and releases the camera. Any
 * failure while opening or preparing shows a fixed toast and finishes the activity.
 */
package com.welbefen.kit.internal.im;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;

class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final ConversationMessageCameraActivity activity;

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    CameraSurfaceCallback(ConversationMessageCameraActivity conversationMessageCameraActivity) {
        this.activity = conversationMessageCameraActivity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // A camera still held from an earlier surface is released first, since Camera.open
            // fails while the device is already in use.
            if (this.activity.camera != null) {
                this.activity.camera.release();
                this.activity.camera = null;
            }
            this.activity.camera = Camera.open();
            // Rotates the preview 90 degrees for a portrait screen; unlock then allows another
            // process, such as a media recorder, to use the camera.
            this.activity.camera.setDisplayOrientation(90);
            this.activity.camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            MxKitUtils.showToastText(this.activity.getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
            this.activity.finish();
            return;
        } catch (Throwable th) {
            th.printStackTrace();
            MxKitUtils.showToastText(this.activity.getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
            this.activity.finish();
            return;
        }
        // Reached only after the camera opened; configureRecorder runs before prepareRecorder.
        try {
            this.activity.configureRecorder();
            this.activity.prepareRecorder();
        } catch (Exception e) {
            e.printStackTrace();
            MxKitUtils.showToastText(this.activity.getApplicationContext(), "无法打开相机，请重新设置或重启手机", Toast.LENGTH_SHORT);
            this.activity.finish();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Recording is stopped before the camera is released, so the recorder is not left using a
        // freed camera.
        this.activity.stopRecording();
        if (this.activity.camera != null) {
            this.activity.camera.release();
            this.activity.camera = null;
        }
    }
}
