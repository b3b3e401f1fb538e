package app.callback;

/**
 * Callback for changes at an index; the offset is passed as given.
 */
public interface IndexListener {
	void onIndexChanged(int offset);
	
	/**
	 * Called when the item at the given offset is removed.
	 */
	void onIndexRemoved(int offset);
}
