package com.desasdk.callback;

/**
 * Callback for a permission request; granted tells whether the permissions are held.
 */
public interface PermissionCallback {
    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onResult(boolean granted);
}
