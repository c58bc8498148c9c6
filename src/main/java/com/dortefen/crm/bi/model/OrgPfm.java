/*
 * Holds one organisation's performance figures as a serializable bean: money and rate figures are
 * Strings, while level, end-org flag, service type and position are ints. Two lists of further
 * OrgPfm objects, subPfm and nextPfm, let an instance head a tree, and serializing a node carries
 * its whole subtree along. No method computes anything; every getter returns exactly what the
 * constructor or its setter last stored.
 */
package com.dortefen.crm.bi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgPfm implements Serializable {

    private String orgName;
    private String amount;
    private String qoq;
    private String yoy;
    private String fulfilRate;


    private String fulfil;
    /**
     * Set only by the six-argument constructor or its setter; the no-argument constructor leaves
     * it 0, as it does every int field.
     */
    private int orgLevel;
    /**
     * Held as an int rather than a boolean, and 0 until set.
     */
    private int isEndOrg;
    private String orgId;
    private String orgNickName;
    private String serviceLine;
    private String rateForTotal;
    private int serviceType;
    private int position;


    /**
     * Created eagerly, so a new object returns an empty list rather than null until setSubPfm
     * replaces it.
     */
    private List<OrgPfm> subPfm = new ArrayList<OrgPfm>();
    private List<OrgPfm> nextPfm = new ArrayList<OrgPfm>();

    public OrgPfm(){

    }

    /**
     * Fills six fields only; fulfil, ids, names, service fields, rateForTotal, position and
     * isEndOrg keep their defaults.
     */
    public OrgPfm(String orgName, String amount, String qoq, String yoy, String fulfilRate, int orgLevel) {
        this.orgName = orgName;
        this.amount = amount;
        this.qoq = qoq;
        this.yoy = yoy;
        this.fulfilRate = fulfilRate;
        this.orgLevel = orgLevel;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQoq() {
        return qoq;
    }

    public void setQoq(String qoq) {
        this.qoq = qoq;
    }

    public String getYoy() {
        return yoy;
    }

    public void setYoy(String yoy) {
        this.yoy = yoy;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public List<OrgPfm> getSubPfm() {
        return subPfm;
    }

    /**
     * Keeps the caller's list object itself, so later changes made through either reference are
     * seen by both; setNextPfm behaves the same way.
     */
    public void setSubPfm(List<OrgPfm> subPfm) {
        this.subPfm = subPfm;
    }

    public String getFulfil() {
        return fulfil;
    }

    public void setFulfil(String fulfil) {
        this.fulfil = fulfil;
    }

    public int getIsEndOrg() {
        return isEndOrg;
    }

    public void setIsEndOrg(int isEndOrg) {
        this.isEndOrg = isEndOrg;
    }

    public List<OrgPfm> getNextPfm() {
        return nextPfm;
    }

    public void setNextPfm(List<OrgPfm> nextPfm) {
        this.nextPfm = nextPfm;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgNickName() {
        return orgNickName;
    }

    public void setOrgNickName(String orgNickName) {
        this.orgNickName = orgNickName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getFulfilRate() {
        return fulfilRate;
    }

    public void setFulfilRate(String fulfilRate) {
        this.fulfilRate = fulfilRate;
    }

    public String getRateForTotal() {
        return rateForTotal;
    }

    public void setRateForTotal(String rateForTotal) {
        this.rateForTotal = rateForTotal;
    }
}
