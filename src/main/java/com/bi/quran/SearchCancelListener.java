/*
 * Dismisses the search dialog when its cancel button is pressed; the screen passed in is not
 * stored.
 */
package com.bi.quran;

import android.content.DialogInterface;

/** Closes the search dialog. */
class SearchCancelListener implements DialogInterface.OnClickListener {
    SearchCancelListener(Quran quran) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
