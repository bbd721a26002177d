package com.bi.quran;

import android.widget.TextView;

/** The views of one verse row, kept as the row's tag. */
class ListItemHolder {
    TextView ayaNumberText;
    TextView arabicText;
    TextView translationText;
}
