package com.dortefen.crm.model.house.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dortefen.crm.CrmServer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.house.bean.CompanyBaseBean;
import com.dortefen.crm.model.house.bean.CompanyBizBean;
import com.dortefen.crm.model.house.bean.CompanyDetailBean;
import com.dortefen.crm.model.house.task.CategoryTypeTask;
import com.dortefen.crm.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Editing a company: the service shown on the picker's wheel is the one that confirm adds.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyEditActivityTest {

	private static Object field(CompanyEditActivity activity, String name) throws Exception {
		Field field = CompanyEditActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	/** Opens the service picker on the categories that the CRM answers. */
	private static void openServices(CompanyEditActivity activity) throws Exception {
		activity.findViewById(R.id.wuba_house_company_edit_service_hint).performClick();
		CrmServer.idleUntil(() -> activity.mLoadingDialog == null);
		((CategoryTypeTask) field(activity, "serviceCategoryModel")).onResponse("{\"data\":["
				+ "{\"bizItemName\":\"新房\",\"bizItems\":\"1\"},{\"bizItemName\":\"二手房\",\"bizItems\":\"2\"},"
				+ "{\"bizItemName\":\"租房\",\"bizItems\":\"3\"}]}");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void reopenedPickerAddsTheServiceItShows() throws Exception {
		CompanyDetailBean company = new CompanyDetailBean();
		company.base = new CompanyBaseBean();
		company.base.id = "c1";
		CompanyEditActivity activity = Robolectric.buildActivity(CompanyEditActivity.class,
				new Intent().putExtra("data", company)).setup().get();
		Field wheel = PickerView.class.getDeclaredField("selectListener");
		wheel.setAccessible(true);

		openServices(activity);
		((PickerView.onSelectListener) wheel.get(activity.findViewById(R.id.wuba_house_company_edit_picker))).onSelect("新房");
		activity.findViewById(R.id.wuba_house_company_edit_picker_confirm_img).performClick();
		openServices(activity);
		activity.findViewById(R.id.wuba_house_company_edit_picker_confirm_img).performClick();

		@SuppressWarnings("unchecked")
		List<CompanyBizBean> services = (List<CompanyBizBean>) field(activity, "bizList");
		assertEquals(2, services.size());
		assertEquals("二手房", services.get(1).getServiceName());
	}
}
