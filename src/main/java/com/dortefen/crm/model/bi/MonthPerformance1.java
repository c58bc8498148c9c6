/*
 * A month-level Performance for ObjectPer.month that adds nothing to money and the two ratios.
 */
package com.dortefen.crm.model.bi;

public class MonthPerformance1 extends Performance {

}
