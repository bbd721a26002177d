/*
 * Tests the donation screen that the reading screen's menu opens, run under Robolectric. open()
 * builds PayPalDonate from the intent the menu started and checks its connecting text. It then
 * waits for the donation form. checkout() types an amount and taps the PayPal button, and when a
 * CheckoutActivity was started it feeds that activity's result code back as the donation screen's
 * result. The tests then read the result screen, the minimum-amount toast and the lite flag in
 * GlobalVar.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.bi.quran.paypal.PayPalDonate;
import com.paypal.android.MEP.CheckoutActivity;

/** The PayPal donation, opened from the reading screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    /** The donation screen as the menu opens it, showing "connecting" until the init thread's message. */
    private PayPalDonate open() throws Exception {
        Quran q = Launch.quran();
        shadowOf(q).clickMenuItem(R.id.donate);
        Intent intent = shadowOf(q).getNextStartedActivity();
        ActivityController<PayPalDonate> c = Robolectric.buildActivity(PayPalDonate.class, intent).create();
        // The text is read straight after create, before start and resume, so the detail line
        // (index 1) still shows the connecting text.
        assertEquals(q.getString(R.string.paypal_connecting), text(c.get(), 1));
        PayPalDonate d = c.start().resume().visible().get();
        // The loop waits at most 500 rounds of 10 ms, about five seconds, idling the main looper
        // each round so the init thread's posted message can build the form. If the form never
        // appears, d is returned anyway and the first findViewById in checkout fails.
        for (int i = 0; i < 500 && d.findViewById(R.id.donation_value) == null; i++) {
            Thread.sleep(10);
            Launch.idle();
        }
        return d;
    }

    /** The result screen's line i: 0 headline, 1 detail. */
    private String text(PayPalDonate d, int i) {
        // The activity's content view is a ViewGroup whose first child holds the lines, and i
        // indexes into that child.
        ViewGroup content = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    /** Enters the amount and taps the PayPal button; a started checkout's answer is fed back. */
    private void checkout(PayPalDonate d, String amount) throws Exception {
        ((EditText) d.findViewById(R.id.donation_value)).setText(amount);
        ((ViewGroup) d.findViewById(R.id.layoutDonate)).getChildAt(1).performClick();
        // This is null when the tap started nothing, as with a refused amount, and then no result
        // is fed back.
        Intent intent = shadowOf(d).getNextStartedActivity();
        if (intent != null) {
            // setup() takes CheckoutActivity through create, start and resume, and the result code
            // it set is then passed back with no data intent.
            Activity paypal = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
            shadowOf(d).receiveResult(intent, shadowOf(paypal).getResultCode(), null);
        }
    }

    @Test
    public void smallAmountIsRefusedAndAnUnpaidCheckoutCancelled() throws Exception {
        PayPalDonate d = open();
        // An amount of 2 is below the minimum and only raises a toast.
        checkout(d, "2");
        assertEquals(d.getString(R.string.donate_msg_minimum), ShadowToast.getTextOfLatestToast());
        checkout(d, "5");
        // Launch.reset, run by open(), left CheckoutActivity.answer at RESULT_CANCELED, so the
        // result screen's headline reads BATAL and the app stays lite.
        assertEquals("BATAL", text(d, 0));
        assertTrue(GlobalVar.getInstance().isLiteVersion());
    }

    @Test
    public void aCompletedPaymentMakesADonor() throws Exception {
        PayPalDonate d = open();
        // This is set after open(), because open() runs Launch.reset, which would put the answer
        // back to RESULT_CANCELED.
        CheckoutActivity.answer = Activity.RESULT_OK;
        checkout(d, "5");
        assertFalse(GlobalVar.getInstance().isLiteVersion());
        assertTrue(AppConfig.hasFullAccess());
    }
}
