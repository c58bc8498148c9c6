/*
 * Stand-in for BDLocationListener of the Baidu location SDK (not served by a package registry):
 * told each location fix.
 */
package com.baidu.location;

/**
 * Receives location fixes.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
