/*
 * Returns the current stage's data to the caller as json_kv and follow_stage_id once
 * validateCurrentStage passes.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class Follow4YellowPagesSubmitListener implements View.OnClickListener
{
    final Follow4YellowPagesActivity activity;

    Follow4YellowPagesSubmitListener(Follow4YellowPagesActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        // A failed check leaves the screen open with nothing returned.
        boolean validationFlag = this.activity.validateCurrentStage();
        String kvJson = null;
        int stageId = 0;

        if (validationFlag)
        {
            Intent intent = new Intent();
            // Stages 1 to 4 call the matching stage builder and return that number, so stage 2
            // gives buildStage2Json and id 2; any other stage returns null JSON and id 0.
            switch (this.activity.currentStage)
            {
                default:
                    break;
                case 1:
                    kvJson = this.activity.buildStage1Json();
                    stageId = 1;
                    break;

                case 2:
                    kvJson = this.activity.buildStage2Json();
                    stageId = 2;
                    break;

                case 3:
                    kvJson = this.activity.buildStage3Json();
                    stageId = 3;
                    break;
                case 4:
                    kvJson = this.activity.buildStage4Json();
                    stageId = 4;
                    break;
            }

            intent.putExtra("json_kv", kvJson);
            intent.putExtra("follow_stage_id", stageId);
            // The caller gets RESULT_OK whichever stage applied.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
