/*
 * Shows bookmark categories as a table, with each category's sura and aya bookmarks nested under
 * it, and lets the user add, edit, hide, show or delete categories, delete sura or aya bookmarks
 * and share an aya. loadBookmarks rebuilds the whole table from the category JSON array and the
 * bookmark map held in GlobalVar, and gives every row a comma separated tag. onCreateContextMenu
 * splits the long-pressed row's tag into selectedParts, which onContextItemSelected,
 * onPrepareDialog and the dialogs then read, so a context menu must open before those steps. Every
 * change is written back to GlobalVar and the table is rebuilt with loadBookmarks.
 */
package com.bi.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to manipulate bookmarks/favorites
 */

public class Bookmark extends Activity implements View.OnClickListener, ColorListener {
    /**
     * Shared singleton that supplies categories, the bookmark map, sura names, verse texts and
     * settings, and takes the edited data back.
     */
    GlobalVar globals = GlobalVar.getInstance();
    /**
     * Log tag, taken from globals at the start of onCreate so it is set before anything can log.
     */
    String tag = "";
    /**
     * Category list as last read by loadBookmarks; each entry is a JSONArray of name, a flag shown
     * by the category type checkbox, a colour string and a visibility flag (1 shown). hasCategory
     * and the hide and show actions read this copy.
     */
    JSONArray bookmarks = null;
    /**
     * Colour chosen in the category dialog; onPrepareDialog resets it and setColor updates it, and
     * it is the start colour handed to the colour picker.
     */
    int color = 0;
    EditText categoryInput = null;
    CheckBox categoryTypeBox = null;
    private TextView colorView = null;
    private TableLayout bookmarkLayout = null;
    /**
     * Parts of the tag of the row whose context menu opened last, with the name decoded: 0
     * visibility, 1 type flag, 2 colour, 3 category index, 4 name, then 5 sura number, 6 sura name
     * and 7 "sura:aya" on longer tags.
     */
    String[] selectedParts = null;

    /**
     * Generate bookmarks dynamically
     */
    final void loadBookmarks() {
        // Both are read again from globals on every call, so changes saved through globals show
        // after the next rebuild.
        bookmarks = globals.getCategories();
        SortedMap bookmarkMap = globals.getBookmarkMap();

        try {
            // The table is cleared and rebuilt in full, which is why every edit path ends by
            // calling this method.
            bookmarkLayout.removeAllViews();

            int count = bookmarks.length();
            for (int i = 0; i < count; i++ ) {
                JSONArray object = bookmarks.getJSONArray(i);

                // Skip empty categories
                if (object.length() > 0) {
                    // hidden is true when field 3 is 0. It selects the row background and turns
                    // off the brightness rule for the font.
                    boolean hidden = object.getInt(3) == 0;
                    // Row tag, comma separated: field 3, field 1, colour, index i in bookmarks,
                    // then the name, encoded so that its commas do not split it. Sura rows append
                    // the sura number (6 parts). Aya rows also append the sura name and "sura:aya"
                    // (8 parts). onCreateContextMenu tells the row kind by this count.
                    String rid = object.getInt(3) + "," + object.getInt(1) + "," + object.getString(2) + "," + i + "," + Uri.encode(object.getString(0));
                    // The colour string must be in a form Color.parseColor accepts, such as
                    // "#RRGGBB"; the same string is parsed again from the tag in onPrepareDialog.
                    int color = Color.parseColor(object.getString(2));

                    // Add category row
                    TableRow categoryRow = new TableRow(this);
                    // The tag is stored under the R.id.trCategory key, where onCreateContextMenu
                    // looks it up.
                    categoryRow.setTag(R.id.trCategory, rid);
                    categoryRow.setClickable(true);
                    categoryRow.setBackgroundDrawable(AppConfig.createRowBackground(this, color, hidden));

                    // A long press on any category, sura or aya row opens the menu built in
                    // onCreateContextMenu.
                    this.registerForContextMenu(categoryRow);

                    // Set font color based on background brightness
                    int fontColor = Color.BLACK;
                    // Light text is used when the channel sum is below 384: a background of
                    // #404080 sums to 64+64+128=256 and gets white, while #C0C0C0 sums to 576 and
                    // keeps black. Hidden rows always keep black.
                    if(!(hidden) && (Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128)) {
                        fontColor = Color.WHITE;
                    }

                    // First column
                    TextView category = new TextView(this);
                    category.setTextSize(17);
                    // The number is the array position plus one, so a skipped empty category
                    // leaves a gap in the numbering.
                    category.setText(Html.fromHtml("<b>" + (i + 1) + ".</b>"));
                    category.setGravity(Gravity.CENTER);
                    category.setPadding(5, 0, 0, 0);
                    category.setTextColor(fontColor);

                    // Second column
                    TextView title = new TextView(this);
                    title.setTextSize(17);
                    title.setText(Html.fromHtml("&nbsp;<b>" + object.getString(0) + "</b>"));
                    title.setPadding(0, 10, 0, 10);
                    title.setTextColor(fontColor);

                    categoryRow.addView(category);
                    categoryRow.addView(title);
                    bookmarkLayout.addView(categoryRow);

                    // Process sura that in contained in page
                    if (bookmarkMap != null) {
                        // The bookmark map is keyed by the same index i. Each value maps a sura number
                        // to a sorted set of aya numbers, so rows come out in ascending order.
                        SortedMap map = (SortedMap)bookmarkMap.get(i);
                        if (map != null) {
                            // Insert sura
                            Set keys = map.keySet();
                            // The list is indexed from 0 while sura numbers start at 1, hence key
                            // - 1 below.
                            ArrayList suraArray = globals.getSuraNames(); // References array
                            Iterator itSura = keys.iterator();

                            while (itSura.hasNext()) {
                                int key = (Integer)itSura.next();
                                SortedSet value = (SortedSet)map.get(key);

                                // A sura whose aya set is empty gets no row. Deleting its last aya
                                // in onContextItemSelected leaves the empty set in the map, and
                                // the sura then drops out here.
                                if (value.size() > 0) {
                                    TableRow suraRow = new TableRow(this);
                                    // Sura rows add the sura number as a sixth part;
                                    // onCreateContextMenu turns it into the menu title.
                                    suraRow.setTag(R.id.trCategory, rid + "," + key);
                                    suraRow.setClickable(true);
                                    suraRow.setBackgroundDrawable(AppConfig.createRowBackground(this, color, hidden));

                                    this.registerForContextMenu(suraRow);

                                    TextView spacer = new TextView(this);

                                    // Second column
                                    TextView sura = new TextView(this);
                                    sura.setTextSize(17);
                                    sura.setTextColor(fontColor);
                                    String suraName = (String)suraArray.get(key - 1);
                                    sura.setText("      " + suraName);
                                    sura.setPadding(0, 10, 0, 10);

                                    suraRow.addView(spacer);
                                    suraRow.addView(sura);
                                    bookmarkLayout.addView(suraRow);

                                    // Insert Aya
                                    Iterator itAya = value.iterator();
                                    while (itAya.hasNext()) {
                                        int aya = (Integer)itAya.next();

                                        TableRow ayaRow = new TableRow(this);
                                        // The sura name is appended without encoding, so the count
                                        // of 8 parts holds only while the name contains no comma.
                                        ayaRow.setTag(R.id.trCategory, rid + "," + key  + "," + suraName + "," + key + ":" + aya);
                                        ayaRow.setClickable(true);
                                        ayaRow.setBackgroundDrawable(AppConfig.createRowBackground(this, color, hidden));

                                        this.registerForContextMenu(ayaRow);
                                        // A plain click on an aya row goes to
                                        // BookmarkAyaClickListener with that sura and aya;
                                        // category and sura rows get no click listener.
                                        ayaRow.setOnClickListener(new BookmarkAyaClickListener(this, key, aya, this));

                                        spacer = new TextView(this);

                                        // Second column
                                        TextView ayat = new TextView(this);
                                        ayat.setTextSize(17);
                                        ayat.setTextColor(fontColor);
                                        ayat.setText("           " + key + ":" + aya);
                                        ayat.setPadding(0, 10, 0, 10);

                                        ayaRow.addView(spacer);
                                        ayaRow.addView(ayat);
                                        bookmarkLayout.addView(ayaRow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException je) {
            // A JSON error ends the rebuild, and the rows added before it stay in the table.
            Log.e(tag, "Failed parsing JSON #1 : " + je.getMessage());
        }
    }

    /**
     * Check if bookmark category exists
     * @param category - Bookmark category to check
     * @return true if a category with this name exists
     */
    boolean hasCategory(String category) {
        // Matching ignores case and skips empty entries, and it checks the list as last loaded,
        // not the one in globals. If parsing fails, the error is logged and any match found before
        // it is still returned.
        boolean ret = false;
        int count = bookmarks.length();

        try {
            for (int i = 0; i < count; i++) {
                JSONArray jso = bookmarks.getJSONArray(i);
                if (jso.length() > 0 && jso.getString(0).equalsIgnoreCase(category)) {
                    ret = true;
                    break;
                }
            }
        } catch (JSONException je) {
            Log.e(tag, "Failed parsing JSON #2 : " + je.getMessage());
        }

        return ret;
    }

    @Override
    public final void setColor(int color) {
        // Called through ColorListener and by onPrepareDialog. colorView exists only after a
        // category dialog has been created.
        this.color = color;
        colorView.setBackgroundColor(color);

        // Set font color based on background brightness
        int fontColor = Color.BLACK;
        // Same brightness rule as loadBookmarks, with no hidden case because the swatch always
        // shows its colour.
        if(Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128) {
            fontColor = Color.WHITE;
        }

        colorView.setTextColor(fontColor);
    }

    @Override
    public void onClick(View v) {
        // Shared by the add and close buttons, wired in onCreate, and the colour swatch of the
        // category dialog, wired in onCreateDialog.
        switch (v.getId()) {
            case R.id.btn_add_category:
                // In the lite version the add dialog is never shown, only a message.
                if (globals.isLiteVersion()) {
                    AppConfig.showLiteMessage(Bookmark.this, R.string.lite_max_category);
                } else {
                    // Add category dialog
                    removeDialog(0);
                    showDialog(0);
                }

                break;

            case R.id.btn_close_bookmark:
                finish();
                break;

            case R.id.category_color:
                // This activity is passed as the listener and the current colour as the start
                // value.
                new ColorPickerDialog(this, this, "COLOR_KEY", color).show();
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The reload flag is set for every item, before any branch runs and whether or not the
        // action is later confirmed.
        globals.setReloadRequested(true);
        // Items are told apart by group (row kind) and by order (action); the item id holds the
        // category index but is not used here.
        int id = item.getOrder();

        switch(item.getGroupId()) {
            case 0:
                switch(id) {
                    case 0:
                        // Edit category dialog
                        removeDialog(1);
                        showDialog(1);
                        break;

                    case 1:
                        if (globals.isLiteVersion()) {
                            AppConfig.showLiteMessage(Bookmark.this, R.string.lite_delete_category);
                        } else {
                            // Delete category dialog
                            showDialog(2);
                        }

                        break;

                    case 2:
                    case 3:
                        // Change visibility of category
                        int index = Integer.parseInt(selectedParts[3]);
                        try {
                            JSONArray jo = bookmarks.getJSONArray(index);
                            jo.put(3, id - 2);
                            // put at an existing index replaces that entry in place.
                            bookmarks.put(index, jo);
                        } catch (JSONException je) {
                            Log.e(tag, "Failed parsing JSON #3 : " + je.getMessage());
                        }

                        // The changed list is written back before the rebuild, because
                        // loadBookmarks reads it from globals again.
                        globals.setCategories(bookmarks);
                        loadBookmarks();
                        break;
                }

                break;

            case 1:
                // Delete sura
                showDialog(3);
                break;

            case 2:
                if (id == 0) {
                    // Delete aya
                    int categoryIndex = Integer.parseInt(selectedParts[3]);
                    int suraNumber = Integer.parseInt(selectedParts[5]);
                    // The aya is the part after the colon: "2:7" gives 7.
                    int ayaNumber = Integer.parseInt(selectedParts[7].split(":")[1]);
                    SortedMap bookmarkMap = globals.getBookmarkMap();
                    SortedMap map = (SortedMap)bookmarkMap.get(categoryIndex);
                    SortedSet set = (SortedSet)map.get(suraNumber);
                    // Only the aya leaves the set; the sura entry stays even when the set becomes
                    // empty, and loadBookmarks then hides it.
                    set.remove(ayaNumber);
                    map.put(suraNumber, set);
                    bookmarkMap.put(categoryIndex, map);

                    globals.setBookmarkMap(bookmarkMap);
                    AppConfig.showToast(this.getBaseContext(), R.string.msg_aya_bookmark_deleted, false);
                    loadBookmarks();
                } else {
                    if (globals.isLiteVersion()) {
                        AppConfig.showLiteMessage(Bookmark.this, R.string.lite_send_aya);
                    } else {
                        int suraNumber = Integer.parseInt(selectedParts[5]);
                        int ayaNumber = Integer.parseInt(selectedParts[7].split(":")[1]);
                        // The verse lists are indexed directly by sura number and aya number,
                        // without the minus one used for sura names.
                        ArrayList suraArray = (ArrayList)globals.getArabicVerses().get(suraNumber);
                        String ayaText = (String)suraArray.get(ayaNumber);
                        ArrayList trsArray = (ArrayList)globals.getTranslationVerses().get(suraNumber);
                        String trsText = (String)trsArray.get(ayaNumber);
                        // The citation reads the sura name, " - ", then "sura:aya", and appears in
                        // both the subject and the body.
                        String citation = selectedParts[6] + " - " + selectedParts[7];
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/xml");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_dialog_sura) + " " + citation);
                        intent.putExtra(Intent.EXTRA_TEXT, ayaText + "\n\n" + trsText + " (" + citation + ")\n");
                        startActivity(Intent.createChooser(intent, getString(R.string.email_this_aya)));
                    }
                }

                break;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that logging has the tag from the start.
        tag = globals.getAppTag();
        super.onCreate(savedInstanceState);
        if (globals.isKeepScreenOn()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AppConfig.applySettings(this);
        this.setContentView(R.layout.bookmark);

        // Set Add button
        Button btnAdd = (Button)findViewById(R.id.btn_add_category);
        btnAdd.setEnabled(true);
        btnAdd.setOnClickListener(this);

        // Set close button
        Button close = (Button)findViewById(R.id.btn_close_bookmark);
        close.setOnClickListener(this);

        // The table must be looked up before loadBookmarks, which clears and fills it.
        bookmarkLayout = (TableLayout)findViewById(R.id.myBookmarkLayout);
        loadBookmarks();

        // Show random hints to user
        if (globals.isShowHints()) {
            AppConfig.showHint(this, getString(R.string.hints_general));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The tag is split before the name is decoded, so commas inside a name do not add extra
        // parts.
        selectedParts = ((String)v.getTag(R.id.trCategory)).split(",");
        selectedParts[4] = Uri.decode(selectedParts[4]);
        int index = Integer.parseInt(selectedParts[3]);
        boolean shown = selectedParts[0].equals("1");
        // The title is the last part: the category name on 5 part tags, the sura number on 6 part
        // tags (replaced with its name just below, so "…,2" gives list entry 1) and "sura:aya" on
        // 8 part tags.
        String header = selectedParts[selectedParts.length-1];

        if (selectedParts.length == 6) {
            ArrayList suraArray = globals.getSuraNames();
            header = (String)suraArray.get(Integer.parseInt(header) - 1);
        }

        menu.setHeaderTitle(header);

        // The group marks the row kind and the order marks the action, matching the switches in
        // onContextItemSelected. Only one of hide or show is offered, depending on the current
        // flag.
        switch (selectedParts.length) {
            case 5:
                // Category
                menu.add(0, index, 0, R.string.ctx_edit_category);
                menu.add(0, index, 1, R.string.ctx_delete_category);
                if(shown) {
                    menu.add(0, index, 2, R.string.ctx_hide_category);
                } else {
                    menu.add(0, index, 3, R.string.ctx_show_category);
                }

                break;

            case 6:
                // Sura
                menu.add(1, index, 0, R.string.ctx_delete_sura_bookmark);
                break;

            case 8:
                // Aya
                menu.add(2, index, 0, R.string.ctx_delete_aya_bookmark);
                menu.add(2, index, 1, R.string.email_this_aya);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids: 0 adds a category, 1 edits one, 2 confirms deleting a category and 3 confirms
        // deleting a sura bookmark.
        Dialog dialog = null;
        LayoutInflater factory = LayoutInflater.from(this);

        switch (id) {
            // Add or edit category
            case 0:
            case 1:
                boolean edit = (id == 1);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Converts 10 dp to pixels with rounding: at density 1.5 this gives 15.5, which
                // truncates to 15.
                int padding = (int)(10 * metrics.density + 0.5f);
                final View telView = factory.inflate(R.layout.dialog_category, null);
                // These fields are reassigned each time a category dialog is created, and
                // onPrepareDialog and setColor work on them. Both dialogs are removed before they
                // are shown, so the fields never point at the other one.
                categoryInput = (EditText)telView.findViewById(R.id.category_add);

                categoryTypeBox = (CheckBox)telView.findViewById(R.id.category_type);
                // The extra padding is added to the checkbox's existing left padding, not put in
                // its place.
                categoryTypeBox.setPadding(padding + categoryTypeBox.getPaddingLeft(), 0, 0, 0);
                colorView = (TextView)telView.findViewById(R.id.category_color);
                colorView.setOnClickListener(this);

                // The save listener gets the edit flag, so one dialog layout serves both adding
                // and editing.
                dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.menu_dialog_category)).setView(telView).
                        setPositiveButton(R.string.btn_ok, new CategorySaveListener(this, edit)).
                        setNegativeButton(R.string.btn_cancel, new CategoryCancelListener(this)).create();
                break;

            // Delete category confirmation
            case 2:
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.msg_confirmation).
                        setMessage(R.string.msg_confirm_delete_category).setPositiveButton(R.string.btn_ok, new DeleteCategoryListener(this)).
                        setNegativeButton(R.string.btn_cancel, new DeleteCategoryCancelListener(this)).create();
                break;

            // Delete sura bookmark confirmation
            case 3:
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.msg_confirmation).
                        setMessage(R.string.msg_confirm_delete_sura_bookmark).setPositiveButton(R.string.btn_ok, new DeleteBookmarkListener(this)).
                        setNegativeButton(R.string.btn_cancel, new DeleteBookmarkCancelListener(this)).create();
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every show, so the fields are filled again even when a dialog is reused.
        super.onPrepareDialog(id, dialog);

        switch (id) {
            case 0:
            case 1:
                boolean edit = (id == 1);

                // Fill fields with the selected category or with defaults
                if(edit) {
                    // Editing fills the fields from the category whose context menu opened last:
                    // name from part 4, type flag from part 1, colour from part 2.
                    categoryInput.setText(selectedParts[4]);
                    categoryTypeBox.setChecked(selectedParts[1].equals("1"));
                    color = Color.parseColor(selectedParts[2]);
                } else {
                    categoryInput.setText("");
                    categoryTypeBox.setChecked(false);
                    // A new category starts unchecked, with an empty name and the bookmark1 colour
                    // resource.
                    color = getResources().getColor(R.color.bookmark1);
                }

                // Paints the swatch with the chosen colour and picks its text colour by the
                // brightness rule.
                setColor(color);

                break;
        }
    }
}
