/*
 * Stores each settings spinner's selected position in the Setting field chosen by the spinner id
 * given at construction. The raw position is kept, so each field holds an index into its spinner's
 * list.
 */
package com.bi.quran;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps a spinner's chosen position in the matching Setting field until Save.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	private Setting setting;
	private int spinnerId;

	SpinnerSelectionListener(Setting setting, int spinnerId) {
		this.setting = setting;
		this.spinnerId = spinnerId;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Selections from a spinner id not listed here are ignored.
		switch (spinnerId) {
		case R.id.arabic_font_size_spinner:
			setting.arabicFontDelta = position;
			break;
		case R.id.latin_font_size_spinner:
			setting.latinFontDelta = position;
			break;
		case R.id.orientation_spinner:
			setting.orientationValue = position;
			break;
		case R.id.check_update_spinner:
			setting.updateValue = position;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
