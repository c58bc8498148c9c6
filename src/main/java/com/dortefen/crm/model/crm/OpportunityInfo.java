/*
 * Builds fixed in-memory lists of opportunity and customer objects from hardcoded text and the
 * loop index; nothing is read from storage or the network. Each method creates a new ArrayList on
 * every call, fills it with a fixed number of fresh objects and returns it. The class keeps no
 * state, so calls can happen in any order, and a caller may modify a returned list without
 * affecting later calls. Fields a method does not set keep their defaults; the library lists, for
 * instance, leave stage, address and distance unset.
 */
package com.dortefen.crm.model.crm;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机示例数据
 * 
 */
public class OpportunityInfo {

    /**
     * 预约商机列表
     */
    public List<AppointmentOpportunitiy> getAppointmentOpportunitiyList() {
        List<AppointmentOpportunitiy> lists = new ArrayList<AppointmentOpportunitiy>();
        // Six entries, i from 0 to 5; stage is i*10 followed by %, so i=4 gives "40%" and i=0
        // gives "0%".
        for (int i = 0; i < 6; i++) {
            AppointmentOpportunitiy oppItem = new AppointmentOpportunitiy();
            oppItem.setOpportunityName("预约商机" + i);
            oppItem.setCustomerName("示例科技" + i);
            oppItem.setRefreshTime("2014/10/15 00:16");
            oppItem.setLibraryType("临时库");
            oppItem.setOpportunityStage(i * 10 + "%");
            oppItem.setOrderTime("2014/10/15 10:30");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 附近客户
     */
    public List<NearbyClient> getNearbyClient() {
        List<NearbyClient> lists = new ArrayList<NearbyClient>();
        for (int i = 0; i < 11; i++) {
            NearbyClient oppItem = new NearbyClient();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("完美世界" + i);
            oppItem.setRefreshTime("2014/10/16 13:16");
            oppItem.setLibraryType("公共库");
            oppItem.setOpportunityStage(i * 13 + "%");
            // The house number is i*7 concatenated into the text, e.g. i=3 gives 21.
            oppItem.setOpportunityAddress("示例市示例区示例路" + i * 7 + "号 示例大厦A座");
            // Distance is i*12.5 cast to float: i=3 gives 37.5, i=0 gives 0.0.
            oppItem.setDistance((float) (i * 12.5));
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 附近商机
     */
    public List<NearbyOpportunitiy> getNearbyOpportunitiy() {
        List<NearbyOpportunitiy> lists = new ArrayList<NearbyOpportunitiy>();
        for (int i = 0; i < 10; i++) {
            NearbyOpportunitiy oppItem = new NearbyOpportunitiy();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("窝窝团" + i);
            oppItem.setRefreshTime("2014/10/16 15:16");
            oppItem.setLibraryType("私有库");
            oppItem.setOpportunityStage(i * 13 + "%");
            oppItem.setOpportunityAddress("示例市示例区示例路" + i * 3 + "号 示例大厦A座");
            // Passes the int i*13, so i=4 gives a distance of 52.
            oppItem.setDistance(i * 13);
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 公海库
     */
    public List<LibraryOpportunitiy> getOpenSeaLibrary() {
        List<LibraryOpportunitiy> lists = new ArrayList<LibraryOpportunitiy>();
        for (int i = 0; i < 11; i++) {
            // Only name, customer, refresh time and library type are set. Stage, address,
            // distance, coordinates and the LibraryOpportunitiy fields such as tbrTag stay at
            // their defaults, so toBeReleased is false for every entry.
            LibraryOpportunitiy oppItem = new LibraryOpportunitiy();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("有缘网" + i);
            oppItem.setRefreshTime("2014/10/16 13:16");
            oppItem.setLibraryType("公海");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 个人Poi活动提示详情-附近客户
     */
    public List<PoiDetailInfo> getPoiDetailClient() {
        List<PoiDetailInfo> lists = new ArrayList<PoiDetailInfo>();
        for (int i = 0; i < 11; i++) {
            // The list is typed as PoiDetailInfo but holds NearbyClient objects, so callers can
            // tell the kinds apart with instanceof.
            PoiDetailInfo oppItem = new NearbyClient();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("完美世界" + i);
            oppItem.setRefreshTime("2014/10/16 13:16");
            oppItem.setLibraryType("公共库");
            oppItem.setOpportunityStage(i * 13 + "%");
            oppItem.setOpportunityAddress("示例市示例区示例路" + i * 7 + "号 示例大厦A座");
            oppItem.setDistance((float) (i * 12.5));
            // Coordinates are built as strings by concatenation, not arithmetic: i=2 gives
            // latitude "39.961275" and longitude "116.40449", and i=0 gives latitude "39.96075".
            oppItem.setLatitude("39.96" + i * 6 + "75");
            oppItem.setLongitude("116.40" + i * 2 + "49");
            lists.add(oppItem);
        }

        return lists;
    }

    /**
     * 个人Poi活动提示详情-商机详情
     */
    public List<PoiDetailInfo> getPoiDetailInfo() {
        List<PoiDetailInfo> lists = new ArrayList<PoiDetailInfo>();
        // Twenty entries that share every text field and distance 875, differing only in
        // coordinates: for i=3 latitude is "39.969175" and longitude "116.4015249".
        for (int i = 0; i < 20; i++) {
            PoiDetailInfo oppItem = new PoiDetailInfo();
            oppItem.setOpportunityName("销售助理");
            oppItem.setRefreshTime("2014/10/17 00:41");
            oppItem.setCustomerName("示例科技信息技术有限公司");
            oppItem.setLibraryType("公海");
            oppItem.setOpportunityStage("20");
            oppItem.setOpportunityAddress("示例市示例区示例路108号");
            oppItem.setDistance(875);
            oppItem.setLatitude("39.96" + i * 3 + "175");
            oppItem.setLongitude("116.40" + i * 5 + "249");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 个人Poi活动提示详情-附近商机
     */
    public List<PoiDetailInfo> getPoiDetailOpp() {
        List<PoiDetailInfo> lists = new ArrayList<PoiDetailInfo>();

        for (int i = 0; i < 10; i++) {
            // Each entry is a NearbyOpportunitiy behind the PoiDetailInfo type. Its fields match
            // getNearbyOpportunitiy plus coordinates, e.g. i=2 gives latitude "39.96875" and
            // longitude "116.401049".
            PoiDetailInfo oppItem = new NearbyOpportunitiy();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("窝窝团" + i);
            oppItem.setRefreshTime("2014/10/16 15:16");
            oppItem.setLibraryType("私有库");
            oppItem.setOpportunityStage(i * 13 + "%");
            oppItem.setOpportunityAddress("示例市示例区示例路" + i * 3 + "号 示例大厦A座");
            oppItem.setDistance(i * 13);
            oppItem.setLatitude("39.96" + i * 4 + "75");
            oppItem.setLongitude("116.40" + i * 5 + "49");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 私有库
     */
    public List<LibraryOpportunitiy> getPrivateLibrary() {
        List<LibraryOpportunitiy> lists = new ArrayList<LibraryOpportunitiy>();
        for (int i = 0; i < 11; i++) {
            LibraryOpportunitiy oppItem = new LibraryOpportunitiy();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("有缘网" + i);
            oppItem.setRefreshTime("2014/10/16 13:16");
            oppItem.setLibraryType("私有库");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 推荐商机
     */
    public List<RecommendOpportunitiy> getRecommendOpportunitiy() {
        List<RecommendOpportunitiy> lists = new ArrayList<RecommendOpportunitiy>();
        for (int i = 0; i < 7; i++) {
            RecommendOpportunitiy oppItem = new RecommendOpportunitiy();
            oppItem.setOpportunityName("预约商机" + i);
            oppItem.setCustomerName("示例科技" + i);
            oppItem.setRefreshTime("2014/10/15 00:16");
            oppItem.setLibraryType("私有库");
            // The float is turned into text by Java's float-to-string rules, so i=1 gives "10.7%"
            // and i=0 gives "0.0%" rather than "0%".
            oppItem.setOpportunityStage((float) (i * 10.7) + "%");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 释放商机
     */
    public List<ReleaseOpportunitiy> getReleaseOpportunitiy() {
        List<ReleaseOpportunitiy> lists = new ArrayList<ReleaseOpportunitiy>();
        for (int i = 0; i < 7; i++) {
            ReleaseOpportunitiy oppItem = new ReleaseOpportunitiy();
            oppItem.setOpportunityName("释放商机" + i);
            oppItem.setCustomerName("示例科技" + i);
            oppItem.setRefreshTime("2014/10/15 00:16");
            oppItem.setLibraryType("公共库");
            // Stage is i*11 followed by %, e.g. i=5 gives "55%".
            oppItem.setOpportunityStage(i * 11 + "%");
            lists.add(oppItem);
        }
        return lists;
    }

    /**
     * 临时库
     */
    public List<LibraryOpportunitiy> getTemporarybrary() {
        // Same shape as getOpenSeaLibrary and getPrivateLibrary; only the library-type text
        // differs between the three.
        List<LibraryOpportunitiy> lists = new ArrayList<LibraryOpportunitiy>();
        for (int i = 0; i < 11; i++) {
            LibraryOpportunitiy oppItem = new LibraryOpportunitiy();
            oppItem.setOpportunityName("附近商机" + i);
            oppItem.setCustomerName("有缘网" + i);
            oppItem.setRefreshTime("2014/10/16 13:16");
            oppItem.setLibraryType("临时库");
            lists.add(oppItem);
        }
        return lists;
    }

}
