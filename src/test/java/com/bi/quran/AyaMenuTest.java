/*
 * Robolectric tests that drive the reading screen's long-press menu on aya 2 of sura 2 through its
 * dialogs. They check bookmarking and the row colour, the commentary intent, the e-mail and
 * Facebook messages, and the text of the tweet intent. The helpers open the screen at a stored
 * sura, pick dialog items by title and read the row's background colour.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reading screen's context menu on an aya row. */
@RunWith(RobolectricTestRunner.class)
public class AyaMenuTest {
    private Quran quran;

    private void open() throws Exception {
        // Sura 2: its aya 2 is long enough for the tweet to be shortened.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SURA_INDEX", 2).commit();
        // The sura index is written to default preferences before launching, so the screen opens
        // on sura 2.
        quran = Launch.quran();
    }

    private View row() {
        // Child 2 is aya 2 because sura 2's list starts with the basmala row; both rows must be
        // laid out on screen.
        return ((ListView) quran.findViewById(R.id.myListView)).getChildAt(2);
    }

    // Long-presses aya 2's row and picks the items with these titles, through submenus.
    private void pick(String... titles) {
        row().performLongClick();
        for (String title : titles) {
            // Pending work is let run first, so the dialog opened by the previous step is the
            // latest one.
            Launch.idle();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int i = 0;
            // A title that is not in the list runs past the end and fails the test with an
            // exception.
            while (!items.getAdapter().getItem(i).toString().equals(title)) {
                i++;
            }
            items.performItemClick(null, i, i);
        }
        Launch.idle();
    }

    private int colour() {
        // VerseAdapter gives every aya row a plain colour background, so the cast holds.
        return ((ColorDrawable) row().getBackground()).getColor();
    }

    private void assertToast(int id) {
        assertEquals(quran.getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressBookmarksOpensCommentaryAndShares() throws Exception {
        open();
        pick("Bookmark to", "* Favourites");
        assertEquals("Bookmarked to Favourites.", ShadowToast.getTextOfLatestToast());
        // The map goes from category id to sura to a list of ayas; removing the last aya keeps an
        // empty list, as the later check shows.
        assertEquals("{0={2=[2]}}", GlobalVar.getInstance().getBookmarkMap().toString());
        assertEquals(Color.parseColor("#faeb00"), colour());
        pick("Remove bookmark from", "* Favourites");
        assertToast(R.string.msg_aya_bookmark_deleted);
        assertEquals("{0={2=[]}}", GlobalVar.getInstance().getBookmarkMap().toString());
        assertEquals(Color.TRANSPARENT, colour());

        pick("Commentary");
        Intent commentary = shadowOf(quran).getNextStartedActivity();
        assertEquals(Commentary.class.getName(), commentary.getComponent().getClassName());
        assertEquals(2, commentary.getIntExtra("suraNumber", 0));
        assertEquals(2, commentary.getIntExtra("ayaNumber", 0));
        pick("E-mail this aya");
        assertToast(R.string.lite_send_aya);

        pick("Share this aya");
        ShadowDialog.getLatestDialog().findViewById(R.id.trShareFacebook).performClick();
        // The Facebook path is checked only through its failure message.
        assertToast(R.string.msg_fb_posting_failed);
        pick("Share this aya");
        ShadowDialog.getLatestDialog().findViewById(R.id.trShareTwitter).performClick();
        Uri tweet = shadowOf(quran).getNextStartedActivity().getData();
        assertEquals("https://twitter.com/intent/tweet", tweet.toString().split("\\?")[0]);
        // Shortened at a word so that the reference still fits in 140 characters.
        assertEquals(((ArrayList) GlobalVar.getInstance().getArabicVerses().get(2)).get(2)
                + "\n\nThis is the Book about which there is no doubt, a... (Al-Baqarah - 2:2)",
                tweet.getQueryParameter("text"));

        // Without the Arabic, a share dismissed unsent leaves nothing for the next one.
        GlobalVar.getInstance().setUseAya(false);
        GlobalVar.getInstance().setShortenTweet(false);
        pick("Share this aya");
        // Cancelling instead of sharing must still clear shareText, or the next tweet would begin
        // with the old text.
        ShadowDialog.getLatestDialog().cancel();
        pick("Share this aya");
        ShadowDialog.getLatestDialog().findViewById(R.id.trShareTwitter).performClick();
        // The expected text has no Arabic part: only the translation, a blank line and the
        // bracketed reference.
        assertEquals(((ArrayList) GlobalVar.getInstance().getTranslationVerses().get(2)).get(2) + "\n\n (Al-Baqarah - 2:2)",
                shadowOf(quran).getNextStartedActivity().getData().getQueryParameter("text"));
    }

    @Test
    public void freeEditionBookmarksOnlyIntoOpenCategories() throws Exception {
        open();
        pick("Bookmark to", "  Private");
        // In the free edition a bookmark into the second category is refused, and no bookmark map
        // is created.
        assertToast(R.string.lite_max_bookmarks);
        assertNull(GlobalVar.getInstance().getBookmarkMap());
        // Setting AppConfig.donationStatus to 1000 lets the same pick succeed; the field is
        // static, so the value outlives this test.
        AppConfig.donationStatus = 1000;
        pick("Bookmark to", "  Private");
        // Category 1 is the second category, Private.
        assertEquals("{1={2=[2]}}", GlobalVar.getInstance().getBookmarkMap().toString());
    }
}
