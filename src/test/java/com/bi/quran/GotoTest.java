/*
 * Tests the go-to dialog from the reading screen's menu. A jump is made by page, by juz, by sura
 * chosen in the spinner with an aya, or by a typed sura name. go() opens the dialog, taps an
 * option's row, idles, fills that option's field, confirms and idles again, and then reads the
 * header as "(sura) juz page". Values one past the last page or juz raise a toast and leave the
 * position unchanged. An empty or zero field does nothing and shows no toast.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The go-to dialog. */
@RunWith(RobolectricTestRunner.class)
public class GotoTest {
    /**
     * Each test sets this from Launch.quran() before calling the helpers, which all read it.
     */
    private Quran quran;

    private String text(int id) {
        return ((TextView) quran.findViewById(id)).getText().toString();
    }

    /** "(sura) juz page" as the header shows them. */
    private String where() {
        // tvCenter2 carries a leading space, as in " (3)", so it is trimmed.
        return text(R.id.tvCenter2).trim() + " " + text(R.id.tvLeft1) + " " + text(R.id.tvRight1);
    }

    private AlertDialog dialog() {
        shadowOf(quran).clickMenuItem(R.id.go);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void ok(AlertDialog dialog, int edit, String value) {
        ((EditText) dialog.findViewById(edit)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    /** Taps an option's row in the dialog, fills its field and confirms. */
    private String go(int row, int edit, String value) {
        AlertDialog dialog = dialog();
        dialog.findViewById(row).performClick();
        // The row's focus request runs while the dialog is still shown.
        Launch.idle();
        ok(dialog, edit, value);
        return where();
    }

    @Test
    public void goesToAPageAJuzAndASuraByListOrName() throws Exception {
        quran = Launch.quran();
        // Page 10 lands in sura 9 and juz 9.
        assertEquals("(9) 9 10", go(R.id.row_goto2, R.id.page_edit, "10"));
        assertEquals("(11) 10 12", go(R.id.row_goto3, R.id.juz_edit, "10"));
        AlertDialog dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.sura_spinner_goto)).setSelection(1);
        Launch.idle();
        ok(dialog, R.id.aya_edit, "3");
        assertEquals("(2) 2 2", where());
        TextView top = ((ListView) quran.findViewById(R.id.myListView)).getChildAt(0).findViewById(R.id.tvAyaNumber);
        assertEquals("3", top.getText().toString());
        dialog = dialog();
        // The toggle swaps the spinner for a typed name. "an nisa" with an empty aya field opens
        // sura 4 on juz 4, page 5.
        dialog.findViewById(R.id.toggle_goto).performClick();
        ((EditText) dialog.findViewById(R.id.sura_auto_goto)).setText("an nisa");
        ok(dialog, R.id.aya_edit, "");
        assertEquals("(4) 4 5", where());
    }

    @Test
    public void anEmptyOrZeroFieldIsIgnored() throws Exception {
        quran = Launch.quran();
        // The count is taken first, so the final check shows that neither the empty page nor juz 0
        // raised a toast.
        int toasts = ShadowToast.shownToastCount();
        go(R.id.row_goto2, R.id.page_edit, "");
        // The empty page field was ignored, so juz 0 also leaves the reader at its start, "(1) 1
        // 1".
        assertEquals("(1) 1 1", go(R.id.row_goto3, R.id.juz_edit, "0"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theLastPageAndJuzAreReachedAndOnePastThemIsRefused() throws Exception {
        quran = Launch.quran();
        // Page 115 is accepted, opening sura 114, and 116 is refused with the max-page toast.
        assertEquals("(114) 28 115", go(R.id.row_goto2, R.id.page_edit, "115"));
        go(R.id.row_goto2, R.id.page_edit, "116");
        assertEquals(quran.getString(R.string.msg_max_page), ShadowToast.getTextOfLatestToast());
        assertEquals("(78) 28 79", go(R.id.row_goto3, R.id.juz_edit, "28"));
        // Juz 29 is refused, so the header keeps the "(78) 28 79" that juz 28 gave.
        assertEquals("(78) 28 79", go(R.id.row_goto3, R.id.juz_edit, "29"));
        assertEquals(quran.getString(R.string.msg_max_juz), ShadowToast.getTextOfLatestToast());
    }
}
