/*
 * Shows a simpler row for a PreemptiveOppBean: company name, a masked telephone, the input time,
 * and a bind button whose state follows the bean's hasBound flag. A tap on the button reports the
 * stored position to the OppPageCallback through onPageChanged.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.PreemptiveOppBean;
import com.dortefen.crm.so.opp.OppPageCallback;

public class FightOppView extends LinearLayout implements View.OnClickListener {
	private TextView companyNameView = null;
	private TextView noteView = null;
	private TextView inputedTimeView = null;
	private ImageView bindButton = null;
	private Context context = null;
	private View rootView = null;
	private int position;
	private OppPageCallback oppListener;

	public FightOppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public FightOppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public FightOppView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.wuba_item_so_fight_opp, null);
		companyNameView = (TextView) rootView
				.findViewById(R.id.so_item_fight_companyName);
		noteView = (TextView) rootView.findViewById(R.id.so_item_fight_note);
		inputedTimeView = (TextView) rootView
				.findViewById(R.id.so_item_fight_inputed_time);
		bindButton = (ImageView) rootView.findViewById(R.id.so_item_fight_bind);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		addView(rootView, params);
	}

	public void bind(PreemptiveOppBean bean, int position,
			OppPageCallback oppListener) {
		this.oppListener = oppListener;
		this.position = position;
		companyNameView.setText(bean.companyName);
		// The telephone is masked by keeping all but its last four characters and appending
		// "****", so "13812345678" becomes "1381234****". An empty number, or one of four
		// characters or fewer, shows as an empty string.
		String showPhone = "";
		if (!TextUtils.isEmpty(bean.contactTelephone)
				&& bean.contactTelephone.length() > 4) {
			String realNumber = bean.contactTelephone;
			showPhone = (String) realNumber.subSequence(0,
					realNumber.length() - 4) + "****";
		}
		noteView.setText(showPhone);
		inputedTimeView.setText(bean.inputedOn);
		// setOnClickListener makes the button clickable, so the setClickable(false) below must
		// come after it to take effect.
		bindButton.setOnClickListener(this);
		// "1" shows the fixed image and disables taps, and "2" shows the selector and allows them.
		// Any other value leaves the button as an earlier bind set it.
		if ("1".equals(bean.hasBound)) {
			bindButton.setClickable(false);
			bindButton.setImageResource(R.drawable.wuba_shuaidan_qiang03);
		} else if ("2".equals(bean.hasBound)) {
			bindButton.setClickable(true);
			bindButton.setImageResource(R.drawable.wuba_so_fight_selector);
		}
	}

	@Override
	public void onClick(View v) {
		// This is the only view given this listener, so every click here comes from the bind
		// button.
		if (oppListener != null) {
			oppListener.onPageChanged(position);
		}
	}
	
	@Override
	public void setBackgroundResource(int resid){
		rootView.setBackgroundResource(resid);
	}
}
