/*
 * Shows one list row built from a PreemptiveOppBean. It inflates the row layout into this
 * LinearLayout, caches the child views, and turns taps on five regions into calls on an
 * OppPageCallback. Each constructor inflates straight away, so the cached views exist before bind
 * fills them with the bean's contact, time, inputter and photo. bind also stores the row position
 * and callback that onClick reports later. Until bind runs, the callback is null and taps do
 * nothing.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.PreemptiveOppBean;
import com.dortefen.crm.so.opp.OppPageCallback;

public class FightBindOppView extends LinearLayout implements View.OnClickListener {
	private TextView companyNameView = null;
	private TextView noteView = null;
	private TextView inputedTimeView = null;
	private ImageView sendMessageButton = null;
	private ImageView callButton = null;
	private Context context = null;
	private View rootView = null;
	private ImageView inputPersonIcon = null;
	private TextView inputPersonName = null;
	private TextView inputPersonDept = null;
	/**
	 * Row index passed back with every callback call; only bind sets it.
	 */
	private int position;
	private OppPageCallback oppListener;

	public FightBindOppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public FightBindOppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public FightBindOppView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with a null parent drops the layout root's own layout params, so the addView
		// call below supplies MATCH_PARENT width and WRAP_CONTENT height.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.wuba_item_so_fight_bind_opp, null);
		companyNameView = (TextView) rootView
				.findViewById(R.id.so_item_fight_bind_bind_companyName);
		noteView = (TextView) rootView.findViewById(R.id.so_item_fight_bind_note);
		inputedTimeView = (TextView) rootView
				.findViewById(R.id.so_item_fight_bind_inputed_time);
		inputPersonIcon = (ImageView) rootView
				.findViewById(R.id.so_item_fight_bind_input_person_icon);
		inputPersonName = (TextView) rootView
				.findViewById(R.id.so_item_fight_bind_input_person_name);
		inputPersonDept = (TextView) rootView
				.findViewById(R.id.so_item_fight_bind_input_person_pl);
		sendMessageButton = (ImageView) rootView
				.findViewById(R.id.so_item_fight_bind_send_message);
		callButton = (ImageView) rootView.findViewById(R.id.so_item_fight_bind_call);
		// The note, bind-opp and input-person views are looked up here only to attach this view as
		// their click listener; onClick tells them apart by view id.
		rootView.findViewById(R.id.so_item_fight_bind_note)
				.setOnClickListener(this);
		rootView.findViewById(R.id.so_item_fight_bind_bind_opp_layout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.so_item_fight_bind_input_person_layout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.so_item_fight_bind_item_line).setLayerType(View.LAYER_TYPE_SOFTWARE,
				null);

		inputPersonIcon.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		addView(rootView, params);
	}

	public void bind(PreemptiveOppBean bean, int position,
			OppPageCallback oppListener) {
		this.oppListener = oppListener;
		this.position = position;
		companyNameView.setText(bean.contactName);
		if (TextUtils.isEmpty(bean.contactTelephone)) {
			// INVISIBLE rather than GONE keeps the note's space in the row when there is no
			// telephone, so the rest of the row does not shift.
			noteView.setVisibility(View.INVISIBLE);
		} else {
			noteView.setVisibility(View.VISIBLE);
		}
		noteView.setText(bean.contactTelephone);
		inputedTimeView.setText(bean.inputedOn);
		inputPersonName.setText(bean.inputByName);
		inputPersonDept.setText(bean.deptName);
		// The photo URL is the configured host string followed by "/photos/" and the inputter's OA
		// name; the loader fills inputPersonIcon using the application's shared display options.
		ImageLoader.getInstance().displayImage(
				getResources()
						.getString(R.string.client_conf_http_host) + "/photos/"
						+ bean.inputByOAName, inputPersonIcon,
				MisApplication.getInstance().getDisplayImageOptions());
	}
	
	@Override
	public void onClick(View v) {
		// Each tapped view maps to one callback method, called with the stored position: the
		// bind-opp layout goes to onPageChanged, the note to onPageMoved, the input-person layout
		// or icon to onPageDeleted, send-message to onPageSelected, and call to onPageScrolled.
		switch (v.getId()) {
		case R.id.so_item_fight_bind_bind_opp_layout:
			if (oppListener != null) {
				oppListener.onPageChanged(position);
			}
			break;
		case R.id.so_item_fight_bind_note:
			if (oppListener != null) {
				oppListener.onPageMoved(position);
			}
			break;
		case R.id.so_item_fight_bind_input_person_layout:
		case R.id.so_item_fight_bind_input_person_icon:
			if (oppListener != null) {
				oppListener.onPageDeleted(position);
			}
			break;
		case R.id.so_item_fight_bind_send_message:
			if (oppListener != null) {
				oppListener.onPageSelected(position);
			}
			break;
		case R.id.so_item_fight_bind_call:
			if (oppListener != null) {
				oppListener.onPageScrolled(position);
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void setBackgroundResource(int resid){
		rootView.setBackgroundResource(resid);
	}
}
