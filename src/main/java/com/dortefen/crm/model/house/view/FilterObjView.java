/*
 * Draws one selectable name row in a filter list and keeps the selection in static state shared by
 * every row. The contact and agent lists, each with a map by id, and the all-agents flag are set
 * with setSelectedContacts or setSelectedAgents. mergeSelections narrows them to fresh data, and
 * callers read them through cloned lists. bindObj reads that state to check or uncheck the box.
 * Taps on the box or name reach toggleSelection, which updates the state and sends ONE or ALL with
 * the row position.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.ObjBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 筛选页面，Obj，通用Obj（包括SignObj和ContactObj）
 * 
 * 
 */
public class FilterObjView extends BaseAdapterView {

    private TextView nameView;
    private CheckBox checkBox;
    
    private EventListener listener;
    private ObjBean obj;
    private boolean checked = false;
    private int position;
    
    // 以下部分静态变量用来保存选中了的元素,用于和sign/contact的list联动效果，直接调用bindobj方法就可
    private static LinkedHashMap<String, ObjBean> contactMap = new LinkedHashMap<String, ObjBean>();
    /**
     * Each map mirrors its list, keyed by bean id, so bindObj can test membership fast; every
     * change must touch both the list and the map.
     */
    private static LinkedHashMap<String, ObjBean> agentMap = new LinkedHashMap<String, ObjBean>();
    private static ArrayList<ObjBean> selectedContacts = new ArrayList<ObjBean>();
    private static ArrayList<ObjBean> selectedAgents = new ArrayList<ObjBean>();
    /**
     * Only the all-agents row flips this flag, which agentMap does not track, and unchecking any
     * single agent clears it.
     */
    public static boolean allAgentsChecked = false;

    public FilterObjView(Context context) {
        super(context);
    }

    public static ArrayList<ObjBean> getSelectedContacts() {
        // The clone is shallow, so callers can change the returned list but share the bean
        // objects.
        return (ArrayList<ObjBean>) selectedContacts.clone();
    }

    private void notifyListener(EventType type, boolean flag) {
         if (listener != null) {
             // The boolean is boxed and passed as the event's third argument.
             listener.onEvent(type, position, flag, null);
         }
    }
    /**
     * 设置选中的联系人
     * @param members
     */
    public static void setSelectedContacts(ArrayList<ObjBean> members) {
        selectedContacts.clear();
        contactMap.clear();
        if (members != null) {
        	selectedContacts.addAll(members);
        }
        // If two beans share an id the list keeps both while the map keeps the later one.
        fillMap(selectedContacts, contactMap);
    }
    
    /**
     * 设置选中的经纪人
     * @param members
     */
    public static void setSelectedAgents(List<ObjBean> members) {
        selectedAgents.clear();
        agentMap.clear();
        if (members != null) {
            selectedAgents.addAll(members);
        }
        fillMap(selectedAgents, agentMap);
    }

    /**
     * The map is cleared before filling, so it ends up holding only the given list's non-null
     * beans, keyed by id.
     */
    private static void fillMap(List<ObjBean> list,LinkedHashMap<String, ObjBean> retMap) {
        if (retMap == null) {
            return ;
        }
        retMap.clear();
        if (list == null) {
            return ;
        }
        for (int i = 0; i < list.size(); i++) {
            ObjBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            retMap.put(bean.id, bean);
        }
    }
    
    /**
     * 取交集，并用新数据替换已选中的项
     *
     * @param newSelectedContacts
     * @param newSelectedAgents
     */
    public static void mergeSelections(List<ObjBean> newSelectedContacts, List<ObjBean> newSelectedAgents ){
        syncSelected(selectedContacts, newSelectedContacts, contactMap);
        syncSelected(selectedAgents, newSelectedAgents, agentMap);
    }

    /**
     * Keeps only the old entries whose id is still present, in their old order, and replaces each
     * with the updated bean; ids that are only in the update are not added. For example, old [A,
     * B, C] with update [C2, A2] becomes [A2, C2]. A null update clears both the list and the map.
     */
    private static void syncSelected(List<ObjBean> old,
            List<ObjBean> updated, LinkedHashMap<String, ObjBean> retMap) {
        LinkedHashMap<String, ObjBean> tmpmap = new LinkedHashMap<String, ObjBean>();
        fillMap(updated, tmpmap);
        if (updated != null) {//删除失效的项，并替换为最新的数据
            // The walk runs backwards so removing index i doesn't shift entries not yet visited.
            for (int i = old.size() - 1; i > -1; i--) {
                ObjBean bean = old.get(i);
                if (tmpmap.containsKey(bean.id)) {
                    ObjBean newobj=tmpmap.get(bean.id);
                    old.remove(i);
                    old.add(i, newobj);
                    retMap.put(bean.id, newobj);
                } else {
                    old.remove(i);
                    retMap.remove(bean.id);
                }
            }
        } else {
            old.clear();
            retMap.clear();
        }
    }
    
    public static ArrayList<ObjBean> getSelectedAgents() {
        return (ArrayList<ObjBean>) selectedAgents.clone();
    }
    
    public static void clearSelections(){
        selectedContacts.clear();
        contactMap.clear();
        selectedAgents.clear();
        agentMap.clear();
    }

    /**
     * 切换选中状态，点击名称和前面的check都会调用
     */
    final void toggleSelection() {
        // The all-agents row flips only the shared flag and never changes the lists.
        if(obj.isAllAgent){
            allAgentsChecked = !allAgentsChecked;
            notifyListener(EventType.ALL, allAgentsChecked);
        }else{
            checked = !checked;
            ArrayList<ObjBean> members;
            LinkedHashMap<String, ObjBean> map;
            
            if (obj.isContact) {
                members = selectedContacts;
                map = contactMap;
            } else {
                members = selectedAgents;
                map = agentMap;
            }
            if (members != null) {
                // The stored bean may be another instance with the same id, for example after a
                // merge, so it is removed through the map and this row's bean is added in its
                // place, moving it to the end of the list.
                ObjBean bean = map.get(obj.id);
                if (bean != null) {
                    members.remove(bean);
                    map.remove(bean.id);
                }
                if (checked) {
                    members.add(this.obj);
                    map.put(this.obj.id, this.obj);
                } else {
                    if(!obj.isContact){
                        // Unchecking an agent clears the all-agents flag without sending ALL, so
                        // listeners only get the ONE event.
                        allAgentsChecked=false;
                    }
                }
            }
            notifyListener(EventType.ONE, checked);
        }
    }

    public void bindObj(int parentPosition, ObjBean obj, int selectedPos, int currPos, EventListener eventListener){
        this.obj = obj;
        listener = eventListener;
        // checked is reset on every bind because the view is reused, then set from the static
        // maps.
        checked = false;
        position = currPos;
        if(obj==null){
            nameView.setText("");
            checkBox.setChecked(checked);
        }else{
            nameView.setText(obj.name);
            if(this.obj.isAllAgent){
                // The all-agents row shows the shared flag, not a map entry.
                checkBox.setChecked(allAgentsChecked);
            } else {
                if (obj.isContact) {
                    if (contactMap != null && contactMap.containsKey(obj.id)) {
                        checked = true;
                    }
                } else {
                    if (agentMap != null && agentMap.containsKey(obj.id)) {
                        checked = true;
                    }
                }
                checkBox.setChecked(checked);
            }
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_filter_obj, null);
        nameView = (TextView) view.findViewById(R.id.wuba_house_item_obj_name);
        checkBox = (CheckBox) view.findViewById(R.id.wuba_house_item_obj_state);
        checkBox.setOnClickListener(new FilterObjViewClickListener(this));
        nameView.setOnClickListener(new FilterObjViewSecondClickListener(this));
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(int parentPosition, Object obj, int selectedPos, int currPos, EventListener eventListener) {
        bindObj(parentPosition, (ObjBean)obj, selectedPos, currPos, eventListener);
    }
  
}
