package com.dortefen.crm.http;

import com.android.volley.Request;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The CRM's requests: each posts its parameters as a form to its path on the CRM host
 * ({@link HttpClientHolder#getHost()}) and hands the reply text to the listener, or the error to
 * the error listener, on the main thread.
 */
public final class CrmApiRequests {

	/** Upload paths by endpoint number, for the screens that post files themselves. */
	public static final Map<String, String> endpointPaths = new HashMap<String, String>();

	private CrmApiRequests() {
	}

	public static void initEndpoints() {
		endpointPaths.put("10", "submitOpportunity");
		endpointPaths.put("152", "submitOverallOpp");
		endpointPaths.put("324", "submitAroundOpp");
	}

	static void send(String path, Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		HttpClientHolder.getRequestQueue().add(new StringJsonRequest(Request.Method.POST,
				HttpClientHolder.getHost() + "/" + path, params, listener, errorListener));
	}

	// user/...: Login, session and user look-ups
	public static void login(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/login", params, listener, errorListener);
	}

	public static void loginInit(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/loginInit", params, listener, errorListener);
	}

	public static void validateToken(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/validateToken", params, listener, errorListener);
	}

	public static void getDicByType(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getDicByType", params, listener, errorListener);
	}

	public static void getUserNameByBspId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getUserNameByBspId", params, listener, errorListener);
	}

	public static void getNamesByOwnerId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getNamesByOwnerId", params, listener, errorListener);
	}

	public static void getLeadUserList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getLeadUserList", params, listener, errorListener);
	}

	public static void getOpp58User(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getOpp58User", params, listener, errorListener);
	}

	public static void getMemberListByBspId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getMemberListByBspId", params, listener, errorListener);
	}

	public static void getAllMemberListByDeptId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/getAllMemberListByDeptId", params, listener, errorListener);
	}

	// opportunity/...: The user's opportunities (client library): lists, details, follow-ups, moves and calls
	public static void getOppListFO(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOppListFO", params, listener, errorListener);
	}

	public static void searchOpportunityList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/searchOpportunityList", params, listener, errorListener);
	}

	public static void getNearByOppListF(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getNearByOppListF", params, listener, errorListener);
	}

	public static void getNearByOppNotListF(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getNearByOppNotListF", params, listener, errorListener);
	}

	public static void getNearByOppYesListF(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getNearByOppYesListF", params, listener, errorListener);
	}

	public static void getOpportunityBasic(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOpportunityBasic", params, listener, errorListener);
	}

	public static void getOpportunityContacts(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOpportunityContacts", params, listener, errorListener);
	}

	public static void getOpportunityFollowUpPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOpportunityFollowUpPage", params, listener, errorListener);
	}

	public static void getOpportunityFollowUpPage25(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOpportunityFollowUpPage25", params, listener, errorListener);
	}

	public static void getOpportunityOther(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOpportunityOther", params, listener, errorListener);
	}

	public static void getOppTraceInfo(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOppTraceInfo", params, listener, errorListener);
	}

	public static void getLastStageDetailByStageId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getLastStageDetailByStageId", params, listener, errorListener);
	}

	public static void getLastContactPhoneInfo(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getLastContactPhoneInfo", params, listener, errorListener);
	}

	public static void getRepertoryInfo(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getRepertoryInfo", params, listener, errorListener);
	}

	public static void getRepertoryInfoAgain(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getRepertoryInfoAgain", params, listener, errorListener);
	}

	public static void getOrderOpportunityPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getOrderOpportunityPage", params, listener, errorListener);
	}

	public static void getRecommendList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getRecommendList", params, listener, errorListener);
	}

	public static void getToBeReleaseListFO(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getToBeReleaseListFO", params, listener, errorListener);
	}

	public static void getRemindNumber(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/getRemindNumber", params, listener, errorListener);
	}

	public static void opportunityFollowUp(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/opportunityFollowUp", params, listener, errorListener);
	}

	public static void opportunityFollowUp25(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/opportunityFollowUp25", params, listener, errorListener);
	}

	public static void opportunityBind(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/opportunityBind", params, listener, errorListener);
	}

	public static void opportunityRelease(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/opportunityRelease", params, listener, errorListener);
	}

	public static void moveOpportunityToPrivate(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/moveOpportunityToPrivate", params, listener, errorListener);
	}

	public static void cancelOrderOpportunity(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/cancelOrderOpportunity", params, listener, errorListener);
	}

	public static void dispatchOpp(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/dispatchOpp", params, listener, errorListener);
	}

	public static void updateCustomerInfo(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/updateCustomerInfo", params, listener, errorListener);
	}

	public static void crmCall(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/crmCall", params, listener, errorListener);
	}

	public static void jycall(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/jycall", params, listener, errorListener);
	}

	public static void orderOpportunity(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/orderOpportunity", params, listener, errorListener);
	}

	public static void addOpportunityContact(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/addOpportunityContact", params, listener, errorListener);
	}

	public static void addOpp58User(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("opportunity/addOpp58User", params, listener, errorListener);
	}

	public static void adviseFeedback(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("user/adviseFeedback", params, listener, errorListener);
	}

	// aroundOpp/...: Opportunities around the user: nearby search, trade areas, categories and history
	public static void getNearbyOppFromCRM(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getNearbyOppFromCRM", params, listener, errorListener);
	}

	public static void getNearbyOppFromOP(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getNearbyOppFromOP", params, listener, errorListener);
	}

	public static void topQueryAround(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/topQueryAround", params, listener, errorListener);
	}

	public static void getOppBasic(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppBasic", params, listener, errorListener);
	}

	public static void getDetailInfoForOP(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getDetailInfoForOP", params, listener, errorListener);
	}

	public static void getOpportunityStatusForOP(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOpportunityStatusForOP", params, listener, errorListener);
	}

	public static void getOppContacts(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppContacts", params, listener, errorListener);
	}

	public static void getOppFollowUpPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppFollowUpPage", params, listener, errorListener);
	}

	public static void getOppFollowUpPage25(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppFollowUpPage25", params, listener, errorListener);
	}

	public static void getOppOther(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppOther", params, listener, errorListener);
	}

	public static void getOppCategoryList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppCategoryList", params, listener, errorListener);
	}

	public static void addOppCategory(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/addOppCategory", params, listener, errorListener);
	}

	public static void delOppCategory(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/delOppCategory", params, listener, errorListener);
	}

	public static void createTradeArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/createTradeArea", params, listener, errorListener);
	}

	public static void delTradeArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/delTradeArea", params, listener, errorListener);
	}

	public static void countTradeArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/countTradeArea", params, listener, errorListener);
	}

	public static void getOppListByTradeAreaId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getOppListByTradeAreaId", params, listener, errorListener);
	}

	public static void delOppInTradeArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/delOppInTradeArea", params, listener, errorListener);
	}

	public static void bindOpp(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/bindOpp", params, listener, errorListener);
	}

	public static void getBindHistoryPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getBindHistoryPage", params, listener, errorListener);
	}

	public static void getBrowingHistoryPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getBrowingHistoryPage", params, listener, errorListener);
	}

	public static void getMyBoundOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("aroundOpp/getMyBoundOppList", params, listener, errorListener);
	}

	// overallopp/...: Opportunities of the overall pool
	public static void getOverallListStatus(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/getOverallListStatus", params, listener, errorListener);
	}

	public static void getCOOPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/getCOOPage", params, listener, errorListener);
	}

	public static void getNCOOPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/getNCOOPage", params, listener, errorListener);
	}

	public static void overallOppBind(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/overallOppBind", params, listener, errorListener);
	}

	public static void getOpportunityTracePage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/getOpportunityTracePage", params, listener, errorListener);
	}

	public static void getOpportunityTracePage25(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("overallopp/getOpportunityTracePage25", params, listener, errorListener);
	}

	// radar/...: The sales radar: visits out of office, traces, team members and their libraries
	public static void outBegin(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outBegin", params, listener, errorListener);
	}

	public static void outArrival(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outArrival", params, listener, errorListener);
	}

	public static void outLeave(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outLeave", params, listener, errorListener);
	}

	public static void outEndContinue(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outEndContinue", params, listener, errorListener);
	}

	public static void outEndCorp(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outEndCorp", params, listener, errorListener);
	}

	public static void outEndHome(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/outEndHome", params, listener, errorListener);
	}

	public static void backToCorpBegin(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/backToCorpBegin", params, listener, errorListener);
	}

	public static void getTracingInfo(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getTracingInfo", params, listener, errorListener);
	}

	public static void getTraceInfoBySerialNumber(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getTraceInfoBySerialNumber", params, listener, errorListener);
	}

	public static void getTracePage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getTracePage", params, listener, errorListener);
	}

	public static void getTracePageByMemberId(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getTracePageByMemberId", params, listener, errorListener);
	}

	public static void getMemberTracePage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberTracePage", params, listener, errorListener);
	}

	public static void getMemberTraceListToday(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberTraceListToday", params, listener, errorListener);
	}

	public static void getNearbyConsumer(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getNearbyConsumer", params, listener, errorListener);
	}

	public static void getBindableOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getBindableOppList", params, listener, errorListener);
	}

	public static void suggestForOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/suggestForOppList", params, listener, errorListener);
	}

	public static void getPerformanceData(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getPerformanceData", params, listener, errorListener);
	}

	public static void getDeptMonthlyPfm(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getDeptMonthlyPfm", params, listener, errorListener);
	}

	public static void getLibDetail(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getLibDetail", params, listener, errorListener);
	}

	public static void getMemberOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberOppList", params, listener, errorListener);
	}

	public static void getMemberNewOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberNewOppList", params, listener, errorListener);
	}

	public static void getMemberToBeReleaseOppList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberToBeReleaseOppList", params, listener, errorListener);
	}

	public static void getMemberRemindCout(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/getMemberRemindCout", params, listener, errorListener);
	}

	public static void pushMsgForFollowUpRemind(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("radar/pushMsgForFollowUpRemind", params, listener, errorListener);
	}

	// bi/...: BI performance reports
	public static void getMbiPfmUpdateDate(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getMbiPfmUpdateDate", params, listener, errorListener);
	}

	public static void getMonthlyPfmForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getMonthlyPfmForLine", params, listener, errorListener);
	}

	public static void getMonthlyPfmForLineByLinesAndDate(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getMonthlyPfmForLineByLinesAndDate", params, listener, errorListener);
	}

	public static void getMonthlyRecvAmountPfmForLineArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getMonthlyRecvAmountPfmForLineArea", params, listener, errorListener);
	}

	public static void getMonthlyTotalPfmForLineArea(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getMonthlyTotalPfmForLineArea", params, listener, errorListener);
	}

	public static void getContrastMonthlyOpenAndBlcPfmForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getContrastMonthlyOpenAndBlcPfmForLine", params, listener, errorListener);
	}

	public static void getContrastMonthlyRecvAmountPfmForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getContrastMonthlyRecvAmountPfmForLine", params, listener, errorListener);
	}

	public static void getPfmPreDayForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getPfmPreDayForLine", params, listener, errorListener);
	}

	public static void getPfmPreMonthForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getPfmPreMonthForLine", params, listener, errorListener);
	}

	public static void getPfmPreQuarForLine(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getPfmPreQuarForLine", params, listener, errorListener);
	}

	public static void getDeptPfmSpecial(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getDeptPfmSpecial", params, listener, errorListener);
	}

	public static void getDeptPfmCommon(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getDeptPfmCommon", params, listener, errorListener);
	}

	public static void getDeptPfmDrill(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getDeptPfmDrill", params, listener, errorListener);
	}

	public static void getOrgPfmDetail(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getOrgPfmDetail", params, listener, errorListener);
	}

	public static void getSalesPfm(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getSalesPfm", params, listener, errorListener);
	}

	public static void getSalesPfmDetail(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getSalesPfmDetail", params, listener, errorListener);
	}

	public static void getSalesPfmDetailByOrg(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getSalesPfmDetailByOrg", params, listener, errorListener);
	}

	public static void getTrendChart(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("bi/getTrendChart", params, listener, errorListener);
	}

	// oa/...: OA approvals
	public static void getTodoRNList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("oa/getTodoRNList", params, listener, errorListener);
	}

	public static void getSendRNList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("oa/getSendRNList", params, listener, errorListener);
	}

	public static void getSendPage(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("oa/getSendPage", params, listener, errorListener);
	}

	public static void getSendListByIds(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("oa/getSendListByIds", params, listener, errorListener);
	}

	public static void getProcessCodeList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("oa/getProcessCodeList", params, listener, errorListener);
	}

	// project/...: Project register
	public static void getProjectList(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("project/getProjectList", params, listener, errorListener);
	}

	public static void setTimesheet(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		send("project/setTimesheet", params, listener, errorListener);
	}
}
