/*
 * Stand-in for MapStatusUpdateFactory of the Baidu map SDK (not served by a package registry; the
 * real SDK is a map renderer). It makes changes of the map's view: a new centre, a new status, a
 * box to show, one zoom level in or out.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes {@link MapStatusUpdate}s.
 */
public class MapStatusUpdateFactory {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus status) {
                return new MapStatus(target, status.zoom);
            }
        };
    }

    public static MapStatusUpdate newMapStatus(final MapStatus newStatus) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus status) {
                return new MapStatus(newStatus.target == null ? status.target : newStatus.target,
                        newStatus.zoom);
            }
        };
    }

    /**
     * Centres the box, at the largest zoom (a level halves the degrees shown) that still shows it.
     */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus status) {
                if (bounds == null) {
                    return status;
                }
                double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                        bounds.northeast.longitude - bounds.southwest.longitude);
                float zoom = span <= 0 ? MAX_ZOOM
                        : (float) Math.floor(Math.log(360 / span) / Math.log(2));
                return new MapStatus(bounds.getCenter(), clamp(zoom));
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus status) {
                return new MapStatus(status.target, clamp(status.zoom + amount));
            }
        };
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
