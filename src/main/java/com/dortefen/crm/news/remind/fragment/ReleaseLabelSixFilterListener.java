/*
 * Applies a choice from the type filter popup of Client4ReleaseFragment. It closes the filter UI,
 * clears a visible timeout state, records the choice on the filter label "6" and reloads the list
 * from page 1. The tapped position indexes both mTypeFilters and the label's selected id list.
 */
package com.dortefen.crm.news.remind.fragment;

import android.view.View;

import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.widget.dialog.FilterSelectListener;

class ReleaseLabelSixFilterListener implements FilterSelectListener {

    final Client4ReleaseFragment owner;

    ReleaseLabelSixFilterListener(Client4ReleaseFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFilterItemClick(View view, FilterModel filterModel, int position) {

        owner.resetFilterArrows();
        owner.clearFilter();

        /**
         当出现错误状态的时候再次选中按钮则不会刷新状态，将错误状态变成正常状态
         */
        if(owner.mTimeOutView.getVisibility() == View.VISIBLE) {
            owner.mTimeOutView.setVisibility(View.GONE);
            owner.mLoadTimeOutView.setVisibility(View.VISIBLE);
        }

        for(int i = 0; i < owner.mFilterLabels.size(); i++) {

            FilterLabel filterLabel = owner.mFilterLabels.get(i);

            if(filterLabel.getLabel().equals("6")) {

                FilterModel param = owner.mTypeFilters.get(position);
                owner.mTypeTextView.setText(param.getValue());

                // Only the first selected id is compared. A different position clears the terms
                // and ids, drops the selected flag of the label's first model and records the new
                // choice; the same position changes nothing. For example, selected [0] followed by
                // a tap on 2 gives selected [2].
                if(filterLabel.getSelectedIdList().size() > 0) {

                    if(position != filterLabel.getSelectedIdList().get(0)) {

                        filterLabel.getFilterModel().get(0).setSelected(false);

                        filterLabel.resetFilterTerm();
                        filterLabel.resetSelectedId();

                        param.setSelected(true);

                        filterLabel.addFilterTerm(param);
                        filterLabel.addSelectedId(position);

                    }

                } else {

                    param.setSelected(true);
                    filterLabel.addFilterTerm(param);
                    filterLabel.addSelectedId(position);
                }
            }
        }

        // Every choice, whether it changed or not, restarts the list at page 1.
        owner.mPageIndex = 1;

        owner.requestData(owner.mPageIndex, owner.mPageSize);

    }
}
