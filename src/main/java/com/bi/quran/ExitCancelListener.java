package com.bi.quran;

import android.content.DialogInterface;

/** Closes the exit dialog and keeps reading. */
class ExitCancelListener implements DialogInterface.OnClickListener {
    ExitCancelListener(Quran quran) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
