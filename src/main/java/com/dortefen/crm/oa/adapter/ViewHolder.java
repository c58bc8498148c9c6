/*
 * Caches the child views of one inflated row so SendThingsAdapter.getView can rebind a recycled
 * row without repeated findViewById calls. Every field starts null and is filled once at
 * inflation.
 */
package com.dortefen.crm.oa.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

    TextView Title = null;
    TextView userName = null;
    ImageView userAvtor = null;
    ImageView smallAvtor = null;
    TextView workState = null;
    TextView userDepartment = null;
    ImageView transferImageView = null;

    LinearLayout briefInfoLayout = null;
    LinearLayout listInfoLayout = null;
    LinearLayout buttonsLayout = null;

    /**
     * The approval area, filled from either the current handler or the first opinion.
     */
    LinearLayout approveLayout = null;
    TextView approveName = null;
    TextView approveMark = null;
    TextView approveSomeone = null;
    TextView approveOrgName = null;
    TextView approveleaderduty = null;
    TextView approveTime = null;
    TextView approveFrom = null;

    /**
     * Heading text and the icons that approvePeople shows only for in-progress forms.
     */
    TextView mOpinionTxt = null;
    ImageView mCallImg = null;
    ImageView mSendMessageImg = null;

}
