package com.bi.quran;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import tafsir.text.format.TextFormatter;

/**
 * Class to get tafsir data
 */

public class Commentary extends Activity {
    private GlobalVar globals = GlobalVar.getInstance();
    private int screenWidth = 0;
    private String tag = globals.getAppTag();
    private ScrollView scrollView = null;
    private LinearLayout centerLayout = null;
    private LinearLayout leftLayout = null;
    private LinearLayout rightLayout = null;
    private TextView titleView = null;
    int ayaNumber = 0;
    private int suraNumber = 0;
    int ayaCount = 0;
    int[] range = null;
    private String query = null;
    private String altQuery = null;

    /**
     * Get and set layout values
     */
    final void loadTafsir(LinearLayout llCommentary) {
        // Clear previous data
        llCommentary.removeAllViews();
        // Scrolls back to the top so the new text starts at its beginning.
        scrollView.scrollTo(0, 0);

        // Verify if tafsir for this aya exists
        String folderName = globals.getTafsirPath();
        // range holds the first and last aya of the tafsir file covering this aya. A first aya of
        // 0 means the introduction.
        range = findTafsirRange(folderName, suraNumber, ayaNumber);

        // No tafsir: return
        if(range == null) {
            // Without a tafsir the activity closes.
            finish();
        } else {
            // Set sura and aya
            titleView = (TextView)findViewById(R.id.tvCmtCenter);
            ArrayList suraArray = globals.getSuraNames();
            // A range of {5,7} in sura 2 gives "Name (2:5-7)", and {0,0} gives "Name (2:Intro)".
            String title = suraArray.get(suraNumber - 1) + " (" + suraNumber + ":" + (range[0] == 0 ? "Intro" : range[0]) + (range[0] == range[1] ? "" : "-" + range[1]) + ")";
            titleView.setText(title);

            // Set widths of the side layouts, from the center measured with this title: on the
            // first load from onCreate it has not been laid out yet.
            centerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = (screenWidth - centerLayout.getMeasuredWidth()) / 2;
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)leftLayout.getLayoutParams();
            llp.width = width;
            leftLayout.setLayoutParams(llp);

            llp = (LinearLayout.LayoutParams)rightLayout.getLayoutParams();
            llp.width = width;
            rightLayout.setLayoutParams(llp);

            // Read and format text file
            String fileName = globals.getTafsirPath() + "/" + suraNumber + "-" + range[0] + ".txt";
            Typeface tf = Typeface.createFromAsset(getAssets(), globals.getFontFolder() + "/" + globals.getQuranFontName());
            TextFormatter.populate(AppConfig.loadHighlightedText(fileName, this, query, altQuery), llCommentary, this, tf, globals.getArabicFontSize(), globals.getLatinFontSize());
        }
    }

    /**
     * Find Tafsir text file in assets sub directory
     * @param folderName - Name of sub directory where the tafsir is located
     * @param suraNumber - Sura number
     * @param ayaNumber - Aya number
     * @return Return an array with [start aya, end aya]
     */
    private int[] findTafsirRange(String folderName, int suraNumber, int ayaNumber) {
        boolean found = false;
        boolean found2 = false;
        AssetManager am = this.getAssets();
        // Walks down from ayaNumber until a file opens. That file's aya is where the covering
        // tafsir starts; with no file down to 0 there is none.
        int fileStart = ayaNumber;

        // Look for tafsir file: backwards 
        do {
            try {
                InputStream is = am.open(folderName + "/" + suraNumber + "-" + fileStart + ".txt");
                is.close();
                found = true;
            } catch (IOException fe) {
                fileStart--;
            }
        } while(!found && fileStart >= 0);

        // A tafsir starts at this aya: find end aya
        if(fileStart == ayaNumber) {
            // ayaNumber has its own file, so the range runs up to the aya before the next file,
            // searching no further than ayaCount. With no later file the range runs to ayaCount.
            // With files 2-5 and 2-8 and aya 5, it tries 6 and 7, finds 8 and gives {5,7}.
            int fileEnd = ayaNumber;

            // Look for next tafsir file: forwards
            do {
                try {
                    InputStream is = am.open(folderName + "/" + suraNumber + "-" + ++fileEnd + ".txt");
                    is.close();
                    found2 = true;
                } catch (IOException fe) {
                    if(fileEnd < ayaCount) {
                        continue;
                    } else {
                        break;
                    }
                }
            } while(!found2);

            int start = fileStart;
            int end = found2 ? fileStart : ayaCount;

            // fileEnd equal to fileStart + 1 means the next file is adjacent, so the end stays at
            // the start aya.
            if(found2 && fileStart + 1 != fileEnd) {
                end = fileEnd - 1;
            }

            return new int[]{start, end};
        } else {
            // Find real end aya number: look for next tafsir file forwards
            if (found) {
                // ayaNumber lies inside an earlier tafsir, so it steps up to the next file and
                // then back one. With files 2-5 and 2-8 and aya 6, it fails at 6 and 7, opens 8
                // and gives {5,7}. With no later file the range runs to ayaCount.
                int fileEnd = ayaNumber;
                do {
                    try {
                        InputStream is = am.open(folderName + "/" + suraNumber + "-" + fileEnd + ".txt");
                        is.close();
                        fileEnd--;
                        found2 = true;
                    } catch (IOException fe) {
                        fileEnd++;
                    }
                } while(!found2 && fileEnd <= ayaCount);

                return new int[]{fileStart, found2 ? fileEnd : ayaCount};
            }

            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen on: prevent screen lock
        if (globals.isKeepScreenOn()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        screenWidth = globals.getScreenWidth();

        // Set layout
        AppConfig.applySettings(this);
        this.setContentView(R.layout.commentary);

        Intent launchingIntent = this.getIntent();
        // Defaults to sura 1, aya 1 when the extras are missing.
        ayaNumber = launchingIntent.getIntExtra("ayaNumber", 1);
        suraNumber = launchingIntent.getIntExtra("suraNumber", 1);
        query = altQuery = launchingIntent.getStringExtra("query");

        // Store aya count of this sura
        String[] suraInfo = ((String)globals.getSuraIndex().get(suraNumber)).split(",");
        ayaCount = Integer.parseInt(suraInfo[0]);

        // Switch cases to be able to highlight search word
        if (query != null) {
            String first = query.substring(0, 1);
            // Flips the case of the first letter only, so "mercy" also highlights "Mercy".
            String altFirst = first.toLowerCase().equals(first) ? first.toUpperCase() : first.toLowerCase();
            altQuery = altFirst + query.substring(1, query.length());
        }

        // Add layouts
        LinearLayout llCommentary = (LinearLayout)findViewById(R.id.llCommentary);
        scrollView = (ScrollView)findViewById(R.id.scrollCmt);
        centerLayout = (LinearLayout)findViewById(R.id.llCmtCenter);

        // Left : previous tafsir layout
        leftLayout = (LinearLayout)findViewById(R.id.llCmtLeft);
        // Both side listeners get the same layout, so they reload the text in place.
        leftLayout.setOnClickListener(new PreviousTafsirListener(this, llCommentary));

        // Right : next tafsir layout
        rightLayout = (LinearLayout)findViewById(R.id.llCmtRight);
        rightLayout.setOnClickListener(new NextTafsirListener(this, llCommentary));

        // Load tafsir data
        loadTafsir(llCommentary);

        // Show random hints to user
        if (globals.isShowHints()) {
            AppConfig.showHint(this, getString(R.string.hints_tafsir));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.commentary, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch (item.getItemId()) {
            case R.id.gotoIntro:
                // Load tafsir introduction
                if (range[0] != 0) {
                    ayaNumber = 0;
                    LinearLayout llCommentary = (LinearLayout)findViewById(R.id.llCommentary);
                    loadTafsir(llCommentary);
                    ret = true;
                }
                break;

            case R.id.shareTafsir:
                if (globals.isLiteVersion()) {
                    AppConfig.showLiteMessage(Commentary.this, R.string.lite_send_tafsir);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/xml");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_share_tafsir) + " " + titleView.getText());
                    String tafsirText = "";

                    try {
                        // Shares the raw file text of the shown range, not the highlighted
                        // version. On a read error only a newline is sent.
                        String fileName = globals.getTafsirPath() + "/" + suraNumber + "-" + range[0] + ".txt";
                        InputStream is = getAssets().open(fileName);
                        tafsirText = AppConfig.readStream(is);
                    } catch (IOException ie) {
                        Log.e(tag, "Failed to open tafsir file: " + ie.getMessage());
                    }

                    intent.putExtra(Intent.EXTRA_TEXT, tafsirText + "\n");
                    startActivity(Intent.createChooser(intent, getString(R.string.share_this_tafsir)));
                }

                // Counts as handled even when the lite message is shown instead.
                ret = true;
                break;
        }

        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The intro item is hidden while the introduction is shown. This relies on range having
        // been set by loadTafsir.
        menu.findItem(R.id.gotoIntro).setVisible(range[0] != 0);
        return super.onPrepareOptionsMenu(menu);
    }
}
