package app.core.callback;

/**
 * Callback for an action (select or delete) on the media item at a position.
 */
public interface MediaActionListener {
    /**
     * One method, so a lambda can implement it.
     */
    void onItemAction(int position);
}
