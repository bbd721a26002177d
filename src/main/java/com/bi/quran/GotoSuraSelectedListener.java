package com.bi.quran;

import android.view.View;
import android.widget.AdapterView;

/** Choosing a sura in the go-to dialog selects the sura option. */
class GotoSuraSelectedListener implements AdapterView.OnItemSelectedListener {
    private Quran quran;

    GotoSuraSelectedListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The spinner reports position 0 by itself when first laid out; a user can only reach it
        // again after choosing another sura, which has already selected the option.
        if (position > 0) {
            quran.onClick(quran.gotoView.findViewById(R.id.row_goto1a));
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
