package com.bi.quran;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps the Arabic or the translation on: unchecking one while the other is off checks the other.
 */
class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private Setting setting;

	CheckBoxListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox other = buttonView == setting.useAyaBox ? setting.useTranslationBox : setting.useAyaBox;
		if (!isChecked && !other.isChecked()) {
			other.setChecked(true);
		}
	}
}
