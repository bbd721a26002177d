/*
 * Robolectric tests of the commentary screen, whose title shows the sura name and then sura:range
 * in brackets. The first test reaches the screen through the reading screen's search dialog. It
 * checks the red mark on the query, stepping with the side areas, the intro item and the share
 * item. The second test opens several ayas of sura 2 directly and checks the range in the title
 * and the width of the side areas.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The commentary of an aya. */
@RunWith(RobolectricTestRunner.class)
public class CommentaryTest {
    private static String title(Activity commentary) {
        return ((TextView) commentary.findViewById(R.id.tvCmtCenter)).getText().toString();
    }

    private static Activity open(int sura, int aya) throws Exception {
        return Launch.open(new Intent(RuntimeEnvironment.getApplication(), Commentary.class)
                .putExtra("suraNumber", sura).putExtra("ayaNumber", aya));
    }

    @Test
    public void searchedCommentaryIsMarkedAndSteps() throws Exception {
        Quran quran = Launch.quran();
        shadowOf(quran).clickMenuItem(R.id.search);
        Launch.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_query)).setText("mercy");
        // row_search3 selects the commentary option, so SearchOkListener starts Commentary at the
        // current sura and aya, which is 1:1 here.
        dialog.findViewById(R.id.row_search3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        Commentary commentary = (Commentary) Launch.next(quran);
        assertEquals("Al-Fatihah (1:1)", title(commentary));
        LinearLayout paragraphs = commentary.findViewById(R.id.llCommentary);
        // Only child 2's text is checked: one span covers exactly the query word, in red.
        Spanned text = (Spanned) ((TextView) paragraphs.getChildAt(2)).getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("mercy", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        assertEquals(Color.RED, marks[0].getForegroundColor());

        // The right area jumps to the tafsir after 1:1, which covers ayas 2 to 4, and the left
        // area steps back.
        commentary.findViewById(R.id.llCmtRight).performClick();
        assertEquals("Al-Fatihah (1:2-4)", title(commentary));
        commentary.findViewById(R.id.llCmtLeft).performClick();
        assertEquals("Al-Fatihah (1:1)", title(commentary));
        // The introduction shows Intro in place of an aya range.
        shadowOf(commentary).clickMenuItem(R.id.gotoIntro);
        assertEquals("Al-Fatihah (1:Intro)", title(commentary));
        shadowOf(commentary).clickMenuItem(R.id.shareTafsir);
        assertEquals(commentary.getString(R.string.lite_send_tafsir), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tafsirRangeCoversTheAya() throws Exception {
        Launch.splash();
        // Own file, up to the next; inside a range; the last file, own or inside, to the sura's end, where Next
        // leaves it; no file closes.
        Activity first = open(2, 2);
        // Aya 2 has its own file, which reaches up to the next file at aya 6, hence 2-5. The width
        // check that follows splits the spare width equally: a 480-pixel display with a 300-pixel
        // title leaves 90 pixels for each side.
        assertEquals("Al-Baqarah (2:2-5)", title(first));
        // The side areas share what the title leaves, though set before the first layout.
        assertEquals((first.getWindowManager().getDefaultDisplay().getWidth() - first.findViewById(R.id.llCmtCenter).getWidth()) / 2,
                first.findViewById(R.id.llCmtLeft).getWidth());
        assertEquals("Al-Baqarah (2:2-5)", title(open(2, 4)));
        Activity last = open(2, 6);
        assertEquals("Al-Baqarah (2:6-7)", title(last));
        // 2:6-7 is the last range, reaching the sura's end, so Next does nothing and the title is
        // unchanged.
        last.findViewById(R.id.llCmtRight).performClick();
        assertEquals("Al-Baqarah (2:6-7)", title(last));
        assertEquals("Al-Baqarah (2:6-7)", title(open(2, 7)));
        // Android goes on to onDestroy when onCreate finishes, so only onCreate runs here.
        assertTrue(Robolectric.buildActivity(Commentary.class, new Intent(RuntimeEnvironment.getApplication(),
                Commentary.class).putExtra("suraNumber", 3).putExtra("ayaNumber", 1)).create().get().isFinishing());
    }
}
