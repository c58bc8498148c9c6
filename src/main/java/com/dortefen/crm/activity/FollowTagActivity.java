/*
 * Lets the user pick one of five tags, A to E, from a list and returns the choice to the caller.
 * The incoming "tag_select_id" extra is read before the list is built and handed to
 * FollowTagAdapter. In onItemClick a tap checks that row and unchecks the other visible rows. It
 * then records the position in selectedMap and finishes with RESULT_OK, returning the tag letter
 * and a numeric id.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.ListViewUtils;
import com.dortefen.crm.view.MisTitleBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FollowTagActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private MisTitleBar titleBar;

    private ListView tagListView;
    private FollowTagAdapter tagAdapter;
    /**
     * Maps list position to checked state; after each tap exactly one key holds true, the tapped
     * position.
     */
    HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

    private int selectedId = 0;

    private void initListView() {
        tagListView = (ListView) findViewById(R.id.tag_lv);
        tagAdapter = new FollowTagAdapter(this, selectedId);
        tagListView.setAdapter(tagAdapter);
        ListViewUtils.updateHeight(tagListView);
        tagListView.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        titleBar = getTitleBar();
        titleBar.setTitleText("标签");
        titleBar.setLeftBtnListener(new FollowTagCloseListener(this));
        titleBar.setRightTxtBtnVisiable(false);
        titleBar.setRightLayoutVisiable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_crm_follow_up_tag_select);
        // Must be read before initListView, because the adapter is created with selectedId; a
        // missing extra yields 0.
        selectedId = getIntent().getIntExtra("tag_select_id", 0);
        initTitleBar();
        initListView();
    };

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.cbx);
        cb.setChecked(true);

        // getChildAt indexes only the visible rows, so the tapped row's child index is position
        // minus getFirstVisiblePosition. For example, position 7 with first visible 5 is child 2,
        // and that child is skipped.
        for (int i = 0; i < l.getChildCount(); i++) {
            if (i != position - l.getFirstVisiblePosition()) {
                CheckBox cbx = (CheckBox) l.getChildAt(i).findViewById(R.id.cbx);
                cbx.setChecked(false);
            }
        }
        // Only existing keys are overwritten here, which does not structurally change the map, so
        // calling put while iterating keySet does not throw.
        for (int key : selectedMap.keySet()) {
            selectedMap.put(key, false);
        }
        selectedMap.put(position, cb.isChecked());
        Iterator<Map.Entry<Integer, Boolean>> entries = selectedMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, Boolean> entry = entries.next();
            if (entry.getValue()) {
                Intent tagData = new Intent();
                // The returned id is the position plus one: tapping position 2 returns "C" and id
                // 3. A position above 4 matches no case and still returns RESULT_OK, with an
                // Intent that has no extras.
                switch (entry.getKey()) {
                case 0:
                    tagData.putExtra("tag_select", "A");
                    tagData.putExtra("tag_select_id", 1);
                    break;
                case 1:
                    tagData.putExtra("tag_select", "B");
                    tagData.putExtra("tag_select_id", 2);
                    break;
                case 2:
                    tagData.putExtra("tag_select", "C");
                    tagData.putExtra("tag_select_id", 3);
                    break;
                case 3:
                    tagData.putExtra("tag_select", "D");
                    tagData.putExtra("tag_select_id", 4);
                    break;
                case 4:
                    tagData.putExtra("tag_select", "E");
                    tagData.putExtra("tag_select_id", 5);
                    break;
                }
                // Reached once per tap, since only one entry is true.
                setResult(Activity.RESULT_OK, tagData);
                finish();
            }
        }
    }
}
