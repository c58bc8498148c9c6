package com.dortefen.crm.model.house.task;

import static org.junit.Assert.assertEquals;

import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's areas or circles: a list that came back is kept for the city and given again on the next
 * request; a refusal is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCircleManagerTest {

	private final List<Object> results = new ArrayList<Object>();

	private final TaskListener listener = new TaskListener() {
		@Override
		public void onTaskError(BaseTaskType type, BaseTaskError error, String message, Object o) {
			results.add(message);
		}

		@Override
		public void onTaskResult(BaseTaskType type, Object o) {
			results.add(o);
		}
	};

	@Test
	public void aRefusalIsAskedAgainNextTime() {
		AreaCircleManager manager = new AreaCircleManager(listener);
		manager.requestAreaCircle("9001");
		manager.onResponse("{\"res_code\":\"0\",\"data\":{\"msg\":\"该城市暂无商圈\"}}");

		manager.requestAreaCircle("9001");

		assertEquals(1, results.size());
		assertEquals("该城市暂无商圈", results.get(0));
	}

	@Test
	public void aKeptListGivesItsOwnCircles() {
		AreaCircleManager manager = new AreaCircleManager(listener);
		manager.requestAreaCircle("9101");
		manager.onResponse("{\"res_code\":\"0\",\"data\":[{\"locationId\":\"910101\",\"locationName\":\"望京\"}]}");
		manager.requestAreaCircle("9102");
		manager.onResponse("{\"res_code\":\"0\",\"data\":[]}");

		manager.requestAreaCircle("9101");

		assertEquals(3, results.size());
		assertEquals("望京", manager.getCircles().get(0).locationName);
	}
}
