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
        bookmark.bookmarks.remove(index);

        SortedMap pageMap = bookmark.globals.getPageMap();
        if (pageMap != null) {
            // The bookmark keys are array positions, so every later category moves down one.
            SortedMap later = new TreeMap(pageMap.tailMap(index + 1));
            pageMap.tailMap(index).clear();
            Iterator it = later.keySet().iterator();
            while (it.hasNext()) {
                int key = (Integer)it.next();
                pageMap.put(key - 1, later.get(key));
            }
        }

        bookmark.globals.setAyaArray(bookmark.bookmarks);
        bookmark.globals.setPageMap(pageMap);
        bookmark.loadBookmarks();
    }
}
