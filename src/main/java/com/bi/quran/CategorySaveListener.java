/*
 * Checks the name typed in the Bookmark category dialog. With edit set it rewrites the selected
 * entry's name, flag and colour in place; otherwise it appends a new entry that starts visible.
 * Each entry is a JSON array of name, flag, colour and visibility. After either path the array
 * goes to GlobalVar and the Bookmark screen reloads.
 */
package com.bi.quran;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Saves the category dialog: appends a new category, or with edit set changes the selected one.
 */
class CategorySaveListener implements DialogInterface.OnClickListener {
    private Bookmark bookmark;
    private boolean edit;

    CategorySaveListener(Bookmark bookmark, boolean edit) {
        this.bookmark = bookmark;
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = bookmark.categoryInput.getText().toString();

        // An empty name only shows a message; nothing is stored.
        if (name.length() == 0) {
            AppConfig.showMessage(bookmark, R.string.msg_category_empty);
            return;
        }

        // An edited category may keep its own name, in any case.
        if (bookmark.hasCategory(name) && (!edit || !name.equalsIgnoreCase(bookmark.selectedParts[4]))) {
            AppConfig.showMessage(bookmark, R.string.msg_category_exists);
            return;
        }

        // The type box maps to the flag 1 when checked, 0 when not.
        int flag = bookmark.categoryTypeBox.isChecked() ? 1 : 0;
        // Keeps only the low 24 RGB bits and drops alpha, for example 0xfffaeb00 becomes
        // "#faeb00".
        String color = String.format("#%06x", bookmark.color & 0xffffff);

        try {
            if (edit) {
                // Field 3, the visibility, stays as it is.
                JSONArray category = bookmark.bookmarks.getJSONArray(Integer.parseInt(bookmark.selectedParts[3]));
                category.put(0, name);
                category.put(1, flag);
                category.put(2, color);
            } else {
                JSONArray category = new JSONArray();
                category.put(name);
                category.put(flag);
                category.put(color);
                category.put(1);
                bookmark.bookmarks.put(category);
            }
        } catch (JSONException je) {
            // On a JSON error it only logs, and the array is still stored and reloaded below.
            Log.e(bookmark.tag, "Failed saving category : " + je.getMessage());
        }

        bookmark.globals.setCategories(bookmark.bookmarks);
        bookmark.loadBookmarks();
    }
}
