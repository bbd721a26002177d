package com.bi.quran.paypal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the donation form once the PayPal library is ready, else the connection error.
 */
class DonateHandler extends Handler {

    /**
     * The donation screen.
     */
    PayPalDonate donate;

    DonateHandler(PayPalDonate donate) {
        super(Looper.getMainLooper());
        this.donate = donate;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            donate.showDonateForm();
        } else {
            donate.showConnectionError();
        }
    }

}
