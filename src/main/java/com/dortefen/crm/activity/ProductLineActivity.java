package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of a product line out of the list in the "action_to_product_line_baseinfo" extra;
 * the chosen ProductLine goes back under the same key.
 */
public class ProductLineActivity extends Activity implements View.OnClickListener {

	private List<ProductLine> productLines;
	String selectedProductLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_line_picker);
		productLines = (List<ProductLine>) getIntent().getSerializableExtra("action_to_product_line_baseinfo");
		if (productLines == null) {
			productLines = new ArrayList<ProductLine>();
		}
		List<String> names = new ArrayList<String>();
		for (ProductLine line : productLines) {
			names.add(line.getValue());
		}
		PickerView picker = (PickerView) findViewById(R.id.product_line_picker);
		picker.setData(names);
		picker.setOnSelectListener(new ProductLinePickerListener(this));
		selectedProductLine = picker.getDefaultSelect();
		Button confirm = (Button) findViewById(R.id.product_line_confirm_btn);
		confirm.setText("确定");
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.product_line_cancel_btn);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.product_line_confirm_btn) {
			for (ProductLine line : productLines) {
				if (line.getValue() != null && line.getValue().equals(selectedProductLine)) {
					Intent data = new Intent();
					data.putExtra("action_to_product_line_baseinfo", line);
					setResult(RESULT_OK, data);
					break;
				}
			}
		}
		finish();
	}
}
