/*
 * Dismisses the go-to dialog when its button is pressed; the Quran argument is not kept.
 */
package com.bi.quran;

import android.content.DialogInterface;

/** Closes the go-to dialog. */
class GotoCancelListener implements DialogInterface.OnClickListener {
    GotoCancelListener(Quran quran) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
