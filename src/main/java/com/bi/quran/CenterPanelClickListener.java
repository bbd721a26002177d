/*
 * Forwards a tap on its view to the reading screen's showSuraInfo; only the Quran reference is
 * held.
 */
package com.bi.quran;

import android.view.View;

/** Shows the open sura's details. */
class CenterPanelClickListener implements View.OnClickListener {
    private Quran quran;

    CenterPanelClickListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onClick(View view) {
        quran.showSuraInfo();
    }
}
