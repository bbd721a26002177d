/*
 * Tests the reading screen. It shows a start-up hint toast and the first sura's name and rows. The
 * side panels step between suras, and onScroll moves the juz and page numbers. The center panel
 * shows sura details in a toast, and the static shortenTweet cuts text for sharing. open() sets
 * the suraIndex and ayaIndex fields directly and then calls gotoSura, so it bypasses the dialogs.
 * where() joins the header's three fields as "(sura) juz page".
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reading a sura, its juz and page numbers, and the tweet cut. */
@RunWith(RobolectricTestRunner.class)
public class QuranTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** "(sura) juz page" as the header shows them. */
    private static String where(Quran quran) {
        View view = quran.getWindow().getDecorView();
        return text(view, R.id.tvCenter2).trim() + " " + text(view, R.id.tvLeft1) + " " + text(view, R.id.tvRight1);
    }

    private static void open(Quran quran, int sura) {
        quran.suraIndex = sura;
        quran.ayaIndex = 1;
        quran.gotoSura();
    }

    @Test
    public void readsASuraStepsThroughThePanelsAndShowsItsInfo() throws Exception {
        Quran quran = Launch.quran();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(quran.getString(R.string.hints_quran1)));
        // The reader starts at sura 1, whose Arabic name is in the header's center.
        assertEquals("الفاتحة", text(quran.getWindow().getDecorView(), R.id.tvCenter1));
        // The side panels share what the header's center leaves, though set before the first layout.
        assertEquals((quran.getWindowManager().getDefaultDisplay().getWidth() - quran.findViewById(R.id.llCenter).getWidth()) / 2,
                quran.findViewById(R.id.llLeft).getWidth());
        ListView list = quran.findViewById(R.id.myListView);
        // Sura 1 gives eight rows, and row 1 holds aya 1, so the list has one row before the first
        // aya.
        assertEquals(8, list.getCount());
        View row = list.getChildAt(1);
        assertEquals("1", text(row, R.id.tvAyaNumber));
        assertEquals("بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ", text(row, R.id.tvAyaArabic));
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
                text(row, R.id.tvAyaTranslation));

        // Sura 1 has nothing before it, so the left panel leaves the header at "(1) 1 1".
        quran.findViewById(R.id.llLeft).performClick();
        assertEquals("(1) 1 1", where(quran));
        quran.findViewById(R.id.llRight).performClick();
        assertEquals("(2) 2 2", where(quran));
        // With first visible row 6, the page moves to 3. In the next test, first visible row 5
        // still reads page 2.
        quran.onScroll(list, 6, 2, 8);
        assertEquals("(2) 2 3", where(quran));
        quran.findViewById(R.id.llCenter).performClick();
        // The toast lists sura 2's name, meaning and the four fields of its sura index entry (see
        // StartTest).
        assertEquals("Name : Al-Baqarah\nMeaning : The Cow\nAyas : 7\nRevealed in : Madaniyah\n"
                + "Order of revelation : 87\nRukus : 40", ShadowToast.getTextOfLatestToast());
        quran.findViewById(R.id.llLeft).performClick();
        assertEquals("(1) 1 1", where(quran));
    }

    @Test
    public void juzAndPageNumbersCountTheStartsAndCarryFromAnEarlierSura() throws Exception {
        Quran quran = Launch.quran();
        ListView list = quran.findViewById(R.id.myListView);
        open(quran, 2);
        quran.onScroll(list, 5, 3, 8);
        assertEquals("(2) 2 2", where(quran));
        // Back at the top, the basmala row counts with aya 1.
        quran.onScroll(list, 0, 4, 8);
        assertEquals("(2) 2 2", where(quran));
        open(quran, 10);
        // Sura 10 has no juz index entry, as StartTest checks, so juz 9 carries over from an
        // earlier sura.
        assertEquals("(10) 9 11", where(quran));
        // Without page starts of its own, sura 3 carries on from sura 2's last page.
        GlobalVar.getInstance().getPageIndex().remove(3);
        open(quran, 3);
        assertEquals("(3) 3 3", where(quran));
    }

    @Test
    public void shortenTweetCutsAtAWord() {
        // The long text is cut after the last whole word that fits, followed by "..." and the
        // suffix. The short text "a b" fits, so it gains only " (c)".
        String suffix = " (Al-Baqarah - 2:7)";
        String text = "Allah has set a seal upon their hearts and upon their hearing, and over their vision is a veil."
                + " And for them is a great punishment\n\n";
        assertEquals("Allah has set a seal upon their hearts and upon their hearing, and over their vision is a veil."
                + " And for them is a... (Al-Baqarah - 2:7)", Quran.shortenTweet(text, suffix));
        assertEquals("a b (c)", Quran.shortenTweet("a b", " (c)"));
    }
}
