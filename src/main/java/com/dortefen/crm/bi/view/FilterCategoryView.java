/*
 * A panel holding a ListView backed by FilterCategoryAdapter. setFilter passes a CategoryFilter
 * through to the adapter, and a tap on the out_layout area asks the CategoryListener to close the
 * panel.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.adapter.FilterCategoryAdapter;

public class FilterCategoryView extends LinearLayout implements View.OnClickListener{
    private ListView categoryList;
    /**
     * Set only by the constructor that takes a count. The XML constructors leave it 0 when
     * building the adapter.
     */
    private int columnCount;
    private Context mContext;
    private CategoryListener listener;
    private FilterCategoryAdapter adapter;

    public FilterCategoryView(Context context, int columnCount) {
        super(context);
        this.mContext = context;
        this.columnCount = columnCount;
        initView();
    }

    public FilterCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public FilterCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached directly to this view, so no addView is needed and findViewById searches the
        // inflated children.
        inflater.inflate(R.layout.wuba_view_bi_main_filter_category, this, true);
        this.categoryList = (ListView) findViewById(R.id.category_list);
        findViewById(R.id.out_layout).setOnClickListener(this);
        this.adapter = new FilterCategoryAdapter(this.mContext, this.columnCount);
        this.categoryList.setAdapter(this.adapter);
    }

    public void setFilter(CategoryFilter filter) {
        this.adapter.setFilterCallback(filter);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Does nothing until setListener has been called.
        if (this.listener != null) {
            this.listener.close();
        }
    }
}
