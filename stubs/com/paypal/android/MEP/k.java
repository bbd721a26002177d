// Stand-in for the PayPal MEP library's payment (obfuscated as com.paypal.android.MEP.k), which
// cannot be had. It keeps what it is given.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * PayPal payment stand-in.
 */
public class k {

    String currency;
    String recipient;
    BigDecimal amount;
    boolean donation;
    String merchantName;
    String description;
    String memo;

    public void a(String currency) {
        this.currency = currency;
    }

    public void b(String recipient) {
        this.recipient = recipient;
    }

    public void a(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Marks the payment as a donation.
     */
    public void k() {
        donation = true;
    }

    public void e(String merchantName) {
        this.merchantName = merchantName;
    }

    public void c(String description) {
        this.description = description;
    }

    public void d(String memo) {
        this.memo = memo;
    }

}
