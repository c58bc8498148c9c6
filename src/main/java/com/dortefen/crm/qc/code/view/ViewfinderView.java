/*
 * Draws the scanning overlay over the camera preview: a mask outside the framing rectangle taken
 * from CameraManager, a border, a pulsing laser line, and dots for candidate result points.
 * Decoder callbacks add points through addPossibleResultPoint. Each onDraw takes the accumulated
 * set and draws it large, then keeps it as the previous set, which the next frame draws small and
 * faded. The view redraws itself every 100 ms over the frame area. When a result bitmap is set,
 * the mask switches colour, the bitmap is drawn inside the frame and the animation stops.
 */
package com.dortefen.crm.qc.code.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dortefen.crm.R;
import com.dortefen.crm.qc.code.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {
	/**
	 * One alpha value is used per frame, so at 100 ms per frame the eight steps give a pulse of
	 * about 0.8 s.
	 */
	private static final int[] LASER_ALPHAS = { 0, 64, 128, 192, 255, 192, 128,
			64 };

	private final Paint paint;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int laserAlphaIndex;
	private Bitmap resultBitmap;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		laserAlphaIndex = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The four strips leave frame.left to frame.right and frame.top to frame.bottom unmasked,
		// both ends inclusive, which is why the right and bottom edges use +1.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			paint.setColor(frameColor);
			canvas.drawRect(frame.left, frame.top, frame.right + 1,
					frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
					frame.bottom + 1, paint);

			paint.setColor(laserColor);
			paint.setAlpha(LASER_ALPHAS[laserAlphaIndex]);
			laserAlphaIndex = (laserAlphaIndex + 1) % LASER_ALPHAS.length;
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, paint);

			// A fresh set is swapped in before drawing, so points the decoder adds during this
			// draw go to the next frame. The set drawn now becomes lastResultPoints and is drawn
			// at radius 3 next time.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastResultPoints;
			if (currentPossible.isEmpty()) {
				lastResultPoints = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, paint);
				}
			}

			// Only the frame area is invalidated, so these ticks repaint the border, laser and
			// points, not the mask around them.
			postInvalidateDelayed(100L, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
}
