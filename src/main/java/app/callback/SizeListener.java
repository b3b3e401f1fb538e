package app.callback;

/**
 * Callback of a SeekBarSheet: the progress confirmed, put back on cancel, changed while dragging,
 * and where a drag stopped.
 */
public interface SizeListener {
	void onProgressConfirmed(int progress);
	
	void onProgressRestored(int progress);
	
	void onProgressChanged(int progress);

	void onTrackingStopped(int progress);
}
