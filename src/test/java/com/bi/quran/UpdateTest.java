/*
 * Tests the update check that runs when the reading screen starts. Each test writes an update
 * interval and a last-update day into the default preferences, launches the screen, and then looks
 * for a started store-page Intent.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check as the reading screen starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats the local day that lies the given number of days back. The L suffix makes the
     * multiplication long arithmetic, so the millisecond count does not overflow int.
     */
    private String daysAgo(int days) {
        return DAY.format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private Quran start(int interval, String last) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the values are stored before the screen reads them at
        // launch.
        prefs.edit().putInt("UPDATE_DURATION", interval).putString("LAST_UPDATE", last).commit();
        return Launch.quran();
    }

    @Test
    public void aWeeklyCheckOpensTheStorePageWhenAWeekHasPassed() throws Exception {
        Quran q = start(0, daysAgo(8));
        Intent store = shadowOf(q).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bi.quran", store.getDataString());
        // After the check, the last-updated day becomes today.
        assertEquals(daysAgo(0), DAY.format(GlobalVar.getInstance().getLastUpdated()));
    }

    @Test
    public void noCheckBeforeTheWeekHasPassedOrWhenSetToNever() throws Exception {
        assertNull(shadowOf(start(0, daysAgo(6))).getNextStartedActivity());
        // A last-update day this far in the past would be due under interval 0, so no Intent is
        // expected only because interval 2 applies.
        assertNull(shadowOf(start(2, "2000-01-01")).getNextStartedActivity());
    }
}
