/*
 * Draws a section header in a sorted filter list from a Sortable item's sort word. initView
 * inflates rootView once, and every bindHead detaches and re-adds it so a reused row starts from a
 * known layout. Most words are shown upper-cased with a divider line. The house_sign word also
 * shows an extra text. The "@" word hides the header, or shrinks it to a 20dp strip when an
 * ObjBean has contacts. setData only casts the item and delegates.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.ObjBean;
import com.dortefen.crm.util.DensityUtil;

/**
 * 筛选页面，Head，通用Head（包括SignHead和ContactHead）
 *
 *
 */
public class FilterHeadView extends BaseAdapterView {

    private TextView wordView;
    private TextView textView;
    private View lineView;
    private View rootView;

    public FilterHeadView(Context context) {
        super(context);
    }

    public void bindHead(int parentPosition, Sortable obj, int selectedPos, int currPos, EventListener eventListener){
        // rootView is attached again on every bind, and a view that still has a parent can't be
        // added, so it is removed first.
        this.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(rootView, lp);
        if (obj == null){
            wordView.setText("");
            // A null item blanks the word and hides the extra text, but leaves the root and line
            // visibility from the last bind.
            textView.setVisibility(View.GONE);
        } else {
            String word = null;
        	// Upper-casing makes the "@" and house_sign checks below ignore case.
        	word = obj.getSortWord().toUpperCase();
        	if ("@".equals(word)) {
        		wordView.setVisibility(View.GONE);
        		textView.setVisibility(View.GONE);
        		// An "@" item that is not an ObjBean keeps the root visibility from the previous
        		// bind.
        		if (obj instanceof ObjBean) {
        			if (((ObjBean) obj).isHasContact) { //在联系人栏若经纪人也有联系人则显示出来
                		lineView.setVisibility(View.GONE);
            			rootView.setVisibility(View.VISIBLE);
            			// The header is re-added with a fixed 20dp height in place of
            			// wrap_content, so only the bare strip with the word and line hidden takes
            			// up space.
            			this.removeAllViews();
            			LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mCtx, 20.0F));
                    	this.addView(rootView, plp);
                    	this.postInvalidate();
                	} else {
                		rootView.setVisibility(View.GONE);
                	}
        		}
        	} else {
	            // All three views are made visible again because a reused row may have been hidden
	            // by the "@" branch.
	            rootView.setVisibility(View.VISIBLE);
	            wordView.setVisibility(View.VISIBLE);
	            lineView.setVisibility(View.VISIBLE);
	            wordView.setText(word);
	            if (getResources().getString(R.string.house_sign).equals(word)) {
	            	textView.setVisibility(View.VISIBLE);
				} else {
					textView.setVisibility(View.GONE);
				}
        	}
        }
    }

    @Override
    protected void initView() {
        rootView = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_filter_head, null);
        wordView = (TextView) rootView.findViewById(R.id.wuba_house_item_head_word);
        textView = (TextView) rootView.findViewById(R.id.wuba_house_item_head_text);
        lineView = rootView.findViewById(R.id.wuba_house_item_head_line);
    }


    @Override
    public void setData(int parentPosition, Object obj, int selectedPos, int currPos, EventListener eventListener) {
        bindHead(parentPosition, (Sortable)obj, selectedPos, currPos, eventListener);
    }
}
