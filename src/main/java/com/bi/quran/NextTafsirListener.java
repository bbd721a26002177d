package com.bi.quran;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the tafsir after the current one, up to the sura's last aya.
 */
class NextTafsirListener implements View.OnClickListener {
    private Commentary commentary;
    private LinearLayout layout;

    NextTafsirListener(Commentary commentary, LinearLayout layout) {
        this.commentary = commentary;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (commentary.range[1] < commentary.ayaCount) {
            commentary.ayaNumber = commentary.range[1] + 1;
            commentary.loadTafsir(layout);
        }
    }
}
