/*
 * Wraps an ExpandableListAdapter and forwards every data, id and observer call to it, while
 * keeping its own record of which groups are expanded. Three methods update that record:
 * onGroupExpanded, onGroupCollapsed and getGroupView, which stores the isExpanded flag the list
 * passes when it draws a group. getGroupView also makes a recycled group view visible again when
 * the view carries the fgelv_tag_changed_visibility tag set to true.
 */
package com.dortefen.crm.bi.view;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.dortefen.crm.R;

public class ExpandableAdapterWrapper extends BaseExpandableListAdapter {

	/**
	 * Maps a group position to its expanded flag. A position that has never been recorded reads as
	 * collapsed.
	 */
	private final SparseBooleanArray				expandedGroups		= new SparseBooleanArray();

	private final ExpandableListAdapter	delegate;

	public ExpandableAdapterWrapper(ExpandableListAdapter adapter) {
		this.delegate = adapter;
	}

	/**
	 * Answers from the wrapper's own record, not from the delegate, so the result reflects the
	 * last draw, expand or collapse this wrapper saw.
	 */
	public boolean isGroupExpanded(int groupPosition) {
		Boolean val = expandedGroups.get(groupPosition);
		return val != null ? val : false;
	}

	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return delegate.getChild(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return delegate.getChildId(groupPosition, childPosition);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return delegate.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	public int getChildrenCount(int groupPosition) {
		return delegate.getChildrenCount(groupPosition);
	}

	public long getCombinedChildId(long groupId, long childId) {
		return delegate.getCombinedChildId(groupId, childId);
	}

	public long getCombinedGroupId(long groupId) {
		return delegate.getCombinedGroupId(groupId);
	}

	public Object getGroup(int groupPosition) {
		return delegate.getGroup(groupPosition);
	}

	public int getGroupCount() {
		return delegate.getGroupCount();
	}

	public long getGroupId(int groupPosition) {
		return delegate.getGroupId(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView != null) {
			// restore a recycled view whose visibility was changed and marked by tag
            Object flag = convertView.getTag(R.id.fgelv_tag_changed_visibility);
            if (flag instanceof Boolean && (Boolean) flag) {
            	convertView.setVisibility(View.VISIBLE);
            }
            // The tag is cleared on every reuse, so a view marked once is restored only once, and
            // an unmarked view stays as it is.
            convertView.setTag(R.id.fgelv_tag_changed_visibility, null);
		}
		
		// Recorded before delegating, so isGroupExpanded already matches the state this row is
		// drawn with.
		expandedGroups.put(groupPosition, isExpanded);
		return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return delegate.isChildSelectable(groupPosition, childPosition);
	}

	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	/**
	 * The local record is updated before the delegate is notified, which keeps the two in step.
	 */
	public void onGroupCollapsed(int groupPosition) {
		expandedGroups.put(groupPosition, false);
		delegate.onGroupCollapsed(groupPosition);
	}

	public void onGroupExpanded(int groupPosition) {
		expandedGroups.put(groupPosition, true);
		delegate.onGroupExpanded(groupPosition);
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		delegate.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}

}
