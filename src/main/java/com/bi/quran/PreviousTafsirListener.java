package com.bi.quran;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the tafsir before the current one, down to the introduction.
 */
class PreviousTafsirListener implements View.OnClickListener {
    private Commentary commentary;
    private LinearLayout layout;

    PreviousTafsirListener(Commentary commentary, LinearLayout layout) {
        this.commentary = commentary;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The aya before the range lies in the previous tafsir, which loadTafsir looks up.
        if (commentary.range[0] > 0) {
            commentary.ayaNumber = commentary.range[0] - 1;
            commentary.loadTafsir(layout);
        }
    }
}
