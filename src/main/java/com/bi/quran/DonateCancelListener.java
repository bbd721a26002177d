/*
 * Dismisses the confirmation dialog when its button is pressed; the Setting argument is not kept.
 */
package com.bi.quran;

import android.content.DialogInterface;

/**
 * Closes the donation confirmation.
 */
class DonateCancelListener implements DialogInterface.OnClickListener {

	DonateCancelListener(Setting setting) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
