// Stands in for XXPermissions' OnPermissionCallback: the answer to one permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the permissions granted; allGranted tells whether every asked one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the permissions refused; doNotAskAgain when one of them can no longer be asked. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
