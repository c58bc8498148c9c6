/*
 * Declares the app's named preferences, pairing each key string used in SharedPreferences with a
 * default value. PrefStore reads getId for the key and compares the runtime type of
 * getDefaultValue with the value being saved, so a constant's default decides which kind of value
 * may be written under it. fromId goes the other way, finding the constant for a stored key
 * string. Keys and defaults are set once at class load and never change.
 */
package com.dortefen.crm.perference;

/**
 * Defaults fix the stored type: new String("") is a String, bare literals such as 0 or 2 autobox
 * to Integer, 10L to Long, and true or false to Boolean. For example, REMIND_DEFAULT_MENU has
 * default 0, so saving the Integer 1 is accepted while saving the String "1" is rejected by
 * PrefStore.writeSettings.
 */
public enum MisPrefSettings {
    /**
     * 用户名
     */
    USER_NAME("com.dortefen.crm.username", new String("")),

    /**
     * 真实姓名
     */
    REAL_NAME("com.dortefen.crm.realname", new String("")),

    /**
     * 密码
     */
    PASSWORD("com.dortefen.crm.password", new String("")),

    /**
     * CRM OWNER ID
     */
    CRM_OWNERID("com.dortefen.crm.ownerid", new String("")),

    /**
     * 提醒默认选中第几个，有待跟进，逾期未处理等
     */
    REMIND_DEFAULT_MENU("com.dortefen.crm.remind.default.menu", 0),

    /**
     * 服务端下发的每页条数
     */
    PAGE_SIZE("com.dortefen.crm.page.size", 10L),

    /**
     * 机会库里面的哪一个类型
     */
    OPP_LIST_LIB_TYPE("com.dortefen.opp.list.lib.type", 6),

    /**
     * 附近页默认选中第几个
     */
    NEARBY_DEFAULT_MENU("com.dortefen.crm.nearby.default.menu", 0),

    /**
     * TOKEN
     */
    TOKEN("com.dortefen.crm.token", new String("")),

    /**
     * bspId
     */
    BSP_ID("com.dortefen_crm.bspid", new String("")),

    /**
     * mobile
     */
    MOBILE("com.dortefen_crm.mobile", new String("")),

    /**
     * loginCode
     */
    LOGIN_CODE("com.dortefen.crm.logincode", new String("")),

    /**
     * 升级内容
     */
    UPDATE_CONTENT("com.dortefen.crm.update_content", new String("")),

    /**
     * 升级地址
     */
    UPDATE_URL("com.dortefen.crm.update_url", new String("")),

    /**
     * 版本
     */
    UPDATE_VERSION("com.dortefen.crm.version", 0),

    /**
     * 接入控制表
     */
    ACCESS_CONTROL_LIST("com.dortefen.crm.access_control_list", new String("")),

    /**
     * 总提醒数
     */
    TOTAL_REMIND_NUMBER("totalRemindNumber", 0),

    /**
     * 待放客
     */
    TO_BE_RELEASE_NUMBER("toBeReleaseNumber", 0),

    /**
     * 推荐客户
     */
    RECOMMEND_NUMBER("recommendNumber", 0),

    /**
     * 待入账人
     */
    ORDER_NUMBER("orderNumber", 0),

    /**
     * OA
     */
    OA_COUNT("oaCount", 0),

    /**
     * first login
     */
    FIRST_LOGIN("com.dortefen.crm.first_login", true),

    /**
     * 审核标记
     */
    VERISON_CODE("com.dortefen.crm.version.show", new String("")),

    /**
     * APP 第一次启动
     */
    APP_FIRST_START_UP("com.dortefen.app.first.start.up", true),

    /**
     * BOOLEAN_CLEANED
     */
    BOOLEAN_CLEANED("boolean.cleaned", false),

    /**
     * 强制更新标记
     */
    FORCE_UPDATE("com.dortefen.crm.force_update", new String("")),
    /**
     * OA列表页引导层
     */
    OA_LIST_GUIDE("com.dortefen.crm.oa.list.guide", true),
    /**
     * OA详情页引导层
     */
    OA_DETAIL_GUIDE("com.dortefen.crm.oa.detail.guide", true),

    /**
     * 是否为员工的状态
     */
    IS_STAFF("com.dortefen.crm.oa.isstaff", new String("")),

    /**
     * 产品线
     */
    PRODUCT_LINES("com.dortefen.crm.product.lines", new String("")),

    /**
     * 用户默认城市
     */
    USER_CITIES("com.dortefen.crm.user.cities", new String("")),

    /**
     * 是否业务员
     */
    SALESMAN("com.dortefen.crm.user.salesman", new String("")),

    /**
     * 强制登录
     */
    FORCE_LOGIN201506009("com.dortefen.crm.force.login105", new String("105")),

    /**
     * 过滤版本
     */
    FILTER_DIC_VERSION("com.dortefen.crm.filter.dic.version", 0),

    /**
     * 标签
     */
    FILTER_LABEL("com.dortefen.crm.filter.label", new String("")),

    /**
     *行业
     */
    FILTER_INDUSTRY("com.dortefen.crm.filter.industry", new String("")),

    /**
     * 商机来源
     */
    FILTER_OPP_SOURCE("com.dortefen.crm.filter.opp.source", new String("")),

    /**
     * 商机炸需类型
     */
    FILTER_LIBRARY_TYPE("com.dortefen.crm.filter.library.type", new String("")),

    /**
     * 待打电话 
     */
    FILTER_TO_BE_RELEASE("com.dortefen.crm.filter.to.be.release", new String("")),

    /**
     * 黄页行业选项
     */
    FILTER_YELLOW_PAGES_INDUSTRY("com.dortefen.crm.filter.yellow.pages.industry", new String("")),

    /**
     * 建档完整度
     */
    FILTER_COMPLETE_DEGREE("com.dortefen.crm.filter.complete.degree", new String("")),
    /**
     * 距离
    */
    FILTER_DISTANCE("com.dortefen.crm.filter.Distance", new String("")),
    /**
     * 放客客户定位 北京 或其他
     */
    FILTER_LIBRARY("com.dortefen.crm.filter.library", new String("")),

    /**
     * 后续城市的筛选，以"|"分隔
     */
    FOLLOW_UP_CITY_LIST("com.dortefen.crm.follow.city", new String("")),

    /**
     * 来电弹窗，是否显示推广位ID，默认是2
     */
    CALL_CENTER_PUSH_ID("com.dortefen.crm.call.center.push.number", 2),

    /**
     * 首页本地 localName
     */
    LOCAL_NAME("com.dortefen.crm.opp.localname", new String("")),
    /**
     * BI 统计：员工级别
     */
    BI_STAFF_LEVEL("com.dortefen.crm.bi.staff.level", new String("")),
    /**
     * BI 统计：org
     */
    BI_ORG_ID("com.dortefen.crm.bi.org.id", new String("")),
    /**
     * BI 统计：本地保存的更新时间
     */
    BI_UPDATE_YM("com.dortefen.crm.bi.update_ym", new String("")),

    /**
     * main page first-in to show update tip 首次进入销售首页。办公OA界面更新
     */
    BI_MAIN_FIRST_IN("com.dortefen.crm.bi.main_first_in", true),

    /**
     * sub page first-in to show update tip 首次进入销售子界面。办公OA界面更新
     */
    BI_SUB_FIRST_IN("com.dortefen.crm.bi.sub_first_in", true),

    /**
     * BI 统计：本地保存的跟进明细更新时间
     */
    BI_UPDATE_YMD("com.dortefen.crm.bi.update_ymd", new String("")),

    /**
     * BI 统计： 从服务器返回的imei
     */
    IMEI("com.dortefen.crm.imei", new String("")),

    /**
     * per devices did
     */
    PREFERENCE_DEVICES_DID("com.dortefen.crm.imei.per.decices.did", new String("")),

    /**
     * PreferenceDumpcatcherClient
     */
    PREFERENCE_DUMPCATCHER_CLIENT("com.dortefen.crm.imei.preference_dumpcatcher_client", new String("")),

    /**
     * BI 统计： 房东cityId
     */
    HOUSE_CITYID("com.dortefen.crm.house.cityid", new String("")),

    /**
     *员工的所在城市以及身份 
     */
    HOUSE_EMPCLASSIFY("com.dortefen.crm.house.empClassify", new String("")),

    /**
     * BI 统计： 字典是否需要更新
     */
    HOUSE_DIC_NEED_UPDATE("com.dortefen.crm.house.dic.need.update", true),

    /**
     * BI 统计： 字典
     */
    HOUSE_DIC("com.dortefen.crm.house.dic", new String("")),

    /**
     * 首次进入立刻沟通页面
    */
    FIRST_IN_SHARE_OPP("com.dortefen.crm.share.opp.first", true),

    /**
     * 首次进入主人沟通页面
     */
    FIRST_IN_SHARE_OPP_MAIN("com.dortefen.crm.share.opp.main.first", true),

    /**
     * 首次进入附近机会条例
     */
    FIRST_IN_NEARBY_OPP("com.dortefen.crm.nearby.opp", true),

    /**
     * 首次进入商圈条例
     */
    FIRST_IN_OPP_CIRCLE("com.dortefen.crm.opp.circle", true),
    /**
     * 记录雷达筛选本地状态
     */
    RADAR_FILTER("com.dortefen.crm.radar_filter", new String("")),
    /**
     * 记录雷达开关本地状态
    */
    RADAR_STATUS("com.dortefen.crm.radar.status", new String("")),
    /**
     * 设置删除商圈时，弹出的提醒
    */
    FIRST_SHOW_DEL_CIRCLE_HELP("com.dortefen.crm.show.del.circle", true),

    /**
     * 权限管理点击次数
     */
    PERMISSION_MANAGER("com.dortefen.crm.permission.manager", false),

    /**
     * 商机列表引导页
     */
    SHOW_LIBRARY_OPP_GUIDE_GAGE("com.dortefen.crm.lib.opp.guidepage", true),

    /**
     * 会员商机引导页
     */
    SHOW_MEMBER_OPP_GUIDE_PAGE("com.dortefen.crm.menber.opp.guidepage", true);

    /**
     * The key under which the value lives in SharedPreferences; most carry a package-style prefix
     * but some are bare words such as totalRemindNumber, and fromId matches them exactly.
     */
    private final String mId;

    /**
     * Typed as Object so one enum can hold String, Integer, Long and Boolean defaults; PrefStore
     * tests it with instanceof rather than using its value, and callers read it through
     * getDefaultValue.
     */
    private final Object mDefaultValue;

    /**
     * Enum constructors are implicitly private; each constant above calls it once at class load
     * with its key and default.
     */
    private MisPrefSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * Finds the constant whose key equals id by scanning values() in declaration order, so cost
     * grows with the number of constants; if two constants shared a key, the earlier one would be
     * returned.
     */
    public static MisPrefSettings fromId(String id) {
        MisPrefSettings[] types = values();
        for (MisPrefSettings type : types) {
            // equals is called on the constant's own key, which is never null for the constants
            // above, so a null id matches nothing instead of throwing.
            if (type.mId.equals(id))
                return type;
        }
        // Returned for an unknown or null id, so callers must check before using the result.
        return null;
    }

    /**
     * Returns the shared default object itself; Strings and boxed values are immutable, so callers
     * cannot alter it.
     */
    public Object getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * Returns the raw SharedPreferences key that PrefStore passes to its put and contains calls.
     */
    public String getId() {
        return mId;
    }

}
