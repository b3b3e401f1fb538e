/*
 * Callback for a delivered message and for a cancel.
 */
package app.callback;

public interface ActionListener {
	void onMessage(String message);
	
	void onCancel();
}
