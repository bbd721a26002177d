/*
 * Acts on whichever option is checked in the reading screen's go-to dialog. For sura it finds a
 * number from the spinner or the typed name, sets Quran's suraIndex and ayaIndex, and calls
 * gotoSura. For page or juz it calls gotoByNumberField with GlobalVar's matching index and maximum
 * message. If no option is checked, nothing happens.
 */
package com.bi.quran;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import java.util.ArrayList;

/** Opens the sura and aya, the page or the juz chosen in the go-to dialog. */
class GotoOkListener implements DialogInterface.OnClickListener {
    private Quran quran;
    private Spinner spinner;
    private AutoCompleteTextView suraEdit;

    GotoOkListener(Quran quran, Spinner spinner, AutoCompleteTextView suraEdit) {
        this.quran = quran;
        this.spinner = spinner;
        this.suraEdit = suraEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GlobalVar globals = GlobalVar.getInstance();

        if (quran.gotoSuraRadio.isChecked()) {
            // Spinner positions start at 0 and suras at 1, so position 0 is sura 1.
            int sura = spinner.getSelectedItemPosition() + 1;
            if (spinner.getVisibility() != View.VISIBLE) {
                // The typed name is matched against the sura names normalised as the dialog's
                // name list is, so an unknown name opens nothing.
                String name = suraEdit.getText().toString();
                ArrayList suraNames = globals.getSuraNames();
                sura = 0;
                for (int index = 0; index < suraNames.size(); index++) {
                    String item = (String) suraNames.get(index);
                    // A leading apostrophe is dropped; otherwise hyphens become spaces, so
                    // "Al-Fatiha" matches a typed "al fatiha".
                    item = item.startsWith("'") ? item.substring(1) : item.replace("-", " ");
                    if (item.equalsIgnoreCase(name)) {
                        sura = index + 1;
                        break;
                    }
                }
                // With no match the method returns without moving.
                if (sura == 0) {
                    return;
                }
            }
            String aya = quran.ayaEdit.getText().toString();
            quran.suraIndex = sura;
            // An empty aya field means aya 1; non-numeric text makes parseInt throw
            // NumberFormatException.
            quran.ayaIndex = aya.length() == 0 ? 1 : Integer.parseInt(aya);
            quran.gotoSura();
        } else if (quran.gotoPageRadio.isChecked()) {
            quran.gotoByNumberField(R.id.page_edit, globals.getPageIndex(), quran.getString(R.string.msg_max_page));
        } else if (quran.gotoJuzRadio.isChecked()) {
            quran.gotoByNumberField(R.id.juz_edit, globals.getJuzIndex(), quran.getString(R.string.msg_max_juz));
        }
    }
}
