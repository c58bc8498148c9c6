/*
 * A day-level Performance that adds no members and only gives ObjectPer.day its own type.
 */
package com.dortefen.crm.model.bi;

public class DayPerformance extends Performance {

}
