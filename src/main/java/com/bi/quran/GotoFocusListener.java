package com.bi.quran;

import android.view.View;

/** A go-to field that gains focus selects its option. */
class GotoFocusListener implements View.OnFocusChangeListener {
    private Quran quran;

    GotoFocusListener(Quran quran) {
        this.quran = quran;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            quran.onClick(view);
        }
    }
}
