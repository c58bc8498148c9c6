/*
 * Fills the yellow-pages follow-up screen from followKvList through fillStage4 and from the stage
 * JSON, then expands one row: stageId 1 opens row 2, while 4 opens row 4.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.model.crm.FollowKV;

import java.util.List;

class Follow4YellowPagesInitRunnable implements Runnable
{
    final Follow4YellowPagesActivity activity;

    Follow4YellowPagesInitRunnable(Follow4YellowPagesActivity some)
    {
        this.activity = some;
    }

    @Override
    public void run()
    {
        // The list and the JSON are applied independently, and either may be missing.
        if (this.activity.followKvList != null)
            this.activity.fillStage4(this.activity.followKvList);
        if (!TextUtils.isEmpty(this.activity.kvJson))
        {
            // Parsed FollowKV entries go to the stage given by currentStage.
            List list = JSON.parseArray(this.activity.kvJson, FollowKV.class);
            if (list != null)
                this.activity.applyStageKvs(list, this.activity.currentStage);
        }
        // Expand the stage after the current one; the last stage expands itself
        if (this.activity.stageId != 4)
            this.activity.listView.expandByPosition(1 + this.activity.stageId);
        else
            this.activity.listView.expandByPosition(this.activity.stageId);
    }
}
