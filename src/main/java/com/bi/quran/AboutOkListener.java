/*
 * Dismisses the dialog when its button is pressed; the Quran argument is not kept.
 */
package com.bi.quran;

import android.content.DialogInterface;

/** Closes the about dialog. */
class AboutOkListener implements DialogInterface.OnClickListener {
    AboutOkListener(Quran quran) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
