package com.dortefen.crm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.OutSideRecord;

/**
 * Compound view for one outside-visit record. The MXApiCallback methods are implemented with empty
 * bodies.
 */
public class OppOutSideLayout extends LinearLayout implements MXApiCallback {
    TextView mRecordTagTxt;
    TextView mCreatorTxt;
    TextView mTimeCostTxt;
    TextView mCreateTimeTxt;
    private Context mContext;

    public OppOutSideLayout(Context  context) {
        super(context);
        this.mContext = context;
        init();
    }

    public OppOutSideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public OppOutSideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.wuba_item_crm_out_side_record_list, null);

        mRecordTagTxt = (TextView) view.findViewById(R.id.out_side_record_xiaoji_txt);
        mCreatorTxt = (TextView) view.findViewById(R.id.out_side_record_creator_txt);
        mTimeCostTxt = (TextView) view.findViewById(R.id.out_side_record_time_cost_txt);
        mCreateTimeTxt = (TextView) view.findViewById(R.id.out_side_record_create_time_txt);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * outSideRecord must not be null. Each field is written only when its value is non-empty, so a
     * reused view keeps old text for any field that is empty now.
     */
    public void fillData(OutSideRecord outSideRecord){
        if (!TextUtils.isEmpty(outSideRecord.getNote())) {
            mRecordTagTxt.setText(outSideRecord.getNote());
        }
        if (!TextUtils.isEmpty(outSideRecord.getRealName())) {
            mCreatorTxt.setText(outSideRecord.getRealName());
        }
        if (!TextUtils.isEmpty(outSideRecord.getTakeMinute())) {
            // The duration is shown with the minutes suffix appended. For example, "30" is shown
            // as "30分钟".
            mTimeCostTxt.setText(outSideRecord.getTakeMinute()+"分钟");
        }
        if (!TextUtils.isEmpty(outSideRecord.getStartTime())) {
            mCreateTimeTxt.setText(outSideRecord.getStartTime());
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(MXError mxError) {

    }
}
