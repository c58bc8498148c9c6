package com.dortefen.crm.view.timeview;

/**
 * A cell of a time strip, made by a timeline strategy for one block of time.
 */
public interface TimeView {
}
