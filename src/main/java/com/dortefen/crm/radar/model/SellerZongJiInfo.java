/*
 * Holds a seller's trace summary as public string fields plus an N-by-2 coordinate table, with a
 * static copy that duplicates an instance.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;
import java.lang.reflect.Array;

public class SellerZongJiInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String companyName = null;
	public String startTime = null;
	public String distance = null;
	public String timing = null;
	public String oppId;
	public String oppOwnerId;
	public String[][] latlng = null;
	
	/**
	 * Returns null for null input. Scalar fields share the source's String references, while
	 * latlng gets new rows of new Strings, two per row. Each source row needs at least two
	 * non-null entries, and columns beyond the second are dropped.
	 */
	static public SellerZongJiInfo copy(SellerZongJiInfo pSrc) {
		SellerZongJiInfo clone = null;
		if (pSrc != null) {
			clone = new SellerZongJiInfo();
			clone.companyName = pSrc.companyName;
			clone.startTime = pSrc.startTime;
			clone.distance = pSrc.distance;
			clone.timing = pSrc.timing;
			clone.oppId = pSrc.oppId;
			clone.oppOwnerId = pSrc.oppOwnerId;
			if (pSrc.latlng != null) {
				clone.latlng = (String[][]) Array.newInstance(String.class, new int[]{pSrc.latlng.length, 2});
				for(int i = 0; i < pSrc.latlng.length; ++i) {
					clone.latlng[i][0] = new String(pSrc.latlng[i][0]);
					clone.latlng[i][1] = new String(pSrc.latlng[i][1]);
				}
			}
		}
		return clone;
	}
}
