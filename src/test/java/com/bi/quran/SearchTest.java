/*
 * Tests the search dialog and SearchQuran's result list. A query from the reading screen's menu
 * starts SearchQuran, which shows a count title and rows with the term colored red, a yellow
 * background on a bookmarked aya, and Arabic text hidden until toggled. Opening a hit starts a
 * reading screen whose only menu item returns to the results. Searching again from the results
 * finishes them and shows the dialog again once the reader regains focus. The free edition caps
 * results at 1000 and says so in the title and in a toast.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search dialog and SearchQuran's results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static AlertDialog dialog(Quran quran) {
        shadowOf(quran).clickMenuItem(R.id.search);
        // The looper is idled so the dialog is shown before it is fetched.
        Launch.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog, String query) {
        ((EditText) dialog.findViewById(R.id.search_query)).setText(query);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsMarkedHitsAndOpensOne() throws Exception {
        // The stored bookmark is committed before launch so that the new GlobalVar loads it. Its
        // sura and aya match the 1:3 hit checked below, whose row gets the yellow background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BOOKMARKS", "[[0,[[1,[3]]]]]").commit();
        Quran quran = Launch.quran();
        AlertDialog dialog = dialog(quran);
        ok(dialog, "Merciful");
        SearchQuran results = (SearchQuran) Launch.next(quran);
        assertEquals("Found 4 result(s)", text(results.getWindow().getDecorView(), R.id.query_result_title));
        View hit = ((ListView) results.findViewById(R.id.myListView)).getChildAt(1);
        assertEquals("The Entirely Merciful, the Especially Merciful\n(Al-Fatihah - 1:3)",
                text(hit, R.id.search_row_translation));
        Spanned marked = (Spanned) ((TextView) hit.findViewById(R.id.search_row_translation)).getText();
        // Both occurrences of "Merciful" in the row are spanned, and the first span covers exactly
        // that word in red.
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("Merciful",
                marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(Color.parseColor("#faeb00"), ((ColorDrawable) hit.getBackground()).getColor());
        // The Arabic line stays hidden until toggle_aya is chosen, after which it shows sura 1's
        // Arabic entry at index 3.
        assertEquals(View.GONE, hit.findViewById(R.id.search_row_arabic).getVisibility());
        shadowOf(results).clickMenuItem(R.id.toggle_aya);
        Launch.idle();
        assertEquals(((ArrayList) GlobalVar.getInstance().getArabicVerses().get(1)).get(3),
                text(hit, R.id.search_row_arabic));

        hit.performClick();
        Quran reading = (Quran) Launch.next(results);
        // Opening the 1:3 hit puts row 3 at the top of the new reading screen.
        assertEquals(3, ((ListView) reading.findViewById(R.id.myListView)).getFirstVisiblePosition());
        Menu menu = shadowOf(reading).getOptionsMenu();
        assertEquals(1, menu.size());
        assertEquals(R.id.backtoquery, menu.getItem(0).getItemId());
        shadowOf(reading).clickMenuItem(R.id.backtoquery);
        assertTrue(reading.isFinishing());

        // The results must finish before the reader regains focus, and the focus change then shows
        // the same dialog again.
        shadowOf(results).clickMenuItem(R.id.search_aya);
        assertTrue(results.isFinishing());
        quran.onWindowFocusChanged(true);
        assertTrue(dialog.isShowing());
        ok(dialog, "");
        // An empty query gives a toast and starts no activity.
        assertEquals(quran.getString(R.string.msg_query_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quran).getNextStartedActivity());
    }

    @Test
    public void freeEditionKeepsAThousandResultsOfOneSura() throws Exception {
        Quran quran = Launch.quran();
        // The same list of 1001 copies of "Merciful" serves as sura 2's translation and Arabic, so
        // every aya of sura 2 is a hit.
        ArrayList ayas = new ArrayList(Collections.nCopies(1001, "Merciful"));
        GlobalVar.getInstance().getTranslationVerses().put(2, ayas);
        // The rows read the Arabic too; choosing sura 2 selects the one-sura option.
        GlobalVar.getInstance().getArabicVerses().put(2, ayas);
        AlertDialog dialog = dialog(quran);
        ((Spinner) dialog.findViewById(R.id.sura_spinner_search)).setSelection(1);
        Launch.idle();
        ok(dialog, "Merciful");
        SearchQuran results = (SearchQuran) Launch.next(quran);
        // Sura 2 is spinner position 1, so only that sura is searched. Its 1001 hits are reported,
        // but the list keeps 1000.
        assertEquals("Found 1001 result(s) - showing only 1000",
                text(results.getWindow().getDecorView(), R.id.query_result_title));
        assertEquals(1000, ((ListView) results.findViewById(R.id.myListView)).getCount());
        assertEquals(quran.getString(R.string.lite_max_query_results), ShadowToast.getTextOfLatestToast());
    }
}
