package com.dortefen.crm.qc.iqc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dortefen.crm.model.crm.WubaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The licence form's scan: a scanned code that holds no registration number is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class IQCNormalActivityTest {

	@Test
	public void aScanWithoutANumberFailsAfterOneWithANumber() throws Exception {
		WubaUser user = new WubaUser();
		user.setUserIdOf58("58002");
		IQCNormalActivity form = Robolectric.buildActivity(IQCNormalActivity.class, new Intent().putExtra("data", user)).setup().get();
		scan(form, "注册号:310000000001;名称:甲公司");
		assertEquals("310000000001", form.numberEdit.getText().toString());

		scan(form, "谢谢惠顾");

		assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
	}

	private static void scan(IQCNormalActivity form, String code) throws Exception {
		new ScaleResultTask(form, code).execute().get();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
