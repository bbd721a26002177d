package com.bi.quran;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

/**
 * Keeps the chosen bank and opens an e-mail confirming the donation, naming the bank and the
 * donor's e-mail when known.
 */
class DonateConfirmListener implements DialogInterface.OnClickListener {
	private Setting setting;
	private Spinner bankSpinner;

	DonateConfirmListener(Setting setting, Spinner bankSpinner) {
		this.setting = setting;
		this.bankSpinner = bankSpinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GlobalVar app = GlobalVar.getInstance();
		String bank = bankSpinner.getSelectedItem().toString();
		// Saved as BANK with the other preferences.
		app.setBank(bank);

		String text = bank;
		if (app.getEmail() != null) {
			text += "\n" + app.getEmail();
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{setting.getString(R.string.company_email)});
		intent.putExtra(Intent.EXTRA_SUBJECT, setting.getString(R.string.donate_confirm_title));
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n");
		setting.startActivity(Intent.createChooser(intent, setting.getString(R.string.donate_confirm_title)));
	}
}
