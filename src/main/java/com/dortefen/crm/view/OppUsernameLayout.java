package com.dortefen.crm.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.QcMainActivity;
import com.dortefen.crm.util.AppUtil;

/**
 * Compound view for a user account: username, balances, order history and identity/licence badges.
 * Tapping a badge opens QcMainActivity for a result.
 */
public class OppUsernameLayout extends LinearLayout {
    /**
     * This flag is only set and read through setNull and isNull. This class itself never uses it.
     */
    private boolean isNull;
    private LinearLayout m58yeLayout;
    private LinearLayout mHisLayout;
    private TextView mUserNameOfWubaTxt;
    Context mContext;
    private LinearLayout mTgyeLayout;
    private TextView m58BalanceTxt;
    private TextView mHistoryTxt;
    private TextView mGenerYueTxt;
    private ImageView mIDImg;
    private ImageView mIQImg;


    public OppUsernameLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public OppUsernameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public OppUsernameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.wuba_usernameofwuba_list_item,
                null);

        mUserNameOfWubaTxt = (TextView) view
                .findViewById(R.id.username_username_txt);
        mIDImg = (ImageView) view.findViewById(R.id.user_img_id);
        mIQImg = (ImageView) view.findViewById(R.id.user_img_iq);
        mGenerYueTxt = (TextView) view.findViewById(R.id.gener_yue_txt);
        m58BalanceTxt = (TextView) view.findViewById(R.id.wuba_balance_txt);
        mHistoryTxt = (TextView) view.findViewById(R.id.history_txt);

        m58yeLayout = (LinearLayout) view.findViewById(R.id.wbye_layout);
        mHisLayout = (LinearLayout) view.findViewById(R.id.history_layout);
        mTgyeLayout = (LinearLayout) view.findViewById(R.id.tg_ye_layout);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Copies the pressed text to the clipboard and shows which field was copied
    private class LongClickListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            ClipboardManager mClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboard.setText(((TextView)v).getText().toString().trim());
            String title = getTitle(v.getId());
            AppUtil.showToast(mContext,"已将 "+title+" 复制到剪切板",false);
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view may still run.
            return false;
        }

        /**
         * Maps a field id to the label used in the toast. An unknown id gives an empty label.
         */
        public String getTitle(int id){
            String title="";
            switch (id){
                case R.id.username_username_txt:
                    title = "用户名";
                    break;
                case R.id.wuba_balance_txt:
                    title = "58余额";
                    break;
                case R.id.history_txt:
                    title="历史订单";
                    break;
                case R.id.gener_yue_txt:
                    title = "推广余额";
                    break;
            }
            return title;
        }
    }

    /**
     * mContext must be an Activity, because it is cast to start the activity for a result.
     * wubaUser.init() runs before the user is put into the intent.
     */
    final void start(WubaUser wubaUser,boolean isThirdAuth,int requestCode){
        Intent intent = new Intent(getContext(), QcMainActivity.class);
        wubaUser.init();
        intent.putExtra("data", wubaUser);
        intent.putExtra("isThirdAuth", isThirdAuth);
        ((Activity)mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * With no username, the badges and the balance and history rows are hidden. The balance fields
     * below are still filled, but they stay out of view. Nothing here sets those rows back to
     * visible.
     */
    public void fillData(final WubaUser wubaUser, boolean isClick,final  boolean isThirdAuth,final  int requestCode) {
        if (!TextUtils.isEmpty(wubaUser.getUserNameOf58())) {
            mIDImg.setVisibility(View.VISIBLE);
            mIQImg.setVisibility(View.VISIBLE);
            mUserNameOfWubaTxt.setText(wubaUser.getUserNameOf58());
            mUserNameOfWubaTxt.setOnLongClickListener(new LongClickListener());
        } else {
            mIDImg.setVisibility(View.GONE);
            mIQImg.setVisibility(View.GONE);
            m58yeLayout.setVisibility(View.GONE);
            mHisLayout.setVisibility(View.GONE);
            mTgyeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(wubaUser.getWbye())) {
            m58BalanceTxt.setText(wubaUser.getWbye());
            m58BalanceTxt.setOnLongClickListener(new LongClickListener());
        }
        if (!TextUtils.isEmpty(wubaUser.getOrderInfo())) {
            mHistoryTxt.setText(wubaUser.getOrderInfo());
            mHistoryTxt.setOnLongClickListener(new LongClickListener());
        }
        if (!TextUtils.isEmpty(wubaUser.getTgye())) {
            mGenerYueTxt.setText(wubaUser.getTgye());
            mGenerYueTxt.setOnLongClickListener(new LongClickListener());
        }
        if (wubaUser.isAuthSuccess()) {
            mIDImg.setImageResource(R.drawable.wuba_mis_zizhi_list_menu_identity);
        } else {
            mIDImg.setImageResource(R.drawable.wuba_mis_zizhi_list_menu_pre_identity);
        }
        if (wubaUser.isLicenseSuccess()) {
            mIQImg.setImageResource(R.drawable.wuba_mis_zizhi_list_menu_license);

        } else {
            mIQImg.setImageResource(R.drawable.wuba_mis_zizhi_list_menu_pre_license);
        }
        mIDImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start(wubaUser,isThirdAuth,requestCode);
            }
        });
        mIQImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start(wubaUser,isThirdAuth,requestCode);
            }
        });
        // The listeners are always attached, but isClick decides whether a tap reaches them.
        mIDImg.setClickable(isClick);
        mIQImg.setClickable(isClick);
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }
}
