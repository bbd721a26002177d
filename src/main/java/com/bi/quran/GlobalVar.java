package com.bi.quran;

import android.app.Application;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;

import org.json.JSONArray;

/**
 * Shared app-wide state for all screens: loaded content, user settings, search state and reading
 * position. Screens reach it through getInstance(), so every caller sees the same object.
 */
public class GlobalVar extends Application {
	/**
	 * Created when the class loads, so getInstance() never returns null. Every field starts at the
	 * default declared below until a setter runs.
	 */
	private static GlobalVar instance = new GlobalVar();
	/**
	 * A private constructor means no other Java code can create a second copy that would hold
	 * diverging state.
	 */
	private GlobalVar() {}
	
	/**
	 * Setters in this class store the reference they are given and getters return that same
	 * reference. A list or map changed by one caller is therefore changed for all.
	 */
	private ArrayList suraNames;
	private ArrayList transliterations;
	private ArrayList suraInfos;
	private ArrayList juzStarts;
	
	/**
	 * Keyed by sura number starting at 1. Each value is a list of aya strings read by 0-based
	 * index. Lookups use int values that autobox to Integer, so the keys must be Integer.
	 */
	private HashMap arabicVerses;
	private HashMap translationVerses;
	/**
	 * Written by setSuraIndex() and read by getJuzIndex().
	 */
	private SortedMap juzIndex;
	private SortedMap rootIndex;
	private SortedMap lemmaIndex;
	private SortedMap searchIndex;
	private SortedMap tafsirIndex;
	private SortedMap wordIndex;
	private SortedMap tajweedMap;
	private SortedMap pageMap;
	private JSONArray ayaArray;
	private String appTag;
	private String version;
	private String footer;
	private String feedbackUrl;
	private String audioUrl;
	private String reciter;
	private String email;
	private String shareText;
	private String locale;
	/**
	 * Defaults that apply until settings are loaded or the settings screen saves new values.
	 */
	private boolean useTranslation = true, showHints = true, useAya = true;
	private boolean showJuz = true, showPage = true, firstLaunch = true;
	private boolean liteVersion = true, showIndexAtStart = false;
	private boolean askBeforeExit = true, shortenTweet = true;
	private boolean showTransliteration = false, showTranslation = false;
	private boolean showAyaNumbers = false; 
	private boolean keepScreenOn = true;

	/**
	 * Search state shared between the search screen and its callers.
	 */
	private String pendingQuery = null;
	private String lastQuery = null;
	private String lastQueryText = null;
	private ArrayList queryHistory = new ArrayList();
	private boolean queryDone = false;
	private boolean resultsReady = false;
	private boolean liteLimitReached = false;
	private boolean pendingQueryFlag = false;

	private boolean useTajweed = false;
	private boolean showTafsir = false;
	private boolean showRootWords = false;
	private boolean showFootnotes = false;
	private boolean nightMode = false;
	private boolean showWordByWord = false;
	
	/**
	 * Stays null until setArabicTypeface() runs, so readers must handle null.
	 */
	private Typeface arabicTypeface = null; 
	private Date lastUpdated;
	private int searchSura = 0, searchAya = 0;
	/**
	 * Setting turns each size into a spinner position by subtracting the minimum font size. Values
	 * outside the spinner's range give an invalid position.
	 */
	private int arabicFontSize = 19, latinFontSize = 14;
	/**
	 * Both are stored as spinner positions and passed straight to setSelection() in Setting. They
	 * must stay below that spinner's item count.
	 */
	private int orientation = 0, checkUpdateInterval = 0;
	/**
	 * Reading position starts at sura 1, aya 1. SearchQuran restores these on back so a search
	 * does not move the reader.
	 */
	private int lastReadSura = 1, lastReadAya = 1;
	private int displayMode = 0, scrollPosition = 0;

	private ArrayList bookmarks;
	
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

	/**
	 * This stores into juzIndex; no separate sura index field exists.
	 */
	public final void setSuraIndex(SortedMap map) {
		this.juzIndex = map;
	}

	public final void setAyaArray(JSONArray aya) {
		this.ayaArray = aya;
	}
	
	public final void setShowTranslation(boolean show) {
		this.showTranslation = show;
	}
	
	public final SortedMap getPageMap() {
		return pageMap;
	}
	
	public final boolean isQueryDone() {
		return queryDone;
	}

	public final boolean isPendingQueryFlag() {
		return pendingQueryFlag;
	}

	/**
	 * Only ever sets the flag to false; no method here sets it back to true.
	 */
	public final void clearPendingQueryFlag() {
		this.pendingQueryFlag = false;
	}

	public final boolean isResultsReady() {
		return resultsReady;
	}
	
	public final boolean isShowAyaNumbers() {
		return showAyaNumbers;
	}

	public final boolean isLiteLimitReached() {
		return liteLimitReached;
	}
	
	public final ArrayList getBookmarks() {
		return bookmarks;
	}

	public final String getLastQuery() {
		return lastQuery;
	}
	
	public final String getLastQueryText() {
		return lastQueryText;
	}

	public final String getPendingQuery() {
		return pendingQuery;
	}

	public final String getAppTag() {
		return appTag;
	}

	public final void setSearchAya(int searchAya) {
		this.searchAya = searchAya;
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

	public final void setRootIndex(SortedMap map) {
		this.rootIndex = map;
	}

	public final void setUseAya(boolean useAya) {
		this.useAya = useAya;
	}

	public final void setArabicFontSize(int fontSize) {
		this.arabicFontSize = fontSize;
	}

	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public final void setSuraInfos(ArrayList suraInfos) {
		this.suraInfos = suraInfos;
	}

	public final void setLemmaIndex(SortedMap lemmaIndex) {
		this.lemmaIndex = lemmaIndex;
	}

	public final void setShowHints(boolean showHints) {
		this.showHints = showHints;
	}

	public final boolean isShowTranslation() {
		return showTranslation;
	}

	public final int getSearchSura() {
		return searchSura;
	}
	
	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public final void setJuzStarts(ArrayList juzStarts) {
		this.juzStarts = juzStarts;
	}

	public final void setSearchIndex(SortedMap searchIndex) {
		this.searchIndex = searchIndex;
	}

	public final void setUseTranslation(boolean useTranslation) {
		this.useTranslation = useTranslation;
	}

	public final int getSearchAya() {
		return searchAya;
	}

	public final void setCheckUpdateInterval(int checkUpdateInterval) {
		this.checkUpdateInterval = checkUpdateInterval;
	}

	public final void setFooter(String footer) {
		this.footer = footer;
	}

	public final void setBookmarks(ArrayList bookmarks) {
		this.bookmarks = bookmarks;
	}

	public final void setTafsirIndex(SortedMap tafsirIndex) {
		this.tafsirIndex = tafsirIndex;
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

	public final void setVersion(String version) {
		this.version = version;
	}

	public final void setWordIndex(SortedMap wordIndex) {
		this.wordIndex = wordIndex;
	}

	public final void setShowPage(boolean showPage) {
		this.showPage = showPage;
	}

	public final ArrayList getSuraNames() {
		return suraNames;
	}

	public final String getAudioUrl() {
		return audioUrl;
	}

	public final void setLastReadSura(int lastReadSura) {
		this.lastReadSura = lastReadSura;
	}

	public final void setReciter(String reciter) {
		this.reciter = reciter;
	}

	public final void setTajweedMap(SortedMap tajweedMap) {
		this.tajweedMap = tajweedMap;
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

	public final void setEmail(String email) {
		this.email = email;
	}

	public final Typeface getArabicTypeface() {
		return arabicTypeface;
	}

	public final void setPageMap(SortedMap pageMap) {
		this.pageMap = pageMap;
	}
	
	public final ArrayList getJuzStarts() {
		return juzStarts;
	}

	public final void setLiteVersion(boolean liteVersion) {
		this.liteVersion = liteVersion;
	}

	public final int getLatinFontSize() {
		return latinFontSize;
	}

	public final void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public final void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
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

	public final void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
	}

	public final void setLastQuery(String query) {
		this.lastQuery = query;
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

	public final void setLastQueryText(String queryText) {
		this.lastQueryText = queryText;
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

	public final void setPendingQuery(String pendingQuery) {
		this.pendingQuery = pendingQuery;
	}

	/**
	 * One-way: nothing here sets firstLaunch back to true.
	 */
	public final void clearFirstLaunch() {
		this.firstLaunch = false;
	}

	public final void setShowTafsir(boolean showTafsir) {
		this.showTafsir = showTafsir;
	}

	public final String getShareText() {
		return shareText;
	}

	public final boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	public final void setShowTransliteration(boolean showTransliteration) {
		this.showTransliteration = showTransliteration;
	}

	public final String getFooter() {
		return footer;
	}

	public final void setUseTajweed(boolean useTajweed) {
		this.useTajweed = useTajweed;
	}

	public final String getVersion() {
		return version;
	}

	public final void setShowRootWords(boolean showRootWords) {
		this.showRootWords = showRootWords;
	}

	public final boolean isShortenTweet() {
		return shortenTweet;
	}

	public final String getReciter() {
		return reciter;
	}

	public final void setShowFootnotes(boolean showFootnotes) {
		this.showFootnotes = showFootnotes;
	}

	public final String getEmail() {
		return email;
	}

	public final void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	public final String getFeedbackUrl() {
		return feedbackUrl;
	}

	public final void setShowWordByWord(boolean showWordByWord) {
		this.showWordByWord = showWordByWord;
	}

	public final int getLastReadSura() {
		return lastReadSura;
	}

	public final void setQueryDone(boolean queryDone) {
		this.queryDone = queryDone;
	}

	public final int getLastReadAya() {
		return lastReadAya;
	}

	public final void setResultsReady(boolean resultReady) {
		this.resultsReady = resultReady;
	}

	public final int getDisplayMode() {
		return displayMode;
	}

	public final void setShowAyaNumbers(boolean showAyaNumbers) {
		this.showAyaNumbers = showAyaNumbers;
	}

	public final int getScrollPosition() {
		return scrollPosition;
	}

	public final void setLiteLimitReached(boolean limitReached) {
		this.liteLimitReached = limitReached;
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

	public final JSONArray getAyaArray() {
		return ayaArray;
	}

	public final void setSearchSura(int searchSura) {
		this.searchSura = searchSura;
	}

	public final void setArabicTypeface(Typeface typeface) {
		this.arabicTypeface = typeface;
	}

	public final boolean isShowTafsir() {
		return showTafsir;
	}

	public final boolean isShowTransliteration() {
		return showTransliteration;
	}

	public final boolean isUseTajweed() {
		return useTajweed;
	}

	public final boolean isShowRootWords() {
		return showRootWords;
	}

	public final boolean isShowFootnotes() {
		return showFootnotes;
	}

	public final boolean isNightMode() {
		return nightMode;
	}

	public final boolean isShowWordByWord() {
		return showWordByWord;
	}

	public final SortedMap getRootIndex() {
		return rootIndex;
	}

	public final SortedMap getWordIndex() {
		return wordIndex;
	}

	public final SortedMap getJuzIndex() {
		return juzIndex;
	}

	/**
	 * Starts new, empty Arabic and translation verse maps before the text is loaded.
	 */
	public final void resetQuranData() {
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
	 * Returns the single instance created at class load.
	 */
	public static GlobalVar getInstance() {
		return instance;
	}
}
