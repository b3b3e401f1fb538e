package app.dialog;

import android.view.View;

/**
 * Starts the permission request from the allow button and notes when it was sent.
 */
public class RequestPermissionClickListener implements View.OnClickListener {
	public final PermissionDialog permissionDialog;
	
	public RequestPermissionClickListener(PermissionDialog permissionDialog) {
		this.permissionDialog = permissionDialog;
	}
	
	@Override
	public void onClick(View v) {
		PermissionDialog dialog = this.permissionDialog;
		String[] permissions = dialog.permissions;
		b.j.a.i host = dialog.t;
		if (host == null) {
			throw new IllegalStateException("Fragment " + dialog + " not attached to Activity");
		}
		b.j.a.e_2 hostActivity = ((b.j.a.e_2.a_2) host).this$0;
		// request code 1 is routed back to the dialog's permission result
		b.j.a.e_2.b(1);
		try {
			hostActivity.l_2 = true;
			// The fragment's index plus one goes in the upper 16 bits and request code 1 in the
			// lower, so the result comes back to this dialog.
			b.f.d.a_2.a(hostActivity, permissions, (hostActivity.a(dialog) + 1 << 16) + 1);
		} finally {
			hostActivity.l_2 = false;
		}
		// Set after the request so that a resume arriving quicker than 200 ms can be read as a
		// silent denial.
		permissionDialog.lastRequestTime = System.currentTimeMillis();
	}
}
