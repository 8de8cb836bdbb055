/*
 * Stand-in for the Baidu location SDK (a device service; no jar is served): the listener a
 * LocationClient delivers to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
