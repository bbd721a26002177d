package com.bi.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.bi.quran.paypal.PayPalDonate;
import com.paypal.android.MEP.CheckoutActivity;

/**
 * Test helper: starts the app as a user does, from SplashScreen, on a fresh GlobalVar, and opens the screens that
 * the app starts.
 */
final class Launch {
    private Launch() {}

    /** A new GlobalVar, as after a new start of the process, and the stand-ins' defaults. */
    static void reset() throws Exception {
        Constructor<GlobalVar> constructor = GlobalVar.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = GlobalVar.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        AppConfig.donationStatus = 0;
        CheckoutActivity.answer = Activity.RESULT_CANCELED;
    }

    /** SplashScreen from the launcher intent, on a fresh GlobalVar. */
    static SplashScreen splash() throws Exception {
        reset();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    /** The intent SplashScreen's SplashThread starts once the splash delay has passed. */
    static Intent handOver(SplashScreen splash) throws InterruptedException {
        Intent next;
        long end = System.currentTimeMillis() + 10000;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return next;
    }

    /** The reading screen, as the splash hands over to it. */
    static Quran quran() throws Exception {
        return (Quran) open(handOver(splash()));
    }

    /** The activity an intent names, created and shown. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the given one started last, created and shown. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** A paid donation on the donate screen, which makes the full edition: the PayPal stand-in answers paid here. */
    static void donor() throws Exception {
        CheckoutActivity.answer = Activity.RESULT_OK;
        PayPalDonate donate = Robolectric.buildActivity(PayPalDonate.class).setup().get();
        for (int i = 0; i < 500 && donate.findViewById(R.id.donation_value) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        ((EditText) donate.findViewById(R.id.donation_value)).setText("5");
        ((ViewGroup) donate.findViewById(R.id.layoutDonate)).getChildAt(1).performClick();
        Intent checkout = shadowOf(donate).getNextStartedActivity();
        Activity paypal = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        shadowOf(donate).receiveResult(checkout, shadowOf(paypal).getResultCode(), null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
