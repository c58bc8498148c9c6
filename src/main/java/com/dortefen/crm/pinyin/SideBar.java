/*
 * A vertical letter index that draws a column of strings and reports which letter a touch lands
 * on. It shows customLetters when that array is set and non-empty, and defaultLetters otherwise.
 * dispatchTouchEvent maps the touch's y to a slot index, stores it in choose, notifies the
 * listener, fills the optional dialog TextView and invalidates. onDraw then highlights the slot at
 * choose. When the view is taller than its preferred height, onDraw shrinks the layout params and
 * skips drawing for that pass.
 */
package com.dortefen.crm.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.DensityUtil;

public class SideBar extends View {

    public static String[] defaultLetters = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Set through setData; a null or empty array falls back to defaultLetters.
     */
    private String[] customLetters;

    /**
     * Highlighted slot, or -1 for none; touch handling compares new indices against it so that
     * staying within one slot does not notify again.
     */
    private int choose = -1;
    /**
     * Shared by every draw and reset after each letter.
     */
    private Paint paint = new Paint();

    /**
     * Recomputed on each draw from the letter count and the screen density.
     */
    private int maxHeight;

    private TextView mTextDialog;


    public void setData(String[] letter) {
        this.customLetters = letter;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String[] getList() {
        if (customLetters != null && customLetters.length > 0)
            return customLetters;
        else
            return defaultLetters;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the same list as onDraw, so touch slots line up with the drawn slots.
        final String[] list = getList();
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Scales y into a slot: with 27 letters on a 540px view, y = 130 gives 130 / 540 * 27 =
        // 6.5, truncated to 6, which is "G". A y at or past the bottom edge gives 27 or more,
        // which the range check below skips.
        final int c = (int) (y / getHeight() * list.length);

        switch (action) {
            // On release the highlight is cleared and the dialog hidden; the listener is not
            // called.
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.drawable.sidebar_background);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Every other action selects the letter under the finger, but only when the slot
            // differs from the last one chosen.
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                if (oldChoose != c) {
                    if (c >= 0 && c < list.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(list[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(list[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }

                break;
        }
        // Returns true for every event, marking it handled.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] list = getList();
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a 540px view with 27 letters gives 20px per slot.
        int singleHeight = height / list.length;// 获取每一个字母的高度

        final int margin = DensityUtil.dpToPx(getContext(), 15);
        final int rangePadding = DensityUtil.dpToPx(getContext(), 10);

        // Preferred height is 15dp per letter plus 10dp at top and bottom; 27 letters give 425dp.
        maxHeight = margin * list.length + rangePadding * 2;

        // A taller view gets its height reduced to maxHeight and is redrawn later instead of being
        // drawn now; once the smaller height applies, the else branch draws.
        if (height > maxHeight) {
            //to change height
            ViewGroup.LayoutParams param = this.getLayoutParams();
            if (param == null) {
                // A view without params yet gets new ones built from its current width.
                param = new ViewGroup.LayoutParams(width, maxHeight);
            }

            param.height = maxHeight;
            this.setLayoutParams(param);

            postInvalidate();
        } else {
            setBackgroundResource(R.drawable.sidebar_background);
            for (int i = 0; i < list.length; i++) {
                // The reset at the end of the loop clears these, so color, typeface, anti-aliasing
                // and the 30px size are set again for each letter.
                paint.setColor(Color.rgb(51, 51, 51));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                paint.setTextSize(30);
                // 选中的状态
                if (i == choose) {
                    // The entry at choose replaces the default dark gray; with choose at -1
                    // nothing is highlighted.
                    paint.setColor(Color.parseColor("#16dcd1"));
                    paint.setFakeBoldText(true);
                }
                // x坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(list[i]) / 2;
                // The bottom of slot i serves as the text baseline, raised 5px when drawn: slot 0
                // with 20px slots draws at 15.
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(list[i], xPos, yPos - 5, paint);
                paint.reset();// 重置画笔
            }
        }
    }

    /**
     * 为SideBar设置显示字母的TextView
     *
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        // Optional; both touch branches check it for null before use.
        this.mTextDialog = mTextDialog;
    }
}
