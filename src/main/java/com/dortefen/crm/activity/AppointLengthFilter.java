/*
 * Input filter for the appointment screen that caps the text's encoded size. It encodes the
 * current field text and the incoming text with the "Unicode" charset, then refuses the edit by
 * returning "" once their byte total passes 40.
 */
package com.dortefen.crm.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.io.UnsupportedEncodingException;

class AppointLengthFilter implements InputFilter {
    final AppointOppActivity activity;
    
    AppointLengthFilter(AppointOppActivity appointoppactivity) {
        super();
        this.activity = appointoppactivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int mDestStart, int mDestEnd, Spanned dest, int dstart , int dend) {
        try {

            // The whole current text is counted, not only what survives the replaced range. For
            // example, if dest encodes to 30 bytes and source to 12, the total is 42 > 40 and the
            // insertion is dropped.
            int destCount=dest.toString().getBytes("Unicode").length;
            int sourceCount=source.toString().getBytes("Unicode").length;
            Log.e("filter", String.valueOf(destCount+sourceCount));
            if (destCount+sourceCount>40) {
                // 超出长度限制时拒绝输入
                return "";
            }else if(source.length()<1&&(dend-dstart)>=1){
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the charset is missing, every edit is refused.
            return "";
        }
        return source;
    }
}
