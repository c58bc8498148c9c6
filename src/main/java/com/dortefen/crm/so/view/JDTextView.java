/*
 * Draws the buffered text over the normal TextView output, one line per "\n", at x 0, starting at
 * y 20 and moving 40 down per line: "a\nb\n" places a at 20 and b at 60. Text after the last
 * newline is not drawn, and with the buffer empty only the superclass output appears.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JDTextView extends TextView {
	private Paint paint;
	private int textY = 0;
	private StringBuffer text = new StringBuffer();
	private int lineOffset = 0;

	public JDTextView(Context context) {
		super(context);
	}

	public JDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JDTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int index = text.indexOf("\n");
		int measure = 20;
		textY = measure;
		String content = text.toString();
		while (index != -1) {
			String line = content.substring(0, index);
			canvas.drawText(line, 0, textY, paint);
			index++;
			content = content.substring(index);
			index = content.indexOf("\n");
			textY += measure * 2;
		}
	}
}
