package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shared state for one dialog, read by the click and dismiss listeners.
 */
public class DialogHolder {

	/* Activity the dialog is created for */
	public final Activity activity;

	/* Dialog/Window */
	public  Dialog dialog;

	/* Display components */
	public TextView     tvMessage;
	public Button       btAction;
	public Button       btClose;
	public Button       btCancel;
	public ImageView    ivSpinner;
	public ProgressBar  progressBar;
	/**
	 * Text shown in the message view.
	 */
	public String       message;
	public String       cancelText;
	/**
	 * Run when the cancel button is clicked.
	 */
	public View.OnClickListener cancelListener;

	/* State holding flags */
	public boolean cancelable    = true;
	/**
	 * Read on dismiss to decide whether to clear the keep screen on flag.
	 */
	public boolean keepScreenOn  = false;
	
	public DialogHolder(Activity activity) {
		this.activity  = activity;
	}

}
