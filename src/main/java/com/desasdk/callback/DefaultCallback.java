package com.desasdk.callback;

/**
 * Callback with no arguments; does nothing unless overridden.
 */
public interface DefaultCallback {
    /**
     * There is no abstract method, so a lambda cannot implement this; use an anonymous class.
     */
    default void onCallback() {
    }
}
