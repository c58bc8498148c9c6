/*
 * Tracks one level of a multi-level filter: a label, the filter items offered at that level and
 * the ids the user has selected. Items and ids live in separate lists that are added to, removed
 * from and reset independently, so clearing one leaves the other untouched. The three splice
 * methods serialize the label plus the items as a JSON object. Its value array holds either whole
 * key/value pairs, keys only or values only.
 */
package com.dortefen.crm.model.crm;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.pinyin.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级筛选过程中标签
 */
public class FilterLabel {
    /**
    * 每级筛选项
    */
    private List<FilterModel> value = null;
    /**
     * 级别标签
     */
    private String label = null;
    /**
     * 已选项ID集合
     */
    private List<Integer> selectedId = null;

    /**
     * Both lists are created here, so add, remove and reset never run against a null list.
     */
    public FilterLabel(){
        value = new ArrayList<FilterModel>();
        selectedId = new ArrayList<Integer>();
    }
    /**
     * 增加筛选项
     * @param t
     */
    public void addFilterTerm(FilterModel t){
        value.add(t);
    }
    /**
     * 增加已选项ID
     * @param select
     */
    public void addSelectedId(int select){
        selectedId.add(select);
    }
    /**
     * Returns the internal list itself, so changes the caller makes alter this label's items.
     */
    public List<FilterModel> getFilterModel(){
        return value;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getSelectedIdList(){
        return selectedId;
    }
    /**
     * 删除筛选项
     * @param t
     */
    public void removeFilterTerm(SortModel t){
        value.remove(t);
    }
    /**
     * 清除已选项ID
     * @param select the id to remove
     */
    public void removeSelectedId(int select){
        if(selectedId.size()>0){
            for(int i=0;i<selectedId.size();i++){
                // get(i) returns an Integer that is unboxed against the int argument, so matching
                // is by numeric value. remove(i) then removes by index, because i is an int.
                if(selectedId.get(i)==select)
                    selectedId.remove(i);
            }
        }
    }
    /**
     * 重置筛选过程
     */
    public void resetFilterTerm(){
        value.clear();
    }
    /**
     * 重置id list
     */
    public void resetSelectedId(){
        selectedId.clear();
    }
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * 解析筛选列表key value
     * @return
     */
    public String spliceFilterAll(){
        // For example, label "area" with one item whose key is "1" and value "North" gives a key
        // of "area" and a value array holding one object with key "1" and value "North". With no
        // items the array is empty.
        int count = value.size();
        JSONObject params = new JSONObject();
        JSONArray detailParams = new JSONArray();
        // add label
        params.put("key", this.label);
        if(count>0){
            for (int i=0;i<count;i++){
                FilterModel model = value.get(i);
                JSONObject item = new JSONObject();
                item.put("key", model.getKey());
                item.put("value",model.getValue());
                detailParams.add(item);
            }
        }
        params.put("value",detailParams);
        return params.toJSONString();
    }
    /**
     * 解析筛选列表Key
     * @return
     */
    public String spliceFilterKey(){
        int count = value.size();
        JSONObject params = new JSONObject();
        JSONArray detailParams = new JSONArray();
        // add label
        params.put("key", this.label);
        if(count>0){
            for (int i=0;i<count;i++){
                FilterModel model = value.get(i);
                detailParams.add(model.getKey());
            }
        }
        params.put("value",detailParams);
        return params.toJSONString();
    }
    /**
     * 解析筛选列表value
     * @return
     */
    public String spliceFilterValue(){
        int count = value.size();
        JSONObject params = new JSONObject();
        JSONArray detailParams = new JSONArray();
        // add label
        params.put("key", this.label);
        if(count>0){
            for (int i=0;i<count;i++){
                FilterModel model = value.get(i);
                detailParams.add(model.getValue());
            }
        }
        params.put("value",detailParams);
        return params.toJSONString();
    }
}
