// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * Receives the location results of a LocationClient on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
