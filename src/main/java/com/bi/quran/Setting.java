/*
 * Shows the current shared settings on a form and writes them back to GlobalVar only when save is
 * pressed. onCreate fills the check boxes from the getters, fills the spinners with stored sizes
 * and positions, and attaches listeners for later changes. onClick copies every value back on
 * save, while cancel closes without writing anything. The donation button opens a dialog that
 * onCreateDialog builds.
 */
package com.bi.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;

public class Setting extends Activity implements View.OnClickListener {
	GlobalVar app = GlobalVar.getInstance();
	private CheckBox showHintsBox = null;
	private CheckBox showIndexBox = null;
	CheckBox useAyaBox = null;
	CheckBox useTranslationBox = null;
	private CheckBox showJuzBox = null;
	private CheckBox showPageBox = null;
	private CheckBox askExitBox = null;
	private CheckBox keepScreenBox = null;
	private CheckBox shortenTweetBox = null;
	private Button donateButton = null;

	/**
	 * Read on save: each stored font size is its delta plus 12, so delta 0 saves 12 and delta 7
	 * saves 19; orientationValue and updateValue are saved unchanged.
	 */
	int arabicFontDelta = 0;
	int latinFontDelta = 0;
	int orientationValue = 0;
	int updateValue = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_setting:
			// set changed values back to globals
			app.setShowHints(showHintsBox.isChecked());
			app.setShowIndexAtStart(showIndexBox.isChecked());
			app.setUseAya(useAyaBox.isChecked());
			app.setUseTranslation(useTranslationBox.isChecked());
			app.setShowJuz(showJuzBox.isChecked());
			app.setShowPage(showPageBox.isChecked());
			app.setAskBeforeExit(askExitBox.isChecked());
			app.setShortenTweet(shortenTweetBox.isChecked());
			// The flag goes into the shared state and onto this window at once, so the choice
			// takes effect before the screen closes.
			if (keepScreenBox.isChecked()) {
				app.setKeepScreenOn(true);
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				app.setKeepScreenOn(false);
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			app.setArabicFontSize(arabicFontDelta + 12);
			app.setLatinFontSize(latinFontDelta + 12);
			// Comparing with the stored value first means the restart message appears only when
			// the orientation actually changed.
			if (orientationValue != app.getOrientation()) {
				app.setOrientation(orientationValue);
				AppConfig.showMessage(this, R.string.msg_orientation_restart, true);
			}
			app.setCheckUpdateInterval(updateValue);
		// The save case has no break, so after saving it falls into this case and finish() closes
		// the screen just as cancel does.
		case R.id.btn_cancel_setting:
			finish();
			break;
		case R.id.btn_confirm_donation:
			showDialog(DIALOG_CONFIRM_DONATION);
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // auto-lock
        if (app.isKeepScreenOn()) {
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AppConfig.applySettings(this);
        setContentView(R.layout.setting);
        /*To use the setPadding method with CheckBox elements, you must provide pixels instead of density-independent pixels.*/
        final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 gives 15.5, so
		// 15 pixels; density 2 gives exactly 20.
		int checkBoxIndentPx = (int) (10 * scale + 0.5f);
		
		showHintsBox = (CheckBox) findViewById(R.id.show_hints);
		// Only the left padding is kept and widened; top, right and bottom are set to 0.
		showHintsBox.setPadding(showHintsBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		showIndexBox = (CheckBox) findViewById(R.id.show_index_at_start);
		showIndexBox.setPadding(showIndexBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		useAyaBox = (CheckBox) findViewById(R.id.use_aya);
		useAyaBox.setPadding(useAyaBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		useTranslationBox = (CheckBox) findViewById(R.id.use_translation);
		useTranslationBox.setPadding(useTranslationBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		showJuzBox = (CheckBox) findViewById(R.id.show_juz);
		showJuzBox.setPadding(showJuzBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		showPageBox = (CheckBox) findViewById(R.id.show_page);
		showPageBox.setPadding(showPageBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		askExitBox = (CheckBox) findViewById(R.id.ask_before_exit);
		askExitBox.setPadding(askExitBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		keepScreenBox = (CheckBox) findViewById(R.id.keep_screen_on);
		keepScreenBox.setPadding(keepScreenBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		shortenTweetBox = (CheckBox) findViewById(R.id.shorten_tweet);
		shortenTweetBox.setPadding(shortenTweetBox.getPaddingLeft() + checkBoxIndentPx, 0, 0, 0);
		showHintsBox.setChecked(app.isShowHints());
		showIndexBox.setChecked(app.isShowIndexAtStart());
		showJuzBox.setChecked(app.isShowJuz());
		showPageBox.setChecked(app.isShowPage());
		askExitBox.setChecked(app.isAskBeforeExit());
		keepScreenBox.setChecked(app.isKeepScreenOn());
		shortenTweetBox.setChecked(app.isShortenTweet());
		useAyaBox.setChecked(app.isUseAya());
		// Only these two boxes get change listeners; the other boxes are read only when save is
		// pressed.
		useAyaBox.setOnCheckedChangeListener(new CheckBoxListener(this));
		useTranslationBox.setChecked(app.isUseTranslation());
		useTranslationBox.setOnCheckedChangeListener(new CheckBoxListener(this));
		
		// font size spinner
		// arabic font size
		int minFontSize = Integer.parseInt(getString(R.string.h_min_font_size));
		int maxFontSize = Integer.parseInt(getString(R.string.h_max_font_size));
		
		ArrayAdapter aa;
		Spinner arSpinner = (Spinner) findViewById(R.id.arabic_font_size_spinner);
		ArrayList fontSizeList = new ArrayList();
		// One string per size from min to max inclusive, so size n sits at position n minus min.
		for (int i = minFontSize; i <= maxFontSize; i++) {
			fontSizeList.add("" + i);
		}
		aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, fontSizeList);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arSpinner.setAdapter(aa);
		// With a minimum of 12, a stored size of 19 selects position 7.
		int defaultPos = app.getArabicFontSize() - minFontSize;
		arSpinner.setSelection(defaultPos);
		arSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, R.id.arabic_font_size_spinner));
		
		// latin font size
		Spinner latinSpinner = (Spinner) findViewById(R.id.latin_font_size_spinner);
		// One adapter backs both font spinners, so both offer the same size range and position
		// arithmetic.
		latinSpinner.setAdapter(aa);
		defaultPos = app.getLatinFontSize() - minFontSize;
		latinSpinner.setSelection(defaultPos);
		latinSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, R.id.latin_font_size_spinner));
		
		// orientation
		Spinner orientationSpinner = (Spinner) findViewById(R.id.orientation_spinner);
		// Orientation and update interval are stored as spinner positions, so they are used here
		// without conversion.
		defaultPos = app.getOrientation();
		orientationSpinner.setSelection(defaultPos);
		orientationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, R.id.orientation_spinner));
		
		// auto update check
		Spinner updateSpinner = (Spinner) findViewById(R.id.check_update_spinner);
		defaultPos = app.getCheckUpdateInterval();
		updateSpinner.setSelection(defaultPos);
		updateSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, R.id.check_update_spinner));
		
		// donate button
		donateButton = (Button) findViewById(R.id.btn_confirm_donation);
		donateButton.setOnClickListener(this);
		
		// button
		Button btn = (Button) findViewById(R.id.btn_save_setting);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.btn_cancel_setting);
		btn.setOnClickListener(this);
		
		// Lite builds show the donate button and hide the tweet option; full builds do the
		// reverse.
		if (app.isLiteVersion()) {
			donateButton.setVisibility(View.VISIBLE);
			shortenTweetBox.setVisibility(View.GONE);
		} else {
			donateButton.setVisibility(View.GONE);
			shortenTweetBox.setVisibility(View.VISIBLE);
		}
	}
	
	private final int DIALOG_CONFIRM_DONATION = 1; 
	View dialogView = null;
	/**
	 * showDialog calls this the first time an id is requested and the platform reuses the returned
	 * dialog afterwards; any id other than DIALOG_CONFIRM_DONATION gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (id) {
		case DIALOG_CONFIRM_DONATION:
			dialogView = inflater.inflate(R.layout.dialog_confirm_dnt, null);
			// The bank spinner is handed to the confirm listener so the chosen bank can be read
			// when the user confirms.
			Spinner bankSpinner = (Spinner) dialogView.findViewById(R.id.donate_bank);
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.donate_confirm_title)
				.setView(dialogView)
				.setPositiveButton(R.string.btn_confirm, new DonateConfirmListener(this, bankSpinner))
				.setNegativeButton(R.string.btn_cancel, new DonateCancelListener(this))
				.create();
			break;
		}
		
		return dialog;
	}

}
