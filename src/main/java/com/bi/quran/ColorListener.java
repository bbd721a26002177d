package com.bi.quran;

/**
 * Receives the colour chosen in a ColorPickerDialog.
 */
interface ColorListener {
    void setColor(int color);
}
