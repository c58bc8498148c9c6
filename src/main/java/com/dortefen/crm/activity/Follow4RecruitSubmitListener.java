package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the current stage's form data to the calling screen once the stage validates, with the
 * JSON built by that stage's own builder.
 */
class Follow4RecruitSubmitListener implements View.OnClickListener
{
    final Follow4RecruitActivity activity;

    Follow4RecruitSubmitListener(Follow4RecruitActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        // When validation fails nothing happens and the screen stays open.
        boolean validated = this.activity.validateStage();
        int stageId = 0;
        String jsonKv = null;

        if (validated)
        {
            Intent intent = new Intent();
            // Positions 1 to 4 pick their builder and an equal stage id, so position 3 uses
            // buildIntentJson and stage id 3; any other position keeps null JSON and stage id 0
            // yet still returns RESULT_OK.
            switch (this.activity.currentPosition)
            {
                default:
                    break;
                case 1:
                    jsonKv = this.activity.buildCompanyJson();
                    stageId = 1;
                    break;

                case 2:
                    jsonKv = this.activity.buildJobJson();
                    stageId = 2;
                    break;

                case 3:
                    jsonKv = this.activity.buildIntentJson();
                    stageId = 3;
                    break;
                case 4:
                    jsonKv = this.activity.buildContractJson();
                    stageId = 4;
                    break;
            }

            intent.putExtra("json_kv", jsonKv);
            intent.putExtra("follow_stage_id", stageId);
            // The caller reads json_kv and follow_stage_id.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
