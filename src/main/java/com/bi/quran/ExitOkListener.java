package com.bi.quran;

import android.content.DialogInterface;

/** Marks the settings for saving and closes the reading screen, which saves them in onDestroy. */
class ExitOkListener implements DialogInterface.OnClickListener {
    private Quran quran;

    ExitOkListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        quran.requestSavePrefs();
        quran.finish();
    }
}
