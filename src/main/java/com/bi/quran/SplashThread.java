package com.bi.quran;

import android.content.Context;
import android.content.Intent;

/** Waits out the splash delay, then opens the index or the reading screen and closes the splash. */
class SplashThread extends Thread {
    private SplashScreen splash;
    private Context context;

    SplashThread(SplashScreen splash, Context context) {
        this.splash = splash;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            sleep(SplashScreen.splashDelay);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short
        }
        context.startActivity(new Intent(context, GlobalVar.getInstance().isShowIndexAtStart() ? Index.class : Quran.class));
        splash.finish();
    }
}
