package com.dortefen.crm.external.vcf;

/** SKELETON-SUPA */
public class VcfProperty {
}
