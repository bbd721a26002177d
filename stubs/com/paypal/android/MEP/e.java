// Stand-in for the PayPal MEP library's main class (obfuscated as com.paypal.android.MEP.e), which
// cannot be had. It keeps its settings and hands out the checkout button and checkout Intent.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * PayPal library stand-in.
 */
public class e {

    /**
     * The library instance, null until initialized.
     */
    static e instance;

    /**
     * Settings; nothing reads them here.
     */
    String language;
    boolean r;
    boolean s;
    boolean t;

    /**
     * The library instance, or null before a(Context, String).
     */
    public static e a() {
        return instance;
    }

    /**
     * Initialize the library.
     */
    public static e a(Context context, String appId) {
        instance = new e();
        return instance;
    }

    public void a(String language) {
        this.language = language;
    }

    public void r() {
        r = true;
    }

    public void s() {
        s = true;
    }

    public void t() {
        t = true;
    }

    /**
     * A new checkout button.
     */
    public a_2 a(Context context) {
        return new a_2(context);
    }

    /**
     * The Intent of the checkout activity for the payment.
     */
    public Intent a(k payment, Context context) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("amount", payment.amount.toPlainString());
        intent.putExtra("recipient", payment.recipient);
        return intent;
    }

}
