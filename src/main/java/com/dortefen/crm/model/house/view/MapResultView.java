/*
 * Shows one numbered search result on a map page: name, distance, address and a short summary of
 * its first task. Every constructor calls initViews, which inflates the row, wires taps and focus,
 * sets the width and caches unit and placeholder strings. bindItem then fills the row from a
 * GEOInitBean using formatDistance, bindTask, formatAddress and toHourMinute. A tap on the index
 * or middle area sends DETAIL and a tap on the sign area sends SIGN, each with the stored index.
 */
package com.dortefen.crm.model.house.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.TaskBean;
import com.dortefen.crm.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends LinearLayout directly, so rows are built from the constructors and bound through
 * bindItem, not setData.
 */
public class MapResultView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    
    private TextView indexView = null;
    private TextView nameView = null;
    private TextView distanceView = null;
    private TextView addressView = null;
    private TextView contentView = null;
    private TextView signTextView = null;

    private int position;
    private EventListener listener;
    private Context context = null;
    private View rootView = null;
    
    private String unitMeter;
	private String unitKm;
	private String noTaskText;
	private String defaultObjText;
	/**
	 * Only the Activity constructor sets this, and initViews uses it to size the row to the
	 * screen.
	 */
	private Activity activity;

    public MapResultView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        initViews();
    }

    public MapResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MapResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public MapResultView(Context context) {
        super(context);
        this.context = context;
        initViews();

    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.wuba_house_item_map, null);
        indexView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_index);
        nameView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_name);
        distanceView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_distance);
        addressView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_curtask_address);
        contentView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_curtask_content);
        signTextView = (TextView) rootView.findViewById(R.id.wuba_house_item_map_sign_text);

        View indexRoot = rootView.findViewById(R.id.wuba_house_item_map_index);
        indexRoot.setOnClickListener(this);
        
        View contentRoot = rootView.findViewById(R.id.wuba_house_item_map_middle_layout);
        contentRoot.setOnClickListener(this);
        
        View signRoot = rootView.findViewById(R.id.wuba_house_item_map_sign_layout);
        signRoot.setOnClickListener(this);
        signRoot.setOnFocusChangeListener(this);
        
        // With an Activity the row is the screen width minus 30dp; otherwise the width stays -1,
        // the value of MATCH_PARENT.
        int padding = DensityUtil.dip2px(context, 30.0F);
        int screenWidth = -1;
        if(activity!=null) {
        	screenWidth = DensityUtil.getScreenWidth(activity) - padding;
        }
        LayoutParams lp = new LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.addView(rootView, lp);
        
        unitMeter = context.getResources().getString(R.string.house_main_unit_m);
        unitKm = context.getResources().getString(R.string.house_main_unit_km);
        noTaskText = context.getResources().getString(R.string.house_main_no_task);
        defaultObjText = context.getResources().getString(R.string.house_main_default_obj);
    }

    public void bindItem(int index, GEOInitBean obj, EventListener eventListener) {
        position = index;
        listener = eventListener;
        
        // The label is one-based and is written before the null check, so a null bean shows its
        // number while the other fields keep old values.
        indexView.setText((index + 1) + "");
        if(obj == null) {
        	return;
        }
        
        nameView.setText(obj.name);
        
        // 距离化简
        String data = formatDistance(obj);
        // Any result containing "-1" is hidden, for example "-1" plus the meter unit, but an empty
        // result stays visible with no text.
        if(data.contains("-1")) {
        	distanceView.setVisibility(View.GONE);
        } else {
        	distanceView.setVisibility(View.VISIBLE);
    	    distanceView.setText(data);
        }
        
        addressView.setText(obj.address);
        bindTask(obj);
    }
    
    private String formatDistance(GEOInitBean obj) {
    	// kdistance wins when present and is shown as given with the km unit; otherwise distance
    	// is read as meters.
    	String retdatakm = obj.kdistance;
    	String retdata = "";
    	if(!TextUtils.isEmpty(retdatakm)) {
    		retdata = retdatakm + unitKm;
    	}else{
    		retdatakm = obj.distance;
    		retdata = retdatakm;
    		if(!TextUtils.isEmpty(retdatakm)) {
	    		try {
	    			float distance = Float.parseFloat(retdatakm);
	    			// Only values above 1000 switch to km: "1500" gives "1.5" km, while "1000" and
	    			// "850" stay in meters.
	    			if(distance > 1000) {
	    				DecimalFormat df = new DecimalFormat("###.0"); 
	    				retdatakm = df.format(distance/1000.0);
	    				retdata = retdatakm + unitKm;
	    			} else {
	    				retdata = retdatakm + unitMeter;
	    			}
	    		} catch(Exception e) {
	    			// A value that isn't a number shows no distance at all.
	    			retdata = "";
	    		}
    		}
    	}
    	return retdata;
    }

    private String formatAddress(String tagStr) {
    	String retdata = tagStr;
		// "x,y" is cut to "x" plus the etc string; "x," splits into one part and becomes "x".
		if(tagStr.contains(",")) {
			String[] arrs = tagStr.split(",");
			if(arrs.length > 1) {
				String more = context.getResources().getString(R.string.etc);
				retdata = arrs[0] + more;
			} else {
				retdata = arrs[0];
			}
		}
		// After the comma step, only the text after the first "&" is kept, so "a&b,c" ends as "b"
		// plus etc.
		if(retdata.contains("&")) {
			String[] arrs = retdata.split("&");
			if(arrs!=null && arrs.length > 1) {
				retdata = arrs[1];
			}
		}
    	return retdata;
    }

	private String shortenTime(String tim) {
		// Only values with a space, taken as date plus time, are cut to hour and minute; others
		// are shown as given.
		if(tim.contains(" ")){
			return toHourMinute(tim);
		}
		return tim;
	}
    
    private void bindTask(GEOInitBean obj) {
    	
    	// Only the first task is shown; a missing time shows the no-task text even when tasks
    	// exist.
    	if(obj.task != null && obj.task.size() > 0) {
    		TaskBean tb = obj.task.get(0);
    		String tag = tb.appObj;
    		if(TextUtils.isEmpty(tb.time)) {
        		contentView.setText(noTaskText);
    		} else {
        		if(TextUtils.isEmpty(tag)) {
            		tag = defaultObjText;
        		} else {
        			tag = formatAddress(tag);
        			// "..." marks that more tasks follow, but only when the tag came from appObj.
        			if(obj.task.size() > 1) {
        				tag = tag + "...";
        			}
        		}
		    	String content =  shortenTime(tb.time) + " " + tag;
		        contentView.setText(content);
    		}
    	} else {
    		contentView.setText(noTaskText);
    	}
        
    }

    private String toHourMinute(String timestamp) {
        try {
            ParsePosition pos = new ParsePosition(0);
            // kk gives hours 1-24, so midnight "2000-01-01 00:30:00" becomes "24:30".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            // On a parse failure this returns null, and formatting null throws, so the catch
            // returns the input unchanged.
            Date d = sdf.parse(timestamp,pos);
            SimpleDateFormat sdff = new SimpleDateFormat("kk:mm");
            String time = sdff.format(d);
            return time;
        } catch (Exception e) {
            return timestamp;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.wuba_house_item_map_sign_layout:
            	Drawable drawable = hasFocus ? context.getResources().getDrawable(R.drawable.wuba_mis_fangchan_qiandao01) 
            			: context.getResources().getDrawable(R.drawable.wuba_mis_fangchan_qiandao);
	    		// 必须设置图标的大小  
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				// On focus the sign area's top icon switches to the other drawable, and back when
				// focus leaves.
				signTextView.setCompoundDrawables(null, drawable, null, null);
            	break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        // The index and the middle area both open the detail event for this row.
	        case R.id.wuba_house_item_map_index:
	        	if (listener != null) {
                	listener.onEvent(EventType.DETAIL, position, null, null);
                }
	        	break;
	        case R.id.wuba_house_item_map_middle_layout:
	        	if (listener != null) {
                	listener.onEvent(EventType.DETAIL, position, null, null);
                }
	        	break;
	        case R.id.wuba_house_item_map_sign_layout:
	        	if (listener != null) {
                	listener.onEvent(EventType.SIGN, position, null, null);
                }
	        	break;
	        default:
	            break;
        }
    }

    @Override
    public void setBackgroundResource(int resource) {
        // The background goes to the inflated row, not this outer layout, which keeps its default.
        rootView.setBackgroundResource(resource);
    }
}
