/*
 * Holds the Quran and the aya's message and caption. When a(Bundle) is called it passes them to
 * quran.shareSession.a. A false result, like any a(String) call, sets lastShareOk to false and
 * shows the post failure.
 */
package com.bi.quran;

import android.os.Bundle;

/**
 * Posts the shared aya once Facebook sign-in succeeds.
 */
class FacebookAuthListener implements com.a.a.b {

    Quran quran;
    String message;
    String caption;

    FacebookAuthListener(Quran quran, String message, String caption) {
        this.quran = quran;
        this.message = message;
        this.caption = caption;
    }

    public void a(Bundle values) {
        if (!quran.shareSession.a(message, caption)) {
            quran.lastShareOk = false;
            quran.showPostFailed();
        }
    }

    public void a(String error) {
        quran.lastShareOk = false;
        quran.showPostFailed();
    }

}
