/*
 * Tests the start from SplashScreen. It covers the edition label and the loading of the texts,
 * categories, sura info and juz and page index into GlobalVar. It checks the handover to Quran, or
 * to Index when IS_INDEX_AT_START is set, and the company link opening a browser view intent. It
 * also covers the licence check: a stored licence and a backup file in external storage are each
 * refused, and the stored entry is left empty. Each Launch.splash call starts on a fresh
 * GlobalVar.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start, from SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final GlobalVar globals() {
        return GlobalVar.getInstance();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashShowsTheEditionLoadsTheTextAndHandsOverToTheReadingScreen() throws Exception {
        SplashScreen splash = Launch.splash();
        assertEquals("Free (1.0.1 English)", ((TextView) splash.findViewById(R.id.tvVersionType)).getText().toString());
        assertTrue(globals().isLiteVersion());
        // The Arabic text is loaded for 114 suras, and two categories are loaded.
        assertEquals(114, globals().getArabicVerses().size());
        assertEquals(2, globals().getCategories().length());
        Intent next = Launch.handOver(splash);
        assertEquals(Quran.class.getName(), next.getComponent().getClassName());
        // Once the handover intent has been started, the splash is finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showIndexAtStartOpensTheIndex() throws Exception {
        // The preference is committed before the splash so that the handover picks Index.
        prefs().edit().putBoolean("IS_INDEX_AT_START", true).commit();
        Intent next = Launch.handOver(Launch.splash());
        assertEquals(Index.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void companyUrlOpensTheBrowser() throws Exception {
        SplashScreen splash = Launch.splash();
        splash.findViewById(R.id.tvCompanyUrl).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(splash.getString(R.string.company_url), browser.getDataString());
    }

    @Test
    public void everyLicenceIsRefusedAndTheStoredOneCleared() throws Exception {
        // A stored licence is refused, so the app stays lite and LICENSE is overwritten with an
        // empty string.
        prefs().edit().putString("LICENSE", "STORED-LICENCE").commit();
        Launch.splash();
        assertTrue(globals().isLiteVersion());
        assertEquals("", prefs().getString("LICENSE", null));

        // The backup licence file sits at the root of external storage. The splash copies it into
        // preferences, as the log shows, and then refuses and clears it like a stored licence.
        File backup = new File(Environment.getExternalStorageDirectory(), "quran_reader.lic");
        try (FileWriter out = new FileWriter(backup)) {
            out.write("BACKUP-LICENCE");
        }
        // The log is cleared so that the match can only come from the second start.
        ShadowLog.clear();
        Launch.splash();
        assertTrue(globals().isLiteVersion());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("License written to SharedPreferences")));
        assertEquals("", prefs().getString("LICENSE", null));
    }

    @Test
    public void quranDataIsParsedIntoSuraInfoJuzAndPageStarts() throws Exception {
        Launch.splash();
        // Sura 2's entry holds four comma-separated fields, which the reading screen's center
        // toast shows as ayas, place of revelation, order and rukus.
        assertEquals("7,Medinan,87,40", globals().getSuraIndex().get(2));
        // First index, then the ayas: sura 2's two page starts are adjacent entries 1 and 2.
        assertEquals(Arrays.asList(0, 1), globals().getPageIndex().get(1));
        assertEquals(Arrays.asList(1, 1, 6), globals().getPageIndex().get(2));
        // The last sura of a section is flushed when the section closes.
        assertEquals(Arrays.asList(114, 1), globals().getPageIndex().get(114));
        // Sura 78's juz entry starts with 27, and the header shows it as juz 28 (see GotoTest).
        assertEquals(Arrays.asList(27, 1), globals().getJuzIndex().get(78));
        // Sura 10 has no juz entry, so the reading screen carries juz 9 over from an earlier sura.
        assertEquals(null, globals().getJuzIndex().get(10));
    }
}
