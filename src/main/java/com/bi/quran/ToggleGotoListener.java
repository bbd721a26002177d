/*
 * Flips which sura input of the go-to dialog is visible, either the spinner or the typed-name
 * field. The button's tag is the only state: 1 while the spinner shows, 2 while the field shows.
 */
package com.bi.quran;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Spinner;

/** Swaps the go-to dialog's sura spinner and typed-name field (button tag 1: the spinner shows). */
class ToggleGotoListener implements View.OnClickListener {
    private ImageButton button;
    private Spinner spinner;
    private AutoCompleteTextView suraEdit;

    ToggleGotoListener(Quran quran, ImageButton button, Spinner spinner, AutoCompleteTextView suraEdit) {
        this.button = button;
        this.spinner = spinner;
        this.suraEdit = suraEdit;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer before the first click, because it is cast and unboxed
        // here.
        if ((Integer) button.getTag() == 1) {
            spinner.setVisibility(View.GONE);
            suraEdit.setVisibility(View.VISIBLE);
            button.setTag(2);
        } else {
            suraEdit.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            button.setTag(1);
        }
    }
}
