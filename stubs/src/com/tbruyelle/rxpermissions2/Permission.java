// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), which no package registry
// serves.
package com.tbruyelle.rxpermissions2;

/**
 * Android's answer for one permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** True when Android says to explain the permission (denied, "never ask again" not ticked). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
