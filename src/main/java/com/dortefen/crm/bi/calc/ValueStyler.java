/*
 * Formats signed change values in a TextView: the markers "—", "-∞" and "+∞" are shown as text,
 * and other values are parsed as ints and shown with their sign, red when positive, gray at zero
 * and green when negative. applyPercentStyle follows the same path but appends "%" and does not
 * recolor the infinity markers.
 */
package com.dortefen.crm.bi.calc;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.FontLoader;

public class ValueStyler {
	/**
	 * 设置数值的样式
	 */
	public static void applyValueStyle(Context ctx, TextView tv, String value){
		      
		    // Dash and infinity markers are shown as text; any other non-empty value must parse as
		    // an int or parseInt throws NumberFormatException. Null or empty clears the text, so a
		    // recycled row keeps no old value.
		    if(!TextUtils.isEmpty(value) && (value.equals("—")||value.equals("-∞")||value.equals("+∞")))
			{
		    	tv.setText(value);
		    	tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//清除图标
				// Gray is the default for all three markers; the infinity branch below overrides
				// it by sign.
				tv.setTextColor(ctx.getResources().getColor(R.color.color_777777));
				if (value.equals("-∞") || value.equals("+∞")) {
					SpannableString sp = new SpannableString(value);   
					
			        //通过资源ID获取符号的字号       
			        int txtSize = (int) ctx.getResources().getDimension(R.dimen.spannable_txt_size);   
			           
			        // 设置无穷符号的字号  
			        AbsoluteSizeSpan span = new AbsoluteSizeSpan(txtSize);
			        // The span covers index 1 to 2, the infinity character after the sign, so only
			        // that glyph gets the dimension's size.
			        sp.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			        tv.setText(sp);
			        // Null resets the typeface, since the TextView may still carry the bold face
			        // set by an earlier call.
			        tv.setTypeface(null);//设置字体为常规
					if (value.equals("-∞")) {
						tv.setTextColor(ctx.getResources().getColor(R.color.color_69c869));
					} else if (value.equals("+∞")) {
						tv.setTextColor(ctx.getResources().getColor(R.color.color_f07070));
					}
				} else {
					//设置字体为helveticabold
					tv.setTypeface(FontLoader.loadTypeface(ctx, "font/helveticabold.ttf"));
				}		    	
			}
			else if(!TextUtils.isEmpty(value))
			{
				//设置字体为helveticabold
				tv.setTypeface(FontLoader.loadTypeface(ctx, "font/helveticabold.ttf"));
				// parseInt accepts an optional sign and leading zeros, so "007" shows as "+7",
				// "+5" as "+5" and "-3" as "-3"; text such as "1.5" throws NumberFormatException.
				if(Integer.parseInt(value) > 0)
			    {//增量是红色
				    tv.setTextColor(ctx.getResources().getColor(R.color.color_f07070));
				    tv.setText("+"+String.valueOf(Integer.parseInt(value)));
			    }
				else if(Integer.parseInt(value) == 0)
				{//0是灰色
					tv.setTextColor(ctx.getResources().getColor(R.color.color_777777));
				    tv.setText(String.valueOf(Integer.parseInt(value)));
				}
			    else
			    {//减量是绿色
				    tv.setTextColor(ctx.getResources().getColor(R.color.color_69c869));
				    tv.setText(String.valueOf(Integer.parseInt(value)));
			    }				
			}
			else
			{
				tv.setText("");
			}
	}
	
	/**
	 * 设置百分比数值的样式
	 */
	public static void applyPercentStyle(Context ctx, TextView tv, String value, int type){
		      
		    if(!TextUtils.isEmpty(value) && (value.equals("—")||value.equals("-∞")||value.equals("+∞")))
			{
		    	tv.setText(value);
		    	tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//清除图标
				// Both infinity markers stay gray here, as no sign-based color follows.
				tv.setTextColor(ctx.getResources().getColor(R.color.color_777777));
				if (value.equals("-∞") || value.equals("+∞")) {
					SpannableString sp = new SpannableString(value);   
					
			        //通过资源ID获取符号的字号       
			        int txtSize = (int) ctx.getResources().getDimension(R.dimen.spannable_txt_size);   
			           
			        // 设置无穷符号的字号  
			        AbsoluteSizeSpan span = new AbsoluteSizeSpan(txtSize);
			        sp.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			        tv.setText(sp);
			        tv.setTypeface(null);//设置字体为常规
					
				} else {
					//设置字体为helveticabold
					tv.setTypeface(FontLoader.loadTypeface(ctx, "font/helveticabold.ttf"));
				}		    	
			}
			else if(!TextUtils.isEmpty(value))
			{
				//设置字体为helveticabold
				tv.setTypeface(FontLoader.loadTypeface(ctx, "font/helveticabold.ttf"));
				if(Integer.parseInt(value) > 0)
			    {//增量是红色
				    tv.setTextColor(ctx.getResources().getColor(R.color.color_f07070));
				    // "15" becomes "+15%", "0" becomes "0%" and "-4" becomes "-4%".
				    tv.setText("+"+String.valueOf(Integer.parseInt(value))+"%");
			    }
				else if(Integer.parseInt(value) == 0)
				{//0是灰色
					tv.setTextColor(ctx.getResources().getColor(R.color.color_777777));
				    tv.setText(String.valueOf(Integer.parseInt(value))+"%");
				}
			    else
			    {//减量是绿色
				    tv.setTextColor(ctx.getResources().getColor(R.color.color_69c869));
				    tv.setText(String.valueOf(Integer.parseInt(value))+"%");
			    }				
			}
	}
}
