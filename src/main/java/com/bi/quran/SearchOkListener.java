/*
 * Turns the search dialog's query and chosen option into an Intent. The commentary option opens
 * Commentary at the reading screen's current sura and aya. The one-sura option opens SearchQuran
 * with type 2 and the spinner's sura. Any other choice opens SearchQuran with type 1. An empty
 * query shows a message and starts nothing.
 */
package com.bi.quran;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

/** Starts the search chosen in the search dialog: all suras, one sura or the commentary. */
class SearchOkListener implements DialogInterface.OnClickListener {
    private Quran quran;
    private Spinner spinner;

    SearchOkListener(Quran quran, Spinner spinner) {
        this.quran = quran;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String query = ((EditText) quran.searchView.findViewById(R.id.search_query)).getText().toString();
        Intent intent;

        // The search screens need at least one character
        if (query.length() == 0) {
            AppConfig.showMessage(quran, R.string.msg_query_empty);
            return;
        }
        if (quran.searchCommentaryRadio.isChecked()) {
            intent = new Intent(quran, Commentary.class);
            intent.putExtra("suraNumber", quran.suraIndex);
            intent.putExtra("ayaNumber", quran.ayaIndex);
        } else if (quran.searchSuraRadio.isChecked()) {
            intent = new Intent(quran, SearchQuran.class);
            intent.putExtra("searchType", 2);
            // Spinner positions count from 0, so position 0 is sura 1 and position 113 is sura
            // 114.
            intent.putExtra("suraNumber", spinner.getSelectedItemPosition() + 1);
        } else {
            intent = new Intent(quran, SearchQuran.class);
            intent.putExtra("searchType", 1);
        }
        intent.putExtra("query", query);
        quran.startActivity(intent);
    }
}
