package com.dortefen.crm.view;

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
import com.dortefen.crm.activity.MapPlugActivity;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.OtherInfo;
import com.dortefen.crm.model.crm.PoiDetailInfo;
import com.dortefen.crm.so.SoPicShowerActivity;

import java.util.ArrayList;

/**
 * Compound view showing an opportunity's other info: address, release and refresh counts and
 * times, appointment, pending release date, data source and attached files. Call fillData after
 * construction to populate it.
 */
public class OppOtherInfoLayout extends LinearLayout implements android.view.View.OnClickListener {
    TextView mAddressTxt;
    TextView mReleaseCountTxt;
    TextView mFileTxt;
    TextView mRefreshCountTxt;
    TextView mRefreshTimeTxt;
    TextView mReleaseTimeTxt;
    TextView mOrderTimeTxt;
    TextView mOrderBackTxt;
    TextView mCurSourceTxt;
    TextView mCreateTimeTxt;
    TextView mWillReleaseTimeTxt;

    ImageView mFileImg;

    LinearLayout mFileLayout;
    LinearLayout mOrderTimeLayout;
    LinearLayout mOrderBackupLayout;
    LinearLayout mWillReleaseLayout;

    Context mContext;
    /**
     * Image paths handed to the picture viewer. fillData only ever adds to this list, so calling
     * it twice on one view shows the same paths twice.
     */
    private ArrayList<String> mImgsList=new ArrayList<String>();

    public OppOtherInfoLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public OppOtherInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public OppOtherInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it full-width ones.
        View view = inflater.inflate(R.layout.wuba_item_otherinfo, null);

        mReleaseCountTxt = (TextView) view.findViewById(R.id.other_release_count_txt);
        mAddressTxt = (TextView) view.findViewById(R.id.other_cur_address_txt);
        mCurSourceTxt = (TextView) view.findViewById(R.id.other_cur_data_source_txt);
        mFileLayout = (LinearLayout) view.findViewById(R.id.other_file_layout);
        mFileTxt = (TextView) view.findViewById(R.id.other_extra_data_txt);
        mFileImg = (ImageView) view.findViewById(R.id.wuba_so_extra_data_img);
        mRefreshCountTxt = (TextView) view.findViewById(R.id.other_cur_refresh_count_txt);
        mRefreshTimeTxt = (TextView) view.findViewById(R.id.other_cur_refresh_time_txt);
        mReleaseTimeTxt = (TextView) view.findViewById(R.id.other_last_release_time_txt);
        mOrderTimeTxt = (TextView) view.findViewById(R.id.other_order_time_txt);
        mOrderBackTxt = (TextView) view.findViewById(R.id.other_order_backup_txt);
        mOrderTimeLayout = (LinearLayout) view
                .findViewById(R.id.order_time_layout);
        mOrderBackupLayout = (LinearLayout) view
                .findViewById(R.id.order_backup_layout);
        mWillReleaseTimeTxt = (TextView) view
                .findViewById(R.id.other_will_release_time_txt);
        mWillReleaseLayout = (LinearLayout) view
                .findViewById(R.id.will_release_layout);
        mCreateTimeTxt = (TextView) view.findViewById(R.id.other_create_time_txt);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null info leaves every field as inflated. isClick, plus both coordinates being present,
     * decides whether the address becomes a map link. baseInfo is only read when the address is
     * tapped or when no release date is given.
     */
    public void fillData(final OtherInfo info,final BaseInfo baseInfo,boolean isClick){
        if (info != null) {
            if (!TextUtils.isEmpty(info.getAddress())) {
                mAddressTxt.setVisibility(View.VISIBLE);
                // The click handler calls toString on both coordinates, so the link is only
                // offered when neither is null.
                if (isClick && info.getLatitude() != null
                        && info.getLongitude() != null) {
                    mAddressTxt.setText(info.getAddress());
                    mAddressTxt.setTextColor(mContext.getResources().getColor(
                            R.color.color_fc8529));
                    // Opens the opportunity's location on the map screen
                    mAddressTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PoiDetailInfo poiInfo = new PoiDetailInfo();
                            poiInfo.setOpportunityName(baseInfo.getOpportunityName());
                            poiInfo.setCustomerName(baseInfo.getCustomerName());
                            poiInfo.setLibraryType(baseInfo.getLibraryType());
                            poiInfo.setOpportunityStage(baseInfo.getOpportunityStage());
                            poiInfo.setRefreshTime(info.getRefreshTime());
                            poiInfo.setOpportunityAddress(info.getAddress());
                            poiInfo.setLatitude(info.getLatitude().toString());
                            poiInfo.setLongitude(info.getLongitude().toString());
                            Intent intent = new Intent();
                            intent.setClass(mContext, MapPlugActivity.class);
                            intent.putExtra("map_type", 3);
                            // A stage containing "100", for example "100%", gives the "red" map
                            // marker colour, and any other stage gives "blue". A null stage throws
                            // here on tap.
                            if (baseInfo.getOpportunityStage().contains("100")) {
                                intent.putExtra("color", "red");
                            } else {
                                intent.putExtra("color", "blue");
                            }
                            intent.putExtra("data", poiInfo);
                            intent.putExtra("title", mContext.getString(R.string.opp_address));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    mAddressTxt.setText(info.getAddress());
                    mAddressTxt.setTextColor(mContext.getResources().getColor(
                            R.color.color_555555));
                    // The plain, non-clickable address drops any compound drawables the layout
                    // gave it.
                    mAddressTxt.setCompoundDrawables(null, null, null, null);
                }
            }
            // Counts are written even when zero, so zero shows as "0" rather than the layout
            // default.
            mReleaseCountTxt.setText(String.valueOf(info.getReleasedNumber()));
            if (!TextUtils.isEmpty(info.getRefreshTime())) {
                mRefreshTimeTxt.setText(info.getRefreshTime());
            }
            if (!TextUtils.isEmpty(info.getLastestReleasedTime())) {
                mReleaseTimeTxt.setText(info.getLastestReleasedTime());
            }

            // info.imgs must not be null, since isEmpty is called on it directly.
            if (!info.imgs.isEmpty())
                mImgsList.addAll(info.imgs);
            // This tests the accumulated list rather than info.imgs, so images from an earlier
            // fill keep the file row visible.
            if (mImgsList.isEmpty()){
                mFileLayout.setVisibility(GONE);
                mFileImg.setVisibility(GONE);
                mFileTxt.setClickable(false);
                mFileTxt.setText(getResources().getString(R.string.so_myopp_no_file));
                mFileTxt.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mFileLayout.setVisibility(VISIBLE);
                mFileImg.setOnClickListener(this);
                mFileTxt.setOnClickListener(this);
                mFileImg.setVisibility(VISIBLE);
                mFileTxt.setClickable(true);
                mFileTxt.setText(getResources().getString(R.string.so_detail_title_lookup));
                mFileTxt.setTextColor(getResources().getColor(R.color.color_0781ff));
            }
            mRefreshCountTxt.setText(String.valueOf(info.getHitTimes()));
            if (!TextUtils.isEmpty(info.getAppointmentTime())) {
                mOrderTimeLayout.setVisibility(View.VISIBLE);
                mOrderTimeTxt.setText(info.getAppointmentTime());
            } else {
                mOrderTimeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getAppointmentNote())) {
                mOrderBackupLayout.setVisibility(View.VISIBLE);
                mOrderBackTxt.setText(info.getAppointmentNote());
            } else if (!TextUtils.isEmpty(info.getAppointmentTime())) {
                mOrderBackupLayout.setVisibility(View.VISIBLE);
            } else {
                mOrderBackupLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getDateToBeReleased())) {
                mWillReleaseTimeTxt.setText(info.getDateToBeReleased());
            } else if (StorageTypeDictionaryExp.judgePrivate(baseInfo.getLibraryType())){
                mWillReleaseTimeTxt.setText("");
            } else {
                mWillReleaseLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getCurrentDataSource())) {
                mCurSourceTxt.setText(info.getCurrentDataSource());
            }
            if (!TextUtils.isEmpty(info.getCreateTime())){
                mCreateTimeTxt.setText(info.getCreateTime());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The file text and the file icon both open the viewer on the same list, read-only and
            // loaded from the network.
            case R.id.other_extra_data_txt:
            case R.id.wuba_so_extra_data_img:
                Intent intent = new Intent(mContext,SoPicShowerActivity.class);
                intent.putStringArrayListExtra("paths", mImgsList);
                intent.putExtra("isFromNet",true);
                intent.putExtra("isEditable",false);
                mContext.startActivity(intent);
                break;
        }
    }
}
