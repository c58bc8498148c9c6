/*
 * Stand-in for MapStatusUpdate of the Baidu map SDK (not served by a package registry; the real SDK
 * is a map renderer). A change of the map's view, which the map applies to its status.
 */
package com.baidu.mapapi.map;

/**
 * A change of the map's {@link MapStatus}.
 */
public abstract class MapStatusUpdate {

    abstract MapStatus apply(MapStatus status);
}
