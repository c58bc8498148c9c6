package com.dortefen.crm.qc.code.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Where the scan frame sits on the screen: a centred square of five eighths of the screen's
 * shorter side (at least 240 px, at most the shorter side), worked out once and shared.
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIZE = 240;

	private static CameraManager cameraManager;

	private Rect framingRect;

	private CameraManager() {
	}

	public static synchronized CameraManager get() {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		return cameraManager;
	}

	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
			if (shorter <= 0) {
				return null;
			}
			int size = Math.min(Math.max(shorter * 5 / 8, MIN_FRAME_SIZE), shorter);
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}
}
