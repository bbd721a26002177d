/*
 * Runs the app's start-up screen: on creation it reads saved preferences into the shared GlobalVar
 * singleton, works out the licence state (falling back to a licence file on external storage),
 * shows the edition and version text and starts a SplashThread. It then loads the Quran text and,
 * for each metadata flag that is on, parses sura details or section boundaries from the quran_data
 * XML resource into sorted maps. Bookmark categories and bookmarks are rebuilt from JSON strings
 * kept in preferences. Every result is written into GlobalVar rather than returned, and appName
 * must be set before the helper methods run because they use it for logging.
 */
package com.bi.quran;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import com.bi.license.DonationStateHelper;

public class SplashScreen extends Activity {
	/**
	 * Static, and re-read from the splash_delay string resource on every onCreate; a non-numeric
	 * value makes parseInt throw there.
	 */
	static int splashDelay;
	private Thread splashThread;
	/**
	 * Static and set in onCreate before checkLicense and the XML loaders run, since they use it as
	 * the log tag and to build the backup licence file name.
	 */
	private static String appName;
	GlobalVar globals = GlobalVar.getInstance();

	/**
	 * Finds the first start tag called nodeName and walks its child entries in order, building a
	 * map from sura number to a list whose first element is the running ordinal of that sura's
	 * first entry, followed by the aya values of each of its entries.
	 */
	private SortedMap loadSection(String nodeName) {
		SortedMap map = new TreeMap();
		XmlResourceParser quranXml = getResources().getXml(R.xml.quran_data);
		try {
			quranXml.next();
			String name;
			// p holds the sura of the previous entry and is 0 before the first one; topSura counts
			// the entries read so far across the whole section.
			int s, a, p = 0, topSura = 0;
			ArrayList ayaList = new ArrayList();
			while (quranXml.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (quranXml.getEventType() == XmlPullParser.START_TAG) {
					name = quranXml.getName();
					if (name.equals(nodeName)) {
						quranXml.next();
						while (true) {
							s = Integer.parseInt(quranXml.getAttributeValue(
									null, "sura"));
							a = Integer.parseInt(quranXml.getAttributeValue(
									null, "aya"));
							// A change of sura closes the previous sura's list and starts a new
							// one. For entries (1,1),(2,142),(2,253),(3,93) the map becomes 1 ->
							// [0,1], 2 -> [1,142,253], 3 -> [3,93].
							if (p != s) {
								if (p > 0) {
									if (ayaList.size() > 1)
										map.put(p, ayaList);
									ayaList = new ArrayList();
								}
								ayaList.add(topSura);
							}
							p = s;
							topSura++;
							ayaList.add(a);
							// The two next() calls step over this element's end tag to the
							// following sibling, which relies on each entry being an empty element
							// with nothing between entries.
							quranXml.next();
							quranXml.next();
							// The closing tag of the section ends the loop, and the list still
							// being built for the last sura s is stored here.
							if (quranXml.getEventType() == XmlPullParser.END_TAG) {
								name = quranXml.getName();
								if (name.equals(nodeName)) {
									if (!ayaList.isEmpty())
										map.put(s, ayaList);
									break;
								}
							}
						}
						break;
					}
				}
				quranXml.next();
			}
		} catch (Exception e) {
			// Any failure, such as a missing sura or aya attribute making parseInt throw, ends
			// parsing early; the entries stored so far are still returned.
			Log.e(appName, "Failed to parse XML");
		}
		quranXml.close();
		return map;
	}

	/**
	 * Maps the 1-based position of each child of the suras element to its ayas, type, order and
	 * rukus attributes joined with commas. The parsing steps and failure handling are the same as
	 * in loadSection.
	 */
	private SortedMap loadSuraInfo() {
		SortedMap map = new TreeMap();
		XmlResourceParser quranXml = getResources().getXml(R.xml.quran_data);
		try {
			quranXml.next();
			String name;
			int index = 0;
			while (quranXml.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (quranXml.getEventType() == XmlPullParser.START_TAG) {
					name = quranXml.getName();
					if (name.equals("suras")) {
						quranXml.next();
						while (true) {
							// A missing attribute is concatenated as the text null rather than
							// causing an error.
							map.put(index + 1, quranXml.getAttributeValue(null,
									"ayas")
									+ ","
									+ quranXml.getAttributeValue(null, "type")
									+ ","
									+ quranXml.getAttributeValue(null, "order")
									+ ","
									+ quranXml
											.getAttributeValue(null, "rukus"));
							index++;
							quranXml.next();
							quranXml.next();
							if (quranXml.getEventType() == XmlPullParser.END_TAG) {
								name = quranXml.getName();
								if (name.equals("suras"))
									break;
							}
						}
						break;
					}
				}
				quranXml.next();
			}
		} catch (Exception e) {
			Log.e(appName, "Failed to parse XML");
		}
		quranXml.close();
		return map;
	}

	/**
	 * Returns whether the licence counts as valid. An empty licence triggers a read of a backup
	 * file, which is saved to preferences if it holds any text; otherwise false is returned
	 * without checking any state.
	 */
	private boolean checkLicense(String lic) {
		boolean valid = false;
		if (lic.equals("")) {
			Log.i(appName, "Try get backup license from sd card...");
			File file;
			FileInputStream fTrade = null;
			boolean found = false;
			// Get the text file
			File sdcard = Environment.getExternalStorageDirectory();
			// The file name is the app name with spaces turned into underscores and lower-cased,
			// so an app name of My App gives my_app.lic in the external storage root.
			file = new File(sdcard.getAbsolutePath(), appName.replaceAll(" ", "_").toLowerCase()
					+ ".lic");
			try {
				fTrade = new FileInputStream(file);
				lic = AppConfig.readStream(fTrade);
				found = !lic.equals("");
			} catch (Exception e) {
				Log.e(appName, "Failed getting backup license.");
			}
			try {
				if (fTrade != null)
					fTrade.close();
			} catch (Exception e) {
				// ignore
			}

			if (!found)
				return false;
			else {
				DonationStateHelper.saveLicense(lic, this);
				Log.i(appName, "License written to SharedPreferences");
			}
		}
		// State 0 clears the saved licence and returns false, 9 shows the licence dialog and
		// returns false, 2 returns true silently, and any other state returns true and shows the
		// licence notice.
		int state = DonationStateHelper.getLicenseState(lic, this);
		if (state == 0)
			DonationStateHelper.saveLicense("", this);
		else if (state == 2) {
			valid = true;
		} else if (state == 9)
			DonationStateHelper.showLicenseDialog(this, false, true);
		else {
			valid = true;
			DonationStateHelper.showLicenseNotice(this, true);
		}
		return valid;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		splashDelay = Integer.parseInt(getString(R.string.splash_delay));
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		appName = getString(R.string.app_name);
		globals.setAppTag(appName);
		globals.setKeepScreenOn(sp.getBoolean("IS_SCREEN_ON", true));
		globals.setShowIndexAtStart(sp.getBoolean("IS_INDEX_AT_START", false));

		// GlobalVar is a singleton, so the version string is built only once per process and kept
		// across later onCreate calls.
		if (globals.getVersion() == null) {
			// Version from AndroidManifest.xml
			try {
				final String packageName = this.getPackageName();
				PackageInfo info = this.getPackageManager().getPackageInfo(
						packageName, 0);
				// versionName 1.2 with versionCode 5 gives 1.2.5; a lookup failure stores ?
				// instead.
				globals.setVersion(info.versionName + "."
						+ info.versionCode);
			} catch (Exception e) {
				globals.setVersion("?");
			}
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.splash_screen);
		String lic = sp.getString("LICENSE", "");
		// checkLicense must run after appName is set, and its result is inverted to give the lite
		// flag.
		globals.setLiteVersion(!checkLicense(lic));
		final TextView versionText = (TextView) findViewById(R.id.tvVersionType);
		versionText.setText((globals.isLiteVersion() ? getString(R.string.free) : getString(R.string.donors)) + " (" + globals.getVersion()+ " " + getString(R.string.language) + ")" );
		final TextView companyText = (TextView) findViewById(R.id.tvCompanyUrl);
		companyText.setOnClickListener(new CompanyUrlClickListener(this));
		setVisible(true);
		// The thread is started before the remaining preferences, bookmarks and Quran data are
		// loaded, and that loading continues on this thread.
		splashThread = new SplashThread(this, this);
		splashThread.start();
		Display display = getWindowManager().getDefaultDisplay();
		globals.setScreenWidth(display.getWidth());
		globals.setScreenHeight(display.getHeight());

		globals.setLocale(getString(R.string.quran_uthmani));
		globals.setQuranFontName(getString(R.string.h_quran));
		globals.setFontFolder(getString(R.string.h_asset_path));
		globals.setArabicFontSize(sp.getInt("QURAN_FONT_SIZE", 19));
		globals.setLatinFontSize(sp.getInt("TRANSLATION_FONT_SIZE", 14));
		globals.setOrientation(sp.getInt("ORIENTATION", 0));
		globals.setCheckUpdateInterval(sp.getInt("UPDATE_DURATION", 0));
		// A missing VERSION key reads as empty and so marks the run as a new version.
		globals.setNewVersion(!sp.getString("VERSION", "").equals(
				globals.getVersion()));
		final String lastUpdate = sp.getString("LAST_UPDATE", "");
		if (lastUpdate.equals(""))
			globals.setLastUpdated(new Date());
		else {
			// The saved value is split on dashes as year, month and day; Date(int,int,int) takes
			// years since 1900 and zero-based months, hence the offsets. A malformed value throws
			// outside any try here and ends onCreate.
			final String[] items = lastUpdate.split("-");
			globals.setLastUpdated(new Date(Integer.parseInt(items[0]) - 1900,
					Integer.parseInt(items[1]) - 1, Integer.parseInt(items[2])));
		}
		globals.setTranslationName(sp.getString("TRANSLATION_NAME",
				getString(R.string.trans_name)));
		globals.setTranslationTag(getString(R.string.trans_tag));
		globals.setTranslationAssetPath(getString(R.string.trans_asset_path));
		globals.setLastReadSura(sp.getInt("SURA_INDEX", 1));
		globals.setLastReadAya(sp.getInt("AYA_INDEX", 1));
		globals.setTafsirPath(sp.getString("TAFSIR_PATH",
				getString(R.string.ibn_kathir_path)));
		globals.setShowHints(sp.getBoolean("IS_SHOW_HINTS", true));
		globals.setUseAya(sp.getBoolean("IS_USE_AYA", true));
		globals.setUseTranslation(sp.getBoolean("IS_USE_TRANSLATION", true));
		globals.setShowJuz(sp.getBoolean("IS_SHOW_JUZ", true));
		globals.setShowPage(sp.getBoolean("IS_SHOW_PAGE", true));
		globals.setAskBeforeExit(sp.getBoolean("ASK_BEFORE_EXIT", true));
		globals.setUseAya(sp.getBoolean("IS_USE_SURA", true));
		globals.setShortenTweet(sp.getBoolean("IS_SHORTEN_TWEET", true));
		globals.setMetaSura(sp.getBoolean("IS_META_SURA", true));
		globals.setMetaJuz(sp.getBoolean("IS_META_JUZ", true));
		globals.setMetaHizb(sp.getBoolean("IS_META_HIZB", false));
		globals.setMetaManzil(sp.getBoolean("IS_META_MANZIL", false));
		globals.setMetaRuku(sp.getBoolean("IS_META_RUKU", false));
		globals.setMetaPage(sp.getBoolean("IS_META_PAGE", true));
		globals.setMetaSajda(sp.getBoolean("IS_META_SAJDA", false));
		globals.setEmail(sp.getString("EMAIL", null));
		globals.setBank(sp.getString("BANK", null));
		// bookmarks
		final String category1 = "[[\"" + getString(R.string.category1)
				+ "\",1,\"#faeb00\",1],[\"" + getString(R.string.category2)
				+ "\",0,\"#bae0db\",1]]";
		final String cat = sp.getString("CATEGORIES", category1), lookup = sp
				.getString("BOOKMARKS", null);
		try {
			// The categories array is handed to globals before js is reused for each bookmark's
			// sura list, so the reuse does not change the stored categories.
			JSONArray js = new JSONArray(cat), js1;
			globals.setCategories(js);
			SortedMap bookmarkMap = null;
			// Bookmarks are [[category, [[sura, [aya, ...]], ...]], ...], which becomes category ->
			// sura -> sorted aya set. A missing or empty array leaves the map null.
			if (lookup != null) {
				js1 = new JSONArray(lookup);
				int len = js1.length();
				if (len > 0) {
					bookmarkMap = new TreeMap();
					for (int i = 0; i < len; i++) {
						JSONArray sj = js1.getJSONArray(i);
						int categoryNo = sj.getInt(0);
						SortedMap suraMap = new TreeMap();
						// Sura
						js = sj.getJSONArray(1);
						int suras = js.length();
						for (int j = 0; j < suras; j++) {
							JSONArray aj = js.getJSONArray(j);
							int suraNo = aj.getInt(0);
							// Aya
							JSONArray cn = aj.getJSONArray(1);
							SortedSet ayas = new TreeSet();
							int cl = cn.length();
							for (int k = 0; k < cl; k++) {
								int n = cn.getInt(k);
								ayas.add(n);
							}
							suraMap.put(suraNo, ayas);
						}
						// A repeated category or sura number replaces the earlier entry, and
						// repeated aya numbers collapse within the TreeSet.
						bookmarkMap.put(categoryNo, suraMap);
					}
				}
			}
			globals.setBookmarkMap(bookmarkMap);
		} catch (JSONException e) {
			Log.e(appName, "Failed to parse JSON : " + e.getMessage());
			globals.setBookmarkMap(null);
		}

		Context cx = getApplicationContext();
		globals.resetQuranData();
		// The sura index loaded with the text is replaced by loadSuraInfo when IS_META_SURA is on.
		globals.setSuraIndex(AppConfig.loadQuranText(cx, appName,
				new int[] { R.xml.q1, R.xml.q2, R.xml.q3 }));
		// This cast and lookup sit outside any try, so a missing entry or unexpected type ends
		// onCreate here.
		globals.setBismillah((String) ((ArrayList) globals.getArabicVerses().get(1)).get(1));
		try {
			// Each index is loaded only when its flag is on. One try covers the whole block, so an
			// exception at any step skips every later step, including the sura name lists.
			if (globals.isMetaSura())
				globals.setSuraIndex(loadSuraInfo());
			if (globals.isMetaJuz())
				globals.setJuzIndex(loadSection("juzs"));
			if (globals.isMetaHizb())
				globals.setHizbIndex(loadSection("hizbs"));
			if (globals.isMetaManzil())
				globals.setManzilIndex(loadSection("manzils"));
			if (globals.isMetaRuku())
				globals.setRukuIndex(loadSection("rukus"));
			if (globals.isMetaPage())
				globals.setPageIndex(loadSection("pages"));
			if (globals.isMetaSajda())
				globals.setSajdaIndex(loadSection("sajdas"));
			final CharSequence[] seqList = this.getResources().getTextArray(R.array.surahs_array);
			// load sura list
			ArrayList surahList = new ArrayList();
			for (CharSequence o : seqList) 
				surahList.add(o.toString());
			globals.setSuraNames(surahList);

			// load numbered sura list
			ArrayList surahTranslitList = new ArrayList();
			int sNo = 0;
			for (CharSequence o : seqList) {
				// The pre-increment numbers the names from 1, giving 1. followed by the first
				// name.
				surahTranslitList.add((++sNo) + ". " + o.toString());
			}
			globals.setTransliterations(surahTranslitList);

			final CharSequence[] meaningList = this.getResources().getTextArray(R.array.surahs_meaning_array);
			// load sura meanings
			ArrayList surahInfoList = new ArrayList();
			for (CharSequence o : meaningList) {
				surahInfoList.add(o.toString());
			}
			globals.setSuraInfos(surahInfoList);

		} catch (Exception e) {
			Log.e(appName, "Failed to parse META QURAN XML");
		}
	}
}
