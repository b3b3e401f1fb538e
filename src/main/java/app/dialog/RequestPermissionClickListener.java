/*
 * Allow-button handler that requests the dialog's permissions with code 1, then records the
 * request time that PermissionDialog.onResume compares against.
 */
package app.dialog;

import android.view.View;

public class RequestPermissionClickListener implements View.OnClickListener {
	public final PermissionDialog permissionDialog;
	
	public RequestPermissionClickListener(PermissionDialog permissionDialog) {
		this.permissionDialog = permissionDialog;
	}
	
	@Override
	public void onClick(View v) {
		permissionDialog.requestPermissions(permissionDialog.permissions, 1);
		permissionDialog.lastRequestTime = System.currentTimeMillis();
	}
}
