/*
 * Tests the sura index. The list has 114 two-line rows, each showing a numbered name and a
 * meaning. When the splash opens the index at start, a tap finishes the index and starts the
 * reading screen at the tapped sura. When the reading screen's menu opens the index, a tap only
 * finishes it, and the reading screen shows the tapped sura once it is restarted.
 */
package com.bi.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sura index. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(Index index, int position) {
        ListView list = index.getListView();
        // The row comes from the list's visible children, so position must be on screen. The
        // position is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void listsTheSurasAndOpensTheTappedOne() throws Exception {
        // The preference is committed before the splash so that the splash hands over to Index
        // instead of Quran.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IS_INDEX_AT_START", true).commit();
        Index index = (Index) Launch.open(Launch.handOver(Launch.splash()));
        ListView list = index.getListView();
        assertEquals(114, list.getCount());
        assertEquals("3. Ali 'Imran", text(list.getChildAt(2), android.R.id.text1));
        assertEquals("Family of Imran", text(list.getChildAt(2), android.R.id.text2));
        // First launch: the index starts the reading screen.
        tap(index, 2);
        assertTrue(index.isFinishing());
        ActivityController<Quran> reader = Robolectric.buildActivity(Quran.class,
                shadowOf(index).getNextStartedActivity()).setup();
        // Positions are zero-based, so tapping position 2 opens sura 3.
        assertEquals(" (3)", text(reader.get().findViewById(R.id.llCenter), R.id.tvCenter2));

        // From the menu: the reading screen reopens at the tapped sura when it comes back.
        shadowOf(reader.get()).clickMenuItem(R.id.index);
        index = (Index) Launch.next(reader.get());
        // The reader is paused and stopped, as it would be while the index is on top.
        reader.pause().stop();
        tap(index, 4);
        assertTrue(index.isFinishing());
        assertNull(shadowOf(index).getNextStartedActivity());
        // Restarting and resuming brings the reader back at sura 5, from position 4.
        reader.restart().resume();
        assertEquals(" (5)", text(reader.get().findViewById(R.id.llCenter), R.id.tvCenter2));
    }
}
