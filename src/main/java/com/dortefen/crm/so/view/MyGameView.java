/*
 * Plays a short one-shot intro animation on a surface. surfaceCreated loads the bitmaps, resets
 * the tick and starts a thread. The thread's run loop draws a frame, advances the tick and sleeps
 * 300 ms, until the tick passes 20 and the thread parks. Over those ticks the background fades in,
 * the icon appears after tick 7, a rotating image grows behind it after tick 8, and an overlay is
 * added on top after tick 10. surfaceDestroyed clears running and interrupts the thread.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.dortefen.crm.R;

public class MyGameView extends MyBaseGameView {
	private boolean animating = false;
	private boolean finished = false;
	private Bitmap bottomBitmap;
	private Bitmap spinBitmap;
	private Bitmap iconBitmap;
	private Bitmap backgroundBitmap;
	private Bitmap overlayBitmap;

	int frameIndex;
	private int tick = 0;

	int spinSize = 400;
	int speed = 10;
	int alpha = 0;
	int rotation = 0;
	float iconX;
	float iconY;

	int targetTop;
	int targetLeft;
	Rect targetRect;

	public MyGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGameView(Context context) {
		super(context);
	}

	public MyGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSurface();
	}

	private void update() {

	}

	private void advanceFrame() {
		tick++;

		// Alpha climbs 25 per tick and is clamped: 0, 25 … 250 after tick 10, then 255 from tick
		// 11 on.
		if (alpha < 255) {
			alpha += 25;
			if (alpha > 255) {
				alpha = 255;
			}
		}

		/*
		 * Here we "time" the finish of the animation. The number is really
		 * just a number of ticks from the beginning of the animation.
		 */
		if (tick > 20) {
			animating = false;
		}

		// From tick 9 to 20 the image grows 80 px and turns 48 degrees per tick, taking spinSize
		// from 400 to 1360 over twelve ticks. Rotation is kept below 360.
		if (tick > 8 && tick <= 20) {
			spinSize += 80;

			rotation += 48;
			if (rotation >= 360) {
				rotation = rotation % 360;
			}

		}
	}

	@Override
	public void loadResources() {
		bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_0311);
		backgroundBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_06);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_02, options);

		options.inJustDecodeBounds = false;
		// The first decode reads only the bounds, and the sample size is the width divided by 400.
		// A width of 1200 gives 3; a width under 400 gives 0, which BitmapFactory treats as 1.
		int scale = options.outWidth / 400;
		scale = scale >= 0 ? scale : 1;
		options.inSampleSize = scale;
		spinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_02, options);
		overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_031);
		iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_shuaidan_luruxaingqing_03);
		// These need viewWidth and viewHeight to hold the surface size already, which is why
		// surfaceCreated calls the superclass before this method.
		scaleX = viewWidth / spinBitmap.getWidth();
		scaleY = viewHeight / spinBitmap.getHeight();
		iconY = viewHeight - (float)iconBitmap.getHeight() - 20;
		iconX = viewWidth / 2 - iconBitmap.getWidth() / 2;
		frameIndex = 0;
		spinSize = 400;
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void drawFrame() {
		try {
			// lockCanvas can return null, in which case the finally block skips the unlock. Any
			// exception in between is printed and that frame is dropped.
			canvas = this.surfaceHolder.lockCanvas();
			this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			paint.setAlpha(alpha);
			canvas.save();
			canvas.drawColor(Color.argb(alpha, 75, 207, 166));
			canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
			canvas.drawBitmap(bottomBitmap, 0, viewHeight - bottomBitmap.getHeight(), new Paint());

			if (tick > 8) {
				// Integer division keeps the scale whole: spinSize 480–760 gives 1, 800–1160 gives
				// 2, and 1200 or more gives 3.
				int scale = spinSize / 400;
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation, spinBitmap.getWidth() / 2, spinBitmap.getHeight() / 2);
				matrix.postScale(scale, scale, spinBitmap.getWidth() / 2, spinBitmap.getHeight() / 2);
				Bitmap bmp = Bitmap.createBitmap(spinBitmap, 0, 0, spinBitmap.getWidth(), spinBitmap.getHeight(),
						matrix, true);
				// The destination square is spinSize wide, centred horizontally and centred
				// vertically on the icon's top edge. drawBitmap stretches bmp into it whatever the
				// matrix scale was.
				targetTop = (int) (iconY - spinSize / 2);
				targetLeft = (int) (viewWidth / 2 - spinSize / 2);
				targetRect = new Rect(targetLeft, targetTop, targetLeft + spinSize,
						targetTop + spinSize);
				canvas.drawBitmap(bmp, null, targetRect, paint);

			}
			if (tick > 7) {
				canvas.drawBitmap(iconBitmap, iconX, iconY, paint);
			}
			if (tick > 10) {
				canvas.drawBitmap(overlayBitmap, 0, viewHeight - bottomBitmap.getHeight() + overlayBitmap.getHeight(),
						paint);
			}
			canvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	protected void initSurface() {
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			update();
			drawFrame();
			// The frame is drawn before the tick advances, so the first frame shows tick 0 with
			// alpha 0.
			advanceFrame();
			long diff = System.currentTimeMillis() - start;
			// Once animating is false (after tick 20) the thread waits on itself; a notify on
			// gameThread resumes it, and an interrupt ends it.
			if (!this.animating) {
				synchronized (gameThread) {
					try {
						gameThread.wait(); // Stop game thread here.
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
		}
		try {
			// Reached when running turns false between frames; the thread pauses one second before
			// ending.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		loadResources();

		// tick and animating are reset before the thread starts, so run draws from the first tick.
		// spinSize was reset by loadResources, while alpha and rotation keep their last values.
		this.tick = 0;
		this.animating = true;
		this.finished = false;
		gameThread = new Thread(this);
		gameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		if (gameThread != null) {
			// The interrupt wakes the thread from either its wait or its sleep, and both catch
			// blocks return, ending run.
			gameThread.interrupt();
		}
		releaseResources();
	}
}
