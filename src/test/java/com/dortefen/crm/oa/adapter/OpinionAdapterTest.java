package com.dortefen.crm.oa.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.Opinion;
import com.dortefen.crm.oa.model.OpinionForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * An approval's opinions: a row that is reused for another opinion shows only that opinion's text.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinionAdapterTest {

	@Test
	public void aReusedRowDropsTheEarlierOpinion() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		Opinion agreed = new Opinion();
		agreed.setFlag(Opinion.AGREE);
		agreed.setFormjson(new OpinionForm());
		Opinion signerAdded = new Opinion();
		signerAdded.setFlag(Opinion.INSERT_DELEGETE);
		signerAdded.setFormjson(new OpinionForm());
		OpinionAdapter adapter = new OpinionAdapter(screen, Arrays.asList(agreed, signerAdded));
		FrameLayout parent = new FrameLayout(screen);

		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);

		assertEquals("", ((TextView) row.findViewById(R.id.opinion_txt)).getText().toString());
	}
}
