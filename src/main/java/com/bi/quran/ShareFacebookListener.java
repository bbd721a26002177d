package com.bi.quran;

import android.app.Dialog;
import android.view.View;

/**
 * Shares the selected aya on Facebook.
 */
class ShareFacebookListener implements View.OnClickListener {

    Quran quran;
    Dialog dialog;

    ShareFacebookListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        String message = quran.shareText + quran.shareSuffix;

        // Post right away when signed in, else sign in first.
        if (quran.facebookSession.a()) {
            if (!quran.shareSession.a(message, quran.shareSuffix)) {
                quran.lastShareOk = false;
                quran.showPostFailed();
            }
        } else {
            quran.authorizeFacebook(message, quran.shareSuffix);
        }

        // The next share starts from an empty text.
        quran.shareText = "";
    }

}
