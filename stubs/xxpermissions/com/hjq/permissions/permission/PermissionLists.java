// Stands in for XXPermissions' PermissionLists: the permissions the app asks for, as manifest names.
package com.hjq.permissions.permission;

import android.Manifest;

public final class PermissionLists {
    private PermissionLists() {
    }

    public static String getCameraPermission() {
        return Manifest.permission.CAMERA;
    }

    public static String getRecordAudioPermission() {
        return Manifest.permission.RECORD_AUDIO;
    }
}
