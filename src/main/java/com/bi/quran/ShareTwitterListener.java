/*
 * Closes the share dialog and opens a tweet-intent URL. Its text is the screen's shareText
 * followed by shareSuffix, or the result of Quran.shortenTweet on both when shortening is switched
 * on.
 */
package com.bi.quran;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shares the selected aya on Twitter.
 */
class ShareTwitterListener implements View.OnClickListener {

    Quran quran;
    Dialog dialog;

    ShareTwitterListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        String text = GlobalVar.getInstance().isShortenTweet()
            ? Quran.shortenTweet(quran.shareText, quran.shareSuffix)
            : quran.shareText + quran.shareSuffix;
        // Uri.encode escapes the text, so newlines and reserved characters stay inside the single
        // text parameter.
        quran.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));

        // The next share starts from an empty text.
        quran.shareText = "";
    }

}
