/*
 * Lists four named states with no behaviour or data attached.
 */
package com.dortefen.crm.qc.in;

public enum Status {
	Initial, Success, Fault, Dealing
}
