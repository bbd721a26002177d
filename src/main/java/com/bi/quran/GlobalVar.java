/*
 * Holds the app-wide state every screen shares: the loaded Quran text, indexes and sura lists,
 * user settings, and one-shot flags that one screen sets for another to read. One object is built
 * when the class loads and getInstance hands it out, so every reader and writer touches the same
 * fields, with no copying and no locking. Getters return the stored references themselves, so a
 * collection fetched here and then changed is changed for every screen. Data must be set before it
 * is read: collections and strings start null, while settings start at the defaults in their
 * declarations.
 */
package com.bi.quran;

import android.app.Application;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;

import org.json.JSONArray;

/**
 * Raw collection types are used throughout, so each reader casts what it takes out; the search
 * screen, for example, casts a verse map value to ArrayList and each item to String.
 */
public class GlobalVar extends Application {
	private static GlobalVar instance = new GlobalVar();
	/**
	 * The private constructor keeps other code from making its own copy with new, so the static
	 * field stays the one shared object.
	 */
	private GlobalVar() {}
	
	/**
	 * Null until set. Sura names are read at sura number minus one, so sura 1 is at index 0 and
	 * sura 114 at index 113.
	 */
	private ArrayList suraNames;
	private ArrayList transliterations;
	private ArrayList suraInfos;
	private ArrayList sortedSuraNames;
	
	/**
	 * Keyed by sura number starting at 1. Each value is a list of verse strings read by 0-based
	 * position, so key 2, position 0 is the first string of sura 2; both maps must be filled in
	 * step so a key and position give matching Arabic and translation text.
	 */
	private HashMap arabicVerses;
	private HashMap translationVerses;
	/**
	 * Each index is replaced whole by its setter, never merged with the previous map.
	 */
	private SortedMap suraIndex;
	private SortedMap juzIndex;
	private SortedMap hizbIndex;
	private SortedMap manzilIndex;
	private SortedMap rukuIndex;
	private SortedMap pageIndex;
	private SortedMap sajdaIndex;
	private SortedMap bookmarkMap;
	/**
	 * Each category is itself a JSON array whose element at index 2 is a color string that
	 * Color.parseColor accepts; the search screen looks categories up by their position in this
	 * array.
	 */
	private JSONArray categories;
	private String appTag;
	private String translationTag;
	private String translationName;
	private String bismillah;
	private String quranFontName;
	private String translationAssetPath;
	private String tafsirPath;
	private String fontFolder;
	private String locale;
	/**
	 * Setting defaults that stay in force until startup code or the settings screen stores other
	 * values; liteVersion starting true means the result cap and the donate button apply unless
	 * something turns it off.
	 */
	private boolean useTranslation = true, showHints = true, useAya = true;
	private boolean showJuz = true, showPage = true, firstLaunch = true;
	private boolean liteVersion = true, showIndexAtStart = false;
	private boolean askBeforeExit = true, shortenTweet = true;
	private boolean metaJuz = false, newVersion = false;
	private boolean fromSearch = false; 
	private boolean keepScreenOn = true;

	/**
	 * The app's version and the donor's email and bank, then search state and the requests that
	 * other screens leave for the reading screen.
	 */
	private String version = null;
	private String email = null;
	private String bank = null;
	private ArrayList queryHistory = new ArrayList();
	/**
	 * Reading a flag does not clear it; each stays set until its setter is called with false, so
	 * the screen that acts on a request must reset it or act on it again.
	 */
	private boolean gotoRequested = false;
	private boolean reloadRequested = false;
	private boolean searchRequested = false;
	private boolean pendingQueryFlag = false;

	/**
	 * Default false; each is written and read only through its own setter and getter pair.
	 */
	private boolean metaHizb = false;
	private boolean metaSura = false;
	private boolean metaManzil = false;
	private boolean metaRuku = false;
	private boolean metaPage = false;
	private boolean metaSajda = false;
	
	/**
	 * getArabicTypeface returns null until setArabicTypeface has been called.
	 */
	private Typeface arabicTypeface = null; 
	private Date lastUpdated;
	/**
	 * Zero until the setters store the real dimensions.
	 */
	private int screenWidth = 0, screenHeight = 0;
	/**
	 * Point sizes; the settings screen stores a spinner delta plus 12, so delta 7 gives 19, the
	 * Arabic default.
	 */
	private int arabicFontSize = 19, latinFontSize = 14;
	/**
	 * The settings screen uses both values directly as spinner positions, so 0 selects each
	 * spinner's first entry.
	 */
	private int orientation = 0, checkUpdateInterval = 0;
	/**
	 * The search screen copies these when it is built and writes the copies back when left with
	 * back, so a search does not move the reading position.
	 */
	private int lastReadSura = 1, lastReadAya = 1;
	/**
	 * Zero until a screen stores a target with setGotoPage or setGotoJuz.
	 */
	private int gotoPage = 0, gotoJuz = 0;

	private ArrayList bookmarks;
	
	/**
	 * Returns the stored list itself, so a change made by the caller is seen by every other
	 * screen.
	 */
	public final ArrayList getTransliterations() {
		return this.transliterations;
	}

	public final HashMap getTranslationVerses() {
		return translationVerses;
	}
	
	public final void setAppTag(String appTag) {
		this.appTag = appTag;
	}

	public final void setSuraNames(ArrayList list) {
		this.suraNames = list;
	}

	public final void setLastUpdated(Date date) {
		this.lastUpdated = date;
	}

	public final void setArabicVerses(HashMap map) {
		this.arabicVerses = map;
	}

	public final void setSuraIndex(SortedMap map) {
		this.suraIndex = map;
	}

	public final void setCategories(JSONArray categories) {
		this.categories = categories;
	}
	
	public final void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}
	
	public final SortedMap getBookmarkMap() {
		return bookmarkMap;
	}
	
	public final boolean isGotoRequested() {
		return gotoRequested;
	}

	public final boolean isPendingQueryFlag() {
		return pendingQueryFlag;
	}

	public final void clearPendingQueryFlag() {
		this.pendingQueryFlag = false;
	}

	public final boolean isReloadRequested() {
		return reloadRequested;
	}
	
	public final boolean isFromSearch() {
		return fromSearch;
	}

	public final boolean isSearchRequested() {
		return searchRequested;
	}
	
	public final ArrayList getBookmarks() {
		return bookmarks;
	}

	public final String getEmail() {
		return email;
	}
	
	public final String getBank() {
		return bank;
	}

	public final String getVersion() {
		return version;
	}

	public final String getAppTag() {
		return appTag;
	}

	public final void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public final void setLocale(String locale) {
		this.locale = locale;
	}

	public final void setTransliterations(ArrayList transliteration) {
		this.transliterations = transliteration;
	}

	public final void setTranslationVerses(HashMap map) {
		this.translationVerses = map;
	}

	public final void setJuzIndex(SortedMap map) {
		this.juzIndex = map;
	}

	public final void setUseAya(boolean useAya) {
		this.useAya = useAya;
	}

	public final void setArabicFontSize(int fontSize) {
		this.arabicFontSize = fontSize;
	}

	public final void setQuranFontName(String quranFontName) {
		this.quranFontName = quranFontName;
	}

	public final void setSuraInfos(ArrayList suraInfos) {
		this.suraInfos = suraInfos;
	}

	public final void setHizbIndex(SortedMap hizbIndex) {
		this.hizbIndex = hizbIndex;
	}

	public final void setShowHints(boolean showHints) {
		this.showHints = showHints;
	}

	public final boolean isNewVersion() {
		return newVersion;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}
	
	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setFontFolder(String fontFolder) {
		this.fontFolder = fontFolder;
	}

	public final void setSortedSuraNames(ArrayList sortedSuraNames) {
		this.sortedSuraNames = sortedSuraNames;
	}

	public final void setManzilIndex(SortedMap manzilIndex) {
		this.manzilIndex = manzilIndex;
	}

	public final void setUseTranslation(boolean useTranslation) {
		this.useTranslation = useTranslation;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final void setCheckUpdateInterval(int checkUpdateInterval) {
		this.checkUpdateInterval = checkUpdateInterval;
	}

	public final void setTranslationName(String translationName) {
		this.translationName = translationName;
	}

	public final void setBookmarks(ArrayList bookmarks) {
		this.bookmarks = bookmarks;
	}

	public final void setRukuIndex(SortedMap rukuIndex) {
		this.rukuIndex = rukuIndex;
	}

	public final void setShowJuz(boolean showJuz) {
		this.showJuz = showJuz;
	}

	public final String getLocale() {
		return locale;
	}

	public final void setLatinFontSize(int fontSize) {
		this.latinFontSize = fontSize;
	}

	public final void setTranslationTag(String translationTag) {
		this.translationTag = translationTag;
	}

	public final void setPageIndex(SortedMap pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setShowPage(boolean showPage) {
		this.showPage = showPage;
	}

	public final ArrayList getSuraNames() {
		return suraNames;
	}

	public final String getQuranFontName() {
		return quranFontName;
	}

	public final void setLastReadSura(int lastReadSura) {
		this.lastReadSura = lastReadSura;
	}

	public final void setTranslationAssetPath(String translationAssetPath) {
		this.translationAssetPath = translationAssetPath;
	}

	public final void setSajdaIndex(SortedMap sajdaIndex) {
		this.sajdaIndex = sajdaIndex;
	}

	public final void setAskBeforeExit(boolean askBeforeExit) {
		this.askBeforeExit = askBeforeExit;
	}

	public final int getArabicFontSize() {
		return arabicFontSize;
	}

	public final void setLastReadAya(int lastReadAya) {
		this.lastReadAya = lastReadAya;
	}

	public final void setTafsirPath(String tafsirPath) {
		this.tafsirPath = tafsirPath;
	}

	public final Typeface getArabicTypeface() {
		return arabicTypeface;
	}

	public final void setBookmarkMap(SortedMap bookmarkMap) {
		this.bookmarkMap = bookmarkMap;
	}
	
	public final ArrayList getSortedSuraNames() {
		return sortedSuraNames;
	}

	public final void setLiteVersion(boolean liteVersion) {
		this.liteVersion = liteVersion;
	}

	public final int getLatinFontSize() {
		return latinFontSize;
	}

	public final void setGotoPage(int gotoPage) {
		this.gotoPage = gotoPage;
	}

	public final void setBismillah(String bismillah) {
		this.bismillah = bismillah;
	}

	public final void setShowIndexAtStart(boolean showIndexAtStart) {
		this.showIndexAtStart = showIndexAtStart;
	}

	public final boolean isShowPage() {
		return showPage;
	}

	public final int getOrientation() {
		return orientation;
	}

	public final void setGotoJuz(int gotoJuz) {
		this.gotoJuz = gotoJuz;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setKeepScreenOn(boolean keepScreenOn) {
		this.keepScreenOn = keepScreenOn;
	}

	public final boolean isAskBeforeExit() {
		return askBeforeExit;
	}

	public final int getCheckUpdateInterval() {
		return checkUpdateInterval;
	}

	public final void setBank(String bank) {
		this.bank = bank;
	}

	public final boolean isLiteVersion() {
		return liteVersion;
	}

	public final void setShortenTweet(boolean shortenTweet) {
		this.shortenTweet = shortenTweet;
	}

	public final boolean isShowIndexAtStart() {
		return showIndexAtStart;
	}

	public final Date getLastUpdated() {
		return lastUpdated;
	}

	public final boolean isFirstLaunch() {
		return firstLaunch;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Clearing is the only change offered, so once cleared firstLaunch stays false for the life of
	 * this object.
	 */
	public final void clearFirstLaunch() {
		this.firstLaunch = false;
	}

	public final void setMetaSura(boolean metaSura) {
		this.metaSura = metaSura;
	}

	public final String getFontFolder() {
		return fontFolder;
	}

	public final boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	public final void setMetaJuz(boolean metaJuz) {
		this.metaJuz = metaJuz;
	}

	public final String getTranslationName() {
		return translationName;
	}

	public final void setMetaHizb(boolean metaHizb) {
		this.metaHizb = metaHizb;
	}

	public final String getTranslationTag() {
		return translationTag;
	}

	public final void setMetaManzil(boolean metaManzil) {
		this.metaManzil = metaManzil;
	}

	public final boolean isShortenTweet() {
		return shortenTweet;
	}

	public final String getTranslationAssetPath() {
		return translationAssetPath;
	}

	public final void setMetaRuku(boolean metaRuku) {
		this.metaRuku = metaRuku;
	}

	public final String getTafsirPath() {
		return tafsirPath;
	}

	public final void setMetaPage(boolean metaPage) {
		this.metaPage = metaPage;
	}

	public final String getBismillah() {
		return bismillah;
	}

	public final void setMetaSajda(boolean metaSajda) {
		this.metaSajda = metaSajda;
	}

	public final int getLastReadSura() {
		return lastReadSura;
	}

	public final void setGotoRequested(boolean gotoRequested) {
		this.gotoRequested = gotoRequested;
	}

	public final int getLastReadAya() {
		return lastReadAya;
	}

	public final void setReloadRequested(boolean reloadRequested) {
		this.reloadRequested = reloadRequested;
	}

	public final int getGotoPage() {
		return gotoPage;
	}

	public final void setFromSearch(boolean fromSearch) {
		this.fromSearch = fromSearch;
	}

	public final int getGotoJuz() {
		return gotoJuz;
	}

	public final void setSearchRequested(boolean searchRequested) {
		this.searchRequested = searchRequested;
	}

	public final boolean isUseAya() {
		return useAya;
	}

	public final boolean isShowHints() {
		return showHints;
	}

	public final boolean isUseTranslation() {
		return useTranslation;
	}

	public final boolean isShowJuz() {
		return showJuz;
	}

	public final JSONArray getCategories() {
		return categories;
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final void setArabicTypeface(Typeface typeface) {
		this.arabicTypeface = typeface;
	}

	public final boolean isMetaSura() {
		return metaSura;
	}

	public final boolean isMetaJuz() {
		return metaJuz;
	}

	public final boolean isMetaHizb() {
		return metaHizb;
	}

	public final boolean isMetaManzil() {
		return metaManzil;
	}

	public final boolean isMetaRuku() {
		return metaRuku;
	}

	public final boolean isMetaPage() {
		return metaPage;
	}

	public final boolean isMetaSajda() {
		return metaSajda;
	}

	public final SortedMap getJuzIndex() {
		return juzIndex;
	}

	public final SortedMap getPageIndex() {
		return pageIndex;
	}

	public final SortedMap getSuraIndex() {
		return suraIndex;
	}

	/**
	 * Starts new, empty Arabic and translation verse maps before the text is loaded.
	 */
	public final void resetQuranData() {
		// New maps instead of clear(), so a map a caller fetched earlier keeps its old verses and
		// is no longer the one the getters return.
		this.arabicVerses = new HashMap();
		this.translationVerses = new HashMap();
	}

	public final HashMap getArabicVerses() {
		return arabicVerses;
	}

	public final ArrayList getSuraInfos() {
		return suraInfos;
	}

	/**
	 * Activities reach the shared state through this static call; the field is set at class load,
	 * so the result is never null.
	 */
	public static GlobalVar getInstance() {
		return instance;
	}
}
