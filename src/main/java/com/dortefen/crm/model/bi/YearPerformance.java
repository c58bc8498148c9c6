/*
 * A year-level Performance that adds no members and only gives ObjectPer.year its own type.
 */
package com.dortefen.crm.model.bi;

public class YearPerformance extends Performance {

}
