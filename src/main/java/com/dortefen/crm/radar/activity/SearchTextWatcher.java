/*
 * Runs a live opportunity search as the user types in RelationCustomerActivity's search box. A
 * request is sent after each change unless the trimmed text is empty or made up only of ASCII
 * letters and digits.
 */
package com.dortefen.crm.radar.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.util.StringUtils;

import java.util.regex.Pattern;

class SearchTextWatcher implements TextWatcher {

    final RelationCustomerActivity activity;

    SearchTextWatcher(RelationCustomerActivity activity){
        super();
        this.activity = activity;
    }

     public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
            String keyWord = activity.searchEdit.getText().toString().trim();
            Pattern mPattern = Pattern
                    .compile("[a-zA-Z0-9]*");
            // matches() needs the whole keyword to fit the pattern: "abc12" matches and sends
            // nothing, while any other character, such as an inner space or a CJK character,
            // triggers the request.
            boolean match = mPattern.matcher(keyWord).matches();
            if (!match) {
                CrmApiRequests.suggestForOppList(activity
                        .buildSearchParams(), activity.searchHandler,
                        activity.searchHandler);
            }
        }
    }

     /**
      * Only afterTextChanged reacts; these two callbacks are required by the interface and left
      * empty.
      */
     public void beforeTextChanged(CharSequence s, int start, int count,
                                   int after) {
    }

     public void onTextChanged(CharSequence s, int start, int before,
                               int count) {
    }

}
