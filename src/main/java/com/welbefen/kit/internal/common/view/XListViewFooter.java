/*
 * Builds a list's load-more footer from an inflated layout and shows one of three looks: a ready
 * hint, a progress bar while loading, or a normal hint. Scroll code can change the content's
 * bottom margin to stretch the footer. It can also hide or show the content by setting its height.
 * With showHint false, the hint stays visible but its text is blank.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.R;

public class XListViewFooter extends LinearLayout {

    private Context context;
    private View contentView;
    private View progressBar;
    private TextView hintTextView;
    private boolean showHint = true;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The inflated layout is added with MATCH_PARENT width so it spans the footer, and the
        // child views are then looked up inside it.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(
                R.layout.mx_xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public int getBottomMargin() {
        // The content's params are cast to LinearLayout's LayoutParams, so in the inflated layout
        // the content must sit inside a LinearLayout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * set footer state: 1 is ready, 2 is loading, anything else is normal
     */
    public void setState(int state) {
        // Both views are hidden first so each state shows only its own part. For example, state 2
        // leaves the hint invisible and shows just the progress bar.
        hintTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintTextView.setVisibility(View.VISIBLE);
            if (showHint) {
                hintTextView.setText(R.string.mx_xlistview_footer_hint_ready);
            } else {
                hintTextView.setText("");
            }
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            if (showHint) {
                hintTextView.setText(R.string.mx_xlistview_footer_hint_normal);
            } else {
                hintTextView.setText("");
            }
        }
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored, leaving the old margin in place.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public void hideContent() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // A height of 0 collapses the content without removing it; showContent restores
        // WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void showContent() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

}
