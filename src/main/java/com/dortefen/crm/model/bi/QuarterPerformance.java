/*
 * A quarter-level Performance that adds no members and only gives ObjectPer.quarter its own type.
 */
package com.dortefen.crm.model.bi;

public class QuarterPerformance extends Performance {

}
