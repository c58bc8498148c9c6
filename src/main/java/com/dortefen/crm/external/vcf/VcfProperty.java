package com.dortefen.crm.external.vcf;

/**
 * One line of a vCard: the name with its parameters (e.g. "TEL;TYPE=CELL") and the value.
 */
public class VcfProperty {

	public final String key;
	public final String value;

	public VcfProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
