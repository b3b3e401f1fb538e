package app.lib.dismiss;

/**
 * Callback for a sheet or menu that was dismissed.
 */
public interface DismissCallback {
    /**
     * One method, so a lambda can implement it.
     */
    void onDismiss();
}
