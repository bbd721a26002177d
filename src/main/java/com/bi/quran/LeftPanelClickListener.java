/*
 * Moves the reading screen to the previous sura, resets the aya to 1, then lets gotoSura reload
 * the screen; in sura 1 a click does nothing.
 */
package com.bi.quran;

import android.view.View;

/** Opens the previous sura at its first aya. */
class LeftPanelClickListener implements View.OnClickListener {
    private Quran quran;

    LeftPanelClickListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onClick(View view) {
        if (quran.suraIndex > 1) {
            quran.suraIndex--;
            quran.ayaIndex = 1;
            quran.gotoSura();
        }
    }
}
