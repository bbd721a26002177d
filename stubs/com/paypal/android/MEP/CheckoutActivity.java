// Stand-in for the PayPal MEP library's checkout activity, which cannot be had. No payment is made:
// it answers at once with the result code in answer.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/**
 * PayPal checkout stand-in: answers unpaid unless a test sets another answer.
 */
public class CheckoutActivity extends Activity {

    /**
     * The result code of every checkout.
     */
    public static int answer = Activity.RESULT_CANCELED;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(answer);
        finish();
    }

}
