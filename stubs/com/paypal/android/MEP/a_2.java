// Stand-in for the PayPal MEP library's checkout button (obfuscated as com.paypal.android.MEP.a_2),
// which cannot be had.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

/**
 * PayPal checkout button stand-in.
 */
public class a_2 extends Button {

    public a_2(Context context) {
        super(context);
        setText("PayPal");
    }

    /**
     * Makes the button usable again.
     */
    public void b() {
        setEnabled(true);
    }

}
