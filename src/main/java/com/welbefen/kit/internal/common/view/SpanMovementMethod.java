/*
 * Touch handling for SpannableTextView text. On press and release it maps the touch point to a
 * character offset. A release over a ClickableSpan fires the first such span. A release elsewhere
 * goes to the view's click listener, unless the static suppress flag is set, in which case the
 * flag is cleared instead. The same instance is handed out on every call.
 */
package com.welbefen.kit.internal.common.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 定义文本、表情、链接、活动的鼠标事件
 *
 */
class SpanMovementMethod extends ScrollingMovementMethod {

    private static SpanMovementMethod instance;

    /**
     * Created on first call without synchronization and reused afterwards.
     */
    public static MovementMethod getInstance() {

        if (instance == null) {

            instance = new SpanMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
            MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to text-layout coordinates by removing padding and adding
            // the current scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns every clickable span that covers that offset.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {

                if (action == MotionEvent.ACTION_UP) {

                    links[0].onClick(widget);
                }
            }
            else
            {
                // The widget must be a SpannableTextView. The static flag swallows a single plain
                // release and resets itself, and it is shared by all such views.
                if (action == MotionEvent.ACTION_UP
                        && ((SpannableTextView) widget).getClickListener() != null) {

                    if (SpannableTextView.suppressLinkClick) {

                        SpannableTextView.suppressLinkClick = false;
                    }
                    else
                    {
                        ((SpannableTextView) widget).getClickListener().onClick(widget);
                    }
                }

                // Clears any selection left in the text when no link was touched.
                Selection.removeSelection(buffer);
            }
        }

        // Always returns true, so every event counts as handled. Moves never reach the scrolling
        // superclass.
        return true;
    }

    private SpanMovementMethod() {

    }
}
