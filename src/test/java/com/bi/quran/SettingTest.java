/*
 * Tests the Setting screen opened from the reading screen's menu. Saving copies the checkboxes and
 * spinners into GlobalVar and finishes the screen. Cancelling finishes it without changing
 * GlobalVar. The aya and translation boxes are kept from both being off. In the free edition the
 * tweet-cut option is hidden and a donation is confirmed by a mail intent naming the chosen bank.
 * After Launch.donor makes a donation, the tweet-cut box can be changed and saved.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings, opened from the reading screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private GlobalVar g() {
        return GlobalVar.getInstance();
    }

    private Setting open() throws Exception {
        Quran q = Launch.quran();
        shadowOf(q).clickMenuItem(R.id.setting);
        return (Setting) Launch.next(q);
    }

    private CheckBox box(Setting s, int id) {
        return (CheckBox) s.findViewById(id);
    }

    @Test
    public void saveStoresTheSettingsAndCancelDropsThem() throws Exception {
        Setting s = open();
        assertTrue(box(s, R.id.show_juz).isChecked());
        // The Arabic font spinner starts at position 7. Selecting position 10 below is stored as
        // font size 22.
        assertEquals(7, ((Spinner) s.findViewById(R.id.arabic_font_size_spinner)).getSelectedItemPosition());
        box(s, R.id.show_juz).performClick();
        ((Spinner) s.findViewById(R.id.orientation_spinner)).setSelection(2);
        ((Spinner) s.findViewById(R.id.arabic_font_size_spinner)).setSelection(10);
        // The looper is idled so the spinner selections are delivered before save reads them.
        Launch.idle();
        s.findViewById(R.id.btn_save_setting).performClick();
        assertTrue(s.isFinishing());
        assertFalse(g().isShowJuz());
        assertEquals(2, g().getOrientation());
        assertEquals(22, g().getArabicFontSize());
        // Saving a changed orientation raises a toast about restarting.
        assertEquals(s.getString(R.string.msg_orientation_restart), ShadowToast.getTextOfLatestToast());

        s = open();
        box(s, R.id.show_page).performClick();
        // Cancel drops the unchecked show_page box, so GlobalVar keeps it true.
        s.findViewById(R.id.btn_cancel_setting).performClick();
        assertTrue(s.isFinishing());
        assertTrue(g().isShowPage());
    }

    @Test
    public void arabicAndTranslationCannotBothBeOff() throws Exception {
        Setting s = open();
        box(s, R.id.use_aya).performClick();
        // With aya already unchecked, unchecking translation leaves aya checked and translation
        // unchecked, so one of the two stays on.
        box(s, R.id.use_translation).performClick();
        assertTrue(box(s, R.id.use_aya).isChecked());
        assertFalse(box(s, R.id.use_translation).isChecked());
    }

    @Test
    public void freeEditionConfirmsADonationByMailInsteadOfTweeting() throws Exception {
        Setting s = open();
        assertEquals(View.GONE, s.findViewById(R.id.shorten_tweet).getVisibility());
        s.findViewById(R.id.btn_confirm_donation).performClick();
        AlertDialog banks = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) banks.findViewById(R.id.donate_bank)).setSelection(1);
        banks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        // The started intent wraps the mail intent in EXTRA_INTENT. Its body is the bank chosen at
        // spinner position 1 followed by a newline, and that bank is also stored in GlobalVar.
        Intent mail = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mandiri\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Mandiri", g().getBank());
    }

    @Test
    public void aDonorSavesTheTweetCut() throws Exception {
        Quran q = Launch.quran();
        // The donation comes after the reader is built, so the menu's Setting screen opens in the
        // full edition with the tweet-cut box shown. One click and a save leave isShortenTweet
        // false.
        Launch.donor();
        shadowOf(q).clickMenuItem(R.id.setting);
        Setting s = (Setting) Launch.next(q);
        box(s, R.id.shorten_tweet).performClick();
        s.findViewById(R.id.btn_save_setting).performClick();
        assertFalse(g().isShortenTweet());
    }
}
