package com.bi.quran.paypal;

import com.paypal.android.MEP.e;

/**
 * Initializes the PayPal library off the main thread.
 */
class PayPalInitThread extends Thread {

    /**
     * The donation screen.
     */
    PayPalDonate donate;

    PayPalInitThread(PayPalDonate donate) {
        this.donate = donate;
    }

    @Override
    public void run() {
        PayPalDonate.initLibrary(donate);

        // Tell the handler whether the library is ready: 1 ready, 0 not.
        donate.handler.sendEmptyMessage(e.a() != null ? 1 : 0);
    }

}
