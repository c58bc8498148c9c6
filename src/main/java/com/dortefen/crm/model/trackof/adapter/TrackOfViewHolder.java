/*
 * Holds one track row's views, cached in the row's tag by TrackOfAdapter.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TrackOfViewHolder
{
    ImageView headImage;
    TextView amPmText;
    TextView timeText;
    TextView addressText;
}
