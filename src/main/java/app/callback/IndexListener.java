package app.callback;

/**
 * Callback of a ColorSheet: the starting colour put back on cancel, or the colour confirmed.
 */
public interface IndexListener {
	void onColorRestored(int color);
	
	void onColorConfirmed(int color);
}
