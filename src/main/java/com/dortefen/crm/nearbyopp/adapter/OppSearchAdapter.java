/*
 * Binds OppDetails records to search result rows. Each row shows a name, distance, industry,
 * address, library and date, plus a bind control whose look and enabled state depend on the
 * library type. Each row's holder keeps its current position and listens to the bind, phone and
 * details areas, passing taps to the PoiActionListener set on this adapter. Every branch of
 * getView writes all the fields it controls, because rows are recycled and would otherwise keep
 * values from an earlier record.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.OppDetails;

import java.util.List;

public class OppSearchAdapter extends BaseAdapter {

    /**
     * Package-visible so OppSearchViewHolder can read it on each tap; it may stay null, in which
     * case taps do nothing.
     */
    PoiActionListener clickListener;
    private Context context;
    private List<OppDetails> oppList;

    public OppSearchAdapter(Context context, List<OppDetails> oppList) {
        this.context = context;
        this.oppList = oppList;
    }

    public void setClickListener(PoiActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Swaps the backing list; the list redraws only after notifyDataSetChanged.
     */
    public void setOppList(List<OppDetails> oppList) {
        this.oppList = oppList;
    }

    @Override
    public int getCount() {
        return oppList != null ? oppList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return oppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OppSearchViewHolder viewHolder = null;

        // The holder is created and its click listeners are attached only for new rows; recycled
        // rows reuse both from the tag.
        if (convertView == null) {
            viewHolder = new OppSearchViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_nearby_opp_search_crm_opp, null);

            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_name_tv);
            viewHolder.distanceTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_distance_tv);
            viewHolder.industryTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_industry_tv);
            viewHolder.libraryTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_library_tv);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_address_tv);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_date_tv);
            viewHolder.bindingImg = (ImageView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_binding_img);
            viewHolder.bindingTv = (TextView) convertView.findViewById(R.id.nearby_opp_search_crm_opp_binding_tv);
            viewHolder.bindingLayout = (LinearLayout) convertView.findViewById(R.id.nearby_opp_search_crm_opp_binding_layout);
            viewHolder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.nearby_opp_search_crm_opp_phone_layout);
            viewHolder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.nearby_opp_search_crm_opp_details_layout);
            viewHolder.bindClickListeners();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OppSearchViewHolder) convertView.getTag();
        }

        OppDetails opp = oppList.get(position);
        // Updated on every bind, so a tap on a recycled row reports the row now shown, not the one
        // it was built for.
        viewHolder.setPosition(position);
        // An empty or null name shows "无商机名称" in its place.
        if (TextUtils.isEmpty(opp.getOppName())) {
            viewHolder.nameTv.setText("无商机名称");
        } else {
            viewHolder.nameTv.setText(opp.getOppName());
        }
        // The unit is appended as text: a distance of 350 shows as "350m".
        viewHolder.distanceTv.setText(opp.getDistance() + "m");
        viewHolder.industryTv.setText(opp.getIndustry());
        viewHolder.addressTv.setText(opp.getOppAddr());

        // When there is a library type, the label adds the stage in brackets if one is set. For
        // example, type "私有库" with stage "A" reads "私有库(A)", and with no stage just "私有库".
        if (!TextUtils.isEmpty(opp.getLibraryType())) {
            StringBuffer bufLibrary = new StringBuffer();
            bufLibrary.append(opp.getLibraryType());
            if (!TextUtils.isEmpty(opp.getOpportunityStage())) {
                bufLibrary.append("(");
                bufLibrary.append(opp.getOpportunityStage());
                bufLibrary.append(")");
            }
            viewHolder.libraryTv.setText(bufLibrary.toString());

            // "公海" rows show the last release time and an enabled bind control.
            if (opp.getLibraryType().equals("公海")) {
                // An empty or null time leaves just the prefix, so "null" is never appended to it.
                if (TextUtils.isEmpty(opp.getLastReleasedTime())) {
                    viewHolder.dateTv.setText("上次释放时间：");
                } else {
                    viewHolder.dateTv.setText("上次释放时间：" + opp.getLastReleasedTime());
                }
                // Enabling the layout lets OppSearchViewHolder receive its taps; a disabled layout
                // ignores them.
                viewHolder.bindingLayout.setEnabled(true);
                viewHolder.bindingTv.setText("绑定");
                viewHolder.bindingTv.setTextColor(context.getResources().getColor(R.color.color_333333));
                viewHolder.bindingImg.setBackgroundResource(R.drawable.wuba_fujin_liebiao_01_11);
            } else if (opp.getLibraryType().equals("私有库")) {
                if (TextUtils.isEmpty(opp.getBindingTime())) {
                    viewHolder.dateTv.setText("绑定时间：");
                } else {
                    viewHolder.dateTv.setText("绑定时间：" + opp.getBindingTime());
                }
                viewHolder.bindingLayout.setEnabled(false);
                viewHolder.bindingTv.setText("已绑定");
                viewHolder.bindingTv.setTextColor(context.getResources().getColor(R.color.color_777777));
                viewHolder.bindingImg.setBackgroundResource(R.drawable.wuba_fujin_liebiao_01_12);
            } else {
                // "临时库" is handled exactly like "私有库"; any other non-empty type falls through to
                // the same display as "公海".
                if (opp.getLibraryType().equals("临时库")) {
                    if (TextUtils.isEmpty(opp.getBindingTime())) {
                        viewHolder.dateTv.setText("绑定时间：");
                    } else {
                        viewHolder.dateTv.setText("绑定时间：" + opp.getBindingTime());
                    }
                    viewHolder.bindingLayout.setEnabled(false);
                    viewHolder.bindingTv.setText("已绑定");
                    viewHolder.bindingTv.setTextColor(context.getResources().getColor(R.color.color_777777));
                    viewHolder.bindingImg.setBackgroundResource(R.drawable.wuba_fujin_liebiao_01_12);
                } else {
                    if (TextUtils.isEmpty(opp.getLastReleasedTime())) {
                        viewHolder.dateTv.setText("上次释放时间：");
                    } else {
                        viewHolder.dateTv.setText("上次释放时间：" + opp.getLastReleasedTime());
                    }
                    viewHolder.bindingLayout.setEnabled(true);
                    viewHolder.bindingTv.setText("绑定");
                    viewHolder.bindingTv.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.bindingImg.setBackgroundResource(R.drawable.wuba_fujin_liebiao_01_11);
                }
            }
        } else {
            // With no library type, the library and date texts are cleared and binding stays
            // enabled, as for "公海".
            viewHolder.libraryTv.setText("");
            viewHolder.dateTv.setText("");
            viewHolder.bindingLayout.setEnabled(true);
            viewHolder.bindingTv.setText("绑定");
            viewHolder.bindingTv.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.bindingImg.setBackgroundResource(R.drawable.wuba_fujin_liebiao_01_11);
        }
        return convertView;
    }

}
