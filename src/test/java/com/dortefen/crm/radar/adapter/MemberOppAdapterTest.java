package com.dortefen.crm.radar.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.MemberOppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Member opportunity rows: a row reused for another opportunity shows only that one's fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MemberOppAdapterTest {

	@Test
	public void reusedRowShowsNoEarlierSellerTypeOrStage() {
		MemberOppInfo first = new MemberOppInfo();
		first.setRealName("张三");
		first.setLibTypeName("私有库");
		first.setStageName("初步接洽");
		MemberOppAdapter adapter = new MemberOppAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(first, new MemberOppInfo()));
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);

		assertEquals("", ((TextView) row.findViewById(R.id.radar_saler_name_txt)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.radar_opp_type_txt)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.radar_opp_progress_txt)).getText().toString());
	}
}
