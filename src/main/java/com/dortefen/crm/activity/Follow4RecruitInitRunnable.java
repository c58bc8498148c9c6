/*
 * Fills the recruit follow-up screen from the activity's saved contract list and stage JSON, then
 * expands one list row: followStageId 2 opens row 3, while 4 opens row 4.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.model.crm.FollowKV;

import java.util.List;

class Follow4RecruitInitRunnable implements Runnable
{
    final Follow4RecruitActivity activity;

    Follow4RecruitInitRunnable(Follow4RecruitActivity some)
    {
        this.activity = some;
    }

    @Override
    public void run()
    {
        // The contract list and the stage JSON are applied independently, and either may be
        // absent.
        if (this.activity.kvList != null)
            this.activity.fillContract(this.activity.kvList);
        if (!TextUtils.isEmpty(this.activity.jsonKv))
        {
            // Parsed FollowKV entries fill the stage at currentPosition.
            List list = JSON.parseArray(this.activity.jsonKv, FollowKV.class);
            if (list != null)
                this.activity.fillStage(list, this.activity.currentPosition);
        }
        // Expand the stage after the current one; the last stage expands itself
        if (this.activity.followStageId != 4)
            this.activity.expandListView.expandByPosition(1 + this.activity.followStageId);
        else
            this.activity.expandListView.expandByPosition(this.activity.followStageId);
    }
}
