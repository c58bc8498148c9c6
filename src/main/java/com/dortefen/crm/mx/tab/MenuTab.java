/*
 * Holds one menu tab: its tag and content intent for the host, an inflated indicator view with
 * icon and label, and the unread badge text and image on that view. The constructor inflates the
 * view once. MenuTabHost then uses the tag, intent and view to register the tab, and calls its
 * select or reselect listener when the tab is chosen.
 */
package com.dortefen.crm.mx.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;

public class MenuTab {
    private Intent intent;
    private String tag;
    private String label;
    private Drawable icon;
    private Context context;
    private View view;
    private TextView unreadText;
    private ImageView unreadImage;

    public OnTabReselectListener getReselectListener() {
        return reselectListener;
    }

    public OnTabSelectListener getSelectListener() {
        return selectListener;
    }

    /**
     * Either listener may stay null; MenuTabHost checks for null before calling it.
     */
    private OnTabReselectListener reselectListener ;
    private OnTabSelectListener selectListener ;


    /**
     * Hides and empties the badge text; the badge image is left as it is.
     */
    public void clearUnreadCount() {
        if (unreadText != null) {
            unreadText.setVisibility(View.INVISIBLE);
            unreadText.setText("");
        }
    }

    public void setSelectListener(OnTabSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    public void setReselectListener(OnTabReselectListener reselectListener) {
        this.reselectListener = reselectListener;
    }

    public MenuTab(Context context, String tag, Intent intent, Drawable icon, String label) {
        this.context = context;
        this.tag = tag;
        this.intent = intent;
        this.icon = icon;
        this.label = label;

        // Inflated with no parent because the host attaches it as the tab indicator.
        view = LayoutInflater.from(this.context).inflate(R.layout.menu_tab_view, null);
        TextView textView = (TextView) view.findViewById(R.id.menu_tab_name);
        // A null icon falls back to the default app-center drawable, which is drawn above the
        // label.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, (this.icon == null) ? context.getResources().getDrawable(R.drawable.tab_appcenter) : this.icon, null, null);
        textView.setText(this.label);
        unreadText = (TextView) view.findViewById(R.id.main_tab_unread_tv);
        unreadImage = (ImageView) view.findViewById(R.id.main_tab_unread_image);
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    /**
     * The count is shown exactly as given, so callers format it; the badge becomes visible even
     * for an empty string.
     */
    public void setUnreadCount(String count) {
        if (unreadText != null) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(count);
        }
    }

    /**
     * The badge image is shown and hidden separately from the count text.
     */
    public void showUnreadImage() {
        if (unreadImage != null) {
            unreadImage.setVisibility(View.VISIBLE);
        }
    }

    public void hideUnreadImage() {
        if (unreadImage != null) {
            unreadImage.setVisibility(View.INVISIBLE);
        }
    }
}
