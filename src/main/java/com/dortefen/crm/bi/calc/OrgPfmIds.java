/*
 * Builds comma-separated orgId strings from OrgPfm trees, which nest through getNextPfm and then
 * getSubPfm. Each static method walks a different set of levels; a null input gives null, while an
 * input with nothing to visit gives an empty string.
 */
package com.dortefen.crm.bi.calc;

import com.dortefen.crm.bi.model.OrgPfm;

import java.util.List;

public class OrgPfmIds {
	/**
	 * 
	 * @param org 树形对象
	 * @return 拼好了树的 id 的字符串
	 */
	public static String joinPfmTree(OrgPfm org) {

		// Example: next nodes A (subs a1, a2) and B (no subs) give "A,a1,a2,B"; the root's own id
		// is never included.
		String nexttree = null;
		if (org != null) {
			StringBuilder idBuilder = new StringBuilder();
			List<OrgPfm> nextPfm = org.getNextPfm();
			if(nextPfm != null && nextPfm.size() != 0){
				for (int i = 0; i < nextPfm.size() ; i++) {
					if (i == 0) {
						idBuilder.append(nextPfm.get(i).getOrgId());
					} else {
						idBuilder.append("," + nextPfm.get(i).getOrgId());
					}
					List<OrgPfm> subPfm = nextPfm.get(i).getSubPfm();

					if (subPfm != null && subPfm.size() != 0) {
						for (OrgPfm orgPfm : subPfm) {
							idBuilder.append("," + orgPfm.getOrgId());
						}
					}
				}	
			}
          
			nexttree = idBuilder.toString();
		}

		return nexttree;
	}

	/**
	 * 把所有的 id 连接起来
	 * 
	 * @param ordIds
	 *            需要连接的 集合
	 * @return 连接后的字符串
	 */
	public static String joinOrgIds(List<OrgPfm> ordIds) {
		// Only the top level is joined: [X, Y] gives "X,Y", and an empty list gives "".
		if (ordIds != null) {
			StringBuilder idBuilder = new StringBuilder();
			for (int i = 0; i < ordIds.size(); i++) {
				if (i == 0) {
					idBuilder.append(ordIds.get(i).getOrgId());
				} else {
					idBuilder.append("," + ordIds.get(i).getOrgId());
				}
			}
			String ids = idBuilder.toString();
			return ids;
		} else {
			return null;
		}
	}
	
	/**
	 * Joins three levels depth first: each item, then each of its next nodes followed by that
	 * node's subs, so X with next A (sub a1) gives "X,A,a1".
	 */
	public static String joinOrgIdsWithChildren(List<OrgPfm> ordIds) {
		if (ordIds != null) {
			StringBuilder idBuilder = new StringBuilder();
			for (int i = 0; i < ordIds.size(); i++) {
				if (i == 0) {
					idBuilder.append(ordIds.get(i).getOrgId());
				} else {
					idBuilder.append("," + ordIds.get(i).getOrgId());
				}
				List<OrgPfm> nodes = ordIds.get(i).getNextPfm();
				if (nodes != null && nodes.size() != 0) {
					for (OrgPfm node : nodes) {
						idBuilder.append("," + node.getOrgId());
						List<OrgPfm> children = node.getSubPfm();
						if(children != null && children.size() != 0){
							for(OrgPfm orgPfm : children){
								idBuilder.append("," + orgPfm.getOrgId());
							}
						}
					}
				}
			}
			String ids = idBuilder.toString();
			return ids;
		} else {
			return null;
		}
	}
	
	/**
	 * 把叶子节点和汇总项的 id 连接起来
	 * 
	 * @param ordIds
	 *            需要连接的 集合
	 * @return 连接后的字符串
	 */
	public static String joinLeafOrgIds(List<OrgPfm> ordIds) {
		if (ordIds != null) {
			StringBuilder idBuilder = new StringBuilder();
			for(OrgPfm pfm : ordIds){
				// Entries whose id equals "qita" or "totalpfm" or contains "heji" are added as
				// they are, and their children are skipped.
				if(pfm.getOrgId().equals("qita") || pfm.getOrgId().contains("heji") || pfm.getOrgId().equals("totalpfm")){
					idBuilder.append(pfm.getOrgId() + ",");
					continue;
				}
				
				List<OrgPfm> nextPfm = pfm.getNextPfm();
				if(nextPfm != null && nextPfm.size() >= 1){
					for(OrgPfm next : nextPfm){
						List<OrgPfm> subPfm = next.getSubPfm();
						// From each next node its subs are taken when present; a next node with an
						// empty sub list stands for itself, and one with a null sub list adds
						// nothing.
						if(subPfm != null && subPfm.size() >= 1){
							for(OrgPfm orgPfm : subPfm)
							idBuilder.append(orgPfm.getOrgId() + ",");
						}
						else if(subPfm != null && subPfm.size() == 0){
							idBuilder.append(next.getOrgId() + ",");
						}
					}
				}
			}
			String ids = idBuilder.toString();
			if (ids.length() == 0) {
				return ids;
			}
			// Every id was appended with a trailing comma, so the last character is dropped:
			// "a,b," becomes "a,b".
			return ids.substring(0, ids.length()-1);
		} else {
			return null;
		}
	}

}
