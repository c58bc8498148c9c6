package com.welbefen.kit;

/**
 * Callback receiving the id of the network being switched to.
 */
public interface MXUIEngine$NetworkSwitchListener{
    void switchNetwork( int network_id );
}
