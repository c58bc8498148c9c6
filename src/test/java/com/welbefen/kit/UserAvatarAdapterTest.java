package com.welbefen.kit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The avatar grid of a circle activity's answers: a cell that the grid hands back for another
 * position shows that position's person.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAvatarAdapterTest {

	private static WBPersonPO person(int id, String name) {
		WBPersonPO person = new WBPersonPO();
		person.setId(id);
		person.setName(name);
		UserCache.getInstance().getPersons().put(String.valueOf(id), person);
		return person;
	}

	@Test
	public void recycledCellShowsItsNewPerson() {
		person(7, "张三");
		person(8, "李四");
		UserAvatarAdapter adapter = new UserAvatarAdapter(RuntimeEnvironment.getApplication());
		adapter.setUserIds(Arrays.asList("7", "8"));

		View cell = adapter.getView(0, null, null);
		adapter.getView(1, cell, null);

		assertEquals("李四", ((TextView) cell.findViewById(R.id.avatar_name)).getText().toString());
	}
}
