package com.bi.quran;

import android.content.Context;
import android.view.View;

/**
 * Opens a bookmarked aya: Quran reopens the last-read position when it gets the focus back.
 */
class BookmarkAyaClickListener implements View.OnClickListener {
    private Bookmark bookmark;
    private int sura;
    private int aya;

    BookmarkAyaClickListener(Bookmark bookmark, int sura, int aya, Context context) {
        this.bookmark = bookmark;
        this.sura = sura;
        this.aya = aya;
    }

    @Override
    public void onClick(View v) {
        GlobalVar globals = GlobalVar.getInstance();
        globals.setLastReadSura(sura);
        globals.setLastReadAya(aya);
        globals.setReloadRequested(true);
        bookmark.finish();
    }
}
