package com.bi.quran;

import android.view.View;
import android.widget.AdapterView;

/** Choosing a sura in the search dialog selects the specific-sura option. */
class SearchSuraSelectedListener implements AdapterView.OnItemSelectedListener {
    private Quran quran;

    SearchSuraSelectedListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The spinner reports position 0 by itself when first laid out; a user can only reach it
        // again after choosing another sura, which has already selected the option.
        if (position > 0) {
            quran.onClick(quran.searchView.findViewById(R.id.row_search2));
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
