/*
 * Parses a JSON string response into SoNoteActivity. Each entry of the "data" array whose title
 * equals one fixed string has its content handed to fragment3. Error responses are ignored.
 */
package com.dortefen.crm.so.note;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;

public class NoteDataCallback implements ErrorListener, ResponseListener {
	final SoNoteActivity activity;
    protected NoteDataCallback(SoNoteActivity activity) {
    	this.activity = activity;
    }


    public void parseResponse(String result) {
		JSONArray array = JSON.parseObject(result).getJSONArray("data");
		String title;
		// A missing "data" array leaves the fragment untouched. When several entries match, each
		// overwrites the last, so the final match wins.
		if (array != null) {
			for (int i=0; i<array.size(); i++) {
				JSONObject object = array.getJSONObject(i);
				title = object.getString("title");
				if ("活动规则".equals(title)) {
					activity.fragment3.setContent(object.getString("content"));
				} else if ("".equals(title)) {
					
				}
			}
		}
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
    }


    @Override
    public void onResponse(Object response) {
        // Requires the response to be a String, otherwise a ClassCastException is thrown.
        parseResponse((String) response);
    }
}
