/*
 * Relays each time change from the slider container to the dialog. The dialog redraws its title
 * from the slider's current time rather than from the passed value.
 */
package com.dortefen.crm.widget.dialog;

import com.dortefen.crm.view.timeview.SliderContainer;

import java.util.Calendar;

/**
 * 时间变化的监听器
 *
 */
class DateSliderTimeListener implements SliderContainer.OnTimeChangeListener {

    final DateSliderDialog dialog;

    DateSliderTimeListener(DateSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeChange(Calendar time) {
        dialog.updateTitle();
    }
}
