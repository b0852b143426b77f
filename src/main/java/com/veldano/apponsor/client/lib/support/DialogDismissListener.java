/*
 * Click listener that dismisses its dialog whichever button was pressed, and does nothing when the
 * dialog is null.
 */
package com.veldano.apponsor.client.lib.support;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		if (dialog != null)
			dialog.dismiss();
	}
}
