/*
 * Stand-in for PolylineOptions of the Baidu map SDK (not served by a package registry; the real SDK
 * is a map renderer). The points, width, colour and style of a line to add.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link Polyline} is made from.
 */
public class PolylineOptions extends OverlayOptions {

    private int width;
    private int color;
    private boolean dottedLine;
    private List<LatLng> points;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Polyline line = new Polyline();
        line.points = points == null ? new ArrayList<LatLng>() : new ArrayList<LatLng>(points);
        line.width = width;
        line.color = color;
        line.dottedLine = dottedLine;
        line.zIndex = zIndex;
        return line;
    }
}
