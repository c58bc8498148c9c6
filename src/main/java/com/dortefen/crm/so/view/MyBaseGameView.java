/*
 * Base for SurfaceView animations. Each constructor creates a paint and registers this view as its
 * own holder callback. When the surface is created it records the view size and sets running; when
 * the surface is destroyed it clears running. The load, draw, release and run hooks are empty for
 * subclasses to fill.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyBaseGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	protected Canvas canvas = null;
	protected Context context;
	protected SurfaceHolder surfaceHolder;

	/**
	 * Set and cleared by the surface callbacks on the UI thread; a subclass's run loop reads it as
	 * its signal to keep going.
	 */
	protected boolean running = false;
	protected Thread gameThread;
	// 画笔
	protected Paint paint;

	protected float viewWidth;
	protected float viewHeight;
	/**
	 * Zero until a subclass fills them, after the view size is known.
	 */
	protected float scaleX;
	protected float scaleY;

	public MyBaseGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyBaseGameView(Context context) {
		super(context);
		init(context);
	}

	public MyBaseGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.paint = new Paint();
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
	}

	public void loadResources() {
	};

	public void releaseResources() {
	};

	public void drawFrame() {
	};

	@Override
	public void run() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		running = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

}
