package app.media.listener;

import android.view.View;

/**
 * Callback for taps on a list row; position is the adapter position of the row.
 */
public interface AdapterListener {
    /**
     * Both methods must be implemented, including the long click.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
