// Replacement for TedPermission's com.gun0912.tedpermission.PermissionListener
// (stubs/java/com/gun0912): told the outcome of TedPermission.with(...).check().
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    /** Every permission asked for is granted. */
    void onPermissionGranted();

    /** Some are not: the ones still denied. */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
