package app.callback;

/**
 * Callback for size, position, offset and count changes of one source.
 */
public interface SizeListener {
	void onSizeChanged(int size);
	
	void onPositionChanged(int offset);
	
	void onOffsetChanged(int offset);

	void onCountChanged(int count);
}
