/*
 * Robolectric tests of the bookmarks screen, reached from the reading screen's menu. open()
 * bookmarks 1:3 and 2:5 into category 0 before launching the screen. The rows therefore run: first
 * category, sura 1, 1:3, sura 2, 2:5, second category. Helpers read a row's second cell, pick a
 * context-menu item by position, press a dialog's positive button and fill in the latest dialog's
 * name field.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.SortedMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookmarks screen, opened from the reading screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private GlobalVar g() {
        return GlobalVar.getInstance();
    }

    private Quran q;

    /** The reading screen with 1:3 and 2:5 bookmarked in the first category, then the bookmarks screen. */
    private Bookmark open() throws Exception {
        q = Launch.quran();
        ListView list = (ListView) q.findViewById(R.id.myListView);
        // The arguments are aya, category index and sura, as the bookmarks 1:3 and 2:5 show.
        AppConfig.addBookmark(q, 3, 0, 1, list);
        AppConfig.addBookmark(q, 5, 0, 2, list);
        shadowOf(q).clickMenuItem(R.id.bookmarks);
        return (Bookmark) Launch.next(q);
    }

    private View row(Bookmark b, int i) {
        return ((ViewGroup) b.findViewById(R.id.myBookmarkLayout)).getChildAt(i);
    }

    private String text(Bookmark b, int i) {
        // Non-breaking and outer spaces are stripped, so only the label is compared.
        return ((TextView) ((TableRow) row(b, i)).getChildAt(1)).getText().toString().replace("\u00a0", "").trim();
    }

    /** Long-presses a row and picks the context menu's item at pos. */
    private void menu(Bookmark b, int i, int pos) {
        row(b, i).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(pos);
        Launch.idle();
    }

    private void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    /** The name field of the latest dialog, given the name when it is not null. */
    private EditText name(String text) {
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.category_add);
        if (text != null) {
            name.setText(text);
        }
        return name;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void showsCategoriesSurasAyasAndEditsACategory() throws Exception {
        Bookmark b = open();
        assertEquals(6, ((ViewGroup) b.findViewById(R.id.myBookmarkLayout)).getChildCount());
        assertEquals("Favourites", text(b, 0));
        assertEquals(g().getSuraNames().get(1), text(b, 3));
        assertEquals("2:5", text(b, 4));
        assertEquals("Private", text(b, 5));

        // In the free edition, adding a category and deleting the first category are both refused
        // with a message.
        b.findViewById(R.id.btn_add_category).performClick();
        assertEquals(b.getString(R.string.lite_max_category), toast());
        menu(b, 0, 1);
        assertEquals(b.getString(R.string.lite_delete_category), toast());

        // Edits the second category: it is renamed, its type is switched and a colour is picked in
        // the colour dialog.
        menu(b, 5, 0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.category_add)).setText("Later, maybe");
        edit.findViewById(R.id.category_type).performClick();
        edit.findViewById(R.id.category_color).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The grid is the first child of the picker's content view; child 2 of the grid's first
        // row is clicked.
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        ok(edit);
        // A category is stored as [name, type, colour, a flag that menu item 2 toggles].
        assertEquals("[\"Later, maybe\",1,\"#f4a6a6\",1]", g().getCategories().optJSONArray(1).toString());
        assertEquals("Later, maybe", text(b, 5));
        menu(b, 5, 0);
        assertEquals("Later, maybe", name(null).getText().toString());
        ShadowDialog.getLatestDialog().cancel();

        // Item 2 toggles entry 3 of the first category from 1 to 0 and back again.
        menu(b, 0, 2);
        assertEquals(0, g().getCategories().optJSONArray(0).optInt(3));
        menu(b, 0, 2);
        assertEquals(1, g().getCategories().optJSONArray(0).optInt(3));
    }

    @Test
    public void deletesASurasAndAnAyasBookmarks() throws Exception {
        Bookmark b = open();
        // Row 2 is aya 1:3; its item 1 only shows the free-edition message.
        menu(b, 2, 1);
        assertEquals(b.getString(R.string.lite_send_aya), toast());
        // Deleting row 3, the sura 2 header, asks for confirmation. It then drops sura 2 and its
        // aya row from category 0, so Private moves up to row 3.
        menu(b, 3, 0);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertFalse(((SortedMap) g().getBookmarkMap().get(0)).containsKey(2));
        assertEquals("Private", text(b, 3));
        // Deleting the only aya of sura 1 also removes the sura header, which leaves Private at
        // row 1.
        menu(b, 2, 0);
        assertEquals(b.getString(R.string.msg_aya_bookmark_deleted), toast());
        assertEquals("Private", text(b, 1));
    }

    @Test
    public void tappingAnAyaReopensTheReadingScreenThere() throws Exception {
        Bookmark b = open();
        // Row 4 is 2:5. Tapping it stores that aya as last read, requests a reload and finishes
        // the bookmarks screen.
        row(b, 4).performClick();
        assertTrue(b.isFinishing());
        assertEquals(2, g().getLastReadSura());
        assertEquals(5, g().getLastReadAya());
        assertTrue(g().isReloadRequested());
        // The reading screen is checked after a focus change, so the change is simulated here.
        q.onWindowFocusChanged(true);
        Launch.idle();
        assertEquals(" (2)", ((TextView) q.findViewById(R.id.tvCenter2)).getText().toString());
        // First visible position 5 is aya 5, because sura 2's list begins with the basmala row.
        assertEquals(5, ((ListView) q.findViewById(R.id.myListView)).getFirstVisiblePosition());
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() throws Exception {
        Bookmark b = open();
        menu(b, 0, 0);
        // Empty names are refused. A name matching another category regardless of case is refused,
        // but renaming a category to its own name in different case is allowed.
        name("");
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(b.getString(R.string.msg_category_empty), toast());
        menu(b, 0, 0);
        name("PRIVATE");
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(b.getString(R.string.msg_category_exists), toast());
        assertEquals("Favourites", g().getCategories().optJSONArray(0).optString(0));
        menu(b, 0, 0);
        name("FAVOURITES");
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("FAVOURITES", text(b, 0));
    }

    @Test
    public void aDonorAddsACategoryAfterTheEditDialog() throws Exception {
        q = Launch.quran();
        // As a donor, cancelling the add dialog and an edit dialog first checks that a later add
        // still goes through.
        Launch.donor();
        shadowOf(q).clickMenuItem(R.id.bookmarks);
        Bookmark b = (Bookmark) Launch.next(q);
        b.findViewById(R.id.btn_add_category).performClick();
        ShadowDialog.getLatestDialog().cancel();
        menu(b, 0, 0);
        ShadowDialog.getLatestDialog().cancel();
        b.findViewById(R.id.btn_add_category).performClick();
        name("Later");
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // The new category takes index 2, with type 0, colour #faeb00 and flag 1.
        assertEquals("[\"Later\",0,\"#faeb00\",1]", g().getCategories().optJSONArray(2).toString());
    }
}
