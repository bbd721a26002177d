/*
 * Dismisses the confirmation dialog when its button is pressed; the Bookmark passed to the
 * constructor is not stored.
 */
package com.bi.quran;

import android.content.DialogInterface;

/**
 * Closes the delete category confirmation.
 */
class DeleteCategoryCancelListener implements DialogInterface.OnClickListener {

    DeleteCategoryCancelListener(Bookmark bookmark) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
