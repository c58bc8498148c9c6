/*
 * Callback that hands over the OrgPfm record of a clicked organisation row.
 */
package com.dortefen.crm.bi.adapter;

import com.dortefen.crm.bi.model.OrgPfm;

/**
 * 
 * 点击架构绩效表格时,获得点击的详情操作
 * 
 */
public interface OrgPfmListener {
    public void onOrgSelected(OrgPfm pfm);
}
