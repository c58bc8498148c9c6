package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.welbefen.kit.internal.common.view.crop.CropImageActivity;

/**
 * Builder for crop Intents and utils for handling result
 */
public class PhotoCropper {

	/**
	 * Request code that start() uses; compare it with the one received in onActivityResult.
	 */
	public static final int REQUEST_CROP = 6709;
	public static final int REQUEST_PICK = 9162;
	/**
	 * Result code paired with the throwable stored under CropExtras.ERROR, which getError reads.
	 */
	public static final int RESULT_ERROR = 404;

	private Intent cropIntent;

	/**
	 * Crop中间Activity构造方法
	 * 
	 * @param source：截图原始Url
	 * @param dest：截图后存储Url
	 */
	private PhotoCropper(Uri source, Uri dest) {
		// Every builder call changes this one Intent and returns this for chaining.
		cropIntent = new Intent();
		// Set Data Url
		cropIntent.setData(source);
		// Set Output Url
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, dest);
	}

	/**
	 * 获取Crop后存储Url
	 * 
	 * @param result：Crop操作返回结果
	 */
	public static Uri getOutput(Intent result) {
		// Reads back the destination Uri that the constructor put under EXTRA_OUTPUT.
		return (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static PhotoCropper of(Uri source, Uri destination) {
		return new PhotoCropper(source, destination);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(CropExtras.ERROR);
	}

	/**
	 * Provide a maximum size for the crop
	 */
	public PhotoCropper withMaxSize(int width, int height) {
		cropIntent.putExtra(CropExtras.EXTRA_MAX_X, width);
		cropIntent.putExtra(CropExtras.EXTRA_MAX_Y, height);
		return this;
	}

	public Intent getIntent(Context context) {
		// Returns the same Intent each time, so later builder calls also change Intents already
		// handed out.
		cropIntent.setClass(context, CropImageActivity.class);
		return cropIntent;
	}

	public void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(getIntent(activity), requestCode);
	}

	/**
	 * Configure our built Intent to constrain to a perfect square aspect
	 * 
	 * @return the build Intent for chaining
	 */
	public PhotoCropper asSquare() {
		// Writes the same keys as withAspect; whichever runs last wins.
		cropIntent.putExtra(CropExtras.EXTRA_ASPECT_X, 1);
		cropIntent.putExtra(CropExtras.EXTRA_ASPECT_Y, 1);
		return this;
	}

	/**
	 * Use this from the parent or calling Activity to begin the crop process
	 */
	public void start(Activity activity) {
		startForResult(activity, REQUEST_CROP);
	}

	/**
	 * Configure our built Intent to constrain to a specific aspect
	 * 
	 * @param x
	 *            consistent aspect for x
	 * @param y
	 *            consistent aspect for y
	 * @return the build Intent for chaining
	 */
	public PhotoCropper withAspect(int x, int y) {
		cropIntent.putExtra(CropExtras.EXTRA_ASPECT_X, x);
		cropIntent.putExtra(CropExtras.EXTRA_ASPECT_Y, y);
		return this;
	}
}
