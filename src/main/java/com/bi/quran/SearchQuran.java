/*
 * Searches the loaded translation text for a query, across every sura or within one, and lists the
 * matching verses. onCreate reads the query and search type from the intent, builds the
 * case-flipped altQuery, fills matches through loadResults and attaches the list adapter. onResume
 * then fills resultSummaries with one blended category color per match, in the same order as
 * matches. Each match is kept as a "sura:position" string that getResultRow and onResume split
 * back into numbers.
 */
package com.bi.quran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchQuran extends Activity implements ListView.OnScrollListener {
	/**
	 * Field initializers run when the activity object is built, so logTag, suraNames, lastSura and
	 * lastAya hold the shared values of that moment.
	 */
	GlobalVar app = GlobalVar.getInstance(); 
	String logTag = app.getAppTag();
	
	ArrayList suraNames = app.getSuraNames();
	ArrayList resultSummaries = new ArrayList(); // used for coloring bg
	private ListView resultList = null;
	boolean showAya = false;
	final ArrayList matches = new ArrayList();
	private ArrayList matchSuras = new ArrayList();
	ProgressDialog progressDialog = null;
	
	private boolean limitExceeded = false;
	String query = ""; // original query
	String altQuery = ""; // query with the case of its first letter reversed, to cover both cases
	private int lastSura = app.getLastReadSura();
	private int lastAya = app.getLastReadAya();
	
	/**
	 * suraId 0 searches all 114 suras; any other value searches only that sura, e.g. 5 gives
	 * startS 4 and endS 5, so only key 5 is read. numMatches counts every hit, even those the lite
	 * cap drops: with a cap of M and M plus 5 hits, matches holds M entries while the title
	 * reports M plus 5.
	 */
	private void loadResults(int suraId) {
		resultList.removeAllViewsInLayout();
		
		// clear all matches
		matches.clear();
		boolean is_lite = app.isLiteVersion();
		
		int startS = suraId, endS = 114;
		if (suraId > 0) {
			startS = suraId - 1;
			endS = suraId;
		}
		
		HashMap translationVerses = app.getTranslationVerses();
		int numMatches = 0;
		for (int s = startS; s < endS; s++) {
			ArrayList surAyas = (ArrayList) translationVerses.get(s + 1);
			int numAyas = surAyas.size();
			int currentS = 0;
			for (int a = 0; a < numAyas; a++) {
				String ayaStr = (String) surAyas.get(a);
				if (ayaStr.contains(query) || ayaStr.contains(altQuery)) {
					numMatches += 1;
					// The key pairs this 1-based sura number with a, the 0-based position in the
					// sura's list, which getResultRow reads back from the same slot.
					currentS = s + 1;
					// the lite version only keeps matches up to the limit
					if (!is_lite || numMatches <= AppConfig.MAX_QUERY_RESULTS)
						matches.add(currentS + ":" + a);
				}
			}
			// add to available list of suras
			if (currentS > 0 && (is_lite && numMatches <= AppConfig.MAX_QUERY_RESULTS || !is_lite)) {
				// For the lite version a sura is listed only while the running count, taken after
				// that sura, still fits under the cap.
				matchSuras.add(currentS);
			}
		}
		
		String str_result = null;
		if (numMatches > 0) {
			str_result = getString(R.string.found) + " " + numMatches + " " + getString(R.string.result_s);
			if (is_lite && numMatches > AppConfig.MAX_QUERY_RESULTS) {
				str_result += " - " + getString(R.string.msg_query_showing_only) + " " + AppConfig.MAX_QUERY_RESULTS;
			}
		} else {
			str_result = this.getString(R.string.query_not_found);
		}
		TextView tv = (TextView) findViewById(R.id.query_result_title);
		tv.setText(str_result);
		// Over the cap, the lite version warns at once with a toast, while the full version only
		// sets limitExceeded for onPostResume to report.
		if (numMatches > AppConfig.MAX_QUERY_RESULTS) {
			if (is_lite) {
				AppConfig.showToast(this, R.string.lite_max_query_results);
			} else {
				this.limitExceeded = true;
			}
		}
	}

	// builds {sura, aya, arabic text, highlighted translation} for a match
	static String[] getResultRow(SearchQuran quran, int position) {
		String suraAya = (String) quran.matches.get(position);
		// The key splits at the colon, e.g. "2:0" gives sura 2 and the first string of its Arabic
		// and translation lists.
		String[] parts = suraAya.split(":");
		int suraId = Integer.parseInt(parts[0]);
		int ayaId = Integer.parseInt(parts[1]);
		String[] row = {parts[0], parts[1],
				(String) ((ArrayList) quran.app.getArabicVerses().get(suraId)).get(ayaId),
				(String) ((ArrayList) quran.app.getTranslationVerses().get(suraId)).get(ayaId)};
		// Both case forms are wrapped in HTML font tags so the list can render them in red.
		// One pass, so that the second form is not looked for inside the tags of the first.
		String highlighted = row[3].replaceAll(Pattern.quote(quran.query) + "|" + Pattern.quote(quran.altQuery),
				"<font color=\"#ff0000\">$0</font>");
		// Pattern.quote makes regex characters in the query match literally; the sura name and the
		// raw key are then added in italics under the text.
		row[3] = highlighted + "<br/><i>(" + quran.suraNames.get(suraId - 1) + " - " + suraAya + ")</i>";
		return row;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Restores the position copied when this screen was built and clears fromSearch, then
		// loads that sura so reading resumes where it was.
		app.setLastReadSura(lastSura);
		app.setLastReadAya(lastAya);
		app.setFromSearch(false);
		AppConfig.loadSura(lastSura);
	}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // auto-lock
        if (app.isKeepScreenOn()) {
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AppConfig.applySettings(this);
        
        Intent searchIntent = getIntent();
        // Type 1, also the default when the extra is absent, searches the whole text; otherwise
        // "suraNumber" is used, and if that is absent it becomes 0, which loadResults also treats
        // as the whole text.
        int searchType = searchIntent.getIntExtra("searchType", 1);
        this.query = searchIntent.getStringExtra("query");
        setContentView(R.layout.search_result);
        
        // query must have at least one character here. Only the first letter's case flips: "mercy"
        // gives "Mercy", "Allah" gives "allah", and a digit first leaves altQuery equal to query.
        String beginQuery = query.substring(0, 1);
        String beginAltQuery = beginQuery.toLowerCase().equals(beginQuery) ? beginQuery.toUpperCase() : beginQuery.toLowerCase();
        this.altQuery = beginAltQuery + query.substring(1, query.length());
        // Get a reference to our table
		resultList = (ListView) this.findViewById(R.id.myListView);
		resultList.setOnScrollListener(this);
		
		if (searchType == 1) {
			loadResults(0);
		} else {
			int suraNum = searchIntent.getIntExtra("suraNumber", 0);
			loadResults(suraNum);
		}
		resultList.setAdapter(new SearchResultAdapter(this, this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.search, menu);
		if (matches.isEmpty()) menu.removeItem(R.id.toggle_aya);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
		case R.id.toggle_aya:
			showAya = !showAya;
			((BaseAdapter)resultList.getAdapter()).notifyDataSetChanged();
			break;
		case R.id.search_aya:
			app.setSearchRequested(true);
			finish();
			break;
		default:
			processed = false;
			break;
		}
		return processed;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPostResume()
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (limitExceeded && app.isShowHints()) {
			AppConfig.showMessage(this, R.string.msg_query_more_than_1000_results, true);
		}
		// Cleared after each resume so the message shows once per overflowing search.
		limitExceeded = false;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		resultSummaries.clear();
		String colorSummary = "";
		JSONArray categories = app.getCategories();
		try {
			for (String suraAya : (ArrayList<String>) matches) {
				int sepInd = suraAya.indexOf(":");
				int suraId = Integer.parseInt(suraAya.substring(0, sepInd));
				int ayaId = Integer.parseInt(suraAya.substring(sepInd+1));
				
				ArrayList ids = AppConfig.getCategoriesOf(suraId,  ayaId);
				ArrayList colors = new ArrayList();
				for (int index : (ArrayList<Integer>) ids) {
					JSONArray category = categories.getJSONArray(index);
					colors.add(category.getString(2));
				}
				
				colorSummary = "";
				// Colors blend left to right: the first is taken as is and each later one is
				// blended with the result so far; a verse with no categories gets an empty string.
				for (String categoryColor : (ArrayList<String>) colors) {
					if (colorSummary.equals("")) {
						colorSummary = categoryColor;
					} else {
						int color = Color.parseColor(colorSummary);
						int color2 = Color.parseColor(categoryColor);
						colorSummary = "#" + Integer.toHexString(AppConfig.blendColors(color, color2));
					}
				}
				resultSummaries.add(colorSummary);
			}
		} catch (JSONException ex) {
			// A JSON error ends the whole loop, so resultSummaries then holds entries only for the
			// matches before the failing one.
			Log.i(logTag, "SearchQuran Failed parsing JSON : " + ex.getMessage());
		}
		((BaseAdapter) resultList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
