/*
 * Draws one Baidu map marker per opportunity in the list given by setData, either as nearby
 * customers (mode 0, numbered list icons) or as library entries (mode 1, icon chosen by library
 * type), and tracks which marker is selected. Each marker carries its list position in a bundle
 * under the key "id", and the markers list keeps the same positions, so marker clicks and list
 * selections map back to opps by index. Selecting swaps the chosen marker for a new one with a
 * focus icon and sets the previous selection's normal icon back. Callers set data, then call
 * refreshMarkers, and call recycleIcons at the end to free the shared icon descriptors.
 */
package com.dortefen.crm.nearbyopp.map;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.OppDetails;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * map的标注操作
 * 1、对当前选中的坐标或点击坐标进行icon标注
 * 2、对附近客户进行标注
 * 3、对客户库进行标注
 * 4、清除icon回收icon
 */
public class NearbyMarkerManager implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener{

    private BaiduMap baiduMap;

    private Context context;

    /**
     * Drawing mode read by refreshMarkers and all selection code: 0 draws nearby customers, 1
     * draws library entries, and any other value draws nothing.
     */
    private int mode = 0;
    /**
     * Indices stored in markers and passed to listener callbacks are positions in this list.
     */
    private List<OppDetails> opps;
    /**
     * Kept in the same order as opps, so markers.get(i) is the marker for opps.get(i);
     * replaceMarker preserves this alignment.
     */
    public ArrayList<Marker> markers;

    /**
     * Each numbered icon list is filled by initIcons with 11 entries for indices 0 to 10; the
     * drawing code reads only indices below 10.
     */
    private ArrayList<BitmapDescriptor> listIcons;
    private ArrayList<BitmapDescriptor> blueIcons;
    private ArrayList<BitmapDescriptor> pinIcons;
    /**
     * Used by replaceMarker as the focused icon for indices 10 and above.
     */
    private BitmapDescriptor focusIcon;
    /**
     * Normal icon for indices 10 and above in both modes.
     */
    private BitmapDescriptor defaultIcon;

    /**
     * Notified only from onMarkerClick; may stay null.
     */
    private MarkerListener listener;

    /**
     * Index of the selected marker, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    private Marker selectedMarker = null;


    public NearbyMarkerManager(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.baiduMap = baiduMap;
        markers = new ArrayList<>();
        // Marker clicks on this map reach onMarkerClick from here on.
        this.baiduMap.setOnMarkerClickListener(this);
        // Icons are loaded up front so every draw and selection method can index the icon lists
        // right away.
        initIcons();
    }

    /**
     * 替换插针<br>
     * 将点击的插针替换为聚焦icon，不影响其他插针
     */
    private void replaceMarker(Marker marker, int id) {

        //新maker的icon
        BitmapDescriptor icon;

        // Indices below 10 get the blue numbered icon: id 3 gets blueIcons.get(3), while id 12
        // gets focusIcon.
        if (id < 10) {
            icon = blueIcons.get(id);
        }
        else {
            icon = focusIcon;
        }

        //remove老marker并生成新marker标注点击的标注
        marker.remove();
        OverlayOptions newMarker = new MarkerOptions().position(opps.get(id).getLatLng()).icon(icon).zIndex(5);
        Marker newMarkerTemp = (Marker)  baiduMap.addOverlay(newMarker);
        Bundle bundle = new Bundle();
        // The replacement keeps the same "id" so onMarkerClick can still map it to its index.
        bundle.putSerializable("id", id);
        newMarkerTemp.setExtraInfo(bundle);

        // Inserting at id shifts the old marker to id+1, which is then removed, so size and order
        // hold: [A,B,C] with id 1 becomes [A,N,B,C] and then [A,N,C].
        markers.add(id, newMarkerTemp);
        markers.remove(id+1);

    }

    /**
     * 初始化标注资源<br>
     */
    private void initIcons() {
        listIcons  = new ArrayList<BitmapDescriptor>();
        blueIcons = new ArrayList<BitmapDescriptor>();
        pinIcons = new ArrayList<BitmapDescriptor>();
        //聚焦标注插针，id>=10
        focusIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei12_01);
        //默认插针，id>=10
        defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei12_02);

        // Twenty resources are listed per colour, but the loop below reads only the first ten from
        // each array.
        int listIdRes[] = new int[]{R.drawable.wuba_fujin_liebiao_dingwei0, R.drawable.wuba_fujin_liebiao_dingwei1,
                R.drawable.wuba_fujin_liebiao_dingwei2, R.drawable.wuba_fujin_liebiao_dingwei3,
                R.drawable.wuba_fujin_liebiao_dingwei4, R.drawable.wuba_fujin_liebiao_dingwei5,
                R.drawable.wuba_fujin_liebiao_dingwei6, R.drawable.wuba_fujin_liebiao_dingwei7,
                R.drawable.wuba_fujin_liebiao_dingwei8, R.drawable.wuba_fujin_liebiao_dingwei9,
                R.drawable.wuba_fujin_liebiao_dingwei10, R.drawable.wuba_fujin_liebiao_dingwei11,
                R.drawable.wuba_fujin_liebiao_dingwei12, R.drawable.wuba_fujin_liebiao_dingwei13,
                R.drawable.wuba_fujin_liebiao_dingwei14, R.drawable.wuba_fujin_liebiao_dingwei15,
                R.drawable.wuba_fujin_liebiao_dingwei16, R.drawable.wuba_fujin_liebiao_dingwei17,
                R.drawable.wuba_fujin_liebiao_dingwei18, R.drawable.wuba_fujin_liebiao_dingwei19};
        int blueIdRes[] = new int[] { R.drawable.wuba_mis_dingwei_lan0, R.drawable.wuba_mis_dingwei_lan1,
                R.drawable.wuba_mis_dingwei_lan2, R.drawable.wuba_mis_dingwei_lan3,
                R.drawable.wuba_mis_dingwei_lan4, R.drawable.wuba_mis_dingwei_lan5,
                R.drawable.wuba_mis_dingwei_lan6, R.drawable.wuba_mis_dingwei_lan7,
                R.drawable.wuba_mis_dingwei_lan8, R.drawable.wuba_mis_dingwei_lan9,
                R.drawable.wuba_mis_dingwei_lan10, R.drawable.wuba_mis_dingwei_lan11,
                R.drawable.wuba_mis_dingwei_lan12, R.drawable.wuba_mis_dingwei_lan13,
                R.drawable.wuba_mis_dingwei_lan14, R.drawable.wuba_mis_dingwei_lan15,
                R.drawable.wuba_mis_dingwei_lan16, R.drawable.wuba_mis_dingwei_lan17,
                R.drawable.wuba_mis_dingwei_lan18, R.drawable.wuba_mis_dingwei_lan19};
        int pinIdRes[] = new int[] { R.drawable.wuba_mis_dingwei0, R.drawable.wuba_mis_dingwei1,
                R.drawable.wuba_mis_dingwei2, R.drawable.wuba_mis_dingwei3,
                R.drawable.wuba_mis_dingwei4, R.drawable.wuba_mis_dingwei5,
                R.drawable.wuba_mis_dingwei6, R.drawable.wuba_mis_dingwei7,
                R.drawable.wuba_mis_dingwei8, R.drawable.wuba_mis_dingwei9,
                R.drawable.wuba_mis_dingwei10, R.drawable.wuba_mis_dingwei11,
                R.drawable.wuba_mis_dingwei12, R.drawable.wuba_mis_dingwei13,
                R.drawable.wuba_mis_dingwei14, R.drawable.wuba_mis_dingwei15,
                R.drawable.wuba_mis_dingwei16, R.drawable.wuba_mis_dingwei17,
                R.drawable.wuba_mis_dingwei18, R.drawable.wuba_mis_dingwei19};

        //加载前10个标注
        for (int i = 0; i < 10; i++) {
            BitmapDescriptor tempListIcon = BitmapDescriptorFactory.fromResource(listIdRes[i]);
            BitmapDescriptor tempBlueIcon = BitmapDescriptorFactory.fromResource(blueIdRes[i]);
            BitmapDescriptor tempPinIcon = BitmapDescriptorFactory.fromResource(pinIdRes[i]);
            listIcons.add(tempListIcon);
            blueIcons.add(tempBlueIcon);
            pinIcons.add(tempPinIcon);

            //额外加载第11个标注
            if (i == 9) {
                tempListIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_fujin_liebiao_dingwei10);
                tempBlueIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei_lan10);
                tempPinIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei10);
                listIcons.add(tempListIcon);
                blueIcons.add(tempBlueIcon);
                pinIcons.add(tempPinIcon);
            }

        }

    }

    /**
     * 附近客户添加客户的标注
     */
    private void drawNearbyMarkers() {
        // Null or empty data returns early, leaving the previous markers and map overlays in
        // place.
        if (opps == null || opps.size() <= 0)
            return;

        // Both the tracked list and every overlay on the map are cleared, so positions restart at
        // 0.
        markers.clear();

        //remove mapView原有mark
        baiduMap.clear();

        //draw marks
        for (int i = 0; i < opps.size(); i++) {

            BitmapDescriptor icon;
            // With 12 opportunities, indices 0 to 9 get listIcons 0 to 9 and indices 10 and 11 get
            // defaultIcon.
            if (i < 10) {
                icon = listIcons.get(i);
            }
            else {
                icon = defaultIcon;
            }

            OverlayOptions option = new MarkerOptions().position(opps.get(i).getLatLng()).icon(icon).zIndex(5);
            Marker marker = (Marker) (baiduMap.addOverlay(option));
            Bundle bundle = new Bundle();
            // The index is stored in the marker's extra info; onMarkerClick reads it back with
            // getInt.
            bundle.putSerializable("id", i);
            marker.setExtraInfo(bundle);
            // Appended in loop order, so the marker's position in markers equals i.
            markers.add(marker);

        }
    }

    /**
     * 客户库的icon标注
     */
    private void drawLibraryMarkers() {

        if (opps == null || opps.size() <= 0)
            return;

        markers.clear();
        baiduMap.clear();

        for (int i = 0; i < opps.size(); i++) {

            BitmapDescriptor icon = null;

            // getLibraryType must not return null, because equals is called on its result.
            String libraryType = opps.get(i).getLibraryType();
            // Private and temporary library entries share the pin icons and public-pool entries
            // use the list icons; a type matching none of the three leaves icon null.
            if (libraryType.equals("私有库")) {//私有库
                icon = i < 10 ? pinIcons.get(i) : defaultIcon;
            } else if (libraryType.equals("临时库")) {//临时库
                icon = i < 10 ? pinIcons.get(i) : defaultIcon;
            } else if (libraryType.equals("公海")) {//公海库
                icon = i < 10 ? listIcons.get(i) : defaultIcon;
            }

            OverlayOptions option = new MarkerOptions().position(opps.get(i).getLatLng()).icon(icon).zIndex(5);
            Marker marker = (Marker) (baiduMap.addOverlay(option));
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", i);
            marker.setExtraInfo(bundle);
            markers.add(marker);

        }

    }

    /**
     * 刷新标注
     */
    public void refreshMarkers() {
        // Redraws from the current opps, so it has to follow setData for new data to show.
        switch (mode) {
            case 0:
                drawNearbyMarkers();
                break;
            case 1:
                drawLibraryMarkers();
                break;
        }
    }

    /**
     * 单击列表选中标注
     */
    public void selectMarker(int id) {
        // Ids at or past the marker count return without change, for example id 5 with 5 markers.
        if (markers == null || markers.size() <= id)
            return;
        //将点击的marker更换为聚焦icon
        replaceMarker(markers.get(id), id);

        //上一次选中marker非空时更换为原icon
        if (selectedMarker != null) {
            // The normal icon is rebuilt from selectedIndex by the same rules the draw methods use
            // for the current mode.
            BitmapDescriptor icon = null;
            switch (mode) {
                case 0:
                    icon = selectedIndex < 10?listIcons.get(selectedIndex):defaultIcon;
                    break;
                case 1:
                    String libraryType = opps.get(selectedIndex).getLibraryType();
                    if (libraryType.equals("私有库")) {//私有库
                        icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                    } else if (libraryType.equals("临时库")) {//临时库
                        icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                    } else if (libraryType.equals("公海")) {//公海库
                        icon = selectedIndex < 10 ? listIcons.get(selectedIndex) : defaultIcon;
                    }
                    break;
            }
            // Only the icon of the existing marker changes; the marker is not recreated.
            selectedMarker.setIcon(icon);
        }

        selectedMarker = markers.get(id);
        selectedIndex = id;

    }

    /**
     * 设置附近客户和列表数据
     */
    public void setData(int mode, Object opps) {
        // Only stores the values; nothing is drawn until refreshMarkers runs.
        this.mode = mode;
        // The argument is cast to a List here, so a non-list object throws ClassCastException at
        // this call.
        this.opps = (List<OppDetails>) opps;
    }

    public void setMarkerListener(MarkerListener listener) {
        this.listener = listener;
    }

    /**
     * 清除选定的marker
     */
    public void clearSelection() {
        //初始化选定到的标注
        if (selectedMarker != null) {
            BitmapDescriptor icon = null;
            switch (mode) {
                case 0:
                    icon = selectedIndex < 10?listIcons.get(selectedIndex):defaultIcon;
                    break;
                case 1:
                    String libraryType = opps.get(selectedIndex).getLibraryType();
                    if (libraryType.equals("私有库")) {//私有库
                        icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                    } else if (libraryType.equals("临时库")) {//临时库
                        icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                    } else if (libraryType.equals("公海")) {//公海库
                        icon = selectedIndex < 10 ? listIcons.get(selectedIndex) : defaultIcon;
                    }
                    break;
            }
            selectedMarker.setIcon(icon);
        }
        // Selection is reset whether or not a marker was selected.
        selectedMarker = null;
        selectedIndex = -1;
    }

    /**
     * 回收icon
     */
    public void recycleIcons() {
        // After this every icon list is empty and both single icons are null, so it belongs after
        // the last draw or selection call.
        if (focusIcon != null) {
            focusIcon.recycle();
            focusIcon = null;
        }
        if (defaultIcon != null) {
            defaultIcon.recycle();
            defaultIcon = null;
        }
        for(int i=0; i<blueIcons.size(); i++) {
            blueIcons.get(i).recycle();
        }
        blueIcons.clear();
        for(int i=0; i<listIcons.size(); i++) {
            listIcons.get(i).recycle();
        }
        listIcons.clear();
        for(int i=0; i<pinIcons.size(); i++) {
            pinIcons.get(i).recycle();
        }
        pinIcons.clear();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //初始化选定到的标注
        selectedMarker = null;
        selectedIndex = -1;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker drawn here carries an "id" bundle, set in the draw methods and in
        // replaceMarker.
        int id = marker.getExtraInfo().getInt("id");
        // Clicking the marker that is already selected changes nothing apart from consuming the
        // click.
        if (selectedIndex != id) {
            //刷新上次点击的icon
            if (selectedMarker != null) {
                BitmapDescriptor icon = null;
                switch (mode) {
                    case 0:
                        icon = selectedIndex < 10?listIcons.get(selectedIndex):defaultIcon;
                        break;
                    case 1:
                        String libraryType = opps.get(selectedIndex).getLibraryType();
                        if (libraryType.equals("私有库")) {//私有库
                            icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                        } else if (libraryType.equals("临时库")) {//临时库
                            icon = selectedIndex < 10 ? pinIcons.get(selectedIndex) : defaultIcon;
                        } else if (libraryType.equals("公海")) {//公海库
                            icon = selectedIndex < 10 ? listIcons.get(selectedIndex) : defaultIcon;
                        }
                        break;
                }
                selectedMarker.setIcon(icon);
            }
            //标注当前选中标注
            replaceMarker(marker, id);
            if (listener != null) {
                // The listener method matches the mode; any other mode calls neither.
                switch(mode) {
                    case 0:
                        listener.onNearbyItemClick(id, opps.get(id));
                        break;
                    case 1:
                        listener.onLibraryItemClick(id, opps.get(id));
                        break;
                }
            }
            // Read after replaceMarker so the new focused marker, not the removed clicked one,
            // becomes selectedMarker.
            selectedMarker = markers.get(id);
            selectedIndex = id;
        }
        // Returning true reports the click as handled by this listener.
        return true;
    }
}
