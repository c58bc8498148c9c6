package com.dortefen.crm.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.model.house.task.AgentListTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How a request task reads the server's reply (house broker list as the example): data handed to
 * the screen, an unreadable reply, a failing result code or a lost connection turned into the
 * matching error.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetTaskTest {

	private final List<String> events = new ArrayList<String>();

	private final TaskListener listener = new TaskListener() {
		@Override
		public void onTaskError(BaseTaskType type, BaseTaskError error, String message, Object o) {
			events.add(type + " " + error + " " + message);
		}

		@Override
		public void onTaskResult(BaseTaskType type, Object o) {
			events.add(type + " result");
		}
	};

	@Test
	public void brokerListReplyIsParsedAndReported() {
		AgentListTask task = new AgentListTask(listener);

		task.onResponse("{\"res_code\":\"0\",\"data\":[{\"id\":\"8\",\"name\":\"王五\"}]}");
		task.onResponse("<html>");

		assertEquals("王五", task.getAgents().get(0).name);
		assertEquals("[HOUSE_AGENT_LIST result, HOUSE_AGENT_LIST ERROR_DATA_PARSE ]", events.toString());
	}

	@Test
	public void onlyResultCodeZeroOrNoCodeCountsAsSuccess() {
		AgentListTask task = new AgentListTask(listener);

		assertTrue(task.isSuccess("{\"res_code\":\"0\"}"));
		assertTrue(task.isSuccess("{\"data\":[]}"));
		assertFalse(task.isSuccess("{\"res_code\":\"-1\"}"));
	}

	@Test
	public void businessErrorsReportNoDataApartFromOtherFailures() {
		AgentListTask task = new AgentListTask(listener);

		task.onErrorResponse(new BusinessError("{\"res_code\":\"-1008002\",\"res_message\":\"暂无数据\"}"));
		task.onErrorResponse(new BusinessError("{\"res_code\":\"-1\",\"res_message\":\"失败\"}"));

		assertEquals("[HOUSE_AGENT_LIST ERROR_NO_DATA 暂无数据, HOUSE_AGENT_LIST ERROR_NO_OTHER 失败]",
				events.toString());
	}

	@Test
	public void clockSkewReplyRecordsTheServerTimeDifference() {
		AgentListTask task = new AgentListTask(listener);
		long serverTime = System.currentTimeMillis() + 3600000L;

		task.onErrorResponse(new BusinessError("{\"res_code\":\"-1008110\",\"res_message\":\"时间不同步\",\"timeMillis\":"
				+ serverTime + "}"));

		assertTrue(String.valueOf(BaseNetTask.serverTimeDiff), Math.abs(BaseNetTask.serverTimeDiff - 3600000L) < 60000L);
		assertEquals("[HOUSE_AGENT_LIST ERROR_NO_OTHER 时间不同步]", events.toString());
	}

	@Test
	public void lostConnectionTimeoutAndServerErrorAreReportedOnceWithTheirMessages() {
		AgentListTask task = new AgentListTask(listener);

		task.onErrorResponse(new NoConnectionError());
		task.onErrorResponse(new TimeoutError());
		task.onErrorResponse(new ServerError(500));

		assertEquals("[HOUSE_AGENT_LIST ERROR_TIME_OUT 网络错误，请稍后再试, HOUSE_AGENT_LIST ERROR_TIME_OUT 请求超时，请稍后再试,"
				+ " HOUSE_AGENT_LIST ERROR_TIME_OUT 服务器错误，请稍后再试]",
				events.toString());
	}
}
