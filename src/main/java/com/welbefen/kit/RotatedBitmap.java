/*
 * Pairs a bitmap with a rotation angle and reports the width, height and transform of the bitmap
 * as it looks once rotated.
 */
package com.welbefen.kit;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 一个包含了完整的图片资源和相关旋转工具
 */
public class RotatedBitmap {
  /**
   * 旋转角度
   */
  private int rotation;
  /**
   * 图片
   */
  private Bitmap bitmap;

  /**
   * Reduces rotation modulo 360, so 450 becomes 90 and -90 stays -90; setRotation stores its value
   * without this step.
   */
  public RotatedBitmap(Bitmap bitmap, int rotation) {
	this.bitmap = bitmap;
	// 归一
	this.rotation = rotation % 360;
  }

  /**
   * 获取Matrix对象
   * 
   * @return Matrix
   */
  public Matrix getMatrix() {
	Matrix result = new Matrix();
	if (bitmap != null && rotation != 0) {
	  // Moves the bitmap's center to the origin, rotates about it, then moves it to the center of
	  // the rotated size. For 100x50 at 90 degrees, it shifts by (-50, -25) and then by (25, 50).
	  result.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
	  result.postRotate(rotation);
	  result.postTranslate(getWidth() / 2, getHeight() / 2);
	}
	return result;
  }

  public boolean isDimensionSwapped() {
	// True for odd multiples of 90: 90 and 270 give 1 and 3, while 180 gives 2; angles such as 45
	// give 0 and count as unswapped.
	return (rotation / 90) % 2 != 0;
  }

  public Bitmap getBitmap() {
	return bitmap;
  }

  public int getHeight() {
	return bitmap == null ? 0
		: isDimensionSwapped() ? bitmap.getWidth() : bitmap.getHeight();
  }

  public int getRotation() {
	return rotation;
  }

  public int getWidth() {
	return bitmap == null ? 0
		: isDimensionSwapped() ? bitmap.getHeight() : bitmap.getWidth();
  }

  public void recycle() {
	if (bitmap != null) {
	  // Clearing the field makes later width and height calls return 0.
	  bitmap.recycle();
	  bitmap = null;
	}
  }

  public void setBitmap(Bitmap bitmap) {
	this.bitmap = bitmap;
  }

  public void setRotation(int rotation) {
	this.rotation = rotation;
  }
}
