/*
 * Removes the selected category from the categories array, then renumbers the bookmark map so its
 * keys again match array positions. Both structures are stored back in GlobalVar before the
 * Bookmark screen reloads.
 */
package com.bi.quran;

import android.content.DialogInterface;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Deletes the selected category and its bookmarks.
 */
class DeleteCategoryListener implements DialogInterface.OnClickListener {
    private Bookmark bookmark;

    DeleteCategoryListener(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = Integer.parseInt(bookmark.selectedParts[3]);
        // Removing the element shifts every later category down one position.
        bookmark.bookmarks.remove(index);

        SortedMap bookmarkMap = bookmark.globals.getBookmarkMap();
        if (bookmarkMap != null) {
            // The bookmark keys are array positions, so every later category moves down one.
            SortedMap later = new TreeMap(bookmarkMap.tailMap(index + 1));
            // Clears keys 1 to 3 in that example, including the deleted category's own entry; the
            // loop then stores the old 2 and 3 under 1 and 2.
            bookmarkMap.tailMap(index).clear();
            Iterator it = later.keySet().iterator();
            while (it.hasNext()) {
                int key = (Integer)it.next();
                bookmarkMap.put(key - 1, later.get(key));
            }
        }

        bookmark.globals.setCategories(bookmark.bookmarks);
        bookmark.globals.setBookmarkMap(bookmarkMap);
        bookmark.loadBookmarks();
    }
}
