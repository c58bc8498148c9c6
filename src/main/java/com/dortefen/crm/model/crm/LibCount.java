/*
 * Holds four library counters as ints starting at zero: totals and claimable amounts for the
 * shared temporary library and the personal private library. The setters store any value, so
 * nothing keeps a claimable count at or below its total.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

public class LibCount implements Serializable {
	/**
	 * The fixed version id keeps serialized counts compatible across recompiles.
	 */
	private static final long serialVersionUID = -9061095480996831598L;
	/**
     * 公共临时库数量
     */
	 private int tmpTotal = 0;
	 /**
	  * 临时库可领取数量
	  */
	 private int tmpUseable = 0;
	 /**
	  * 个人私有库数量
	  */
	 private int privateTotal=0;
	 /**
	  * 个人私有库可领取数量
	  */
	 private int privateUseable=0;
	 
	public int getPrivateTotal() {
		return privateTotal;
	}
	public int getPrivateUseable() {
		return privateUseable;
	}
	public int getTmpTotal() {
		return tmpTotal;
	}
	public int getTmpUseable() {
		return tmpUseable;
	}
	public void setPrivateTotal(int privateTotal) {
		this.privateTotal = privateTotal;
	}
	public void setPrivateUseable(int privateUseable) {
		this.privateUseable = privateUseable;
	}
	public void setTmpTotal(int tmpTotal) {
		this.tmpTotal = tmpTotal;
	}
	public void setTmpUseable(int tmpUseable) {
		this.tmpUseable = tmpUseable;
	}
	 
}
