/*
 * On a click on the register screen, shows a dialog that lists the activity's profile attributes
 * through an AttributeListAdapter, with a close button that dismisses it.
 */
package com.veldano.apponsor.client.lib;

import android.app.AlertDialog;
import android.view.View;

import com.veldano.apponsor.client.lib.profile.AttributeListAdapter;
import com.veldano.apponsor.client.lib.support.DialogDismissListener;

final class ShowDataSetListener
	implements View.OnClickListener {

	final RegisterActivity activity;

	ShowDataSetListener(RegisterActivity activity){
		this.activity = activity;
	}

	/**
	 * The adapter is given a null item listener, so the rows are display only and no row click is
	 * handled.
	 */
	@Override
	public final void onClick(View v) {
		// Lists the data set the sponsor would get.
		new AlertDialog.Builder(activity)
			.setTitle(StringIds.apponsor_dialog_profile_attributes_list)
			.setAdapter(new AttributeListAdapter(activity, activity.profileAttributes), null)
			.setNegativeButton(StringIds.apponsor_btn_close, new DialogDismissListener())
			.show();
	}
}
