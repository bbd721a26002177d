package com.bi.quran;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists the search hits: the highlighted translation with its reference, the Arabic while showAya
 * is set, on the blended colour of the hit's bookmark categories. Tapping a hit opens it in Quran.
 */
class SearchResultAdapter extends BaseAdapter {
	private SearchQuran quran;
	private Context context;

	SearchResultAdapter(SearchQuran quran, Context context) {
		this.quran = quran;
		this.context = context;
	}

	@Override
	public int getCount() {
		return quran.matches.size();
	}

	@Override
	public Object getItem(int position) {
		return quran.matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.search_row, parent, false);
		}
		// {sura, aya, arabic text, highlighted translation}
		final String[] result = SearchQuran.getResultRow(quran, position);

		TextView translation = (TextView) row.findViewById(R.id.search_row_translation);
		translation.setText(Html.fromHtml(result[3]));
		translation.setTextSize(quran.app.getLatinFontSize());

		TextView arabic = (TextView) row.findViewById(R.id.search_row_arabic);
		if (quran.showAya) {
			arabic.setText(result[2]);
			arabic.setTextSize(quran.app.getArabicFontSize());
			Typeface tf = quran.app.getArabicTypeface();
			if (tf != null) {
				arabic.setTypeface(tf);
			}
			arabic.setVisibility(View.VISIBLE);
		} else {
			arabic.setVisibility(View.GONE);
		}

		// resultSummaries is filled in onResume, so it may still be shorter than the list.
		int color = Color.TRANSPARENT;
		if (position < quran.resultSummaries.size() && !"".equals(quran.resultSummaries.get(position))) {
			color = Color.parseColor((String) quran.resultSummaries.get(position));
		}
		row.setBackgroundColor(color);

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quran.app.setLastReadSura(Integer.parseInt(result[0]));
				quran.app.setLastReadAya(Integer.parseInt(result[1]));
				quran.app.setFromSearch(true);
				Intent intent = new Intent(context, Quran.class);
				// Quran offers the back-to-search menu for this extra.
				intent.putExtra("qs_res", true);
				quran.startActivity(intent);
			}
		});

		return row;
	}
}
