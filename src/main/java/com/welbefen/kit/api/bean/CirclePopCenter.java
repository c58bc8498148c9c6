/*
 * Drop-down popup that lists the current identity's group categories and display groups so the
 * user can pick a circle. The constructor binds the content view's widgets and wires three fixed
 * buttons; init() then rebuilds the list from UserCache and uses a scrolling container when more
 * than six entries are counted. Rows report a choice through the Handler given to
 * setswitchPopHandler: what=1 with the chosen GroupPO, or an empty what=0 from the all-groups row.
 * Category row views are kept in catagoryMap by category ID so refreshPopLayout can restyle the
 * highlighted one.
 */
package com.welbefen.kit.api.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.GroupActivity;
import com.welbefen.kit.internal.common.GroupMembersActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserGroupCategory;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 圈子选择弹出框类
 */
public class CirclePopCenter extends PopupWindow {

    /**
     * Must be an Activity at run time, because several click handlers cast it to Activity to call
     * startActivityForResult.
     */
    Context                     mContext;

    private LinearLayout        new_workcircle_btn                 = null;
    private View                mask_area                          = null;

    /**
     * ID of the highlighted category, or -1 for none; refreshPopLayout compares against it and
     * restyles only when the ID changes.
     */
    int                         selectedCategoryID                 = -1;
    /**
     * Group most recently tapped; sendGroupSelectResult sends it as the message object, and the
     * all-groups row sets it back to null.
     */
    GroupPO                     selectedGroup                      = null;
    // <catagoryid , mapping>
    private Map<Integer, View>  catagoryMap                        = new HashMap<Integer, View>();
    private LayoutInflater      mInflater                          = null;
    /**
     * Groups keyed by group ID string, taken from UserCache once in the constructor; every row
     * built later resolves its group IDs here.
     */
    private HashMap<String, GroupPO> cachedGroups                  = null;
    private ScrollView          all_group_scroll;
    private LinearLayout        all_group_scroll_layout;
    private LinearLayout        all_groups_layout;
    /**
     * Receives selection results; stays null until setswitchPopHandler is called.
     */
    Handler                     switchPopHandler;
    /**
     * Reinflated by createAllMyAttention on each init call, so it always refers to the newest
     * all-groups row.
     */
    private LinearLayout        all_my_attention;
    private LinearLayout        view_group_list;

    /**
     * Rebuilds the popup contents from the current identity; call it after construction and before
     * showing. Worked count: 3 joined groups plus 4 categories gives 7, above 6, so rows go into
     * the scroll layout and the fixed layout is hidden; 2 plus 3 gives 5 and uses the fixed
     * layout. The all-groups row is added first, then categories, then display groups.
     */
    public void init() {
        UserIdentity userIdentity = UserCache.getInstance().getUserAccount().getCurrentIdentity();
        List<UserGroupCategory> gcs = userIdentity.getDisplayGroupCategories();
        List<String> groups = userIdentity.getDisplayGroups();
        // The size test counts joined groups, not the display groups that are actually added
        // below.
        int joinedGroupNum = userIdentity.getJoined_groups().size();
        if (gcs != null && !gcs.isEmpty()) {
            joinedGroupNum += gcs.size();
        }
        int default_category_id = -1;
        if (joinedGroupNum > 6) {
            all_group_scroll.setVisibility(LinearLayout.VISIBLE);
            all_groups_layout.setVisibility(LinearLayout.GONE);
            // Clearing first keeps repeated init calls from stacking old rows in this container.
            all_group_scroll_layout.removeAllViews();
            createAllMyAttention();
            all_group_scroll_layout.addView(all_my_attention);
            default_category_id = addCategorys(gcs, all_group_scroll_layout);
            addDisplayGroups(groups, all_group_scroll_layout);
        } else {
            all_group_scroll.setVisibility(LinearLayout.GONE);
            all_groups_layout.setVisibility(LinearLayout.VISIBLE);
            all_groups_layout.removeAllViews();
            createAllMyAttention();
            all_groups_layout.addView(all_my_attention);
            default_category_id = addCategorys(gcs, all_groups_layout);
            addDisplayGroups(groups, all_groups_layout);
        }
        // With no joined groups and no categories, the divider under the all-groups row is hidden.
        if (joinedGroupNum == 0) {
            all_my_attention.findViewById(R.id.group_divider).setVisibility(View.GONE);
        }
        // Highlights the first category that has groups; when none has any, default_category_id is
        // -1.
        if (!catagoryMap.isEmpty()) {
            refreshPopLayout(default_category_id);
        }
    }

    /**
     * The true passed to super makes the popup focusable; the list stays empty until init is
     * called. The deprecation suppression covers the no-argument BitmapDrawable constructor.
     */
    @SuppressWarnings("deprecation")
    public CirclePopCenter(Context mContext, View contentView, int width, int height) {

        super(contentView, width, height, true);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);

        this.cachedGroups = UserCache.getInstance().getGroups();

        all_group_scroll = (ScrollView) contentView.findViewById(R.id.all_group_scroll);
        all_group_scroll_layout = (LinearLayout) contentView.findViewById(R.id.all_group_scroll_layout);
        all_groups_layout = (LinearLayout) contentView.findViewById(R.id.all_groups_layout);
        view_group_list = (LinearLayout) contentView.findViewById(R.id.view_group_list);
        new_workcircle_btn = (LinearLayout) contentView.findViewById(R.id.new_workcircle_btn);
        mask_area = contentView.findViewById(R.id.mask_area);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        new_workcircle_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the contacts screen for a result under request code 10001, received by the
                // hosting Activity's onActivityResult; the popup is then dismissed.
                Intent in = new Intent(CirclePopCenter.this.mContext, MXContactsActivity.class);
                in.putExtra("contactType", 4);
                ((Activity) CirclePopCenter.this.mContext).startActivityForResult(in, 10001);
                CirclePopCenter.this.dismiss();
            }
        });
        view_group_list.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent in = new Intent(CirclePopCenter.this.mContext, GroupActivity.class);
                CirclePopCenter.this.mContext.startActivity(in);
                CirclePopCenter.this.dismiss();
            }
        });
        mask_area.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The mask area only dismisses and sends no result to the handler.
                CirclePopCenter.this.dismiss();
            }
        });
    }

    /**
     * Moves the highlight from selectedCategoryID to new_category_id and does nothing when they
     * are equal. The old category goes back to white with the down arrow; a real ID gets a light
     * grey background and the other arrow and becomes the selection. For -1, every category
     * background turns white while arrows and selectedCategoryID stay as they were.
     * new_category_id must be -1 or a key of catagoryMap.
     */
    @SuppressLint("InflateParams")
    final void refreshPopLayout(int new_category_id) {
        if (selectedCategoryID != new_category_id) {
            if (selectedCategoryID != -1) {
                View c = catagoryMap.get(selectedCategoryID);
                c.setBackgroundColor(mContext.getResources().getColor(R.color.mx_white));
                TextView catagoryName = (TextView) c.findViewById(R.id.groups_category_name);
                catagoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_mm_submenu_down, 0);
            }
            if (new_category_id == -1) {
                Iterator<View> iter = catagoryMap.values().iterator();
                while (iter.hasNext()) {
                    View c = iter.next();
                    c.setBackgroundColor(mContext.getResources().getColor(R.color.mx_white));
                }
            } else {
                selectedCategoryID = new_category_id;
                View c = catagoryMap.get(selectedCategoryID);
                c.setBackgroundColor(mContext.getResources().getColor(R.color.mx_grey_light));
                TextView catagoryName = (TextView) c.findViewById(R.id.groups_category_name);
                catagoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_mm_submenu, 0);
            }
        }
    }

    /**
     * Sends message what=1 carrying selectedGroup; setswitchPopHandler must have been called
     * first.
     */
    final void sendGroupSelectResult() {
        Message msg = switchPopHandler.obtainMessage(1, selectedGroup);
        switchPopHandler.sendMessage(msg);
    }

    /**
     * Inflates one row per category into view_layout, records it in catagoryMap under the category
     * ID and fills its inner layout with that category's groups. Returns the ID of the first
     * category whose group list is non-empty, or -1: categories 5 (no groups) and 8 (two groups)
     * return 8. Categories without groups are still added but get no arrow icon.
     */
    @SuppressLint("InflateParams")
    private int addCategorys(List<UserGroupCategory> gcs, LinearLayout view_layout) {
        int default_category_id = -1;
        if (gcs != null && !gcs.isEmpty()) {
            for (int i = 0; i < gcs.size(); i++) {
                UserGroupCategory gc = gcs.get(i);
                View c = mInflater.inflate(R.layout.mx_pop_work_circle_category_item, null);
                catagoryMap.put(gc.getId(), c);
                TextView catagoryName = (TextView) c.findViewById(R.id.groups_category_name);
                catagoryName.setText(gc.getName());
                List<String> gids = gc.getGroups();
                if (gids != null && !gids.isEmpty()) {
                    catagoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_mm_submenu_down, 0);
                    if (default_category_id == -1) {
                        default_category_id = gc.getId();
                    }
                    LinearLayout category_group_layout = (LinearLayout) c.findViewById(R.id.catagory_groups_layout);
                    category_group_layout.removeAllViews();
                    for (int j = 0; j < gids.size(); j++) {
                        // Each group ID must be present in cachedGroups, because the row reads the
                        // looked-up GroupPO directly.
                        final GroupPO catagory_group = cachedGroups.get(gids.get(j));
                        View g = mInflater.inflate(R.layout.mx_pop_work_circle_category_group_item, null);
                        // Final so the member-icon click below can pass it on to
                        // GroupMembersActivity.
                        final boolean is_public = catagory_group.isPublic_group();
                        ImageView lock = (ImageView) g.findViewById(R.id.lock);
                        if (is_public) {
                            lock.setVisibility(View.GONE);
                        } else {
                            lock.setVisibility(View.VISIBLE);
                        }
                        TextView name = (TextView) g.findViewById(R.id.name);
                        name.setText(catagory_group.getName());
                        g.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Unlike a display group row, this leaves selectedCategoryID
                                // unchanged.
                                selectedGroup = catagory_group;
                                sendGroupSelectResult();
                            }
                        });
                        ImageView member_icon = (ImageView) g.findViewById(R.id.member_icon);
                        // Main groups hide the member button; other groups open their member list
                        // under request code 10002 and then dismiss the popup.
                        if (catagory_group.isMain()) {
                            member_icon.setVisibility(View.GONE);
                        } else {
                            member_icon.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent in = new Intent(mContext, GroupMembersActivity.class);
                                    in.putExtra("group_id", catagory_group.getId());
                                    in.putExtra("group_name", catagory_group.getName());
                                    in.putExtra("is_public", is_public);
                                    ((Activity) mContext).startActivityForResult(in, 10002);
                                    CirclePopCenter.this.dismiss();
                                }
                            });
                        }
                        // Only the last group hides its divider, so a category with one group
                        // shows no divider.
                        if (j == gids.size() - 1) {
                            g.findViewById(R.id.group_divider).setVisibility(View.GONE);
                        }
                        category_group_layout.addView(g);
                    }
                }
                view_layout.addView(c);
            }
        }
        return default_category_id;
    }

    @SuppressLint("InflateParams")
    private void addDisplayGroups(List<String> gids, LinearLayout view_layout) {
        if (gids != null && !gids.isEmpty()) {
            for (int i = 0; i < gids.size(); i++) {
                final GroupPO catagory_group = cachedGroups.get(gids.get(i));
                final boolean is_public = catagory_group.isPublic_group();
                View g = mInflater.inflate(R.layout.mx_pop_work_circle_group_item, null);
                ImageView lock = (ImageView) g.findViewById(R.id.lock);
                if (is_public) {
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
                TextView name = (TextView) g.findViewById(R.id.name);
                name.setText(catagory_group.getName());
                g.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        selectedCategoryID = -1;
                        selectedGroup = catagory_group;
                        sendGroupSelectResult();
                    }
                });
                ImageView member_icon = (ImageView) g.findViewById(R.id.member_icon);
                if (catagory_group.isMain()) {
                    member_icon.setVisibility(View.GONE);
                } else {
                    member_icon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent in = new Intent(mContext, GroupMembersActivity.class);
                            in.putExtra("group_id", catagory_group.getId());
                            in.putExtra("group_name", catagory_group.getName());
                            in.putExtra("is_public", is_public);
                            ((Activity) mContext).startActivityForResult(in, 10002);
                            CirclePopCenter.this.dismiss();
                        }
                    });
                }
                // The last row hides its divider so the list ends without one.
                if (i == gids.size() - 1) {
                    g.findViewById(R.id.group_divider).setVisibility(View.GONE);
                }
                view_layout.addView(g);
            }
        }
    }

    /**
     * Builds the all-groups row from the plain group item layout, with the lock and member icons
     * hidden. A tap clears selectedCategoryID and selectedGroup and sends an empty what=0 message,
     * which the handler can tell apart from a group pick (what=1).
     */
    @SuppressLint("InflateParams")
    private void createAllMyAttention() {
        all_my_attention = (LinearLayout) mInflater.inflate(R.layout.mx_pop_work_circle_group_item, null);
        all_my_attention.findViewById(R.id.member_icon).setVisibility(View.GONE);
        all_my_attention.findViewById(R.id.lock).setVisibility(View.GONE);
        TextView name = (TextView) all_my_attention.findViewById(R.id.name);
        name.setText(R.string.mx_work_circle_group_all);
        all_my_attention.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedCategoryID = -1;
                selectedGroup = null;
                refreshPopLayout(-1);
                switchPopHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Supplies the Handler that receives every selection; set it before any row can be tapped.
     */
    public void setswitchPopHandler(Handler mainHandler) {
        this.switchPopHandler = mainHandler;
    }

    /**
     * Anchors the popup below parent; call init first so it has content.
     */
    public void show(View parent) {
        showAsDropDown(parent);
    }

}
