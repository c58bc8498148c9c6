/*
 * Screen that shows the outcome of a nearby-opportunity request as text in a single TextView. As a
 * NearByInterfaceListener it turns error codes into short messages and writes each result payload
 * straight into the view. resultView is bound in onCreate, so callbacks must not arrive before
 * then.
 */
package com.dortefen.crm.nearbyopp.in;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.VolleyError;

public class TestInterFaceActivity extends BaseActivity implements
		NearByInterfaceListener {

	TextView resultView;
	Handler handler = new Handler();

	private void initViews() {
	}

	@Override
	public void onError(NearByInterfaceType type, NearByErrorCode code,
			VolleyError error, String msg, Object obj) {

		// No-data and timeout get fixed messages; for any other code the server message is shown
		// only if non-empty, otherwise the previous text stays. Timeout dispatches pass an empty
		// message, so the fixed text is what the user sees.
		if (code == NearByErrorCode.ERROR_NO_DATA) {
			resultView.setText("没有数据！");

		} else if (code == NearByErrorCode.ERROR_TIME_OUT) {
			resultView.setText("超时！");
		} else {
			if (!TextUtils.isEmpty(msg)) {
				resultView.setText(msg);
			}
		}
	}

	@Override
	public void onResult(NearByInterfaceType type, Object obj) {
		// The payload is cast to CharSequence; the request classes here pass the response JSON
		// String, which fits, while any other object type would throw ClassCastException. The text
		// is set before the type checks, so every result is displayed whatever its type.
		resultView.setText((CharSequence) obj);
		if (type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP) {

		} else if (type == NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP) {

		} else if (type == NearByInterfaceType.ACTION_ADD_OPP_CATEGORY) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_CATEGORY_LIST) {

		} else if (type == NearByInterfaceType.ACTION_DEL_OPP_CATEGORY) {

		} else if (type == NearByInterfaceType.ACTION_ADD_BROWING_HISTORY) {

		} else if (type == NearByInterfaceType.ACTION_GET_BROWING_HISTORY_PAGE) {

		} else if (type == NearByInterfaceType.ACTION_CLEAR_BROWING_HISTORY) {

		} else if (type == NearByInterfaceType.ACTION_CLEAR_BIND_HISTROY) {

		} else if (type == NearByInterfaceType.ACTION_CREATE_TRADE_AREA) {

		} else if (type == NearByInterfaceType.ACTION_DEL_OPP_IN_TRADE_AREA) {

		} else if (type == NearByInterfaceType.ACTION_DEL_OPP_TRADE_AREA) {

		} else if (type == NearByInterfaceType.ACTION_COUNT_TRADE_AREA) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPPLIST_BY_TRADE_AREA_ID) {

		} else if (type == NearByInterfaceType.ACTION_GET_DETAIL_INFO_FOR_OP) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_BASIC) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_CONTACTS) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_FOLLOW_UP_PAGE) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_FOLLOW_UP_PAGE_25) {

		} else if (type == NearByInterfaceType.ACTION_GET_OPP_58USER) {

		} else if (type == NearByInterfaceType.ACTION_GET_TOP_QUERY_AROUND) {

		} else if (type == NearByInterfaceType.ACTION_NEAR_BIND_OPP) {

		} else if (type == NearByInterfaceType.ACTION_CREATE_AROUND_OPP) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_result);
		resultView = (TextView) findViewById(R.id.textView1);
		initViews();
	}
}
