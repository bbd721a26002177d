/*
 * Supplies the reading screen's list rows for the sura open in Quran. Aya texts come from the
 * GlobalVar singleton, and the display flags and marker arrays come from Quran. Row views are
 * inflated once and then reused through a ListItemHolder tag, so each call resets every view state
 * it may have changed. Aya rows also get a colour from their bookmark categories and are
 * registered for Quran's context menu.
 */
package com.bi.quran;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** Rows of the open sura: the opening basmala row (not in sura 9), then one row per aya. */
class VerseAdapter extends BaseAdapter {
    private GlobalVar globals = GlobalVar.getInstance();
    private Quran quran;
    private Context context;

    VerseAdapter(Quran quran, Context context) {
        this.quran = quran;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Sura 9 gets no basmala row and so has exactly ayaCount rows; any other sura with 7 ayas
        // gets 8 rows.
        return quran.suraIndex == 9 ? quran.ayaCount : quran.ayaCount + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.verse_row, parent, false);
            holder = new ListItemHolder();
            holder.ayaNumberText = (TextView) convertView.findViewById(R.id.tvAyaNumber);
            holder.arabicText = (TextView) convertView.findViewById(R.id.tvAyaArabic);
            holder.translationText = (TextView) convertView.findViewById(R.id.tvAyaTranslation);
            // Typeface and sizes are applied only when a row is inflated, so a reused row keeps
            // the sizes it was created with.
            holder.arabicText.setTypeface(globals.getArabicTypeface());
            holder.arabicText.setTextSize(globals.getArabicFontSize());
            holder.translationText.setTextSize(quran.translationFontSize);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Arabic visibility is set before the basmala branch, so the basmala row also follows
        // useAya.
        holder.arabicText.setVisibility(quran.useAya ? View.VISIBLE : View.GONE);

        // In sura 9 position N is aya N+1; elsewhere position N is aya N and position 0 the basmala
        int sura = quran.suraIndex;
        int aya = sura == 9 ? position + 1 : position;
        if (aya == 0) {
            holder.ayaNumberText.setText("");
            holder.ayaNumberText.setVisibility(View.GONE);
            holder.arabicText.setText(globals.getBismillah());
            holder.translationText.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            return convertView;
        }

        // The number is coloured where a juz (red) or a page (blue) begins; its text stays a plain
        // number because the context menu parses it.
        holder.ayaNumberText.setText(aya + "");
        // Visibility is restored here because a reused view may last have been the basmala row.
        holder.ayaNumberText.setVisibility(View.VISIBLE);
        // The marker arrays count from 0, so aya 5 is read at index 4.
        if (quran.juzAyaMarked[aya - 1]) {
            holder.ayaNumberText.setTextColor(Color.RED);
        } else if (quran.pageAyaMarked[aya - 1]) {
            holder.ayaNumberText.setTextColor(Color.BLUE);
        } else {
            // Copying the translation's colours clears a red or blue left on a reused row.
            holder.ayaNumberText.setTextColor(holder.translationText.getTextColors());
        }
        holder.arabicText.setText((String) ((ArrayList) globals.getArabicVerses().get(sura)).get(aya));
        holder.translationText.setText((String) ((ArrayList) globals.getTranslationVerses().get(sura)).get(aya));
        holder.translationText.setVisibility(quran.useTranslation ? View.VISIBLE : View.GONE);

        // The colours of the aya's bookmark categories are blended, as the search results do
        int color = Color.TRANSPARENT;
        ArrayList ids = AppConfig.getCategoriesOf(sura, aya);
        JSONArray categories = globals.getCategories();
        try {
            for (int index = 0; index < ids.size(); index++) {
                // Entry 2 of a category array is its colour string. The first colour is used as it
                // is, and each later one is blended into the running result, so three categories
                // give blend(blend(c1, c2), c3).
                int categoryColor = Color.parseColor(categories.getJSONArray((Integer) ids.get(index)).getString(2));
                color = index == 0 ? categoryColor : AppConfig.blendColors(color, categoryColor);
            }
        } catch (JSONException e) {
            // A bad category entry stops the loop, and the row keeps the colour built up to that
            // point.
            Log.e(globals.getAppTag(), "Failed parsing JSON category colour : " + e.getMessage());
        }
        convertView.setBackgroundColor(color);
        // Registering each bound aya row lets a long press open Quran's context menu for that aya.
        quran.registerForContextMenu(convertView);
        return convertView;
    }
}
