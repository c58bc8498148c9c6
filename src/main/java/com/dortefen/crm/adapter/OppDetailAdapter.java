/*
 * Builds the six fixed, collapsible sections of an opportunity detail screen, one per list
 * position, each inflated from its own layout with a title and an OppDetailCellView. Each row is
 * built once and cached, so a section's cell keeps its own open or closed state; its starting
 * state comes from the static expandedStates map. Header taps go through HeaderClickListener to
 * expandListener, and add-button taps go through AddButtonClickListener to addListener or
 * userListener, so these listeners must be set before rows can be tapped.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.listener.AddActionCallback;
import com.dortefen.crm.listener.CallContactListener;
import com.dortefen.crm.view.ExpandOrCollapseListener;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.HashMap;

public class OppDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Together with editable, decides whether the contacts and user add buttons show; only modes 5
	 * and 6 show them.
	 */
	private int mode;
	/**
	 * These listeners are package-visible so AddButtonClickListener and HeaderClickListener can
	 * call them directly.
	 */
	CallContactListener userListener;
	AddActionCallback addListener;
	ExpandOrCollapseListener expandListener;
	/**
	 * Static, so expanded states are shared by all instances and kept across screens. It is keyed
	 * by section position (the row's list position in the detail screen), and a missing entry
	 * means collapsed.
	 */
	public static HashMap<Integer, Boolean> expandedStates = new HashMap<Integer, Boolean>();
	/**
	 * Defaults to true, so in modes 5 and 6 the add buttons show unless setEditable(false) is
	 * called.
	 */
	private boolean editable = true;
	/** The one row built for each position, handed out again where the list has none to reuse. */
	private final View[] rows = new View[6];

	public OppDetailAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Returns the shared map itself, so entries a caller puts in it are read by every adapter the
	 * next time it builds a row.
	 */
	public static HashMap<Integer, Boolean> getExpandedStates() {
		return expandedStates;
	}

	public void setAddListener(AddActionCallback listener) {
		this.addListener = listener;
	}

	public void setUserListener(CallContactListener listener) {
		this.userListener = listener;
	}

	public void setExpandListener(ExpandOrCollapseListener listener) {
		this.expandListener = listener;
	}

	/**
	 * Read only when a row is first built, so call this before the list asks for rows; later calls
	 * leave existing add buttons as they are.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int getCount() {
		// Always six sections: positions 0 to 5 are basic info, contacts, follow, out, user and
		// other.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// There are no backing items, because each row's content lives in its own layout and cell;
		// hence null and id 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 7;
	}

	/**
	 * Each position is its own view type, equal to the position, so the list only hands back a row
	 * built for the same section; any other position gets type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (position == 0) {
			type = 0;
		} else if (position == 1) {
			type = 1;
		} else if (position == 2) {
			type = 2;
		} else if (position == 3) {
			type = 3;
		} else if (position == 4) {
			type = 4;
		} else if (position == 5) {
			type = 5;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no recycled view, the row cached for this position is reused, so each section is
		// inflated at most once per adapter.
		if (convertView == null) {
			convertView = rows[position];
		}
		// The detail screens mark a section open under its list position, after their header view.
		int section = position + 1;
		// Only a new row gets its layout, title, starting open state and click listeners; a reused
		// row is returned unchanged.
		if (convertView == null) {
			switch (this.getItemViewType(position)) {
			case 0:// basic_info
				BasicInfoViewHolder basicInfoViewHolder = new BasicInfoViewHolder(
						this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_detail_cell_baseinfo, null);
				basicInfoViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				basicInfoViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				basicInfoViewHolder.titleView.setText("基本信息");
				// Position 0 is looked up under key 1: true opens the cell, and false or no entry
				// closes it.
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					basicInfoViewHolder.cell.showNow();
				} else {
					basicInfoViewHolder.cell.hideNow();
				}
				// The listener gets the list position, not the map key used above.
				basicInfoViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, basicInfoViewHolder.cell,
								position));
				break;
			case 1:// contacts
				ContactsViewHolder contactsViewHolder = new ContactsViewHolder(
						this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_detail_cell_contacts, null);
				contactsViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				contactsViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				contactsViewHolder.addButton = (ImageButton) convertView
						.findViewById(R.id.add_btn);
				// The add button shows only when editable is set and the mode is 5 or 6; in every
				// other case it is hidden.
				if (editable) {
					if (mode == 6 || mode == 5) {
						contactsViewHolder.addButton.setVisibility(View.VISIBLE);
					} else {
						contactsViewHolder.addButton.setVisibility(View.GONE);
					}
				} else {
					contactsViewHolder.addButton.setVisibility(View.GONE);
				}
				contactsViewHolder.titleView.setText("联系人");
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					contactsViewHolder.cell.showNow();
				} else {
					contactsViewHolder.cell.hideNow();
				}
				contactsViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, contactsViewHolder.cell,
								position));
				// Tag 1 makes AddButtonClickListener call addListener.onAddContact.
				contactsViewHolder.addButton.setTag(1);
				contactsViewHolder.addButton
						.setOnClickListener(new AddButtonClickListener(this));
				break;
			case 2:// follow
				FollowViewHolder followViewHolder = new FollowViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_opp_detail_cell_follow, null);
				followViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				followViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				followViewHolder.titleView.setText("跟进记录");
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					followViewHolder.cell.showNow();
				} else {
					followViewHolder.cell.hideNow();
				}
				followViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, followViewHolder.cell,
								position));
				break;
			case 3:// out
				OutsideViewHolder outsideViewHolder = new OutsideViewHolder(
						this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_opp_detail_cell_outside, null);
				outsideViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				outsideViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				outsideViewHolder.titleView.setText("外出记录");
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					outsideViewHolder.cell.showNow();
				} else {
					outsideViewHolder.cell.hideNow();
				}
				outsideViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, outsideViewHolder.cell,
								position));
				break;
			case 4:// user
				UserViewHolder userViewHolder = new UserViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_opp_detail_cell_user, null);
				userViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				userViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				userViewHolder.addButton = (ImageButton) convertView
						.findViewById(R.id.add_btn);
				// Same visibility rule as the contacts add button.
				if (editable) {
					if (mode == 6 || mode == 5) {
						userViewHolder.addButton.setVisibility(View.VISIBLE);
					} else {
						userViewHolder.addButton.setVisibility(View.GONE);
					}
				} else {
					userViewHolder.addButton.setVisibility(View.GONE);
				}
				userViewHolder.titleView.setText("用户");
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					userViewHolder.cell.showNow();
				} else {
					userViewHolder.cell.hideNow();
				}
				userViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, userViewHolder.cell,
								position));
				// Tag 2 makes AddButtonClickListener call userListener.onAddUser.
				userViewHolder.addButton.setTag(2);
				userViewHolder.addButton
						.setOnClickListener(new AddButtonClickListener(this));
				break;
			case 5:// other
				OtherInfoViewHolder otherInfoViewHolder = new OtherInfoViewHolder(
						this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.wuba_view_crm_opp_detail_cell_other, null);
				otherInfoViewHolder.cell = (OppDetailCellView) convertView
						.findViewById(R.id.cell);
				otherInfoViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title_txt);
				otherInfoViewHolder.titleView.setText("其他信息");
				if (this.getExpandedStates().get(section) != null
						&& this.getExpandedStates().get(section)) {
					otherInfoViewHolder.cell.showNow();
				} else {
					otherInfoViewHolder.cell.hideNow();
				}
				otherInfoViewHolder.cell.getHeaderLayout().setOnClickListener(
						new HeaderClickListener(this, otherInfoViewHolder.cell,
								position));
				break;
			default:
				break;
			}
			// Caching the row here lets a later call without a convertView hand back this same
			// view, open or closed state included.
			rows[position] = convertView;
		}

		return convertView;
	}

}
