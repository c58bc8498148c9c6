/*
 * Inflates a remind-time layout into this relative layout and shows a list of strings through an
 * adapter, above a cancel button. Only the list constructor supplies items. Click listeners go to
 * the cancel button, and item clicks go to the list.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.RemindTimeAdapter;

import java.util.List;

public class RemindTimeView extends RelativeLayout {

	private List<String> mRemindTimeList = null;
	private RemindTimeAdapter adapter = null;
	private ListView mListView = null;
	private Button mCancel = null;

	/**
	 * Layout-inflated constructors never set the list, so init hands the adapter a null list.
	 */
	public RemindTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RemindTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The list reference is stored before init runs, because init builds the adapter from this
	 * field.
	 */
	public RemindTimeView(Context context, List<String> list) {
		super(context);
		mRemindTimeList = list;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true, the layout's children are added to this view, so the lookups
		// below find them.
		final View view = inflater.inflate(R.layout.wuba_remind_time_layout, this, true);
		setBackgroundResource(R.color.color_0f000000);

		mListView = (ListView) view.findViewById(R.id.remind_time_list);
		mCancel = (Button) view.findViewById(R.id.remind_time_cancel_btn);

		adapter = new RemindTimeAdapter(context, mRemindTimeList);
		mListView.setAdapter(adapter);
	}

	/**
	 * 监听器设置在取消按钮上，而不是整个视图上
	 * 
	 * @param listener
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}

	/**
	 * Forwards to the inner list, so the position passed to the listener is a row index in the
	 * string list.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}
}
