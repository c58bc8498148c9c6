/*
 * Draws a ripple of fading filled rings around a center point and animates it from a background
 * thread. setLayout, run when the window gains focus, fixes the center, the maximum radius (half
 * the width) and the start offset. start2 launches a thread that advances waveOffset and posts
 * redraws, and onDraw paints one ring per waveSpacing step outward. Nothing is drawn before
 * setLayout sees a non-zero width, and losing focus or detaching clears running, which ends the
 * thread.
 */
package com.dortefen.crm.nearbyopp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleWaveView extends View implements Runnable {
	private Paint wavePaint;    // 画实心圆的画笔
	private float maxRadius = -1; // 最大半径
	private float viewWidth; // view的宽度
	private float viewHeight; // view的高度
	private float centerX; // 原点x
	private float centerY; // 原点y
	private float waveOffset; // 每个同心圆之间的偏移量
	/**
	 * Volatile because it is set on the UI thread and polled by the worker thread in run.
	 */
	private volatile boolean running = false; // 是否开始id标志位
	private int waveColor = Color.argb(255, 247, 179, 81); // 圆圈的颜色
	private int waveSpacing = 100; // 圆圈的和间隔
	private boolean centered = true; // 圆圈原点在屏幕的居中还是底部
	private float bottomOffset = 0;// 圆圈原点在底部的偏移量
	private boolean waveVisible = true; // 波纹是否可见

	private Paint strokePaint;

	public CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
		strokePaint = new Paint();
	}

	public CircleWaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		strokePaint = new Paint();
	}

	public CircleWaveView(Context context) {
		this(context, null, 0);
		strokePaint = new Paint();
	}

	private void initPaint() {
		wavePaint = new Paint();
	}

	private void setLayout() {
		viewWidth = getWidth();
		viewHeight = getHeight();

		if (waveVisible) {
			wavePaint.setAntiAlias(true);// 抗干扰
			wavePaint.setStyle(Paint.Style.FILL);// 实心
			wavePaint.setStrokeWidth(waveSpacing);// 宽度
			wavePaint.setColor(waveColor);// 颜色
		}

		// 原点X始终在中心
		centerX = viewWidth / 2;

		// 如果是居中则用高度的一半，否则用底部的偏移量
		if (centered) {
			centerY = viewHeight / 2;
		} else {
			centerY = viewHeight - bottomOffset;
		}

		maxRadius = viewWidth / 2;
		// Start offset for the rings; with width 500 and spacing 100, maxRadius is 250 and the
		// offset is 50.
		waveOffset = maxRadius % waveSpacing;
	}

	public void start2() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	public void stop() {
		running = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (maxRadius <= 0) {
			return;
		}
		strokePaint.setColor(0xff0000ff);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		float radius = waveOffset % waveSpacing;
		while (true) {
			// Alpha falls linearly from 255 at the center to 0 at maxRadius, where the loop ends,
			// and rings are drawn at a quarter of it; with maxRadius 250 and start 50, rings at 50
			// and 150 get 204 and 102, drawn as 51 and 25.
			int alpha = (int) (255 * (1 - (radius / maxRadius))); // Alpha的取值范围不能超过255也算废话
			if (alpha <= 0) {
				return;
			}

			if (waveVisible) {
				wavePaint.setAlpha(alpha >> 2);// 这里有一个渐变alpha的

				// Inner rings are circles of radius minus half the spacing; wider ones become
				// ovals only 100 pixels tall, flattening the outer ripple.
				if (radius <= 100) {
					canvas.drawCircle(centerX, centerY, radius - waveSpacing / 2, wavePaint);
				} else {

					RectF rect = new RectF(centerX - (radius - waveSpacing / 2), centerY - 50f, centerX + (radius - waveSpacing / 2), centerY + 50f);
					canvas.drawOval(rect, wavePaint);
				}
			}

			radius += waveSpacing;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			setLayout();
		} else {
			stop();
		}
	}

	@Override
	public void run() {
		while (running) {
			// 波纹偏移量自增，超过最大半径后重新开始
			waveOffset += 4;
			// Each pass moves the rings out 4 pixels every 50 ms; past maxRadius the offset wraps
			// to its starting value. An interrupt does not end the loop, only clearing running
			// does.
			if (waveOffset > maxRadius) {
				waveOffset = maxRadius % waveSpacing;
			}
			postInvalidate();

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
