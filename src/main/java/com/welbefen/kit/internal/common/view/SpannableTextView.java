/*
 * Renders HTML into a TextView with clickable links and smileys. renderHtml parses the HTML and
 * replaces each URLSpan with a coloured ClickableUrlSpan that carries the link's visible text. It
 * then runs LinkifyHelper and converts the new links the same way, and finally adds smiley spans.
 * It keeps the last HTML and an optional override string, so getDisplayText can return copyable
 * text. Click listeners are stored but not registered with View, context-menu and long-click
 * listeners are wrapped, and a layout listener is invoked after every layout.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import com.welbefen.kit.LinkifyHelper;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.TextHelper;

public class SpannableTextView extends TextView {

    /**
     * Static, so one value is shared by every instance.
     */
    static boolean suppressLinkClick = false;

    private String htmlText;
    private String plainText;
    private String overrideText;
    /**
     * Link colour applied as a ForegroundColorSpan on every converted link.
     */
    private int linkColor = 0xff576b95;
    private OnClickListener clickListener = null;
    private Context context;
    private TextClickListener layoutListener;

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setLayoutListener(TextClickListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setHtmlText(String html) {
        this.overrideText = null;
        // Newlines are dropped before parsing. Because this clears the override, callers set the
        // override afterwards.
        renderHtml(html.replaceAll("\n", ""));
    }

    public String getDisplayText() {
        if (overrideText != null) {
            return overrideText;
        } else {
            // Without an override, the text is derived from the last HTML passed to renderHtml.
            return TextHelper.htmlToPlainText(htmlText);
        }
    }

    public void removeLayoutListener(TextClickListener layoutListener) {
        if (this.layoutListener == layoutListener) {
            this.layoutListener = null;
        }
    }

    public void setOverrideText(String overrideText) {
        this.overrideText = overrideText;
    }

    /**
     * Shows plain text, such as a chat message: it is rendered like html text, so smileys and
     * links show the same way, with its line breaks kept; copying gives the text as it was.
     */
    public void setSpannableText(String text) {
        // The raw text becomes the override so copying returns it unescaped. For example, "a<b\nc"
        // is rendered from "a&lt;b<br>c".
        this.overrideText = text;
        if (text == null) {
            renderHtml(null);
            // renderHtml returns early on null and leaves the old text, so it is cleared
            // explicitly here.
            setText("");
        } else {
            renderHtml(TextUtils.htmlEncode(text).replace("\n", "<br>"));
        }
    }

    public void renderHtml(String html) {
        this.htmlText = html;

        // Empty or null input changes only htmlText; the displayed text, plainText and movement
        // method stay as they were.
        if (html == null || "".equals(html))
            return;

        Spanned spanned = Html.fromHtml(html);
        plainText = spanned.toString();
        int l = spanned.length();
        if (spanned instanceof Spannable) {
            Spannable spannable = (Spannable) spanned;
            // Links are collected from the parsed result before setText, because the builder below
            // is made from the view's own text.
            URLSpan[] links = spannable.getSpans(0, l, URLSpan.class);
            setText(spanned);
            // The conversion relies on this builder carrying the same URLSpan objects as
            // spannable, so getSpanStart and removeSpan on ssb find them.
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    this.getText());
            for (URLSpan span : links) {
                ClickableUrlSpan cus = new ClickableUrlSpan(span.getURL());
                // The clickable span is exclusive-inclusive, so text typed at its end extends it;
                // the colour span is exclusive-exclusive and does not extend.
                ssb.setSpan(cus, spannable.getSpanStart(span),
                        spannable.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(linkColor),
                        spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The topic name is the link's visible text, not its URL: for <a
                // href="#users/7">Name</a> it is "Name".
                cus.setTopicName(spanned.subSequence(ssb.getSpanStart(span),
                        ssb.getSpanEnd(span)).toString());
                // Removing the original span leaves only the ClickableUrlSpan, so the second pass
                // does not wrap this link again.
                ssb.removeSpan(span);
            }

            // The HTML links are already removed, so the next getSpans finds only links that
            // Linkify just added.
            LinkifyHelper.addLinks(ssb, Linkify.ALL);

            links = ssb.getSpans(0, l, URLSpan.class);
            for (URLSpan span : links) {
                ClickableUrlSpan cus = new ClickableUrlSpan(span.getURL());
                ssb.setSpan(cus, ssb.getSpanStart(span), ssb.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(linkColor),
                        ssb.getSpanStart(span), ssb.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cus.setTopicName(spanned.subSequence(ssb.getSpanStart(span),
                        ssb.getSpanEnd(span)).toString());
                ssb.removeSpan(span);
            }

            // Smileys are added last, after all link spans are in place on the builder.
            setText(SmileyManager.getInstance(context).addSmileySpans(context, ssb));
        } else {
            setText(spanned);
        }
        // Needed for span click handling; it is skipped when the input is empty because of the
        // early return.
        setMovementMethod(SpanMovementMethod.getInstance());
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Gives context-menu handlers a menu info built from this view.
        return new SpannableContextMenuInfo(this);
    }

    @Override
    public boolean hasFocusable() {
        // Reports no focusable content to parents that query hasFocusable.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            // Called on every layout pass, including repeated ones with no change, so the listener
            // must tolerate multiple calls.
            layoutListener.onTextClick(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept only in the field; View never sees it, so ordinary clicks do not
        // invoke it.
        this.clickListener = l;
    }

    @Override
    public void setOnCreateContextMenuListener(
            OnCreateContextMenuListener onCreateContextMenuListener) {

        // The wrapper receives this view together with the caller's listener.
        super.setOnCreateContextMenuListener(new ContextMenuWrapper(this,
                onCreateContextMenuListener));
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Even a null listener is wrapped, so View always gets a non-null listener and marks
        // itself long-clickable.
        super.setOnLongClickListener(new LongClickWrapper(this, l));
    }
}
