/*
 * Removes one sura's aya set from the selected category's entry in the bookmark map. The category
 * position comes from selectedParts[3] and the sura number from selectedParts[5]. The map is then
 * stored again in GlobalVar and the Bookmark screen reloads.
 */
package com.bi.quran;

import android.content.DialogInterface;

import java.util.SortedMap;

/**
 * Deletes the bookmarks of the selected sura in the selected category.
 */
class DeleteBookmarkListener implements DialogInterface.OnClickListener {
    private Bookmark bookmark;

    DeleteBookmarkListener(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = Integer.parseInt(bookmark.selectedParts[3]);
        int suraNumber = Integer.parseInt(bookmark.selectedParts[5]);
        SortedMap bookmarkMap = bookmark.globals.getBookmarkMap();
        SortedMap map = (SortedMap)bookmarkMap.get(index);
        map.remove(suraNumber);

        bookmark.globals.setBookmarkMap(bookmarkMap);
        bookmark.loadBookmarks();
    }
}
