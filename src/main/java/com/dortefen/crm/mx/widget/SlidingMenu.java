/*
 * Scrollable side-drawer content showing the current user's avatar and name, plus settings and
 * feedback entries with a new-item flag. The constructors only store the context. init must be
 * called with the hosting DrawerLayout to inflate the layout, find the views and attach the
 * listeners, which read the package-visible drawerLayout and context fields. updateUser and
 * setNewFlagVisible use views that exist only after init has run.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.welbefen.kit.api.bean.MXNetwork;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.view.CircleImageView;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.ImageOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlidingMenu extends ScrollView {
    Context context;
    /**
     * Set by init; SlidingMenuUserClickListener closes its drawers before opening the user view.
     */
    DrawerLayout drawerLayout;
    private RelativeLayout userLayout;
    private CircleImageView avatarView;
    private TextView nameView;

    private RelativeLayout settingLayout;
    private TextView newFlagView;

    private RelativeLayout feedbackLayout;

    private WidgetMarker listener;

    public SlidingMenu(Context context) {
        super(context);
        this.context = context;
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SlidingMenu(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public void init(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        //加载
        View view = LayoutInflater.from(context).inflate(
                R.layout.sliding_drawer, null);


        // The inflated tree becomes this ScrollView's child. A ScrollView accepts only one direct
        // child, so init can run only once per instance.
        addView(view);

        userLayout = (RelativeLayout) view.findViewById(R.id.slid_user);
        avatarView = (CircleImageView) view
                .findViewById(R.id.slid_avatar);
        nameView = (TextView) view.findViewById(R.id.slid_name);


        settingLayout = (RelativeLayout) view
                .findViewById(R.id.slid_setting);
        newFlagView = (TextView) view.findViewById(R.id.slid_newflag);

        // Looked up on this view rather than the inflated one; this works only because the
        // inflated view was added as a child above.
        feedbackLayout = (RelativeLayout) findViewById(R.id.slid_advise_feedback);
        //绑定事件
        userLayout.setOnClickListener(new SlidingMenuUserClickListener(this));
        settingLayout.setOnClickListener(new SettingsMenuClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackMenuClickListener(this));
        // ----初始事件处理----
        MXCurrentUser user = MXAPI.getInstance(context).currentUser();
        // With no current user, the avatar and name keep the values from the layout.
        if (user != null) {
            bindUserInfo(user);
        }
    }

    private void bindUserInfo(MXCurrentUser user) {
        // Loads the avatar asynchronously with the shared avatar options and fade-in listener.
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(),
                avatarView, ImageOptions.avatarOptions,
                ImageOptions.fadeInListener);

        nameView.setText(user.getName());
    }

    /**
     * Expects a non-null user: bindUserInfo reads it before the null check in groupNetworks.
     */
    public void updateUser(MXCurrentUser user) {
        bindUserInfo(user);
        groupNetworks(user);
    }

    /**
     * Splits the user's networks into external and internal lists by isExternal.
     */
    private void groupNetworks(MXCurrentUser user) {
        if (user != null) {
            List<MXNetwork> networks = user.getNetworks();
            List<MXNetwork> internals = new ArrayList<MXNetwork>();
            List<MXNetwork> externals = new ArrayList<MXNetwork>();
            MXNetwork netWork;
            for (Iterator iterator = networks.iterator(); iterator.hasNext(); ) {
                netWork = (MXNetwork) iterator.next();
                if (netWork.isExternal()) {
                    externals.add(netWork);
                    if (netWork.getId() == user.getNetworkID()) {
                    }
                } else {
                    internals.add(netWork);
                }
            }
        }
    }

    public void setListener(WidgetMarker listener) {
        this.listener = listener;
    }


    public void setNewFlagVisible(boolean newflag) {
        if (newflag) {
            newFlagView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden flag takes no space in the row.
            newFlagView.setVisibility(View.GONE);
        }
    }
}
