/*
 * Tests the about dialog and the back-key exit of the reading screen. start() builds Quran from
 * the intent the splash hands over and idles the main looper. back() sends a full key press. With
 * exit confirmation on, back raises a dialog and only its positive button finishes the activity.
 * With it off, back finishes at once. After the lifecycle reaches destroy, the saved position and
 * bookmarks are read back by a new splash start on a fresh GlobalVar.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.SortedMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The about dialog, and the exit that saves what a new start restores. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private GlobalVar g() {
        return GlobalVar.getInstance();
    }

    private ActivityController<Quran> start() throws Exception {
        ActivityController<Quran> c = Robolectric.buildActivity(Quran.class, Launch.handOver(Launch.splash())).setup();
        Launch.idle();
        return c;
    }

    private void back(Quran q) {
        // Both the down and the up event are dispatched, and the looper is then idled so any
        // dialog or finish posted by the key runs before the caller checks.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.idle();
    }

    @Test
    public void aboutShowsTheEditionAndBackAsksBeforeSaving() throws Exception {
        ActivityController<Quran> c = start();
        Quran q = c.get();
        shadowOf(q).clickMenuItem(R.id.about);
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAppName);
        assertEquals("Quran Reader Free (1.0.1 English)", name.getText().toString());

        back(q);
        // With confirmation on, the first back only asks, so the activity is not finishing yet.
        assertFalse(q.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(q.getString(R.string.dialog_exit_confirmation), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertTrue(q.isFinishing());
        // The lifecycle is driven to destroy before the preference is read. SURA_INDEX then holds
        // 1, the sura the reading screen opened at.
        c.pause().stop().destroy();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(q).getInt("SURA_INDEX", 0));
    }

    @Test
    public void anExitSavesWhatANewStartRestores() throws Exception {
        ActivityController<Quran> c = start();
        Quran q = c.get();
        // Turning confirmation off makes back finish without a dialog, which is checked below.
        g().setAskBeforeExit(false);
        ListView list = (ListView) q.findViewById(R.id.myListView);
        // The map is captured before the exit. Launch.splash installs a new GlobalVar, so the
        // final assertEquals compares the restored map's entries with the old instance's entries.
        AppConfig.addBookmark(q, 3, 0, 1, list);
        AppConfig.addBookmark(q, 5, 1, 2, list);
        SortedMap bookmarks = g().getBookmarkMap();
        // The right panel steps to sura 2, and selecting row 4 and idling leaves aya 4 as the last
        // read position, both restored after the new start.
        q.findViewById(R.id.llRight).performClick();
        list.setSelection(4);
        Launch.idle();
        back(q);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(q.isFinishing());
        c.pause().stop().destroy();

        // Launch.splash resets GlobalVar and loads the saved state again from preferences.
        Launch.splash();
        assertEquals(2, g().getLastReadSura());
        assertEquals(4, g().getLastReadAya());
        assertFalse(g().isAskBeforeExit());
        assertEquals(bookmarks, g().getBookmarkMap());
    }
}
