/*
 * Moves the reading screen to the next sura, resets the aya to 1, then lets gotoSura reload the
 * screen; in sura 114 a click does nothing.
 */
package com.bi.quran;

import android.view.View;

/** Opens the next sura at its first aya. */
class RightPanelClickListener implements View.OnClickListener {
    private Quran quran;

    RightPanelClickListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onClick(View view) {
        if (quran.suraIndex < 114) {
            quran.suraIndex++;
            quran.ayaIndex = 1;
            quran.gotoSura();
        }
    }
}
