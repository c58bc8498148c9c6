package com.dortefen.crm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a four-character picture code for the login screen and keeps the last code drawn, to be
 * compared with what the user types (the comparison ignores case).
 */
public class CaptchaUtil {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int LENGTH = 4;

	private static CaptchaUtil instance;
	private final Random random = new Random();
	private String code = "";

	public static synchronized CaptchaUtil getInstance() {
		if (instance == null) {
			instance = new CaptchaUtil();
		}
		return instance;
	}

	/**
	 * Makes a new code and returns its picture: the characters at slightly random heights and
	 * angles over a light background with a few noise lines.
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			float x = 10 + i * (WIDTH - 20) / LENGTH;
			float y = HEIGHT * 0.7f + random.nextInt(8) - 4;
			canvas.save();
			canvas.rotate(random.nextInt(30) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(1.5f);
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * The code of the last picture made.
	 */
	public String getCode() {
		return code;
	}
}
