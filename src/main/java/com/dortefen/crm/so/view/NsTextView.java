/*
 * Draws its text itself, character by character, in place of TextView's own drawing, since onDraw
 * never calls super. A line wraps on '\n' or when the next character would not fit in the measured
 * width minus padding. Each line's baseline sits at textSize times the line number. The view
 * height is then set to the line count times textSize plus 4.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NsTextView extends TextView {
	private Paint paint = new Paint();
	/**
	 * Field initializers run after the super constructor, so they capture the text, size and
	 * colour from the XML attributes. Later changes to size or colour do not reach paint.
	 */
	private String text = getText().toString();
	private float textSize = getTextSize(); // 字体大小
	private float contentWidth; // 绘制内容的宽
	private float paddingLeft;
	private float paddingRight;
	private int textColor = getTextColors().getDefaultColor();

	public NsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paddingLeft = this.getPaddingLeft();
		paddingRight = this.getPaddingRight();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true); // 使用抗锯齿功能

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 得到所绘制内容的宽
		contentWidth = this.getMeasuredWidth() - paddingLeft - paddingRight;
		text = this.getText().toString();
		if (text != null) {
			char[] temp = text.toCharArray(); // 把字符串转换为字符数组
			float width = 0; // 已绘制的宽度
			int num = 0; // 已换行的次数

			for (int i = 0; i < temp.length; i++) {
				float charWidth = paint.measureText(temp, i, 1); // 这个字符的宽

				// 检测换行符
				if (temp[i] == '\n') {
					width = 0;
					num++;
				} else {
					// 判断这个字符绘制后是否超界
					if ((contentWidth - width) < charWidth) {
						num++; // 行数加1
						width = 0;
					}
					canvas.drawText(temp, i, 1, paddingLeft + width,textSize * (num + 1), paint);
					width = width + charWidth;
				}
			}
			// 重新设置大小
			this.setHeight((num + 1) * (int) (textSize + 4));
		}

	}
}
