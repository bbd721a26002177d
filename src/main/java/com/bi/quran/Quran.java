/*
 * Shows one sura at a time as a scrolling list of ayas, with the current juz number in the left
 * panel, the sura title and number in the center and the page number in the right panel. onCreate
 * copies settings from the shared GlobalVar singleton into fields and calls gotoSura. gotoSura
 * loads the sura, prepares its page and juz starts and attaches the list adapter, after which
 * onScroll keeps the side indicators in step with the first visible aya through updateIndicators
 * and countBefore. The search and go-to dialogs send their radio and row clicks to this activity's
 * onClick. Settings and bookmarks are written to the default shared preferences in onDestroy, but
 * only once shouldSavePrefs has been set, for example by requestSavePrefs or by the back key when
 * no exit confirmation is asked.
 */
package com.bi.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.bi.quran.paypal.PayPalDonate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

public class Quran extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Settings, sura data, page and juz indexes, bookmarks and the request flags read in this
     * activity all come from this one shared instance.
     */
    GlobalVar globals = GlobalVar.getInstance();
    com.a.a.e facebookSession;
	com.a.a.a_2 shareSession;
	String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	
	private String logTag;
	private String quranFontName;
	/**
	 * Holds the default only until onCreate replaces it with the stored Arabic font size; onResume
	 * compares against this field to decide whether the list must be rebuilt.
	 */
	private int quranFontSize = 19;
	int translationFontSize = 14;
	private String fontFolder;
	private String translationName;
	private String translationTag;
    private String translationAssetPath;
    private String tafsirPath;
    int suraIndex = 1;
    int ayaIndex = 1;
    int ayaCount = 0;
    boolean useAya = true;
    private boolean showHints = true;
    boolean useTranslation = true;
    boolean showJuz = true;
    boolean showPage = true;
    private boolean metaSura = false;
    private boolean metaJuz = false;
    private boolean metaHizb = false;
    private boolean metaManzil = false;
    private boolean metaRuku = false;
    private boolean metaPage = false;
    private boolean metaSajda = false;
    /**
     * Ids passed to showDialog and switched on in onCreateDialog, so each must stay distinct.
     */
    private final int searchDialogId = 1;
    private final int gotoDialogId = 2;
    private final int aboutDialogId = 3;
    private final int shareDialogId = 4;
    private final int exitDialogId = 9;
    View searchView = null;
    View gotoView = null;
    private View aboutView = null;
    private View shareView = null;
    private ListView ayaList = null;
	RadioButton searchAllRadio = null;
	RadioButton searchSuraRadio = null;
	RadioButton searchCommentaryRadio = null;
	private TableRow searchRow1 = null;
	private TableRow searchRow2 = null;
	private TableRow searchRow3 = null;
	boolean firstLaunch = true;
	RadioButton gotoSuraRadio = null;
	RadioButton gotoPageRadio = null;
	RadioButton gotoJuzRadio = null;
	private TableRow gotoRow1a = null;
	private TableRow gotoRow1b = null;
	private TableRow gotoRow2 = null;
	private TableRow gotoRow3 = null;
	EditText ayaEdit = null;
	EditText pageEdit = null;
	EditText juzEdit = null;
	String[] suraInfo = null;
	/**
	 * Page starts of the current sura taken from the page index. Element 0 is a base number that
	 * countBefore adds to, and each later element is an aya number where a new page begins. The
	 * field is null when the sura has no page start of its own.
	 */
	private ArrayList pageAyaStarts = null;
	/**
	 * One flag per aya, zero-based, set true at position a-1 for each aya a listed as a page
	 * start.
	 */
	boolean[] pageAyaMarked = null;
	private ArrayList juzAyaStarts = null;
	boolean[] juzAyaMarked = null;
    private int screenWidth = 0;
	private LinearLayout leftLayout = null;
	private LinearLayout rightLayout = null;
    private LinearLayout centerLayout = null;
    private TextView leftText = null;
    private TextView rightText = null;
    private TextView centerText = null;
    private TextView centerSubText = null;
    /**
     * Aya numbers derived from list positions in onScroll. firstVisibleAya is also what onDestroy
     * saves as AYA_INDEX, with 0, the opening row, stored as 1.
     */
    private int firstVisibleAya = 0;
    private int lastVisibleAya = 0;
    /**
     * The last juz and page numbers written to the side panels. gotoSura sets them to 0 when the
     * sura has its own starts, and otherwise to the number carried over from the nearest earlier
     * sura.
     */
    private int juzNumber = 0;
    private int pageNumber = 0;
    /**
     * Gate for onDestroy: settings are written only when this is true.
     */
    boolean shouldSavePrefs = false;
    /**
     * Text and reference of the aya being shared. They are kept in fields because showDialog
     * carries only the dialog id.
     */
    String shareText = "";
    String shareSuffix = "";
    boolean lastShareOk = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globals.clearFirstLaunch();
        facebookSession = new com.a.a.e(facebookAppId);
        shareSession = new com.a.a.a_2(facebookSession);

        // The keep-screen-on flag is cleared again only in onDestroy's save branch.
        if (globals.isKeepScreenOn()) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        logTag = globals.getAppTag();
        quranFontName = globals.getQuranFontName();
        quranFontSize = globals.getArabicFontSize();
        translationFontSize = globals.getLatinFontSize();
        fontFolder = globals.getFontFolder();
        translationName = globals.getTranslationName();
        translationTag = globals.getTranslationTag();
        translationAssetPath = globals.getTranslationAssetPath();
        tafsirPath = globals.getTafsirPath();
        // gotoSura reads these two fields, so the screen reopens at the last read sura and aya.
        suraIndex = globals.getLastReadSura();
        ayaIndex = globals.getLastReadAya();
        useAya = globals.isUseAya();
        showHints = globals.isShowHints();
        useTranslation = globals.isUseTranslation();
        showJuz = globals.isShowJuz();
        showPage = globals.isShowPage();
        metaSura = globals.isMetaSura();
        metaJuz = globals.isMetaJuz();
        metaHizb = globals.isMetaHizb();
        metaManzil = globals.isMetaManzil();
        metaRuku = globals.isMetaRuku();
        metaPage = globals.isMetaPage();
        metaSajda = globals.isMetaSajda();

		// Interval 2 skips the update check. Interval 0 adds one week to the last check time and
		// any other value adds one month, and the check runs once that moment has passed. For
		// example, with weekly checks and a last check eight days ago, the week mark lies one day
		// in the past, so checkForUpdate runs and the stored time is reset to now.
		if (globals.getCheckUpdateInterval() != 2) {
            Calendar lastPossibleUpdate = Calendar.getInstance();
            Calendar lastUpdated = Calendar.getInstance();
            lastUpdated.setTime(globals.getLastUpdated());
            lastUpdated.add(globals.getCheckUpdateInterval() == 0 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
			if (lastUpdated.before(lastPossibleUpdate)) {
				AppConfig.checkForUpdate(this);
				globals.setLastUpdated(new Date());
			}
		}

        AppConfig.applySettings(this);

        setContentView(R.layout.table_layout);

        // Read once here; gotoSura sizes both side panels from this width on every call.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The typeface is built from fontFolder and quranFontName and stored in globals, from
        // where centerText takes it below.
        globals.setArabicTypeface(Typeface.createFromAsset(getAssets(), fontFolder + "/" + quranFontName));
	    leftLayout = (LinearLayout) findViewById(R.id.llLeft);
	    rightLayout = (LinearLayout) findViewById(R.id.llRight);
	    centerLayout = (LinearLayout) findViewById(R.id.llCenter);

	    leftText = (TextView) findViewById(R.id.tvLeft1);
	    centerText = (TextView) findViewById(R.id.tvCenter1);
	    centerSubText = (TextView) findViewById(R.id.tvCenter2);
	    rightText = (TextView) findViewById(R.id.tvRight1);

	    centerText.setTypeface(globals.getArabicTypeface());
	    // The center title always uses size 19, whatever the Arabic font size setting is.
	    centerText.setTextSize(19);
	    ayaList = (ListView) findViewById(R.id.myListView);
	    ayaList.setOnScrollListener(this);

	    globals.setLocale(AppConfig.resolveTranslation(getApplicationContext(), translationName, translationTag, translationAssetPath));
	    globals.setNewVersion(false);

	    // INVISIBLE rather than GONE keeps each panel's space, so hiding an indicator does not
	    // shift the centered title.
	    leftText.setVisibility(showJuz ? View.VISIBLE : View.INVISIBLE);
	    rightText.setVisibility(showPage ? View.VISIBLE : View.INVISIBLE);

	    leftLayout.setOnClickListener(new LeftPanelClickListener(this));
	    rightLayout.setOnClickListener(new RightPanelClickListener(this));
	    centerLayout.setOnClickListener(new CenterPanelClickListener(this));
        // gotoSura writes to centerText, both side texts and ayaList, so it can only run after all
        // of them have been looked up above.
        gotoSura();

        // Hints are skipped when the activity was opened from a search, or when hints are turned
        // off.
        if (!globals.isFromSearch() && globals.isShowHints()) {
          AppConfig.showMessage(this, getString(R.string.hints_quran1) + " " + getString(R.string.hints_quran2) + " " + getString(R.string.hints_quran3) + " " + getString(R.string.hints_general));
        }
    }
    
    /**
     * Rebuilds the screen for the current suraIndex and ayaIndex. It parses the sura's metadata,
     * loads the sura through AppConfig.loadSura, prepares the page and juz starts, sets the title,
     * resizes the side panels, updates the indicators and attaches a fresh VerseAdapter. Callers
     * set suraIndex and ayaIndex first and then call this method. onResume calls it with the
     * indexes unchanged, just to redraw after display settings change.
     */
    final void gotoSura() {
    	ayaList.removeAllViewsInLayout();

    	// The sura index entry is comma-separated. Field 0 is the aya count parsed below;
    	// showSuraInfo shows fields 0, 2 and 3 and tests field 1 against "Meccan".
    	suraInfo = ((String)globals.getSuraIndex().get(suraIndex)).split(",");
        ayaCount = Integer.parseInt(suraInfo[0]);
        AppConfig.loadSura(suraIndex);
        pageAyaStarts = (ArrayList) globals.getPageIndex().get(suraIndex);
        // Both flag arrays are sized by the aya count, so aya a maps to slot a-1.
        pageAyaMarked = new boolean[ayaCount];

        if (pageAyaStarts == null) {
          // Look back for the nearest earlier sura that has page starts
          int index = suraIndex;
          do {
              pageAyaStarts = (ArrayList) globals.getPageIndex().get(--index);
            } while (pageAyaStarts == null && index > 1);
          // Worked case: if the nearest earlier sura has starts [5, 1, 20], the last page started
          // there is 5 + 3 - 1 = 7, and the whole current sura lies on page 7. Clearing
          // pageAyaStarts afterwards makes countBefore return 0, so updateIndicators falls back to
          // pageNumber.
          pageNumber = ((Integer)pageAyaStarts.get(0)) + pageAyaStarts.size() - 1;
          pageAyaStarts = null;
          // Emptying the text lets the empty-text branch of updateIndicators write the
          // carried-over number.
          rightText.setText("");
        }
        else {
          // A pageNumber of 0 makes any positive pageNo count as a change, so updateIndicators
          // writes the first computed page.
          pageNumber = 0;
          int count = pageAyaStarts.size();
          for (int index = 1; index < count; index++) {
        	  // Element 0 is the base number, so the loop starts at 1. Starts [5, 1, 20] flag
        	  // positions 0 and 19.
        	  pageAyaMarked[(Integer)pageAyaStarts.get(index) - 1] = true;
          }
        }

        // The juz starts are handled exactly like the page starts above, using juzNumber and
        // leftText.
        juzAyaStarts = (ArrayList) globals.getJuzIndex().get(suraIndex);
        juzAyaMarked = new boolean[ayaCount];

        if (juzAyaStarts == null) {
          int index = suraIndex;
          do {
              juzAyaStarts = (ArrayList) globals.getJuzIndex().get(--index);
            } while (juzAyaStarts == null && index > 1);
          // This is the same carry-over rule as for pages: the base plus the number of starts,
          // minus one.
          juzNumber = ((Integer)juzAyaStarts.get(0)) + juzAyaStarts.size() - 1;
          juzAyaStarts = null;
          leftText.setText("");
        }
        else {
          juzNumber = 0;
          int count = juzAyaStarts.size();
          for (int index = 1; index < count; index++) {
        	  juzAyaMarked[(Integer)juzAyaStarts.get(index) - 1] = true;
          }
        }

        // The title is element 0 of the sura's Arabic verse list, followed by the sura number in
        // parentheses.
        centerText.setText((CharSequence)((ArrayList)globals.getArabicVerses().get(suraIndex)).get(0));
        centerSubText.setText(" (" + suraIndex + ")");

        // The two side panels share the width left over by the center panel equally.
        // The center is measured here, as gotoSura may run before any layout pass.
        centerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: on a 480-pixel-wide screen with a center measured at 200, each side panel
        // becomes 140 wide.
        int currWidth = (screenWidth - centerLayout.getMeasuredWidth()) / 2;
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        llParams.width = currWidth;
        leftLayout.setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        llParams.width = currWidth;
        rightLayout.setLayoutParams(llParams);

        Log.i(logTag, "gotoQuran " + suraIndex + ":" + ayaIndex);

        updateIndicators(ayaIndex);
        // Resetting these means that the first onScroll report at a new position registers as a
        // change and recomputes the indicators from the real list position.
        firstVisibleAya = 0;
        lastVisibleAya = 0;
	    ayaList.setAdapter(new VerseAdapter(this, this));
	    // Aya 1 leaves the list at its top, so the opening row stays visible. Otherwise the list
	    // position equals the aya number, except in sura 9, where it is one less. Aya 5 is row 5
	    // in sura 2 but row 4 in sura 9.
	    if (ayaIndex != 1) {
	    	ayaList.setSelection(ayaIndex - (suraIndex == 9 ? 1 : 0));
	    }
    }
    
    /**
     * Computes the page and juz for the given aya with countBefore. A panel is rewritten only when
     * its number is positive and differs from the stored one. When countBefore yields 0 because no
     * starts list exists, the carried-over number is written only if the text is empty, which is
     * the case right after gotoSura has cleared it.
     */
    private void updateIndicators(int index) {
        Integer pageNo = 0;
        Integer juzNo = 0;

        pageNo = countBefore(pageAyaStarts, index);
        if (pageNo > 0 && pageNo != pageNumber) {
          pageNumber = pageNo;
          rightText.setText(pageNo + "");
        }
        else if (rightText.getText().equals("")) {
        	rightText.setText((pageNumber == 0 ? pageNo : pageNumber) + "");
        }

        juzNo = countBefore(juzAyaStarts, index);
        if (juzNo > 0 && juzNo != juzNumber) {
          juzNumber = juzNo;
          leftText.setText(juzNo + "");
        }
        else if (leftText.getText().equals("")) {
        	leftText.setText((juzNumber == 0 ? juzNo : juzNumber) + "");
        }
    }
    
    /**
     * Returns element 0 plus the number of later elements not greater than index. It stops at the
     * first larger element, so the list must ascend after element 0. A null list gives 0. With [5,
     * 1, 20], aya 10 gives 6 and aya 25 gives 7. With [5, 3, 20], aya 1 gives 5, meaning the page
     * continued from before the sura.
     */
    private static int countBefore(ArrayList array, int index) {
        int result = 0;
        if (array != null) {
            result = (Integer)array.get(0);
            boolean isFirst = true;
            int item = 0;
            Iterator iterator = array.iterator();
            while (iterator.hasNext()) {
                item = (Integer)iterator.next();
                if (isFirst) {
                    isFirst = false;
                    continue;
                }
                if (item > index) {
                    break;
                }
                ++result;
            }
        }
        return result;
    }

    // Cuts the text at a word boundary so that text and suffix fit into a 140-character tweet
    static String shortenTweet(String text, String suffix) {
        // Example: a 150-character text with a 10-character suffix is 20 characters over. The text
        // is cut to 127 characters, then shortened until it ends in a space. That space is dropped
        // and "..." is added, which leaves at most 128 + 10 = 138 characters.
        int overflow = text.length() + suffix.length();
        if (overflow > 140) {
            overflow -= 140;
            String shortened = text.substring(0, text.length() - overflow - 3);
            do {
                shortened = shortened.substring(0, shortened.length() - 1);
            } while (shortened.charAt(shortened.length() - 1) != ' ');
            text = shortened.substring(0, shortened.length() - 1) + "...";
        }
        return text + suffix;
    }
    
    /**
     * Walks the map in ascending sura order. Element 0 of each list is skipped as a base and the
     * remaining elements are counted as starts across suras until the count-th start is reached.
     * That start's sura and aya become suraIndex and ayaIndex, and gotoSura runs. If fewer starts
     * exist, msg is shown and the position is unchanged. Example: with sura 1 [0, 1] and sura 2
     * [1, 1, 6], count 3 passes sura 1 with a total of 1 and stops at the second start of sura 2,
     * aya 6.
     */
    final void gotoByCount(int count, SortedMap map, String msg) {
    	boolean found = false;
    	int totalAyas = 0;
    	// This local shadows the field and holds the number of starts in the current sura's list.
    	int ayaCount = 0;
        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            int suraNo = ((Integer)iterator.next()).intValue();
            ArrayList array = (ArrayList)map.get(suraNo);
            ayaCount = array.size() - 1;

            // A whole sura is skipped in one step when its starts cannot reach count.
            if (totalAyas + ayaCount >= count) {
            	boolean first = true;
            	int aya = 0;
                Iterator ayaIterator = array.iterator();

                while (ayaIterator.hasNext()) {
                    aya = ((Integer)ayaIterator.next()).intValue();
                    if (first) {
                        first = false;
                        continue;
                    }
                    ++totalAyas;
                    if (totalAyas == count) {
                    	suraIndex = suraNo;
                    	ayaIndex = aya;
                    	found = true;
                    	break;
                    }
                }

            } else {
            	totalAyas += ayaCount;
            }
        }
        if (found) {
        	gotoSura();
        } else {
        	AppConfig.showMessage(this, msg, false);
        }
    }

    /**
     * Reads a number from one of the go-to dialog's edit boxes. Empty text and values of 0 or less
     * do nothing. gotoView must already exist, so the go-to dialog must have been created.
     */
    void gotoByNumberField(int editId, SortedMap map, String msg) {
        String number = ((EditText) gotoView.findViewById(editId)).getText().toString();
        if (number.length() != 0) {
            int count = Integer.parseInt(number);
            if (count > 0) {
                gotoByCount(count, map, msg);
            }
        }
    }

    /**
     * Only sets the flag; the actual save happens in onDestroy.
     */
    void requestSavePrefs() {
        shouldSavePrefs = true;
    }

    void clearFirstLaunch() {
        firstLaunch = false;
    }

    /**
     * When facebookSession.a() returns false, calls its a overload with this activity, the
     * publish_stream permission and a FacebookAuthListener holding message and caption; otherwise
     * does nothing.
     */
    void authorizeFacebook(String message, String caption) {
        if (!facebookSession.a()) {
            facebookSession.a(this, new String[]{"publish_stream"}, new FacebookAuthListener(this, message, caption));
        }
    }
    
    private void showPostResult(boolean result) {
		AppConfig.showMessage(this, result ? R.string.msg_fb_posting_success : R.string.msg_fb_posting_failed, !result);
    }

    void showPostFailed() {
        showPostResult(false);
    }

    /**
     * Pairs six captions from quran_captions_array with the sura's name, info and suraInfo fields
     * and shows them as one message. Name and info lists are zero-based, hence suraIndex - 1. A
     * field 1 equal to "Meccan", ignoring case, shows Makkiyah; any other value shows Madaniyah.
     */
    void showSuraInfo() {
        CharSequence[] captions = getResources().getTextArray(R.array.quran_captions_array);
        String info = captions[0] + " : " + globals.getSuraNames().get(suraIndex - 1) + "\n";
        info = info + captions[1] + " : " + globals.getSuraInfos().get(suraIndex - 1) + "\n";
        info = info + captions[2] + " : " + suraInfo[0] + "\n";
        info = info + captions[3] + " : " + (suraInfo[1].equalsIgnoreCase("Meccan") ? "Makkiyah" : "Madaniyah") + "\n";
        info = info + captions[4] + " : " + suraInfo[2] + "\n";
        AppConfig.showMessage(this, info + captions[5] + " : " + suraInfo[3], true);
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to facebookSession.a, then reports posting success or failure
		// according to lastShareOk.
		facebookSession.a(requestCode, resultCode, data);
		showPostResult(lastShareOk);
	}
	    
    @Override
    public void onClick(View view) {
    	// Each radio button of the go-to and search dialogs sits in its own table row, so
    	// exclusive checking is done by hand here. The tapped radio, edit box or row decides which
    	// option is checked and which row gets menu_highlight. The go-to branch runs only when the
    	// go-to dialog exists and the id belongs to it; every other click is treated as a
    	// search-dialog click.
    	int id = view.getId();

    	if (gotoView != null && (id == gotoSuraRadio.getId() || id == gotoPageRadio.getId() || id == gotoJuzRadio.getId() || id == R.id.aya_edit || id == R.id.page_edit || id == R.id.juz_edit || id == R.id.row_goto1a || id == R.id.row_goto1b || id == R.id.row_goto2 || id == R.id.row_goto3)) {
    		TableRow row1a = (TableRow) gotoView.findViewById(R.id.row_goto1a);
    		TableRow row1b = (TableRow) gotoView.findViewById(R.id.row_goto1b);
    		TableRow row2 = (TableRow) gotoView.findViewById(R.id.row_goto2);
    		TableRow row3 = (TableRow) gotoView.findViewById(R.id.row_goto3);

        	if (gotoSuraRadio.isPressed() || id == R.id.aya_edit || id == R.id.row_goto1a || id == R.id.row_goto1b) {
        		gotoSuraRadio.setChecked(true);
        		gotoPageRadio.setChecked(false);
        		gotoJuzRadio.setChecked(false);
        		row1a.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		row1b.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		row2.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row3.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		// Focus is moved through a posted runnable, so it runs only after the current
        		// click has finished being handled.
        		ayaEdit.post(new FocusAyaRunnable(this));
        	}
        	else if (gotoPageRadio.isPressed() || id == R.id.page_edit || id == R.id.row_goto2) {
        		gotoSuraRadio.setChecked(false);
        		gotoPageRadio.setChecked(true);
        		gotoJuzRadio.setChecked(false);
        		row1a.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row1b.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row2.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		row3.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		pageEdit.post(new FocusPageRunnable(this));
        	}
        	else if (gotoJuzRadio.isPressed() || id == R.id.juz_edit || id == R.id.row_goto3) {
        		gotoSuraRadio.setChecked(false);
        		gotoPageRadio.setChecked(false);
        		gotoJuzRadio.setChecked(true);
        		row1a.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row1b.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row2.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row3.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		juzEdit.post(new FocusJuzRunnable(this));
        	}
    	} else {
    		TableRow row1 = (TableRow) searchView.findViewById(R.id.row_search1);
    		TableRow row2 = (TableRow) searchView.findViewById(R.id.row_search2);
    		TableRow row3 = (TableRow) searchView.findViewById(R.id.row_search3);

    		if (searchAllRadio.isPressed() || id == R.id.row_search1) {
        		searchAllRadio.setChecked(true);
        		searchSuraRadio.setChecked(false);
        		searchCommentaryRadio.setChecked(false);
        		row1.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		row2.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row3.setBackgroundColor(getResources().getColor(android.R.color.background_light));
    		}
    		else if (searchSuraRadio.isPressed() || id == R.id.row_search2) {
        		searchAllRadio.setChecked(false);
        		searchSuraRadio.setChecked(true);
        		searchCommentaryRadio.setChecked(false);
        		row1.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row2.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
        		row3.setBackgroundColor(getResources().getColor(android.R.color.background_light));
    		}
    		else if (searchCommentaryRadio.isPressed() || id == R.id.row_search3) {
        		searchCommentaryRadio.setChecked(true);
        		searchAllRadio.setChecked(false);
        		searchSuraRadio.setChecked(false);
        		row1.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row2.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        		row3.setBackgroundColor(getResources().getColor(R.color.menu_highlight));
    		}
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
		int order = item.getOrder();
		int group = item.getGroupId();
		int ayaNo = item.getItemId();

        // Group and order come from onCreateContextMenu. Group 1 items add a bookmark and group 2
        // items remove one, with the order giving the category index. Group 0 items with orders 2,
        // 3 and 4 are commentary, email and share. The item id is always the aya number.
        if (group == 1) {
            boolean isPrivate = false;
        	try {
        		// A category whose second element is 0 counts as private. In the lite version
        		// without full access, bookmarking into it is refused. If reading the JSON fails,
        		// isPrivate stays false and the bookmark is added.
        		isPrivate = globals.getCategories().getJSONArray(order).getInt(1) == 0;
			} catch (JSONException e) {
                Log.e(logTag, "Failed parsing JSON category #2 : " + e.getMessage());
			}
        	if (isPrivate && globals.isLiteVersion() && !AppConfig.hasFullAccess()) {
        		AppConfig.showMessage(this, R.string.lite_max_bookmarks);
        		return true;
        	} else {
        		AppConfig.addBookmark(this, ayaNo, order, suraIndex, ayaList);
        	}
        } else if (group == 2) {
        	AppConfig.removeBookmark(this, ayaNo, order, suraIndex, ayaList);
        } else if (order == 2 || order == 3 || order == 4) {
        	String arabicAya = (String) ((ArrayList)globals.getArabicVerses().get(suraIndex)).get(ayaNo);
            String translationAya = (String) ((ArrayList)globals.getTranslationVerses().get(suraIndex)).get(ayaNo);
            String suraName = globals.getSuraNames().get(suraIndex - 1) + " - " + suraIndex + ":" + ayaNo;

            if (order == 2) {
            	// The commentary screen receives the sura and aya numbers as extras.
            	Intent intent = new Intent(getBaseContext(), Commentary.class);
            	intent.putExtra("suraNumber", suraIndex);
            	intent.putExtra("ayaNumber", ayaNo);
                startActivity(intent);
            }
            else if (order == 3) {
                if (globals.isLiteVersion()) {
                    AppConfig.showMessage(this, R.string.lite_send_aya);
                } else {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/xml");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.menu_dialog_sura) + " " + suraName);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, arabicAya + "\n\n" + translationAya + " (" + suraName + ")\n");
                    startActivity(Intent.createChooser(intent, getString(R.string.email_this_aya)));
                }
            }
            else if (order == 4) {
            	// The share text holds the Arabic aya and/or its translation according to the
            	// current settings, separated by a blank line and followed by two newlines. The
            	// sura reference goes into shareSuffix, matching the text and suffix split that
            	// shortenTweet takes.
            	shareText = "";
            	if (globals.isUseAya()) {
            		shareText = arabicAya;
            	}
            	if (globals.isUseTranslation()) {
            		shareText = (shareText.equals("") ? "" : shareText + "\n\n") + translationAya;
            	}
        		shareText += "\n\n";
        		shareSuffix = " (" + suraName + ")";
        		showDialog(shareDialogId);
            }
        }
		return super.onContextItemSelected(item);
	}

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);

		int index = 0;
		int count = 0;
		int ayaNo = 0;
		JSONArray categories = null;
		String category = "";
		SubMenu addMenu = null;
		SubMenu removeMenu = null;
		// The aya number is read from the row's holder; a row whose number text is empty gets no
		// menu at all.
		ListItemHolder itemHolder = (ListItemHolder) v.getTag();
		String aya = itemHolder.ayaNumberText.getText().toString();

		if (aya.equals("")) {
			return;
		}

    	ayaNo = Integer.parseInt(aya);
		ArrayList checkedItems = AppConfig.getCategoriesOf(suraIndex, ayaNo);
		aya = getString(R.string.sura) + " " + suraIndex + ":" + ayaNo;
		categories = globals.getCategories();
		menu.setHeaderTitle(aya);

	    // The add submenu appears only when some category does not yet hold this aya, and the
	    // remove submenu only when some category does. Each category then goes into exactly one of
	    // them, in group 1 or 2, with its index as the order, which onContextItemSelected decodes.
	    if (categories.length() - checkedItems.size() > 0) {
	    	addMenu = menu.addSubMenu(0, ayaNo, 0, R.string.bookmark_to);
	    }
	    if (checkedItems.size() > 0) {
	    	removeMenu = menu.addSubMenu(0, ayaNo, 1, R.string.remove_bookmark_from);
	    }
    	menu.add(0, ayaNo, 2, R.string.commentary);
		menu.add(0, ayaNo, 3, R.string.email_this_aya);
		menu.add(0, ayaNo, 4, R.string.share_this_aya);

		count = categories.length();
		if (count > 0) {
			for (index = 0; index < count; index++) {
				try {
					aya = categories.getJSONArray(index).getString(0);
					category = "  " + aya;
	        		// Categories flagged 1 get a "* " prefix; the others get two spaces, so the
	        		// names line up.
	        		if (categories.getJSONArray(index).getInt(1) == 1) {
	        			category = "* " + aya;
	        		}
				} catch (JSONException e) {
					Log.e(logTag, "Failed parsing JSON category #1 : " + e.getMessage());
					// A malformed category ends the loop, so it and every later category are left
					// out of both submenus.
					break;
				}
				if (checkedItems.contains(index)) {
		        	removeMenu.add(2, ayaNo, index, category);
				} else {
		        	addMenu.add(1, ayaNo, index, category);
				}
			}
		}
	}
    
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);

        // With managed dialogs the activity calls this only the first time each id is shown. The
        // views and radio references stored in fields here are therefore built once and reused.
        switch (id) {
        case searchDialogId:
        	searchView = inflater.inflate(R.layout.dialog_search, null);
        	Spinner suraSpinner = (Spinner) searchView.findViewById(R.id.sura_spinner_search);
    		ArrayAdapter suraAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, globals.getTransliterations());
    		suraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            suraSpinner.setAdapter(suraAdapter);
            suraSpinner.setOnItemSelectedListener(new SearchSuraSelectedListener(this));

            searchAllRadio = (RadioButton) searchView.findViewById(R.id.searchAllSuras);
            searchAllRadio.setOnClickListener(this);
            searchSuraRadio = (RadioButton) searchView.findViewById(R.id.searchSpecificSura);
            searchSuraRadio.setOnClickListener(this);
            searchCommentaryRadio = (RadioButton) searchView.findViewById(R.id.searchCommentary);
            searchCommentaryRadio.setOnClickListener(this);
        	searchRow1 = (TableRow) searchView.findViewById(R.id.row_search1);
        	searchRow1.setOnClickListener(this);
        	searchRow2 = (TableRow) searchView.findViewById(R.id.row_search2);
        	searchRow2.setOnClickListener(this);
        	searchRow3 = (TableRow) searchView.findViewById(R.id.row_search3);
        	searchRow3.setOnClickListener(this);

            builder = new AlertDialog.Builder(this).setTitle(R.string.menu_dialog_search);
        	builder.setView(searchView).setPositiveButton(R.string.btn_ok, new SearchOkListener(this, suraSpinner))
            .setNegativeButton(R.string.btn_cancel, new SearchCancelListener(this));

    		dialog = builder.create();
    		break;

        case gotoDialogId:
            // The sorted names are built once and cached in globals. A leading apostrophe is
            // dropped, and other names have their hyphens replaced by spaces, so "X-Y" becomes "X
            // Y". The TreeSet sorts the names and merges duplicates.
            if (globals.getSortedSuraNames() == null) {
                String item;
                SortedSet set = new TreeSet();
                Iterator iterator = globals.getSuraNames().iterator();
                while (iterator.hasNext()) {
                    item = (String)iterator.next();
                    if (item.startsWith("'")) {
                        set.add(item.substring(1));
                        continue;
                    }
                    set.add(item.replace("-", " "));
                }
                ArrayList suraNames = new ArrayList();
                // The update clause adds each item just after the body reads it, copying the set
                // into the list in sorted order.
                for (iterator = set.iterator(); iterator.hasNext(); suraNames.add(item)){
                    item = (String)iterator.next();
                }

                globals.setSortedSuraNames(suraNames);
            }

        	gotoView = inflater.inflate(R.layout.dialog_goto, null);
        	Spinner optionsSpinner = (Spinner) gotoView.findViewById(R.id.sura_spinner_goto);
    		ArrayAdapter optionsAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, globals.getTransliterations());
    		optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            optionsSpinner.setAdapter(optionsAdapter);
            optionsSpinner.setOnItemSelectedListener(new GotoSuraSelectedListener(this));

            AutoCompleteTextView suraEdit = (AutoCompleteTextView) gotoView.findViewById(R.id.sura_auto_goto);
            // The auto-complete field offers the sorted names, while the spinner above lists
            // globals.getTransliterations().
            optionsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, globals.getSortedSuraNames());
            suraEdit.setAdapter(optionsAdapter);

            ImageButton optionsToggle = (ImageButton) gotoView.findViewById(R.id.toggle_goto);
            optionsToggle.setTag(1);
            optionsToggle.setOnClickListener(new ToggleGotoListener(this, optionsToggle, optionsSpinner, suraEdit));

            gotoSuraRadio = (RadioButton) gotoView.findViewById(R.id.gotoSura);
            gotoSuraRadio.setOnClickListener(this);
            gotoPageRadio = (RadioButton) gotoView.findViewById(R.id.gotoPage);
            gotoPageRadio.setOnClickListener(this);
            gotoJuzRadio = (RadioButton) gotoView.findViewById(R.id.gotoJuz);
            gotoJuzRadio.setOnClickListener(this);

            ayaEdit = (EditText) gotoView.findViewById(R.id.aya_edit);
            // Each edit box gets its own GotoFocusListener instance.
            ayaEdit.setOnFocusChangeListener(new GotoFocusListener(this));
            pageEdit = (EditText) gotoView.findViewById(R.id.page_edit);
            pageEdit.setOnFocusChangeListener(new GotoFocusListener(this));
            juzEdit = (EditText) gotoView.findViewById(R.id.juz_edit);
            juzEdit.setOnFocusChangeListener(new GotoFocusListener(this));

            gotoRow1a = (TableRow) gotoView.findViewById(R.id.row_goto1a);
            gotoRow1a.setOnClickListener(this);
            gotoRow1b = (TableRow) gotoView.findViewById(R.id.row_goto1b);
            gotoRow1b.setOnClickListener(this);
            gotoRow2 = (TableRow) gotoView.findViewById(R.id.row_goto2);
            gotoRow2.setOnClickListener(this);
            gotoRow3 = (TableRow) gotoView.findViewById(R.id.row_goto3);
            gotoRow3.setOnClickListener(this);

        	builder = new AlertDialog.Builder(this).setTitle(R.string.menu_dialog_goto);
        	builder.setView(gotoView).setPositiveButton(R.string.btn_ok, new GotoOkListener(this, optionsSpinner, suraEdit))
            .setNegativeButton(R.string.btn_cancel, new GotoCancelListener(this));

    		dialog = builder.create();
    		break;

        case aboutDialogId:
        	aboutView = inflater.inflate(R.layout.dialog_about, null);
        	TextView textView = (TextView) aboutView.findViewById(R.id.tvAppName);
        	String subTitle = globals.isLiteVersion() ? getString(R.string.free) : getString(R.string.donors);
        	textView.setText(getString(R.string.app_name) + " " + subTitle + " (" + globals.getVersion() + " " + getString(R.string.language) + ")");
            textView = (TextView) aboutView.findViewById(R.id.tvCopyright);
            textView.setText(getString(R.string.about_copyright) + " " + getString(R.string.company_name));

        	builder = new AlertDialog.Builder(this).setTitle(R.string.about_title).setView(aboutView).setNeutralButton(R.string.btn_ok, new AboutOkListener(this));
    		dialog = builder.create();
    		break;

        case shareDialogId:
        	shareView = inflater.inflate(R.layout.dialog_share, null);
        	shareView.setBackgroundColor(Color.WHITE);

        	// The dialog is created before its rows' listeners, so each listener can be handed the
        	// dialog itself.
        	dialog = new AlertDialog.Builder(this).setTitle(R.string.share_this_aya).setView(shareView).setInverseBackgroundForced(true).create();
        	TableRow facebookRow = (TableRow) shareView.findViewById(R.id.trShareFacebook);
        	facebookRow.setOnClickListener(new ShareFacebookListener(this, dialog));
            TableRow twitterRow = (TableRow) shareView.findViewById(R.id.trShareTwitter);
            twitterRow.setOnClickListener(new ShareTwitterListener(this, dialog));
        	break;

		case exitDialogId:
            builder = new AlertDialog.Builder(this);
            dialog = builder.setMessage(R.string.dialog_exit_confirmation).setPositiveButton(R.string.btn_ok, new ExitOkListener(this))
            .setNegativeButton(R.string.btn_cancel, new ExitCancelListener(this)).create();
			break;

		default:
			// Unknown ids produce no dialog.
			dialog = null;
			break;
		}
        
        return dialog;
    }    

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
		super.onDestroy();

		// Nothing is persisted here unless shouldSavePrefs was set; otherwise the activity is
		// simply destroyed.
		if (shouldSavePrefs) {
			SharedPreferences values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = values.edit();

			editor.putString("VERSION", globals.getVersion());
		    editor.putString("QURAN_FONT_NAME", quranFontName);
		    editor.putInt("QURAN_FONT_SIZE", quranFontSize);
		    editor.putInt("TRANSLATION_FONT_SIZE", translationFontSize);
		    editor.putInt("ORIENTATION", globals.getOrientation());
		    editor.putInt("UPDATE_DURATION", globals.getCheckUpdateInterval());
		    // Formatted with the pattern yyyy-MM-dd, so only the day is stored and the time of day
		    // is lost.
		    editor.putString("LAST_UPDATE", new SimpleDateFormat("yyyy-MM-dd").format(globals.getLastUpdated()));
		    editor.putString("TRANSLATION_NAME", translationName);
		    editor.putString("TAFSIR_PATH", tafsirPath);
		    editor.putInt("SURA_INDEX", suraIndex);
		    // A first visible aya of 0, the opening row, is saved as aya 1.
		    editor.putInt("AYA_INDEX", firstVisibleAya == 0 ? 1 : firstVisibleAya);

		    editor.putBoolean("IS_SHOW_HINTS", showHints);
		    editor.putBoolean("IS_USE_AYA", useAya);
		    editor.putBoolean("IS_USE_TRANSLATION", useTranslation);
		    editor.putBoolean("IS_SHOW_JUZ", showJuz);
		    editor.putBoolean("IS_SHOW_PAGE", showPage);
		    editor.putBoolean("ASK_BEFORE_EXIT", globals.isAskBeforeExit());
		    editor.putBoolean("IS_USE_SURA", useAya);
		    editor.putBoolean("IS_INDEX_AT_START", globals.isShowIndexAtStart());
		    editor.putBoolean("IS_SCREEN_ON", globals.isKeepScreenOn());
		    editor.putBoolean("IS_SHORTEN_TWEET", globals.isShortenTweet());

		    editor.putBoolean("IS_META_SURA", metaSura);
		    editor.putBoolean("IS_META_JUZ", metaJuz);
		    editor.putBoolean("IS_META_HIZB", metaHizb);
		    editor.putBoolean("IS_META_MANZIL", metaManzil);
		    editor.putBoolean("IS_META_RUKU", metaRuku);
		    editor.putBoolean("IS_META_PAGE", metaPage);
		    editor.putBoolean("IS_META_SAJDA", metaSajda);

			editor.putString("CATEGORIES", globals.getCategories().toString());
			editor.putString("BOOKMARKS", AppConfig.serializeBookmarks());
			editor.putString("EMAIL", globals.getEmail());
			editor.putString("BANK", globals.getBank());
			// commit writes synchronously, so the values are stored before the process is killed
			// below.
			editor.commit();

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Killing the process after saving discards all in-memory state, including the globals
			// singleton.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here only when isFromSearch() is false. It either asks through the
		// exit dialog, which consumes the key, or marks the settings for saving. In the latter case
		// super still processes the key, which finishes the activity and reaches onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK && !globals.isFromSearch()) {
			if (globals.isAskBeforeExit()) {
				showDialog(exitDialogId);
				return true;
			} else {
				shouldSavePrefs = true;
			}
		}
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// backtoquery only finishes this activity. Unknown ids return false, leaving them to the
		// default handling.
		int action = item.getItemId();

		switch (action) {
			case R.id.backtoquery:
				finish();
				break;
			case R.id.bookmarks:
				startActivity(new Intent(this, Bookmark.class));
				break;
			case R.id.search:
				showDialog(searchDialogId);
				break;
			case R.id.go:
				showDialog(gotoDialogId);
				break;
			case R.id.index:
				startActivity(new Intent(this, Index.class));
				break;
			case R.id.setting:
				startActivity(new Intent(this, Setting.class));
				break;
			case R.id.donate:
				startActivity(new Intent(this, PayPalDonate.class));
				break;
			case R.id.about:
				showDialog(aboutDialogId);
				break;
			default:
				return false;
		}
		return true;
	}

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		int layout = 0;
		Intent extras = getIntent();
		// The qs_res extra marks a launch with a back option. With it set, the from-search or
		// pending-query flag set and more than one menu item, the menu is replaced by
		// back_to_search. With qs_res alone, the menu is left as it is. Without qs_res, the main
		// menu is inflated again on every call.
		boolean showBack = extras.getBooleanExtra("qs_res", false);

		if ((globals.isFromSearch() || globals.isPendingQueryFlag()) && menu.size() > 1 && showBack) {
			layout = R.menu.back_to_search;
		} else {
			layout = showBack ? 0 : R.menu.main;
		}
		if (layout > 0) {
			menu.clear();
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(layout, menu);
		}
		// Donate is visible only in the lite version; this step is skipped when the menu holds one
		// item or none.
		if (menu.size() > 1) {
			menu.findItem(R.id.donate).setVisible(globals.isLiteVersion());
		}
		return super.onPrepareOptionsMenu(menu);
	}

    @Override
    public void onResume() {
    	int rebuild = 0;

        super.onResume();

        // Settings may have changed in another activity while this one was paused. Each differing
        // value is copied in, and the list is rebuilt only when the rendering of the ayas is
        // affected.
        showHints = globals.isShowHints();
        if (useAya != globals.isUseAya()) {
            useAya = globals.isUseAya();
            rebuild = 1;
        }

        if (useTranslation != globals.isUseTranslation()) {
            useTranslation = globals.isUseTranslation();
            rebuild = 1;
        }

        if (quranFontSize != globals.getArabicFontSize()) {
            quranFontSize = globals.getArabicFontSize();
            rebuild = 1;
        }

        // The new translation size is stored either way, but it forces a rebuild only while
        // translations are shown.
        if (translationFontSize != globals.getLatinFontSize()) {
            translationFontSize = globals.getLatinFontSize();
            if (useTranslation) {
            	rebuild = 1;
            }
        }

        // Indicator visibility changes take effect without a rebuild.
        if (showJuz != globals.isShowJuz()) {
            showJuz = globals.isShowJuz();
            leftText.setVisibility(showJuz ? View.VISIBLE : View.INVISIBLE);
        }

        if (showPage != globals.isShowPage()) {
            showPage = globals.isShowPage();
            rightText.setVisibility(showPage ? View.VISIBLE : View.INVISIBLE);
        }

        if (rebuild == 1) {
        	gotoSura();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Unless the activity comes from a search or a query is pending, the current rows are
        // redrawn from the existing adapter.
        if (!globals.isFromSearch() && !globals.isPendingQueryFlag()) {
        	((BaseAdapter) ayaList.getAdapter()).notifyDataSetChanged();
        }
        if (globals.isGotoRequested()) {
        	globals.setGotoRequested(false);

	        // A positive getGotoPage() is taken as a count over getPageIndex(), and a positive
	        // getGotoJuz() as a count over getJuzIndex(). Without either, the last read
	        // sura and aya are reopened. The flag is cleared first so this runs once per finished
	        // query.
	        if (globals.getGotoPage() > 0) {
	        	gotoByCount(globals.getGotoPage(), globals.getPageIndex(), getString(R.string.msg_max_page));
	        }
	        else if (globals.getGotoJuz() > 0) {
	        	gotoByCount(globals.getGotoJuz(), globals.getJuzIndex(), getString(R.string.msg_max_juz));
	        } else {
	        	suraIndex = globals.getLastReadSura();
	        	ayaIndex = globals.getLastReadAya();
	        	gotoSura();
	        }
      }
    }
    
    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // This turns the list position back into an aya number, using the same sura-9 offset as
      // gotoSura. The opening row at position 0 counts as aya 1 for the indicators.
      if (suraIndex == 9) {
        firstVisibleItem++;
      }

      // The indicators are recomputed only when the first visible aya changes, not on every scroll
      // report.
      if (firstVisibleItem != firstVisibleAya) {
        firstVisibleAya = firstVisibleItem;
        updateIndicators(firstVisibleAya == 0 ? 1 : firstVisibleAya);
      }

      // This uses the same offset as the first aya: rows 3 to 10 give 3 and 10 in sura 2, but 4
      // and 11 in sura 9.
      if (firstVisibleItem + visibleItemCount - 1 != lastVisibleAya) {
        lastVisibleAya = firstVisibleItem + visibleItemCount - 1;
      }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Requests left in globals are acted on when the window regains focus. A search request
    	// opens the search dialog; otherwise a reload request reopens the last read sura and aya.
    	// Each flag is cleared so it fires only once. If both are set, the search runs first and
    	// the reload waits for a later focus gain.
    	super.onWindowFocusChanged(hasFocus);
    	if (hasFocus) {
    		if (globals.isSearchRequested()) {
    			globals.setSearchRequested(false);
        		showDialog(searchDialogId);
        	} else if (globals.isReloadRequested()) {
	        	suraIndex = globals.getLastReadSura();
	        	ayaIndex = globals.getLastReadAya();
	        	gotoSura();
				globals.setReloadRequested(false);
        	}
    	}
    }
}
