package com.bi.quran;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** The numbered sura list with each sura's meaning; tapping a sura opens it at its first aya. */
public class Index extends ListActivity {
    private GlobalVar globals = GlobalVar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.applySettings(this);

        ArrayList rows = new ArrayList();
        ArrayList names = globals.getTransliterations();
        ArrayList meanings = globals.getSuraInfos();
        for (int index = 0; index < names.size(); index++) {
            HashMap row = new HashMap();
            row.put("name", names.get(index));
            row.put("meaning", meanings.get(index));
            rows.add(row);
        }
        setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "meaning" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        globals.setLastReadSura(position + 1);
        globals.setLastReadAya(1);
        // Before the reading screen was ever opened it is started here; otherwise Quran.onStart
        // reopens it at the new position.
        if (globals.isFirstLaunch()) {
            startActivity(new Intent(this, Quran.class));
        } else {
            globals.setGotoRequested(true);
        }
        finish();
    }
}
