/*
 * Dismisses the dialog when its button is pressed; the Bookmark given to the constructor is not
 * stored.
 */
package com.bi.quran;

import android.content.DialogInterface;

/**
 * Closes the category dialog.
 */
class CategoryCancelListener implements DialogInterface.OnClickListener {

    CategoryCancelListener(Bookmark bookmark) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
